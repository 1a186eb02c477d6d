/*
 * Builds a selection menu whose cells sit in two columns: the inherited cell container on the east
 * and a left-layer container on the west, split by a KindleSeparator. Actions carrying an
 * "addToLeftPanel" value go to the left container with its own button groups; all others take the
 * inherited path. triggerUI gives both containers the same row limit and cell width, lays out
 * whichever needs it, shows the separator only while the left layer has items, then resizes the
 * dialog. Hiding or closing returns the left container to its first page.
 */
package com.amazon.agui.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;

/**
 * A selection menu with a second, left layer of cells next to the main one,
 * separated by a vertical separator.
 */
public class TwoLayerKindleSelectionMenu extends KindleSelectionMenu implements MenuDialogLookFeel {
    protected CellContainer leftCellContainer;
    /**
     * Filled by addNewLeftLayerButtonGroup and passed with the left container whenever an action
     * is routed to the left layer.
     */
    private List<ButtonGroup> leftLayerButtonGroups = new ArrayList<ButtonGroup>();
	private final String KEY_WINDOWID = new String("TwoLayerKindleSelectionMenu");
	private KindleSeparator separator;
	
	public TwoLayerKindleSelectionMenu(String textUiClassId) {
		super(textUiClassId);
	}

	public TwoLayerKindleSelectionMenu(String textUiClassId, boolean usesTwoWayScrolling) {
		super(textUiClassId, usesTwoWayScrolling);
	}

	/**
	 * @param title
	 * @param invoker
	 */
	public TwoLayerKindleSelectionMenu(String title, Component invoker) {
		super(title, invoker);
	}

	public TwoLayerKindleSelectionMenu(String textUiClassId,
			boolean usesItemHeightOverride, boolean usesTwoWayScrolling) {
		super(textUiClassId, usesItemHeightOverride, usesTwoWayScrolling);
	}
	
    @Override
    protected void initUI() {
        // The left container is configured before super.initUI() runs and is added to
        // cellContainersList only after it.
        leftCellContainer = new CellContainer();
        leftCellContainer.setSupportDefaultCellSeperator(false);
        leftCellContainer.setSeparatorLeftRightMargin(0);
        super.initUI();
        
        cellContainersList.add(leftCellContainer);
    }

    @Override
    protected void addPanel() {
    	separator = new KindleSeparator(1);
        this.add(leftCellContainer, BorderLayout.WEST);
        this.add(separator, BorderLayout.CENTER);
        this.add(cellContainer, BorderLayout.EAST);
    }
    
    @Override
    protected AbstractButton addActionImpl(Action action, boolean isKUIActionButton, boolean addToSomeBGroup, int row, Insets aInsets) {
        // Any non-null value routes the action left, so even Boolean.FALSE under this key puts it
        // in the left layer.
        if (action.getValue("addToLeftPanel") != null) {
            return addActionImpl(action, isKUIActionButton, addToSomeBGroup, row, aInsets, leftLayerButtonGroups,
                    leftCellContainer);
        }
        return super.addActionImpl(action, isKUIActionButton, addToSomeBGroup, row, aInsets);
    }

    @Override
    public void triggerUI() {
        Insets border_insets = this.getBorder().getBorderInsets(this);
        // For example, a screen 600 wide with border insets 10 and 10 and a dialog inset of 20
        // gives 600 - 20 - 40 = 540, used as the cell width limit for both containers.
        int innerWidth = Toolkit.getDefaultToolkit().getScreenSize().width - (border_insets.left + border_insets.right)
                - 2 * getDialogInset();
        // The larger of the two counts becomes the limit for both, so 3 main items and 5 left
        // items give both containers a limit of 5 rows.
        int max_rows = this.getItemCount() > this.getLeftLayerItemCount() ? this.getItemCount() : this
                .getLeftLayerItemCount();
        leftCellContainer.setMaxRows(max_rows);
        cellContainer.setMaxRows(max_rows);
        leftCellContainer.setEnforceMaxRows(true);
        cellContainer.setEnforceMaxRows(true);
        cellContainer.setMaxCellWidth(innerWidth);
        leftCellContainer.setMaxCellWidth(innerWidth);
        // The main container is laid out only when flagged and non-empty; the left one has the
        // same rule below.
        if (cellContainer.needsTriggerUI() && this.getItemCount() > 0) {
            cellContainer.triggerUI();
        }
        if (this.getLeftLayerItemCount() > 0) {
            if (leftCellContainer.needsTriggerUI()) {
                leftCellContainer.triggerUI();
            }
            // The separator is re-added only when an earlier call removed it, so it never gets
            // added twice.
            if (separator.getParent() != this) {
                this.add(separator, BorderLayout.CENTER);
            }
        }
        else {
        	// The separator is removed whenever the left layer is empty.
        	this.remove(separator);
        }
        // Clearing the preferred size lets getPreferredSize compute from the current layout, so
        // the dialog bounds follow the recalculated content.
        setPreferredSize(null);
        setDialogBounds(getPreferredSize());
        triggerPaint();
    }

    public ButtonGroup addNewLeftLayerButtonGroup() {
        ButtonGroup bgroup = new ButtonGroup();
        leftLayerButtonGroups.add(bgroup);
        return bgroup;
    }

    public int getLeftLayerMaxRows() {
        return leftCellContainer.getMaxRows();
    }

    public void setLeftLayerSeparatorThicknessByIndex(int index, int thickness) {
        leftCellContainer.setSeparatorThicknessByIndex(index, thickness);
    }

    public boolean removeLeftLayerItemAtIndex(int index) {
        return leftCellContainer.removeCellAtIndex(index);
    }

    public boolean removeLeftLayerButton(AbstractButton button) {
        return this.leftCellContainer.removeCompCell(button);
    }

    public int getLeftLayerItemCount() {
        return leftCellContainer.getCells().size();
    }

    @Override
    public void forceTriggerUI() {
        // Both containers are flagged, so triggerUI lays them out again even if nothing changed,
        // as long as they hold items.
        cellContainer.setNeedsTriggerUI();
        leftCellContainer.setNeedsTriggerUI();
        TwoLayerKindleSelectionMenu.this.triggerUI();
    }

    @Override
    public void hideDialog() {
        super.hideDialog();
        // The left layer is reset after the inherited hide so the next showing starts on its first
        // page.
        leftCellContainer.firstPage();
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        leftCellContainer.firstPage();
    }
    
	@Override
    public String getWindowId() {
		return KEY_WINDOWID;
	}
}

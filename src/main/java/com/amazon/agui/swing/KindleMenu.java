package com.amazon.agui.swing;

import com.amazon.ebook.util.log.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.border.Border;

/**
 * A menu dialog used throughout the Kindle UI.
 * <p>
 * Call {@link #triggerUI} to lay out the menu; it sizes the dialog and
 * enqueues a paint.
 */

public class KindleMenu extends AbstractKindleMenu {

    private static final Log LOG = Log.tm("KindleMenu");

    /**
     * Use this value for insertion index to ensure adding to end of container.
     */
    protected static final int ADD_TO_END = -1;

    /**
     * The maximum number of rows shown on one page of the menu.
     */
    private static final int MAX_ROWS = 11;
    
    /**
     * getWindowId returns this id; subclasses declare their own field and override getWindowId.
     */
    private final String KEY_WINDOWID = new String( "KindleMenu" );

    protected CellContainer cellContainer;

    /**
     * initUI adds the single cellContainer here. Subclasses such as KindleSelectionMenu iterate
     * this list on reset, so every container the menu owns must be registered.
     */
    public List<CellContainer> cellContainersList = new ArrayList<CellContainer>();

    public KindleMenu(String title) {
        super(title);
        initUI();
    }

    public KindleMenu(String title, boolean showCloseButton) {
        super(title, showCloseButton);
        initUI();
    }

    /**
     * isHideable is assigned after the super constructor but before initUI, so initUI already sees
     * the caller's value.
     */
    public KindleMenu(String title, boolean showCloseButton, boolean isHideable) {
        super(title, showCloseButton);
        this.isHideable = isHideable;
        initUI();
    }

    /**
     * Instantiate a menu with a custom component at the bottom.
     */
    public KindleMenu(String title, Component bottomComponent) {
        super(title, bottomComponent);
        initUI();
    }

    /**
     * Instantiate a menu with a custom component at the bottom.
     */
    public KindleMenu(String title, Component bottomComponent, boolean isHideable) {
        super(title, bottomComponent);
        this.isHideable = isHideable;
        initUI();
    }

    /**
     * Every constructor calls this, so an override runs before the overriding subclass's own field
     * initializers have run. The container pages its cells at MAX_ROWS rows and draws no default
     * separators.
     */
    protected void initUI() {

        setUseCaretBorder(false);

        cellContainer = new CellContainer();
        cellContainer.setSupportDefaultCellSeperator(false);
        cellContainer.setSeparatorLeftRightMargin(0);
        cellContainer.setMaxRows(MAX_ROWS);
        addPanel();

        cellContainersList.add(cellContainer);
    }

    protected void addPanel() {
        add(cellContainer);
    }

    /**
     * Add a custom button
     * 
     * @param button
     *            the button to add
     * @param where
     *            ADD_TO_END to add to end of list
     */
    protected void addButton(AbstractButton button, int where) {

        KindleCell cell = new KindleCell(button);

        // Only exactly -1 appends; any other value, negative ones included, goes to addCell(cell,
        // where) as an index.
        if (where == ADD_TO_END) {
            cellContainer.addCell(cell);
        } else {
            cellContainer.addCell(cell, where);
        }
    }

    /**
     * Adds a menu item for the given action.
     * 
     * @param action
     *            the action to perform when selected
     * @param where
     *            a negative value to add to end of list
     * @return the newly created and added button
     */
    @Override
    protected AbstractButton addActionImpl(Action action, boolean useBulletButtons, boolean isSpellCheckLabel, int where) {
        Action useAction = modifyAction(action, useBulletButtons, isSpellCheckLabel);
        
        AbstractButton button = null;
        
        // Unlike addButton, any negative value appends here.
        if (where > -1) {
            button = cellContainer.addAction(useAction, where);
        } else {
            button = cellContainer.addAction(useAction);
        }
        return button;
    }

    public boolean removeItemAtIndex(int where) {
        return cellContainer.removeCellAtIndex(where);
    }

    public boolean removeButton(AbstractButton button) {
        return cellContainer.removeCompCell(button);
    }

    @Override
    public int getItemCount() {
        int count = cellContainer.getCells().size();
        return count;
    }

    /**
     * Clear all menu items
     */
    public void reset() {
        cellContainer.removeAllItems();
    }

    /**
     * Gets the cell containers
     * 
     * @return the cell containers of this menu
     */
    public List<CellContainer> getCellContainers() {
        return cellContainersList;
    }

    /**
     * The listener is removed only when the flag says it was added, so closing twice does not
     * remove it twice. The page resets after closing so the next open starts on page one.
     */
    @Override
    public void closeDialog() {
        // only remove it, if it was added before
        if (componentListenerAdded) {
            getFrame().removeComponentListener(this);
            componentListenerAdded = false;
        }
        
        super.closeDialog();
        cellContainer.firstPage();
    }
    
    /**
     * Hide menu and go back to its first page.
     */
    @Override
    public void hideDialog() {
        super.hideDialog();
        cellContainer.firstPage();
    }

    @Override
    public void triggerUI() {

        // Assumes a border is set, since its insets are read without a null check. Example: screen
        // width 600, border insets 10 and 10, dialog inset 20 gives 600 - 10 - 10 - 40 = 540
        // pixels.
        Border b = getBorder();
        Insets borderInsets = b.getBorderInsets(this);
        int dialogWidth = Toolkit.getDefaultToolkit().getScreenSize().width - borderInsets.left - borderInsets.right - 2
                * getDialogInset();

        cellContainer.setMaxCellWidth(dialogWidth);

        // Cells are laid out again only when the container is flagged; forceTriggerUI sets the
        // flag first.
        if (cellContainer.needsTriggerUI())
            cellContainer.triggerUI();

        // Clearing the fixed size makes getPreferredSize recompute from the new layout instead of
        // returning the old size.
        setPreferredSize(null);
        Dimension pref = getPreferredSize();
        setDialogBounds(pref);

        triggerPaint();
    }

    public void forceTriggerUI() {
        cellContainer.setNeedsTriggerUI();
        triggerUI();
    }
    
    public void setRows( int rows ) {
        cellContainer.setRows( rows );
    }
    
    public int getMaxRows() {
        return cellContainer.getMaxRows( );
    }

    @Override
    public void setSeparatorThicknessByIndex(int index, int thickness) {
        cellContainer.setSeparatorThicknessByIndex(index, thickness);
    }

    @Override
    public String getWindowId() {
        return KEY_WINDOWID;
    }

}

package com.amazon.agui.swing;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;

import java.awt.event.MouseListener;

import javax.swing.JPanel;

/**
 * Base class for row-based controls. It holds row, cell and margin sizes and sets needsTriggerUI
 * when a change requires a UI update.
 */
public abstract class Container extends JPanel {
    /**
     * These point sizes are converted to pixels once, when the class loads.
     */
    public static final int DIVIDER_THICKNESS = KindleSwingUtilities.pixelsFromPoints(0.48f);
    public static final int DEFAULT_SEPARATOR_THICKNESS = KindleSwingUtilities.pixelsFromPoints(0.64f);
    protected static final int LIST_ITEM_INDEX_START = 1;

    // A flag indicating whether the UI needs to be updated
    // (e.g. setRows or other method that requires a UI update was called)
    protected boolean needsTriggerUI = false;
    // A flag indicating if the number of rows should be always maximum number of rows.
    // This flag controls whether the number of rows displayed should always be equal to the max rows and not depending on the list size.
    protected boolean enforceMaxRows = false;

    protected MouseListener gestureDispatcher;

    /**
     * The bottom margin of the control in pixels.
     */
    protected int bottomMargin = KindleSwingUtilities.pixelsFromPoints(6.79f);

    /**
     * The maximum width of the cells in pixels. This is used as the width of the control.
     */
    protected int maxCellWidth = KindleSwingUtilities.pixelsFromPoints(186.79f);

    /**
     * The number of rows of cells this control will contain on the
     * screen. This can be overridden if set rows is called or if a
     * subclass defines excessive rows.
     */
    protected int maxRows = 9;



    /**
     * The height of the field in pixels.
     */
    protected int baseCellHeight = KindleSwingUtilities.pixelsFromPoints(26.88f);

    /**
     * The thickness of the cell separator in pixels.
     */
    protected int separatorThickness = DEFAULT_SEPARATOR_THICKNESS;

    protected boolean supportDefaultCellSeperator = true;


    /**
	 * Constructs a property control.  Called by subclasses.
	 */
	public Container() {
        // The listener is kept in a field so subclasses can reach or remove it.
        gestureDispatcher = new GestureDispatcher();
		addMouseListener(gestureDispatcher);
	}

    /**
     * Unlike setMaxRows, this validates its input and flags a UI update.
     */
    public void setRows(int rows) {
        if (rows < 1) {
            throw new IllegalArgumentException("The number of rows must be greater than 0");
        }

        this.maxRows = rows;
        this.needsTriggerUI = true;
    }

    public int getMaxRows() {
        return maxRows;
    }

    /**
     * Neither validated nor flagged for a UI update.
     */
    public void setMaxRows(int i) {
        this.maxRows = i;
    }

    public void setEnforceMaxRows(boolean flag) {
        this.enforceMaxRows = flag;
    }

    /**
     * Sets the bottom margin to the specified value.
     *
     * @param bottomMargin The bottom margin in pixels.
     */
    public void setBottomMargin(int bottomMargin) {
        if (bottomMargin < 0) {
            throw new IllegalArgumentException("The bottom margin cannot be less than 0.");
        }

        this.bottomMargin = bottomMargin;
        needsTriggerUI = true;
    }
    /**
     * Sets the bottom margin to the specified value.
     *
     * @param bottomMargin The bottom margin in points.
     */
    public void setBottomMargin(float bottomMargin) {
        // The value is converted from points to pixels, and then the int overload validates it.
        setBottomMargin(KindleSwingUtilities.pixelsFromPoints(bottomMargin));
    }

    public boolean needsTriggerUI() {
        return needsTriggerUI;
    }

    public void setNeedsTriggerUI() {
        needsTriggerUI = true;
    }

    /**
     * A non-positive width is ignored, but a UI update is still flagged.
     */
    public void setMaxCellWidth(int maxCellWidth) {
        if (maxCellWidth > 0) this.maxCellWidth = maxCellWidth;

        needsTriggerUI = true;
    }

    // Computing Page Heights
    public int getPageHeight(int rows, int separatorPadding) {
        // The separator after the last row is subtracted and the bottom margin is added. For
        // example, 5 rows with 30 padding, a separator of 1 and a margin of 8 give 150 - 1 + 8 =
        // 157.
        return rows * separatorPadding - (supportDefaultCellSeperator ? separatorThickness: 0) + bottomMargin;
    }

    /**
     * The separator counts as part of each cell only when default separators are on.
     */
    public int getCellHeight() {
        return supportDefaultCellSeperator ? baseCellHeight + separatorThickness : baseCellHeight;
    }

    /**
	 * Returns the number of rows this control will contain. The
	 * number of rows is determined by the current maximum number of
	 * rows which represent on the screen at a time and the number of items to display.
	 *
	 * @return The number of rows this control will contain.
	 */
	public int getNumberOfRows(int itemCount) {
        // With enforceMaxRows the result is maxRows even for fewer items. Otherwise 0 items give 0
        // rows.
        return enforceMaxRows ? this.maxRows : Math.min(this.maxRows, itemCount);
	}

    public void setSupportDefaultCellSeperator(boolean supportDefaultCellSeperator) {
        this.supportDefaultCellSeperator = supportDefaultCellSeperator;
    }

}

package com.amazon.agui.swing;

/**
 * The IndexedModelScrollable interface provides a way for a scroller to interact with an arbitrary
 * component and, basically, scroll it.
 * <p>
 * The call to getPageIncrement does not guarantee that the exact value passed will be accepted as
 * increment.
 * 
 * @see IndexedModelScrollPane
 */
public interface IndexedModelScrollable {

    /**
     * The pane passes 1 or -1 as the direction, which match these values. It multiplies the
     * returned increment by that direction, so getPageIncrement should return an unsigned item
     * count.
     */
    public static int FORWARD = 1;
    public static int BACKWARD = -1;

    /**
     * Target component uses the cursor and the direction to determine the page increment.
     * 
     * @param cursor
     *            the current cursor
     * @param direction
     *            the page direction: FORWARD or BACKWARD
     * @return the amount to increment the cursor by
     */
    int getPageIncrement(int cursor, int direction);

    /**
     * Returns the number of items per page.
     * 
     * @return the number of items on a full page
     */
    int getPageItemCount();

    /**
     * If possible returns the IndexedListModel of this instance, else null.
     * 
     * @return the IndexedListModel of this instance
     */
    IndexedListModel getIndexedModel();

    /**
     * Update all the views in this instance.
     */
    void updateViews();
}

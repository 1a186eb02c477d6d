package com.amazon.agui.swing;

import javax.swing.ListModel;

/**
 * The <code>IndexedListModel</code> interface is similar to the ListModel 
 * interface but additionally provides cursor support that tracks positions
 * in the supporting model.
 */
public interface IndexedListModel extends ListModel {
    
    /**
     * Sets the current cursor index to <code>index</code>.
     *
     * @param index index
     */
    void setCursor(int index);
    
    /**
     *  Get the current selected index.
     */
    int getCursor();
    
    /**
     * Add a cursor change listener
     *
     * @param l the listener
     */
    void addCursorChangeListener(ListCursorChangeListener l);
    
    /**
     * Remove a cursor change listener
     *
     * @param l the listener
     */
    void removeCursorChangeListener(ListCursorChangeListener l);
    
    /**
     * Indicate that changes were made to the contents of this list by other
     * than explicit means, for example items added or removed in the
     * underlying storage.
     */ 
    void updateContents();
}

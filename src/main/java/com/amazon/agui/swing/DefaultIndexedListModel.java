package com.amazon.agui.swing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * @see javax.swing.DefaultListModel
 */
public class DefaultIndexedListModel extends AbstractListModel implements IndexedListModel {
    /**
     * List of data.
     */
    protected List data;

    /**
     * Cursor change listeners.
     */
    private List cursorChangeListeners;

    /**
     * Current cursor position.
     */
    private int cursor;

    /**
     * Create new DefaultIndexedListModel
     */
    public DefaultIndexedListModel() {
        // The cursor starts at 0 even though the list is empty, which is a position setCursor
        // itself would reject.
        super();

        this.cursorChangeListeners = new ArrayList();
        this.cursor = 0;

        this.data = new ArrayList();
    }

    /**
     * Create new DefaultIndexedListModel with data
     * 
     * @param data
     *            initial content
     */
    public DefaultIndexedListModel(final List data) {
        super();

        this.cursorChangeListeners = new ArrayList();
        this.cursor = 0;

        setData(data);
    }

    /**
     * Set data of model, if data is null then create empty list.
     * 
     * @param _data
     *            to set
     */
    public void setData(final List _data) {
        // A non-null list is kept by reference and is not copied. Later changes made by the caller
        // show through without any list-data event. The cursor is left as it was.
        if (_data == null) {
            this.data = new ArrayList();
        } else {
            this.data = _data;
        }
    }

    /**
     * Adds listener for cursor change event.
     * 
     * @param listener
     *            to add
     */
    public void addCursorChangeListener(final ListCursorChangeListener listener) {
        // Duplicates are allowed. A listener added twice is notified twice, and each remove drops
        // one occurrence.
        this.cursorChangeListeners.add(listener);
    }

    /**
     * Removes cursor change listener.
     * 
     * @param listener
     *            to remove
     */
    public void removeCursorChangeListener(final ListCursorChangeListener listener) {
        this.cursorChangeListeners.remove(listener);
    }

    /**
     * Get indexed list selection cursor position.
     * 
     * @return index of current list cursor position
     */
    public int getCursor() {
        return this.cursor;
    }

    /**
     * Set indexed list selection cursor position.
     * 
     * @param index
     *            to set
     */
    public void setCursor(final int index) {
        // The valid range is 0 to size - 1. On an empty list every index throws.
        if (index < 0 || index >= this.data.size()) {
            throw new IllegalArgumentException("index out of range");
        }
        int oldCursor = this.cursor;
        this.cursor = index;
        // This fires even when index equals the old cursor.
        fireChangeEvent(oldCursor, this.cursor);
    }

    public Object getElementAt(final int index) {
        return this.data.get(index);
    }

    public int getSize() {
        return this.data.size();
    }

    /**
     * Signal a change in the indexed list model contents.
     */
    public void updateContents() {

    }

    /**
     * Trigger cursor change event.
     * 
     * @param oldRow
     *            cursor index
     * @param newRow
     *            cursor index
     */
    protected void fireChangeEvent(final int oldRow, final int newRow) {
        ListCursorChangeEvent event = new ListCursorChangeEvent(this, oldRow, newRow);
        // Dispatch works on a copy, so a listener may add or remove listeners without disturbing
        // this loop.
        Iterator i = new ArrayList(this.cursorChangeListeners).iterator();
        while (i.hasNext()) {
            ListCursorChangeListener l = (ListCursorChangeListener) i.next();
            l.cursorChanged(event);
        }

    }

}

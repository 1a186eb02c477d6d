/*
 * Immutable event carrying the old and new cursor positions of a list, reported by its source.
 */
package com.amazon.agui.swing;

import java.util.EventObject;

public class ListCursorChangeEvent extends EventObject {
    private final int newCursor;
    private final int oldCursor;
    public ListCursorChangeEvent(Object source, int oldCursor, int newCursor) {
        super(source);
        this.newCursor = newCursor;
        this.oldCursor = oldCursor;
    }
    
    public int getNewCursor() {
        return newCursor;
    }
    
    public int getOldCursor() {
        return oldCursor;
    }
}

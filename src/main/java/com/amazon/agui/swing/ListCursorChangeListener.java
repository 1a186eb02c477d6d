/*
 * Listener told when a list's cursor moves.
 */
package com.amazon.agui.swing;

import java.util.EventListener;

public interface ListCursorChangeListener extends EventListener {
    public void cursorChanged(ListCursorChangeEvent e);
}

/*
 * Stand-in for the device runtime's com.sun.awt.event.MouseEvents: builds mouse events, including
 * those that re-target an event to another component.
 */
package com.sun.awt.event;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class MouseEvents {

    public static MouseEvent createMouseEvent(Component source, int id, long when, int modifiers,
            int x, int y, int clickCount, boolean popupTrigger, int button) {
        return new MouseEvent(source, id, when, modifiers, x, y, clickCount, popupTrigger, button);
    }
}

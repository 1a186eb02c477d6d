package com.amazon.agui.swing.event;

import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * GestureEvent extends native ActionEvent with getLocation()...
 * The event contains the x,y coordinate where the gesture occurred in the coordinate space
 * of the object that originated the event.
 */
public class GestureEvent extends ActionEvent {

    /**
     * These strings are ActionMap keys. A component must register its Action under the same string
     * for a gesture to reach it.
     */
    public static final String ACTION_TAP               = "tap";
    public static final String ACTION_HOLD              = "hold";
    public static final String ACTION_2FINGER_TAP       = "tap2";
    public static final String ACTION_SHRINK            = "shrink";
    public static final String ACTION_GROW              = "grow";
    public static final String ACTION_FLICK_NORTH       = "north";
    public static final String ACTION_FLICK_SOUTH       = "south";
    public static final String ACTION_FLICK_EAST        = "east";
    public static final String ACTION_FLICK_WEST        = "west";
    public static final String ACTION_DOUBLE_TAP        = "doubleTap";
    public static final String ACTION_RELEASE           = "release";
    /**
     * No GestureDispatcher button maps to the two swipe keys.
     */
    public static final String ACTION_2FINGER_SWIPE_LEFT    = "two_finger_swipe_left";
    public static final String ACTION_2FINGER_SWIPE_RIGHT   = "two_finger_swipe_right";

    /**
     * Stays null for the constructors without a Point. GestureDispatcher passes the mouse point in
     * the source component's coordinates.
     */
    private Point location;

    public GestureEvent(Object source, int id, String command) {
        super(source, id, command);
    }

    public GestureEvent(Object source, int id, String command, int modifiers) {
        super(source, id, command, modifiers);
    }

    public GestureEvent(Object source, int id, String command, long when, int modifiers) {
        super(source, id, command, when, modifiers);
    }

    public GestureEvent(Object source, int id, String command, long when, int modifiers, Point location) {
        super(source, id, command, when, modifiers);
        // Stores the given reference without copying it.
        this.location = location;
    }

    /**
     * Get the location in the coordinate space of the component originating the event
     * @return the location, or null if none was given
     */
    public Point getLocation() {
        return location;
    }

}

/*
 * Stand-in for the device runtime's com.amazon.kindle.util.windowsystem.NativeWindowSystem: the
 * native window system that shapes windows. Nothing is shaped here: each request is logged, and
 * a display handle is a number counted up per openDisplay.
 */
package com.amazon.kindle.util.windowsystem;

import com.amazon.ebook.util.log.Log;

public class NativeWindowSystem {

    private static final Log LOG = Log.getLogger("NativeWindowSystem");
    private static final NativeWindowSystem INSTANCE = new NativeWindowSystem();

    private int lastDisplay;

    public static NativeWindowSystem getInstance() {
        return INSTANCE;
    }

    public synchronized int openDisplay() {
        return ++lastDisplay;
    }

    public void closeDisplay(int display) {
    }

    /** Clips the window to the shape of a border with a notch. */
    public void notchWindow(int display, long window, int notchWidth, int notchHeight, int notchOffset,
                            int edge, int orientation, int minThickness, int maxThickness) {
        LOG.info("notchWindow display=" + display + " window=" + window + " notch=" + notchWidth + "x" + notchHeight
                 + " offset=" + notchOffset + " edge=" + edge + " orientation=" + orientation
                 + " thickness=" + minThickness + ".." + maxThickness);
    }

    /** Shapes the window with round corners and a caret. */
    public void roundWindowCorners(int display, long window, int radius, int caretWidth, int caretHeight,
                                   int caretPosition, int caretHorizontalPosition) {
        LOG.info("roundWindowCorners display=" + display + " window=" + window + " radius=" + radius
                 + " caret=" + caretWidth + "x" + caretHeight + " position=" + caretPosition
                 + " horizontal=" + caretHorizontalPosition);
    }
}

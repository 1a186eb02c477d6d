/*
 * Stand-in for the device runtime's com.sun.java.swing.SwingUtilities2 (patched into java.desktop,
 * whose package this is): orientation, UI map and font bearing helpers over the JDK's Swing.
 */
package com.sun.java.swing;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.font.FontRenderContext;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class SwingUtilities2 {

    private SwingUtilities2() {
    }

    public static boolean isLeftToRight(Component c) {
        return c.getComponentOrientation().isLeftToRight();
    }

    public static void setLeftToRight(JComponent c, boolean leftToRight) {
        c.setComponentOrientation(leftToRight ? ComponentOrientation.LEFT_TO_RIGHT
                : ComponentOrientation.RIGHT_TO_LEFT);
    }

    public static void replaceUIInputMap(JComponent c, int type, InputMap map) {
        SwingUtilities.replaceUIInputMap(c, type, map);
    }

    public static void replaceUIActionMap(JComponent c, ActionMap map) {
        SwingUtilities.replaceUIActionMap(c, map);
    }

    /** The left side bearing of the first character of the string, in pixels (may be negative). */
    public static int getLeftSideBearing(Font font, String string) {
        if (string == null || string.length() == 0) {
            return 0;
        }
        FontRenderContext frc = new FontRenderContext(null, false, false);
        return Math.round(font.createGlyphVector(frc, string.substring(0, 1)).getGlyphMetrics(0).getLSB());
    }
}

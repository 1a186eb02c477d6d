/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroPlainTheme: a black, white and
 * gray theme that themes build on.
 */
package com.sun.java.swing.plaf.micro;

import com.sun.java.swing.plaf.ColorUIResource;

import java.awt.Color;

public abstract class MicroPlainTheme extends MicroTheme {

    private static final ColorUIResource BLACK = new ColorUIResource(Color.black);
    private static final ColorUIResource WHITE = new ColorUIResource(Color.white);
    private static final ColorUIResource GRAY = new ColorUIResource(Color.gray);
    private static final ColorUIResource LIGHT_GRAY = new ColorUIResource(Color.lightGray);

    public ColorUIResource getFocusColor() { return BLACK; }
    public ColorUIResource getControlShadow() { return GRAY; }
    public ColorUIResource getControlDarkShadow() { return BLACK; }
    public ColorUIResource getControlInfo() { return BLACK; }
    public ColorUIResource getControlHighlight() { return WHITE; }
    public ColorUIResource getControlDisabled() { return LIGHT_GRAY; }
    public ColorUIResource getWindowTitleBackground() { return BLACK; }
    public ColorUIResource getWindowTitleInactiveBackground() { return GRAY; }
    public ColorUIResource getWindowTitleForeground() { return WHITE; }
    public ColorUIResource getWindowTitleInactiveForeground() { return WHITE; }
}

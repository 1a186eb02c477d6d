/*
 * Stand-in for the device runtime's com.sun.access.awt.AFont: access to a font's native peer. The
 * text renderer stand-in (sun.font.PangoLayout) works with the java.awt.Font itself.
 */
package com.sun.access.awt;

import java.awt.Font;

public class AFont {

    public static final AFont accessor = new AFont();

    public Object getFontImpl(Font font) {
        return font;
    }
}

/*
 * Stand-in for the device runtime's com.amazon.ebook.util.text.FontUtil: font measures taken
 * from the JDK's FontMetrics.
 */
package com.amazon.ebook.util.text;

import java.awt.Font;
import java.awt.Toolkit;

public class FontUtil {

    /** The line height of the font: ascent + descent + leading. */
    public static int g(Font font) {
        return Toolkit.getDefaultToolkit().getFontMetrics(font).getHeight();
    }
}

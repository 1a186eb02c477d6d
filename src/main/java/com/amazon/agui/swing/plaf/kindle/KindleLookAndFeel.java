/*
 * A Kindle look and feel built on MicroLookAndFeel, whose getTheme returns the parent's current
 * theme.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.plaf.micro.MicroLookAndFeel;
import com.sun.java.swing.plaf.micro.MicroTheme;

public class KindleLookAndFeel
extends MicroLookAndFeel {
    public static MicroTheme getTheme() {
        return MicroLookAndFeel.getCurrentTheme();
    }
}

package com.amazon.agui.swing.plaf.kindle;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Zero-size placeholder for an icon that is still loading. It paints nothing.
 */
class EmptyIcon implements Icon {

    public int getIconHeight() {
        return 0;
    }

    public int getIconWidth() {
        return 0;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
    }
}

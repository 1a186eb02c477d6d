/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroButtonUI: the JDK's basic button
 * delegate, whose focus, pressed look and text the current theme paints.
 */
package com.sun.java.swing.plaf.micro;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class MicroButtonUI extends BasicButtonUI {

    public static ComponentUI createUI(JComponent c) {
        return new MicroButtonUI();
    }

    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect,
            Rectangle iconRect) {
        MicroLookAndFeel.getCurrentTheme().buttonPaintFocus(g, b, viewRect, textRect, iconRect);
    }

    protected void paintButtonPressed(Graphics g, AbstractButton b) {
        MicroLookAndFeel.getCurrentTheme().buttonPaintPressed(g, b, this);
    }

    protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
        MicroLookAndFeel.getCurrentTheme().buttonPaintText(g, c, this, textRect, text, c.getFontMetrics(c.getFont()));
    }
}

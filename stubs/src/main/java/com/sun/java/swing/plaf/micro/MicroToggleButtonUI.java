/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroToggleButtonUI: the JDK's basic
 * toggle button delegate, whose focus, icon and text the current theme paints.
 */
package com.sun.java.swing.plaf.micro;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;

public class MicroToggleButtonUI extends BasicToggleButtonUI {

    public static ComponentUI createUI(JComponent c) {
        return new MicroToggleButtonUI();
    }

    protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect,
            Rectangle iconRect) {
        MicroLookAndFeel.getCurrentTheme().toggleButtonPaintFocus(g, b, this, viewRect, b.getText(), textRect);
    }

    protected void paintIcon(Graphics g, AbstractButton b, Rectangle iconRect) {
        MicroLookAndFeel.getCurrentTheme().toggleButtonIcon(g, b, this);
    }

    protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
        MicroLookAndFeel.getCurrentTheme().toggleButtonPaintText(g, c, this, textRect, text,
                c.getFontMetrics(c.getFont()));
    }
}

package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.plaf.UIResource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;

/** User interface icon for a selected state. */
class CheckmarkIcon implements UIResource, Serializable, Icon {
    private Font font;
    private Dimension size;
    /**
     * The mark is drawn with the font given to the constructor, and its width is measured from
     * this string.
     */
    private static final String CHECKMARK = "\uf848";

    public CheckmarkIcon(Font font) {
        this.font = font;
        // The size is fixed once here, from the default toolkit's metrics: width is the string
        // width, height is the ascent only.
        FontMetrics metrics =
            Toolkit.getDefaultToolkit().getFontMetrics(this.font);
        size = new Dimension(metrics.stringWidth(CHECKMARK),
                metrics.getAscent());
    }
    
    /**
     * Paints the icon.
     * @param c the button being painted.
     * @param g the graphics to paint with.
     * @param x the x position in which the icon should be 	
     * 			painted.
     * @param y the y position in which the icon should be 	
     * 			painted.
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {

        // c must be an AbstractButton; any other component throws ClassCastException.
        AbstractButton button = (AbstractButton) c;
        ButtonModel model = button.getModel();

        if (model.isEnabled()) {
            g.setColor(c.getForeground());
        } else {
            g.setColor(KindleLookAndFeel.getControlDisabled());
        }

        // Translating lets the drawing use 0,0 as the icon's corner; it is undone before
        // returning.
        g.translate(x, y);

        // An unselected button paints nothing but keeps the icon's size, so its text stays in the
        // same place.
        if (model.isSelected()) {
            Font oldFont = g.getFont();
            g.setFont(this.font);
            // The baseline is the icon height minus the descent. Example: ascent 20, descent 5
            // gives a baseline at 15.
            g.drawString(CHECKMARK, 0,
                         getIconHeight() - g.getFontMetrics().getDescent());
            // The font is restored, but the color set above stays on g.
            g.setFont(oldFont);
        }

        g.translate(-x, -y);
    }

    /**
     * Gets the icon height.
     * @return an int specifying the fixed height of the icon.
     */
    public int getIconHeight() {
        return size.height;
    }

    /**
     * Gets the icon width.
     * @return an int specifying the fixed width of the icon.
     */
    public int getIconWidth() {
        return size.width;
    }
}

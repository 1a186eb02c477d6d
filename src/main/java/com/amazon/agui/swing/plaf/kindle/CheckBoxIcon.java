package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.plaf.UIResource;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;

/** User interface icon for check boxes. */
class CheckBoxIcon implements UIResource, Serializable, Icon {
    /**
     * The icon is square: this value gives both its width and its height.
     */
    private int size;
    private int thickness;
    private boolean hovered;
    private boolean focused;
    /**
     * Used only when the icon is painted on a component that is not a button.
     */
    private boolean isSelected = false;

    public CheckBoxIcon(int size, int thickness, boolean hovered) {
        this(size, thickness, hovered, false, false);
    }
    
    public CheckBoxIcon(int size, int thickness, boolean hovered, boolean focused, boolean isSelected) {
    	
    	this.size = size;
    	this.thickness = thickness;
    	this.hovered = hovered;
    	this.focused = focused;
    	this.isSelected = isSelected;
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
        // For buttons, selected and enabled come from the model at paint time, but hovered and
        // focused stay as they were set in the constructor.
        if (c instanceof javax.swing.AbstractButton) {
            AbstractButton button = (AbstractButton) c;
            ButtonModel model = button.getModel();

            KindleIconFactory.paintCheckboxIcon(g, x, y, thickness, size,
                model.isSelected(), hovered, focused, model.isEnabled());
        } else {
            // For other components the fixed isSelected is used with the component's foreground,
            // and no enabled flag is passed.
            g.setColor(c.getForeground());
            KindleIconFactory.paintCheckboxIcon(g, x, y, thickness, size,
                isSelected, hovered, focused);
        }
    }

    /**
     * Gets the icon width.
     * @return an int specifying the fixed width of the icon.
     */
    public int getIconWidth() {
        return size;
    }

    /**
     * Gets the icon height.
     * @return an int specifying the fixed height of the icon.
     */
    public int getIconHeight() {
        return size;
    }
}

package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.UIManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * A round border for buttons. When the button is disabled, the border is painted
 * in the disabled text color of the button type, if one is defined.
 */
public class ButtonRoundBorder extends RoundBorder {

    /** Constructor for the border using the default top and bottom colors. */
    public ButtonRoundBorder() {
        // A 10 by 10 rounding, with the default colors from RoundBorder.
        this(10, 10, TOP_COLOR, BOTTOM_COLOR);
    }

    /**
     * Constructor for the border using the default top and bottom colors.
     */
    public ButtonRoundBorder(int width, int height) {
        this(width, height, TOP_COLOR, BOTTOM_COLOR);
    }

    /**
     * Constructor for the border.
     * 
     * @param topColor The top color for this border.
     * @param bottomColor The bottom color for this border.
     */
    public ButtonRoundBorder(int width, int height, Color topColor, Color bottomColor) {
        super(width, height, topColor, bottomColor);
    }

    /* (non-Javadoc)
     * @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

        // AWT outlines cover width + 1 pixels, so each size is reduced by one to keep the border
        // inside the given bounds.
        width  = width - 1;
        height = height - 1;
        
        Color topColor = null;
        Color bottomColor = null;
        // c must be an AbstractButton; any other component throws ClassCastException.
        boolean enabled = ((AbstractButton)c).getModel().isEnabled();

        if(enabled)
        {
            topColor = getTopColor();
            bottomColor = getBottomColor();
        }
        else
        {
            String disabledColorName = null;
            
            // JButton is tested before JToggleButton. Any other button type gets a key that
            // normally has no value, so it uses the enabled colors.
            if(c instanceof JButton)
                disabledColorName = "Button.disabledText";
            else if(c instanceof JToggleButton)
                disabledColorName = "ToggleButton.disabledText";
            else
                disabledColorName = "UNKNOWN.disabledText";
            
            // UIManager.getColor returns null when the key has no value, which leads to the
            // fallback below.
            topColor = UIManager.getColor(disabledColorName);
            
            if(topColor != null)
            {
                // A disabled button is drawn in one flat color, with no top-to-bottom change.
                bottomColor = topColor;
            }
            else
            {
                topColor = getTopColor();
                bottomColor = getBottomColor();
            }
            
        }
        
        draw(g, x, y, width, height, topColor, bottomColor);        
    
    }
}

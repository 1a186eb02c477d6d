package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.UIManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * A thin border for buttons. When the button is disabled, the border is painted
 * in the disabled text color of the button type, if one is defined.
 */
public class ButtonThinBorder extends ThinBorder {

    /** Constructor for the thin border using white with no rounded corners. */
    public ButtonThinBorder() {
        // Scale 0, thickness 0, white, and no rounded corners.
        this(0, 0, Color.white, ROUND_NONE);
    }

    /**
     * Constructor for the thin border using white with all corners rounded.
     */
    public ButtonThinBorder(int scale, int thickness ) {
        this(scale, thickness, Color.white, ROUND_ALL);
    }

    /**
     * Constructor for the thin border.
     * 
     * @param color the border color.
     * @param round which corners are rounded, e.g. ROUND_ALL.
     */
    public ButtonThinBorder(int scale, int thickness, Color color, int round) {
        super(scale, thickness, color, round);
    }

    /* (non-Javadoc)
     * @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

        Color color = null;
        // c must be an AbstractButton; any other component throws ClassCastException.
        boolean shouldBeEnabled = ((AbstractButton)c).getModel().isEnabled();

        if(shouldBeEnabled)
        {
            color = getColor();
        }
        else
        {

            String disabledElementStrName = null;
            // JButton is tested before JToggleButton. Any other button type gets a key that
            // normally has no value.
            if (c instanceof JButton)
                disabledElementStrName = "Button.disabledText";        
            else if(c instanceof JToggleButton)
                disabledElementStrName = "ToggleButton.disabledText";
            else
                disabledElementStrName = "UNKNOWN.disabledText";
           
            color = UIManager.getColor(disabledElementStrName);
            
            // If no disabled color is defined, the enabled color is used.
            if(color == null)
            {
                color = getColor();
            }
        }
        
        draw(g, x, y, width, height, color);        
    
    }
}

package com.amazon.agui.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * A small multi-purpose button whose font, border and size are taken from the
 * component resources.
 */
public class BorderedButton extends JButton
{

    /**
     * Creates a button with the given text and action.
     */
    public BorderedButton(String text, Action action)
    {
        super(action);
        // The given text replaces the label that super(action) takes from the action's name.
        setText(text);

        applyStyle();
        // This must follow applyStyle, because the measured preferred size depends on the font and
        // border set there.
        applyPreferredSize();
    }

    /**
     * Applies standard style setup convention.
     */
    private void applyStyle()
    {
    	ResourceBundle theResources = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        Font font = (Font) theResources.getObject("bordered.button.font"); //$NON-NLS-1$
        setFont(font);

        Border border = (Border) theResources.getObject("bordered.button.enabled.border"); //$NON-NLS-1$
        setBorder(border);
    }

    /**
     * Sets and applies the preferred size for the button.
     */
    private void applyPreferredSize()
    {
    	ResourceBundle theResources = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        Dimension size = this.getPreferredSize();

        // A missing key throws MissingResourceException, and a value that is not an Integer throws
        // ClassCastException.
        int minumumWidth = (Integer) theResources.getObject("bordered.button.minimum.width"); //$NON-NLS-1$
        // The width grows to the minimum but never drops below the text's own width. The height is
        // fixed from the resources whatever the content.
        size.width = Math.max(size.width, minumumWidth);

        size.height = (Integer) theResources.getObject("bordered.button.height"); //$NON-NLS-1$

        // Once set, the preferred size no longer follows later text or font changes.
        this.setPreferredSize(size);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.AbstractButton#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean b)
    {
    	ResourceBundle theResources = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        super.setEnabled(b);
        // The border is swapped to match the new state, so enabled and disabled buttons look
        // different.
        if (b)
        {
            Border border = (Border) theResources.getObject("bordered.button.enabled.border"); //$NON-NLS-1$
            setBorder(border);
        }
        else
        {
            Border border = (Border) theResources.getObject("bordered.button.disabled.border"); //$NON-NLS-1$
            setBorder(border);
        }
    }
}

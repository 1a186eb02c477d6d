package com.amazon.agui.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * Used to obtain a Hyperlink Style button. A default constructor creates a
 * button with underlined line below the text on it.
 */
public class UnderlinedButton extends JButton {

    /**
     * Creates a button, which sets its underlining for its <code>text</code>.
     * 
     * @param text
     *            button text
     */
    public UnderlinedButton(String text) {
        this(text, null);
    }

    /**
     * Creates a button with specified <code>action</code>.
     * 
     * @param text
     *            button text
     * @param action
     *            an <code>Action</code> object
     */
    public UnderlinedButton(String text, Action action) {
        super(action);
        // Set after super(action) so the given text overrides any name the action supplies.
        setText(text);
        initStyle();
        // Runs after initStyle because the measured preferred size depends on the font and border.
        initSize();
        initClientProperties();
    }

    private void initStyle() {
        ResourceBundle resources = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        setFont((Font) resources.getObject("underlined.button.font"));
        setBorder((Border) resources.getObject("underlined.button.border"));
    }

    /**
     * Width is at least the minimum and height is fixed from the bundle. The size is pinned here,
     * so later text changes don't resize the button.
     */
    private void initSize() {
        ResourceBundle resources = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        Dimension prefSize = getPreferredSize();
        int minWidth = (Integer) resources.getObject("underlined.button.minimum.width");
        prefSize.width = Math.max(prefSize.width, minWidth);
        prefSize.height = (Integer) resources.getObject("underlined.button.height");
        setPreferredSize(prefSize);
    }

    /**
     * The thickness object is passed on from the bundle unchecked.
     */
    private void initClientProperties() {
        ResourceBundle resources = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        putClientProperty("is.underlined.text", Boolean.TRUE);
        putClientProperty("underline.thickness", resources
                .getObject("underlined.button.underline.thickness"));
    }
}

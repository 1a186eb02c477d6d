package com.amazon.agui.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * A descriptive string of text for SelectionListCell and other components.
 * 
 */
public class Description extends JLabel {

    /**
     * Every lookup key below must exist in this bundle with the cast type. Otherwise construction
     * throws MissingResourceException or ClassCastException.
     */
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    private int maxRows;

    /**
     * @see JLabel#JLabel(java.lang.String, javax.swing.Icon, int)
     * 
     * @param text
     *            text content
     * @param icon
     *            icon to display
     * @param horzAlignment
     *            horizontal alignment
     */
    public Description(final String text, final Icon icon, final int horzAlignment) {
        super(text, icon, horzAlignment);

        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        setBackground((Color) bundle.getObject("Description.background"));
        setForeground((Color) bundle.getObject("Description.foreground"));
        setBorder((Border) bundle.getObject("Description.border"));
        setFont((Font) bundle.getObject("Description.font"));
        setVerticalAlignment(TOP);

        // The size limits are passed as client properties and are not enforced in this class.
        putClientProperty("columnWidth", bundle.getObject("Description.column.width"));
        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        // Insets are read after setBorder, so the bundle border's insets are counted. Example: a
        // 600 px screen with 10 px left and right insets gives maxColumns 580.
        Insets insets = getInsets();
        putClientProperty("maxColumns", new Integer(screenWidth - insets.left - insets.right));
        // maxRows is kept both in a field and as a client property. setMaxRows updates both
        // together.
        this.maxRows = ((Integer) bundle.getObject("Description.rows")).intValue();
        putClientProperty("maxRows", new Integer(maxRows));

        setOpaque(true);
    }

    /**
     * @see JLabel#JLabel(java.lang.String, int)
     * @param text
     *            text content
     * @param horzAlignment
     *            horizontal alignment
     */
    public Description(final String text, final int horzAlignment) {
        this(text, null, horzAlignment);
    }

    /**
     * @see JLabel#JLabel(java.lang.String)
     * @param text
     *            text content
     */
    public Description(final String text) {
        this(text, null, LEADING);
    }

    /**
     * @see JLabel#JLabel(javax.swing.Icon, int)
     * @param icon
     *            icon to display
     * @param horzAlignment
     *            horizontal alignment
     */
    public Description(final Icon icon, final int horzAlignment) {
        this(null, icon, horzAlignment);
    }

    /**
     * @see JLabel#JLabel(javax.swing.Icon)
     * @param icon
     *            icon to display
     */
    public Description(final Icon icon) {
        this(null, icon, CENTER);
    }

    /**
     * Creates a Description with no image and with an empty string for the title. The label's contents, once set,
     * will be displayed on the leading edge of the label's display area.
     */
    public Description() {

        // This passes an empty string rather than null as the text.
        this("", null, LEADING);
    }

    /**
     * Sets the maximum number of rows this description can use.
     * @param numRows the number of rows
     */
    public void setMaxRows(final int numRows) {
        // Zero is accepted; only negative counts are rejected.
        if (numRows < 0) {
            throw new IllegalArgumentException("rows");
        }
        if (this.maxRows != numRows) {
            this.maxRows = numRows;
            putClientProperty("maxRows", new Integer(numRows));
            // revalidate and repaint run only on an actual change, so the new row limit reaches
            // layout and painting.
            revalidate();
            repaint();
        }
    }

    /**
     * Gets the maximum number of rows this description can use.
     * @return the number of rows
     */
    public int getMaxRows() {
        return this.maxRows;
    }
}

package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.RoundBorder;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.BorderUIResource;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.border.Border;

/**
 * Arrow button painted by an ArrowheadIcon that is resized to the button on every paint. Sizing is
 * square from one width value.
 */
public class SquareArrowButton extends AbstractButton implements
        SwingConstants {
    protected ArrowheadIcon mArrow;

    protected int mMinWidth;

    protected int mPrefWidth;

    private static final String PROPERTY_PREFIX = "SquareArrowButton.";

    protected String getPropertyPrefix() {
        return PROPERTY_PREFIX;
    }

    /**
     * Takes the button delegate from the look and feel, as the platform factory maps every
     * AbstractButton; init calls this from the constructor.
     */
    public void updateUI() {
        setUI((ButtonUI) UIManager.getUI(this));
    }

    public String getUIClassID() {
        return "ButtonUI";
    }

    /**
     * Creates an arrow button pointing in the given direction.
     */
    public SquareArrowButton(int aDirection) {
        super();
        init(null, null);
        setModel(new DefaultButtonModel());
        setOpaque(false);

        // Created before the look-and-feel lookups; the direction lives only in the icon.
        mArrow = new ArrowheadIcon(aDirection);

        // delegate all "look and feel" handling here...

        String prefix = getPropertyPrefix();
        // Failures are swallowed silently. Anything after the failing lookup stays unset, and the
        // widths may remain 0.
        try {
            Color color = UIManager.getColor(prefix + "background");
            this.setBackground(color);
            Color c = UIManager.getColor(prefix + "foreground");
            this.setForeground(c);
            Border border = UIManager.getBorder(prefix + "border");
            this.setBorder(border);
            Insets insets = UIManager.getInsets(prefix + "margin");
            this.setMargin(insets);
            mMinWidth = UIManager.getInt(prefix + "minWidth");
            mPrefWidth = UIManager.getInt(prefix + "prefWidth");
        } catch (Exception ex) {
        }
    }

    /**
     * Convenience method that forwards calls to the underlying ArrowheadIcon
     * instance.
     * 
     * @return the mDirection of the arrow
     */
    public int getDirection() {
        return mArrow.getDirection();
    }

    /**
     * Convenience method that forwards calls to the underlying ArrowheadIcon
     * instance.
     * 
     * @param aDirection the new arrow mDirection
     */
    public void setDirection(int aDirection) {
        mArrow.setDirection(aDirection);
    }

    /**
     * Paints the button.
     */
    @Override
    public void paintComponent(Graphics g) {
        Dimension size = this.getSize();
        Insets insets = this.getInsets();

        // adjust for button's insets...
        size.width -= insets.left + insets.right;
        size.height -= insets.top + insets.bottom;

        // draw the arrow into the Graphics object
        int arrowSize = Math.min(size.width, size.height) / 2;
        mArrow.setIconWidth(arrowSize);
        mArrow.setIconHeight(arrowSize);
        int arrowX = size.width - arrowSize;
        int arrowY = size.height - arrowSize;

        // center the arrow
        arrowX /= 2;
        arrowY /= 2;

        Graphics2D g2 = (Graphics2D) g;
        Composite prevComposite = g2.getComposite();
        g2.setComposite(AlphaComposite.SrcOver);

        boolean pressed = getModel().isPressed() || getModel().isSelected();

        // the "buttons.noxor" property turns off the inverted pressed colors
        if (Boolean.getBoolean("buttons.noxor")) {
            // Forces both colors back to their unpressed order, so pressing changes nothing drawn.
            pressed = false;
        }

        g.setColor(pressed ? getForeground() : getBackground());
        paintBackground(g);
        // The icon is painted after the color is switched to the contrasting one.
        g.setColor(pressed ? getBackground() : getForeground());
        mArrow.paintIcon(this, g, insets.left + arrowX, insets.top + arrowY);
        g2.setComposite(prevComposite);
    }

    /**
     * Fills the whole component, insets included. The arc is twice the RoundBorder radius, because
     * fillRoundRect takes diameters.
     */
    protected void paintBackground(Graphics g) {
        // fill the background as a rounded rect
        Dimension size = this.getSize();
        // could be made to paint all borders using the Java2D API Shapes...

        Border border = getBorder();
        if (border instanceof BorderUIResource.CompoundBorderUIResource) {
            BorderUIResource.CompoundBorderUIResource cb = (BorderUIResource.CompoundBorderUIResource) border;
            Border b = cb.getOutsideBorder();
            if (b instanceof RoundBorder) {
                // positional information for the rounded rect
                RoundBorder r = (RoundBorder) b;
                int centerX = r.getRadiusX() << 1;
                int centerY = r.getRadiusY() << 1;
                g.fillRoundRect(0, 0, size.width, size.height, centerX, centerY);
            } else {
                g.fillRect(0, 0, size.width, size.height);
            }
        } else if (border instanceof RoundBorder) {
            // positional information for the rounded rect
            RoundBorder r = (RoundBorder) border;
            int centerX = r.getRadiusX() << 1;
            int centerY = r.getRadiusY() << 1;
            g.fillRoundRect(0, 0, size.width, size.height, centerX, centerY);
        } else {
            g.fillRect(0, 0, size.width, size.height);
        }
    }

    /**
     * Returns the preferred width and height of this button.
     */
    @Override
    public Dimension getPreferredSize() {
        Insets insets = this.getInsets();
        // Square: mPrefWidth is used for both axes, plus insets.
        Dimension size = new Dimension(mPrefWidth + insets.left + insets.right,
                mPrefWidth + insets.top + insets.bottom);
        return size;
    }

    /**
     * Returns the minimum width and height of this button.
     */
    @Override
    public Dimension getMinimumSize() {
        Insets insets = this.getInsets();
        Dimension size = new Dimension(mMinWidth + insets.left + insets.right,
                mMinWidth + insets.top + insets.bottom);
        return size;
    }

    /**
     * Sets the minimum size. The square arrow button is always a square (uses a
     * single value).
     * 
     * @param minimumSize the new minimum size. The height is disregarded.
     */
    @Override
    public void setMinimumSize(Dimension minimumSize) {
        super.setMinimumSize(minimumSize);
        // Only the width is kept, and a null argument throws.
        mMinWidth = minimumSize.width;
    }

    /**
     * Set the preferred width (and therefore height -- ignoring height).
     * 
     * @param preferredSize the dimension with the desired preferred width.
     */
    @Override
    public void setPreferredSize(Dimension preferredSize) {
        super.setPreferredSize(preferredSize);
        mPrefWidth = preferredSize.width;
    }

    /**
     * Returns infinite maximum width and height.
     */
    @Override
    public Dimension getMaximumSize() {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Avoid receiving focus by default.
     */
    @Override
    public boolean isFocusTraversable() {
        return false;
    }
}

package com.amazon.agui.swing;

import com.sun.java.swing.UIManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;

/**
 * A button with an arrow, painted in an oval.
 *
 * The arrow is only painted if the width and the height of the button
 * are at least 9 pixels.
 */
public class RoundArrowButton extends AbstractButton implements SwingConstants {

    /** The Icon used to draw the actual arrow. */
    protected ArrowIcon mArrow;

    /**
     * Gets the prefix used by ui defaults
     *
     * @return the prefix used by UI defaults
     */
    protected String getPropertyPrefix() {
        return "RoundArrowButton.";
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
     * Creates a button with an arrow.
     * Use the direction parameter to specify the direction
     * of the arrow.
     *
     * @param direction the direction of the arrow
     */
    public RoundArrowButton(int direction) {
        // Text and icon start as null, and the button model is set right after, before anything
        // reads it.
        init(null, null);
        setModel(new DefaultButtonModel());
        mArrow = new ArrowIcon(direction);

        String prefix = getPropertyPrefix();
        // A failed look-and-feel lookup is swallowed and leaves the component's default colors,
        // border and margin.
        try {
            setBackground(UIManager.getColor(prefix + "background"));
            setForeground(UIManager.getColor(prefix + "foreground"));
            setBorder(UIManager.getBorder(prefix + "border"));
            Insets margin = UIManager.getInsets(prefix + "margin");
            setMargin(margin);
        } catch (Exception e) {

            // For some reason we could not load the lnf properties
            // for this component.  Just ignore, and the component
            // should still work.
        }
    }

    /**
     * Returns the direction of the arrow.
     *
     * @return the direction of the arrow
     */
    public int getDirection() {
        return mArrow.getDirection();
    }

    /**
     * Sets the direction of the arrow.
     *
     * @param direction the direction of the arrow
     */
    public void setDirection(int direction) {
        mArrow.setDirection(direction);
    }
    
    /**
     * Paints the button.
     *
     * @param g the Graphics context in which to paint
     */
    @Override
    public void paintComponent(Graphics g) {
        Dimension size = getSize();
        int h = size.height;
        
        // The oval is w wide and h high. For example, 40x24 draws a 24x24 circle at x=8, while
        // 20x30 draws a 20x30 ellipse.
        int w = Math.min(size.width, h);
        // The arrow is a square of three quarters of w, so w 24 gives 18.
        int r = 3*w/4;

        Color prev = g.getColor();
        ButtonModel model = getModel();
        boolean pressed = model.isPressed();
        int x = (size.width - w) / 2;
        int y = (size.height - h) / 2;
        // Pressed swaps the colors: the oval is filled with the foreground and the arrow is drawn
        // in the background.
        if(pressed) {
            g.setColor(getForeground());
            g.fillOval(x, y, w, h);
            g.setColor(getBackground());            
        } else {
            g.setColor(getBackground());
            g.fillOval(x, y, w, h);
            if(!isEnabled())
                g.setColor(UIManager.getColor(getPropertyPrefix()+"disabledText"));
            else
                g.setColor(getForeground());
        }
        // Below 9 pixels on either side the arrow is skipped, and only the oval is drawn.
        if(h >= 9 && w >= 9) {
            mArrow.setIconHeight(r);
            mArrow.setIconWidth(r);
            // Centered on the full size, so it lines up with the centered oval.
            int ax = (size.width - r) / 2;
            int ay = (size.height - r) / 2;
            mArrow.paintIcon(this, g, ax, ay);
            g.setColor(prev);
        } else {
            g.setColor(prev);
        }
    }

    /**
     * Paints only the background. No-op for RoundArrowButton.
     *
     * @param g the Graphics context in which to paint
     */
    public void paintBackground(Graphics g){
    }

    /**
     * Paints this RoundArrowButton.
     *
     * @param g the Graphics context in which to paint
     */
    @Override
    public void update(Graphics g) {
        // Goes straight to paint, without clearing the background first.
        paint(g);
    }

    /**
     * Gets the preferred size
     *
     * @return the preferred size
     */
    @Override
    public Dimension getPreferredSize() {
        // Fixed sizes are returned regardless of content or look-and-feel settings.
        return(new Dimension(24, 24));
    }

    /**
     * Gets the minimum size
     *
     * @return the minimum size of this component
     */
    @Override
    public Dimension getMinimumSize() {
        return(new Dimension(18, 18));
    }

    /**
     * Gets the maximum size
     *
     * @return the maximum size of this component
     */
    @Override
    public Dimension getMaximumSize() {
        return(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    }

    /**
     * Returns whether focus is traversable. Returns false.
     *
     * @return whether focus is traversable.
     */
    @Override
    public boolean isFocusTraversable() {
        // The button is skipped during focus traversal.
        return(false);
    }
}

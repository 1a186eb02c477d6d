package com.amazon.agui.swing;

import com.sun.java.swing.UIManager;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * An icon that points in a direction.  The direction of the icon
 * can be specified using the constructor or {@link #setDirection}.  
 */
public abstract class MutableDirectionalIcon implements Icon, SwingConstants {
    /** Icon directions */
    private int direction;

    /** Width of this icon */
    private int iconWidth;

    /** Height of this icon */
    private int iconHeight;

    private Color shadow;
    private Color darkShadow;
    private Color highlight;

    /**
     * Create a directional icon using the parameters supplied.
     *
     * @param width the width of the icon
     * @param height the height of the icon
     * @param direction the direction in which this icon points
     */
    public MutableDirectionalIcon(final int width, final int height, final int direction) {
        // The default colours are read from UIManager once, here; later look-and-feel changes do
        // not update this icon.
        this(width, height, direction, UIManager.getColor("controlShadow"), UIManager.getColor("controlDkShadow"),
             UIManager.getColor("controlLtHighlight"));
    }

    /**
     * Create a directional icon using the parameters supplied, plus the
     * colors to paint icons with.
     *
     * @param width the width of the icon
     * @param height the height of the icon
     * @param direction the direction in which this icon points
     * @param shadow the shadow color of a 3D border
     * @param darkShadow the darkShadow color of a 3D border
     * @param highlight the color of a 3D border
     */
    public MutableDirectionalIcon(final int width, final int height, final int direction, final Color shadow,
                                  final Color darkShadow, final Color highlight) {
        // Width and height are stored without any range check; the setters behave the same.
        iconWidth = width;
        iconHeight = height;

        // Unlike setDirection, the constructors do not validate direction, so getDirection returns
        // whatever int was passed here.
        this.direction = direction;

        // Any colour may be null, e.g. when a UIManager key has no value; the setters also accept
        // null.
        this.shadow = shadow;
        this.darkShadow = darkShadow;
        this.highlight = highlight;
    }

    /**
     * Ret the shadow 
     *
     * @return Color
     */
    public Color getShadow() {
        return shadow;
    }

    /**
     * Set the shadow
     *
     * @param shadow the Color to use for the shadow
     */
    public void setShadow(final Color shadow) {
        this.shadow = shadow;
    }

    /**
     * Get the darkShadow Color
     *
     * @return Color
     */
    public Color getDarkShadow() {
        return darkShadow;
    }

    /**
     * Set the darkShadow
     *
     * @param darkShadow the Color to use for darkShadow
     */
    public void setDarkShadow(final Color darkShadow) {
        this.darkShadow = darkShadow;
    }

    /**
     * Get the highlight Color of the Icon
     *
     * @return Color
     */
    public Color getHighlight() {
        return highlight;
    }

    /**
     * Set the highlight Color
     *
     * @param highlight the Color to use for highlight
     */
    public void setHighlight(final Color highlight) {
        this.highlight = highlight;
    }

    /**
     * Set the width of the icon.
     *
     * @param width width in pixels
     */
    public void setIconWidth(final int width) {
        this.iconWidth = width;
    }

    /**
     * Set the height of the icon.
     *
     * @param height height in pixels
     */
    public void setIconHeight(final int height) {
        this.iconHeight = height;
    }

    /**
     * Change the direction that this icon points.  Valid directions
     * are:
     * 
     * <ul>
     * <li>SwingConstants.NORTH</li>
     * <li>SwingConstants.EAST</li>
     * <li>SwingConstants.SOUTH</li>
     * <li>SwingConstants.WEST</li>
     * </ul>
     *
     * @param direction the direction to make this icon point.
     */
    public void setDirection(final int direction) {
        // Only the four compass constants are accepted. Others such as NORTH_EAST or CENTER throw,
        // and the current direction is kept.
        switch (direction) {
        case SwingConstants.NORTH:
        case SwingConstants.EAST:
        case SwingConstants.SOUTH:
        case SwingConstants.WEST:
            this.direction = direction;
            break;
        default:
            throw new IllegalArgumentException("direction");
        }
    }

    /**
     * Return the direction that this arrow is currently pointing.
     *
     * @return int the direction that this arrow is currently pointing
     */
    public int getDirection() {
        return direction;
    }

    /**
     * Return the height of this icon.
     *
     * @return int the height of this icon
     */
    public int getIconHeight() {
        return iconHeight;
    }

    /**
     * Return the width of this icon.
     *
     * @return int the width of this icon
     */
    public int getIconWidth() {
        return iconWidth;
    }

}

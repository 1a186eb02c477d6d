package com.amazon.agui.swing;

import com.sun.java.swing.UIManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

/**
 * The icon used as an isoceles triangle element inside of a button.
 */
public class ArrowheadIcon extends MutableDirectionalIcon {
    /** The default color when rendering an enabled state. */
    private static final Color enabledColor = UIManager.getColor("SquareArrowButton.foreground");

    /** The default color when rendering a disabled state. */
    private static final Color disabledColor = UIManager.getColor("SquareArrowButton.disabled");

    /** The default icon width given to the icon by the constructor. */
    private static final int DEFAULT_WIDTH = 12;

    /** The default icon height given to the icon by the constructor. */
    private static final int DEFAULT_HEIGHT = 12;

    /**
     * Constant value used to compute the ratio between the width of
     * the icon and the control points for drawing the arrow for
     * directions NORTH, EAST, SOUTH and WEST.
     */
    private static final int X_SCALE = 2;

    /** The vertical scale factor for the control points. */
    private static final int Y_SCALE = 2;

    /** The number of points used to compute the arrowhead polygon. */
    private static final int POINT_COUNT = 4;

    /**
     * The X-coordinates of the control points of the arrow for
     * direction SOUTH (5).
     */
    private static final int[] X_OFFSETS_DIR5 = {0, 2, 1, 0};

    /**
     * The Y-coordinates of the control points of the arrow for
     * direction SOUTH (5).
     */
    private static final int[] Y_OFFSETS_DIR5 = {0, 0, 2, 0};

    /**
     * The X-coordinates of the control points of the arrow for
     * direction NORTH (1).
     */
    private static final int[] X_OFFSETS_DIR1 = {1, 2, 0, 1};

    /**
     * The Y-coordinates of the control points of the arrow for
     * direction NORTH (1).
     */
    private static final int[] Y_OFFSETS_DIR1 = {0, 2, 2, 0};

    /**
     * The X-coordinates of the control points of the arrow for
     * direction WEST (7).
     */
    private static final int[] X_OFFSETS_DIR7 = {2, 2, 0, 2};

    /**
     * The Y-coordinates of the control points of the arrow for
     * direction WEST (7).
     */
    private static final int[] Y_OFFSETS_DIR7 = {0, 2, 1, 0};

    /**
     * The X-coordinates of the control points of the arrow for
     * direction EAST (3).
     */
    private static final int[] X_OFFSETS_DIR3 = {0, 2, 0, 0};

    /**
     * The Y-coordinates of the control points of the arrow for
     * direction EAST (3).
     */
    private static final int[] Y_OFFSETS_DIR3 = {0, 1, 2, 0};

    /**
     * The X-coordinates of the control points of the arrow according
     * to the current size and direction.
     */
    private int[] xPoints = new int[POINT_COUNT];

    /**
     * The Y-coordinates of the control points of the arrow according
     * to the current size and direction.
     */
    private int[] yPoints = new int[POINT_COUNT];

    /** The polygon making up the arrowhead. */
    private Polygon arrowPolygon;

    /**
     * Constructs an ArrowheadIcon with the default width and height
     * and the given direction.
     * 
     * @param direction
     *            The direction of the arrow.
     */
    public ArrowheadIcon(int direction) {
        // DEFAULT_WIDTH and DEFAULT_HEIGHT give a 12 by 12 icon.
        this(DEFAULT_WIDTH, DEFAULT_HEIGHT, direction);
    }

    /**
     * Constructs an ArrowheadIcon with the given width, height, and
     * direction.
     * 
     * @param width
     *            the width of the icon
     * @param height
     *            the height of the icon
     * @param direction
     *            The direction of the arrow.
     */
    public ArrowheadIcon(int width, int height, int direction) {
        super(width, height, direction);
    }

    /**
     * Sets the width of this ArrowheadIcon.
     * 
     * @param width
     *            in pixels
     */
    @Override
    public void setIconWidth(int width) {
        // The cached polygon is dropped only on a real change.
        if (getIconWidth() != width) {
            super.setIconWidth(width);
            arrowPolygon = null;
        }
    }

    /**
     * Sets the height of this ArrowheadIcon.
     * 
     * @param height
     *            in pixels
     */
    @Override
    public void setIconHeight(int height) {
        if (getIconHeight() != height) {
            super.setIconHeight(height);
            arrowPolygon = null;
        }
    }

    /**
     * Sets the direction of this ArrowheadIcon.
     * 
     * @param direction
     *            The direction to be set.
     */
    @Override
    public void setDirection(int direction) {
        if (getDirection() != direction) {
            super.setDirection(direction);
            arrowPolygon = null;
        }
    }

    /** See the interface javax.swing.Icon.paintIcon */
    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        // component must not be null, because its enabled state picks the colour. Both colours are
        // read from UIManager once, when the class loads.
        final boolean enabled = component.isEnabled();
        // Saved so the caller's colour is restored after drawing.
        final Color oldColor = graphics.getColor();
        int[] xOffsets;
        int[] yOffsets;

        // Choose correct polygon shape.
        switch (getDirection()) {
            case NORTH:
                xOffsets = X_OFFSETS_DIR1;
                yOffsets = Y_OFFSETS_DIR1;
                break;
            case EAST:
                xOffsets = X_OFFSETS_DIR3;
                yOffsets = Y_OFFSETS_DIR3;
                break;
            case SOUTH:
                xOffsets = X_OFFSETS_DIR5;
                yOffsets = Y_OFFSETS_DIR5;
                break;
            case WEST:
                xOffsets = X_OFFSETS_DIR7;
                yOffsets = Y_OFFSETS_DIR7;
                break;
            default:
                // Only directions NORTH, EAST, SOUTH and WEST have tables; any other direction stops
                // painting with an Error. Each table's last point repeats its first, closing the
                // triangle. NORTH's tip is at the top centre, SOUTH's at the bottom, WEST's on the
                // left and EAST's on the right.
                throw new Error("Bad Direction");
        }

        // Scale the X-coordinates.
        for (int i = 0; i < POINT_COUNT; i++) {
            // Table values lie on a 2 by 2 grid. For example, a width of 12 and an offset of 1
            // give 6; odd sizes truncate.
            xPoints[i] = (xOffsets[i] * getIconWidth()) / X_SCALE;
        }
        // Scale the Y-coordinates.
        for (int i = 0; i < POINT_COUNT; i++) {
            yPoints[i] = (yOffsets[i] * getIconHeight()) / Y_SCALE;
        }

        // The polygon is built only when it is null, so the points computed above take effect only
        // after a size or direction change cleared it. Drawing casts graphics to Graphics2D, so a
        // plain Graphics fails with ClassCastException.
        if (arrowPolygon == null) {
            arrowPolygon = new Polygon(xPoints, yPoints, POINT_COUNT);
        }

        // select the right color for the arrowhead: an enabled SquareArrowButton keeps the color it
        // set (its background while pressed or selected)
        graphics.setColor((enabled ? (component instanceof SquareArrowButton ? oldColor : enabledColor) : disabledColor));

        // turn on antialiasing for the arrowhead
        ((Graphics2D) graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                                 RenderingHints.VALUE_ANTIALIAS_ON);

        // draw the arrowhead
        arrowPolygon.translate(x, y);
        ((Graphics2D) graphics).fillPolygon(arrowPolygon);

        // Moves the cached polygon back to the origin so the next paint translates from a known
        // place.
        arrowPolygon.translate(-x, -y);
        // restore the old drawing color
        graphics.setColor(oldColor);
    }
}

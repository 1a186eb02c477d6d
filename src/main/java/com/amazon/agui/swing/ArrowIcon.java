package com.amazon.agui.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * An arrow icon pointing in one of four directions.
 */
public class ArrowIcon extends MutableDirectionalIcon {
    /**
     * The default icon width given to the icon by the constructor.
     */
    private static final int DEFAULT_WIDTH = 15;

    /**
     * The default icon height given to the icon by the constructor.
     */
    private static final int DEFAULT_HEIGHT = 15;

    /**
     * Constant value used to compute the ratio between the width of
     * the icon and the control points for drawing the arrow for
     * directions NORTH, EAST, SOUTH and WEST.
     */
    private static final int X_SCALE = 4;

    /**
     * Constant value used to compute the ratio between the height of
     * the icon and the control points for drawing the arrow for
     * directions NORTH, EAST, SOUTH and WEST.
     */
    private static final int Y_SCALE = 4;

    /**
     * The number of points used to compute the arrow polygon.
     */
    private static final int POINT_COUNT = 8;

    /**
     * The X-coordinates of the control points of the arrow for
     * direction SOUTH (5).
     */
    private static final int[] X_OFFSETS_DIR5 = {1, 3, 3, 4, 2, 0, 1, 1};

    /**
     * The Y-coordinates of the control points of the arrow for
     * direction SOUTH (5).
     */
    private static final int[] Y_OFFSETS_DIR5 = {0, 0, 2, 2, 4, 2, 2, 0};

    /**
     * The X-coordinates of the control points of the arrow for
     * direction NORTH (1).
     */
    private static final int[] X_OFFSETS_DIR1 = {1, 3, 3, 4, 2, 0, 1, 1};

    /**
     * The Y-coordinates of the control points of the arrow for
     * direction NORTH (1).
     */
    private static final int[] Y_OFFSETS_DIR1 = {4, 4, 2, 2, 0, 2, 2, 4};

    /**
     * The X-coordinates of the control points of the arrow for
     * direction WEST (7).
     */
    private static final int[] X_OFFSETS_DIR7 = {0, 2, 2, 4, 4, 2, 2, 0};

    /**
     * The Y-coordinates of the control points of the arrow for
     * direction WEST (7).
     */
    private static final int[] Y_OFFSETS_DIR7 = {2, 0, 1, 1, 3, 3, 4, 2};

    /**
     * The X-coordinates of the control points of the arrow for
     * direction EAST (3).
     */
    private static final int[] X_OFFSETS_DIR3 = {0, 2, 2, 4, 2, 2, 0, 0};

    /**
     * The Y-coordinates of the control points of the arrow for
     * direction EAST (3).
     */
    private static final int[] Y_OFFSETS_DIR3 = {1, 1, 0, 2, 4, 3, 3, 1};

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

    /**
     * The arrow polygon.
     */
    private Polygon arrowPolygon;

    /**
     * Constructs an ArrowIcon with the default width and height
     * and the given direction.
     * 
     * @param direction
     *            1, 3, 5 or 7
     */
    public ArrowIcon(int direction) {
        this(DEFAULT_WIDTH, DEFAULT_HEIGHT, direction);
    }

    /**
     * Constructs an ArrowIcon with the given width, height, and
     * direction.
     * 
     * @param width
     *            the width of the icon
     * @param height
     *            the height of the icon
     * @param direction
     *            1, 3, 5 or 7
     */
    public ArrowIcon(int width, int height, int direction) {
        // The arrow polygon is built lazily at the first paint, so an unsupported direction only
        // fails then.
        super(width, height, direction);
    }

    /**
     * Sets the width of this ArrowIcon.
     * 
     * @param width
     *            in pixels
     */
    @Override
    public void setIconWidth(int width) {
        // The cached polygon is dropped only on a real change, so repeating the same size keeps
        // it.
        if (getIconWidth() != width) {
            super.setIconWidth(width);
            arrowPolygon = null;
        }
    }

    /**
     * Sets the height of this ArrowIcon.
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
     * Sets the direction of this ArrowIcon.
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

    /**
     * See the interface javax.swing.Icon.paintIcon
     */
    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        // The polygon is built once and reused until size or direction changes. Table values lie
        // on a 4 by 4 grid. NORTH's tip is at the top centre, SOUTH's at the bottom, WEST's on the
        // left and EAST's on the right.
        if (arrowPolygon == null) {
            // Choose correct polygon shape.
            int[] xOffsets;
            int[] yOffsets;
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
                    // Only directions NORTH, EAST, SOUTH and WEST have tables; any other
                    // direction stops painting with an Error.
                    throw new Error("Bad Direction");
            }

            // Scale the X-coordinates.
            for (int i = 0; i < POINT_COUNT; i++) {
                // Integer division truncates. For example, a width of 15 and an offset of 3 give
                // 45 / 4 = 11, and an offset of 4 gives the full 15.
                xPoints[i] = (xOffsets[i] * getIconWidth()) / X_SCALE;
            }
            // Scale the Y-coordinates.
            for (int i = 0; i < POINT_COUNT; i++) {
                yPoints[i] = (yOffsets[i] * getIconHeight()) / Y_SCALE;
            }

            arrowPolygon = new Polygon(xPoints, yPoints, POINT_COUNT);
        }

        // The polygon is moved to (x, y) for drawing and moved back afterwards, so the cached copy
        // stays at the origin for the next paint.
        arrowPolygon.translate(x, y);
        graphics.fillPolygon(arrowPolygon);
        arrowPolygon.translate(-x, -y);

    }
}

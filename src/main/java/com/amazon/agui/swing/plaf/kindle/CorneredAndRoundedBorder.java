package com.amazon.agui.swing.plaf.kindle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.ResourceBundle;

import javax.swing.border.AbstractBorder;

/**
 * A {@linkplain javax.swing.border.Border} with square corners and rounded curves.
 */
public class CorneredAndRoundedBorder extends AbstractBorder {

    //-------------
    // Private static constants.
    //-------------
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
    /**
     * The bundle is loaded when the class is initialized. A missing key, or a value of the wrong
     * type, fails initialization of every default below.
     */
    private static ResourceBundle resourceBundle = ResourceBundle.getBundle(RESOURCES);

    //-------------
    // Public static constants.
    //-------------
    /** Default border insets. */
    public static final Insets DEFAULT_INSETS = (Insets) resourceBundle.getObject("CorneredAndRoundedBorder.default.insets");

    /** Default border color. */
    public static final Color DEFAULT_COLOR = (Color) resourceBundle.getObject("CorneredAndRoundedBorder.default.color");

    //-------------
    // Private static constants.
    //-------------
    private static final int DEFAULT_RADIUS_X = ((Integer) resourceBundle.getObject("CorneredAndRoundedBorder.default.radiusX")).intValue();

    private static final int DEFAULT_RADIUS_Y = ((Integer) resourceBundle.getObject("CorneredAndRoundedBorder.default.radiusY")).intValue();

    //-------------
    // Private variables.
    //-------------
    private int radiusX;

    private int radiusY;

    private Insets insets;

    private Color color;

    /**
     * Creates a new {@linkplain CorneredAndRoundedBorder} with the default
     * corner radius, color, and insets.
     */
    public CorneredAndRoundedBorder() {
        this(DEFAULT_RADIUS_X, DEFAULT_RADIUS_Y);
    }

    /**
     * Creates a new {@linkplain CorneredAndRoundedBorder} with the default
     * color and insets, using the given radii for the X and Y axes.
     * 
     * @param radiusX
     *            the radius of the corners on the X axis
     * @param radiusY
     *            the radius of the corners on the Y axis
     */
    public CorneredAndRoundedBorder(int radiusX, int radiusY) {
        this(radiusX, radiusY, DEFAULT_COLOR);
    }

    /**
     * Creates a new {@linkplain CorneredAndRoundedBorder} with the default
     * insets, using the given radii for the X and Y axes, and the given
     * color.
     * 
     * @param radiusX
     *            the radius of the corners on the X axis
     * @param radiusY
     *            the radius of the corners on the Y axis
     * @param color
     *            the border {@linkplain Color}
     * 
     * @throws NullPointerException
     *             if color is {@code null}
     * @throws IllegalArgumentException
     *             if radius is negative
     */
    public CorneredAndRoundedBorder(int radiusX, int radiusY, Color color) {
        this(radiusX, radiusY, color, DEFAULT_INSETS);
    }

    /**
     * Creates a new {@linkplain CorneredAndRoundedBorder} with the default
     * color, using the given radii for the X and Y axes, and the given
     * insets.
     * 
     * @param radiusX
     *            the radius of the corners on the X axis
     * @param radiusY
     *            the radius of the corners on the Y axis
     * @param insets
     *            the border {@linkplain Insets}
     * 
     * @throws NullPointerException
     *             if insets is {@code null}
     * @throws IllegalArgumentException
     *             if radius is negative
     */
    public CorneredAndRoundedBorder(int radiusX, int radiusY, Insets insets) {
        this(radiusX, radiusY, DEFAULT_COLOR, insets);
    }

    /**
     * Creates a new {@linkplain CorneredAndRoundedBorder} with the given
     * radius, color, and insets.
     * 
     * @param radiusX
     *            the radius of the corners on the X axis
     * @param radiusY
     *            the radius of the corners on the Y axis
     * @param color
     *            the border {@linkplain Color}
     * @param insets
     *            the border {@linkplain Insets}
     * 
     * @throws NullPointerException
     *             if color or insets is {@code null}
     * @throws IllegalArgumentException
     *             if radius is negative
     */
    public CorneredAndRoundedBorder(int radiusX, int radiusY, Color color, Insets insets) {
        // A radius of 0 is accepted. All checks run before any field is set.
        if (radiusX < 0 || radiusY < 0) {
            throw new IllegalArgumentException("radius");
        }
        if (color == null) {
            throw new NullPointerException("color");
        }
        if (insets == null) {
            throw new NullPointerException("insets");
        }
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.color = color;
        this.insets = insets;
    }

    /**
     * Returns the radius of the corners on the X axis.
     */
    public int getRadiusX() {
        return this.radiusX;
    }

    /**
     * Returns the radius of the corners on the Y axis.
     */
    public int getRadiusY() {
        return this.radiusY;
    }

    /**
     * Returns the color of the border.
     */
    public Color getColor() {
        return this.color;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Insets getBorderInsets(Component c) {
        // This returns the stored Insets object itself, so any change a caller makes to it changes
        // this border's insets.
        return this.insets;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Copies into the caller's object and returns it, leaving the stored insets untouched.
        insets.top = this.insets.top;
        insets.left = this.insets.left;
        insets.bottom = this.insets.bottom;
        insets.right = this.insets.right;
        return insets;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isBorderOpaque() {
        return this.radiusX == 0 && this.radiusY == 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        draw(g, x, y, width, height, this.color);
    }

    /**
     * Draws this border with the given dimensions and color.
     * 
     * @param g
     *            the {@linkplain Graphics} object to use
     * @param x
     *            the x position
     * @param y
     *            the y position
     * @param width
     *            the width
     * @param height
     *            the height
     * @param color
     *            the {@linkplain Color} to use
     */
    protected void draw(Graphics g, int x, int y, int width, int height, Color color) {
        // The caller's color is restored at the end. The antialiasing hint set next stays on g.
        Color currentColor = g.getColor();
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color);

        // x1..x2 and y1..y2 are the straight spans between the corners. For x=0, width=100 and
        // radiusX=10, x1=10 and x2=90, so the top strip is 80 wide.
        int x1 = x + radiusX;
        int x2 = x + width - radiusX;
        int y1 = y + radiusY;
        int y2 = y + height - radiusY;

        int l = this.insets.left;
        int t = this.insets.top;
        int r = this.insets.right;
        int b = this.insets.bottom;

        // Arc bounds take the full diameter, twice the radius, so a radius of 10 gives a 20-pixel
        // box.
        int xd = radiusX << 1;
        int yd = radiusY << 1;

        // left
        g.fillRect(x, y1, l, y2 - y1);
        // A negative extent sweeps clockwise. Starting at 180 degrees and sweeping -90 fills the
        // top-left quarter, and each later arc starts 90 degrees earlier for the next corner.
        g.fillArc(x, y, xd, yd, 180, -90);
        // top
        g.fillRect(x1, y, x2 - x1, t);
        // The arc box starts at x2 - radiusX and is 2*radiusX wide, so it ends exactly at x +
        // width. With the numbers above it spans 80..100.
        g.fillArc(x2 - radiusX, y, xd, yd, 90, -90);
        // right
        g.fillRect(x + width - r, y1, r, y2 - y1);
        g.fillArc(x2 - radiusX, y2 - radiusY, xd, yd, 0, -90);
        // bottom
        g.fillRect(x1, y + height - b, x2 - x1, b);
        g.fillArc(x, y2 - radiusY, xd, yd, 270, -90);

        g.setColor(currentColor);
    }
}

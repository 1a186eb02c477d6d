package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.KindleColor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.ResourceBundle;

import javax.swing.border.AbstractBorder;

/**
 * A border that paints a rounded rectangle.
 * <p>
 * RoundBorder extends {@link javax.swing.border.AbstractBorder}.
 * <code>RoundBorder</code> will cause the component it surrounds to paint 
 * in the region under the rounded rectangle because the border corners 
 * are not opaque.  Thus the color of the background region behind the 
 * component outside of the rounded rectangle may be significantly different than 
 * the interior of the component, e.g. if the component is a text component.</p>
 * 
 */
public class RoundBorder extends AbstractBorder
{
    private final static String RESOURCES =
            "com.amazon.agui.swing.resources.ComponentResources";

    /**
     * The default color for the top, left edges and the top, left corners of the function.
     * Color defaults to {@code Color.white}.
     */
    public static final Color TOP_COLOR = Color.white;
    /**
     * The default color for the bottom, right edges and the bottom, right corners of the function.
     * Color defaults to {@code KindleColor.darkGray}.
     */
    public static final Color BOTTOM_COLOR = KindleColor.darkGray;

    /**
     * Loaded during class initialisation. A missing bundle or a non-Integer thickness makes
     * RoundBorder fail to initialise.
     */
    private static ResourceBundle resourceBundle = ResourceBundle.getBundle(RESOURCES);

    private final static int defaultThickness = ((Integer)resourceBundle.getObject("RoundBorder.insets.thickness")).intValue();

    /**
     * A placeholder: every constructor ends in the five-argument one, which replaces it.
     */
    private Insets insets = new Insets(defaultThickness, defaultThickness, defaultThickness, defaultThickness);
    private int thickness;
    private int radiusX;
    private int radiusY;
    private Color topColor;
    private Color bottomColor;

    /**
     * Create a round border with default corner radius and top/bottom color.
     * Thus this border will default to having:
     * <ul>
     * <li>corner radius x = 10</li>
     * <li>corner radius y = 10</li>
     * <li>top color = <code>RoundBorder.TOP_COLOR</code></li>
     * <li>bottom color = <code>RoundBorder.BOTTOM_COLOR</code></li>
     * </ul>
     */
    public RoundBorder()
    {
        this(10, 10, TOP_COLOR, BOTTOM_COLOR);
    }

    /**
     * Create a round border with default top/bottom color.
     * Thus this border will default to having:
     * <ul>
     * <li>top color = <code>RoundBorder.TOP_COLOR</code></li>
     * <li>bottom color = <code>RoundBorder.BOTTOM_COLOR</code></li>
     * </ul>
     * @param radiusX the width of the angle used to draw the corner
     * @param radiusY the height of the angle used to draw the corner
     * @throws IllegalArgumentException if radiusX or radiusY is negative.
     */
    public RoundBorder(int radiusX, int radiusY)
    {
        this(radiusX, radiusY, TOP_COLOR, BOTTOM_COLOR);
    }

    /**
     * Create a round border with the specified top/bottom colors.
     * @param radiusX the width of the angle used to draw the corner
     * @param radiusY the height of the angle used to draw the corner
     * @param top the color of the upper-left corner
     * @param bottom the color of the bottom-right corner
     * @throws IllegalArgumentException if radiusX or radiusY is negative.
     * @throws NullPointerException if top or bottom is null
     */
    public RoundBorder(int radiusX, int radiusY, Color top, Color bottom)
    {
        this(radiusX, radiusY, defaultThickness, top, bottom);
    }

    /**
     * Create a round border with the specified top/bottom colors and thickness.
     * @param radiusX the width of the angle used to draw the corner
     * @param radiusY the height of the angle used to draw the corner
     * @param thickness the height and width of the top and bottom border
     * @param top the color of the upper-left corner
     * @param bottom the color of the bottom-right corner
     * @throws IllegalArgumentException if radiusX or radiusY is negative.
     * @throws IllegalArgumentException if thickness is smaller than one
     * @throws NullPointerException if top or bottom is null
     */
    public RoundBorder(int radiusX, int radiusY, int thickness, Color top, Color bottom)
    {
        super();

        if (radiusX < 0 || radiusY < 0)
            throw new IllegalArgumentException("radius");

        if (thickness < 1)
            throw new IllegalArgumentException("thickness");

        if (top == null || bottom == null)
            throw new NullPointerException("color");

        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.topColor = top;
        this.bottomColor = bottom;
        this.thickness = thickness;

        this.insets = new Insets(thickness, thickness, thickness, thickness);
    }

    /**
     * Return the radius of x-axis of the corner.
     *
     * @return the radius of x-axis
     */
    public int getRadiusX()
    {
        return this.radiusX;
    }

    /**
     * Return the radius of y-axis of the corner.
     *
     * @return the radius of y-axis
     */
    public int getRadiusY()
    {
        return this.radiusY;
    }

    /**
     * Return the top/left color.
     *
     * @return the top/left color
     */
    public Color getTopColor()
    {
        return this.topColor;
    }

    /**
     * Return the bottom/right color.
     *
     * @return the bottom/right color
     */
    public Color getBottomColor()
    {
        return this.bottomColor;
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        // Returns the stored instance itself, not a copy.
        return this.insets;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets)
    {
        insets.top = this.insets.top;
        insets.left = this.insets.left;
        insets.bottom = this.insets.bottom;
        insets.right = this.insets.right;

        return insets;
    }

    @Override
    public boolean isBorderOpaque()
    {
        return false;
    }

    /**
     * Paint the border for the specified component with the specified position
     * and size.
     *
     * @param c the component for which this border is being painted
     * @param g the paint graphics
     * @param x the x position of the painted border
     * @param y the y position of the painted border
     * @param width the width of the painted border
     * @param height the height of the painted border
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y,
            int width, int height)
    {
        // drawLine paints both endpoints, so the sizes are reduced to last-pixel offsets.
        width--;
        height--;

        draw(g, x, y, width, height, this.topColor, this.bottomColor);
    }

    /**
     * This method is used to paint a round rectangle with specified colors.
     *
     * @param g the graphics to use
     * @param x x position to paint the rectangle
     * @param y y position to paint the rectangle
     * @param width the width of the border
     * @param height the height of the border
     * @param top the color of the upper-left corner
     * @param bottom the color of the bottom-right corner
     */
    protected void draw(Graphics g, int x, int y, int width, int height, Color top, Color bottom)
    {
        // Radii are capped at half the size so opposite arcs fit; a width of 14 with radius 10
        // gives 7.
        int radiusX = ((width >> 1) > this.radiusX) ? this.radiusX
                : (width >> 1);
        int radiusY = ((height >> 1) > this.radiusY) ? this.radiusY
                : (height >> 1);

        // Straight edges run between the arc ends: offsetY2 to offsetY1 vertically, offsetX1 to
        // offsetX2 horizontally.
        int offsetY1 = y + height - radiusY;
        int offsetY2 = y + radiusY;
        int offsetX1 = x + radiusX;
        int offsetX2 = x + width - radiusX;
        int rigthX = x + width;
        int bottomY = y + height;

        // An arc's bounding box is twice its radius on each axis.
        int widthX = radiusX << 1;
        int heightY = radiusY << 1;

        Graphics2D g2d = (Graphics2D) g; 

        // Antialias the edges and corners.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON); 

        
        // The stroke is restored at the end; the antialiasing hint is left on.
        Stroke saved = g2d.getStroke();
        if (thickness > 1) {
            // The wide stroke is centred on lines drawn at the outer edge, so about half of it,
            // thickness pixels, lands inside the box. A thickness of 1 keeps the caller's stroke.
            g2d.setStroke(new BasicStroke(2f*thickness));
        }
        
        // The left and top edges and both upper corners take the top color; the right and bottom
        // edges and both lower corners take the bottom color.
        g.setColor(top);
        // left edge
        g.drawLine(x, offsetY1, x, offsetY2);
        // top, left corner
        g.drawArc(x, y, widthX, heightY, 180, -90);
        // top edge
        g.drawLine(offsetX1, y, offsetX2, y);
        // top, right corner
        g.drawArc(rigthX - widthX+1, y, widthX, heightY, 90, -90);

        
        g.setColor(bottom);
        // right edge
        g.drawLine(rigthX, offsetY2, rigthX, offsetY1);
        // bottom, right corner
        g.drawArc(rigthX - widthX+1, bottomY - heightY+1, widthX, heightY, 0, -90);
        // bottom edge
        g.drawLine(offsetX1, bottomY, offsetX2, bottomY);
        // bottom, left corner
        g.drawArc(x, bottomY - heightY+1, widthX, heightY, -90, -90);
        
        
        g2d.setStroke(saved);
    }

}

package com.amazon.agui.swing.plaf.kindle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Border which draws spines of a box.
 */
public class FragmentBorder extends AbstractBorder {

    //-------------
    // Constants.
    //-------------
    /** Indicates that the left side should be drawn */
    public static int LEFT = 1;

    /** Indicates that the right side should be drawn */
    public static int RIGHT = 2;

    /** Indicates that the top side should be drawn */
    public static int TOP = 4;

    /** Indicates that the bottom side should be drawn */
    public static int BOTTOM = 8;

    /** Indicates that all sides should be drawn */
    public static int ALL = LEFT | RIGHT | TOP | BOTTOM;

    //-------------
    // Member data.
    //-------------
    private Insets insets;

    private Color outColor;

    private Color inColor;

    /**
     * A bitmask of LEFT, RIGHT, TOP and BOTTOM. Only the sides whose bit is set get an inset and
     * paint.
     */
    private int parts;

    /**
     * A thickness of 0 is accepted. It paints nothing but still reserves a 1-pixel inset, or 2
     * with an inner color.
     */
    private int thickness = 1;

    /**
     * Constructs a {@linkplain FragmentBorder} with the given parts to draw.
     * 
     * @param color
     *            the {@linkplain Color}
     * @param parts
     *            which sides to draw
     * 
     * @throws NullPointerException
     *             if color is {@code null}
     * @throws IllegalArgumentException
     *             if parts is invalid
     */
    public FragmentBorder(Color color, int parts) {
        this(color, null, parts);
    }

    /**
     * Constructs a {@linkplain FragmentBorder} with the given parts to draw
     * and desired thickness.
     * 
     * @param color
     *            the {@linkplain Color}
     * @param parts
     *            which sides to draw
     * @param thickness
     *            desired thickness (in pixels)
     * 
     * @see #setThickness(int)
     */
    public FragmentBorder(Color color, int parts, int thickness) {
        // setThickness runs after this(...) so the insets are recomputed from the new thickness.
        this(color, null, parts);
        setThickness(thickness);
    }

    /**
     * Constructs a {@linkplain FragmentBorder} with the given parts to draw.
     * 
     * @param outColor
     *            the outer border {@linkplain Color}
     * @param inColor
     *            the inner border {@linkplain Color}
     * @param parts
     *            which sides to draw
     * 
     * @throws NullPointerException
     *             if outColor is {@code null}
     * @throws IllegalArgumentException
     *             if parts is invalid
     */
    public FragmentBorder(Color outColor, Color inColor, int parts) {
        if (outColor == null) {
            throw new NullPointerException("outColor");
        }
        // This limits parts to 1..15: at least one side bit, and no bits beyond ALL.
        if (parts < LEFT || parts > ALL) {
            throw new IllegalArgumentException("parts");
        }
        this.outColor = outColor;
        this.inColor = inColor;
        this.parts = parts;
        // The insets depend on parts, thickness and inColor, so they must be rebuilt whenever one
        // of these changes.
        updateInsets();
    }

    /**
     * Update the insets depending on thickness and inColor. If thickness is
     * zero, the thickness is treated as 1.
     * <p>
     * If the inColor is null and thickness is 0 or 1, insets will be 1. If the
     * inColor is null and thickness > 1, insets will be = to thickness. If
     * inColor is not null and thickness is 0 or 1, insets will be 2. If inColor
     * is not null and thickness >1, insets will be double thickness.
     */
    private void updateInsets() {
        int m;
        if (thickness == 0) {
            // treat thickness of zero as one.
            m = 1;
        } else {
            m = 0;
        }

        if (inColor != null) {
            // With an inner color, space is reserved for two bands. Thickness 3 gives 6, and
            // thickness 0 counts as 1 and gives 2. Without an inner color the same thicknesses
            // give 3 and 1.
            m = 2 * (thickness + m);
        } else {
            m = thickness + m;
        }

        // Insets takes top, left, bottom, right in that order. Sides not in parts get 0.
        this.insets = new Insets(
                ((parts & TOP) == 0) ? 0 : m, 
                ((parts & LEFT) == 0) ? 0 : m, 
                ((parts & BOTTOM) == 0) ? 0 : m,
                ((parts & RIGHT) == 0) ? 0 : m);
    }

    /**
     * Returns the outer border {@linkplain Color}.
     */
    public Color getOutColor() {
        return this.outColor;
    }

    /**
     * Returns the inner border {@linkplain Color}.
     */
    public Color getInColor() {
        return this.inColor;
    }

    /**
     * Returns which sides will be drawn by this
     * {@linkplain FragmentBorder}.
     */
    public int getParts() {
        return this.parts;
    }

    /**
     * Returns thickness.
     * 
     * @return thickness
     * 
     * @see #setThickness(int)
     */
    public int getThickness() {
        return thickness;
    }

    /**
     * Set the thickness of this border.
     * 
     * @param thickness
     * 
     * @throws IllegalArgumentException
     *             if thickness is less than 0.
     * 
     * @see #getThickness()
     */
    public void setThickness(int thickness) {
        if (thickness < 0) {
            throw new IllegalArgumentException("Border thickness cannot be less than 0.");
        }

        this.thickness = thickness;
        updateInsets();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Insets getBorderInsets(Component c) {
        // updateInsets replaces this object rather than changing it, so a reference obtained
        // before setThickness keeps the old values.
        return this.insets;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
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
        return thickness > 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // No sides are painted when thickness is below 1, even though the insets still reserve
        // space.
        if (thickness < 1) {
            return;
        }

        ((Graphics2D) g).setStroke(new BasicStroke(1f));

        int xmin = x;
        int ymin = y;
        int xmax = x + width;
        int ymax = y + height;

        g.setColor(this.outColor);

        // fill the outer rects
        // left
        if ((this.parts & LEFT) != 0) {
            g.fillRect(xmin, ymin, this.thickness, height);
        }

        // top
        if ((this.parts & TOP) != 0) {
            g.fillRect(xmin, ymin, width, this.thickness);
        }

        // right
        if ((this.parts & RIGHT) != 0) {
            // The right band ends at the component's right edge. For x=0, width=50 and thickness=2
            // it covers 48..50.
            g.fillRect(xmax - this.thickness, ymin, this.thickness, height);
        }

        // bottom
        if ((this.parts & BOTTOM) != 0) {
            g.fillRect(xmin, ymax - this.thickness, width, this.thickness);
        }

        // nothing more to do if there is no in color.
        if (this.inColor == null) {
            return;
        }

        // fill the inner rects
        // top
        if ((this.parts & TOP) != 0) {
            // All bounds shrink by one thickness per drawn side before any inner band is painted,
            // so the inner bands sit just inside the outer ones. With LEFT|RIGHT, x=0, width=50
            // and thickness=2, the inner left band starts at 2 and the inner right band covers
            // 46..48.
            ymin += this.thickness;
            height -= this.thickness;
        }

        // bottom
        if ((this.parts & BOTTOM) != 0) {
            ymax -= this.thickness;
            height -= this.thickness;
        }

        // left
        if ((this.parts & LEFT) != 0) {
            xmin += this.thickness;
            width -= this.thickness;
        }

        // right
        if ((this.parts & RIGHT) != 0) {
            xmax -= this.thickness;
            width -= this.thickness;
        }

        g.setColor(this.inColor);

        // left
        if ((this.parts & LEFT) != 0) {
            g.fillRect(xmin, ymin, this.thickness, height);
        }

        // top
        if ((this.parts & TOP) != 0) {
            g.fillRect(xmin, ymin, width, this.thickness);
        }

        // right
        if ((this.parts & RIGHT) != 0) {
            g.fillRect(xmax - this.thickness, ymin, this.thickness, height);
        }

        // bottom
        if ((this.parts & BOTTOM) != 0) {
            g.fillRect(xmin, ymax - this.thickness, width, this.thickness);
        }
    }
}

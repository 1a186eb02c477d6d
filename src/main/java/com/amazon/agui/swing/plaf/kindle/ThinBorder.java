package com.amazon.agui.swing.plaf.kindle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.ResourceBundle;

import javax.swing.border.AbstractBorder;

/** Draws a thin (hairline) line in a rounded rectangle shape. Create a rounded
  * rectangle set the radius of 0 to use this class for a "square" rectangle.
  */
public class ThinBorder extends AbstractBorder {
  /**
   * Bit flags, combined with |. ROUND_ALL sets all four bits (0x0F).
   */
  public static int ROUND_NONE = 0;
  public static int ROUND_UPPER_LEFT = 0x01;
  public static int ROUND_UPPER_RIGHT = 0x02;
  public static int ROUND_LOWER_LEFT = 0x04;
  public static int ROUND_LOWER_RIGHT = 0x08;
  public static int ROUND_UPPER = ROUND_UPPER_LEFT | ROUND_UPPER_RIGHT;
  public static int ROUND_LOWER = ROUND_LOWER_LEFT | ROUND_LOWER_RIGHT;
  public static int ROUND_LEFT = ROUND_UPPER_LEFT | ROUND_LOWER_LEFT;
  public static int ROUND_RIGHT = ROUND_UPPER_RIGHT | ROUND_LOWER_RIGHT;
  public static int ROUND_ALL = ROUND_UPPER | ROUND_LOWER;
  /**
   * Loaded during class initialization. A missing bundle or key fails class loading.
   */
  private static ResourceBundle resourceBundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
  /** Border insets. */
  private static final Insets borderInsets = (Insets)resourceBundle.getObject("ThinBorder.insets");

  /** The horizontal diameter of the arc at each corner. */
  private int radiusX;
  /** The vertical diameter of the arc at each corner. */
  private int radiusY;
  /** Border color. */
  private Color color;
  /** Corners used for its Border shape. */
  private int roundCorners;

  // ------------------------------------------------------------------------
  // Construction
  // ------------------------------------------------------------------------
  public ThinBorder() {
    // Square corners, white, zero radii.
    this(0, 0, Color.white, ROUND_NONE);
  }

  public ThinBorder(int radiusX, int radiusY) {
    this(radiusX, radiusY, Color.white, ROUND_ALL);
  }

  public ThinBorder(int radiusX, int radiusY, Color color, int roundCorners) {
    if (radiusX < 0 || radiusY < 0) throw new IllegalArgumentException("radius");
    if (color == null) throw new NullPointerException("color");
    // Any value from 0 to ROUND_ALL is a valid combination of the four corner bits.
    if (roundCorners < ROUND_NONE || roundCorners > ROUND_ALL) throw new IllegalArgumentException("roundCorners");
    this.radiusX = radiusX;
    this.radiusY = radiusY;
    this.color = color;
    this.roundCorners = roundCorners;
  }

  // ------------------------------------------------------------------------
  // Getters/Setter
  // ------------------------------------------------------------------------
  /** Return the horizontal diameter of the arc at each corner. */
  public int getRadiusX() { return radiusX; }
  /** Return the vertical diameter of the arc at each corner. */
  public int getRadiusY() { return radiusY; }
  /** Return color */
  public Color getColor() { return color; }
  /** Return border shape. */
  public int getRoundCorners() { return roundCorners; }

  // ------------------------------------------------------------------------
  // Overrrides of AbstractBorder
  // ------------------------------------------------------------------------
  @Override
  public Insets getBorderInsets(Component component) { return borderInsets; }

  /**
   * Fills and returns the caller's object rather than the shared static insets.
   */
  @Override
  public Insets getBorderInsets(Component component, Insets insets) {
    insets.top = borderInsets.top;
    insets.left = borderInsets.left;
    insets.bottom = borderInsets.bottom;
    insets.right = borderInsets.right;
    return insets;
  }

  /** Return true if the border is opaque. This border is opaque.
    * @return true */
  @Override
  public boolean isBorderOpaque() { return true; }

  @Override
  public void paintBorder(Component component, Graphics g, int x, int y, int w, int h) {
    draw(g, x, y, w, h, color);
  }

  /** Draw the border with the specified color.
    * <P>
    * The shape of this border, x, y, w, h represent the drawing pixels for the border
    * (width - 1, height - 1)
    *
    * @param g the graphic context
    * @param x The x coordinate of the border
    * @param y The y coordinate of the border
    * @param width The width of the border
    * @param height Height of the border
    * @param color The color of the border
    */
  protected void draw(Graphics g, int x, int y, int width, int height, Color color) {
    // Outline drawing covers the pixel at the far coordinate, so the last column and row are
    // x+width-1 and y+height-1.
    width--;
    height--;

    // Arcs are capped at half the size so two arcs on one side never overlap. Example: width 20
    // becomes 19, 19>>1 is 9, so radiusX 12 gives arcW 9. With zero radii the lines run full
    // length.
    int arcW = width >> 1 > radiusX ? radiusX : width >> 1;
    int arcH = height >> 1 > radiusY ? radiusY : height >> 1;

    // x0/x1 and xL/xR are the ends of the horizontal lines. y0/yL and y1/yR are the ends of the
    // vertical lines.
    int x0 = x, y0 = y + height, x1 = x + width, y1 = y0;
    int xL = x, yL = y, xR = x1, yR = y;

    // Each line end moves in by the arc size exactly when the arc meeting that end is drawn, so
    // lines and arcs join.
    if ((roundCorners & ROUND_UPPER_LEFT) != 0) {
      x0 += arcW;
      yL += arcH;
    }
    if ((roundCorners & ROUND_UPPER_RIGHT) != 0) {
      x1 -= arcW;
      yR += arcH;
    }
    if ((roundCorners & ROUND_LOWER_LEFT) != 0) {
      xL += arcW;
      y0 -= arcH;
    }
    if ((roundCorners & ROUND_LOWER_RIGHT) != 0) {
      xR -= arcW;
      y1 -= arcH;
    }

    int diameterW = arcW << 1;
    int diameterH = arcH << 1;

    // The cast requires a Graphics2D context.
    g.setColor(color);
    ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    g.drawLine(x, y0, x, yL);  // left
    if ((roundCorners & ROUND_UPPER_LEFT) != 0)
      g.drawArc(x, y, diameterW, diameterH, 180, -90); // upper left

    g.drawLine(x0, y, x1, y);  // upper
    if ((roundCorners & ROUND_UPPER_RIGHT) != 0)
      g.drawArc(x + width - diameterW + 1, y, diameterW, diameterH, 90, -90); // upper right

    g.drawLine(x + width, y1, x + width, yR);  // right
    if ((roundCorners & ROUND_LOWER_RIGHT) != 0)
      g.drawArc(x + width - diameterW + 1, y + height - diameterH + 1, diameterW, diameterH, 0, -90); // lower right

    g.drawLine(xL, y + height, xR, y + height);  // lower
    if ((roundCorners & ROUND_LOWER_LEFT) != 0)
      g.drawArc(x , y + height - diameterH + 1, diameterW, diameterH, -90, -90); // lower left
  }
}

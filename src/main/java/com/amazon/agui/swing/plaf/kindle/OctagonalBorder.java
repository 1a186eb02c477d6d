package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.KindleColor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;

import javax.swing.border.AbstractBorder;

/**
 * An octagonal border that can fill a background region outside the
 * octagon with a ribbon color.
 * <p>
 * OctagonalBorder extends {@link javax.swing.border.AbstractBorder}.
 * The insets cover the corner size plus the ribbon width, and the
 * border reports itself as opaque.
 */
public class OctagonalBorder extends AbstractBorder
{
  /**
   * The default edge color for the octagon, {@code black}.
   */
  public static final Color EDGE_COLOR = Color.black;
  /**
   * The default ribbon color for the region outside the octagon,
   * {@code KindleColor.lightGray}.
   */
  public static final Color RIBBON_COLOR = KindleColor.lightGray;
    
  /**
   * Set once in the constructor and handed out as-is by getBorderInsets(Component). The
   * two-argument overload copies its values instead.
   */
  private final Insets insets = new Insets(0, 0, 0, 0);
  
  private int cornerX;
  private int cornerY;
  private int ribbonWidth;
  private Color edgeColor;
  private Color ribbonColor;

  /**
   * Create an octagonal border with a corner of 4, a ribbon width of 4,
   * edge color black, and ribbon color {@code KindleColor.lightGray}.
   */
  public OctagonalBorder()
  {
    this(4, 4, 4, EDGE_COLOR, RIBBON_COLOR);
  }
  
  /**
   * Create an octagonal border with the specified corner, edge color, ribbon
   * width, and ribbon color.
   * @param cornerX the horizontal magnitude of an octagonal corner 
   * @param cornerY the vertical magnitude of an octagonal corner 
   * @param ribbonWidth the width of a border around the octagon that is 
   *        filled with the ribbon color
   * @param edgeColor the color of the edges of the octagon
   * @param ribbonColor the color of the ribbon region around the octagon
   * @throws IllegalArgumentException if a corner < 0
   * @throws IllegalArgumentException if ribbonWidth < 0
   * @throws NullPointerException if a color is null
   */
  public OctagonalBorder(final int cornerX, 
                         final int cornerY, 
                         final int ribbonWidth,
                         final Color edgeColor, 
                         final Color ribbonColor)
  {
    super();

    if (cornerX < 0 || cornerY < 0)
      throw new IllegalArgumentException("corner < 0");
      
    if (ribbonWidth < 0)
      throw new IllegalArgumentException("ribbonWidth < 0");
    
    if (edgeColor == null || ribbonColor == null)
      throw new NullPointerException("color");
    
    // Each side reserves the corner plus the ribbon, so the defaults give 4 + 4 = 8 pixels on
    // every side.
    this.insets.top = this.insets.bottom = cornerY + ribbonWidth;
    this.insets.left = this.insets.right = cornerX + ribbonWidth;
    this.cornerX = cornerX;
    this.cornerY = cornerY;
    this.ribbonWidth = ribbonWidth;
    this.edgeColor = edgeColor;
    this.ribbonColor = ribbonColor;
  }

  /**
   * Return the width of the bevel or magnitude of the octagonal corner.
   * 
   *
   * @return the width of the octagonal corner
   */
  public int getCornerX()
  {
  return this.cornerX;
  }

  /**
   * Return the height of the bevel or magnitude of the octagonal corner.
   * 
   *
   * @return the height of the octagonal corner
   */
  public int getCornerY()
  {
  return this.cornerY;
  }

  /**
   * Return the edge color of the octagon.
   * 
   *
   * @return the edge color
   */
  public Color getEdgeColor()
  {
  return this.edgeColor;
  }

  /**
   * Return the ribbon color of the region surrounding the octagon.
   * 
   *
   * @return the ribbon color
   */
  public Color getRibbonColor()
  {
  return this.ribbonColor;
  }

@Override
public Insets getBorderInsets(Component c) {
  return this.insets;
}
  
@Override
public Insets getBorderInsets(Component c, Insets insets) {
  insets.top = this.insets.top;
  insets.left = this.insets.left;
  insets.bottom = this.insets.bottom;
  insets.right = this.insets.right;

  return insets;
}

@Override
public boolean isBorderOpaque() {
  return true;
}

/**
 * Paint the border for the specified component with the specified position
 * and size.
 * 
 * {@inheritDoc}
 */
@Override
public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
{
  // Turns the sizes into last-pixel offsets. drawLine paints both endpoints, so x + width must be
  // the rightmost column inside the component; a width of 100 ends at x + 99.
  width--;
  height--;

  // the ribbon is dropped when either corner has to shrink below zero
  int lineW = this.ribbonWidth;

  // The full corner is kept only while half the width exceeds corner plus ribbon; otherwise it
  // shrinks to half the width minus the ribbon. A width of 10 with corner 4 and ribbon 4 gives 5 -
  // 4 = 1.
  int offsetX = (width >> 1) > (this.cornerX + this.ribbonWidth) ? 
                                  this.cornerX : 
                                  (width >> 1) - this.ribbonWidth;
  // A negative offset means the ribbon alone is wider than half the border, so the ribbon is
  // dropped and the corner flattened to 0.
  lineW = offsetX < 0 ? 0 : lineW;
  offsetX = offsetX < 0 ? 0 : offsetX;

  int offsetY = ((height >> 1) > this.cornerY + this.ribbonWidth) ? 
                                  this.cornerY : 
                                  (height >> 1) - this.ribbonWidth;
  // This only ever clears lineW, so a ribbon dropped by the horizontal check stays dropped.
  lineW = offsetY < 0 ? 0 : lineW;
  offsetY = offsetY < 0 ? 0 : offsetY;

  Polygon octagon = createOctagon(x, y, width, height, offsetX, offsetY);

  // The ribbon is painted first so the edge lines drawn next stay on top of it.
  if (lineW > 0)
  {
    g.setColor(this.ribbonColor);
    paintRibbon(g, octagon, width, height, offsetX, offsetY, lineW);
  }
  
  g.setColor(this.edgeColor);
  // j wraps to 0 on the last pass, so the eighth line joins vertex 7 back to vertex 0 and closes
  // the outline.
  for (int i = 0, j = 1; i < octagon.xpoints.length; i++, j++)
  {
    if (j >= octagon.xpoints.length)
      j = 0;

    g.drawLine(octagon.xpoints[i],
               octagon.ypoints[i],
               octagon.xpoints[j],
               octagon.ypoints[j]);
  }
}

/**
 * Generate an octagon on the specified rectangle with the specified corners.
 * 
 *
 * @param x the x-position of the rectangle
 * @param y the y-position of the rectangle
 * @param width the width of the rectangle
 * @param height the height of the rectangle
 * @param offsetX the horizontal size of each corner
 * @param offsetY the vertical size of each corner
 * @return the newly created octagon polygon
 */
private static Polygon createOctagon(final int x, final int y, final int width, final int height,
                                     final int offsetX, final int offsetY)
{
  // paintRibbon indexes these vertices, so their order is fixed: 0,1 are the left edge (bottom,
  // then top), 2,3 the top edge, 4,5 the right edge (top, then bottom), 6,7 the bottom edge
  // (right, then left). With zero offsets, neighbouring vertices coincide and the shape is a plain
  // rectangle.
  final int[] octaX = new int[8];
  final int[] octaY = new int[8];

  // left 2
  octaX[0] = x;
  octaY[0] = y + height - offsetY;
  octaX[1] = x;
  octaY[1] = y + offsetY;

  // top 2
  octaX[2] = x + offsetX;
  octaY[2] = y;
  octaX[3] = x + width - offsetX;
  octaY[3] = y;

  // right 2
  octaX[4] = x + width;
  octaY[4] = octaY[1];
  octaX[5] = octaX[4];
  octaY[5] = octaY[0];

  // bottom 2
  octaX[6] = octaX[3];
  octaY[6] = y + height;
  octaX[7] = octaX[2];
  octaY[7] = octaY[6];

  return new Polygon(octaX, octaY, octaX.length);
}

/**
 * Fills a band lineW pixels deep just inside each edge of the octagon: rectangles along the four
 * straight edges and parallelograms along the four diagonals.
 */
private static void paintRibbon(final Graphics g, final Polygon octagon,
                                final int width, final int height,
                                final int offsetX, final int offsetY, final int lineW)
{
  int x[] = octagon.xpoints;
  int y[] = octagon.ypoints;
  
  // One more than the band depth, because the edge column itself is included; a lineW of 4 fills 5
  // pixels.
  final int w1p = lineW + 1;
  // Inclusive length of the top and bottom straight edges, x[3] - x[2] + 1. A width of 99 with
  // offset 4 gives 92.
  final int w2p = width - (offsetX << 1) + 1;
  final int h1p = height - (offsetY << 1) + 1;
  
  // quadrilateral fill
  g.fillRect(x[1], y[1], w1p, h1p);// left
  g.fillRect(x[2], y[2], w2p, w1p);// top
  // Starts lineW left of the right edge so the rectangle ends on the edge column. The bottom band
  // likewise starts lineW above the bottom edge.
  g.fillRect(x[4] - lineW, y[4], w1p, h1p); // right
  g.fillRect(x[7], y[7] - lineW, w2p, w1p); // bottom

  // triangular fill
  // top-left
  int ribbonL[] = {x[1], x[2], x[2] + lineW, x[1] + lineW};
  // Each corner piece spans the diagonal edge and a copy of it moved lineW inward on both axes.
  // The signs of the shifts point into the octagon.
  int ribbonT[] = {y[1], y[2], y[2] + lineW, y[1] + lineW};
  g.fillPolygon(new Polygon(ribbonL, ribbonT, ribbonL.length));
  // top-right
  ribbonL = new int[] { x[3], x[4], x[4] - lineW, x[3] - lineW };
  ribbonT = new int[] { y[3], y[4], y[4] + lineW, y[3] + lineW };
  g.fillPolygon(new Polygon(ribbonL, ribbonT, ribbonL.length));
  // bottom-right
  ribbonL = new int[] { x[5], x[6], x[6] - lineW, x[5] - lineW };
  ribbonT = new int[] { y[5], y[6], y[6] - lineW, y[5] - lineW };
  g.fillPolygon(new Polygon(ribbonL, ribbonT, ribbonL.length));
  // bottom-left
  ribbonL = new int[] { x[7], x[0], x[0] + lineW, x[7] + lineW };
  ribbonT = new int[] { y[7], y[0], y[0] - lineW, y[7] - lineW };
  g.fillPolygon(new Polygon(ribbonL, ribbonT, ribbonL.length));
}
}

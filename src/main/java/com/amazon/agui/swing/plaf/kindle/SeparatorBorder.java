package com.amazon.agui.swing.plaf.kindle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.border.AbstractBorder;

/** Draws a border that in the form of a horizontal line under a component like a book
  * on a bookshelf. A separator border should be drawn only for nonempty components.
  * However, the vertical space should be provided even for empty components.
  * Domain of discourse: graphics.
  */
public class SeparatorBorder extends AbstractBorder {
  /** Separator border color. */
  private Color borderColor;
  /** Separator border thickness in graphics units. */
  private int thickness = KindleSwingUtilities.pixelsFromPoints(1.02f);
  /** Left inset in graphics units. */
  private int leftInset = KindleSwingUtilities.pixelsFromPoints(6.79f);
  /** Right inset in graphics units. */
  private int rightInset = KindleSwingUtilities.pixelsFromPoints(6.79f);

  // ------------------------------------------------------------------------
  // Construction
  // ------------------------------------------------------------------------
  /** Initializes separator border instance. */
  public SeparatorBorder(final Color color, final int thickness) {
    // Neither argument is checked. A thickness below 1 suppresses both painting and the bottom
    // inset.
    borderColor = color;
    this.thickness = thickness;
  }

  // ------------------------------------------------------------------------
  // getters/setters
  // ------------------------------------------------------------------------
  /** Sets the insets for the left and right side of the separator.
    * @param left
    * @param right
    */
  public void setSeparatorInsets(final int left, final int right) {
    // Negative insets are rejected before either field changes, so a failed call leaves both
    // insets as they were.
    if (left < 0 || right < 0)
      throw new IllegalArgumentException("Separator insets cannot be negative");
    else
      leftInset = left;
      rightInset = right;
  }

  /** Sets the thickness of the border. This method can be used to adjust the
    * height of the separator on-the-fly.
    * @param pixels
    */
  public void setThickness(final int pixels) {
    // Not validated. Zero or negative values make paintBorder draw nothing and getBorderInsets
    // reserve no space.
    thickness = pixels;
  }

  /** Sets the thickness of the border as specified in points. This method can
    * be used to adjust height of the separator on-the-fly.
    * @param points
    */
  public void setThickness(final float points) {
    // Converted to pixels, then stored through the int overload.
    setThickness(KindleSwingUtilities.pixelsFromPoints(points));
  }

  /** Return the thickness of the border.
    * @return border thickness
    */
  public int getThickness() { return thickness; }

  /** Returns the left inset.
    * @return left inset
    */
  public int getLeftInset() { return leftInset; }

  /** Returns the right inset.
    * @return right inset
    */
  public int getRightInset() { return rightInset; }

  /** Sets the insets for the left and right side of the separator as specified
    * in points.
    * @param left
    * @param right
    */
  public void setSeparatorInsets(final float left, final float right) {
    // Both values are converted first and then pass through the int overload, so its negativity
    // check applies to the converted pixels.
    setSeparatorInsets(KindleSwingUtilities.pixelsFromPoints(left), KindleSwingUtilities.pixelsFromPoints(right));
  }

  // ------------------------------------------------------------------------
  // Overrrides of AbstractBorder
  // ------------------------------------------------------------------------
  @Override
  public Insets getBorderInsets(final Component c) {
    // Space for the line is reserved even when nothing is painted. A negative thickness is clamped
    // so the component never gets a negative inset.
    return new Insets(0, 0, thickness > 0 ? thickness : 0, 0);
  }

  @Override
  public void paintBorder(final Component c, final Graphics g,
                          final int x, final int y, final int width, final int height) {
    // Note that the width and height params are the edges of the border and not the width and height of the component.

    // draw the line below c.
    if (thickness < 1) return;
    Graphics2D g2d = (Graphics2D)g;
    // The previous stroke is saved and restored at the end so the change does not carry into later
    // painting on the same Graphics.
    Stroke oldStroke = g2d.getStroke();
    g2d.setStroke(new BasicStroke(1.0f));
    g.setColor(borderColor);
    // The line sits in the last thickness rows and is shortened by both insets. Example: width
    // 100, insets 7 and 7, thickness 1 gives x+7, 86 wide, on row y+height-1.
    g.fillRect(x + leftInset, y + height - thickness, width - rightInset - leftInset, thickness);
    g2d.setStroke(oldStroke);
  }
}

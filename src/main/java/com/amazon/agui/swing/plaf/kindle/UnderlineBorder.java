package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.KindleColor;
import com.sun.java.swing.UIManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.border.AbstractBorder;

/**
  * A Border that draws an underline which one edge of the component.
  * <P>
  * NOTE: The bottom edge is expaned to the width of default minimum size even if
  *       a component's actual label length is less than that. The left and right
  *       borders are the same length.
  *       Note that current implementation does not support the mix of marked and
  *       non-marked text lines. Both marked text line and dot underline are drawn
  *       with the same alignment and length. For mix of marked and non-marked text
  *       lines, it is recommened to set different margins to both dot underline 
  *       and text lines. 
  *
  * <pre>
  *  +-----+ ~ ~ ~ ~ ~ ~ ~
  *  | ABC | (line gap for text lines)
  *  +-----+ ~ ~ ~ ~ ~ ~ ~
  *  -~-~-~--(~-~-~-~-~-~-)-- (dot line : default thickness is 1)
  *      ===(===========)==  (mark line: default thickness is 4, "===" means mark = black)
  * </pre>
  */
public class UnderlineBorder extends AbstractBorder {
  /** Default dot line color (default is light gray). Can be overriden by constructor. */
  public static final Color DOT_LINE_COLOR = KindleColor.lightGray;

  /** Default mark color (default is black). Can be overriden by constructor. */
  public static final Color MARK_LINE_COLOR = Color.black;

  /** Returned by getBorderInsets(). */
  private final Insets insets = new Insets(0,0,0,0);
  
  /** Dot border height in pixels. Default is 1. Can be overriden by constructor. */
  private int dotLineWidth;
  /** Mark line height in pixels. Default is 4.  Can be overriden by constructor. */
  private int markLineWidth;
  
  /** Dot border color. Default is light gray. Can be overriden by constructor. */
  private Color dotLineColor;
  /** Mark color. Default is black. Can be overriden by constructor. */
  private Color markColor;

  //-------
  // margin <0 (common underline width must be in range e.g. 20 ~ 40)
  //   +-----+ ~ ~ ~ ~ ~ ~ ~ ~
  //   | ABC | 
  //   +-----+ ~ ~ ~ ~ ~ ~ ~ ~.. common dot underline
  //  -~-~-~-~-~-~-~-~-~-~-
  //       ===============.. adjusted Mark
  //  -----------------
  //  (long dot underline for text line)
  // margin = 0
  //   +-----+
  //   | ABC | 
  //   +-----+
  //  -~-~-~-
  //  ===
  private int margin = -1;
  
  // ------------------------------------------------------------------------
  // Construction
  // ------------------------------------------------------------------------
  public UnderlineBorder() {
    // Dot line 1 pixel, mark 4 pixels. Margin stays -1, which selects the centred indent in
    // paintBorder.
    this(1, DOT_LINE_COLOR, 4, MARK_LINE_COLOR);
  }

  public UnderlineBorder(int dotLineWidth, Color dotLineColor, int markLineWidth, Color markColor) {
    if (dotLineColor == null || markColor == null) throw new NullPointerException("color");
    if (dotLineWidth < 1 || markLineWidth < 1)  throw new IllegalArgumentException("width");
    // Reserves room for both lines stacked, e.g. 1 + 4 = 5 pixels. It is reserved even when no
    // mark is drawn, so layout does not shift on selection.
    insets.bottom = dotLineWidth + markLineWidth;
    this.dotLineWidth = dotLineWidth;
    this.dotLineColor = dotLineColor;
    this.markLineWidth = markLineWidth;
    this.markColor = markColor;
  }

  /**
   * Only this constructor sets a margin, and it must be 0 or more. The -1 default is reachable
   * only through the other constructors.
   */
  public UnderlineBorder(int dotLineWidth, Color dotLineColor, int markLineWidth, Color markColor, int margin) {
    this(dotLineWidth, dotLineColor, markLineWidth, markColor);
    
    if(margin < 0)
     throw new IllegalArgumentException("margin");
    else
     this.margin = margin;
  }
  
  // ------------------------------------------------------------------------
  // Getters/Setters
  // ------------------------------------------------------------------------
  /** Getter for dotLineWidth. */
  public int getDotLineWidth() { return dotLineWidth; }
  
  /** Getter for dotLineColor. */
  public Color getDotLineColor() { return dotLineColor; }
  
  /** Getter for markLineWidth. */
  public int getMarkLineWidth() { return markLineWidth; }
  
  /** Getter for markColor. */
  public Color getMarkColor() { return markColor; }
  
  /** Getter for margin. */
  public int getMargin() { return margin; }
  
  // ------------------------------------------------------------------------
  // Overrrides of AbstractBorder
  // ------------------------------------------------------------------------
  /** {@inheritDoc} */
  @Override
  public Insets getBorderInsets(Component c) {
    // Returns this border's own instance. Callers must not modify it, since paintBorder reads
    // insets.bottom.
    return insets;
  }

  /** {@inheritDoc} */
  @Override
  public Insets getBorderInsets(Component c, Insets i) {
    i.top = insets.top;
    i.left = insets.left;
    i.bottom = insets.bottom;
    i.right = insets.right;
    return i;
  }

  /** Return true if the border is opaque.
    * @return true */
  @Override
  public boolean isBorderOpaque() { return true; }

  /** Draw a dot underline border and/or mark its bottom edge of specified 
    * component c.
    * If a specified component is selected, draw its bottom edge in a mark
    * color (thicker and darker) as an indication of selection for toggle.
    * Draw a dotted line at the bottom edge of c even if it is disabled.
    *
    * Note: The bottom edge underline is drawn with the actual width of default
    * minimum size of c even if the actural label length of c is less than that.
    */
  @Override
  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    // Throws ClassCastException unless c is an AbstractButton.
    ButtonModel model = ((AbstractButton) c).getModel();

    // Decide which color to draw dot line with.
    Color lc;
    // Decide which color to draw mark with.
    Color mc;
    boolean drawMark;
    if (model.isEnabled()) {
      lc = dotLineColor;
      mc = markColor;
      // override mark if armed or selected (and focused).
      AbstractButton b = ((AbstractButton) c);
      // Enabled buttons show the mark when armed, selected, or focused with focus painting on.
      drawMark = model.isArmed() || model.isSelected() || (b.isFocusPainted() && b.hasFocus());
    } else { // disabled, inactive or undecorated
      String colorName;
      // Order matters: JRadioButtonMenuItem and JCheckBoxMenuItem extend JMenuItem, so they must
      // be tested before it.
      if (c instanceof JButton) {
        colorName = "Button.disabledText";
      } else if (c instanceof JToggleButton) {
        colorName = "ToggleButton.disabledText";
      } else if (c instanceof JRadioButtonMenuItem) {
        colorName = "RadioButtonMenuItem.disabledForeground";
      } else if (c instanceof JCheckBoxMenuItem) {
        colorName = "CheckBoxMenuItem.disabledForeground";
      } else if (c instanceof JMenuItem) {
        colorName = "MenuItem.disabledForeground";
      } else {
        colorName = "UNKNOWN.disabledText";
      }
      // UIManager.getColor returns null when the key has no color. That case is handled below.
      lc = UIManager.getColor(colorName);
      mc = lc;
      
      if (lc == null) {
        // Fall back to the configured colors when no disabled color is mapped.
        lc = dotLineColor;
        mc = markColor;
      }
      // Even a disabled menu item participates in the mark state.
      // (Enabled menu items follow the "armed" determination above.)
      drawMark = model.isSelected();
    }

    // Compute the amount we should indent the dot and mark lines
    int leftX;
    if(margin < 0) //no constant margin was specified
     {
       //Note: mostly used for common underline with margin smaller than center position
       // regardless of the component width (default UI minimum size)
       // i.e. margin < width - preferred.width / 2
       // e.g.  Common long underlines for text blocks.
       leftX = (w - c.getPreferredSize().width) >> 1;
       if (leftX < 0)
         leftX = 0; // w is smaller than preferred with
     }
    else //use user specified margin value
     leftX = margin;

    // Calculate the left and right edges including the margin
    int x0 = x + leftX;
    // x1 is the last pixel drawn, so the span is x1 - x0 + 1 pixels wide.
    int x1 = x + w - 1 - leftX;
    // Draw from the top of the bottom block to the bottom of the line.
    int dotY = y + h - insets.bottom + (dotLineWidth >> 1);
    
    // set the dot line (composed only from each pixel)
    g.setColor(lc);
    ((Graphics2D) g).setStroke(new BasicStroke(dotLineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
                          1.0f, new float[] { 1.0f }, 0.f));
    // draw the dot line
    g.drawLine(x0, dotY, x1, dotY);
    // draw a mark on dot line
    if (drawMark) {
      g.setColor(mc);
      // The mark fills the rows directly below the dot line, down to the bottom. Example: bottom
      // inset 5 with dot 1 fills rows y+h-4 to y+h-1.
      g.fillRect(x0, y + h - insets.bottom + dotLineWidth,  x1 - x0 + 1, markLineWidth);
    }
  }
}

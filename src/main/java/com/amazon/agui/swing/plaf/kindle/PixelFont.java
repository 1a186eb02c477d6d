package com.amazon.agui.swing.plaf.kindle;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

/**
 * A font sized with pixels instead of points. 
 * The underlying font is created with the point size converted from the pixel size,
 * which may introduce rounding error.
 * 
 * Methods of {@link Font} that are not overridden here, such as the
 * {@code deriveFont} and {@code createFont} variants, ignore the pixel size.
 * 
 * {@link #getAttributes()} reports the pixel size. 
 * 
 * The {@link #toString()} method reflects the pixel size in the string version rather than a point size.
 */
public class PixelFont extends Font 
{
  /**
   * The screen resolution used to convert between pixels and points.
   */
  public static final float CONVERSION_SCREEN_RESOLUTION = 167f;
  
  /**
   * Reported by getSize and getSize2D in place of the point size given to Font.
   */
  private final int pixelSize;

  public static int convertToPointFontSize(int pixelSize)
  { 
    // Floors the point size but never returns 0 for a nonzero input. 20 px gives 8.6 pt, stored as
    // 8; 1 px gives 0.43, raised to 1.
    return pixelSize == 0 ? 
     0 : Math.max((int)Math.floor(pixelsToPoints(pixelSize)), 1);
  }
  
  static float pixelsToPoints(int pixelSize)
  { 
      // 72 points per inch against CONVERSION_SCREEN_RESOLUTION pixels per inch.
      return (float)pixelSize * 72f / CONVERSION_SCREEN_RESOLUTION;
  }

  static int pointsToPixels(int pointSize)
  { 
    // Also floored, so a round trip loses size: 8 pt gives 18 px, not the 20 px it came from.
    return pointSize == 0 ? 
      0 : Math.max((int)Math.floor(pointSize * CONVERSION_SCREEN_RESOLUTION / 72.), 1);
  }
  
  public PixelFont(String name, int style, int pixelSize) 
  {
    super(name, style, convertToPointFontSize(pixelSize));
    this.pixelSize = pixelSize;
  }

  public PixelFont(Font font)
  { 
    super(font.getName(), font.getStyle(), font.getSize());
    // super() must come first, so a PixelFont argument is only rejected after construction has
    // begun. Its getSize would be a pixel size, not points.
    if (font instanceof PixelFont)
    {
      throw new IllegalArgumentException("Can only create a pixel font from a non-pixel font");
    }
    this.pixelSize = pointsToPixels(font.getSize());//rounding loses information
  }

  public static PixelFont createUnroundedFont(PixelFont pixelFont)
  {
    return new PixelFont( pixelFont, true );
  }
    
  /**
   * Create a cloned pixel font from its prototype.
   * Its size will not be rounded.
   * @param pixelFont the prototype
   * @param unrounded - here as a hint
   */
  private PixelFont( PixelFont pixelFont, boolean unrounded )
  {
    // getSize of the prototype is its pixel size. It is converted to points as a float without
    // flooring, so 20 px becomes about 8.62 pt instead of 8.
    super( updateSizeAttribute( pixelFont.getAttributes(), pixelsToPoints(pixelFont.getSize())));
    pixelSize = pixelFont.getSize();
  }
  
  /**
   * Set the font's size attribute to the specified size.
   * @param attributes the attributes to convert
   * @param pixelSize the size to use. This does not automatically 
   * get converted to points.
   * @return updated attributes
   */
  public static Map updateSizeAttribute(Map attributes, float pixelSize)
  {
      // Writes into the map it is given and returns that same map.
      attributes.put(TextAttribute.SIZE, new Float(pixelSize));
      return attributes;
  }
  
  @Override
  public int getSize()
  {
    return pixelSize;
  }
  
  @Override
  public float getSize2D()
  {
    return pixelSize;
  }
  
  @Override
  public Map getAttributes() 
  {
    return updateSizeAttribute(super.getAttributes(), getSize2D());
  }
  
  @Override
  public String toString()
  {
      // Replaces the text between "size=" and the next "]" with the pixel size. If either is
      // absent, the Font text is kept unchanged.
      StringBuffer buf = new StringBuffer(super.toString());
      String sizeSubString = "size=";
      int matchIdx = buf.indexOf(sizeSubString);
      int matchStart = matchIdx+sizeSubString.length();
      if (matchIdx >= 0)
      {
          //find terminating ]
          int matchEnd=buf.indexOf("]",matchStart);
          if (matchEnd > matchIdx)
          {
              buf.replace(matchStart, matchEnd, Integer.toString(pixelSize) );
          }
              
      }
      return buf.toString();
  }

}

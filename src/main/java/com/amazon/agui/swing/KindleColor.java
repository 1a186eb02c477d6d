/*
 * Defines a fixed palette of shared gray-scale Color constants for the Kindle Swing components,
 * from white through fourteen grays to black, plus lower-case aliases that reuse the same
 * instances rather than creating new ones.
 */
package com.amazon.agui.swing;

import java.awt.Color;

public class KindleColor 
{
  /**
   * Shades of gray, numbered from light to dark.
   * Values for "#FFFFFF .. #000000" in hex are -1 .. -16777216 respectively in decimal
   */
  public final static Color WHITE = new Color( -1 );
  /**
   * Color(int) uses only the low 24 bits as RGB and makes the color fully opaque, so the negative
   * values here do not make any shade transparent.
   */
  public final static Color GRAY_01 = new Color( -1118482 );
  public final static Color GRAY_02 = new Color( -2236963 );
  public final static Color GRAY_03 = new Color( -3355444 );
  public final static Color GRAY_04 = new Color( -4473925 );
  public final static Color GRAY_05 = new Color( -5592406 );
  public final static Color GRAY_06 = new Color( -6710887 );
  public final static Color GRAY_07 = new Color( -7829368 );
  public final static Color GRAY_08 = new Color( -8947849 );
  public final static Color GRAY_09 = new Color( -10066330 );
  public final static Color GRAY_10 = new Color( -11184811 );
  public final static Color GRAY_11 = new Color( -12303292 );
  public final static Color GRAY_12 = new Color( -13421773 );
  public final static Color GRAY_13 = new Color( -14540254 );
  public final static Color GRAY_14 = new Color( -15658735 );
  
  public final static Color BLACK = new Color( -16777216 );
  
  /**
   * These aliases are the same objects as GRAY_05 and GRAY_10, so an identity comparison matches
   * under either name; KindleCell draws its separator in lightGray.
   */
  public final static Color lightGray = GRAY_05;
  public final static Color darkGray = GRAY_10;
  
  public final static Color white = WHITE;
  public final static Color black = BLACK;
}

// KindleColor

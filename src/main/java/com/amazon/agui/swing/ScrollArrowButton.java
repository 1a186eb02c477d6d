/*
 * A button that paints its own face: a filled background shaped by its border and a centered arrow
 * drawn by a ScrollArrowIcon, with foreground and background swapped while pressed or selected.
 * Colors, border, margin and the minimum and preferred widths come from look-and-feel entries
 * named by the property prefix. The size methods report a square of those widths plus the insets.
 * The button is kept out of focus traversal.
 */
package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.RoundBorder;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.BorderUIResource;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.border.Border;

public class ScrollArrowButton extends AbstractButton implements SwingConstants {
  
  protected ScrollArrowIcon mArrow;

  protected int mMinWidth;

  protected int mPrefWidth;
  
  private static final String PROPERTY_PREFIX = "ScrollArrowButton."; 
  /**
   * Called from the constructor, so an override runs before the subclass's own fields are
   * initialized and must not rely on them.
   */
  protected String getPropertyPrefix() {
      return PROPERTY_PREFIX;
  }

  /**
   * Takes the button delegate from the look and feel, as the platform factory maps every
   * AbstractButton; init calls this from the constructor.
   */
  public void updateUI() {
    setUI((ButtonUI) UIManager.getUI(this));
  }

  public String getUIClassID() {
    // The standard button delegate ID, so the look and feel supplies its usual button UI for this
    // class.
    return "ButtonUI";
  }

  public ScrollArrowButton( int direction ) {
      // No text or icon is given; the arrow is painted directly in paintComponent instead of being
      // the button's icon.
      init( null, null );
      setModel( new DefaultButtonModel() );
      setOpaque( false );
      mArrow = new ScrollArrowIcon( direction );
      String propertyPrefix = getPropertyPrefix();
      // If any lookup throws, the remaining ones are skipped and later fields keep their defaults,
      // so both widths can stay 0.
      try {
	  setBackground( UIManager.getColor( propertyPrefix + "background" ) );
	  setForeground( UIManager.getColor( propertyPrefix + "foreground" ) );
	  setBorder( UIManager.getBorder( propertyPrefix + "border" ) );
	  setMargin( UIManager.getInsets( propertyPrefix + "margin" ) );
	  mMinWidth = UIManager.getInt( propertyPrefix + "minWidth" );
	  mPrefWidth = UIManager.getInt( propertyPrefix + "prefWidth" );
      } catch( Exception e ) {
      }
  }
  
  public int getDirection() {
      return mArrow.getDirection();
  }

  public void setDirection( int direction ) {
      mArrow.setDirection( direction );
  }
  
  /**
   * The arrow box is half the smaller inner side, centered in the inner area. For a 40x30 button
   * with insets of 2, the inner area is 36x26, length is 13, and the arrow is placed at (2 + 11, 2
   * + 6).
   */
  public void paintComponent( Graphics graphics ) {
      Dimension d = getSize();
      Insets insets = getInsets();
      d.width -= insets.left + insets.right;
      d.height -= insets.top + insets.bottom;
      int length = Math.min( d.width, d.height ) / 2;
      mArrow.setIconWidth( length );
      mArrow.setIconHeight( length );
      int arrowX = ( d.width - length ) / 2;
      int arrowY = ( d.height - length ) / 2;
      Graphics2D g2d = ( Graphics2D ) graphics;
      Composite oldComposite = g2d.getComposite();
      g2d.setComposite( AlphaComposite.SrcOver );
      // Setting the system property buttons.noxor to true turns off the swap, so pressed and
      // selected buttons look like normal ones.
      boolean colorInvert =
	  ( getModel().isPressed() || getModel().isSelected() ) &&
	  ( !Boolean.getBoolean( "buttons.noxor" ) );
      graphics.setColor( colorInvert ? getForeground() : getBackground() );
      paintBackground( graphics );
      graphics.setColor(
	  colorInvert ? getBackground() : getForeground()
      );
      mArrow.paintIcon(
	  this, graphics, arrowX + insets.left, arrowY + insets.top
      );
      // The caller's composite is put back so later painting on the same Graphics is unaffected.
      g2d.setComposite( oldComposite );
  }

  /**
   * Fills the whole component, insets included. For a compound border only the outside border
   * decides the shape, and the arc is twice the radius, so a radius of 5 gives an arc of 10.
   */
  protected void paintBackground( Graphics graphics ) {
      Border border = null;    
      Dimension d = getSize();
      if( ( border = getBorder() ) instanceof BorderUIResource.CompoundBorderUIResource ) {
	  border = ( ( BorderUIResource.CompoundBorderUIResource )border ).getOutsideBorder();    
	  if( border instanceof  RoundBorder ) {
	      int arcWidth = ( ( RoundBorder )border ).getRadiusX() << 1;
	      int arcHeight = ( ( RoundBorder )border ).getRadiusY() << 1;
	      graphics.fillRoundRect(
		  0, 0, d.width, d.height, arcWidth, arcHeight
	      );
	  } else {
	      graphics.fillRect(
		  0, 0, d.width, d.height 
	      );
	  }
      } else if( border instanceof  RoundBorder ) {
	  int arcWidth = ( ( RoundBorder )border ).getRadiusX() << 1;    
	  int arcHeight = ( ( RoundBorder )border ).getRadiusY() << 1;
	  graphics.fillRoundRect(
	      0, 0, d.width, d.height, arcWidth, arcHeight
	  );
      } else {
	  graphics.fillRect(
	      0, 0, d.width, d.height
	  );
      }
  }  

  /**
   * Both sides use mPrefWidth, so the height is never set on its own: with a width of 30 and
   * insets of 2 the result is 34x34.
   */
  public Dimension getPreferredSize() {
      Insets insets = getInsets();
      return new Dimension( 
	  mPrefWidth + insets.left + insets.right,
	  mPrefWidth + insets.top + insets.bottom
      );
  }
  
  public void setPreferredSize( Dimension d ) {
      super.setPreferredSize( d );
      // Only the width is kept. The height of d is not used by getPreferredSize, and null leaves
      // mPrefWidth unchanged.
      if( d != null ) {
	  mPrefWidth = d.width;
      }
  }

  public Dimension getMinimumSize( ) {
      Insets insets = getInsets();
      return new Dimension( 
	  mMinWidth + insets.left + insets.right,
	  mMinWidth + insets.top + insets.bottom
      );
  }  

  public void setMinimumSize( Dimension d) {
      super.setMinimumSize( d );
      if( d != null ) {
	  mMinWidth = d.width;
      }
  }  
  
  /**
   * The button puts no upper limit on its size and can grow to any size a layout gives it.
   */
  public Dimension getMaximumSize( ) {
      return new Dimension(
	  Integer.MAX_VALUE,
	  Integer.MAX_VALUE
      );
  }  

  public boolean isFocusTraversable() {
      return false;
  }

}

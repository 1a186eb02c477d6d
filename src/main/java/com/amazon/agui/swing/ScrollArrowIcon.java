/*
 * Draws an open three-point chevron pointing north, south, east or west, using a round 3-pixel
 * stroke with antialiasing turned on. The chevron always measures 22 by 10 pixels and is centered
 * in the icon's current bounds, so it is never scaled. Its color comes from the component's
 * enabled state and type. The width, height and direction setters only pass a value to the
 * superclass when it differs from the current one.
 */
package com.amazon.agui.swing;

import com.sun.java.swing.UIManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

public class ScrollArrowIcon extends MutableDirectionalIcon {

    private static final float STROKE_WIDTH = 3f;

    /**
     * Both colors are read once, when the class loads, so later changes to those look-and-feel
     * entries are not picked up.
     */
    private static final Color FOREGROUND_COLOR = UIManager.getColor( "ScrollArrowButton.foreground" );

    private static final Color DISABLED_COLOR = UIManager.getColor( "ScrollArrowButton.disabled" );
    
    private static final int LENGTH_X = 22;

    private static final int LENGTH_Y = 22;

    /**
     * LENGTH_F runs along the base of the chevron and WIDTH_F along its depth; for east and west
     * the two axes swap.
     */
    private static final float LENGTH_F = 22f;

    private static final float WIDTH_F = 10f;

    /**
     * Unit coordinates scaled by LENGTH_F and WIDTH_F. In a 22x22 icon at 0,0, south gives the
     * points (0,6), (11,16) and (22,6), a V that points down.
     */
    private static final float[] SOUTH_X = {
	0f, .5f, 1f
    };

    private static final float[] SOUTH_Y = {
	0f, 1f, 0f
    };

    private static final float[] NORTH_X = {
	0f, .5f, 1f
    };

    private static final float[] NORTH_Y = {
	1f, 0f, 1f
    };

    private static final float[] WEST_X = {
	1f, 0f, 1f
    };

    private static final float[] WEST_Y = {
	0f, .5f, 1f
    };

    private static final float[] EAST_X = {
	0f, 1.f, 0f
    };

    private static final float[] EAST_Y = {
	0f, .5f, 1f
    };

    public ScrollArrowIcon( int direction ) {
	this( LENGTH_X, LENGTH_Y, direction );
    }

    public ScrollArrowIcon( int length, int width, int direction ) {
	super( length, width, direction );
    }


    /**
     * ScrollArrowButton calls this on every paint, so the guard skips the superclass call when the
     * size is unchanged.
     */
    public void setIconWidth( int length ) {
	if( getIconWidth() != length ) {
	    super.setIconWidth( length );
	}
    }

    public void setIconHeight( int length ) {
	if( getIconHeight() != length ) {
	    super.setIconHeight( length );
	}
    }

    public void setDirection( int direction ) {
	if( getDirection() != direction ) {
	    super.setDirection( direction );
	}
    }
    
    public void paintIcon( Component c, Graphics g, int x, int y ) {
	GeneralPath gp = new GeneralPath();
	switch( getDirection() ) {
	case NORTH:
	    // Because the path has a fixed size, bounds smaller than 22 give a negative offset: with a
	    // width of 13, northX is x - 4.5 and the stroke extends past the icon's bounds.
	    float northX = x + ( ( float ) getIconWidth() - LENGTH_F ) / 2.f;
	    float northY = y + ( ( float ) getIconHeight() - WIDTH_F ) / 2f;
	    gp.moveTo(
		northX + NORTH_X[ 0 ] * LENGTH_F,
		northY + NORTH_Y[ 0 ] * WIDTH_F
	    );
	    gp.lineTo(
		northX + NORTH_X[ 1 ] * LENGTH_F,
		northY + NORTH_Y[ 1 ] * WIDTH_F
	    );
	    gp.lineTo(
		northX + NORTH_X[ 2 ] * LENGTH_F,
		northY + NORTH_Y[ 2 ] * WIDTH_F
	    );
	    break;
	case SOUTH:
	    float southX = x + ( ( float ) getIconWidth() - LENGTH_F ) / 2.f;
	    float southY = y + ( ( float ) getIconHeight() - WIDTH_F ) / 2f;
	    gp.moveTo(
		southX + SOUTH_X[ 0 ] * LENGTH_F,
		southY + SOUTH_Y[ 0 ] * WIDTH_F
	    );
	    gp.lineTo(
		southX + SOUTH_X[ 1 ] * LENGTH_F,
		southY + SOUTH_Y[ 1 ] * WIDTH_F
	    );
	    gp.lineTo(
		southX + SOUTH_X[ 2 ] * LENGTH_F,
		southY + SOUTH_Y[ 2 ] * WIDTH_F
	    );
	    break;
	case WEST:
	    // West uses the depth across and the length down, giving (10,0), (0,11) and (10,22)
	    // relative to the origin, a V that opens to the right.
	    float westX = x + ( ( float ) getIconWidth() - WIDTH_F ) / 2f;
	    float westY = y + ( ( float ) getIconHeight() - LENGTH_F ) / 2f;
	    gp.moveTo(
		westX + WEST_X[ 0 ] * WIDTH_F,
		westY + WEST_Y[ 0 ] * LENGTH_F
	    );
	    gp.lineTo(
		westX + WEST_X[ 1 ] * WIDTH_F,
		westY + WEST_Y[ 1 ] * LENGTH_F
	    );
	    gp.lineTo(
		westX + WEST_X[ 2 ] * WIDTH_F,
		westY + WEST_Y[ 2 ] * LENGTH_F
	    );
	    break;
	case EAST:
	    float eastX = x + ( ( float ) getIconWidth() - WIDTH_F ) / 2f;
	    float eastY = y + ( ( float ) getIconHeight() - LENGTH_F ) / 2f;
	    gp.moveTo(
		eastX + EAST_X[ 0 ] * WIDTH_F,
		eastY + EAST_Y[ 0 ] * LENGTH_F
	    );
	    gp.lineTo(
		eastX + EAST_X[ 1 ] * WIDTH_F,
		eastY + EAST_Y[ 1 ] * LENGTH_F
	    );
	    gp.lineTo(
		eastX + EAST_X[ 2 ] * WIDTH_F,
		eastY + EAST_Y[ 2 ] * LENGTH_F
	    );
	    break;
	default:
	    // The throw happens before any Graphics state is changed.
	    throw new Error( "Bad Direction" );
	}
	Color color = g.getColor();
	// A disabled component gets the disabled color. An enabled ScrollArrowButton keeps the color it
	// set on g (its background while pressed or selected); any other component gets the foreground
	// color. The original color is put back after drawing.
	g.setColor(
	    !c.isEnabled() ? DISABLED_COLOR : c instanceof ScrollArrowButton ? color : FOREGROUND_COLOR
	);
	BasicStroke stroke = new BasicStroke(
	    STROKE_WIDTH, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND
	);
	Stroke oldStroke = ( ( Graphics2D )g ).getStroke();
	// The hint is put back only if one was set before; if it was null, antialiasing stays on for
	// the caller. The stroke is always restored.
	Object oldHint = ( ( Graphics2D )g ).getRenderingHint( RenderingHints.KEY_ANTIALIASING );
	( ( Graphics2D )g ).setRenderingHint(
	    RenderingHints.KEY_ANTIALIASING,
	    RenderingHints.VALUE_ANTIALIAS_ON
	);
	( ( Graphics2D )g ).setStroke( stroke );
	( ( Graphics2D )g ).draw( gp );
	( ( Graphics2D )g ).setStroke( oldStroke );
	if( oldHint != null ) {
	    ( ( Graphics2D )g ).setRenderingHint(
		RenderingHints.KEY_ANTIALIASING,
		oldHint
	    );
	}
	g.setColor( color );
    }
    
}

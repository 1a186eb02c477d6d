package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.KindleColor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.util.ResourceBundle;

import javax.swing.border.AbstractBorder;

/**
 * A border to paint a YouTube-like comment field with a speech bubble triangle at the top, 
 * bottom or no triangle.
 *
 * <p>
 * 
 * <code>RoundBorderWithCaret</code> will cause the component it surrounds to paint 
 * in the region under the rounded rectangle because the border corners 
 * are not opaque.  Thus the color of the background region behind the 
 * component outside of the rounded rectangle may be significantly different than 
 * the interior of the component, e.g. if the component is a text component.</p>
 * 
 */
public class RoundBorderWithCaret extends AbstractBorder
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
    
    /** No caret. */
    public static final int CARET_POSITION_NON = 0;
    
    /** Top caret. */
    public static final int CARET_POSITION_TOP = 1;
    
    /** Bottom caret. */
    public static final int CARET_POSITION_BOTTOM = 2;
    
    /** Position of Horizontal caret in the center. */
    public static final int CARET_HORIZONTAL_OFFSET_CENTER = -1;
    
    /** Position of Horizontal caret in the right. */
    public static final int CARET_HORIZONTAL_OFFSET_RIGHT = -2;
    
    /** Position of Horizontal caret in the left. */
    public static final int CARET_HORIZONTAL_OFFSET_LEFT = -3;
    

    /**
     * Read at class initialisation. computeCaretX also uses it, regardless of the thickness passed
     * in.
     */
    private final static int defaultThickness =
            ((Integer) ResourceBundle.getBundle(RESOURCES)
                    .getObject("RoundBorderWithCaret.insets.thickness")).intValue();
            
    /**
     * A placeholder until updateInsets runs from the constructor.
     */
    private Insets insets = new Insets(defaultThickness, defaultThickness, defaultThickness, defaultThickness);
    private int thickness;
    private int radiusX;            // of rounded corner
    private int radiusY;            // of rounded corner
    private Color topColor;
    private Color bottomColor;
    private int caretHeight;        // ^- height of top/bottom triangle-like caret.
    private int caretWidth;         // --- width at top/bottom edge of triangle-like caret.
    private int caretHorizontalPosition; // Horizontal position of triangle-like caret; 
                                    // possible values are the center (-1), the right (-2), the left (-3) or you can pass a value
                                    // that represents the x coordinate of the starting pixel of the triangle-like caret.
    private int caretPosition; // top caret (1), bottom caret (2) or none (0)
    /**
     * Holds 50 until the first caret is drawn. It keeps its last value if the caret is later
     * removed.
     */
    private int currCaretHorizontalPosition = 50; // when draw it, store the starting coordinate x of the
                                                // triangle-like caret here

    /**
     * Create a round border with the specified top/bottom colors, thickness, 
     * caret position and caret horizontal position.
     *
     * @param radiusX the width of the angle used to draw the corner
     * @param radiusY the height of the angle used to draw the corner
     * @param thickness the height and width of the top and bottom border
     * @param top the color of the upper-left corner
     * @param bottom the color of the bottom-right corner
     * @param caretPosition one of the CARET_POSITION_* values
     * @param caretHorizontalPos one of the CARET_HORIZONTAL_OFFSET_* values or an x offset in pixels
     * @throws IllegalArgumentException if radiusX or radiusY is negative.
     * @throws IllegalArgumentException if thickness is smaller than one
     * @throws IllegalArgumentException if caretPosition is not a CARET_POSITION_* value
     * @throws NullPointerException if top or bottom is null
     */
    public RoundBorderWithCaret(int radiusX, int radiusY, int thickness, 
                                Color top, Color bottom, 
                                int caretPosition,
                                int caretHorizontalPos)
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
        // thickness must already be set, because this call runs updateInsets, which reads it. It
        // also rejects an unknown caretPosition.
        this.setTrianglePosition( caretPosition );

        // The horizontal position of the triangle/caret is resolved when painting.
        this.setCaretHorizontalPosition(caretHorizontalPos);
        
    }

    /**
     * After setting a position or something set the insets appropriately.
     */
    private void updateInsets()
    {
        Insets tempInsets;
        
        // The caret's height is reserved only on the side where it is drawn.
        switch( this.caretPosition )
        {
            case CARET_POSITION_BOTTOM:
                tempInsets = new Insets(thickness, thickness, thickness + this.caretHeight, thickness);
                break;
                
            case CARET_POSITION_TOP:
                tempInsets = new Insets(caretHeight + thickness, thickness, thickness, thickness);
                break;

            default:
                tempInsets = new Insets(thickness, thickness, thickness, thickness);
        }
        
        // A new object each time, so an Insets previously returned by getBorderInsets(Component)
        // keeps the old values.
        insets = tempInsets;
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
     * Paint the border for the specified component with the specified position and size.
     *
     * @param c the component for which this border is being painted
     * @param g the paint graphics
     * @param x the x position of the painted border
     * @param y the y position of the painted border
     * @param width the width of the painted border
     * @param height the height of the painted border.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y,
            int width, int height)
    {
        Graphics2D g2d = (Graphics2D) g; 
        // The outline starts in the top color; drawRoundedOutline switches to the bottom color for
        // the bottom and right parts.
        g2d.setColor(this.topColor);
        int startingX = x;        
        int startingY = y;
        int tempHeight = height;
        // The outline gives up caretHeight to the caret: above it for a top caret, below it for a
        // bottom one.
        switch( caretPosition ) {
            case CARET_POSITION_TOP:
                startingY += this.caretHeight;
                tempHeight -= this.caretHeight;
                break;
            case CARET_POSITION_BOTTOM:
                tempHeight -= this.caretHeight;
                break;
            case CARET_POSITION_NON:
            default:
                break;
        }
        
        // Draw rounded corners for the entry field.
        this.drawRoundedOutline( g2d, startingX, startingY, width, tempHeight );
        
        // Draw the triangle/caret component.
        if ((this.caretHeight > 0) && (this.caretWidth > 0)) 
        {
            // For a top caret, y is the caret's outer tip and startingY is where the outline
            // begins.
            this.drawCaret( g2d, c, startingX, y, startingY, width, tempHeight );
        }
    }

    /**
     * Draw rounded edge.
     * @param g2d the graphics to draw with
     * @param x left starting x of rect
     * @param y top starting y of rect
     * @param width the width of the rect
     * @param height the height of the rect
     */
    private void drawRoundedOutline(Graphics2D g2d, int x, final int y, final int width, final int height)
    {
        // Arcs are inset by half the stroke width because the stroke is centred on the arc; a
        // thickness of 3 gives 1.
        final int halfThickness = thickness/2;
        // The arc box is twice the radius when it fits, otherwise the whole size; a width of 30
        // with radius 20 gives 30.
        final int protoArcWidth = (width >> 1) > this.radiusX ? this.radiusX << 1 : width;
        final int protoArcHeight = (height >> 1) > this.radiusY ? this.radiusY << 1 : height;
        
        // Places the right and lower arcs so their boxes end halfThickness short of the far edges.
        final int rightX = width + x - protoArcWidth - halfThickness;
        final int bottomY = height + y - protoArcHeight - halfThickness;
        
        g2d.setStroke(new BasicStroke(thickness));
        // Draw arcs for the four corners with anti-aliasing
        // The AA semantic gets stored in the Graphics context so be sure to clear it afterwards
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON); 

        // top left arc
        g2d.drawArc( x + halfThickness, y + halfThickness, protoArcWidth, 
                     protoArcHeight, 90, 90 );        
        // top right arc
        g2d.drawArc( rightX, 
                     y + halfThickness, 
                     protoArcWidth, 
                     protoArcHeight, 
                     0, 90 );
        // bottom right arc
        g2d.setColor(this.bottomColor);
        g2d.drawArc( rightX, 
                     bottomY, 
                     protoArcWidth, 
                     protoArcHeight, 
                     270, 90 );
        // bottom left arc
        g2d.setColor(this.topColor);
        g2d.drawArc( x + halfThickness, 
                     bottomY, 
                     protoArcWidth, 
                     protoArcHeight, 
                     180, 90 );


        // Turn off AA mode so the straight edges are not anti-aliased
        g2d.setStroke(new BasicStroke(1));
        // The stroke and antialiasing are left at width 1 and off; the caller's settings are not
        // restored.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_OFF); 


        
        // Draw straight lines for the four arms connecting the arcs
        // These are not anti-aliased
        // top
        g2d.fillRect(x+radiusX, y, width-protoArcWidth, thickness);        
        // Left edge
        g2d.fillRect(x, y + radiusY, thickness, height - protoArcHeight);            
        
        // bottom edge, minus the arcs
        g2d.setColor(this.bottomColor);
        g2d.fillRect( x + radiusX, 
                      y + height - thickness, 
                      width - protoArcWidth,
                      thickness);
        
        // right edge
        g2d.fillRect( x + width - thickness, 
                      y + radiusY, 
                      thickness,
                      height - protoArcHeight);
    }

    /**
     * This section handles triangle/caret rendering.
     * @param g2d the graphics to draw with
     * @param c a Component.
     * @param startingX starting x-coordinate of the painted border.
     * @param startingY starting y-coordinate of the painted border.
     * @param fixedHeight y-coordinate of the rounded outline, below a top triangle/caret.
     * @param w2 width of the painted border.
     * @param h2 height of the painted border minus the height of the top/bottom triangle/caret.
     */
    private void drawCaret( Graphics2D g2d, Component c, 
                            int startingX, int startingY,                             
                            int fixedHeight, int w2, int h2) 
    {
        final int topEdge, bottomEdge;
        final int dyThickness;
        
        // Recomputed on every paint from the current width and kept for
        // getCurrCaretHorizontalPosition.
        currCaretHorizontalPosition = computeCaretX( w2 );  
        
        final int polyX = startingX + currCaretHorizontalPosition;

        // Up vs. down caret
        if( caretPosition == CARET_POSITION_TOP )
        {
            // A top caret has its base on the outline's top and its tip caretHeight above; a
            // bottom caret mirrors this. dyThickness points from the tip toward the box.
            bottomEdge = fixedHeight;
            topEdge = startingY;
            dyThickness = thickness;
        }
        else
        {
            bottomEdge = startingY + h2;
            topEdge = bottomEdge + caretHeight;
            dyThickness = -thickness;
        }
        
        // Turn on antialiasing of caret graphic
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_ON); 

        Polygon poly = new Polygon();
    
        // top side of triangle
        g2d.setColor(this.topColor);
        poly.addPoint(polyX, bottomEdge);
        poly.addPoint(polyX + caretWidth / 2, topEdge); 
        poly.addPoint(polyX + caretWidth, bottomEdge);
        g2d.fill(poly);

        // Fill a shifted copy of the triangle with the background so only
        // an outline of the border's thickness remains.
        final int h1 = thickness / 3;
        
        // delete bottom side of triangle
        g2d.setColor(c.getBackground());
        // The copy moves thickness toward the box, so it also paints over the outline's straight
        // edge under the caret and opens the caret into the interior. A thickness of 3 shifts it 1
        // pixel left; below 3 there is no horizontal shift.
        poly.translate(-h1, dyThickness);
        g2d.fill(poly);
       
        // Antialiasing is switched off afterwards, whatever it was before.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_OFF);
    }
   
    /**
     * @return the height in pixels of the triangle, from flat to pointed,
     * zero means no triangle is drawn.
     */
    public int getCaretHeight() 
    {
        return caretHeight;
    }

    /**
     * @return the width at the flat edge of the triangle
     */
    public int getCaretWidth() 
    {
        return caretWidth;
    }

    /**
     * @return the triangle position
     */
    public int getcaretPosition() 
    {
        return caretPosition;
    }

    
    /**
     * Set the position of the triangle, reload its dimensions and update the insets.
     * @param td caretPosition of triangle
     * @throws IllegalArgumentException if td is not a CARET_POSITION_* value
     */
    public void setTrianglePosition(int td) 
    {
        if ( td != CARET_POSITION_NON 
          && td != CARET_POSITION_TOP 
          && td != CARET_POSITION_BOTTOM ) 
        {
            throw new IllegalArgumentException("caretPosition");
        }
        
        this.caretPosition = td;
        if (td == CARET_POSITION_NON) 
        {
            this.caretHeight = 0;
            this.caretWidth = 0;
        } 
        else 
        {
            // The caret size is read from the bundle on every call; a missing key throws
            // MissingResourceException.
            ResourceBundle res = ResourceBundle.getBundle(RESOURCES);
            this.caretHeight = ((Integer) res
                    .getObject("roundborder.caret.height")).intValue();
            this.caretWidth = ((Integer) res
                    .getObject("roundborder.caret.width")).intValue();
        }

        // Must follow the caretHeight update because the insets include it.
        this.updateInsets();
    }   
  
    /**
     * @return the x-coordinate of the starting point of the triangle/caret
     */
    public int getCurrCaretHorizontalPosition() 
    {
        return currCaretHorizontalPosition;
    }

    /**
     * Set the horizontal position of the triangle/caret.
     * 
     * @param ctp value of x position for the triangle/caret.
     */
    public void setCaretHorizontalPosition(int ctp) 
    {
        // If ctp passed in is less than -3 clamp it to -3,
        // which is the left position of the Horizontal position
        if (ctp < CARET_HORIZONTAL_OFFSET_LEFT) 
        {
            // Anything below -3 becomes the left tag. -3 to -1 are mode tags; 0 and above are
            // pixel offsets from the left edge.
            this.caretHorizontalPosition = CARET_HORIZONTAL_OFFSET_LEFT;
            return;
        }
        
        // Store ctp as the caret position in pixels from
        // the left edge of the border.
        this.caretHorizontalPosition = ctp;
    }
    
    private int computeCaretX( int w2 )
    {
        // The rightmost start leaves room for the corner, the caret, one pixel and the default
        // thickness. w2 200, radius 10, caret 20 and thickness 2 give 167.
        int rightTriangleX = w2 - radiusX - caretWidth - 1 - defaultThickness;
        
        // The three negative tags are resolved here, before any pixel clamping.
        switch( this.caretHorizontalPosition )
        {
            // Special mode tag, not really a pixel coordinate
            case CARET_HORIZONTAL_OFFSET_LEFT:
                return radiusX;
    
            case CARET_HORIZONTAL_OFFSET_RIGHT:
                return rightTriangleX;
    
            case CARET_HORIZONTAL_OFFSET_CENTER:
                return ((w2 - caretWidth) / 2);
        }
        
        // A pixel position for the triangle's left edge, kept between
        // the corner radius and the rightmost position
        if (this.caretHorizontalPosition < radiusX)
        {
            // The lower bound is tested first, so when the width is too narrow for rightTriangleX
            // to reach radiusX, the result is radiusX.
            return radiusX;
        }
        else if (this.caretHorizontalPosition > rightTriangleX)
        {
            return rightTriangleX;
        }
        
        return caretHorizontalPosition;
    }
}

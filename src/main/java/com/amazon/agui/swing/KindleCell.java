package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleIconFactory;
import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.agui.swing.plaf.kindle.SeparatorBorder;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

/**
 * A cell wrapping a single button, with a separator border.
 *
 */
public class KindleCell extends AbstractCell
{

    /**
     * the bundle containing the resources for this package
     */
    public static final String RESOURCES =
        "com.amazon.agui.swing.resources.ComponentResources"; // NOI18N

    // the button used for the cell.
    private AbstractButton button;

    // insets for the button
    private Insets cellInsets;

    // default cell insets
    private static final Insets defaultCellInsets;

    // indented cell insets
    public static final Insets INDENTED_BUTTON_INSETS;

    // default gap between the icon, and the flanking components. 13.58 points.
    private static final int iconTextGap;

    // icon used for selection items.
    private static final Icon checkmarkIcon;

    // separator thickness
    private int separatorThickness = KindleSwingUtilities.pixelsFromPoints( 0.48f );

    /*
     * top and bottom for the XOR rectangle inset value
     */
    public static final int BUTTON_XOR_TOP_BOTTOM;

    // bottom border for the cell that will hold the separator.
    private SeparatorBorder separatorBorder;


    /**
     * Any static intializations.
     */
    static
    {
        // Point sizes are converted to pixels once, when the class loads.
        BUTTON_XOR_TOP_BOTTOM = KindleSwingUtilities.pixelsFromPoints(1.02f);

        checkmarkIcon = KindleIconFactory.getCheckmarkIcon();

        // minimum horizontal gap between a flanking component (check mark)
        // and the button text.
        iconTextGap = KindleSwingUtilities.pixelsFromPoints( 13.58f );

        defaultCellInsets = 
                new Insets(
                    KindleSwingUtilities.pixelsFromPoints( 8.15f ),
                    KindleSwingUtilities.pixelsFromPoints( 8.6f ),
                    KindleSwingUtilities.pixelsFromPoints( 8.4f ),
                    KindleSwingUtilities.pixelsFromPoints( 8.6f ));

        // Indented cells have no bottom inset and a wider left inset than the default.
        INDENTED_BUTTON_INSETS =
            new Insets( KindleSwingUtilities.pixelsFromPoints( 8.15f ),
                        KindleSwingUtilities.pixelsFromPoints( 23.19f ),
                        0,
                       KindleSwingUtilities.pixelsFromPoints( 3.4f ));

    }

    /**
     * Constructor for the cell that uses the default cell insets.
     */
    public KindleCell( AbstractButton button )
    {
        this( button, defaultCellInsets );
    }
 
    public KindleCell( AbstractButton button, Insets cellInsets )
    {
      // The insets are stored before the null check. A null button throws IllegalArgumentException
      // before anything is added.
      this.cellInsets = cellInsets;
      this.setLayout( new GridLayout( ));
      if ( button == null )
      {
        throw new IllegalArgumentException(
                                   "The button in a KindleCell cannot be null" );
      }
      // The separator border must exist before configureButton reads its left and right insets.
      separatorBorder = new SeparatorBorder( KindleColor.lightGray, separatorThickness );
      this.setBorder( separatorBorder );
      this.button = button;
      this.add( this.button );
      this.configureButton();
    }


    /**
     * Set the thickness of the separator.
     *   @param    points 
     *          the thickness of the separator in points
     */
    public void setSeparatorThickness( final float points )
    {
        this.setSeparatorThickness( KindleSwingUtilities.pixelsFromPoints( points ));
    }
    
    /**
     * Set the thickness of the separator.
     * 
     *      @param  separatorThickness
     *          thickness of the separator in pixels
     */
    public void setSeparatorThickness( final int separatorThickness )
    {
        // A negative thickness is drawn as 0, but the field keeps the value as given, so
        // getSeparatorThickness can return a negative number.
        separatorBorder.setThickness( (separatorThickness > 0) ? separatorThickness : 0 );
        this.separatorThickness = separatorThickness;
    }

    public void setSeparatorInsets( final float leftInset, final float rightInset )
    {
        this.setSeparatorInsets( KindleSwingUtilities.pixelsFromPoints( leftInset ), 
                                 KindleSwingUtilities.pixelsFromPoints( rightInset ));
    }

    public void setSeparatorInsets( final int leftInset, final int rightInset )
    {
      separatorBorder.setSeparatorInsets( leftInset, rightInset );
      // Replaces the border from configureButton. The right padding grows by the separator's right
      // inset so the text clears it.
      button.setBorder(
                new EmptyBorder( 
                            cellInsets.top, 
                            cellInsets.left, 
                            cellInsets.bottom, 
                            cellInsets.right + rightInset ));
     }

    protected void updateXORInsetsBottom( int bottomInset )
    {
        // An existing Insets object is changed in place. Otherwise a new one starts with the
        // default top. Left and right always follow the separator insets.
        Insets insets = 
               (Insets) button.getClientProperty("button.xor.insets");
        if( insets != null ) 
        {
            insets.bottom = bottomInset;
        }
        else
        {
            insets = new Insets( BUTTON_XOR_TOP_BOTTOM, 0, bottomInset, 0 );
        }

        if ( separatorBorder != null )
        {
            insets.left = separatorBorder.getLeftInset();
            insets.right = separatorBorder.getRightInset();
        }

        button.putClientProperty( "button.xor.insets", insets );
    }
   
    /**
     * Access the inner compoennt of this cell
     *
     *      @return The inner component
     */
    public JComponent getInnerComponent()
    {
        return button;
    }

    /**
     * Add a Mouse Listener to the inner component.
     *
     *      @param  listener
     *          A mouse listener
     */
    public void addMouseListener( MouseListener listener )
    {
      // The listener goes to both the cell and the button, so clicks on either part reach it.
      super.addMouseListener( listener );
      if ( button != null )
      {
        button.addMouseListener( listener );
      }
    }


    /**
     * Remove the Mouse Listener from the inner component
     *
     *      @param  listener
     *          A mouse listeners
     */
    public void removeMouseListener( MouseListener listener )
    {
        super.removeMouseListener( listener );
        button.removeMouseListener( listener );
    }

    /**
     * Set the size of the cell minus possibly the separator's thickness.
     */
    public void setBaseSize( final int width, final int height )
    {
        if ( button.getIcon() != null )
        {
            // inner compoennt will perform the layout using default text gap,
            // not the one needed for the selection cells. clear the size
            // so that we calculate what the preferred is with no text gap
            // aka regular button.
            button.setPreferredSize( null );

            // widen the icon text gap to fill the width, but never below the minimum gap
            button.setIconTextGap( 0 );
            // Measures the button with no gap, then gives the spare width to the gap. For width
            // 200 and a measured 150, the gap is 50. If the measured width is 195, the gap stays
            // at the minimum iconTextGap.
            final int preferredWidth = button.getPreferredSize().width;
            final int increaseReqd = width - preferredWidth;
            button.setIconTextGap( Math.max( iconTextGap, increaseReqd ));
        }
        // The cell is taller than the button by the separator thickness, because the separator
        // border sits outside the button.
        setPreferredSize( new Dimension( width, height + separatorBorder.getThickness() ));
        button.setPreferredSize( new Dimension( width, height ));
    }


    /**
     * Initialize the button contained in the cell.
     */
    private void configureButton()
    {
        final ResourceBundle resources = ResourceBundle.getBundle( RESOURCES );
        // only non-toggle buttons with an icon get the text on the leading side
        if( !(button instanceof JToggleButton) && (button.getIcon() != null ))
        {
            button.setHorizontalTextPosition( JButton.LEADING );
        }
        button.putClientProperty( "highlight.normal.button", Boolean.TRUE );
        button.setHorizontalAlignment( JButton.LEADING );
        // The bundle entry must be a Font, or the cast throws ClassCastException.
        button.setFont( (Font) resources.getObject( "MenuDialog.menu_entry.font" ));
        button.setVerticalAlignment( JButton.TOP );

        button.setBorder(
            new EmptyBorder( 
                        cellInsets.top, 
                        cellInsets.left, 
                        cellInsets.bottom, 
                        cellInsets.right + separatorBorder.getRightInset() ));
        button.putClientProperty(
            "button.xor.insets",
                new Insets( BUTTON_XOR_TOP_BOTTOM, 
                    separatorBorder.getLeftInset(), 
                    BUTTON_XOR_TOP_BOTTOM, 
                    separatorBorder.getRightInset() ));
    }

    /**
     * Get the checkmark used by this class.
     *
     *      @return The shared checkmark icon.
     */
    public static Icon getCheckmarkIcon()
    {
        return checkmarkIcon;
    }


    /**
     * Report the required width of a cell specific to the button.
     * Does not consider the thickness of the separator etc.
     * 
     *      @return     in pixels
     */
    public int requiredWidthInPixels()
    {
        // inner compoennt will perform the layout using default text gap,
        // not the one needed for the selection cells. clear the size
        // so that we calculate what the preferred is with no text gap
        // aka regular button.
        button.setPreferredSize( null );
        
        if ( button.getIcon() != null )
        {
            // width with no icon text gap, plus the minimum gap
            button.setIconTextGap( 0 );
            // The button width without a gap, plus the minimum gap that setBaseSize will never go
            // below.
            return button.getPreferredSize().width + iconTextGap;
        }
        else
        {
            return button.getPreferredSize().width;
        }
    }

    public float requiredWidthInPoints()
    {
        return KindleSwingUtilities.pointsFromPixels( requiredWidthInPixels() );
    }

    public int getSeparatorThickness()
    {
        return this.separatorThickness;
    }


} // KindleCell

package com.amazon.agui.swing;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * This is a separator object that has a thickness property, stored as a client property
 * with a minimum of one pixel.
 */
public class KindleSeparator extends JSeparator {
    
    private static final int DEFAULT_THICKNESS = 1;

    public KindleSeparator( ) {
        this( SwingConstants.HORIZONTAL );
    }
    
    public KindleSeparator( int orientation ) {
        this( orientation, DEFAULT_THICKNESS );
    }

    public KindleSeparator( int orientation, int thickness ) {
        super( orientation );
        this.setThickness( thickness );
    }

    /**
     * The User Interface using this separator is responsible for subtracting from the length
     * if thickness is applied.
     */
    protected void setThickness( int thickness ) {
        // Stored as a client property for the UI to read. Values below one are raised to it, e.g.
        // 0 or -3 become 1.
        this.putClientProperty( "separator.thickness", new Integer( Math.max( thickness, DEFAULT_THICKNESS ) ) );
    }
    
    protected int getThickness( ) {
        // Falls back to one pixel when the property is missing or not an Integer.
        Object value = this.getClientProperty( "separator.thickness" );
        if ( value instanceof Integer ) {
            return ((Integer)value).intValue( );
        }
        return DEFAULT_THICKNESS;
    }
 }

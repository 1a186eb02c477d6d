package com.amazon.agui.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

/**
 * Base class for a content item view.
 * 
 * Subclass of javax.swing.JComponent which implements the javax.swing.SwingConstants
 * interface
 *
 */
public abstract class AbstractContentItemView extends JComponent
    implements SwingConstants
{
    private static final long serialVersionUID = -5468414146072616176L;

    /**
     * Style Constants - one of the following options:
     * -Full Image view;
     * -Full Narrow;
     * -Full Wide;
     * -Image and Text;
     * -Search Summary;
     * -Collection;
     * -Archived Item;
     * -Image and Single Primary text;
     * -Full Wide without progress indicator
     * -Search Summary without progress indicator
     * -Full Wide With CheckBox
     * -Search Summary Collection
     * -Collection Image And Text
     * -Full Wide without progress indicator With CheckBox
     * -Collection With CheckBox
     */
    public static final int STYLE_FULL_IMAGE = 0;
    /**
     * Style values run from 0 to 14 with no gaps. setViewStyle checks only the two ends, so a new
     * style must extend this range or it will be rejected.
     */
    public static final int STYLE_FULL_NARROW = 1;
    public static final int STYLE_FULL_WIDE = 2;
    public static final int STYLE_IMAGE_TEXT = 3;
    public static final int STYLE_SEARCH_SUMMARY = 4;
    public static final int STYLE_COLLECTION = 5;
    public static final int STYLE_ARCHIVED_ITEM = 6;
    public static final int STYLE_IMAGE_TEXT_SINGLE_PRIMARY = 7;
    public static final int STYLE_FULL_WIDE_NO_PROGRESS = 8;
    public static final int STYLE_SEARCH_SUMMARY_NO_PROGRESS = 9;
    public static final int STYLE_FULL_WIDE_WITH_CHECKBOX = 10;
    public static final int STYLE_SEARCH_SUMMARY_COLLECTION = 11;
    public static final int STYLE_COLLECTION_IMAGE_TEXT = 12;
    public static final int STYLE_FULL_WIDE_NO_PROGRESS_WITH_CHECKBOX = 13;
    public static final int STYLE_COLLECTION_WITH_CHECKBOX = 14;

    /**
     * Size Constants: -Big; -Medium; -Small
     */
    public static final int SIZE_BIG = 2;
    public static final int SIZE_MEDIUM = 1;
    /**
     * Sizes rise from small (0) to big (2). setRelSize accepts exactly this range.
     */
    public static final int SIZE_SMALL = 0;

    private int viewStyle, relSize;

    protected EventListenerList mListeners = new EventListenerList();

    /**
     * Constructs a default instance with the image and text style and medium size.
     */
    protected AbstractContentItemView()
    {
        super();
        // Both fields start at 0, so these calls change the style from 0 to 3 and the size from 0
        // to 1. Each call fires a property change.
        setViewStyle( STYLE_IMAGE_TEXT );
        setRelSize( SIZE_MEDIUM );
    }
    
    /**
     * @return the viewStyle
     */
    public int getViewStyle()
    {
        return( viewStyle );
    }

    /**
     * @param style the viewStyle to set
     */
    public void setViewStyle( int style )
    {
        // Only values from STYLE_FULL_IMAGE through STYLE_COLLECTION_WITH_CHECKBOX pass. Any other
        // value throws and leaves the current style unchanged.
        if( ( style >= STYLE_FULL_IMAGE ) && ( style <= STYLE_COLLECTION_WITH_CHECKBOX ) )
        {
            int oldViewStyle = viewStyle;
            viewStyle = style;
            // The int overload of firePropertyChange reports nothing when the old and new values
            // are equal.
            firePropertyChange( "viewStyle", oldViewStyle, viewStyle );
        }
        else
        {
            throw( new IllegalArgumentException( "view style" ) );
        }
    }

    /**
     * @return the relSize
     */
    public int getRelSize()
    {
        return( relSize );
    }

    /**
     * @param size the relSize to set
     */
    public void setRelSize( int size )
    {
        // Only values from SIZE_SMALL through SIZE_BIG pass. Any other value throws and leaves the
        // current size unchanged.
        if( ( size >= SIZE_SMALL ) && ( size <= SIZE_BIG ) )
        {
            int oldRelSize = relSize;
            relSize = size;
            firePropertyChange( "relSize", oldRelSize, relSize );
        }
        else
        {
            throw( new IllegalArgumentException( "relative size" ) );
        }
    }

    /**
     * If the user triggers an action on the view, register an ActionListener to
     * hear about it and be able to handle it.
     * 
     * @param listener The ActionListener who will handle events for this View
     */
    public void addActionListener( ActionListener listener )
    {
        mListeners.add( ActionListener.class, listener );
    }

    /**
     * Remove the ActionListener from the event list
     * 
     * @param listener The ActionListener to remove
     */
    public void removeActionListener( ActionListener listener )
    {
        mListeners.remove( ActionListener.class, listener );
    }

    /**
     * Called to fire the action event
     * 
     * @param event the ActionEvent to fire
     */
    protected void fireActionEvent( ActionEvent event )
    {
        // The list holds (class, listener) pairs. Walking it from the end notifies the most
        // recently added listener first.
        Object[] listeners = mListeners.getListenerList();
        // Event list is list of pairs of: event type class, event
        for( int i = listeners.length - 2; i >= 0; i -= 2 )
        {
            // The class is compared by identity, so only ActionListener entries are called.
            if( listeners[ i ] == ActionListener.class )
            {
                ( (ActionListener)listeners[ i + 1 ] ).actionPerformed( event );
            }
        }
    }
}

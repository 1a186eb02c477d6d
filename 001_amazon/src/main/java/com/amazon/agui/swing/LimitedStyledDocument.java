package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleTextUI;
import com.sun.java.swing.text.DefaultStyledDocument;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * Document class that restricts the number of characters that can be entered
 * based on whether or not the entire string can be displayed within a
 * component.
 */
public class LimitedStyledDocument extends DefaultStyledDocument {
    /** The root view for text component's actual UI obtained from the look & feel */
    private View rootView;

    /**
     * Field used for measuring allowable character length.  This is used to check if string
     * is valid for display BUT we don't display it.
     */
    private JTextField measuringField;
    private JTextComponent textComponent;

    /** The root view for the measuringField */
    private View measuringRootView;

    /**
     * Creates a new <code>Document</code>. 
     */
    public LimitedStyledDocument(JTextComponent textComponent) {
        super();

        measuringField = new JTextField();
        // Both casts require KindleTextUI. The root views are captured once, at construction.
        measuringRootView = ( ( KindleTextUI ) measuringField.getUI() ).getRootView( measuringField );

        this.textComponent = textComponent;
        rootView = ( ( KindleTextUI ) textComponent.getUI() ).getRootView( textComponent );

        /*
         * we only use measuringField to help with measuring font size, we won't be displaying
         * it.  Make sure it's aware of the font we're using in the textField
         */
        measuringField.setFont( textComponent.getFont() );
    }

    /**
     * Only insert if the resulting text fits within the text component.
     * 
     * @see javax.swing.text.AbstractDocument#insertString(int,String,AttributeSet)
     */
    @Override
    public void insertString( int int1, String text, AttributeSet attributes ) throws BadLocationException {
        if ( fitsInComponent( text ) ) {
            super.insertString( int1, text, attributes );
        }
    }

    /**
     * @param stringToInsert the text to insert, measured appended to the component's text
     * @return true if string will fit within the display window
     */
    private boolean fitsInComponent( String stringToInsert ) {
        final Dimension d = textComponent.getSize();
        final Insets i = textComponent.getInsets();
        int width = 0;
        int height = 0;

        // Held while a view of the text is built and measured.
        readLock();
        try {
            /*
             * Measure a view of the actual rootView's kind over the component's text with the new text appended.
             */
            View responderView = rootView.getViewFactory().create( measuringRootView.getElement() );

            // The measuring field's document drops newlines only as this document does.
            measuringField.getDocument().putProperty( "filterNewlines", getProperty( "filterNewlines" ) );
            measuringField.setText( textComponent.getText() + stringToInsert );

            /** This is what we're measuring, laid out in the text component */
            responderView.setParent( rootView );

            // Sized only when both dimensions exceed the insets. A zero-size component is measured
            // unbounded. Any other small size leaves the view's size as created.
            if ( ( d.width > i.left + i.right ) && ( d.height > i.top + i.bottom ) ) {
                responderView.setSize( d.width - i.left - i.right, d.height - i.top - i.bottom );
            } else if ( d.width == 0 && d.height == 0 ) {
                /*
                 * component has no size yet, so let the view be unbounded
                 */
                responderView.setSize( Integer.MAX_VALUE, Integer.MAX_VALUE );
            }

            // Summed as long so a huge span plus insets cannot overflow int. For example,
            // 2147483647 + 4 is clamped to Integer.MAX_VALUE.
            height = (int) Math.min( (long)responderView.getPreferredSpan( View.Y_AXIS ) + i.top + i.bottom, Integer.MAX_VALUE );
            width = (int) Math.min( (long) responderView.getPreferredSpan( View.X_AXIS ) + i.left + i.right, Integer.MAX_VALUE );

        } finally {
            readUnlock();
        }
        /*
         * Now check if the width or the height is valid
         */
        if ( textComponent.getMaximumSize() != null && height > textComponent.getMaximumSize().height ) {
            return false;
        }

        if ( textComponent.getPreferredSize() != null && width > textComponent.getPreferredSize().width ) {
            return false;
        }

        return true;
    }
}

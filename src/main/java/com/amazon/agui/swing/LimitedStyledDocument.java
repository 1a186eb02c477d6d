package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleTextUI;
import com.amazon.kindle.agui.util.LimitedDocumentUtil;
import com.sun.java.swing.text.DefaultStyledDocument;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleContext;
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

        // The measuring text is styled, in this document's styles, as the component's views of it need.
        measuringField = new JTextField( new DefaultStyledDocument( ( StyleContext ) getAttributeContext() ), null, 0 );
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
    public void insertString( int offset, String text, AttributeSet attributes ) throws BadLocationException {
        if ( fitsInComponent( text ) ) {
            super.insertString( offset, text, attributes );
        }
    }

    /**
     * @param stringToInsert the text to insert, measured appended to the component's text
     * @return true if string will fit within the display window
     */
    private boolean fitsInComponent( String stringToInsert ) {
        return LimitedDocumentUtil.isWithinMaximum( stringToInsert, this, textComponent, measuringField, rootView, measuringRootView );
    }
}

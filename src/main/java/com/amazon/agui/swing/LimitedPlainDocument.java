package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleTextUI;
import com.amazon.kindle.agui.util.LimitedDocumentUtil;
import com.sun.java.swing.text.PlainDocument;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * a simple class to make it easier to limit the number of chars entered in a text field
 */
public class LimitedPlainDocument extends PlainDocument {
    private View rootView;
    private JTextComponent textComponent;
    // used for measuring allowable text
    private JTextField measuringField = new JTextField();
    private View measuringRootView; 

    public LimitedPlainDocument(JTextComponent textComponent)
    {
    	super();
    	
		// Requires a KindleTextUI on the component, or the cast throws. The root view is captured
		// once here.
		rootView = ( ( KindleTextUI ) textComponent.getUI() ).getRootView( textComponent );
		this.textComponent = textComponent;
		
        // The measuring field is never shown, and it copies the font only at construction.
        measuringRootView = ( ( KindleTextUI ) measuringField.getUI() ).getRootView( measuringField );
        /*
         * we only use measuringField to help with measuring font size, we won't be displaying
         * it.  Make sure it's aware of the font we're using in the textField
         */
        measuringField.setFont( textComponent.getFont( ) );
    }

    @Override
    public void insertString( int offset, String text, AttributeSet a ) throws BadLocationException
    {
        // Rejected text is discarded silently; nothing is inserted and nothing is thrown.
        if( LimitedDocumentUtil.isWithinMaximum( text, this, textComponent, measuringField, rootView, measuringRootView ) ) {
	        super.insertString( offset, text, a );
	    }
    }
    
}

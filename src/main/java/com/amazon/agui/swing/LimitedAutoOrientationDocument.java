package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingBidiUtilities;
import com.amazon.agui.swing.plaf.kindle.KindleTextUI;
import com.amazon.kindle.agui.util.LimitedDocumentUtil;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * a simple class to make it easier to limit the number of chars entered in a text field
 */
public class LimitedAutoOrientationDocument extends KindleSwingBidiUtilities.BidiAutoOrientationDocument {
    private View rootView;
    private JTextComponent textComponent;
    // used for measuring allowable text
    private JTextField measuringField = new JTextField();
    private View measuringRootView; 

    public LimitedAutoOrientationDocument(JTextComponent textComponent)
    {
    	super(textComponent);

		// Requires the component's UI to be a KindleTextUI, or the cast throws. The root view is
		// captured once, here.
		rootView = ( ( KindleTextUI ) textComponent.getUI() ).getRootView( textComponent );
		this.textComponent = textComponent;

        // The measuring field is never displayed. Its font is copied only here, so later font
        // changes on the real component are not followed.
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
        // Text that fails the check is dropped without an exception, so callers cannot tell it was
        // rejected.
        if( LimitedDocumentUtil.isWithinMaximum( text, this, textComponent, measuringField, rootView, measuringRootView ) ) {
	        super.insertString( offset, text, a );
	    }
    }
}

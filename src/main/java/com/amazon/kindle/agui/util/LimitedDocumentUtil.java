package com.amazon.kindle.agui.util;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * Common functionality needed by implementors of Document interface.
 *
 */
public class LimitedDocumentUtil
{
    /**
     * Validate whether given text string, when graphically displayed,
     * exceeds the prescribed limit.  The rendered dimensions of the
     * strings are implementation specific.
     * 
     * @param str the text to insert, measured appended to the component's text
     * @param document the document holding the text
     * @param component the text component whose size limits apply
     * @param field the field that receives the text
     * @param source the component's root view, whose factory and container the measured view takes
     * @param temp the field's root view, whose element the measured view maps
     * @return true if the given string does not exceed the maximum limit
     *         false otherwise.
     */
    public static boolean isWithinMaximum(String str, AbstractDocument document, JTextComponent component, 
            JTextField field, View source, View temp) {
        Dimension size = component.getSize();
        Insets insets = component.getInsets();
        
        int width = 0;
        int height = 0;

        final View view;
        
        // The lock is held while the view is built and measured, and it is released even if
        // measuring throws.
        document.readLock();
        try {
            // A view of the component's kind over the field's text: the component's text with str
            // appended. It is measured in the component.
            view = source.getViewFactory().create(temp.getElement());
            
            // The field's document drops newlines only as the document does.
            field.getDocument().putProperty("filterNewlines", document.getProperty("filterNewlines"));
            field.setText(component.getText() + str);
            view.setParent(source);
             
            // Both dimensions must exceed the insets so the size passed to the view is positive.
            if(size.width > (insets.left + insets.right) && size.height > (insets.top + insets.bottom)){
                view.setSize(size.width - insets.left - insets.right,
                        size.height - insets.top - insets.bottom);
            }else if(size.width == 0 && size.height == 0){
                // A component that has not been laid out has a 0x0 size, so the view is left
                // unbounded rather than squeezed to zero. A nonzero size that does not exceed the
                // insets leaves the view size unchanged.
                view.setSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
            // Spans are truncated to whole pixels and capped at Integer.MAX_VALUE
            height = (int) Math.min((long)
                view.getPreferredSpan(View.Y_AXIS) + insets.top + insets.bottom, Integer.MAX_VALUE);
            
            width = (int) Math.min((long)
                view.getPreferredSpan(View.X_AXIS) + insets.left + insets.right, Integer.MAX_VALUE);
        } finally {
            document.readUnlock();
        } 
        
        // Height is checked against the maximum size but width against the preferred size. A null
        // size skips that check.
        return !((component.getMaximumSize() != null && height > component.getMaximumSize().height) ||
                (component.getPreferredSize() != null && width > component.getPreferredSize().width));
    }
}

/*
 * Picks the document model for a text component or editor kit, giving bidi auto-orienting
 * documents everywhere except password fields, which get a plain document.
 */
package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingBidiUtilities;
import com.sun.java.swing.text.DocumentFactory;
import com.sun.java.swing.text.PlainDocument;
import com.sun.java.swing.text.StyledEditorKit;

import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Creates the default document models for Kindle text components.
 */
public class KindleTextDocumentFactory extends DocumentFactory {
    
    public Document createDefaultModel(Object type) {
        
        Document doc = null;
        // JPasswordField extends JTextField, so it must be tested first to avoid getting the bidi
        // document.
        if(type instanceof JPasswordField) {
            doc = new PlainDocument();
        } else if (type instanceof StyledEditorKit) {
            doc = new KindleSwingBidiUtilities.BidiAutoOrientationStyledDocument();
        } 
        else if (type instanceof JTextArea || type instanceof JTextField ) {
            doc = new KindleSwingBidiUtilities.BidiAutoOrientationDocument((JTextComponent)type);
        }
        // Any other type yields null.
        return doc;
    }

}

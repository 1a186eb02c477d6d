/*
 * Stand-in for the device runtime's com.sun.java.swing.text.DocumentFactory: gives a text component
 * (or a styled editor kit) its default document. The host registers one with setDocumentFactory; the
 * micro look and feel hands each new text component the registered factory's document.
 */
package com.sun.java.swing.text;

import javax.swing.text.Document;

public abstract class DocumentFactory {

    private static DocumentFactory documentFactory;

    public static void setDocumentFactory(DocumentFactory factory) {
        documentFactory = factory;
    }

    public static DocumentFactory getDocumentFactory() {
        return documentFactory;
    }

    /** The default document for the given text component or editor kit, or null for the JDK's own. */
    public abstract Document createDefaultModel(Object type);
}

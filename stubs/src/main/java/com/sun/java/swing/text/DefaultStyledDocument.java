/*
 * Stand-in for the device runtime's com.sun.java.swing.text.DefaultStyledDocument: the JDK's DefaultStyledDocument under the
 * device's name.
 */
package com.sun.java.swing.text;

public class DefaultStyledDocument extends javax.swing.text.DefaultStyledDocument {

    public DefaultStyledDocument() {
    }

    public DefaultStyledDocument(javax.swing.text.StyleContext styles) {
        super(styles);
    }
}

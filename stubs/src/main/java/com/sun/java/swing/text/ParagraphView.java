/*
 * Stand-in for the device runtime's com.sun.java.swing.text.ParagraphView: the JDK's ParagraphView under the
 * device's name.
 */
package com.sun.java.swing.text;

import javax.swing.text.Element;

public class ParagraphView extends javax.swing.text.ParagraphView {

    public ParagraphView(Element elem) {
        super(elem);
    }
}

/*
 * Stand-in for the device runtime's com.sun.java.swing.text.GlyphView: the JDK's GlyphView under the
 * device's name.
 */
package com.sun.java.swing.text;

import javax.swing.text.Element;

public class GlyphView extends javax.swing.text.GlyphView {

    public GlyphView(Element elem) {
        super(elem);
    }
}

/*
 * Stand-in for the device runtime's com.sun.java.swing.text.FieldView: the JDK's FieldView under the
 * device's name.
 */
package com.sun.java.swing.text;

import javax.swing.text.Element;

public class FieldView extends javax.swing.text.FieldView {

    public FieldView(Element elem) {
        super(elem);
    }
}

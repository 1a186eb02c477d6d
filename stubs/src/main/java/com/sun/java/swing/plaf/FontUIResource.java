/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.FontUIResource: the JDK's FontUIResource, marked as a device UI resource.
 */
package com.sun.java.swing.plaf;

import java.awt.Font;

public class FontUIResource extends javax.swing.plaf.FontUIResource implements UIResource {

    public FontUIResource(Font font) {
        super(font);
    }
}

/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.ColorUIResource: the JDK's ColorUIResource, marked as a device UI resource.
 */
package com.sun.java.swing.plaf;

import java.awt.Color;

public class ColorUIResource extends javax.swing.plaf.ColorUIResource implements UIResource {

    public ColorUIResource(Color c) {
        super(c);
    }
}

/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.DimensionUIResource: the JDK's DimensionUIResource, marked as a device UI resource.
 */
package com.sun.java.swing.plaf;

public class DimensionUIResource extends javax.swing.plaf.DimensionUIResource implements UIResource {

    public DimensionUIResource(int width, int height) {
        super(width, height);
    }
}

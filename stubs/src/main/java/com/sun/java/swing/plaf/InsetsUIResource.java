/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.InsetsUIResource: the JDK's InsetsUIResource, marked as a device UI resource.
 */
package com.sun.java.swing.plaf;

public class InsetsUIResource extends javax.swing.plaf.InsetsUIResource implements UIResource {

    public InsetsUIResource(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}

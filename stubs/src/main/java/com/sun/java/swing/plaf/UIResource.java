/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.UIResource: the device's UI resource marker, a javax one under its own name.
 */
package com.sun.java.swing.plaf;

public interface UIResource extends javax.swing.plaf.UIResource {
}

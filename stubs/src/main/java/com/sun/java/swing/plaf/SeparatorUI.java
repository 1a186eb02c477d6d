/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.SeparatorUI: the device's delegate marker type, which the project's delegate implements.
 */
package com.sun.java.swing.plaf;

public interface SeparatorUI {
}

/*
 * Stand-in for the device runtime's com.sun.java.swing.UIDefaults: the JDK's UIDefaults under the
 * device's name (patched into java.desktop, whose package this is).
 */
package com.sun.java.swing;

public class UIDefaults extends javax.swing.UIDefaults {
}

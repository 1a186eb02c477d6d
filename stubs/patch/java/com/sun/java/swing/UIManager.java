/*
 * Stand-in for the device runtime's com.sun.java.swing.UIManager: the JDK's UIManager under the
 * device's name (patched into java.desktop, whose package this is).
 */
package com.sun.java.swing;

public class UIManager extends javax.swing.UIManager {
}

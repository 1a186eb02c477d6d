/*
 * Stand-in for the device runtime's com.sun.java.swing.LookAndFeel: the JDK's LookAndFeel under the
 * device's name (patched into java.desktop, whose package this is).
 */
package com.sun.java.swing;

public abstract class LookAndFeel extends javax.swing.LookAndFeel {
}

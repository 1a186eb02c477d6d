/*
 * Stand-in for the device runtime's com.sun.java.swing.text.DefaultCaret: the JDK's DefaultCaret under the
 * device's name.
 */
package com.sun.java.swing.text;

public class DefaultCaret extends javax.swing.text.DefaultCaret {
}

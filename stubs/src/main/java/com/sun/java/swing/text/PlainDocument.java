/*
 * Stand-in for the device runtime's com.sun.java.swing.text.PlainDocument: the JDK's PlainDocument under the
 * device's name.
 */
package com.sun.java.swing.text;

public class PlainDocument extends javax.swing.text.PlainDocument {
}

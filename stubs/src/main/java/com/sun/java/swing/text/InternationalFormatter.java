/*
 * Stand-in for the device runtime's com.sun.java.swing.text.InternationalFormatter: the JDK's
 * InternationalFormatter under the device's name.
 */
package com.sun.java.swing.text;

public class InternationalFormatter extends javax.swing.text.InternationalFormatter {
}

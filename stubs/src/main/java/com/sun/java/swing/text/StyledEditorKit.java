/*
 * Stand-in for the device runtime's com.sun.java.swing.text.StyledEditorKit: the JDK's StyledEditorKit under the
 * device's name.
 */
package com.sun.java.swing.text;

public class StyledEditorKit extends javax.swing.text.StyledEditorKit {
}

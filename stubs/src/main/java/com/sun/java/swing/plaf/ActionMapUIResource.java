/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.ActionMapUIResource: the JDK's ActionMapUIResource, marked as a device UI resource.
 */
package com.sun.java.swing.plaf;

public class ActionMapUIResource extends javax.swing.plaf.ActionMapUIResource implements UIResource {
}

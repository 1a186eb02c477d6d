/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroBorders: the JDK's basic
 * borders (MarginBorder among them) under the device's name.
 */
package com.sun.java.swing.plaf.micro;

import javax.swing.plaf.basic.BasicBorders;

public class MicroBorders extends BasicBorders {
}

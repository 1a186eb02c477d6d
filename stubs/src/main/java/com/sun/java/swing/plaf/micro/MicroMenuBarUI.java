/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroMenuBarUI: the JDK's basic
 * delegate under the device's name.
 */
package com.sun.java.swing.plaf.micro;

import javax.swing.plaf.basic.BasicMenuBarUI;

public class MicroMenuBarUI extends BasicMenuBarUI {
}

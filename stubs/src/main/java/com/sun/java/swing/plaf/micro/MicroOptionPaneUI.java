/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroOptionPaneUI: the JDK's basic
 * delegate under the device's name.
 */
package com.sun.java.swing.plaf.micro;

import javax.swing.plaf.basic.BasicOptionPaneUI;

public class MicroOptionPaneUI extends BasicOptionPaneUI {
}

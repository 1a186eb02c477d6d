/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroProgressBarUI: the type only,
 * the JDK's basic progress bar delegate under the device's name, which the theme's bar hooks take.
 */
package com.sun.java.swing.plaf.micro;

import javax.swing.plaf.basic.BasicProgressBarUI;

public class MicroProgressBarUI extends BasicProgressBarUI {
}

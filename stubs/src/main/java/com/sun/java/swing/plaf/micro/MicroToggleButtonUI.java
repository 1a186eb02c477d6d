/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroToggleButtonUI: the type only,
 * the JDK's basic toggle button delegate under the device's name, which the theme's toggle hooks take.
 */
package com.sun.java.swing.plaf.micro;

import javax.swing.plaf.basic.BasicToggleButtonUI;

public class MicroToggleButtonUI extends BasicToggleButtonUI {
}

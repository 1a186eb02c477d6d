/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroButtonUI: the type only, the
 * JDK's basic button delegate under the device's name, which the theme's button hooks take.
 */
package com.sun.java.swing.plaf.micro;

import javax.swing.plaf.basic.BasicButtonUI;

public class MicroButtonUI extends BasicButtonUI {
}

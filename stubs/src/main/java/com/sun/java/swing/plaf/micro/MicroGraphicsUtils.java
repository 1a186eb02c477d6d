/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroGraphicsUtils: the JDK's basic
 * graphics helpers under the device's name.
 */
package com.sun.java.swing.plaf.micro;

import javax.swing.plaf.basic.BasicGraphicsUtils;

public class MicroGraphicsUtils extends BasicGraphicsUtils {
}

/*
 * Stand-in for the device runtime's com.amazon.kindle.keyboard.KeyboardUtils: attaches an
 * on-screen keyboard mode to a text field. There is no device keyboard here: the mode is kept as
 * the field's client property "keyboard.mode" and the request is logged.
 */
package com.amazon.kindle.keyboard;

import javax.swing.JTextField;

import com.amazon.ebook.util.log.Log;

public class KeyboardUtils {

    private static final Log LOG = Log.getLogger("KeyboardUtils");

    public static void a(JTextField field, String mode, boolean flag1, boolean flag2, boolean flag3) {
        field.putClientProperty("keyboard.mode", mode);
        LOG.info("keyboard mode " + mode + " (" + flag1 + ", " + flag2 + ", " + flag3 + ") for " + field.getName());
    }
}

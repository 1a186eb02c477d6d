/*
 * Stand-in for the device runtime's com.amazon.ebook.util.DisplayInfo: the screen the toolkit
 * draws on. Size and dpi come from the system properties "device.screen.width",
 * "device.screen.height" and "device.screen.dpi" (default 600x800 at 167 dpi); the display type
 * from "device.display.type" (default 0).
 */
package com.amazon.ebook.util;

import java.awt.Dimension;

import com.amazon.i18n.text.BidiUtil;

public class DisplayInfo {

    /** The direction text runs in when nothing else says so. */
    public static final BidiUtil.Direction DEFAULT_BASE_DIRECTION = BidiUtil.Direction.LTR;

    /** The base text direction of the device, given to every label. */
    public static BidiUtil.Direction baseDirection = DEFAULT_BASE_DIRECTION;

    /**
     * The display type code. 1 stands for a display on which command bars are drawn with plain
     * line borders; every other value takes the usual round borderless style.
     */
    public static int aZV() {
        return Integer.getInteger("device.display.type", 0).intValue();
    }

    /** The screen's dots per inch. The flag is not used. */
    public static int getDpi(boolean flag) {
        return Integer.getInteger("device.screen.dpi", 167).intValue();
    }

    /** The screen size in pixels. The flag is not used. */
    public static Dimension getScreenSize(boolean flag) {
        return new Dimension(Integer.getInteger("device.screen.width", 600).intValue(),
                             Integer.getInteger("device.screen.height", 800).intValue());
    }
}

/*
 * Stand-in for the device runtime's com.amazon.kindle.util.lipc.helper.WindowManagerTarget: the
 * window manager as a messaging service (see LipcTarget).
 */
package com.amazon.kindle.util.lipc.helper;

import com.amazon.kindle.util.lipc.LipcTarget;

public class WindowManagerTarget extends LipcTarget {
}

package com.amazon.kindle.agui.util;

import java.lang.reflect.Method;

import javax.swing.JFrame;

import sun.awt.AWTAccessor;

/**
 * The native handles of a frame. Under X11 these are the ids of the frame's peer: the window is the
 * outer window the window manager handles, the surface is the content window inside it that the
 * frame draws into. Where there is no X11 peer (another toolkit, no display) both are 0.
 */
public class NativeWindowSurface {

    private final JFrame frame;

    /**
     * No native window is made here: a frame that is not displayable (a disposed one, say) has
     * ids of 0.
     */
    public NativeWindowSurface(JFrame frame) {
        this.frame = frame;
    }

    /**
     * Returns the id of the frame's outer native window.
     */
    public long getWindowNativePeer() {
        return peerWindow("getWindow");
    }

    /**
     * Returns the id of the native window the frame's content is drawn in. It differs from the
     * window peer.
     */
    public long getSurfaceNativePeer() {
        return peerWindow("getContentWindow");
    }

    /**
     * Calls the named id getter of the X11 peer. Both getters are public in the peer's public base
     * class sun.awt.X11.XBaseWindow, which needs java.desktop/sun.awt.X11 exported at run time.
     */
    private long peerWindow(String getter) {
        Object peer = AWTAccessor.getComponentAccessor().getPeer(frame);
        Class windowClass;
        try {
            windowClass = Class.forName("sun.awt.X11.XBaseWindow");
        } catch (ClassNotFoundException e) {
            // Not the X11 toolkit.
            return 0;
        }
        if (!windowClass.isInstance(peer)) {
            return 0;
        }
        try {
            Method method = windowClass.getMethod(getter, new Class[0]);
            return ((Long) method.invoke(peer, new Object[0])).longValue();
        } catch (Exception e) {
            // Most likely the export above is missing from the command line.
            throw new IllegalStateException("cannot read the X11 window id", e);
        }
    }
}

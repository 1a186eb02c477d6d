/*
 * Stand-in for the device runtime's com.sun.swing.JFrameFactory: makes the application's frames. The
 * window manager reads its hints from the frame's title, so the title is the given parameter string.
 * The frame is made displayable, so it has its native window from the start.
 */
package com.sun.swing;

import javax.swing.JFrame;

public class JFrameFactory {

    public static JFrame createJFrame(String windowParams) {
        JFrame frame = new JFrame(windowParams);
        frame.addNotify();
        return frame;
    }
}

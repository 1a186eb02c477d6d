/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroInternalFrameUI: the JDK's basic
 * internal frame delegate, with the micro title pane.
 */
package com.sun.java.swing.plaf.micro;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class MicroInternalFrameUI extends BasicInternalFrameUI {

    public MicroInternalFrameUI(JInternalFrame frame) {
        super(frame);
    }

    public static ComponentUI createUI(JComponent c) {
        return new MicroInternalFrameUI((JInternalFrame) c);
    }

    protected JComponent createNorthPane(JInternalFrame w) {
        titlePane = new MicroInternalFrameTitlePane(w);
        return titlePane;
    }
}

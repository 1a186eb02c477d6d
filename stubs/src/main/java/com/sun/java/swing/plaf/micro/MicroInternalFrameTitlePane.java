/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroInternalFrameTitlePane: the
 * JDK's basic title pane, which the current theme paints.
 */
package com.sun.java.swing.plaf.micro;

import java.awt.Graphics;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public class MicroInternalFrameTitlePane extends BasicInternalFrameTitlePane {

    public MicroInternalFrameTitlePane(JInternalFrame f) {
        super(f);
    }

    public void paintComponent(Graphics g) {
        MicroLookAndFeel.getCurrentTheme().internalFramePaintTitle(this, g, frame, null, null, null, iconButton,
                maxButton, closeButton, this);
    }
}

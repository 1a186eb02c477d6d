/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroProgressBarUI: the JDK's basic
 * progress bar delegate, whose bar the current theme paints.
 */
package com.sun.java.swing.plaf.micro;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

public class MicroProgressBarUI extends BasicProgressBarUI {

    public static ComponentUI createUI(JComponent c) {
        return new MicroProgressBarUI();
    }

    protected void paintDeterminate(Graphics g, JComponent c) {
        MicroLookAndFeel.getCurrentTheme().progressBarDeterminateIcon(g, c, this);
    }

    protected void paintIndeterminate(Graphics g, JComponent c) {
        MicroLookAndFeel.getCurrentTheme().progressBarIndeterminateIcon(g, c, this);
    }
}

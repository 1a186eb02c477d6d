/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroTheme: a theme of the micro
 * look and feel. It adds its resources to the look and feel's defaults, answers the look and feel's
 * colours, and paints the parts that the micro delegates hand to it (the hooks below paint nothing
 * unless a theme overrides them).
 */
package com.sun.java.swing.plaf.micro;

import com.sun.java.swing.UIDefaults;
import com.sun.java.swing.plaf.ColorUIResource;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

public abstract class MicroTheme {

    public abstract String getName();

    /** The defaults this theme adds to the look and feel, by key. */
    public Map getResources() {
        return new HashMap();
    }

    public void addCustomEntriesToTable(UIDefaults table) {
        Map resources = getResources();
        for (Iterator i = resources.keySet().iterator(); i.hasNext(); ) {
            Object key = i.next();
            table.put(key, resources.get(key));
        }
    }

    public abstract ColorUIResource getFocusColor();
    public abstract ColorUIResource getControlShadow();
    public abstract ColorUIResource getControlDarkShadow();
    public abstract ColorUIResource getControlInfo();
    public abstract ColorUIResource getControlHighlight();
    public abstract ColorUIResource getControlDisabled();
    public abstract ColorUIResource getWindowTitleBackground();
    public abstract ColorUIResource getWindowTitleInactiveBackground();
    public abstract ColorUIResource getWindowTitleForeground();
    public abstract ColorUIResource getWindowTitleInactiveForeground();

    protected void buttonPaintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect,
            Rectangle iconRect) {
    }

    protected void buttonPaintPressed(Graphics g, AbstractButton b, MicroButtonUI ui) {
    }

    protected void buttonPaintText(Graphics g, JComponent c, MicroButtonUI ui, Rectangle textRect, String text,
            FontMetrics fm) {
    }

    public void toggleButtonPaintFocus(Graphics g, JComponent c, MicroToggleButtonUI ui, Rectangle viewRect,
            String text, Rectangle textRect) {
    }

    public void toggleButtonIcon(Graphics g, JComponent c, MicroToggleButtonUI ui) {
    }

    public void toggleButtonPaintText(Graphics g, JComponent c, MicroToggleButtonUI ui, Rectangle textRect,
            String text, FontMetrics fm) {
    }

    public void progressBarDeterminateIcon(Graphics g, JComponent c, MicroProgressBarUI ui) {
    }

    public void progressBarIndeterminateIcon(Graphics g, JComponent c, MicroProgressBarUI ui) {
    }

    public void internalFramePaintTitle(Component c, Graphics g, JInternalFrame f, String backgroundColorName,
            String titleColorName, String borderBottomColorName, JButton minimizeButton, JButton maximizeButton,
            JButton closeButton, MicroInternalFrameTitlePane titlePane) {
    }

    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
            boolean selected, JTabbedPane tabbedPane, MicroTabbedPaneUI ui) {
    }

    protected void paintTopTab(int tabIndex, Graphics g, int x, int y, int w, int h, int bottom, int right,
            boolean selected, JTabbedPane tabbedPane, MicroTabbedPaneUI ui) {
    }

    public void folderOpenIcon(Graphics g, Component c, int x, int y) {
    }

    public void folderClosedIcon(Graphics g, Component c, int x, int y) {
    }

    public void fileIcon(Graphics g, Component c, int x, int y) {
    }

    public void treeCollapsedIcon(Graphics g, Component c, int x, int y) {
    }

    public void treeExpandedIcon(Graphics g, Component c, int x, int y) {
    }
}

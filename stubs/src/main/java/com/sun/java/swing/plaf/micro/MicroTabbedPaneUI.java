/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroTabbedPaneUI: the JDK's basic
 * tabbed pane delegate, whose tab backgrounds and top tabs the current theme paints, and whose content
 * area has the tab pane's own background.
 */
package com.sun.java.swing.plaf.micro;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class MicroTabbedPaneUI extends BasicTabbedPaneUI {

    public static ComponentUI createUI(JComponent c) {
        return new MicroTabbedPaneUI();
    }

    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
            boolean isSelected) {
        MicroLookAndFeel.getCurrentTheme().paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected,
                tabPane, this);
    }

    protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
            boolean isSelected) {
        if (tabPlacement == TOP) {
            MicroLookAndFeel.getCurrentTheme().paintTopTab(tabIndex, g, x, y, w, h, y + h, x + w, isSelected,
                    tabPane, this);
        } else {
            super.paintTabBorder(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
        }
    }

    /**
     * Called with the content area just after the basic delegate filled it, with TabbedPane.selected
     * where a tab is selected, which may hide the tab's content: the area takes the tab pane's own
     * background before its edges are drawn.
     */
    protected void paintContentBorderTopEdge(Graphics g, int tabPlacement, int selectedIndex, int x, int y, int w,
            int h) {
        if (selectedIndex != -1) {
            g.setColor(tabPane.getBackground());
            g.fillRect(x, y, w, h);
        }
        super.paintContentBorderTopEdge(g, tabPlacement, selectedIndex, x, y, w, h);
    }
}

/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroTreeUI: the JDK's basic tree
 * delegate, whose expand/collapse and folder/file icons the current theme paints.
 */
package com.sun.java.swing.plaf.micro;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class MicroTreeUI extends BasicTreeUI {

    public static ComponentUI createUI(JComponent c) {
        return new MicroTreeUI();
    }

    protected void installDefaults() {
        super.installDefaults();
        setExpandedIcon(new ThemeIcon(ThemeIcon.EXPANDED));
        setCollapsedIcon(new ThemeIcon(ThemeIcon.COLLAPSED));
    }

    protected TreeCellRenderer createDefaultCellRenderer() {
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        renderer.setOpenIcon(new ThemeIcon(ThemeIcon.OPEN));
        renderer.setClosedIcon(new ThemeIcon(ThemeIcon.CLOSED));
        renderer.setLeafIcon(new ThemeIcon(ThemeIcon.LEAF));
        return renderer;
    }

    /** A 16 by 16 icon that the current theme paints. */
    static class ThemeIcon implements Icon {
        static final int EXPANDED = 0, COLLAPSED = 1, OPEN = 2, CLOSED = 3, LEAF = 4;
        private final int kind;

        ThemeIcon(int kind) {
            this.kind = kind;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            MicroTheme theme = MicroLookAndFeel.getCurrentTheme();
            switch (kind) {
                case EXPANDED: theme.treeExpandedIcon(g, c, x, y); break;
                case COLLAPSED: theme.treeCollapsedIcon(g, c, x, y); break;
                case OPEN: theme.folderOpenIcon(g, c, x, y); break;
                case CLOSED: theme.folderClosedIcon(g, c, x, y); break;
                default: theme.fileIcon(g, c, x, y); break;
            }
        }

        public int getIconWidth() {
            return 16;
        }

        public int getIconHeight() {
            return 16;
        }
    }
}

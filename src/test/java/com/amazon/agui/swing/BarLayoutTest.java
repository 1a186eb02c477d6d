/*
 * Checks that BarLayout places children in one centred row, either at their preferred widths with
 * a gap between them or in equal cells, mirrors them for right-to-left orientation, and scales
 * them down when the row is too narrow. bar builds a panel of labels with the given preferred
 * widths, and each test lays it out by hand on the event thread.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

public class BarLayoutTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /**
     * Each label's preferred size is fixed at the given width and a height of 20, so the layout
     * arithmetic does not depend on fonts.
     */
    private static JPanel bar(BarLayout layout, int... widths) {
        JPanel panel = new JPanel(layout);
        for (int w : widths) {
            JLabel label = new JLabel("x");
            label.setPreferredSize(new Dimension(w, 20));
            panel.add(label);
        }
        return panel;
    }

    @Test
    public void childrenAreCentredInOneRowAtTheirWidthsOrInEqualCells() throws Exception {
        Host.onEdt(() -> {
            JPanel panel = bar(new BarLayout(10), 100, 50);
            // 100 + 10 + 50 = 160 wide, and 20 high from the tallest child.
            assertEquals(new Dimension(160, 20), panel.getPreferredSize());
            panel.setSize(300, 40);
            panel.doLayout();
            Component[] c = panel.getComponents();
            // (300 - 160) / 2 = 70 on each side; the children keep their heights, centred.
            assertEquals(70, c[0].getX());
            // 70 + 100 + 10 = 180.
            assertEquals(180, c[1].getX());
            // (40 - 20) / 2 = 10.
            assertEquals(10, c[0].getY());
            assertEquals(50, c[1].getWidth());

            panel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            panel.doLayout();
            // In right-to-left orientation the first child is placed to the right of the second.
            assertTrue(c[0].getX() > c[1].getX());

            JPanel cells = bar(new BarLayout(10, false), 100, 50, 30);
            // In equal-cell mode every cell is as wide as the widest child, 100.
            assertEquals(3 * 100 + 2 * 10, cells.getPreferredSize().width);
            cells.setSize(331, 20);
            cells.doLayout();
            // 311 left after the gaps: cells of 103, the odd pixel split to the left margin.
            for (Component child : cells.getComponents()) {
                assertEquals(103, child.getWidth());
            }
            // 3 × 103 + 20 = 329, which leaves 2 of the 331 pixels; the first cell starts at 1,
            // half of them.
            assertEquals(1, cells.getComponent(0).getX());
            return null;
        });
    }

    @Test
    public void aRowTooNarrowScalesEveryWidthAlike() throws Exception {
        Host.onEdt(() -> {
            JPanel panel = bar(new BarLayout(10), 200, 100);
            panel.setSize(160, 20);
            panel.doLayout();
            // 150 for 300 preferred: every child gets half.
            assertEquals(100, panel.getComponent(0).getWidth());
            assertEquals(50, panel.getComponent(1).getWidth());
            // 160 less the 10-pixel gap leaves 150; the first child is 100 wide, and with the gap
            // the second starts at 110.
            assertEquals(110, panel.getComponent(1).getX());
            return null;
        });
    }
}

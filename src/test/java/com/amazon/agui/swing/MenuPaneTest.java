/*
 * Tests a pane that stacks its children from the top at full inner width, each at its preferred
 * height. Trailing children that do not fit the inner height are taken out. Each test sizes the
 * pane and calls doLayout directly on the event thread, without showing it.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import example.Host;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import org.junit.Test;

public class MenuPaneTest {

    @Test
    public void onlyTheLeadingItemsThatFitAreLaidOutFromTheTop() throws Exception {
        Host.setUp();
        Host.onEdt(() -> {
            MenuPane pane = new MenuPane();
            JLabel[] items = new JLabel[3];
            for (int i = 0; i < items.length; i++) {
                items[i] = new JLabel("Item " + i);
                items[i].setPreferredSize(new Dimension(50, 40));
                pane.add(items[i]);
            }
            pane.setSize(100, 90);
            pane.doLayout();
            // Two 40-pixel items use 80 of the 90 pixels. The third would end at 120, so it is
            // removed from the pane and has no parent.
            assertEquals(2, pane.getComponentCount());
            assertEquals(new Rectangle(0, 0, 100, 40), items[0].getBounds());
            assertEquals(new Rectangle(0, 40, 100, 40), items[1].getBounds());
            assertNull(items[2].getParent());

            pane.setSize(100, 120);
            pane.doLayout();
            // At 120 pixels the third item fits exactly. The count of three shows that a child
            // removed by an earlier layout is added back.
            assertEquals(3, pane.getComponentCount());
            return null;
        });
    }

    @Test
    public void itemsAreLaidOutAndFittedInsideTheInsets() throws Exception {
        Host.setUp();
        Host.onEdt(() -> {
            MenuPane pane = new MenuPane();
            pane.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
            JLabel first = new JLabel("First");
            first.setPreferredSize(new Dimension(50, 40));
            pane.add(first);
            pane.add(new JLabel("Second")).setPreferredSize(new Dimension(50, 40));
            pane.setSize(100, 90);
            pane.doLayout();
            assertEquals(1, pane.getComponentCount());
            // The 10-pixel top and bottom insets leave 70 pixels, which is room for one 40-pixel
            // item but not two. The 5-pixel side insets put that item at x 5 with width 90.
            assertEquals(new Rectangle(5, 10, 90, 40), first.getBounds());
            return null;
        });
    }
}

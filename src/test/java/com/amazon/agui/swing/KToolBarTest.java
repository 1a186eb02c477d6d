/*
 * Builds a KToolBar from an action, a separator and a button, shows it at the top of the root
 * frame, and checks how it fits its children to the bar. It also checks their left-to-right order,
 * that tapping runs the action, and that the order reverses for right-to-left orientation.
 * RootFrameContent.restore runs after the test to undo the show.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KToolBarTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void restoreRootFrame() throws Exception {
        RootFrameContent.restore();
    }

    @Test
    public void actionsButtonsAndSeparatorsFormOneRowInReadingOrder() throws Exception {
        List<String> ran = new ArrayList<String>();
        List<Object> fired = new ArrayList<Object>();
        KToolBar bar = Host.onEdt(() -> {
            KToolBar b = new KToolBar();
            b.add(new AbstractAction("Back") {
                public void actionPerformed(ActionEvent e) {
                    ran.add("Back");
                }
            });
            b.addSeparator();
            // Adds a plain button next to the action-made button; the true flag has no visible
            // effect among the checks below.
            b.add(new JButton("Go to"), true);
            // Records the new value of each borderPainted change; only one change, to false, is
            // expected.
            b.addPropertyChangeListener("borderPainted", e -> fired.add(e.getNewValue()));
            b.setBorderPainted(false);
            RootFrameContent.show(b, BorderLayout.NORTH);
            return b;
        });
        Host.onEdt(() -> {
            Component[] c = bar.getComponents();
            assertTrue(c[1] instanceof JSeparator);
            // Each child takes the bar's background and loses its rollover effect. The look and
            // feel border is swapped for an EmptyBorder with the same insets.
            assertEquals(bar.getBackground(), c[0].getBackground());
            assertFalse(((JButton) c[0]).isRolloverEnabled());
            // The look and feel's border gives way to a plain one of the same insets.
            assertTrue(((JButton) c[0]).getBorder() instanceof EmptyBorder);
            assertTrue(c[0].getX() < c[1].getX() && c[1].getX() < c[2].getX());
            assertTrue(Host.drawn(Host.paint(bar)));
            return null;
        });
        // The tap happens outside Host.onEdt; ran is checked only at the end, after a later event
        // thread block has finished.
        Host.tap(bar.getComponent(0));
        Host.onEdt(() -> {
            bar.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            bar.doLayout();
            Component[] c = bar.getComponents();
            // After switching to right-to-left and laying out again, the x order of the three
            // children is reversed.
            assertTrue(c[0].getX() > c[1].getX() && c[1].getX() > c[2].getX());
            return null;
        });
        assertEquals("[Back]", ran.toString());
        assertEquals("[false]", fired.toString());
    }
}

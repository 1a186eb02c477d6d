/*
 * Checks CommandBar. Added actions become buttons that carry the bar's border and an insets client
 * property; the same-width layout shares out the bar's width; a tap runs the button's action.
 * Every style with every layout keeps the buttons in order within the bar, and buttons beyond the
 * configured per-row counts join the last row.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommandBarTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void restoreRootFrame() throws Exception {
        RootFrameContent.restore();
    }

    /**
     * Each action appends its own name to the shared list, so the list shows which buttons were
     * tapped and in what order.
     */
    private static AbstractAction action(final String name, final List<String> ran) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                ran.add(name);
            }
        };
    }

    @Test
    public void addedActionsBecomeStyledButtonsAndATapRunsTheAction() throws Exception {
        List<String> ran = new ArrayList<String>();
        CommandBar bar = Host.onEdt(() -> {
            // The int array gives the number of buttons in each row: here one row of three.
            CommandBar b = new CommandBar(CommandBar.STYLE_FOOTER, CommandBar.BUTTON_LAYOUT_SAME_WIDTH,
                    new int[] {3});
            for (String name : new String[] {"Back", "Search the store", "Menu"}) {
                b.add(action(name, ran));
            }
            // Shown in the south of the root frame, the bar gets a real width from the frame's
            // layout.
            RootFrameContent.show(b, BorderLayout.SOUTH);
            return b;
        });
        Host.onEdt(() -> {
            int[] widths = new int[3];
            for (int i = 0; i < 3; i++) {
                JButton button = (JButton) bar.getComponent(i);
                assertEquals(bar.getButtonBorder(), button.getBorder());
                // Only the property's presence is checked, not its value.
                assertNotNull(button.getClientProperty("button.xor.insets"));
                widths[i] = button.getWidth();
            }
            // Same width: the bar's width is shared out evenly, whatever the labels.
            assertTrue(Math.abs(widths[0] - widths[1]) <= 2 && Math.abs(widths[1] - widths[2]) <= 2);
            // The widths must add up to within 10 pixels of the bar's width, which leaves room for
            // margins.
            assertTrue(widths[0] + widths[1] + widths[2] >= bar.getWidth() - 10);
            assertTrue(Host.drawn(Host.paint(bar)));
            return null;
        });
        // The tap is made from the test thread, outside onEdt.
        Host.tap(bar.getComponent(1));
        assertEquals("[Search the store]", ran.toString());
    }

    @Test
    public void everyStyleAndLayoutPlacesTheButtonsInOrderWithinTheBar() throws Exception {
        Host.onEdt(() -> {
            // The loops run over every int from the first to the last constant of each kind, so
            // they rely on those constants being consecutive.
            for (int style = CommandBar.STYLE_PANEL; style <= CommandBar.STYLE_LINE_BORDER; style++) {
                for (int layout = CommandBar.BUTTON_LAYOUT_PROPORTIONS_PRESERVED;
                        layout <= CommandBar.BUTTON_LAYOUT_RIGHT_ALIGNED; layout++) {
                    CommandBar bar = new CommandBar(style, layout, new int[] {3});
                    for (String name : new String[] {"Back", "Search the store", "Menu"}) {
                        bar.add(action(name, new ArrayList<String>()));
                    }
                    // The bar is sized to 600 wide at its preferred height and laid out directly,
                    // without being shown.
                    bar.setSize(600, bar.getPreferredSize().height);
                    bar.doLayout();
                    Component[] b = bar.getComponents();
                    String where = "style " + style + " layout " + layout;
                    // Proportional layouts spread left-over pixels onto the outer buttons, so allow 2.
                    for (int i = 0; i < 3; i++) {
                        // The bounds of -2 and 602 leave room for the two pixels that proportional
                        // layouts can push past the edges.
                        assertTrue(where, b[i].getWidth() > 0 && b[i].getX() >= -2
                                && b[i].getX() + b[i].getWidth() <= 602);
                        // Each button starts at or after the end of the one before it, so the
                        // buttons keep their order and do not overlap.
                        assertTrue(where, i == 0 || b[i].getX() >= b[i - 1].getX() + b[i - 1].getWidth());
                    }
                    if (layout == CommandBar.BUTTON_LAYOUT_RIGHT_ALIGNED) {
                        // A right-aligned bar must end its last button within 20 pixels of the
                        // right edge.
                        assertTrue(where, b[2].getX() + b[2].getWidth() >= 600 - 20);
                    }
                }
            }
            return null;
        });
    }

    @Test
    public void buttonsBeyondTheConfiguredRowsJoinTheLastRow() throws Exception {
        Host.onEdt(() -> {
            // Rows of 1 and 2 buttons; buttons 3 and 4 have no row of their own, so they join the
            // second.
            CommandBar bar = new CommandBar(CommandBar.STYLE_DIALOG, CommandBar.BUTTON_LAYOUT_SAME_WIDTH,
                    new int[] {1, 2});
            List<String> ran = new ArrayList<String>();
            for (int i = 0; i < 5; i++) {
                bar.add(action("B" + i, ran));
            }
            bar.setSize(600, bar.getPreferredSize().height);
            bar.doLayout();
            Component[] buttons = bar.getComponents();
            for (int i = 2; i < 5; i++) {
                // Buttons 1 to 4 share the second row's y, with x rising from left to right.
                assertEquals(buttons[1].getY(), buttons[i].getY());
                assertTrue(buttons[i].getX() > buttons[i - 1].getX());
            }
            assertTrue(buttons[1].getY() > buttons[0].getY());
            return null;
        });
    }
}

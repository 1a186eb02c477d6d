/*
 * Tests a row of toggle buttons that allows one selection at a time. Each button gets a compound
 * border whose thin outer line rounds only at the row's outer ends. The first test taps buttons in
 * a shown row. The second adds and removes buttons on the event thread and checks that removal
 * restores a button's own border and rollover, deselects it, and rounds the remaining ends again.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.agui.swing.plaf.kindle.ThinBorder;

import example.Host;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MultiToggleTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    /** The rounded corners of the thin outer line of the given toggle border. */
    private static int corners(Border border) {
        // Expects the toggle to have wrapped the button's border in a CompoundBorder with a
        // ThinBorder outside. Either cast throws ClassCastException if it did not.
        return ((ThinBorder) ((CompoundBorder) border).getOutsideBorder()).getRoundCorners();
    }

    private static JToggleButton[] buttons(MultiToggle toggle, String... texts) {
        JToggleButton[] buttons = new JToggleButton[texts.length];
        for (int i = 0; i < texts.length; i++) {
            buttons[i] = new JToggleButton(texts[i]);
            toggle.add(buttons[i]);
        }
        return buttons;
    }

    @Test
    public void aTapSelectsOneButtonOfTheRowAtATime() throws Exception {
        MultiToggle toggle = Host.onEdt(() -> new MultiToggle());
        JToggleButton[] b = Host.onEdt(() -> buttons(toggle, "Day", "Week", "Month"));
        WidgetDriver.show(toggle);

        Host.tap(b[1]);
        assertFalse(b[0].isSelected());
        assertTrue(b[1].isSelected());
        Host.tap(b[2]);
        assertFalse(b[1].isSelected());
        assertTrue(b[2].isSelected());
        // In a row of three, the first button rounds its left end, the middle one rounds nothing
        // and the last rounds its right end.
        assertEquals(ThinBorder.ROUND_LEFT, corners(b[0].getBorder()));
        assertEquals(ThinBorder.ROUND_NONE, corners(b[1].getBorder()));
        assertEquals(ThinBorder.ROUND_RIGHT, corners(b[2].getBorder()));
    }

    @Test
    public void aRemovedButtonGetsItsOwnLookBackAndTheEndsTheirBorders() throws Exception {
        Host.onEdt(() -> {
            MultiToggle toggle = new MultiToggle();
            Border own = new LineBorder(java.awt.Color.RED);
            JToggleButton[] b = buttons(toggle, "Day", "Week");
            JToggleButton last = new JToggleButton("Month");
            last.setBorder(own);
            last.setRolloverEnabled(true);
            toggle.add(last);
            last.setSelected(true);

            toggle.remove(last);
            assertSame(own, last.getBorder());
            assertTrue(last.isRolloverEnabled());
            assertNull(last.getClientProperty("classic.look"));
            assertFalse(last.isSelected());
            assertEquals(ThinBorder.ROUND_LEFT, corners(b[0].getBorder()));
            assertEquals(ThinBorder.ROUND_RIGHT, corners(b[1].getBorder()));

            toggle.remove(b[0]);
            // The one button left is both the first and the last, so all its corners round.
            assertEquals(ThinBorder.ROUND_ALL, corners(b[1].getBorder()));
            try {
                // Adding a plain JButton must throw IllegalArgumentException; reaching fail means
                // it was accepted.
                toggle.add(new JButton("Year"));
                fail("only toggle buttons");
            } catch (IllegalArgumentException expected) {
            }
            return null;
        });
    }
}

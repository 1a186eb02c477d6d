/*
 * Checks that the scroll bar delegate moves a vertical bar one block increment towards each tap on
 * its track. It also checks that the bar's north and south actions step it by a block.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.event.ActionEvent;

import javax.swing.JScrollBar;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindleScrollBarUITest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void aTapOnTheTrackOrAFlickScrollsABlockTowardsIt() throws Exception {
        JScrollBar bar = Host.onEdt(() -> {
            JScrollBar b = new JScrollBar(JScrollBar.VERTICAL, 0, 100, 0, 1000);
            b.setBlockIncrement(100);
            b.setSize(20, 200);
            b.doLayout();
            assertTrue(Host.drawn(Host.paint(b)));
            return b;
        });
        // The thumb covers 100 of 1000 units, so it spans pixels 0 to 20 of the 200-pixel track at
        // value 0. A tap at y 190 lies below the thumb and adds one block: 0 becomes 100, and the
        // next tap makes it 200.
        Host.tap(bar, 10, 190);
        assertEquals(100, bar.getValue());
        Host.tap(bar, 10, 190);
        assertEquals(200, bar.getValue());
        // At value 200 the thumb sits at pixels 40 to 60, so y 2 is above it and the tap takes one
        // block off.
        Host.tap(bar, 10, 2);
        assertEquals(100, bar.getValue());

        Host.onEdt(() -> {
            // North raises the value by a block, 100 to 200, and each south lowers it by one: 200
            // to 100, then 100 to 0.
            bar.getActionMap().get("north").actionPerformed(new ActionEvent(bar, 0, "north"));
            assertEquals(200, bar.getValue());
            bar.getActionMap().get("south").actionPerformed(new ActionEvent(bar, 0, "south"));
            bar.getActionMap().get("south").actionPerformed(new ActionEvent(bar, 0, "south"));
            assertEquals(0, bar.getValue());
            return null;
        });
    }
}

/*
 * Tests a multi-line toggle tile. A tap flips its selection and runs its action, a second tap too
 * soon after the first is ignored, and a set xor time makes the tile turn itself back. show builds
 * a 120 by 60 tile whose action logs the selection it sees, then shows it. JUnit makes a new
 * instance for each test, so tile and actions start fresh each time.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MultilineToggleButtonTest {

    private final List<Boolean> actions = new ArrayList<Boolean>();
    private MultilineToggleButton tile;

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    private void show() throws Exception {
        tile = Host.onEdt(() -> new MultilineToggleButton("A tile with words on two lines",
                new Font("Dialog", Font.PLAIN, 14), new Dimension(120, 60), null, new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        // Reads the tile field, which is assigned once the constructor returns.
                        // The action runs only after a tap, so the field is set by then.
                        actions.add(tile.isSelected());
                    }
                }));
        WidgetDriver.show(tile);
    }

    @Test
    public void aTapFlipsTheTileShownInvertedAndRunsItsAction() throws Exception {
        show();
        Host.tap(tile);

        assertTrue(tile.isSelected());
        assertEquals(Arrays.asList(true), actions);
        // A selected tile is painted inverted, so the pixel at (2, 2) takes the foreground colour.
        assertEquals(tile.getForeground().getRGB(), Host.onEdt(() -> Host.paint(tile).getRGB(2, 2)).intValue());
    }

    @Test
    public void tapsCloseTogetherCountOnceAndTheXorTimeTurnsTheTileBack() throws Exception {
        show();
        // The tile reads the clock, not the event's time: 150 ms apart is a double tap (taps in the
        // same millisecond are let through), more than 400 ms apart is not.
        Host.tap(tile);
        Thread.sleep(150);
        Host.tap(tile);
        assertEquals(Arrays.asList(true), actions);

        Thread.sleep(450);
        Host.tap(tile);
        assertEquals(Arrays.asList(true, false), actions);

        Host.onEdt(() -> {
            // Selecting must schedule a repaint. The tile is then set unselected again before the
            // xor time of 400 is set.
            tile.setSelected(true);
            assertTrue(WidgetDriver.repaintPending(tile));
            tile.setSelected(false);
            tile.setXorTime(400);
            return null;
        });
        Thread.sleep(450);
        Host.tap(tile);
        assertTrue(tile.isSelected());
        // With the xor time set, the tap selects the tile and the tile is expected to go back
        // unselected by itself. The test therefore waits for that instead of asserting at once.
        WidgetDriver.waitFor(() -> !tile.isSelected());

        Thread.sleep(450);
        Host.onEdt(() -> {
            tile.setEnabled(false);
            return null;
        });
        // The disabled tile ignores the tap: it stays unselected and the log keeps its three
        // entries.
        Host.tap(tile);
        assertFalse(tile.isSelected());
        assertEquals(Arrays.asList(true, false, true), actions);
    }
}

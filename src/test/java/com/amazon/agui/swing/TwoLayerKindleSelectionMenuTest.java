/*
 * Tests TwoLayerKindleSelectionMenu, which places actions marked with ADD_TO_LEFT_PANEL_KEY in a
 * left column and the rest in a right column, with a KindleSeparator between them only when left
 * items exist. Items are added and triggerUI is called on the event thread. The first test then
 * posts the menu from a background task, finds its frame, checks the on-screen layout, and taps an
 * item. It waits for that task only after the tap, which it expects to select the item and close
 * the menu.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.Action;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TwoLayerKindleSelectionMenuTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    /**
     * Marks the action with Boolean.TRUE under the left-panel key; unmarked actions go to the
     * right column.
     */
    private static Action left(String name, List<String> log) {
        Action a = DialogDriver.action(name, log);
        a.putValue(TwoLayerKindleSelectionMenu.ADD_TO_LEFT_PANEL_KEY, Boolean.TRUE);
        return a;
    }

    /**
     * Checks only the menu's direct children, returning true at the first KindleSeparator.
     */
    private static boolean hasSeparator(TwoLayerKindleSelectionMenu menu) {
        for (Component c : menu.getComponents()) {
            if (c instanceof KindleSeparator) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void leftItemsStandLeftOfTheSeparatorAndATapSelectsAndCloses() throws Exception {
        final List<String> log = new ArrayList<String>();
        // An array, so the event-thread lambda can hand back the buttons that addAction returned.
        final AbstractButton[] items = new AbstractButton[3];
        final TwoLayerKindleSelectionMenu menu = Host.onEdt(() -> {
            TwoLayerKindleSelectionMenu m = new TwoLayerKindleSelectionMenu(APP);
            items[0] = m.addAction(left("By title", log));
            items[1] = m.addAction(DialogDriver.action("Grid", log));
            items[2] = m.addAction(DialogDriver.action("List", log));
            m.triggerUI();
            return m;
        });
        // Posted off the event thread, so the test thread can go on to find the frame and tap an
        // item while postDialog(true) runs.
        FutureTask<Void> post = DialogDriver.inBackground(() -> {
            menu.postDialog(true);
            return null;
        });
        DialogDriver.shownFrame("TwoLayerKindleSelectionMenu");
        Rectangle byTitle = DialogDriver.onScreen(items[0]);
        Rectangle grid = DialogDriver.onScreen(items[1]);
        Rectangle list = DialogDriver.onScreen(items[2]);
        assertTrue(hasSeparator(menu));
        // The left item ends at or before the right column starts. Grid and List share an x, and
        // List lies below Grid, so the right column stacks downward.
        assertTrue(byTitle.x + byTitle.width <= grid.x);
        assertEquals(grid.x, list.x);
        assertTrue(list.y >= grid.y + grid.height);
        assertEquals(menu.leftCellContainer.getHeight(), menu.cellContainer.getHeight());

        DialogDriver.tap(items[2]);
        // Fails with a timeout if postDialog has not returned within five seconds of the tap.
        post.get(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("List"), log);
        // The selection is the tapped action itself, read here through its name.
        assertEquals("List", menu.getSelection().getValue(Action.NAME));
    }

    @Test
    public void withoutLeftItemsTheSeparatorIsDropped() throws Exception {
        Host.onEdt(() -> {
            TwoLayerKindleSelectionMenu menu = new TwoLayerKindleSelectionMenu(APP);
            menu.addAction(DialogDriver.action("Grid", new ArrayList<String>()));
            menu.triggerUI();
            assertTrue(!hasSeparator(menu));
            return null;
        });
    }
}

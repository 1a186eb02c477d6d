/*
 * Tests how a menu dialog handles a tap. The tap closes the menu before the item's action runs. A
 * menu built with one argument clears its cells on closing, while one built with true as its
 * second argument keeps them. Actions added through addThreadAction run away from the event
 * thread, which the second test reads back through a blocking queue.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    @Test
    public void aTapClosesTheMenuAndThenRunsTheItemsAction() throws Exception {
        final List<String> log = new ArrayList<String>();
        final AbstractButton[] items = new AbstractButton[2];
        final MenuDialog menu = Host.onEdt(() -> new MenuDialog(APP));
        Host.onEdt(() -> {
            items[0] = menu.addAction(DialogDriver.action("Sort", log));
            items[1] = menu.addAction(new AbstractAction("Sync") {
                public void actionPerformed(ActionEvent e) {
                    // Logs whether getKindleFrame is already null, so the assertion below shows
                    // the menu closed before this action ran.
                    log.add("Sync, menu closed: " + (menu.getKindleFrame() == null));
                }
            });
            menu.postDialog();
            return null;
        });
        JFrame frame = DialogDriver.shownFrame("MenuDialog");
        assertTrue(items[0].isShowing() && items[1].isShowing());
        DialogDriver.tap(items[1]);
        assertEquals(Arrays.asList("Sync, menu closed: true"), log);
        assertFalse(frame.isDisplayable());
        // The items are cleared on closing.
        assertEquals(0, menu.menuPanel.getCells().size());
    }

    @Test
    public void aThreadActionRunsOffTheEventThreadAndARetainingMenuKeepsItsItems() throws Exception {
        // The action runs on another thread, so a one-slot blocking queue carries its result back.
        // poll then waits up to five seconds instead of racing the action.
        final BlockingQueue<Boolean> onEventThread = new ArrayBlockingQueue<Boolean>(1);
        final AbstractButton[] item = new AbstractButton[1];
        final MenuDialog menu = Host.onEdt(() -> {
            MenuDialog m = new MenuDialog(APP, true);
            item[0] = m.addThreadAction(new AbstractAction("Sync") {
                public void actionPerformed(ActionEvent e) {
                    onEventThread.add(Boolean.valueOf(EventQueue.isDispatchThread()));
                }
            });
            m.postDialog();
            return m;
        });
        DialogDriver.shownFrame("MenuDialog");
        DialogDriver.tap(item[0]);
        assertEquals(Boolean.FALSE, onEventThread.poll(5, TimeUnit.SECONDS));
        // This menu was built with true as its second argument, so its single cell stays after the
        // tap instead of being cleared as in the test above.
        assertEquals(1, menu.menuPanel.getCells().size());
    }
}

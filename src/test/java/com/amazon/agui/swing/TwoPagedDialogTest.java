/*
 * Tests TwoPagedDialog, which shows one of two pages at a time and flips between them with the
 * first component of its command bar. The page panels are built on the test thread, and the dialog
 * is built and posted on the event thread. After the frame is shown, each tap swaps which page is
 * showing, so two taps return to the first.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TwoPagedDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    @Test
    public void theNavigationButtonFlipsThePage() throws Exception {
        final JPanel first = new JPanel();
        first.add(new JLabel("About this collection"));
        final JPanel second = new JPanel();
        second.add(new JLabel("Details"));
        final TwoPagedDialog dialog = Host.onEdt(() -> {
            TwoPagedDialog d = new TwoPagedDialog(APP, "About", first, second);
            d.postDialog();
            return d;
        });
        DialogDriver.shownFrame("TwoPagedDialog");
        // The first component of the command bar is the one tapped to flip pages.
        Component navigation = dialog.getCommandBar().getComponent(0);
        assertTrue(first.isShowing());
        assertFalse(second.isShowing());
        DialogDriver.tap(navigation);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        DialogDriver.tap(navigation);
        assertTrue(first.isShowing());
    }
}

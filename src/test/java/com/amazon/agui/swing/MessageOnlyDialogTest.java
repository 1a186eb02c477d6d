/*
 * Tests a modal dialog that shows only its message label, with no title panel or command bar. Its
 * window takes its preferred dialog bounds, and it stays up until closeDialog is called.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MessageOnlyDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    @Test
    public void theDialogShowsOnlyItsMessageUntilTheCallerClosesIt() throws Exception {
        final MessageOnlyDialog dialog = Host.onEdt(() -> {
            MessageOnlyDialog d = new MessageOnlyDialog(APP, "Please wait");
            d.postDialog();
            return d;
        });
        // The frame is looked up by the name ConfirmationDialog, under which the message-only
        // dialog is expected to appear.
        JFrame frame = DialogDriver.shownFrame("ConfirmationDialog");
        assertTrue(frame.getTitle().contains("_M:true_"));
        assertTrue(dialog.getMessageLabel().isShowing());
        assertEquals("Please wait", dialog.getMessageLabel().getText());
        assertFalse(dialog.getTitlePanel().isShowing());
        assertFalse(dialog.getCommandBar().isShowing());
        // The window is the message's height and its margins.
        assertEquals(dialog.getPreferredDialogBounds(), frame.getBounds());

        dialog.closeDialog();
        // closeDialog is called from the test thread. Running an empty task on the event thread
        // lets any work it posted there finish before displayability is checked.
        Host.onEdt(() -> null);
        assertFalse(frame.isDisplayable());
    }
}

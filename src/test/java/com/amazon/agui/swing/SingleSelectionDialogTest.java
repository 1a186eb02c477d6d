/*
 * Checks that a tap on an item of a SingleSelectionDialog runs only that item's action, disposes
 * the dialog's frame, and moves the selection from the preselected item to the tapped one.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class SingleSelectionDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    @Test
    public void aTapChecksTheItemClosesTheDialogAndRunsItsAction() throws Exception {
        final List<String> log = new ArrayList<String>();
        final AbstractButton[] items = new AbstractButton[2];
        Host.onEdt(() -> {
            SingleSelectionDialog d = new SingleSelectionDialog(APP);
            items[0] = d.addAction(DialogDriver.action("Small", log));
            items[1] = d.addAction(DialogDriver.action("Large", log));
            // The first item starts out selected, so the test can see the tap clear it.
            items[0].setSelected(true);
            d.postDialog();
            return d;
        });
        // The frame is looked up by name after postDialog returns, so it can later be checked for
        // disposal.
        JFrame frame = DialogDriver.shownFrame("SingleSelectionDialog");
        DialogDriver.tap(items[1]);
        assertEquals(Arrays.asList("Large"), log);
        // isDisplayable is false once the frame has been disposed, which is how the test detects
        // that the dialog closed.
        assertFalse(frame.isDisplayable());
        assertTrue(items[1].isSelected());
        assertFalse(items[0].isSelected());
    }
}

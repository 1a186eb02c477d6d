/*
 * Checks that a ButtonActionDialog closes before it runs a button's action. A subclass adds a Save
 * action that records whether the dialog's frame is null at the moment it runs, and posts itself
 * on the event thread. The driver then finds the shown frame by name and taps the first command
 * bar button.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;

import example.Host;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ButtonActionDialogTest {

    /**
     * A minimal subclass, built against the shared application from DialogDriver.
     */
    static class SaveDialog extends ButtonActionDialog {
        SaveDialog() {
            super(APP);
        }
    }

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        // Closes any dialog left open, so the next test starts with none shown.
        DialogDriver.closeDialogs();
    }

    @Test
    public void aButtonClosesTheDialogAndThenRunsItsAction() throws Exception {
        final List<String> log = new ArrayList<String>();
        final SaveDialog dialog = Host.onEdt(() -> {
            final SaveDialog d = new SaveDialog();
            d.addButton(new AbstractAction("Save") {
                public void actionPerformed(ActionEvent e) {
                    // A null frame when the action runs is what the test takes as the dialog
                    // having closed first.
                    log.add("saved, dialog closed: " + (d.getKindleFrame() == null));
                }
            });
            d.postDialog();
            return d;
        });
        DialogDriver.shownFrame("ButtonActionDialog");
        DialogDriver.tap(dialog.getCommandBar().getComponent(0));
        // A single entry proves the action ran exactly once, and ran after the frame was gone.
        assertEquals(Arrays.asList("saved, dialog closed: true"), log);
    }
}

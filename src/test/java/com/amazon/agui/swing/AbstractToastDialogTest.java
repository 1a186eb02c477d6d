/*
 * Runs a toast dialog through the shared host and DialogDriver. The toast is built and posted on
 * the event thread with one Undo action, and its frame is found by title. The test checks the
 * frame title and the message pane. It then taps the action button and checks that the action ran
 * once the frame was gone. A second toast shares the same log, and tapping its close icon must
 * leave the log unchanged. The host is set up once per class, and after each test DialogDriver
 * closes whatever dialogs are left open.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class AbstractToastDialogTest {

    /**
     * A bare subclass, because AbstractToastDialog is abstract. Its binary name,
     * AbstractToastDialogTest$SavedToast, ends the frame title and is the key passed to
     * shownFrame.
     */
    static class SavedToast extends AbstractToastDialog {
    }

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    /**
     * Searches depth first in child order and returns the first component with that name, or null
     * when none has it.
     */
    private static Component named(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            Component found = child instanceof Container ? named((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SavedToast toast(final List<String> log) throws Exception {
        return Host.onEdt(() -> {
            final SavedToast t = new SavedToast();
            t.setMessage("Saved to your library");
            t.addButton(new AbstractAction("Undo") {
                public void actionPerformed(ActionEvent e) {
                    // Logs whether getKindleFrame is null when Undo runs, so the entry "true"
                    // shows the toast closed before its action ran.
                    log.add("Undo, toast closed: " + (t.getKindleFrame() == null));
                }
            });
            t.postDialog();
            return t;
        });
    }

    @Test
    public void theToastShowsItsMessageItsButtonClosesItThenRunsTheActionAndItsCloseIconClosesIt() throws Exception {
        List<String> log = new ArrayList<String>();
        SavedToast toast = toast(log);
        JFrame frame = DialogDriver.shownFrame("AbstractToastDialogTest$SavedToast");
        assertEquals("L:D_N:non-centered_ID:persistant.app_M:dismissible_RD:false_FH:S_RC:false"
                + "_A:AbstractToastDialogTest$SavedToast", frame.getTitle());
        JTextPane message = (JTextPane) named(toast, "ToastDialog.message");
        assertTrue(message.isShowing());
        assertEquals("Saved to your library", message.getText());
        DialogDriver.tap(named(toast, "ToastDialog.action"));
        // Exactly one entry, so the tap ran the action once.
        assertEquals(Arrays.asList("Undo, toast closed: true"), log);
        assertFalse(frame.isDisplayable());

        toast = toast(log);
        frame = DialogDriver.shownFrame("AbstractToastDialogTest$SavedToast");
        DialogDriver.tap(named(toast, "toastdialog.close"));
        assertFalse(frame.isDisplayable());
        // Still one entry: the close icon closed the toast without running Undo.
        assertEquals(1, log.size());
    }
}

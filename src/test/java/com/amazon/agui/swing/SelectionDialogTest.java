/*
 * Tests SelectionDialog as checkboxes with multiple selection and as radio buttons with single
 * selection, using the same three actions. tapFirstAndLast builds the dialog through Host.onEdt
 * and posts it through DialogDriver.inBackground. Once the frame shows, it taps the first and last
 * items and the close button. Only then does it wait, up to five seconds, for the posting task to
 * finish, and it returns the dialog for the caller to read.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;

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

public class SelectionDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    /** Posts a retaining dialog of the style with three items, taps the first and the last, closes it. */
    private static SelectionDialog tapFirstAndLast(final int style, final int type, final Action[] actions)
            throws Exception {
        // Keeps the buttons that addAction returns, so they can be tapped by index once the dialog
        // is shown.
        final AbstractButton[] items = new AbstractButton[actions.length];
        final SelectionDialog dialog = Host.onEdt(() -> {
            SelectionDialog d = new SelectionDialog(style, type, APP);
            // Retaining menu items keeps the dialog open after a tap. That lets both taps land and
            // keeps the first item showing, as the check after the taps expects.
            d.setRetainMenuItems(true);
            for (int i = 0; i < actions.length; i++) {
                items[i] = d.addAction(actions[i]);
            }
            return d;
        });
        FutureTask<Void> post = DialogDriver.inBackground(() -> {
            dialog.postDialog(true);
            return null;
        });
        // Waits for the dialog's frame to appear before any tap is sent.
        DialogDriver.shownFrame("SelectionDialog");
        DialogDriver.tap(items[0]);
        DialogDriver.tap(items[2]);
        assertTrue(items[0].isShowing());
        DialogDriver.tap(dialog.getCloseButton());
        // Fails with a timeout if the posting task has not returned within 5 seconds of the close
        // tap.
        post.get(5, TimeUnit.SECONDS);
        return dialog;
    }

    @Test
    public void checkAndRadioItemsGiveWhatWasTapped() throws Exception {
        List<String> log = new ArrayList<String>();
        Action[] actions = {DialogDriver.action("Bold", log), DialogDriver.action("Italic", log),
            DialogDriver.action("Underline", log)};
        SelectionDialog checks = tapFirstAndLast(SelectionDialog.COMPONENT_STYLE_CHECKBOX,
                SelectionDialog.SELECTION_MULTIPLE, actions);
        // Checkboxes keep both tapped actions in tap order and have no single selection. Each tap
        // also ran its action, as the log shows.
        assertEquals(Arrays.asList(actions[0], actions[2]), checks.getSelections());
        assertNull(checks.getSingleSelection());
        assertEquals(Arrays.asList("Bold", "Underline"), log);

        SelectionDialog radios = tapFirstAndLast(SelectionDialog.COMPONENT_STYLE_RADIO,
                SelectionDialog.SELECTION_SINGLE, actions);
        // Radio buttons leave only the last tapped action selected, and it is also the single
        // selection.
        assertEquals(Arrays.asList(actions[2]), radios.getSelections());
        assertSame(actions[2], radios.getSingleSelection());
    }
}

/*
 * Checks ConfirmationDialog.showDialog, which does not return until the user answers. Each call
 * therefore runs in a background task from DialogDriver.inBackground, while the test thread finds
 * the dialog by name and taps a button or presses back; the task's future then yields the returned
 * int. The tests cover custom option labels, the untitled layout, every predefined choice type
 * with its labels from the resource bundle, and an invalid choice type.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import example.Host;

import java.awt.Insets;
import java.util.ResourceBundle;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConfirmationDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    private static FutureTask<Integer> ask(final String title, final String[] options) {
        // Runs showDialog off the test thread, so that thread stays free to drive the dialog.
        return DialogDriver.inBackground(() -> ConfirmationDialog.showDialog(APP, "Keep the file?", title, options));
    }

    @Test
    public void showDialogReturnsTheTappedOptionsIndexOrClosedOnTheBackKey() throws Exception {
        String[] options = {"Keep", "Move", "Delete"};
        FutureTask<Integer> answer = ask("Question", options);
        KDialog dialog = DialogDriver.shownDialog("ConfirmationDialog");
        DialogDriver.tap(dialog.getCommandBar().getComponent(1));
        // With custom options, the result is the tapped button's index, 1 for "Move"; the 5-second
        // timeout makes the test fail with a TimeoutException instead of hanging.
        assertEquals(Integer.valueOf(1), answer.get(5, TimeUnit.SECONDS));

        answer = ask(null, options);
        ConfirmationDialog untitled = (ConfirmationDialog) DialogDriver.shownDialog("ConfirmationDialog");
        // Without a title the dialog is just the message over the buttons.
        Insets insets = untitled.getContentPane().getInsets();
        // With no title, the content pane's height is the message label plus the pane's insets, so
        // nothing else takes up vertical room.
        assertEquals(untitled.getMessageLabel().getHeight() + insets.top + insets.bottom,
                untitled.getContentPane().getHeight());
        DialogDriver.pressBack(DialogDriver.shownFrame("ConfirmationDialog"));
        // The back key answers with CLOSED_OPTION.
        assertEquals(Integer.valueOf(ConfirmationDialog.CLOSED_OPTION), answer.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void eachChoiceTypeShowsItsButtonsAndReturnsTheTappedOnesValue() throws Exception {
        // The expected labels come from the bundle rather than literals, so the check holds for
        // any locale's text.
        ResourceBundle res = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        String ok = res.getString("dialog.button.ok.name"), cancel = res.getString("dialog.button.cancel.name"),
                no = res.getString("dialog.button.no.name"), yes = res.getString("dialog.button.yes.name"),
                close = res.getString("dialog.button.close.name");
        // The labels are listed in button order, for example cancel before ok.
        Object[][] cases = { // choice type, its buttons, the button tapped, the value returned
            {ConfirmationDialog.OK_ONLY_OPTIONS, new String[] {ok}, 0, ConfirmationDialog.OK_OPTION},
            {ConfirmationDialog.CANCEL_OK_OPTIONS, new String[] {cancel, ok}, 0, ConfirmationDialog.CANCEL_OPTION},
            {ConfirmationDialog.NO_YES_OPTIONS, new String[] {no, yes}, 0, ConfirmationDialog.NO_OPTION},
            {ConfirmationDialog.CANCEL_NO_YES_OPTIONS, new String[] {cancel, no, yes}, 2, ConfirmationDialog.YES_OPTION},
            {ConfirmationDialog.CLOSE_ONLY_OPTIONS, new String[] {close}, 0, ConfirmationDialog.CLOSE_OPTION},
        };
        for (final Object[] c : cases) {
            FutureTask<Integer> answer = DialogDriver.inBackground(
                    () -> ConfirmationDialog.showDialog(APP, "Message", "Title", ((Integer) c[0]).intValue()));
            KDialog dialog = DialogDriver.shownDialog("ConfirmationDialog");
            String[] labels = (String[]) c[1];
            assertEquals(labels.length, dialog.getCommandBar().getComponentCount());
            for (int i = 0; i < labels.length; i++) {
                assertEquals(labels[i], ((AbstractButton) dialog.getCommandBar().getComponent(i)).getText());
            }
            DialogDriver.tap(dialog.getCommandBar().getComponent(((Integer) c[2]).intValue()));
            // The expected Integer is compared by equals with the boxed result.
            assertEquals(c[3], answer.get(5, TimeUnit.SECONDS));
        }
        try {
            // 5 is not a choice type. The call runs directly on the test thread, so the test
            // relies on the argument being rejected before anything waits for an answer.
            ConfirmationDialog.showDialog(APP, "Message", "Title", 5);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}

/*
 * Drives input dialogs as a user would. Each showDialog call blocks, so it runs as a background
 * task while the test finds the shown dialog, types into it and taps its command bar. The test
 * then reads the returned text within five seconds. The cases are a one-row field that returns
 * typed text or null on cancel, a three-row wrapped area that refuses text past its rows, and four
 * button disable policies. Any dialog left open is closed after each test.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import example.Host;

import java.awt.Component;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class InputDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        // Closes the dialog windows a failed test may have left open and detaches anchored
        // dialogs, so the next test finds only its own dialog.
        DialogDriver.closeDialogs();
    }

    @Test
    public void oneRowReturnsTheTypedTextOnceTypedOrNullOnCancel() throws Exception {
        // With DISABLE_IF_EMPTY and an empty initial text, Save, the second button of the bar,
        // starts disabled.
        FutureTask<String> text = DialogDriver.inBackground(() -> InputDialog.showDialog(APP, "Rename", "New name:", 1,
                InputDialog.CANCEL_SAVE_OPTIONS, InputDialog.DISABLE_IF_EMPTY, 1, ""));
        InputDialog dialog = (InputDialog) DialogDriver.shownDialog("InputDialog");
        assertTrue(dialog.getTextComponent() instanceof JTextField);
        Component save = dialog.getCommandBar().getComponent(1);
        assertFalse(save.isEnabled());
        DialogDriver.type(dialog.getTextComponent(), "Notes");
        assertTrue(save.isEnabled());
        DialogDriver.tap(save);
        // The time limit makes the test fail instead of hanging if the dialog never returns.
        assertEquals("Notes", text.get(5, TimeUnit.SECONDS));

        text = DialogDriver.inBackground(
                () -> InputDialog.showDialog(APP, "Rename", InputDialog.CANCEL_SAVE_OPTIONS, 1, "old"));
        dialog = (InputDialog) DialogDriver.shownDialog("InputDialog");
        DialogDriver.type(dialog.getTextComponent(), "new");
        // Cancel, the first button, makes showDialog return null even though text was typed.
        DialogDriver.tap(dialog.getCommandBar().getComponent(0));
        assertNull(text.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void severalRowsWrapAndStopTakingTextOnceFull() throws Exception {
        FutureTask<String> text = DialogDriver.inBackground(
                () -> InputDialog.showDialog(APP, "Note", new String[] {"Cancel", "Save"}, 3, ""));
        InputDialog dialog = (InputDialog) DialogDriver.shownDialog("InputDialog");
        JTextArea area = (JTextArea) dialog.getTextComponent();
        // Several rows give a text area with line wrapping rather than a one-line field.
        assertTrue(area.getLineWrap());
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            words.append("word ");
        }
        // The focused area's border is thicker, so the area is narrower once it has the focus.
        WidgetDriver.waitFor(() -> area.isFocusOwner());
        // A paste of four lines does not fit the three rows.
        assertEquals("", Host.onEdt(() -> {
            // The four lines are refused as a whole, not cut to three, so the area stays empty.
            area.replaceSelection("1\n2\n3\n4");
            return area.getText();
        }));
        // Typing 300 words keeps more than 20 characters but fewer than were typed, since input
        // stops once the rows are full.
        DialogDriver.type(area, words.toString());
        String kept = area.getText();
        assertTrue(kept.length() > 20 && kept.length() < words.length());
        Host.onEdt(() -> {
            // The kept text takes the three rows at the area's width, and a "w" more takes a fourth.
            JTextArea more = new JTextArea(kept + "w");
            more.setFont(area.getFont());
            more.setLineWrap(true);
            more.setWrapStyleWord(true);
            more.setSize(area.getSize());
            // At full, the area's preferred height equals its maximum, and a copy with the same
            // font, width and wrapping grows past that height with one more character, so the kept
            // text is the most that fits.
            assertEquals(area.getMaximumSize().height, area.getPreferredSize().height);
            assertTrue(more.getPreferredSize().height > area.getMaximumSize().height);
            return null;
        });
        // Save returns exactly the kept text.
        DialogDriver.tap(dialog.getCommandBar().getComponent(1));
        assertEquals(kept, text.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void theDisablePoliciesDisableTheButtonsAfterTheFirst() throws Exception {
        // Rows follow the policies and columns the texts "", "abc" (the initial text) and "abcd":
        // IF_EMPTY disables Save only on empty text, IF_EQUAL only on text equal to abc, and the
        // combined policy on either.
        final int[] policies = {InputDialog.DISABLE_NEVER, InputDialog.DISABLE_IF_EMPTY, InputDialog.DISABLE_IF_EQUAL,
            InputDialog.DISABLE_IF_EMPTY_OR_EQUAL};
        final String[] texts = {"", "abc", "abcd"};
        final boolean[][] saveEnabled = {{true, true, true}, {false, true, true}, {true, false, true},
            {false, false, true}};
        Host.onEdt(() -> {
            for (int p = 0; p < policies.length; p++) {
                InputDialog dialog = new InputDialog(APP);
                dialog.addButton(DialogDriver.action("Cancel", new ArrayList<String>()));
                dialog.addButton(DialogDriver.action("Save", new ArrayList<String>()));
                // The initial text is set before the policy, so DISABLE_IF_EQUAL compares against
                // abc.
                dialog.setInputText("abc");
                dialog.setButtonDisablePolicy(policies[p]);
                for (int t = 0; t < texts.length; t++) {
                    dialog.getTextComponent().setText(texts[t]);
                    // Whatever the policy and text, the first button stays enabled; only the
                    // buttons after it are disabled.
                    assertTrue(dialog.getCommandBar().getComponent(0).isEnabled());
                    assertEquals(policies[p] + " " + texts[t], saveEnabled[p][t],
                            dialog.getCommandBar().getComponent(1).isEnabled());
                }
            }
            try {
                // A policy value of 4 is rejected with IllegalArgumentException, and reaching
                // fail() means it was accepted.
                new InputDialog(APP).setButtonDisablePolicy(4);
                fail();
            } catch (IllegalArgumentException expected) {
            }
            return null;
        });
    }
}

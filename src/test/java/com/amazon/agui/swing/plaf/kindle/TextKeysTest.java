/*
 * Checks that Backspace in a shown text field deletes the character before the caret. The host is
 * set up once per class, and every frame shown is closed after each test.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;

import com.amazon.agui.swing.WidgetDriver;

import example.Host;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TextKeysTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    @Test
    public void backspaceInAFieldRemovesTheCharacterBeforeTheCaret() throws Exception {
        JTextField field = WidgetDriver.show(Host.onEdt(() -> new JTextField("typo")));
        // The field selects all of its text once it has the focus; the caret then goes to the end.
        WidgetDriver.waitFor(() -> "typo".equals(field.getSelectedText()));
        Host.onEdt(() -> {
            // Position 4 is just after the last of the four characters, so one Backspace leaves
            // "typ".
            field.setCaretPosition(4);
            WidgetDriver.press(field, KeyEvent.VK_BACK_SPACE);
            assertEquals("typ", field.getText());
            return null;
        });
    }
}

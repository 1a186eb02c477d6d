/*
 * Compares the painted pixels of password fields whose documents received the same text in
 * different ways. pixels sizes a field to its preferred size, paints it and returns its RGB values
 * row by row, so two fields count as equal on screen only when every pixel matches.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import example.Host;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JPasswordField;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindlePasswordFieldUITest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    private static int[] pixels(JPasswordField field) {
        field.setSize(field.getPreferredSize());
        BufferedImage image = Host.paint(field);
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    public void theLastTypedCharacterShowsForAMomentWhilePastedTextIsEchoed() throws Exception {
        Host.onEdt(() -> {
            JPasswordField typed = new JPasswordField(8), pasted = new JPasswordField(8);
            // Two inserts make the last character a single typed one, while pasted gets all three
            // characters in one insert; the text is the same, yet the pixels must differ.
            typed.getDocument().insertString(0, "ab", null);
            typed.getDocument().insertString(2, "W", null);
            pasted.getDocument().insertString(0, "abW", null);
            assertEquals("abW", new String(typed.getPassword()));
            assertFalse(Arrays.equals(pixels(typed), pixels(pasted)));

            JPasswordField echoed = new JPasswordField(8);
            echoed.getDocument().insertString(0, "abc", null);
            // Two three-character inserts of different text must paint identically, so an echoed
            // password shows nothing of its characters; comparing the string forms gives a
            // readable message on failure.
            assertEquals(Arrays.toString(pixels(pasted)), Arrays.toString(pixels(echoed)));
            return null;
        });
    }
}

/*
 * Tests that text components turn right-to-left once right-to-left text is typed into them. A
 * password field is the exception: it stays left-to-right and keeps a PlainDocument from the
 * com.sun text package. All three components are shown first, then typed into and checked on the
 * event thread.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.java.swing.text.PlainDocument;

import example.Host;

import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleTextDocumentFactoryTest {

    /**
     * Right-to-left input used only for the typing step.
     */
    private static final String HEBREW = "\u05e9\u05dc\u05d5\u05dd";

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    @Test
    public void typedRightToLeftTextTurnsATextComponentRightToLeftButNotAPasswordField() throws Exception {
        JTextComponent[] components = Host.onEdt(() -> new JTextComponent[] {new JTextField(10),
                new JTextArea(2, 10), new JPasswordField(10)});
        for (JTextComponent c : components) {
            WidgetDriver.show(c);
        }
        Host.onEdt(() -> {
            for (JTextComponent c : components) {
                WidgetDriver.type(c, HEBREW);
            }
            assertFalse(components[0].getComponentOrientation().isLeftToRight());
            assertFalse(components[1].getComponentOrientation().isLeftToRight());
            assertTrue(components[2].getComponentOrientation().isLeftToRight());
            assertSame(PlainDocument.class, components[2].getDocument().getClass());

            // Text that begins with Latin letters must bring the field back to left-to-right, even
            // though it still holds the right-to-left word. The orientation is therefore not fixed
            // once it has been set.
            components[0].setText("abc " + HEBREW);
            assertTrue(components[0].getComponentOrientation().isLeftToRight());
            return null;
        });
    }
}

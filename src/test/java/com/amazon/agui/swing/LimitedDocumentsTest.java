/*
 * Tests three limited document types that refuse text which does not fit the component they were
 * built for. typedIntoFiveColumns runs one type through typing and pasting in a shown five-column
 * field. The second test fills a pane fixed at 200 by 70 pixels and checks both the height limit
 * and the width limit.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.function.Function;

import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class LimitedDocumentsTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    /**
     * The text a shown field of five columns keeps when forty letters are typed into it, and, after a
     * bar, when they are pasted into it emptied.
     */
    private static String typedIntoFiveColumns(Function<JTextField, Document> limited) throws Exception {
        JTextField field = Host.onEdt(() -> {
            JTextField f = new JTextField(5);
            // Each document is constructed with the field it limits and is then installed on that
            // same field.
            f.setDocument(limited.apply(f));
            return f;
        });
        WidgetDriver.show(field);
        return Host.onEdt(() -> {
            WidgetDriver.type(field, "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
            String typed = field.getText();
            // Clearing the text first gives the paste the field's whole room, so a refusal comes
            // from the paste's own length and not from the letters already typed.
            field.setText("");
            field.replaceSelection("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
            return typed + "|" + field.getText();
        });
    }

    @Test
    public void typingPastTheFieldsRoomIsDropped() throws Exception {
        String[] kept = {typedIntoFiveColumns(f -> new LimitedPlainDocument(f)),
                typedIntoFiveColumns(f -> new LimitedStyledDocument(f)),
                typedIntoFiveColumns(f -> new LimitedAutoOrientationDocument(f))};
        for (String text : kept) {
            // The five columns are as wide as five m's; the paste does not fit and is refused.
            assertEquals("mmmmm|", text);
        }
    }

    @Test
    public void aStyledTextPaneKeepsTypedTextUntilItsWidthAndRefusesAPasteTooTall() throws Exception {
        JTextPane pane = Host.onEdt(() -> {
            JTextPane p = new JTextPane();
            p.setPreferredSize(new Dimension(200, 70));
            p.setMaximumSize(new Dimension(200, 70));
            p.setDocument(new LimitedStyledDocument(p));
            return p;
        });
        WidgetDriver.show(pane);
        Host.onEdt(() -> {
            WidgetDriver.type(pane, "line one");
            // The paste adds three more lines beneath the first, which the test expects a
            // 70-pixel-tall pane to refuse as a whole. Only the typed line is left.
            pane.replaceSelection("\nline two\nline three\nline four");
            assertEquals("line one", pane.getText());
            WidgetDriver.type(pane, "mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
            FontMetrics metrics = pane.getFontMetrics(pane.getFont());
            // The room is the pane's fixed 200-pixel width less its left and right insets. The
            // text must fit inside it while one more m would not, so typing stops at the last
            // letter that fits.
            int room = 200 - pane.getInsets().left - pane.getInsets().right;
            assertTrue(metrics.stringWidth(pane.getText()) <= room);
            assertTrue(metrics.stringWidth(pane.getText() + "m") > room);
            return null;
        });
    }
}

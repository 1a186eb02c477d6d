/*
 * Checks how the label UI handles the client properties for column and row limits and for a
 * list-item symbol. label builds a JLabel with both limits set and sizes it to its preferred size,
 * so a test can read the wrapped height and width directly, then paint it to see whether
 * IS_TRUNCATED gets set.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.FontMetrics;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindleLabelUITest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    private static JLabel label(String text, int maxColumns, int maxRows) {
        JLabel label = new JLabel(text);
        label.putClientProperty(KindleSwingUtilities.MAX_COLUMNS, maxColumns);
        label.putClientProperty(KindleSwingUtilities.MAX_ROWS, maxRows);
        // The size is set after both properties are in place, so it reflects the wrapped layout.
        label.setSize(label.getPreferredSize());
        return label;
    }

    @Test
    public void textWrapsToMaxRowsOfMaxColumnsAndACutIsMarked() throws Exception {
        Host.onEdt(() -> {
            // Twelve words cannot fit in 3 rows of 8 columns, so the height is capped at three
            // lines, the width at 8 widths of 'm', and painting marks the label as truncated.
            JLabel label = label("one two three four five six seven eight nine ten eleven twelve", 8, 3);
            FontMetrics fm = label.getFontMetrics(label.getFont());
            assertEquals(3 * fm.getHeight(), label.getHeight());
            assertTrue(label.getWidth() <= 8 * fm.charWidth('m'));
            assertTrue(Host.drawn(Host.paint(label)));
            assertEquals(Boolean.TRUE, label.getClientProperty(KindleSwingUtilities.IS_TRUNCATED));

            JLabel fits = label("one two", 8, 3);
            // Text that fits takes a single line, and painting leaves the property unset (null)
            // rather than false.
            assertEquals(fm.getHeight(), fits.getHeight());
            Host.paint(fits);
            assertNull(fits.getClientProperty(KindleSwingUtilities.IS_TRUNCATED));
            return null;
        });
    }

    @Test
    public void aListSymbolTakesItsRoomBeforeTheTextAndAccentedTextPaints() throws Exception {
        Host.onEdt(() -> {
            // The text carries an accented character, and the painted check below shows such text
            // draws.
            JLabel item = new JLabel("N\u00e3o");
            int plain = item.getPreferredSize().width;
            item.putClientProperty(KindleSwingUtilities.LIST_ITEM_SYMBOL, "1.");
            FontMetrics fm = item.getFontMetrics(item.getFont());
            // By default the symbol adds the width of the symbol plus one space; with
            // LIST_SYMBOL_SPACING at 0 it adds only the symbol's own width.
            assertEquals(plain + fm.stringWidth("1. "), item.getPreferredSize().width);
            item.putClientProperty(KindleSwingUtilities.LIST_SYMBOL_SPACING, 0);
            assertEquals(plain + fm.stringWidth("1."), item.getPreferredSize().width);

            item.setSize(item.getPreferredSize());
            assertTrue(Host.drawn(Host.paint(item)));
            return null;
        });
    }
}

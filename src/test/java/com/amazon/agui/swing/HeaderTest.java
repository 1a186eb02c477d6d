/*
 * Checks a header made of text and an optional number. The preferred width is the text, a gap and
 * the number formatted as (1,234), plus both margins, and a separator is painted along the bottom
 * row. When the header is given too little width, whether it holds text, a number or both, it
 * shortens them, marks itself truncated and keeps its ink inside the right margin.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import org.junit.BeforeClass;
import org.junit.Test;

public class HeaderTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /** The right-most column holding text colour, or -1. */
    private static int lastTextColumn(BufferedImage image, Header header) {
        for (int x = image.getWidth() - 1; x >= 0; x--) {
            for (int y = 0; y < image.getHeight() - 1; y++) {
                if (image.getRGB(x, y) == header.getForeground().getRGB()) {
                    return x;
                }
            }
        }
        return -1;
    }

    @Test
    public void paintsTheTextAndTheFormattedNumberAboveASeparator() throws Exception {
        Host.onEdt(() -> {
            Header header = new Header("Collections", Integer.valueOf(1234));
            FontMetrics text = header.getToolkit().getFontMetrics(header.getTextFont());
            FontMetrics number = header.getToolkit().getFontMetrics(header.getNumberFont());
            // Builds the expected width from the two fonts' metrics, so the header must format
            // 1234 with grouping and parentheses and measure it in the number font.
            int textWidth = text.stringWidth("Collections") + header.getGap() + number.stringWidth("(1,234)");
            assertEquals(textWidth + header.getMargins().left + header.getMargins().right,
                    header.getPreferredSize().width);
            header.setSize(header.getPreferredSize());
            BufferedImage image = Host.paint(header);
            // The middle of the bottom row must be in the separator colour.
            assertEquals(header.getSeparatorColor().getRGB(), image.getRGB(header.getWidth() / 2, header.getHeight() - 1));
            // The number follows the text: ink reaches close to the right margin.
            assertTrue(lastTextColumn(image, header) > header.getWidth() - header.getMargins().right - 10);
            assertNull(header.getClientProperty("is_truncated"));
            return null;
        });
    }

    @Test
    public void textAndNumberAreShortenedToTheWidthTheyAreGiven() throws Exception {
        Host.onEdt(() -> {
            // The three cases are text only, a number with null text, and both text and number,
            // each too long for 160 pixels.
            Header[] headers = {new Header("A collection name much longer than the header"),
                    new Header(null, Integer.valueOf(1234567890)),
                    new Header("A collection name much longer than the header", Integer.valueOf(1234567))};
            for (Header header : headers) {
                header.setSize(160, header.getPreferredSize().height);
                BufferedImage image = Host.paint(header);
                assertEquals(Boolean.TRUE, header.getClientProperty("is_truncated"));
                // Adding 1 makes the bound inclusive: the last ink column may sit exactly at 160
                // minus the right margin.
                assertTrue(lastTextColumn(image, header) < 160 - header.getMargins().right + 1);
            }
            return null;
        });
    }
}

/*
 * Checks that a description of sixty repeated words wraps no wider than the screen. It also checks
 * that its preferred height changes by one line for each row added to or removed from its row
 * limit. Once painted at a size where the text overflows the limit, it must mark itself truncated.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Dimension;

import org.junit.BeforeClass;
import org.junit.Test;

public class DescriptionTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void aLongDescriptionWrapsToItsRowLimit() throws Exception {
        Host.onEdt(() -> {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 60; i++) {
                text.append("description ");
            }
            Description description = new Description(text.toString());
            int screen = description.getToolkit().getScreenSize().width;
            // Named two because the arithmetic below treats this first height as a two-row limit.
            Dimension two = description.getPreferredSize();
            assertTrue(two.width <= screen);
            description.setMaxRows(4);
            Dimension four = description.getPreferredSize();
            description.setMaxRows(1);
            Dimension one = description.getPreferredSize();
            // Going from two rows to four adds two lines, so half the difference is one line's
            // height; with heights of 40 and 80 that gives 20, and one row must then be 40 - 20 =
            // 20.
            int line = (four.height - two.height) / 2;
            assertTrue(line > 0);
            assertEquals(two.height - line, one.height);
            description.setSize(four);
            assertTrue(Host.drawn(Host.paint(description)));
            // Sixty words overflow four rows, so painting sets the is_truncated client property to
            // TRUE.
            assertEquals(Boolean.TRUE, description.getClientProperty("is_truncated"));
            return null;
        });
    }
}

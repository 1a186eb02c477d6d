/*
 * Checks that ProgressBarWidget queues a repaint when given a new value, and paints that many of
 * its bars in the fill colour and the rest in the disable colour.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ProgressBarWidgetTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    @Test
    public void aNewValueIsShownAsThatManyFilledBars() throws Exception {
        ProgressBarWidget bar = Host.onEdt(() -> {
            ProgressBarWidget b = new ProgressBarWidget(5, 4);
            b.setPreferredSize(new Dimension(200, 20));
            return b;
        });
        WidgetDriver.show(bar);
        Host.onEdt(() -> {
            bar.setValue(2);
            assertTrue(WidgetDriver.repaintPending(bar));
            // Five bars 36 wide, 40 apart.
            BufferedImage image = Host.paint(bar);
            // Bar i spans x = 40i to 40i + 35, so the samples at x = 20, 60, 100 and 180, all at
            // mid-height y = 10, fall in bars 0, 1, 2 and 4. With value 2, only the first two of
            // these must be filled.
            assertEquals(bar.getProgressBarFillColor().getRGB(), image.getRGB(20, 10));
            assertEquals(bar.getProgressBarFillColor().getRGB(), image.getRGB(60, 10));
            assertEquals(bar.getProgressBarDisableColor().getRGB(), image.getRGB(100, 10));
            assertEquals(bar.getProgressBarDisableColor().getRGB(), image.getRGB(180, 10));
            return null;
        });
    }
}

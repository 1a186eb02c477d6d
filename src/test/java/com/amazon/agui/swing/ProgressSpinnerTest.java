/*
 * Drives ProgressSpinner through start, pause, start and stop. An anonymous subclass counts
 * paintComponent calls to show whether it is animating. While paused, the paint count must stay
 * fixed for 200 ms. After stop, a first paint must show no ball pixels, and each later paint must
 * show more.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Graphics;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ProgressSpinnerTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    private static int ballPixels(ProgressSpinner spinner) {
        // Paints the spinner once and counts the pixels in its ball colour. Each call is itself a
        // paint, and the check after stop relies on that.
        return Host.pixels(Host.paint(spinner), spinner.getBallColor().getRGB());
    }

    @Test
    public void startSpinsPauseHoldsAndStopClearsThenTheArcsFillOneByOne() throws Exception {
        AtomicInteger paints = new AtomicInteger();
        ProgressSpinner spinner = Host.onEdt(() -> new ProgressSpinner(20) {
            protected void paintComponent(Graphics g) {
                // The counter goes up before delegating, so every paint is counted, whatever
                // triggered it.
                paints.incrementAndGet();
                super.paintComponent(g);
            }
        });
        WidgetDriver.show(spinner);

        Host.onEdt(() -> {
            spinner.start();
            return null;
        });
        int started = paints.get();
        // More than five paints after start shows that the spinner repaints on its own without
        // further calls.
        WidgetDriver.waitFor(() -> paints.get() > started + 5);

        Host.onEdt(() -> {
            spinner.pause();
            return null;
        });
        // The first 100 ms lets a repaint queued before the pause land. After that, no paint at
        // all may happen in the next 200 ms.
        Thread.sleep(100);
        int paused = paints.get();
        Thread.sleep(200);
        assertEquals(paused, paints.get());

        Host.onEdt(() -> {
            spinner.start();
            return null;
        });
        WidgetDriver.waitFor(() -> paints.get() > paused);

        Host.onEdt(() -> {
            spinner.stop();
            // Right after stop no ball is drawn. The next two paints each add arcs, so the second
            // count must exceed the first.
            assertEquals(0, ballPixels(spinner));
            int one = ballPixels(spinner);
            int two = ballPixels(spinner);
            assertTrue(one > 0 && two > one);
            return null;
        });
    }
}

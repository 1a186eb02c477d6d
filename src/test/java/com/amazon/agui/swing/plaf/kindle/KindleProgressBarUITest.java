/*
 * Paints progress bars at chosen values, in the default dotted look and with the
 * CLASSIC_LOOK_AND_FEEL client property, and compares counts or samples of black pixels across
 * parts of the bar. painted builds a 0 to 100 horizontal bar at its preferred size. inked counts
 * pixels whose RGB bits are all zero in a column range over the full height, so a larger count
 * means more or bigger dots there.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JProgressBar;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindleProgressBarUITest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    private static BufferedImage painted(int value, boolean classic) {
        JProgressBar bar = new JProgressBar(0, 100);
        bar.setValue(value);
        if (classic) {
            bar.putClientProperty(KindleSwingUtilities.CLASSIC_LOOK_AND_FEEL, Boolean.TRUE);
        }
        // The bar is sized to its preferred size before painting, so bars built at different
        // values share one width.
        bar.setSize(bar.getPreferredSize());
        return Host.paint(bar);
    }

    private static int inked(BufferedImage image, int fromX, int toX) {
        int n = 0;
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Masking with 0xffffff drops the alpha byte, so only pure black counts; the
                // column range excludes toX.
                n += (image.getRGB(x, y) & 0xffffff) == 0 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void theDotsGrowBigUpToTheValueAndTheClassicBarFillsToIt() throws Exception {
        Host.onEdt(() -> {
            BufferedImage empty = painted(0, false), half = painted(50, false), full = painted(100, false);
            // The bar is split into quarters; a 200-pixel bar gives q 50 and a right quarter from
            // 150 to 200.
            int w = half.getWidth(), q = w / 4;
            // At 50 the right quarter must match the empty bar, because the dots beyond the value
            // stay small.
            assertEquals("the right quarter stays small", inked(empty, 3 * q, w), inked(half, 3 * q, w));
            assertTrue("big dots on the left", inked(half, 0, q) > inked(empty, 0, q));
            // The left quarter is already full at 50, so reaching 100 adds nothing there, while
            // the right quarter then gains black.
            assertEquals(inked(half, 0, q), inked(full, 0, q));
            assertTrue(inked(full, 3 * q, w) > inked(half, 3 * q, w));

            BufferedImage classic = painted(50, true);
            int y = classic.getHeight() / 2;
            // At 50 the classic bar is filled (black) at one quarter of its width and not at three
            // quarters.
            assertEquals(0, classic.getRGB(classic.getWidth() / 4, y) & 0xffffff);
            assertNotEquals(0, classic.getRGB(classic.getWidth() * 3 / 4, y) & 0xffffff);
            return null;
        });
    }

    @Test
    public void aVerticalClassicBarIsEmptyAtZeroAndFullAtTheMaximum() throws Exception {
        Host.onEdt(() -> {
            JProgressBar bar = new JProgressBar(JProgressBar.VERTICAL, 0, 100);
            bar.putClientProperty(KindleSwingUtilities.CLASSIC_LOOK_AND_FEEL, Boolean.TRUE);
            // In a 40 by 100 vertical bar the middle pixel (20, 50) is not black at value 0 and
            // black at the maximum.
            bar.setSize(40, 100);
            int x = bar.getWidth() / 2, y = bar.getHeight() / 2;
            assertNotEquals(0, Host.paint(bar).getRGB(x, y) & 0xffffff);
            bar.setValue(100);
            assertEquals(0, Host.paint(bar).getRGB(x, y) & 0xffffff);
            return null;
        });
    }

    @Test
    public void aPaintedStringIsDrawnOverTheBar() throws Exception {
        Host.onEdt(() -> {
            JProgressBar bar = new JProgressBar(0, 100);
            bar.setValue(50);
            bar.setStringPainted(true);
            bar.setString("Downloading 50%");
            bar.setSize(bar.getPreferredSize());
            int w = bar.getWidth(), h = bar.getHeight();
            BufferedImage text = Host.paint(bar);
            // The same bar is painted again with an empty string, so any pixel difference comes
            // from the drawn text alone.
            bar.setString("");
            BufferedImage none = Host.paint(bar);
            assertFalse(Arrays.equals(text.getRGB(0, 0, w, h, null, 0, w),
                    none.getRGB(0, 0, w, h, null, 0, w)));
            return null;
        });
    }
}

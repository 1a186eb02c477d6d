/*
 * Checks that the four arrow button types paint an arrow pointing their compass direction and swap
 * their colours while pressed, and that the arrow icon accepts only the four compass directions.
 * Host.setUp runs once for the class, and each test body runs on the event thread through
 * Host.onEdt. painted renders a button at a fixed size and crops it, pointsTo reads the arrow's
 * direction from the pixels of one exact colour by way of extent, and mostly finds the colour that
 * covers most of the image.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import example.Host;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import org.junit.BeforeClass;
import org.junit.Test;

public class ArrowButtonsTest {

    /**
     * The compass constants every button is built with; the diagonals are left out because the
     * icon rejects them, as the second test shows.
     */
    private static final int[] DIRECTIONS = {SwingConstants.NORTH, SwingConstants.EAST, SwingConstants.SOUTH,
            SwingConstants.WEST};

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /** The button painted at 80 by 80, cut to its middle so that no border is in it. */
    private static BufferedImage painted(AbstractButton button) {
        // A new button has zero size, so the size must be set before painting; the crop from 8 to
        // 72 drops 8 pixels on every side.
        button.setSize(80, 80);
        return Host.paint(button).getSubimage(8, 8, 64, 64);
    }

    /**
     * The way the arrow of the given colour points: to the side on which it is narrow, of the two
     * sides across which its width differs the most.
     */
    private static int pointsTo(BufferedImage image, Color arrow) {
        // Gives the arrow's width along its top and bottom rows and its height along its left and
        // right columns. For a north arrow the top row holds only the tip (span 0) and the bottom
        // row the base (say 30), while the two columns span about the same, so |0 - 30| wins and
        // top < bottom gives NORTH.
        int top = extent(image, arrow, true, true);
        int bottom = extent(image, arrow, true, false);
        int left = extent(image, arrow, false, true);
        int right = extent(image, arrow, false, false);
        // On a tie between the two differences the horizontal axis decides.
        if (Math.abs(top - bottom) > Math.abs(left - right)) {
            return top < bottom ? SwingConstants.NORTH : SwingConstants.SOUTH;
        }
        return left < right ? SwingConstants.WEST : SwingConstants.EAST;
    }

    /** The span of the arrow's pixels along its first or last row (or column). */
    private static int extent(BufferedImage image, Color arrow, boolean row, boolean first) {
        // The width serves for both axes because the cropped image is a 64 by 64 square.
        int n = image.getWidth();
        for (int i = 0; i < n; i++) {
            // With first the scan moves inward from row or column 0, otherwise from the far edge,
            // so the first line holding the colour is the arrow's outermost line on that side.
            int line = first ? i : n - 1 - i;
            // min starts past the end and max below zero, so max >= 0 after the inner loop means
            // the line held at least one pixel of the colour.
            int min = n;
            int max = -1;
            for (int j = 0; j < n; j++) {
                // For a row, j walks x along line y; for a column, j walks y down line x. Only
                // exact RGB matches count, so edge pixels in any other shade are ignored.
                if (image.getRGB(row ? j : line, row ? line : j) == arrow.getRGB()) {
                    min = Math.min(min, j);
                    max = j;
                }
            }
            if (max >= 0) {
                // A line with a single matching pixel gives a span of 0.
                return max - min;
            }
        }
        // fail throws, so the return below exists only because the method must return an int.
        fail("no arrow");
        return 0;
    }

    /** The colour most of the image is painted in. */
    private static int mostly(BufferedImage image) {
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        int best = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                counts.merge(rgb, 1, Integer::sum);
                // The leader is updated after every pixel; a colour takes over only when its count
                // passes the leader's, so on a tie the earlier leader stays.
                best = counts.get(rgb) > counts.getOrDefault(best, 0) ? rgb : best;
            }
        }
        return best;
    }

    @Test
    public void eachButtonPaintsItsArrowTheWayItPointsAndInvertedWhilePressed() throws Exception {
        Host.onEdt(() -> {
            for (int d : DIRECTIONS) {
                // A fresh set of buttons is built for each direction, so no state from one
                // direction carries into the next.
                AbstractButton[] buttons = {new RoundArrowButton(d), new SquareArrowButton(d),
                        new ScrollArrowButton(d), new SpinArrowButton(d)};
                for (AbstractButton b : buttons) {
                    String name = b.getClass().getSimpleName() + " " + d;
                    BufferedImage image = painted(b);
                    // The spin arrows are bitmaps, which the build has as blank placeholders.
                    if (!(b instanceof SpinArrowButton)) {
                        // Unpressed, the arrow is drawn in the foreground colour over a button
                        // that is mostly background.
                        assertEquals(name, d, pointsTo(image, b.getForeground()));
                    }
                    assertEquals(name, b.getBackground().getRGB(), mostly(image));
                    // Pressing swaps the colours: the image must then be mostly foreground and the
                    // arrow drawn in the background colour, still pointing the same way.
                    b.getModel().setPressed(true);
                    assertEquals(name, b.getForeground().getRGB(), mostly(painted(b)));
                    if (!(b instanceof SpinArrowButton)) {
                        assertEquals(name + " pressed", d, pointsTo(painted(b), b.getBackground()));
                    }
                }
            }
            return null;
        });
    }

    @Test
    public void aNewDirectionIsPaintedAndOnlyTheFourDirectionsAreTaken() throws Exception {
        Host.onEdt(() -> {
            // Each button is painted once before its direction changes, so the later check shows
            // that a direction change after a first paint is painted too.
            RoundArrowButton round = new RoundArrowButton(SwingConstants.NORTH);
            SquareArrowButton square = new SquareArrowButton(SwingConstants.NORTH);
            ScrollArrowButton scroll = new ScrollArrowButton(SwingConstants.NORTH);
            AbstractButton[] buttons = {round, square, scroll};
            for (AbstractButton b : buttons) {
                painted(b);
            }
            round.setDirection(SwingConstants.EAST);
            square.setDirection(SwingConstants.EAST);
            scroll.setDirection(SwingConstants.EAST);
            for (AbstractButton b : buttons) {
                assertEquals(SwingConstants.EAST, pointsTo(painted(b), b.getForeground()));
            }
            ArrowIcon icon = new ArrowIcon(SwingConstants.WEST);
            try {
                // A diagonal is rejected with IllegalArgumentException and the icon keeps its old
                // direction, WEST.
                icon.setDirection(SwingConstants.NORTH_EAST);
                fail("not a compass direction");
            } catch (IllegalArgumentException expected) {
                assertEquals(SwingConstants.WEST, icon.getDirection());
            }
            try {
                BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
                // Building the icon with a diagonal does not throw; only painting it does, with an
                // Error whose message is "Bad Direction".
                new ArrowIcon(SwingConstants.NORTH_EAST).paintIcon(new JButton(), image.getGraphics(), 0, 0);
                fail("no arrow for that direction");
            } catch (Error expected) {
                assertEquals("Bad Direction", expected.getMessage());
            }
            return null;
        });
    }
}

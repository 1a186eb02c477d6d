/*
 * Tests how StarRatingWidget handles taps and change events and how it paints. changes is a fresh
 * list for each test and holds the widget's value at each change event. shown lays out a 300 by 50
 * widget and adds the listener before showing it, so every tap's change is recorded.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class StarRatingWidgetTest {

    private final List<Integer> changes = new ArrayList<Integer>();

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    /** Five stars of 50 pixels in a row 300 wide, so the row starts at x = 25. */
    private StarRatingWidget shown() throws Exception {
        StarRatingWidget stars = Host.onEdt(() -> {
            StarRatingWidget w = new StarRatingWidget();
            w.setPreferredSize(new Dimension(300, 50));
            return w;
        });
        // The listener stores getValue rather than the event, so the list reads as the sequence of
        // ratings set.
        stars.addChangeListener(e -> changes.add(stars.getValue()));
        return WidgetDriver.show(stars);
    }

    @Test
    public void aTapOnAStarRatesWithItAndFillsTheStarsUpToIt() throws Exception {
        StarRatingWidget stars = shown();
        // x = 150 is the centre of the third star: the row runs from 25 to 275, and star 3 covers
        // 125 to 175.
        Host.tap(stars, 150, 25);

        assertEquals(3, stars.getValue());
        assertEquals(Arrays.asList(3), changes);
        BufferedImage image = Host.onEdt(() -> {
            // Paints into a white 300 by 50 image with black as the starting colour, so filled
            // star areas come out black and unfilled ones stay white.
            BufferedImage im = new BufferedImage(300, 50, BufferedImage.TYPE_INT_RGB);
            Graphics g = im.getGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 300, 50);
            // Swing paints a child in its foreground colour.
            g.setColor(Color.BLACK);
            stars.paint(g);
            return im;
        });
        // The middle of the third star is filled, that of the fourth is not.
        assertEquals(Color.BLACK.getRGB(), image.getRGB(150, 28));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(200, 28));
    }

    @Test
    public void aTapOnTheRatedStarClearsTheRatingAndANewValueIsShown() throws Exception {
        StarRatingWidget stars = shown();
        Host.tap(stars, 150, 25);
        // A second tap on star 3 clears the rating to 0. The tap at x = 10 falls left of the row's
        // start at 25 and must fire no change, which leaves the list as [3, 0].
        Host.tap(stars, 150, 25);
        // Outside the row of stars.
        Host.tap(stars, 10, 25);
        assertEquals(Arrays.asList(3, 0), changes);

        Host.onEdt(() -> {
            // setValue must queue a repaint. The value is read back after the block has run.
            stars.setValue(4);
            assertTrue(WidgetDriver.repaintPending(stars));
            return null;
        });
        assertEquals(4, stars.getValue());
    }
}

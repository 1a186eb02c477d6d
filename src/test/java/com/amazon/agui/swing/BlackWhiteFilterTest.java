/*
 * Builds a one-row ARGB image of seven shades and passes it through
 * BlackWhiteFilter.createBlackWhiteImage with a threshold of 200. It then reads the result back
 * with a PixelGrabber to check that each pixel became white or black while keeping its alpha.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;

import example.Host;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;

import org.junit.Test;

public class BlackWhiteFilterTest {

    @Test
    public void shadesUnderTheThresholdTurnBlackTheOthersWhiteAndAlphaStays() throws Exception {
        Host.setUp();
        Color[] shades = {KindleColor.WHITE, KindleColor.GRAY_02, KindleColor.GRAY_05, KindleColor.darkGray,
                KindleColor.BLACK, new Color(255, 255, 150), new Color(210, 210, 210, 100)};
        BufferedImage image = new BufferedImage(shades.length, 1, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < shades.length; x++) {
            image.setRGB(x, 0, shades[x].getRGB());
        }
        Image filtered = BlackWhiteFilter.createBlackWhiteImage(image, 200);
        int[] pixels = new int[shades.length];
        // grabPixels blocks until the filtered image has delivered its pixels, given as default
        // ARGB ints, one row of shades.length.
        new PixelGrabber(filtered, 0, 0, shades.length, 1, pixels, 0, shades.length).grabPixels();
        int white = 0xffffffff, black = 0xff000000;
        assertEquals(white, pixels[0]);
        assertEquals("0xDD is over 200", white, pixels[1]);
        assertEquals("light gray 0xAA is under it", black, pixels[2]);
        assertEquals(black, pixels[3]);
        assertEquals(black, pixels[4]);
        // (255, 255, 150) turns black because its blue channel of 150 is under 200, even though
        // the other two are over it.
        assertEquals("one channel under the threshold", black, pixels[5]);
        // The gray of 210 is over 200 and turns white, and its alpha of 100 (0x64) comes through
        // unchanged.
        assertEquals(0x64ffffff, pixels[6]);
    }
}

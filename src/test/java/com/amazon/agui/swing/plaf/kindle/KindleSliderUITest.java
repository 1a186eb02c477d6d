/*
 * Shows a default slider through WidgetDriver and checks that the theme paints its thumb solid in
 * the foreground colour. The check probes one pixel at the centre column, a quarter of the way
 * down.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;

import com.amazon.agui.swing.WidgetDriver;

import example.Host;

import javax.swing.JSlider;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleSliderUITest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        // Closes what WidgetDriver.show opened, so later tests start without those frames.
        WidgetDriver.closeAll();
    }

    @Test
    public void theThumbTakesTheThemesFilledOutline() throws Exception {
        // The slider is shown before painting, so getWidth and getHeight below have real values.
        JSlider slider = WidgetDriver.show(Host.onEdt(() -> new JSlider()));
        Host.onEdt(() -> {
            // At 50 the thumb stands in the middle; the theme fills its outline, the basic thumb is
            // hollow.
            assertEquals(slider.getForeground().getRGB(),
                    Host.paint(slider).getRGB(slider.getWidth() / 2, slider.getHeight() / 4));
            return null;
        });
    }
}

/*
 * Paints a 40-pixel-wide panel with and without the TWOTONE_BACKGROUND client property and samples
 * one column to check which rows take the alternate background. The alternate colour comes from
 * UIManager's Panel.altBackground unless the ALT_BACKGROUND property supplies one; the other rows
 * keep the panel's own background.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;

import example.Host;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindlePanelUITest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void aTwoTonePanelFillsItsTopHalfWithTheAlternateBackground() throws Exception {
        Host.onEdt(() -> {
            JPanel panel = new JPanel();
            panel.setSize(40, 40);
            BufferedImage plain = Host.paint(panel);
            // Without the property, even the top rows show the panel's background.
            assertEquals(panel.getBackground().getRGB(), plain.getRGB(20, 5));

            panel.putClientProperty("TWOTONE_BACKGROUND", Boolean.TRUE);
            BufferedImage twoTone = Host.paint(panel);
            // At height 40 the top half is rows 0 to 19, so rows 5 and 19 take the alternate
            // colour and row 20 the panel's own.
            assertEquals(UIManager.getColor("Panel.altBackground").getRGB(), twoTone.getRGB(20, 5));
            assertEquals(UIManager.getColor("Panel.altBackground").getRGB(), twoTone.getRGB(20, 19));
            assertEquals(panel.getBackground().getRGB(), twoTone.getRGB(20, 20));

            // A colour in ALT_BACKGROUND replaces the UIManager colour for the top half.
            panel.putClientProperty("ALT_BACKGROUND", Color.RED);
            assertEquals(Color.RED.getRGB(), Host.paint(panel).getRGB(20, 5));
            return null;
        });
    }

    @Test
    public void aTwoTonePanelOfOddHeightFillsItsLastRow() throws Exception {
        Host.onEdt(() -> {
            JPanel panel = new JPanel();
            panel.setSize(40, 41);
            panel.putClientProperty("TWOTONE_BACKGROUND", Boolean.TRUE);
            // At height 41 the last row, y 40, must still be painted in the panel's background.
            assertEquals(panel.getBackground().getRGB(), Host.paint(panel).getRGB(20, 40));
            return null;
        });
    }
}

/*
 * Paints the icons handed out by the icon factory, plus the underline icon, into small magenta
 * images and checks where and in what colour they draw. painted surrounds the icon with a 2-pixel
 * margin and sets black as the current colour. inked returns the bounding box of every non-magenta
 * pixel, so a test can compare that box with the icon's reported size at offset (2, 2). Expected
 * colours and the close icon's size come from the resource bundle or from the component being
 * painted.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindleIconFactoryTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /** The icon painted at (2, 2) over magenta, in black where it takes the graphics' colour. */
    private static BufferedImage painted(Icon icon, Component c) {
        // The image is 4 pixels wider and taller than the icon, so any ink outside the icon's own
        // size shows up in the 2-pixel margin.
        BufferedImage image = new BufferedImage(icon.getIconWidth() + 4, icon.getIconHeight() + 4,
                BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.MAGENTA);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        icon.paintIcon(c, g, 2, 2);
        g.dispose();
        return image;
    }

    /** The bounds of what was painted. */
    private static Rectangle inked(BufferedImage image) {
        // Stays null when nothing was painted; otherwise each inked pixel is merged in as a 1 by 1
        // rectangle.
        Rectangle r = null;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) != Color.MAGENTA.getRGB()) {
                    r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        return r;
    }

    @Test
    public void theFactorysIconsPaintTheirStateWithinTheirSize() throws Exception {
        Host.onEdt(() -> {
            Icon radio = KindleIconFactory.getRadioButtonIcon();
            JRadioButton on = new JRadioButton("on", true), off = new JRadioButton("off", false);
            BufferedImage selected = painted(radio, on);
            // This is the icon's centre shifted by the 2-pixel offset; a 16-pixel icon is sampled
            // at (10, 10).
            int middle = radio.getIconWidth() / 2 + 2;
            assertEquals(on.getForeground().getRGB(), selected.getRGB(middle, middle));
            // A selected radio fills its centre with the button's foreground, and an unselected
            // one must not.
            assertNotEquals(on.getForeground().getRGB(), painted(radio, off).getRGB(middle, middle));
            // Everything the selected radio drew must lie within its reported width and height at
            // the offset.
            assertTrue(new Rectangle(2, 2, radio.getIconWidth(), radio.getIconHeight()).contains(inked(selected)));

            Icon close = KindleIconFactory.getCloseIcon();
            ResourceBundle res = ResourceBundle.getBundle(KindleSwingUtilities.RESOURCES);
            // The close icon's reported size must equal the Dimension stored under the bundle key.
            assertEquals(res.getObject("KDialog.close_icon.size"),
                    new Dimension(close.getIconWidth(), close.getIconHeight()));
            BufferedImage x = painted(close, new JButton());
            // The close icon must ink exactly its whole box, touching all four edges and nothing
            // outside.
            assertEquals(new Rectangle(2, 2, close.getIconWidth(), close.getIconHeight()), inked(x));
            int centre = 2 + close.getIconWidth() / 2;
            // The enabled close icon's centre takes the bundle's foreground colour, and the
            // disabled one's centre takes the bundle's disable colour.
            assertEquals(((Color) res.getObject("KDialog.close_icon.foreground")).getRGB(), x.getRGB(centre, centre));
            assertEquals(((Color) res.getObject("KDialog.close_icon.disablecolor")).getRGB(),
                    painted(KindleIconFactory.getDisabledCloseIcon(), new JButton()).getRGB(centre, centre));

            // The empty icon reports zero width.
            assertEquals(0, KindleIconFactory.getEmptyIcon().getIconWidth());
            assertTrue(Host.drawn(painted(KindleIconFactory.getLoadingIcon(), new JButton())));

            JToggleButton underlined = new JToggleButton("Under", true);
            KindleUnderlineIcon underline = new KindleUnderlineIcon();
            BufferedImage bar = painted(underline, underlined);
            // Selected, the underline paints in the graphics' black at image (4, 3), which is (2,
            // 1) inside the icon; deselected, that pixel is not black.
            assertEquals(Color.BLACK.getRGB(), bar.getRGB(4, 3));
            underlined.setSelected(false);
            assertNotEquals(Color.BLACK.getRGB(), painted(underline, underlined).getRGB(4, 3));
            return null;
        });
    }

    @Test
    public void aCloseIconOfAnyShapeReportsAndFillsItsOwnWidthAndHeight() throws Exception {
        Host.onEdt(() -> {
            // A 40 by 20 close icon with 3-pixel insets must still report 40 by 20 and ink all of
            // that box, so the insets do not shrink the painted bounds.
            Icon wide = KindleIconFactory.getCloseIcon(new Dimension(40, 20), new Insets(3, 3, 3, 3));
            assertEquals(40, wide.getIconWidth());
            assertEquals(20, wide.getIconHeight());
            assertEquals(new Rectangle(2, 2, 40, 20), inked(painted(wide, new JButton())));
            return null;
        });
    }
}

/*
 * Tests PendingContentItemView on a SimpleContentItemModel whose state model is a
 * DefaultPendingStateModel. A pending item must show a painted cover and the pending text in place
 * of its image and author, and must go back to the model's own text when pending is turned off.
 * The paint checks draw the cover icon on a magenta image twice its width. Any ink outside the
 * icon's width, or any difference between two percent values inside it, can then be found pixel by
 * pixel.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.junit.BeforeClass;
import org.junit.Test;

public class PendingContentItemViewTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    private static PendingContentItemView view(DefaultPendingStateModel pending) {
        // The model gets title and author texts, an empty string array, null, -1 and 0. The
        // pending state model is set before the view is built, so the view sees that state from
        // its start.
        SimpleContentItemModel model = new SimpleContentItemModel("Downloading Book", "Author",
                new String[0], null, -1, 0);
        model.setStateModel(pending);
        return new PendingContentItemView(model);
    }

    /** The icon painted at the left of an image twice its width. */
    private static BufferedImage paint(Icon icon, PendingContentItemView view) {
        // The icon is painted only at x = 0 and the right half keeps the magenta fill. Any other
        // colour at x >= icon width is therefore text drawn past the cover.
        BufferedImage image = new BufferedImage(icon.getIconWidth() * 2, icon.getIconHeight(),
                BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.MAGENTA);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        icon.paintIcon(view, g, 0, 0);
        g.dispose();
        return image;
    }

    @Test
    public void aPendingItemShowsACoverWithItsTextInPlaceOfTheImage() throws Exception {
        Host.onEdt(() -> {
            DefaultPendingStateModel pending = new DefaultPendingStateModel("Downloading", 42, true);
            PendingContentItemView view = view(pending);
            // While pending, the view must be disabled and use the pending text as its secondary
            // line. Its preferred height must leave room for the whole cover.
            view.setViewStyle(AbstractContentItemView.STYLE_FULL_IMAGE);
            assertFalse(view.isEnabled());
            assertEquals("Downloading", view.getSecondaryText());
            Icon cover = view.getImage();
            Dimension pendingSize = view.getPreferredSize();
            assertTrue(pendingSize.height >= cover.getIconHeight());
            view.setSize(pendingSize);
            assertTrue(Host.drawn(Host.paint(view)));

            // Turning pending off removes the cover image, brings back the model's author as the
            // secondary text, and must shrink the preferred height below the pending height.
            view.setPending(false);
            assertNull(view.getImage());
            assertEquals("Author", view.getSecondaryText());
            assertTrue(view.getPreferredSize().height < pendingSize.height);
            return null;
        });
    }

    @Test
    public void theCoverShowsThePercentAndKeepsItsTextInside() throws Exception {
        Host.onEdt(() -> {
            DefaultPendingStateModel pending = new DefaultPendingStateModel(
                    "Downloading a text far wider than the cover it is drawn on", 5, true);
            PendingContentItemView view = view(pending);
            Icon cover = view.getImage();
            BufferedImage five = paint(cover, view);
            // Checks every pixel from the icon's right edge to the image's right edge, each of
            // which must still be magenta.
            for (int x = cover.getIconWidth(); x < five.getWidth(); x++) {
                for (int y = 0; y < five.getHeight(); y++) {
                    assertEquals("ink outside the cover at " + x + "," + y, Color.MAGENTA.getRGB(), five.getRGB(x, y));
                }
            }
            // The same cover icon is painted again after the percent changes from 5 to 100. The
            // loops stop at the first pixel that differs, and such a pixel shows that the percent
            // is part of the cover's drawing.
            view.setPendingPercent(100);
            BufferedImage hundred = paint(cover, view);
            boolean differ = false;
            for (int x = 0; x < cover.getIconWidth() && !differ; x++) {
                for (int y = 0; y < cover.getIconHeight() && !differ; y++) {
                    differ = five.getRGB(x, y) != hundred.getRGB(x, y);
                }
            }
            assertTrue("the percent is drawn", differ);
            return null;
        });
    }
}

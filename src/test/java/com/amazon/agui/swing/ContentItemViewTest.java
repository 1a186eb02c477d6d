/*
 * Tests a content item view over a simple model with a solid grey 60 by 90 cover. Every view style
 * and relative size must give a positive preferred size and paint something other than the
 * background. Selecting or pressing the item inverts its top-left pixel, but only once XOR
 * painting is on. An item with no cover still paints in the two image styles. Host.setUp runs once
 * for the class, and each test body runs on the event dispatch thread through Host.onEdt.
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
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.BeforeClass;
import org.junit.Test;

public class ContentItemViewTest {

    /**
     * Runs once before any test in the class, so the host exists before the first view is built.
     */
    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /**
     * Builds a view whose model holds the given state model, so a test can drive armed, pressed
     * and enabled through that object and watch the view follow it.
     */
    private static ContentItemView view(DefaultButtonStateModel state) {
        BufferedImage cover = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        Graphics g = cover.getGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 60, 90);
        // Releases the graphics context once the fill is done; the image keeps the grey pixels.
        g.dispose();
        SimpleContentItemModel model = new SimpleContentItemModel("The Title of a Book", "Author Name",
                "tertiary", new String[] {"fiction", "new"}, new ImageIcon(cover), 40, 3);
        model.setStateModel(state);
        return new ContentItemView(model);
    }

    @Test
    public void everyStyleAndSizePaintsTheItem() throws Exception {
        Host.onEdt(() -> {
            ContentItemView view = view(new DefaultButtonStateModel());
            List<String> changes = new ArrayList<String>();
            // Records each property-change name, so the final check can confirm that both style
            // and size changes were announced.
            view.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
            // Both loops rely on the style constants, and likewise the size constants, being
            // consecutive integers between the named first and last values.
            for (int style = AbstractContentItemView.STYLE_FULL_IMAGE;
                    style <= AbstractContentItemView.STYLE_COLLECTION_WITH_CHECKBOX; style++) {
                view.setViewStyle(style);
                for (int size = AbstractContentItemView.SIZE_SMALL; size <= AbstractContentItemView.SIZE_BIG; size++) {
                    view.setRelSize(size);
                    Dimension d = view.getPreferredSize();
                    assertTrue(d.width > 0 && d.height > 0);
                    // The pixel scan below reads d.width by d.height pixels, so the view is sized
                    // to exactly its preferred size before it is painted.
                    view.setSize(d);
                    BufferedImage image = Host.paint(view);
                    // Something other than the background is drawn on it.
                    boolean text = false;
                    // The loop conditions also test text, so the first pixel that differs from the
                    // background ends both loops.
                    for (int x = 0; x < d.width && !text; x++) {
                        for (int y = 0; y < d.height && !text; y++) {
                            text = image.getRGB(x, y) != view.getBackground().getRGB();
                        }
                    }
                    // The message names the style and size, so a failure shows which combination
                    // painted nothing.
                    assertTrue("style " + style + " size " + size, text);
                }
            }
            assertTrue(changes.contains("viewStyle") && changes.contains("relSize"));
            return null;
        });
    }

    @Test
    public void aSelectedOrPressedItemPaintsInvertedWhileXorIsOn() throws Exception {
        Host.onEdt(() -> {
            DefaultButtonStateModel state = new DefaultButtonStateModel();
            ContentItemView view = view(state);
            view.setViewStyle(AbstractContentItemView.STYLE_FULL_WIDE);
            view.setSize(view.getPreferredSize());
            int foreground = view.getForeground().getRGB();
            int background = view.getBackground().getRGB();

            view.setSelected(true);
            assertEquals("xor off", background, Host.paint(view).getRGB(0, 0));
            view.enableXOR(true);
            assertEquals("selected", foreground, Host.paint(view).getRGB(0, 0));
            view.setSelected(false);
            assertEquals("released", background, Host.paint(view).getRGB(0, 0));
            // Both armed and pressed are set on the shared state model, with no call on the view
            // itself, and the view is expected to paint inverted from that state.
            state.setArmed(true);
            state.setPressed(true);
            assertEquals("pressed", foreground, Host.paint(view).getRGB(0, 0));
            // Disabling the view reaches the state model that the view shares, which then reports
            // itself disabled.
            view.setEnabled(false);
            assertEquals("disabled", false, state.isEnabled());
            return null;
        });
    }

    @Test
    public void anItemWithoutACoverPaintsItsText() throws Exception {
        Host.onEdt(() -> {
            // A null cover icon exercises the path where the image styles have no picture and must
            // still draw text.
            ContentItemView view = new ContentItemView(new SimpleContentItemModel("The Title of a Book",
                    "Author Name", "tertiary", new String[] {"fiction"}, null, 40, 3));
            // Only the two image styles are tried, since those are the ones that would otherwise
            // show the cover.
            for (int style : new int[] {AbstractContentItemView.STYLE_FULL_IMAGE,
                    AbstractContentItemView.STYLE_IMAGE_TEXT}) {
                view.setViewStyle(style);
                view.setSize(view.getPreferredSize());
                assertTrue("style " + style, Host.drawn(Host.paint(view)));
            }
            return null;
        });
    }
}

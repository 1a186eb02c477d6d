/*
 * Checks ContentExcerptView and its extended form. Each region gets its own action map whose "tap"
 * action records the region's name, and the view is shown in the root frame. Every label with text
 * and the text area are tapped in tree order, so the recorded names show which region each
 * component belongs to. The tests also check that the text area's selection follows the model's
 * fragment, including after a new model is set.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ContentExcerptViewTest {

    /**
     * Characters 7 to 10 of this text are "the", the selection expected in the first test.
     */
    private static final String TEXT = "It was the best of times, it was the worst of times, it was the age of wisdom";

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void restoreRootFrame() throws Exception {
        RootFrameContent.restore();
    }

    /** Shows the view with a tap action on each of the regions that records its name. */
    private <V extends ContentExcerptView> V show(V view, List<String> ran,
            ContentExcerptView.Region... regions) throws Exception {
        return Host.onEdt(() -> {
            for (ContentExcerptView.Region region : regions) {
                // A fresh map for each region, whose action captures that region.
                ActionMap map = new ActionMap();
                map.put("tap", new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        // toString gives the names with spaces, such as "LOCATION TEXT", which is
                        // the form the expected lists use.
                        ran.add(region.toString());
                    }
                });
                view.setActionMapFor(region, map);
            }
            RootFrameContent.show(view, BorderLayout.NORTH);
            return view;
        });
    }

    /** Taps every label with text and the text area, in tree order. */
    private static void tapAll(Container c) throws Exception {
        // Labels with empty text are skipped; any other component that is a container is searched
        // recursively, depth first.
        for (Component child : c.getComponents()) {
            if (child instanceof JTextArea
                    || (child instanceof JLabel && ((JLabel) child).getText().length() > 0)) {
                Host.tap(child);
            } else if (child instanceof Container) {
                tapAll((Container) child);
            }
        }
    }

    @Test
    public void eachRegionOfAnExcerptRunsItsOwnTapAction() throws Exception {
        List<String> ran = new ArrayList<String>();
        ContentExcerptView view = show(new ContentExcerptView(new ContentExcerptModel(
                new TextFragment(TEXT, 7, 10), "Location 120", "Page 4")), ran,
                ContentExcerptView.Region.TEXT_FRAGMENT, ContentExcerptView.Region.LOCATION_TEXT,
                ContentExcerptView.Region.LOCATION_DETAILS_TEXT);
        tapAll(view);
        // Tree order puts the location labels before the text area, so the fragment's region is
        // recorded last.
        assertEquals("[LOCATION TEXT, LOCATION DETAILS TEXT, TEXT FRAGMENT]", ran.toString());
        Host.onEdt(() -> {
            // The text area is the view's second child.
            JTextArea area = (JTextArea) view.getComponent(1);
            assertEquals("the", area.getSelectedText());
            // In "Call me Ishmael." characters 8 to 15 are "Ishmael".
            view.setModel(new ContentExcerptModel(new TextFragment("Call me Ishmael.", 8, 15), "Location 1"));
            assertEquals("Ishmael", area.getSelectedText());
            assertTrue(Host.drawn(Host.paint(view)));
            return null;
        });
    }

    @Test
    public void anExtendedExcerptAddsCounterPrimaryAndSecondaryRegions() throws Exception {
        List<String> ran = new ArrayList<String>();
        ExtendedContentExcerptView view = show(new ExtendedContentExcerptView(new ExtendedContentExcerptModel(
                new TextFragment(TEXT), "Location 120", "Primary", "Secondary", "3")), ran,
                ContentExcerptView.Region.values());
        tapAll(view);
        // Every region got an action through values(), but this model has no location details, so
        // no label with text is tapped for that region and its name is absent.
        assertEquals("[COUNTER TEXT, PRIMARY TEXT, SECONDARY TEXT, LOCATION TEXT, TEXT FRAGMENT]", ran.toString());
        Host.onEdt(() -> {
            // The new model's secondary text is empty.
            view.setModel(new ExtendedContentExcerptModel(new TextFragment(TEXT), "Location 1", "Another", "", "4"));
            return null;
        });
        // The test finishes only once the view is valid again and its first child has a width,
        // that is, after the new model has been laid out.
        WidgetDriver.waitFor(() -> view.isValid() && view.getComponent(0).getWidth() > 0);
    }
}

/*
 * Tests where a menu window is placed on screen, which flags its frame title carries, and that a
 * tap closes the menu before the item's action runs. Each test builds and posts the menu on the
 * event thread through Host.onEdt, then inspects the shown frame from the test thread. The @After
 * hook closes dialogs left open, so one test's windows do not reach the next.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleMenuTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    @Test
    public void anAnchoredMenuSitsBelowItsAnchorAndATapClosesItThenRunsTheAction() throws Exception {
        final List<String> log = new ArrayList<String>();
        final Component anchor = DialogDriver.rootControl(BorderLayout.CENTER);
        final KindleMenu menu = Host.onEdt(() -> new KindleMenu(APP, anchor));
        final AbstractButton item = Host.onEdt(() -> {
            menu.addAction(DialogDriver.action("Sort", log));
            AbstractButton b = menu.addAction(new AbstractAction("Sync") {
                public void actionPerformed(ActionEvent e) {
                    // Records whether the menu's frame is already gone while the action runs, so
                    // the log shows that closing happens first.
                    log.add("Sync, menu closed: " + (menu.getKindleFrame() == null));
                }
            });
            menu.triggerUI();
            menu.postDialog();
            return b;
        });
        JFrame frame = DialogDriver.shownFrame("KindleMenu");
        Rectangle a = DialogDriver.onScreen(anchor);
        // The frame's top must equal the anchor's bottom edge on screen plus the notch gap. For
        // example, an anchor at y 100 with height 30 and a gap of 8 puts the menu at y 138.
        assertEquals(a.y + a.height + menu.getNotchGap(), frame.getY());

        DialogDriver.tap(item);
        assertEquals(Arrays.asList("Sync, menu closed: true"), log);
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void aMenuGivenAParentTakesTheModalityItIsGiven() throws Exception {
        final Component anchor = DialogDriver.rootControl(BorderLayout.CENTER);
        Host.onEdt(() -> {
            // An empty anonymous subclass is enough here, because only the modality passed as the
            // third argument is checked, through the "_M:false_" flag in the frame title.
            AbstractKindleMenu menu = new AbstractKindleMenu(APP, anchor, false) {
            };
            menu.postDialog();
            return menu;
        });
        assertTrue(DialogDriver.shownFrame("AnchoredDialog").getTitle().contains("_M:false_"));
    }

    @Test
    public void aMenuWithoutAnchorSitsAtTheTopRightOfTheScreen() throws Exception {
        Host.onEdt(() -> {
            KindleMenu menu = new KindleMenu(APP);
            menu.addAction(DialogDriver.action("Sort", new ArrayList<String>()));
            menu.triggerUI();
            menu.postDialog();
            return menu;
        });
        JFrame frame = DialogDriver.shownFrame("KindleMenu");
        assertTrue(frame.getTitle().contains("_CD:true_TAC:search-bar_TAB:menu_"));
        // Without an anchor, the frame's right edge sits 3.4 points, converted to pixels, in from
        // the screen's right edge. Its top equals the bundle's system offset entry.
        assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width - KindleSwingUtilities.pixelsFromPoints(3.4f),
                frame.getX() + frame.getWidth());
        assertEquals(ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources")
                .getObject("AnchoredDialog.system.offset.y"), Integer.valueOf(frame.getY()));
    }
}

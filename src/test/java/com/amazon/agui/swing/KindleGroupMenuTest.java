/*
 * Tests a grouped menu that keeps one selected item for each group name. Three actions are added
 * under the group names "size" and "font", and the menu is built and posted on the event thread.
 * The test thread then taps each item and checks the action log and the selection states.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleGroupMenuTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    @Test
    public void eachGroupNameKeepsOneSelection() throws Exception {
        final List<String> log = new ArrayList<String>();
        final AbstractButton[] items = new AbstractButton[3];
        Host.onEdt(() -> {
            KindleGroupMenu menu = new KindleGroupMenu(APP);
            items[0] = menu.addAction(DialogDriver.action("Small", log), false, "size");
            items[1] = menu.addAction(DialogDriver.action("Serif", log), false, "font");
            items[2] = menu.addAction(DialogDriver.action("Large", log), false, "size");
            menu.triggerUI();
            menu.postDialog();
            return menu;
        });
        DialogDriver.shownFrame("KindleGroupMenu");
        DialogDriver.tap(items[0]);
        DialogDriver.tap(items[1]);
        DialogDriver.tap(items[2]);
        assertEquals(Arrays.asList("Small", "Serif", "Large"), log);
        // Small loses its selection to Large, which shares the name "size". Serif is alone in
        // "font", so it stays selected.
        assertFalse(items[0].isSelected());
        assertTrue(items[1].isSelected());
        assertTrue(items[2].isSelected());
    }
}

/*
 * Tests a selection menu's groups, its blocking post and its reset. Items added before
 * addNewButtonGroup form one group, and later items form another. postDialog(true) runs on a
 * background thread, and post.get waits up to five seconds for it to end after the tap that closes
 * the menu.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import example.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleSelectionMenuTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    /**
     * Maps each action to its NAME value in list order, so the selections can be compared as plain
     * lists of strings.
     */
    static List<Object> names(List<Action> actions) {
        List<Object> names = new ArrayList<Object>();
        for (Action a : actions) {
            names.add(a.getValue(Action.NAME));
        }
        return names;
    }

    @Test
    public void aTapSelectsTheItemInItsGroupOnlyAndClosesTheMenu() throws Exception {
        final List<String> log = new ArrayList<String>();
        final AbstractButton[] items = new AbstractButton[3];
        final KindleSelectionMenu menu = Host.onEdt(() -> {
            KindleSelectionMenu m = new KindleSelectionMenu(APP);
            items[0] = m.addAction(DialogDriver.action("Small", log));
            items[1] = m.addAction(DialogDriver.action("Large", log));
            // Small and Large form the first group and Serif the second, so each group starts with
            // one selected item.
            m.addNewButtonGroup();
            items[2] = m.addAction(DialogDriver.action("Serif", log));
            items[0].setSelected(true);
            items[2].setSelected(true);
            m.triggerUI();
            return m;
        });
        FutureTask<Void> post = DialogDriver.inBackground(() -> {
            menu.postDialog(true);
            return null;
        });
        DialogDriver.shownFrame("KindleSelectionMenu");
        DialogDriver.tap(items[1]);
        post.get(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("Large"), log);
        // Large replaced Small in the first group while Serif kept the second, which gives two
        // selections. In this state getSelection is expected to return null.
        assertEquals(Arrays.asList("Large", "Serif"), names(menu.getSelections()));
        assertNull(menu.getSelection());
    }

    @Test
    public void resetTakesEveryItemOutOfTheMenuAndItsGroup() throws Exception {
        Host.onEdt(() -> {
            KindleSelectionMenu menu = new KindleSelectionMenu(APP);
            AbstractButton item = menu.addAction(DialogDriver.action("Small", new ArrayList<String>()));
            JRadioButton custom = new JRadioButton("Custom");
            menu.addCell(new KindleSelectionComponentCell(custom));
            // reset must remove both the action item and the custom radio cell, and take each
            // button's model out of its group, as the checks below show.
            menu.reset();
            assertEquals(0, menu.getItemCount());
            assertNull(((DefaultButtonModel) item.getModel()).getGroup());
            assertNull(((DefaultButtonModel) custom.getModel()).getGroup());
            return null;
        });
    }
}

/*
 * Shows a frame with a two-menu bar and drives it with taps and a selectMenu action, checking that
 * the menu UI posts popups, toggles a check item and replaces one open popup with another. Popups
 * show and hide asynchronously, so waitFor polls a condition on the event thread and returns its
 * final answer. closeFrame clears the shared MenuSelectionManager path and disposes the frame so
 * that no menu stays posted into the next test.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.event.ActionEvent;
import java.util.concurrent.Callable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleMenuUITest {

    private JFrame frame;

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrame() throws Exception {
        Host.onEdt(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            frame.dispose();
            return null;
        });
    }

    /**
     * Polls up to 50 times at 20 ms, about one second, then returns one last evaluation, so the
     * result is false when the condition never came true.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 50 && !Host.onEdt(condition); i++) {
            Thread.sleep(20);
        }
        return Host.onEdt(condition);
    }

    @Test
    public void aTapPostsAMenuAndATapOnACheckItemTogglesItAndClosesTheMenusWhileAnotherMenuPostsOverAnOpenOne()
            throws Exception {
        JMenu[] menus = Host.onEdt(() -> {
            frame = new JFrame("menus");
            JMenuBar bar = new JMenuBar();
            JMenu file = new JMenu("File"), edit = new JMenu("Edit");
            file.add(new JCheckBoxMenuItem("Wrap lines"));
            file.add(new JMenuItem("Open"));
            edit.add(new JMenuItem("Copy"));
            bar.add(file);
            bar.add(edit);
            frame.setJMenuBar(bar);
            frame.setSize(300, 200);
            frame.setVisible(true);
            // The menu must have been given the menu UI class, read through the component
            // accessor.
            assertEquals(KindleMenuUI.class, com.sun.access.swing.AJComponent.accessor.getComponentUI(file).getClass());
            return new JMenu[] {file, edit};
        });
        JMenu file = menus[0], edit = menus[1];
        // The result is ignored; this only waits until the menu is on screen before tapping it.
        waitFor(() -> file.isShowing());

        Host.tap(file);
        assertTrue(waitFor(() -> file.isPopupMenuVisible()));
        JCheckBoxMenuItem wrap = (JCheckBoxMenuItem) file.getItem(0);
        assertTrue(waitFor(() -> wrap.isShowing()));
        Host.tap(wrap);
        assertTrue(wrap.isSelected());
        // Because waitFor keeps waiting for the popup to reappear, a false result means it stayed
        // closed for the whole polling time after the item was toggled.
        assertFalse(waitFor(() -> file.isPopupMenuVisible()));

        Host.tap(file);
        assertTrue(waitFor(() -> file.isPopupMenuVisible()));
        Host.onEdt(() -> {
            // Invoking the edit menu's selectMenu action while File is open is what posts Edit
            // over it.
            edit.getActionMap().get("selectMenu").actionPerformed(new ActionEvent(edit, 0, "selectMenu"));
            return null;
        });
        assertTrue(waitFor(() -> edit.isPopupMenuVisible() && !file.isPopupMenuVisible()));
        // In the selected path the bar, the Edit menu and its popup come first, so index 3 must be
        // Edit's first item.
        assertEquals(edit.getItem(0), MenuSelectionManager.defaultManager().getSelectedPath()[3]);
    }
}

/*
 * Tests that a list renderer shows an Action's name, small icon and enabled state on a label, and
 * shows any other value as its text. The list holds two actions, one of them disabled, and a plain
 * string. render asks the installed renderer for each row's component directly, without showing
 * the list.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

public class MenuCellRendererTest {

    @Test
    public void aListShowsEachActionsNameIconAndStateAndOtherValuesAsText() throws Exception {
        Host.setUp();
        Host.onEdt(() -> {
            Action open = DialogDriver.action("Open", new ArrayList<String>());
            Icon icon = KindleCell.getCheckmarkIcon();
            open.putValue(Action.SMALL_ICON, icon);
            Action delete = DialogDriver.action("Delete", new ArrayList<String>());
            delete.setEnabled(false);
            JList list = new JList(new Object[] {open, delete, "Plain"});
            list.setCellRenderer(new MenuCellRenderer());

            JLabel cell = render(list, 0);
            assertEquals("Open", cell.getText());
            assertSame(icon, cell.getIcon());
            assertTrue(cell.isEnabled());
            cell = render(list, 1);
            assertEquals("Delete", cell.getText());
            assertNull(cell.getIcon());
            assertFalse(cell.isEnabled());
            assertEquals("Plain", render(list, 2).getText());
            return null;
        });
    }

    private static JLabel render(JList list, int index) {
        // Passes false for both selected and focused, so the label shows the row's plain state.
        // The cast assumes the renderer returns a JLabel and throws ClassCastException otherwise.
        return (JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(index),
                index, false, false);
    }
}

/*
 * Checks CellGroupContainer. Cells added under group names are built by triggerUI into a scroll
 * pane, whose view panel holds one named panel per group in the order the groups first appeared.
 * The test also checks which cells get separators, that three rows make five cells scroll, and
 * that an empty container still builds its view.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class CellGroupContainerTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void cellsAreShownInTheirNamedGroupsInsideAScrollPane() throws Exception {
        Host.onEdt(() -> {
            CellGroupContainer groups = new CellGroupContainer();
            KindleCell[] cells = new KindleCell[5];
            for (int i = 0; i < 5; i++) {
                cells[i] = new KindleCell(new JButton("Item " + i));
                // Cells 0, 2 and 4 go to "Even" and cells 1 and 3 to "Odd"; "Even" comes first
                // because cell 0 goes there.
                groups.addCell(cells[i], i % 2 == 0 ? "Even" : "Odd");
            }
            groups.setRows(3);
            groups.triggerUI();
            JScrollPane pane = (JScrollPane) groups.getComponent(0);
            JPanel panel = (JPanel) pane.getViewport().getView();
            Component[] named = panel.getComponents();
            assertEquals(2, named.length);
            assertEquals("Even", named[0].getName());
            assertEquals("Odd", named[1].getName());
            // The first child of the "Even" panel holds that group's three cells.
            assertEquals(3, ((JPanel) ((JPanel) named[0]).getComponent(0)).getComponentCount());
            assertTrue(SwingUtilities.isDescendingFrom(cells[3], named[1]));
            // Each group ends in a separator; the last cell of all has none.
            assertTrue(cells[4].getSeparatorThickness() > 0);
            // Cell 4 was added last, but "Odd" is shown after "Even", so cell 3 ends the display.
            assertEquals(0, cells[3].getSeparatorThickness());
            // Three rows show, so the five cells scroll.
            assertTrue(panel.getPreferredSize().height > pane.getPreferredSize().height);
            // Laid out before painting, so the children have sizes to paint at.
            Host.layOut(groups);
            assertTrue(Host.drawn(Host.paint(groups)));
            return null;
        });
    }

    @Test
    public void anEmptyContainerIsLaidOut() throws Exception {
        Host.onEdt(() -> {
            CellGroupContainer groups = new CellGroupContainer();
            groups.triggerUI();
            // With no cells the scroll pane and its view panel still exist, and the panel is
            // empty.
            assertEquals(0, ((JPanel) ((JScrollPane) groups.getComponent(0)).getViewport().getView())
                    .getComponentCount());
            return null;
        });
    }
}

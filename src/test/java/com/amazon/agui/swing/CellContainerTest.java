/*
 * Checks CellContainer paging. Added actions become cells, setRows sets the rows per page, and
 * triggerUI builds the cells; after that the container turns pages through its "north" and "south"
 * actions, removes cells and clears them. needsTriggerUI reports changes not yet built, and
 * RootFrameContent.show puts the container on screen, with restore after each test taking it off.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class CellContainerTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void restoreRootFrame() throws Exception {
        // Puts the root frame back after a test has shown its own content.
        RootFrameContent.restore();
    }

    @Test
    public void cellsArePagedByRowsAndATapRunsTheirAction() throws Exception {
        List<String> ran = new ArrayList<String>();
        CellContainer cells = Host.onEdt(() -> {
            CellContainer c = new CellContainer();
            // Seven actions at three rows a page give pages of 3, 3 and 1.
            for (int i = 0; i < 7; i++) {
                final String name = "Entry " + i;
                c.addAction(new AbstractAction(name) {
                    public void actionPerformed(ActionEvent e) {
                        ran.add(name);
                    }
                });
            }
            c.setRows(3);
            // The added actions are not built into cells yet, so a trigger is pending.
            assertTrue(c.needsTriggerUI());
            c.triggerUI();
            JPanel flow = new JPanel();
            // A plain JPanel's default FlowLayout gives the container its preferred size instead
            // of stretching it.
            flow.add(c);
            RootFrameContent.show(flow, BorderLayout.CENTER);
            return c;
        });
        // The tap goes to the cell's inner component and is made from the test thread, outside
        // onEdt.
        Host.tap(((AbstractCell) cells.getCells().get(1)).getInnerComponent());
        assertEquals("[Entry 1]", ran.toString());
        Host.onEdt(() -> {
            assertFalse(cells.needsTriggerUI());
            assertTrue(cells.isScrollbarVisible());
            // Three pages of three rows: the cells of a page are stacked, a separator under all but the last.
            AbstractCell first = (AbstractCell) cells.getCells().get(0);
            AbstractCell third = (AbstractCell) cells.getCells().get(2);
            // The first cell of a page has a separator under it; the third, the last on its page,
            // has none.
            assertTrue(first.getSeparatorThickness() > 0);
            assertEquals(0, third.getSeparatorThickness());
            // Cell 3 is the first cell of page 1, so it is not showing while page 0 is current.
            assertTrue(first.isShowing() && !((AbstractCell) cells.getCells().get(3)).isShowing());
            assertTrue(Host.drawn(Host.paint(cells)));

            // The key-bound actions are fetched from the action map and run directly.
            Action north = cells.getActionMap().get("north");
            north.actionPerformed(new ActionEvent(cells, ActionEvent.ACTION_PERFORMED, "north"));
            north.actionPerformed(new ActionEvent(cells, ActionEvent.ACTION_PERFORMED, "north"));
            north.actionPerformed(new ActionEvent(cells, ActionEvent.ACTION_PERFORMED, "north"));
            // From page 0, "north" three times goes 0, 1, 2 and then stays at 2, so it turns to
            // the next page and stops at the last one.
            assertEquals(2, cells.getCurrentPage());
            // Cell 6 is alone on the last page.
            assertTrue(((AbstractCell) cells.getCells().get(6)).isShowing());
            cells.getActionMap().get("south").actionPerformed(new ActionEvent(cells, ActionEvent.ACTION_PERFORMED, "south"));
            assertEquals(1, cells.getCurrentPage());
            cells.firstPage();
            assertEquals(0, cells.getCurrentPage());
            return null;
        });
    }

    @Test
    public void removingCellsRepagesOnTheNextTrigger() throws Exception {
        Host.onEdt(() -> {
            CellContainer c = new CellContainer();
            for (int i = 0; i < 4; i++) {
                c.addAction(new AbstractAction("Entry " + i) {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
            }
            c.setRows(3);
            c.triggerUI();
            // The width while four cells need two pages, which includes the scroll bar.
            int twoPages = c.getPreferredSize().width;
            // The first removal finds index 3 and returns true; the second returns false because
            // only three cells remain.
            assertTrue(c.removeCellAtIndex(3));
            assertFalse(c.removeCellAtIndex(3));
            c.triggerUI();
            // Three cells fit on one page of three rows, so no scroll bar is needed.
            assertFalse(c.isScrollbarVisible());
            // The scroll bar's room is given back.
            assertTrue(c.getPreferredSize().width < twoPages);
            c.removeAllItems();
            c.triggerUI();
            assertEquals(0, c.getCells().size());
            return null;
        });
    }

    @Test
    public void turningPagesAfterClearingAllItemsDoesNothing() throws Exception {
        Host.onEdt(() -> {
            CellContainer c = new CellContainer();
            for (int i = 0; i < 7; i++) {
                c.addAction(new AbstractAction("Entry " + i) {
                    public void actionPerformed(ActionEvent e) {
                    }
                });
            }
            c.setRows(3);
            c.triggerUI();
            // The container moves to page 1 before it is cleared, so the later page turns start
            // from a page the empty list no longer has; the test only requires that they return
            // and leave no scroll bar.
            c.nextPage();
            c.removeAllItems();
            c.nextPage();
            c.firstPage();
            assertFalse(c.isScrollbarVisible());
            return null;
        });
    }
}

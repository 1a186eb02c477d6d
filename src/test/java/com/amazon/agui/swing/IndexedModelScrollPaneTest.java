/*
 * Checks an indexed model scroll pane around an interactive list of books that shows five rows.
 * Paging moves the list cursor a page at a time, and the scroll bar's value follows it. A flick
 * action also pages. ensureIndexIsVisible and ensureIndexIsFirst move the cursor only as far as
 * needed. Books and renderers come from helpers of the interactive list test.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Component;
import java.awt.event.ActionEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class IndexedModelScrollPaneTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /**
     * Returns the first scroll bar panel among the pane's children, or null when the pane has
     * none.
     */
    private static FixedWidthScrollBarPanel scrollBar(IndexedModelScrollPane pane) {
        for (Component c : pane.getComponents()) {
            if (c instanceof FixedWidthScrollBarPanel) {
                return (FixedWidthScrollBarPanel) c;
            }
        }
        return null;
    }

    @Test
    public void pagingMovesTheCursorAPageAtATimeAndTheScrollBarFollows() throws Exception {
        InteractiveList list = Host.onEdt(() -> new InteractiveList(InteractiveListTest.books(12)));
        IndexedModelScrollPane pane = Host.onEdt(() -> {
            list.setVisibleRowCount(5);
            list.setRendererFactory(new InteractiveListTest.LabelFactory());
            IndexedModelScrollPane p = new IndexedModelScrollPane();
            p.setChild(list);
            p.setVerticalScrollBarPolicy(20, 5);
            assertTrue(scrollBar(p).isWidgetVisible().booleanValue());
            // At cursor 0 there is no earlier page, so scrolling back (false) is not possible.
            assertFalse(p.isScrollable(false));
            // One page forward on five visible rows moves the cursor from 0 to 5.
            p.page(true);
            assertEquals(5, list.getModel().getCursor());
            return p;
        });
        Host.onEdt(() -> {
            assertEquals("[Book 5, Book 6, Book 7, Book 8, Book 9]", InteractiveListTest.shown(list));
            // The scroll bar's value follows the cursor to 5.
            assertEquals(5, scrollBar(pane).getModel().getValue());
            // A flick on an entry pages the pane around it.
            pane.getActionMap().get("north").actionPerformed(
                    new ActionEvent(list.getRenderer(0), ActionEvent.ACTION_PERFORMED, "north"));
            assertEquals(10, list.getModel().getCursor());
            // With 12 books and the cursor at 10, no further page exists, so page(true) leaves the
            // cursor at 10 and page(false) goes back to 5.
            assertFalse(pane.isScrollable(true));
            pane.page(true);
            assertEquals(10, list.getModel().getCursor());
            pane.page(false);
            assertEquals(5, list.getModel().getCursor());
            return null;
        });
        Host.onEdt(() -> {
            // After paging back, the shown rows are again Book 5 to Book 9.
            assertEquals("[Book 5, Book 6, Book 7, Book 8, Book 9]", InteractiveListTest.shown(list));
            return null;
        });
    }

    @Test
    public void anIndexOffThePageIsBroughtToItsNearestEdge() throws Exception {
        Host.onEdt(() -> {
            InteractiveList list = new InteractiveList(InteractiveListTest.books(30));
            list.setVisibleRowCount(5);
            list.setRendererFactory(new InteractiveListTest.LabelFactory());
            IndexedModelScrollPane pane = new IndexedModelScrollPane();
            pane.setChild(list);
            IndexedListModel model = list.getModel();
            // From cursor 10 on a five-row page, 12 is already in view, so the cursor stays.
            model.setCursor(10);
            pane.ensureIndexIsVisible(12);
            assertEquals(10, model.getCursor());
            // 20 is below the page, so the page moves until 20 is its last row: 20 - 5 + 1 = 16.
            pane.ensureIndexIsVisible(20);
            assertEquals(16, model.getCursor());
            // 3 is above the page, so it becomes the first row.
            pane.ensureIndexIsVisible(3);
            assertEquals(3, model.getCursor());
            // ensureIndexIsFirst puts 7 at the top, even though 7 lies after the current first
            // row.
            pane.ensureIndexIsFirst(7);
            assertEquals(7, model.getCursor());
            // Paging back from 3 stops at the top.
            model.setCursor(3);
            // A full page back from 3 would be -2, so the cursor is clamped to 0.
            pane.page(false);
            assertEquals(0, model.getCursor());
            return null;
        });
    }
}

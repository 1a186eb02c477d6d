/*
 * Tests PagingContainer by filling it with labels of a fixed height and showing it alone in the
 * root frame through RootFrameContent. The tests check how items split into pages, how pages turn
 * on request and on a flick, grid columns and rows, the bounds checks, borders and separator
 * mapping. Each test builds its container with show and then asserts inside Host.onEdt blocks. A
 * later block sees the layout that the earlier block's changes caused. The After hook puts the
 * root frame's own content back, so each test starts from the same frame.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PagingContainerTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void restoreRootFrame() throws Exception {
        RootFrameContent.restore();
    }

    /**
     * Each label asks for 100x60, so a page's capacity follows from the container height divided
     * by 60. The items are added before the container is shown, so the first layout already splits
     * them, and the container is returned so a constructor call can be passed straight in.
     */
    private PagingContainer show(PagingContainer container, int items) throws Exception {
        return Host.onEdt(() -> {
            for (int i = 0; i < items; i++) {
                JLabel label = new JLabel("Item " + i);
                label.setPreferredSize(new Dimension(100, 60));
                container.addItem(label);
            }
            RootFrameContent.show(container, BorderLayout.CENTER);
            return container;
        });
    }

    /** The texts of the client labels on the current page. */
    private static List<String> page(PagingContainer container) {
        // Entries that are not JLabel are skipped, so the size of the list is the number of client
        // items on the current page.
        List<String> texts = new ArrayList<String>();
        for (Object c : container.getCurrentPageComponents()) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            }
        }
        return texts;
    }

    @Test
    public void itemsAreSplitIntoPagesThatTurnOnRequestAndOnAFlick() throws Exception {
        PagingContainer container = show(new PagingContainer(), 25);
        List<String> events = new ArrayList<String>();
        Host.onEdt(() -> {
            container.addPropertyChangeListener(PagingContainer.PROPERTY_CURRENT_PAGE,
                    e -> events.add(e.getOldValue() + "->" + e.getNewValue()));
            // perPage is read from the laid-out first page instead of being fixed. It must exceed
            // one, and that many items at 60 pixels each must fit in the container's height.
            int perPage = page(container).size();
            assertTrue(perPage > 1 && perPage * 60 <= container.getHeight());
            // Ceiling division: with 25 items and 7 per page, (25 + 6) / 7 = 4 pages, and the last
            // page holds 4 items.
            assertEquals((25 + perPage - 1) / perPage, container.getPageCount());
            List<String> all = new ArrayList<String>(page(container));
            // nextPage returns false once there is no later page, which ends the loop on the last
            // page. The pages gathered together must give all 25 items in order.
            while (container.nextPage()) {
                all.addAll(page(container));
            }
            assertEquals(25, all.size());
            assertEquals("Item 24", all.get(24));
            assertEquals(container.getPageCount() - 1, container.getCurrentPage());
            return null;
        });
        Host.onEdt(() -> {
            // The page scroll bar follows once the container is laid out again.
            assertEquals(container.getCurrentPage(), container.getScrollBar().getValue());
            // setPage(0) goes back to the first page, where previousPage must report false because
            // there is no earlier page.
            container.setPage(0);
            assertFalse(container.previousPage());
            // A flick that lands on an item pages the container it is in.
            container.getActionMap().get("north").actionPerformed(
                    new ActionEvent(container.getComponentAtIndex(0), ActionEvent.ACTION_PERFORMED, "north"));
            assertEquals(1, container.getCurrentPage());
            // A page index of -1 is taken as the last page rather than rejected, unlike an index
            // past the end, which the column test expects to throw.
            container.setPage(-1);
            assertEquals(container.getPageCount() - 1, container.getCurrentPage());
            container.setPage(0);

            // An item that grows past the end of its page moves to the next one.
            JLabel grown = (JLabel) container.getComponentAtIndex(page(container).size() - 2);
            grown.setPreferredSize(new Dimension(100, 200));
            grown.setSize(100, 200);
            return null;
        });
        Host.onEdt(() -> {
            assertEquals("[0->1]", events.toString());
            // This block runs after the grown label has been laid out again, and the container is
            // expected to be on page 1 by then.
            assertEquals(1, container.getCurrentPage());
            return null;
        });
    }

    @Test
    public void theColumnsAndRowsGivenAreKept() throws Exception {
        PagingContainer container = show(new PagingContainer(true, 2, 3), 14);
        Host.onEdt(() -> {
            assertEquals(2, container.getColumnCount());
            assertEquals(3, container.getRowCount());
            // Each item gets a third of the height, and the page holds two columns of them.
            JLabel first = (JLabel) container.getComponentAtIndex(0);
            // With 6 items per page, half the page's count is index 3. That is the first item of
            // the second column, if items fill the first column before the second.
            JLabel beside = (JLabel) container.getComponentAtIndex(page(container).size() / 2);
            // The delta of 2 pixels allows for rounding when the height does not divide evenly
            // into three rows.
            assertEquals(container.getHeight() / 3, first.getHeight(), 2);
            assertEquals(first.getWidth(), beside.getWidth());
            // The label sits two containers deep. The outer container's x must be at least one
            // item width, which puts the second column to the right of the first.
            assertTrue(beside.getParent().getParent().getX() >= first.getWidth());
            return null;
        });
    }

    @Test
    public void aPageOfTwoColumnsHoldsAllItsRowsAndNoPagePastTheLastIsTaken() throws Exception {
        PagingContainer container = show(new PagingContainer(PagingContainer.PAGING_STYLE_EW, true, 2, 3), 14);
        Host.onEdt(() -> {
            // Two columns of three rows hold 6 items a page, so 14 items need ceil(14 / 6) = 3
            // pages, numbered 0 to 2. Page 3 must be rejected with IllegalArgumentException by
            // both setPage and isPageVisible.
            assertEquals(6, page(container).size());
            assertEquals(3, container.getPageCount());
            assertThrows(IllegalArgumentException.class, () -> container.setPage(3));
            assertThrows(IllegalArgumentException.class, () -> container.isPageVisible(3));
            return null;
        });
    }

    @Test
    public void aBottomBorderKeepsItsItemsWholeAndCustomSeparatorsMapToThePage() throws Exception {
        // The anonymous subclass overrides getCardPanelBorder to return a 45-pixel bottom inset,
        // and the container is given the same border itself. The items must still keep their full
        // 60-pixel height instead of being squeezed to fit.
        PagingContainer bordered = new PagingContainer() {
            public javax.swing.border.Border getCardPanelBorder() {
                return javax.swing.BorderFactory.createEmptyBorder(0, 0, 45, 0);
            }
        };
        bordered.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 45, 0));
        show(bordered, 25);
        Host.onEdt(() -> {
            for (Object c : bordered.getCurrentPageComponents()) {
                if (c instanceof JLabel) {
                    assertEquals(60, ((JLabel) c).getHeight());
                }
            }
            return null;
        });
        PagingContainer separated = new PagingContainer(PagingContainer.PAGING_STYLE_NS, true, 2, 3);
        // With a custom separator on and 6 items per page, item 13 is the second item of the third
        // page (13 / 6 = 2), so mapComponentToPage must give 2.
        separated.enableCustomSeparator(true);
        show(separated, 14);
        Host.onEdt(() -> {
            assertEquals(2, separated.mapComponentToPage(separated.getComponentAtIndex(13)));
            return null;
        });
    }
}

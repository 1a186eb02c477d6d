/*
 * Checks how InteractiveList turns an indexed model into a page of renderer components. Each test
 * builds its list inside Host.onEdt, gives it the LabelFactory below so every visible entry
 * becomes a JLabel, and reads the labels back through shown(). Moving the model's cursor and
 * calling updateViews selects the page that is displayed. The first test shows that renderers are
 * kept from page to page. The other two cover painting after the data shrinks and painting with no
 * rows at all.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class InteractiveListTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /** Renders an entry as a label, finding it by its position in the list. */
    static class LabelFactory implements IndexedListRendererFactory {
        /**
         * Reads the entry at index from the model and turns it into label text with
         * String.valueOf, so the label shows exactly what the model holds at that position.
         */
        public JComponent createRendererFor(IndexedListModel model, int index) {
            return new JLabel(String.valueOf(model.getElementAt(index)));
        }

        /**
         * The item-based overloads give no renderer and change nothing; the labels these tests see
         * come from the index-based overloads.
         */
        public JComponent createRendererFor(Object item) {
            return null;
        }

        /**
         * Returning false keeps every existing label, which is then refreshed through
         * updateRenderer, so the first test can expect the same label object on a later page.
         */
        public boolean needsDifferentRenderer(JComponent renderer, IndexedListModel model, int index) {
            return false;
        }

        public boolean needsDifferentRenderer(JComponent renderer, Object item) {
            return false;
        }

        public void updateRenderer(JComponent renderer, IndexedListModel model, int index) {
            ((JLabel) renderer).setText(String.valueOf(model.getElementAt(index)));
        }

        public void updateRenderer(JComponent renderer, Object item) {
        }
    }

    /**
     * Entries are named by position, so books(12) holds "Book 0" through "Book 11".
     */
    static DefaultIndexedListModel books(int count) {
        List<String> data = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            data.add("Book " + i);
        }
        return new DefaultIndexedListModel(data);
    }

    /**
     * Collects label texts from index 0 upward and stops at the first index with no renderer, so
     * the result lists exactly the rows the list currently holds.
     */
    static String shown(InteractiveList list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; list.getRenderer(i) != null; i++) {
            texts.add(((JLabel) list.getRenderer(i)).getText());
        }
        return texts.toString();
    }

    @Test
    public void theRenderersShowThePageAtTheCursor() throws Exception {
        InteractiveList list = Host.onEdt(() -> {
            InteractiveList l = new InteractiveList(books(12));
            List<String> changes = new ArrayList<String>();
            l.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
            l.setVisibleRowCount(5);
            l.setRendererFactory(new LabelFactory());
            // Only these two setters have run since the listener was added, and their events
            // arrive in call order.
            assertEquals("[visibleRowCount, factory]", changes.toString());
            assertEquals("[Book 0, Book 1, Book 2, Book 3, Book 4]", shown(l));
            l.setSeparatorStyle(1);
            l.setSize(400, 500);
            l.doLayout();
            // After layout, a row renderer spans the full 400 pixel width of the list.
            assertEquals(400, l.getComponent(0).getWidth());
            assertTrue(Host.drawn(Host.paint(l)));
            // With 5 rows per page, cursor 5 selects the second page, Book 5 to Book 9.
            l.getModel().setCursor(5);
            l.updateViews();
            return l;
        });
        JComponent first = Host.onEdt(() -> {
            assertEquals("[Book 5, Book 6, Book 7, Book 8, Book 9]", shown(list));
            return list.getRenderer(0);
        });
        Host.onEdt(() -> {
            list.getModel().setCursor(10);
            list.updateViews();
            return null;
        });
        Host.onEdt(() -> {
            // The last page drops the renderers it does not need and reuses the others.
            assertEquals("[Book 10, Book 11]", shown(list));
            // With 12 books and 5 rows per page, cursor 10 leaves only two entries. Those two rows
            // keep their existing label objects.
            assertSame(first, list.getRenderer(0));
            assertEquals(2, list.getComponentCount());
            return null;
        });
    }

    @Test
    public void aRowTheNewDataNoLongerFillsIsPaintedWithTheListsBackground() throws Exception {
        InteractiveList list = Host.onEdt(() -> {
            InteractiveList l = new InteractiveList(books(3));
            l.setVisibleRowCount(3);
            l.setRendererFactory(new LabelFactory());
            l.setBackground(Color.WHITE);
            l.setSize(300, 300);
            l.doLayout();
            ((DefaultIndexedListModel) l.getModel()).setData(Arrays.asList("New"));
            l.updateViews();
            return l;
        });
        Host.onEdt(() -> {
            assertEquals("[New]", shown(list));
            // The point (150, 250) is near the bottom of the 300 by 300 list, where rows filled by
            // the old data used to be drawn, so it must now show the white background.
            assertEquals(Color.WHITE.getRGB(), Host.paint(list).getRGB(150, 250));
            return null;
        });
    }

    @Test
    public void aListWithNoRowsPaintsWithSeparators() throws Exception {
        Host.onEdt(() -> {
            InteractiveList list = new InteractiveList(books(3));
            // Zero visible rows with separators turned on; the test passes as long as painting
            // does not throw.
            list.setVisibleRowCount(0);
            list.setSeparatorStyle(1);
            list.setSize(300, 300);
            Host.paint(list);
            return null;
        });
    }
}

/*
 * Tests a text view that loads long text in blocks as it is scrolled and snaps scrolling to whole
 * lines. The first test shows a view six lines high on the root frame and drives its vertical
 * scroll bar. The second calls updateTextView directly with pagination off, then on with a smaller
 * block size.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PaginatedTextViewTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void restoreRootFrame() throws Exception {
        RootFrameContent.restore();
    }

    /**
     * Builds 300 words, Word0 to Word299, with a full stop after Word0 and every ninth word after
     * it. The text is long enough for several blocks.
     */
    private static String text() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            text.append("Word").append(i).append(i % 9 == 0 ? ". " : " ");
        }
        return text.toString();
    }

    @Test
    public void longTextScrollsByWholeLinesAndGrowsAsItScrolls() throws Exception {
        String text = text();
        PaginatedTextView view = Host.onEdt(() -> {
            PaginatedTextView v = new PaginatedTextView(text);
            v.setPageSize(6);
            RootFrameContent.show(v, BorderLayout.NORTH);
            return v;
        });
        // A wrapped text area knows its height once it has its width: lay the frame out again.
        Host.onEdt(() -> {
            view.getTopLevelAncestor().validate();
            return null;
        });
        Host.onEdt(() -> {
            JScrollPane pane = (JScrollPane) view.getComponent(0);
            JTextArea area = view.getTextView();
            int line = area.getFontMetrics(area.getFont()).getHeight();
            assertEquals(6 * line, pane.getViewport().getHeight());
            // The first load is two blocks of 450 characters.
            assertEquals(text.substring(0, 900), area.getText());
            JScrollBar bar = pane.getVerticalScrollBar();
            bar.setValue(3 * line + line / 3);
            assertEquals(3 * line, pane.getViewport().getViewPosition().y);
            // Scrolling down has loaded more text, and the loaded text is still a prefix of the
            // whole.
            assertTrue(area.getText().length() > 900);
            assertTrue(text.startsWith(area.getText()));
            bar.setValue(7 * line + line / 2);
            assertEquals(7 * line, pane.getViewport().getViewPosition().y);
            // Scrolling back up shows the line that was cut at the top in full.
            bar.setValue(5 * line + 2);
            assertEquals(6 * line, pane.getViewport().getViewPosition().y);
            // Scrolls three lines at a time until all the text is loaded or the bar reaches its
            // maximum. The assertion after the loop needs the whole text, so loading must be
            // complete before the bar's end.
            while (area.getText().length() < text.length() && bar.getValue() + bar.getVisibleAmount() < bar.getMaximum()) {
                bar.setValue(bar.getValue() + 3 * line);
            }
            assertEquals(text, area.getText());
            return null;
        });
    }

    @Test
    public void withoutPaginationTheWholeTextIsLoadedAtOnce() throws Exception {
        Host.onEdt(() -> {
            PaginatedTextView view = new PaginatedTextView();
            view.setPaginateData(false);
            view.updateTextView(text());
            assertEquals(text(), view.getTextView().getText());
            view.setPaginateData(true);
            view.setBlockSize(100);
            view.updateTextView(text());
            // With a block size of 100, the first load is two blocks, characters 0 to 199.
            assertEquals(text().substring(0, 200), view.getTextView().getText());
            return null;
        });
    }
}

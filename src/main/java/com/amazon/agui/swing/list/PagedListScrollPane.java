package com.amazon.agui.swing.list;

import com.amazon.ebook.util.log.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * This scroll pane attempts to configure list scroll panes so that when they have a non-vertical layout,
 * the pane is sized so that the last item isn't cut off.
 */
public class PagedListScrollPane extends JScrollPane {

    private static final Log LOG = Log.tm("PagedListScrollPane");

    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
    /**
     * The column cap is read per instance from the bundle when the pane is built.
     */
    private ResourceBundle resourceBundle = ResourceBundle.getBundle(RESOURCES);
    private int maxListColumns = (Integer)resourceBundle.getObject("PagedListScrollPane.maxListColumns");

    private JList list;

    /**
     * PagedListScrollPane constructor comment.
     * @param view java.awt.Component
     * @param vsbPolicy int
     * @param hsbPolicy int
     */
    public PagedListScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
    }

    public PagedListScrollPane(Component view) {
        this(view, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    public PagedListScrollPane() {
        this(null, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Set the view
     * @param component The component used as the viewport child. Must be a JList.
     */
    public void setViewportView(Component component) {

        // The view is installed before it is checked, so a non-JList view is already in place when
        // the exception is thrown.
        super.setViewportView(component);

        // A null view leaves the stored list as it was and schedules nothing.
        if (component != null) {

            if (!(component instanceof JList)) {
                throw new IllegalArgumentException("view must be a JList");
            }

            list = (JList)component;

            // Vertical lists already fit one cell across, so no width cap is applied.
            if (list.getLayoutOrientation() == JList.VERTICAL) {
                return;
            }

            // Runs later on the event thread and reads the viewport bounds at that time, not now.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    // Determine the width of a single cell.
                    int cellWidth;
                    if (list.getFixedCellWidth() > 0) {
                        cellWidth = list.getFixedCellWidth();
                    } else {
                        // Switching to VERTICAL for a moment makes the preferred width one cell
                        // wide; the old orientation is restored right after.
                        int saveLayoutOrientation = list.getLayoutOrientation();
                        list.setLayoutOrientation(JList.VERTICAL);
                        cellWidth = list.getPreferredSize().width;
                        list.setLayoutOrientation(saveLayoutOrientation);
                    }

                    // Determine the total horizontal space available for the list view.
                    int availableListPixelWidth = getViewport().getBounds().width;
                    int maxListColumnsTmp = maxListColumns;

                    // Find the max number of columns that can fit.
                    while ((maxListColumnsTmp > 1) && (cellWidth * maxListColumnsTmp) > availableListPixelWidth) {
                        maxListColumnsTmp--;
                    }

                    // Apply this max width to the scroll-pane itself.
                    Insets horizInsets = PagedListScrollPane.this.getInsets();
                    int idealMaxWidth = (cellWidth * maxListColumnsTmp) + horizInsets.left + horizInsets.right;
                    // Only the width is capped; the current maximum height is kept.
                    PagedListScrollPane.this.setMaximumSize(new Dimension(idealMaxWidth, PagedListScrollPane.this.getMaximumSize().height));
                    PagedListScrollPane.this.revalidate();
                    PagedListScrollPane.this.repaint();
                }
            });
        }
    }
}

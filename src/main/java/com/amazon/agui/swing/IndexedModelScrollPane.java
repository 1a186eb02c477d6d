package com.amazon.agui.swing;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.amazon.ebook.util.log.Log;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * IndexedModelScrollPane is a basic scrolling container that manages the display of an
 * IndexedModelScrollable component according to its IndexedListModel. The IndexedListModel serves
 * as the interface between the child component and the scroller by tracking the cursor index for
 * that component.
 * <p>
 * The IndexedModelScrollPane requires instances of IndexedModelScrollable.
 */
public class IndexedModelScrollPane extends JComponent implements AccessibleInterface {

    private static final long SERIAL_VERSION = 1L;
    private static final Log LOG = Log.getLogger("IndexedModelScrollPane");

    private JComponent child;
    private FixedWidthScrollBarPanel scrollBarPanel;
    private boolean directPaint;

    private CursorChangeListener cursorListener = new CursorChangeListener();
    private GestureDispatcher gestureDispatcher = new GestureDispatcher();
    private ModelPropertyChangeListener modelListener = new ModelPropertyChangeListener();
    /**
     * The default of 21 hides the scroll bar, so no scroll bar panel exists until
     * setVerticalScrollBarPolicy is called with 20.
     */
    private int verticalScrollBarPolicy = 21;
    /**
     * Kept so that a model swap can rebuild the scroll bar model with the same extent that was
     * last set.
     */
    private int scrollBarExtent;

    /**
     * The child viewed as an IndexedModelScrollable.
     */
    private transient IndexedModelScrollable indexedScrollable;

    /**
     * Constructs an IndexedModelScrollPane with no child and no listeners.
     */
    public IndexedModelScrollPane() {
        this(false);
    }

    /**
     * Constructs an IndexedModelScrollPane with no child and no listeners. If direct paint is set
     * to true, scrolling on the EDT paints the child directly instead of requesting a repaint.
     * 
     * @param directPaint
     *            if true, scrolling on the EDT paints the child directly
     */
    public IndexedModelScrollPane(boolean directPaint) {
        setLayout(new BorderLayout());
        child = null;
        this.directPaint = directPaint;
        ActionMap am = getActionMap();
        // North and west page forward, and south and east page backward. The horizontal keys
        // mirror the vertical ones, so both axes page this list.
        am.put("north", new VerticalScroller(true));
        am.put("south", new VerticalScroller(false));
        am.put("west", new VerticalScroller(true));
        am.put("east", new VerticalScroller(false));
        setActionMap(am);
    }

    /**
     * Sets the child whose IndexedListModel drives the paging of this IndexedModelScrollPane.
     *
     * @param child
     *            an instance of IndexedModelScrollable
     * @throws IllegalArgumentException
     *             if child is not an instance of IndexedModelScrollable
     */
    public void setChild(JComponent child) {
        // A null child is accepted; it detaches the current child and leaves the pane empty.
        if (child != null && !(child instanceof IndexedModelScrollable)) {
            throw new IllegalArgumentException("setChild");
        }

        if (this.child != null) {
            /**
             * Turns off cursor events. Disconnects from the old models.
             */
            this.child.removePropertyChangeListener(modelListener);
            this.child.removeMouseListener(gestureDispatcher);
            // indexedScrollable still points at the old child here, because it is only reassigned
            // below, so this detaches the old model.
            if (indexedScrollable.getIndexedModel() != null) {
                indexedScrollable.getIndexedModel().removeCursorChangeListener(cursorListener);
                if (scrollBarPanel != null) {
                    scrollBarPanel.removeModelListeners();
                }
            }
            remove(this.child);
        }

        this.child = child;

        // Cleared before the null check so that a null child leaves no stale view; the other
        // methods test indexedScrollable for null.
        indexedScrollable = null;
        if (this.child != null) {
            indexedScrollable = (IndexedModelScrollable) this.child;

            this.child.addMouseListener(gestureDispatcher);
            // Follows later "model" property changes on the child, so the cursor listener moves to
            // each new model.
            this.child.addPropertyChangeListener(modelListener);
            /**
             * Turns on cursor events. Connects to the new models.
             */
            if (indexedScrollable.getIndexedModel() != null) {
                indexedScrollable.getIndexedModel().addCursorChangeListener(cursorListener);
                if (scrollBarPanel != null) {
                    scrollBarPanel.setModel(new IndexedModelBoundedRangeModel(
                            indexedScrollable.getIndexedModel(), scrollBarExtent));
                }
            }
            // setup view as scrollable
            add(this.child, BorderLayout.CENTER);
        }
    }

    public JComponent getChild() {
        return child;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public HashMap getAccessData() {
        // Once a scroll bar panel has been created, it answers for the pane, even after it has
        // been removed.
        if (scrollBarPanel == null) {
            HashMap data = new HashMap();
            data.put("accessible", new Boolean(true));

            data.put("aria-role", "roleScrollPane");
            data.putAll(AccessibleUtils.getAccessData(this));
            return data;
        } else {
            return (scrollBarPanel.getAccessData());
        }
    }

    /**
     * Will set the cursor to ensure the item at the specified index is visible in the viewer. This
     * implementation, on event of not being visible, will update the cursor to the closest edge of
     * the view i.e. either the bottom or top of the view.
     * 
     * @param index
     *            index in the list to be visible
     */
    public void ensureIndexIsVisible(final int index) {
        if (child == null) {
            return;
        }

        if (indexedScrollable.getIndexedModel() == null) {
            return;
        }

        IndexedListModel model = indexedScrollable.getIndexedModel();
        int listSize = model.getSize();
        // With an empty list every index is rejected.
        if (index < 0 || index >= listSize) {
            throw new IllegalArgumentException("ensureIndexIsVisible");
        }

        /**
         * Determine if index is actually visible. As in, within the viewport of the scrollable
         * object.
         */
        int cursor = model.getCursor();
        // With cursor 10 and 5 items per page, items 10 to 14 show. For index 20 the new cursor is
        // 20 - 5 + 1 = 16, so 16 to 20 show and 20 is last.
        int increment = indexedScrollable.getPageItemCount();
        boolean visible = false;
        int newCursor = index;

        if (index < cursor) {
            /**
             * Index is above.
             */
            visible = false;
            /** Changes cursor to index so that index is the first index on the page */
            newCursor = index;
        } else if (index < cursor + increment) {
            /**
             * Index is distinctly visible.
             */
            visible = true;
        } else {
            /**
             * Index is below.
             */
            visible = false;
            /** Changes cursor so that index is the last index on the page */
            newCursor = cursor + (index - (cursor + increment) + 1);
        }

        // The cursor is left alone and nothing is repainted when the index is already on the page.
        if (visible == false) {
            model.setCursor(newCursor);
            repaint();
        }
    }

    /**
     * Will set the cursor to ensure the item at the specified index is visible in the viewer as the
     * first item.
     * 
     * @param index
     *            index in the list to be visible
     */
    public void ensureIndexIsFirst(int index) {
        if (indexedScrollable == null) {
            return;
        }
        IndexedListModel model = indexedScrollable.getIndexedModel();
        if (model == null) {
            return;
        }
        int listSize = model.getSize();
        if (index < 0 || index >= listSize) {
            throw new IllegalArgumentException("ensureIndexIsVisible");
        }
        int cursor = model.getCursor();
        // Setting the cursor only on a real change avoids a repaint when the index is already
        // first.
        if (index != cursor) {
            model.setCursor(index);
            repaint();
        }
    }

    /**
     * Will increment the cursor by 1 viewport. IndexedModelScrollable.getPageIncrement(int cursor,
     * int direction) is the authority on this value.
     * 
     * @see IndexedModelScrollable#getPageIncrement(int, int)
     * 
     * @param forward
     *            true to page forward, false to page backward
     */
    public void page(boolean forward) {
        if (Log.isDebugEnabled()) {
            LOG.debug("Entering IndexedModelScrollPane.page()...");
        }

        if (indexedScrollable == null || indexedScrollable.getIndexedModel() == null) {
            return;
        }
        // Does nothing while the pane is not visible, because isScrollable returns false then.
        if (isScrollable(forward)) {
            int incrementDirection = (forward ? 1 : -1);
            IndexedListModel model = indexedScrollable.getIndexedModel();
            // The child returns an unsigned amount; the sign comes from the direction applied
            // here.
            scrollBy((incrementDirection * indexedScrollable.getPageIncrement(model.getCursor(),
                    incrementDirection)));
        }

        if (Log.isDebugEnabled()) {
            LOG.debug("Exiting IndexedModelScrollPane.page()...");
        }
    }

    /**
     * The argument is a signed item offset, not just a sign.
     */
    protected void scrollBy(int direction) {
        if (Log.isDebugEnabled()) {
            LOG.debug("Entering IndexedModelScrollPane.scrollBy() " + direction);
        }

        IndexedListModel model = indexedScrollable.getIndexedModel();
        if (model == null) {
            return;
        }

        int listSize = model.getSize();
        int newcursor = model.getCursor();
        newcursor += direction;

        // Backward moves clamp to 0. A forward move that would pass the end is dropped and not
        // clamped. With size 30 and cursor 25, scrollBy(10) leaves the cursor at 25.
        if (newcursor < 0) {
            newcursor = 0;
        } else if (newcursor >= listSize) {
            return;
        }
        model.setCursor(newcursor);

        // Painting through getGraphics is done only on the event dispatch thread, as Swing
        // requires. Other threads schedule a repaint instead.
        if (directPaint && SwingUtilities.isEventDispatchThread()) {
            Graphics g = child.getGraphics();
            if (g != null) {
                try {
                    child.paint(g);
                } finally {
                    g.dispose();
                }
            }
        } else {
            repaint();
        }

        if (Log.isDebugEnabled()) {
            LOG.debug("Exiting IndexedModelScrollPane.scrollBy() " + direction);
        }
    }

    /**
     * This method determines if this IndexedModelScrollPane may move in the specified direction.
     * Logic for both zero paging situations and last page situations is incorporated. Zero paging
     * can happen if the model is set but the backing list is not populated, or has no items.
     * 
     * @param forward
     *            if true, evaluates scrolling forward, else backward
     * @return true if you may scroll in the specified direction, else false
     */
    public boolean isScrollable(boolean forward) {

        if (indexedScrollable == null || !isVisible() || (indexedScrollable.getIndexedModel() == null)) {
            return false;
        }

        IndexedListModel model = indexedScrollable.getIndexedModel();
        int listSize = model.getSize();
        // With cursor 20, forward increment 10 and size 30, 30 < 30 is false, so the last page has
        // been reached.
        int cursor = model.getCursor();
        // Backward is allowed from any cursor above 0, since scrollBy clamps short moves to 0.
        if (!forward) {
            return (cursor > 0);
        } else {
            /**
             * The page increment of the child decides whether another page follows.
             */
            return ((cursor + indexedScrollable.getPageIncrement(cursor, 1)) < listSize);
        }
    }

    /**
     * CursorChangeListener listens to changes to the cursor in the model and updates the view.
     */
    private class CursorChangeListener implements ListCursorChangeListener {
        /**
         * Updates the views of the scrollable child.
         * 
         * @param evt
         *            the cursor change event
         */
        @Override
        public void cursorChanged(ListCursorChangeEvent evt) {
            if (Log.isDebugEnabled()) {
                if (evt != null) {
                    LOG.debug("cursor: " + evt.getNewCursor() + ", old cursor: " + evt.getOldCursor());
                } else {
                    LOG.debug("ListCursorChangeEvent is null");
                }
            }

            // Views are updated even when the event is null.
            indexedScrollable.updateViews();
        }
    }

    /**
     * ModelPropertyChangeListener listens to changes to the model property of the instance of
     * IndexedModelScrollable and is responsible for removing and adding listeners as the model
     * changes.
     */
    private class ModelPropertyChangeListener implements PropertyChangeListener {
        /**
         * Moves the cursor listener and the scroll bar model from the old model to the new one.
         * 
         * @param evt
         *            the property change event
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only the "model" property is handled; all other property changes are ignored.
            if (evt.getPropertyName().equals("model")) {
                IndexedListModel oldModel = (IndexedListModel) evt.getOldValue();
                IndexedListModel newModel = (IndexedListModel) evt.getNewValue();
                if (Log.isDebugEnabled()) {
                    LOG.debug("property model old: " + oldModel + ", new: " + newModel);
                }
                if (oldModel != null) {
                    // remove the cursor change listener for the old model
                    oldModel.removeCursorChangeListener(cursorListener);
                    // remove listeners to the scroll bar model
                    if (scrollBarPanel != null) {
                        // The scroll bar's model listeners are removed only when there was an old
                        // model.
                        scrollBarPanel.removeModelListeners();
                    }
                }
                if (newModel != null) {
                    newModel.addCursorChangeListener(cursorListener);
                    if (scrollBarPanel != null) {
                        IndexedModelBoundedRangeModel boundedRangeModel = null;
                        // Reads the model from the child rather than from the event, so the child
                        // must already return the new model when it fires this change.
                        boundedRangeModel = new IndexedModelBoundedRangeModel(indexedScrollable.getIndexedModel(),
                                scrollBarExtent);
                        scrollBarPanel.setModel(boundedRangeModel);
                    }
                }
            }
        }
    }

    /**
     * Action that pages the enclosing IndexedModelScrollPane.
     */
    private static class VerticalScroller extends AbstractAction {

        private boolean forward;

        VerticalScroller(boolean fwd) {
            forward = fwd;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Component src = (Component) e.getSource();
            IndexedModelScrollPane scrollPane = null;
            // Walks up from the event source so the action works when it is fired from any
            // component inside the pane. It does nothing if no enclosing pane is found.
            while (scrollPane == null && src != null) {
                if (src instanceof IndexedModelScrollPane) {
                    scrollPane = (IndexedModelScrollPane) src;
                } else {
                    src = src.getParent();
                }
            }
            if (scrollPane != null) {
                scrollPane.page(forward);
            }
        }
    }

    /**
     * Get the current Vertical Scroll Bar Policy
     * 
     * @return the current Vertical Scroll Bar Policy (20 shows the scroll bar, 21 hides it)
     */
    public int getVerticalScrollBarPolicy() {
        return verticalScrollBarPolicy;
    }

    /**
     * Determine whether the Vertical Scrollbar should be displayed or not
     * 
     * @param verticalScrollBarPolicy
     *            the Vertical Scrollbar Policy to set (20 shows the scroll bar, 21 hides it)
     * @param extent
     *            the number of model items that fit into a rendered "page"
     */
    public void setVerticalScrollBarPolicy(int verticalScrollBarPolicy, int extent) {
        // Only 20 (show) and 21 (hide) are accepted.
        if (verticalScrollBarPolicy != 20 && verticalScrollBarPolicy != 21) {
            throw new IllegalArgumentException("Vertical scroll bar policy unsupported");
        }

        this.verticalScrollBarPolicy = verticalScrollBarPolicy;
        // Hiding removes the panel from the layout but keeps the instance for later reuse.
        if (this.verticalScrollBarPolicy == 21) {
            if (scrollBarPanel != null) {
                remove(scrollBarPanel);
            }
        } else {
            if (scrollBarPanel == null) {
                scrollBarPanel = new FixedWidthScrollBarPanel();
            }
            // Needs a child, since indexedScrollable is dereferenced here; setChild must be called
            // first.
            IndexedModelBoundedRangeModel boundedRangeModel = new IndexedModelBoundedRangeModel(
                    indexedScrollable.getIndexedModel(), extent);
            scrollBarPanel.setModel(boundedRangeModel);
            scrollBarExtent = extent;
            // Adding the panel again on each call keeps it in the east slot of the BorderLayout.
            add(scrollBarPanel, BorderLayout.EAST);
        }
    }
}

package com.amazon.agui.swing;

import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * General purpose list/grid backed by an <code>IndexedListModel</code>, with
 * event driven rendering and page-wise scrolling. Each cell gets its renderer
 * from an <code>IndexedListRendererFactory</code>:
 * <ul>
 * <li>Fixed grid layout with horizontal and vertical gaps</li>
 * <li>Heterogeneous content: each cell may or may not share a renderer</li>
 * </ul>
 */
public class InteractiveList extends JComponent
  implements IndexedModelScrollable {
  private static final long serialVersionUID = 1L;
  private final static Log LOG =
    Log.tm("InteractiveList");
  private static final LogMessage UPDATE_VIEWS_MESSAGE =
    new LogMessage("called updateViews");
  private static final int DEFAULT_COLUMN_COUNT = 1;
  private static final int DEFAULT_ROW_COUNT = 8;
  private static final int DEFAULT_HGAP = 1;
  private static final int DEFAULT_VGAP = 4;
  private IndexedListModel model;
  private IndexedListRendererFactory rendererFactory;
  private ArrayList renderers;
  private ModelListener modelListener = new ModelListener();
  private int initialColumnCount;
  private int initialRowCount;
  private int initialHGap;
  private int initialVGap;
  private FixedGridLayout gridLayout;
  private int visibleColumnCount =
    1;
  private int visibleRowCount;
  private int separatorStyle =
    0;
  private Color separatorColor;

  /**
   * Creates an empty <code>InteractiveList</code>.
   */
  public InteractiveList() {
    this(
      DEFAULT_COLUMN_COUNT,
      DEFAULT_ROW_COUNT,
      DEFAULT_HGAP,
      DEFAULT_VGAP);
  }

  public InteractiveList(int columnCount,
      int rowCount,
      int hgap,
      int vgap) {
    initialColumnCount = columnCount;
    initialRowCount = rowCount;
    initialHGap = hgap;
    initialVGap = vgap;
    setOpaque(true);
    updateUI();
    gridLayout =
      new FixedGridLayout(
        initialRowCount,
        initialColumnCount);
    setLayout(gridLayout);
    // visibleColumnCount already starts at 1, so the default fires no event. visibleRowCount
    // starts at 0, so setting 8 replaces the layout and fires. Both calls rebuild views, which
    // returns early while there is no model.
    setVisibleColumnCount(
      initialColumnCount);
    setVisibleRowCount(initialRowCount);
    // A missing bundle or key throws MissingResourceException, and a non-Color value fails the
    // cast.
    separatorColor =
      (Color) ResourceBundle
        .getBundle("com.amazon.agui.swing.resources.ComponentResources")
        .getObject(
          "separator.color");
  }

  /**
   * Creates an <code>InteractiveList</code> with the specified model.
   *
   * @exception NullPointerException if <code>model</code> is null.
   */
  public InteractiveList(IndexedListModel model) {
    this();
    // Unlike setModel, this constructor rejects null.
    if (model == null) {
      throw new NullPointerException(
        "model");
    }
    setModel(model);
  }

  /**
   * Return the renderer component at the specified index.
   *
   * @param index
   *          index of the renderer
   *
   * @return the renderer component at <code>index</code> or null if there
   *         is no renderer at this offset.
   */
  public JComponent getRenderer(
      int index) {
    if (renderers != null
      && index >= 0
      && renderers.size() > index) {
      return (JComponent) renderers
        .get(index);
    }
    else {
      return null;
    }
  }

  /**
   * Returns the <code>IndexedListModel</code> that provides the data displayed
   * by this list.
   */
  public IndexedListModel getModel() {
    return model;
  }

  /**
   * Sets the data model for the list.
   *
   * @param model
   *          the new model
   *
   * @beaninfo
   * description: The list's data model.
   *       expert: true
   *        bound: true
   */
  public void setModel(
      IndexedListModel model) {
    if (Log.baL()) {
      LOG.debug(
        "Entering setModel().. model="
          + model);
    }
    IndexedListModel oldModel = this.model;
    // The listener moves from the old model to the new one before the rebuild. A null model is
    // accepted here and leaves the list empty.
    if (this.model != null) {
      this.model.removeListDataListener(
        modelListener);
    }
    this.model = model;
    if (this.model != null) {
      this.model.addListDataListener(
        modelListener);
    }
    firePropertyChange(
      "model",
      oldModel,
      this.model);
    clear();
    createViewers();
  }

  /**
   * Sets the renderer factory for rendering the cell views.
   *
   * @param factory
   *          renderer factory
   *
   * @beaninfo
   * description: The factory that provides renderers for cells.
   *       expert: true
   *        bound: true
   */
  public void setRendererFactory(
      IndexedListRendererFactory factory) {
    if (Log.baL()) {
      LOG.debug(
        "Entering setRendererFactory()... "
          + factory);
    }
    if (factory == null) {
      throw new NullPointerException(
        "factory");
    }
    // Renderers are discarded and recreated with the new factory.
    IndexedListRendererFactory oldFactory = rendererFactory;
    rendererFactory = null;
    clear();
    rendererFactory = factory;
    firePropertyChange(
      "factory",
      oldFactory,
      rendererFactory);
    createViewers();
    if (Log.baL()) {
      LOG.debug(
        "Exiting setRendererFactory()...");
    }
  }

  /**
   * Returns the renderer factory for rendering the cell views.
   *
   * @return the renderer factory
   */
  public IndexedListRendererFactory getRendererFactory() {
    return rendererFactory;
  }

  /**
   * get the number of visible columns
   */
  public int getVisibleColumnCount() {
    return visibleColumnCount;
  }

  /**
   * set the visible column in view
   *
   * @param columnCount
   *
   * @beaninfo
   * description: The initial list column count.  Usually 1.
   *       expert: true
   *       bound: true
   */
  public void setVisibleColumnCount(
      int columnCount) {
    if (columnCount < 0) {
      throw new IllegalArgumentException(
        "columnCount cannot be negative");
    }
    // The layout is replaced only on a change and keeps the current row count. Zero is allowed and
    // yields an empty page. The rebuild below happens even when the value is unchanged.
    if (columnCount != visibleColumnCount) {
      int oldColumnCount =
        visibleColumnCount;
      visibleColumnCount = columnCount;
      gridLayout =
        new FixedGridLayout(
            getVisibleRowCount(),
            columnCount);
      setLayout(gridLayout);
      firePropertyChange(
        "visibleColumnCount",
        oldColumnCount,
        columnCount);
    }
    // clear and populate view after the column count has been changed
    clear();
    createViewers();
  }

  /**
   * get the number of rows visible in a window
   *
   * @return the visible row count
   */
  public int getVisibleRowCount() {
    return visibleRowCount;
  }

  /**
   * set visible row count that is displayed in the screen
   *
   * @param rowCount
   *          number of visible rows
   * @beaninfo
   * description: The initial list row count.
   *       expert: true
   *       bound: true
   */
  public void setVisibleRowCount(
      int rowCount) {
    if (rowCount < 0) {
      throw new IllegalArgumentException(
        "rowCount cannot be negative");
    }
    // Mirrors setVisibleColumnCount, keeping the current column count.
    if (rowCount != visibleRowCount) {
      int oldRowCount = visibleRowCount;
      visibleRowCount = rowCount;
      gridLayout =
        new FixedGridLayout(
            rowCount,
            getVisibleColumnCount());
      setLayout(gridLayout);
      firePropertyChange(
        "visibleRowCount",
        oldRowCount,
        rowCount);
    }
    // clear and populate view after the row count has been changed
    clear();
    createViewers();
  }

  /**
   * Current separator style on the container.
   *
   * @return current separator style.
   */
  public int getSeparatorStyle() {
    return separatorStyle;
  }

  /**
   * Set the separator lines between cells.
   *
   * @param style
   *          separator style of the list, either
   *          <code>0</code> (no separators),
   *          <code>1</code> (lines between cells plus top and bottom lines),
   *          <code>2</code> (lines between cells only)
   *
   * @beaninfo
   * description: If true, paint a line between cells.
   *       expert: true
   *       bound: true
   */
  public void setSeparatorStyle(
      int style) {
    // Only 0, 1 and 2 are accepted. This setter fires no property change and always rebuilds the
    // renderers.
    if (style != 1
      && style != 2
      && style != 0) {
      throw new IllegalArgumentException(
        "illegal separtor style");
    }
    separatorStyle = style;
    clear();
    createViewers();
  }

  // IndexedModelScrollable methods ==========
  /**
   * Returns the <code>IndexedListModel</code> that provides the data displayed
   * by this list.
   */
  @Override
  public IndexedListModel getIndexedModel() {
    return getModel();
  }

  /**
   * Return the page increment from the given cursor in the given direction.
   * Never negative; 0 if there is no model, the list is hidden or empty.
   *
   * @param topLeftCursor
   *          the view of the cursor's index
   * @param direction
   *          negative moves to the previous page, 0 stays on the current
   *          page, positive moves to the next page
   */
  @Override
  public int getPageIncrement(
      int topLeftCursor,
      int direction) {
    if (Log.baL()) {
      LOG.debug(
        "Entering getPageIncrement() topLeftCursor="
          + topLeftCursor
          + ", direction="
          + direction);
    }
    int increment = 0;
    // return easy non-shifting
    if (model == null || !isVisible()) {
      return 0;
    }
    int modelSize =
      model.getSize();
    if (modelSize == 0) {
      return 0;
    }
    // TODO; throw exception if unsupported direction
    if (direction < 0) {
      increment =
        Math.min(
          topLeftCursor,
          getPageItemCount());
    }
    else if (direction > 0) {
      increment =
        Math.min(
          modelSize - topLeftCursor,
          getPageItemCount());
    }
    // Only reachable when the cursor lies outside 0..size, for example cursor 25 with size 20
    // going forward gives -5. The result is clamped to 0.
    if (increment < 0) {
      LOG
        .info(
          "getPageIncrement() topLeftCursor="
            + topLeftCursor
            + ", direction="
            + direction
            + " --> "
            + increment);
      increment = 0;
    }
    if (Log.baL()) {
      LOG
        .debug(
          "getPageIncrement() topLeftCursor="
            + topLeftCursor
            + ", direction="
            + direction
            + " --> "
            + increment);
    }
    return increment;
  }

  /**
   * How much can be displayed on a screen
   *
   * @return number of items displayed in one page
   */
  @Override
  public int getPageItemCount() {
    // Full page capacity, independent of the model. For example, 8 rows by 1 column is 8.
    return visibleRowCount
      * visibleColumnCount;
  }

  /**
   * number of items shown on the current page
   */
  public int getCurrentPageItemCount() {
    // Requires a model to be set.
    return getPageIncrement(
      getModel().getCursor(),
      1);
  }

  /**
   * Update specific view
   *
   * @param offset
   *          the location to update
   */
  public void updateView(
      final int offset) {
    // Checks the range on the caller's thread and requires a model to be set. The renderer update
    // itself is deferred to the event thread.
    if (offset < 0
      || offset >= getModel()
        .getSize()) {
      if (Log.baL()) {
        LOG.debug(
          "invalid offset:"
            + offset);
      }
      return;
    }
    SwingUtilities
      .invokeLater(
        new Runnable() {
          @Override
          public void run() {
            updateRendererAt(
              offset);
          }
        });
  }

  /**
   * Update a single view only
   *
   * @param index
   *          the view to update
   */
  private void updateRendererAt(
      final int index) {
    if (getModel() == null) {
      if (Log.baL()) {
        LOG.debug(
          "model is null");
      }
      return;
    }
    if (renderers == null) {
      if (Log.baL()) {
        LOG.debug(
          "mRenderers is null");
      }
      return;
    }
    // index is relative to the page: the element comes from cursor + index and the renderer from
    // slot index. For example, cursor 16 and index 2 read element 18 into renderer 2.
    Object element =
      getModel().getElementAt(
        getModel().getCursor()
          + index);
    if (element == null) {
      if (Log.baL()) {
        LOG.debug(
          "No element at:"
            + index);
      }
      return;
    }
    if (index >= 0
      && index < renderers.size()) {
      JComponent viewer =
        (JComponent) renderers
          .get(index);
      rendererFactory.updateRenderer(
        viewer,
        getModel(),
        getModel().getCursor() + index);
      rendererFactory.updateRenderer(
        viewer,
        element);
      viewer.repaint();
    }
    else {
      if (Log.baL()) {
        LOG.debug(
          "No renderer found at offset:"
            + index);
      }
    }
  }

  /**
   * Update all views to reflect new model
   */
  @Override
  public void updateViews() {
    SwingUtilities
      .invokeLater(
        new Runnable() {
          @Override
          public void run() {
            refreshViews();
          }
        });
  }

  /**
   * Runs on the event thread through updateViews(). It rebuilds renderers in place for the page
   * starting at the model cursor, reusing a renderer when the factory does not ask for a different
   * one.
   */
  private void refreshViews() {
    if (getModel() == null) {
      if (Log.baL()) {
        LOG.debug(
          "model is null");
      }
      return;
    }
    if (renderers == null) {
      if (Log.baL()) {
        LOG.debug(
          "mRenderers is null");
      }
      return;
    }
    if (rendererFactory == null) {
      if (Log.baL()) {
        LOG.debug(
          "factory is null");
      }
      return;
    }
    // updating range is the current page count
    int pageIncrement =
      getPageItemCount();
    if (Log.baL()) {
      LOG
        .debug(
          "renderers: "
            + renderers.size());
      LOG
        .debug(
          "page increment: "
             + pageIncrement);
      LOG
        .debug(
          "model size: "
            + getModel().getSize());
      LOG
        .debug(
          "cursor: "
            + getModel().getCursor());
    }
    boolean changed = false;
    for (int i = 0; i < pageIncrement; ++i) {
      if (Log.baL()) {
        LOG.debug(
          "processing " + i);
        LOG
          .debug(
            "mRenderers size "
              + renderers.size());
      }
      // if the end of the model is reached, then we need to clean up
      // extra renderers
      if (getModel().getCursor() + i == getModel().getSize()
        && renderers.size() > i) {
        if (Log.baL()) {
          LOG
            .debug(
              "removing unnecessary renderers starting at "
                + i);
        }
        for (int j = i; j < pageIncrement; ++j) {
          if (Log.baL()) {
            LOG.debug(
              "processing " + j);
            LOG
              .debug(
                "mRenderers size "
                  + renderers.size());
          }
          // Each removal shifts later renderers down to index i, so index i is removed repeatedly.
          // The guard makes the passes after the list is exhausted no-ops. For example, 8
          // renderers with the model ending at i = 5 removes three and then skips.
          if (i <= (renderers.size() - 1)) {
            renderers.remove(i);
          }
        }
        changed = true;
        break;
      }
      else if (getModel()
          .getCursor()
          + i >= getModel()
            .getSize()) {
        // no more elements in the model
        break;
      }
      Object content =
        getModel().getElementAt(
          getModel().getCursor()
            + i);
      // On every pass i equals renderers.size(), so this insert appends.
      if (i >= renderers.size()) {
        // need to add new renderers
        JComponent view =
          createRenderer(i, content);
        renderers.add(i, view);
        changed = true;
      }
      if (rendererFactory
        .needsDifferentRenderer(
          (JComponent) renderers
            .get(i),
          getModel(),
          getModel().getCursor() + i)
        || rendererFactory
          .needsDifferentRenderer(
            (JComponent) renderers
              .get(i),
            content)) {
        if (Log.baL()) {
          LOG
            .debug("replacing renderer");
        }
        // if yes; we replace the old one with a new one
        changed = true;
        JComponent view =
          createRenderer(i, content);
        renderers.remove(i);
        renderers.add(i, view);
      } else {
        // if no, we should update the content of the old one
        changed = true;
        if (Log.baL()) {
          LOG.debug(
            "keeping existing renderer");
        }
        rendererFactory
          .updateRenderer(
            (JComponent) renderers
              .get(i),
            getModel(),
            getModel().getCursor() + i);
        rendererFactory
          .updateRenderer(
            (JComponent) renderers
              .get(i),
            content);
      }
    }
    // Re-adding in list order keeps the container's child order the same as the renderer order.
    if (changed) {
      removeAll();
      revalidate();
      repaint();
      // we'd been in the update mode and could've changed our cells; we
      // should detached the old elements and attach the new ones
      for (Iterator iterator =
        renderers.iterator();
          iterator
            .hasNext();) {
        JComponent viewer =
          (JComponent) iterator
            .next();
        add(viewer);
        if (Log.baL()) {
          LOG
            .debug(
              "refreshing viewer: "
                + viewer);
        }
      }
      revalidate();
      repaint();
    }
  }

  /**
   * Create renderers for the current page and attach them
   */
  private void createViewers() {
    if (Log.baL()) {
      LOG
        .debug(
          "Entering InteractiveList.createViewers()");
    }
    if (getModel() == null) {
      if (Log.baL()) {
        LOG.debug(
          "model is null");
      }
      return;
    }
    if (rendererFactory == null) {
      if (Log.baL()) {
        LOG.debug(
          "factory is null");
      }
      return;
    }
    // updating range is the current page count
    int pageIncrement =
      getCurrentPageItemCount();
    if (renderers == null) {
      renderers =
        new ArrayList(
            pageIncrement);
    }
    if (Log.baL()) {
      LOG
        .debug(
          "renderers: "
            + renderers.size());
      LOG
        .debug(
          "page increment: "
            + pageIncrement);
      LOG
        .debug(
          "model size: "
            + getModel().getSize());
      LOG
        .debug(
          "cursor: "
            + getModel().getCursor());
    }
    for (int i = 0; i < pageIncrement; ++i) {
      try {
        JComponent view =
          createRenderer(
            i,
            getModel()
              .getElementAt(
                getModel()
                  .getCursor()
                  + i));
        renderers.add(i, view);
      }
      catch (IndexOutOfBoundsException e) {
        LOG
          .b(
            Log.fuv,
            null,
            "",
            e);
      }
    }
    // attach the cell views
    for (Iterator iterator =
      renderers.iterator();
        iterator.hasNext();) {
      JComponent viewer =
        (JComponent) iterator.next();
      add(viewer);
      if (Log.baL()) {
        LOG
          .debug(
            "added viewer: " + viewer);
      }
    }
  }

  private JComponent createRenderer(
      int index,
      Object item) {
    // The model/index lookup is preferred. The item-based lookup is only a fallback when the first
    // returns null. The factory gets the position in the list, not the slot on the page.
    JComponent renderer =
      rendererFactory
        .createRendererFor(
          getModel(),
          getModel().getCursor() + index);
    if (renderer == null) {
      renderer =
        rendererFactory
          .createRendererFor(
            item);
    }
    if (renderer == null) {
      // This propagates out of setModel, setRendererFactory and the other setters that rebuild.
      throw new IllegalStateException(
        "no renderers defined for content");
    }
    return renderer;
  }

  /**
   * Remove all cell views and renderers
   */
  private void clear() {
    removeAll();
    if (renderers != null) {
      renderers.clear();
    }
    if (isVisible()) {
      revalidate();
      repaint();
    }
  }

  // ============================================
  // INNER CLASSES
  // ============================================
  private class ModelListener
    implements ListDataListener {
    @Override
    public void contentsChanged(
        ListDataEvent e) {
      if (Log.baL()) {
        LOG.debug(
          "changed " + e);
      }
      // Any content change refreshes the whole page, but only while visible.
      if (isVisible()) {
        updateViews();
      }
    }

    @Override
    public void intervalAdded(
        ListDataEvent e) {
      if (Log.baL()) {
        LOG.debug(
          "added " + e);
      }
      // Refresh only if the interval overlaps cursor..cursor + current page count. The upper bound
      // is inclusive, so an insert right after the last shown item on a partial page also
      // refreshes. With cursor 8 and 8 shown, an insert at 3..5 is ignored and one at 10..30
      // refreshes.
      if (e.getIndex1() >= model
        .getCursor()
        && e.getIndex0() <= model
          .getCursor()
          + getCurrentPageItemCount()) {
        // TODO; revalidate when vgap or hgap changed
        if (isVisible()) {
          updateViews();
        }
      }
    }

    @Override
    public void intervalRemoved(
        ListDataEvent e) {
      if (Log.baL()) {
        LOG.debug(
          "removed " + e);
      }
      // Same overlap rule as for additions.
      if (e.getIndex1() >= model
        .getCursor()
        && e.getIndex0() <= model
          .getCursor()
          + getCurrentPageItemCount()) {
        if (isVisible()) {
          updateViews();
        }
      }
    }
  }

  /**
   * The delegate comes from the look and feel, as every component's does on the device; it fills
   * the opaque list's background under the renderers.
   */
  @Override
  public void updateUI() {
    setUI(UIManager.getUI(this));
  }

  @Override
  public void paint(
      Graphics g) {
    super.paint(g);
    // add separators. intermediate and full separator are supported only in
    // single column mode.
    if (separatorStyle == 0
      || gridLayout.getColumns() > 1
      || gridLayout.getRows() == 0) {
      return;
    }
    g.setColor(separatorColor);
    Insets insets = getInsets();
    int w =
      getWidth()
        - (insets.left + insets.right);
    // don't count separator gaps in vgap calculations
    int cellHeight =
      (getHeight()
        - (insets.top + insets.bottom)
        - (gridLayout.getRows() - 1)
          * gridLayout.getVgap() - (gridLayout.getRows() + 1)
        * FixedGridLayout.SEPARATOR_GAP)
        / gridLayout.getRows();
    // Runs rows + 1 times. Row 0 is the top line and row == rows is the bottom line, both drawn
    // only for style 1. Each other row draws the line just above cell "row".
    for (int y = insets.top, row = 0; row <= gridLayout.getRows(); y =
      y + cellHeight + gridLayout.getVgap() + FixedGridLayout.SEPARATOR_GAP, row =
      row + 1) {
      // top and bottom line
      if (row == 0) {
        if (separatorStyle == 1) {
          g.drawLine(insets.left,
            y,
            insets.left + w,
            y);
        }
      }
      else if (row == gridLayout.getRows()) {
        if (separatorStyle == 1) {
          g.drawLine(insets.left,
            y,
            insets.left + w,
            y);
        }
      }
      else if (renderers != null && row <= renderers.size()) {
        g.drawLine(insets.left,
          y,
          insets.left + w,
          y);
      }
    }
  }

  /**
   * Read-only view. The renderers list exists only after a rebuild with both a model and a
   * factory; unmodifiableList rejects null.
   */
  List getRenderers() {
    return Collections.unmodifiableList(renderers);
  }
}

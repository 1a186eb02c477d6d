package com.amazon.agui.swing;

import com.amazon.ebook.util.text.format.MessageFormat;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;
import com.amazon.kindle.agui.util.UIWidgetData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A fixed size panel with a vertical scrollbar in it.  The scrollbar can handle
 * an IndexedModelBoundedRangeModel model.  If no model is installed, or the model is not
 * truly scrollable, the scrollbar is invisible.  An invisisble scrolbar will
 * reserve a portion of the container width.  Only the East border region is reserved
 * for the scrollbar portion of the container.  The component does not attempt to
 * control it's children. A layout manager such as BorderLayout should be used with
 * a container where instances of this class will be used.
 *
 * There are two primary ways of using this component.  You can add your own listeners
 * to the model and let this component reflect changes in the model.  Or, you may choose
 * to allow this component manage model listeners by installing a model using
 * setModel().
 */

public class FixedWidthScrollBarPanel
	extends JPanel
    implements ListCursorChangeListener, AccessibleInterface, UIWidgetData, ListDataListener
{
	private JScrollBar scrollBar;
	private IndexedListModel indexedListModel;

	public FixedWidthScrollBarPanel()
	{
		super();
		setLayout(new BorderLayout());
		scrollBar = new JScrollBar();
		// Nothing in this class enables the scrollbar; it only reflects the model position.
		scrollBar.setEnabled(false);
		add(scrollBar, BorderLayout.EAST);
	}

    public Dimension getPreferredSize()
    {
    	ResourceBundle resources = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
    	Dimension preferredSize = (Dimension) resources
    		.getObject("FixedWidthScrollBarPanel.preferred.size");
    	return preferredSize;
    }

    /**
     * Same as the preferred size, so layouts cannot shrink the panel below the configured size.
     */
    public Dimension getMinimumSize()
    {
    	return getPreferredSize();
    }

    /**
     * @param model scroll bar model; null hides the scrollbar
     */
    public void setModel(final IndexedModelBoundedRangeModel model)
    {
    	// Reinstall when the bar holds a different model, or the same model now wraps a different
    	// list. A null model hides the bar and detaches from the list.
    	if (model != scrollBar.getModel() || (model != null && model.getIndexedListModel() != indexedListModel))
    	{
    		boolean setVisible = (model != null);
    		scrollBar.setVisible(setVisible);
            // Detach from the previous list first so only the current list drives this panel.
            if (indexedListModel != null)
            {
            	indexedListModel.removeCursorChangeListener(this);
                indexedListModel.removeListDataListener(this);
            }
            indexedListModel = null;
    		if (setVisible)
    		{
    			scrollBar.setModel(model);

                indexedListModel = model.getIndexedListModel();
                if (indexedListModel != null)
                {
                	indexedListModel.addCursorChangeListener(this);
                    indexedListModel.addListDataListener(this);
                }
                // Start at the list cursor, or 0 without a list; syncScrollBar then sets the range
                // and visibility.
                scrollBar.setValue((indexedListModel != null) ? indexedListModel.getCursor() : 0);
                
                syncScrollBar();
            }
            else
            {
                scrollBar.setModel(new DefaultBoundedRangeModel());
            }
        }
    }

    public BoundedRangeModel getModel()
    {
    	return scrollBar.getModel();
    }

    /**
     * Detaches from the list of the installed bar model; the indexedListModel field stays set.
     */
    public void removeModelListeners()
    {
    	BoundedRangeModel model = scrollBar.getModel();
    	if (model instanceof IndexedModelBoundedRangeModel)
    	{
    		IndexedListModel indexedListModel = ((IndexedModelBoundedRangeModel) model).getIndexedListModel();
    		if (indexedListModel != null)
    		{
            	indexedListModel.removeCursorChangeListener(this);
                indexedListModel.removeListDataListener(this);
            }
        }
    }

    /**
     * ListDataListener, indexedListModel content change support
     */
    public void contentsChanged(ListDataEvent e)
    {
    	syncScrollBar();
    }

    /**
     * ListDataListener, indexedListModel content change support
     */
    public void intervalAdded(ListDataEvent e)
    {
    	syncScrollBar();
    }

    /**
     * ListDataListener, indexedListModel content change support
     */
    public void intervalRemoved(ListDataEvent e)
    {
    	syncScrollBar();
    }

    /**
     * Cursor change within the associated indexedListModel
     */
    public void cursorChanged(final ListCursorChangeEvent event)
    {
        // Same thread rule as syncScrollBar: off-thread events are re-posted to the event dispatch
        // thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            scrollBar.setValue(event.getNewCursor());
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                public void run()
                {
                    cursorChanged(event);
                }
            });
        }
    }

    /**
     * update the visible and internal properties
     */
    private void syncScrollBar()
    {
        // The scrollbar may only be touched on the event dispatch thread; calls from other threads
        // are re-posted and re-enter this method there.
        if (SwingUtilities.isEventDispatchThread())
        {
            BoundedRangeModel model = scrollBar.getModel();
            if (!(model instanceof IndexedModelBoundedRangeModel) || indexedListModel == null)
            {
                return;
            }
            IndexedModelBoundedRangeModel sbmodel = (IndexedModelBoundedRangeModel) model;
            // Value follows the list cursor and maximum follows the list size; extent and minimum
            // keep their current values.
            sbmodel.setRangeProperties(indexedListModel.getCursor(), sbmodel.getExtent(),
                    sbmodel.getMinimum(), indexedListModel.getSize(), false);
            // Shown only when there are more items than fit. Example: 10 items with extent 4 shows
            // the bar; 4 items hides it.
            scrollBar.setVisible(sbmodel.getMaximum() > sbmodel.getExtent());
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                public void run()
                {
                    syncScrollBar();
                }
            });
        }
    }
    
    /**
     *  AccessibleInterface interface
     */
    public HashMap getAccessData()
    {
        HashMap hash = new HashMap();
        hash.put("accessible", new Boolean(true));
        hash.put("aria-role", "roleScrollPane");
        hash.putAll(AccessibleUtils.getScrollbarAccessibilityData(scrollBar));
        hash.putAll(AccessibleUtils.getAccessData(this));
        return hash;
    }

    /**
     * UIWidgetData interface
     */
    public Boolean isWidgetVisible()
    {
        return new Boolean(scrollBar.isVisible());
    }

    /**
     * UIWidgetData interface
     */
    public Boolean isWidgetEnabled()
    {
        return new Boolean(scrollBar.isEnabled());
    }

    /**
     * UIWidgetData interface
     */
    public Object getValue()
    {
    	// Reports the last visible position over the total. Example: value 3, extent 4, maximum 10
    	// gives "7/10".
    	return MessageFormat.format("{0}/{1}", new Object[] {
    			new Integer(scrollBar.getModel().getExtent() + scrollBar.getValue()),
    			new Integer(scrollBar.getMaximum())
    	});
    }
    
    /**
     * UIWidgetData interface
     */
    public Integer getWidgetXPosition()
    {
        // getLocationOnScreen throws when the component is not showing, hence the check.
        return scrollBar.isShowing() ? 
        	new Integer(scrollBar.getLocationOnScreen().x) : UIWidgetData.DEFAULT_INTEGER;
    }

    /**
     * UIWidgetData interface
     */
    public Integer getWidgetYPosition()
    {
        return scrollBar.isShowing() ?
        		new Integer(scrollBar.getLocationOnScreen().y) : UIWidgetData.DEFAULT_INTEGER;
    }

    /**
     * UIWidgetData interface
     */
    public Integer getWidgetWidth()
    {
        return new Integer(scrollBar.getWidth());
    }

    /**
     * UIWidgetData interface
     */
    public Integer getWidgetHeight()
    {
        return new Integer(scrollBar.getHeight());
    }

    /**
     * UIWidgetData interface
     * @return null;
     */
    public HashMap getCustomData()
    {
        // No custom data; callers receive null.
        return null;
    }
}

package com.amazon.agui.swing;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.ebook.util.log.Log;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * A pagnating container supporting 1 or more horizontal or vertical pages. 
 */
public class PagingContainer extends JPanel {

	protected static final String RESOURCES 		= "com.amazon.agui.swing.resources.ComponentResources";
	private ResourceBundle bundle;

	private static final Log LOG                    = Log.tm("PagingContainer");
	
	/**
	 * Single column paging progresses vertically
	 */
	private static final int defaultColumnCount = 1;
	
	/**
	 * A row count of 0 means the page height alone decides how many items fit on a page.
	 */
	private static final int defaultRowCount = 0;
	/**
	 * The container paginates North/South
	 */
	public static final int PAGING_STYLE_NS = 0;
	/**
	 * The container paginates East/West
	 */
	public static final int PAGING_STYLE_EW = 1;
	
	/**
	 * Indicates that a component added should be appended to the end of the list
	 * of components.
	 */
	private static final int appendIndex = -1;

	/**
	 * Indicates removal of the border around each item added to the container
	 */
	private static final int noIndex = -1;
	
	/**
	 * The border around each item added to the PagingContainer
	 */
	private static int itemBorderWidth;
	
	/**
	 * This event is fired when a resize moves a client component to a different page.
	 */
	public static final String PROPERTY_CURRENT_PAGE = "PROPERTY_CURRENT_PAGE";
	
	/**
	 * A list of components added to the container
	 */
	protected List componentList = new ArrayList();

	
	/**
	 * The layout of the pages portion of the container
	 */
	private CardLayout cardLayout = new CardLayout();

	/**
	 * The panel containing all of the pages in this paging container
	 */
	private JPanel pagePanel;
	
	private JPanel scrollBarPanel;
	
	/**
	 * The scroll bar is optionally added when the paging container is 
	 * configured with a single column, vertical paging.
	 */
	protected JScrollBar scrollBar = null;
	
	/**
	 * The last cached dimension of the container
	 */
	protected Dimension lastDim;
	
	/**
	 * True if the content of the container is forced to fill
	 * the container horizontally.
	 */
	protected boolean fillHorizontal = true;

	/**
	 * True if the page should snap at a specific page
	 */
	private boolean snapToPage = false;

	/**
	 * True if the page can be scrolled by using the scroll bar
	 */
	private boolean scrollBarInteractionEnabled = false;

	/**
	 * Page number at which to snap to
	 */
	private int snapToPagePosition = 0;
	
	/**
	 * True if a custom separator should appear between components added to the paging container
	 */
	private boolean customSeparatorEnabled = false;

	/**
	 * True if handling resize event
	 */
	protected boolean listeningResizeEvent = true;
	
	/**
	 * Specifies if the paging is North/South or East/West
	 */
	private int pagingStyle;
	
	/**
	 * Mouse listener to fire gestures on components added to the 
	 * {@code PagingContainer}
	 */
	private MouseListener gestureDispatcher;
	
	/** 
	 * Listens to see when a component has been resized or hidden/shown,
	 * in which case it makes the changes to add borders cleanly.
	 */
	private ComponentListener wrapperBorderListener;
	
	
	/**
	 * The number of columns in a given page
	 */
	protected int numcols = defaultColumnCount;
	
	/**
	 * The number of rows in a given page;
	 */
	protected int numrows = defaultRowCount;
	
	/**
	 * A border prepended to every component wrapper to hold a single line separator
	 * between components on the same page (top border)
	 */
	private static WrapperBorder singleLineBorder;
	
	/**
	 * A border prepended to every component wrapper to hold a single line separator
	 * starting at the top (top border only)
	 */
	private static WrapperBorder topLineBorder;
	
	/**
	 * A border appended to every component wrapper to hold a single line separator
	 * between components on the same page (bottom border)
	 */
	protected static WrapperBorder bottomBorder;
	
	/**
	 * A blank border appended to every component wrapper to hold a blank line separator
	 * between components on the same page (bottom border)
	 */
	private static WrapperBorder blankBorder;
	
	/**
	 * The style to use for separators between items.
	 */
	private int separatorStyle  = WrapperBorder.STYLE_BOTTOMLINE;
	
	/**
	 * Indicates if the paging container pages needs to be redone
	 */
	protected boolean dirty     = false;

	/**
	 * The panel used to fill in the empty space between
	 * the last component on the page and the end of the 
	 * page.
	 */
	private JPanel spacerPanel  = null;
	
	private Color borderColor;
	
	public PagingContainer() {
		this(PAGING_STYLE_NS, true, defaultColumnCount, defaultRowCount);
	}
	
	public PagingContainer(boolean horizontalFill) {
		this(PAGING_STYLE_NS, horizontalFill, defaultColumnCount, defaultRowCount);
	}
	
	public PagingContainer(boolean horizontalFill, int columns, int rows) {
		this(PAGING_STYLE_NS, horizontalFill, columns, rows);
	}
	
	/**
	 * Creates a container with the given paging style.
	 * @param pagingStyle
	 */
	public PagingContainer(int pagingStyle) {
		this(pagingStyle, true, defaultColumnCount, defaultRowCount);
	}
	
	public PagingContainer(int pagingStyle, Color borderColor) {
		this(pagingStyle, true, defaultColumnCount, defaultRowCount, borderColor);
	}
	
	public PagingContainer(int pagingStyle, boolean horizontalFill, int columns, int rows) {
		this(pagingStyle, horizontalFill, columns, rows, (Color) ResourceBundle.getBundle(RESOURCES).getObject("separator.color"));
	}
	
	public PagingContainer(int pagingStyle, boolean horizontalFill, int columns, int rows, Color color) {

		bundle = ResourceBundle.getBundle(RESOURCES);

		itemBorderWidth = (Integer)bundle.getObject("PagingContainer.item.border.width");
		
		this.pagingStyle     = pagingStyle;
		this.fillHorizontal = horizontalFill;
		
		setColumnCount(columns);
		setRowCount(rows);
		
		setLayout(new BorderLayout());
		pagePanel = new JPanel(cardLayout);
		pagePanel.setBorder(getCardPanelBorder());
		super.add(pagePanel, BorderLayout.CENTER);
		
		scrollBarPanel = new JPanel();
		scrollBarPanel.setLayout(new BorderLayout());
		setComponentDimension(scrollBarPanel, getScrollPanelSize());
		super.add(scrollBarPanel, BorderLayout.EAST);
		
		gestureDispatcher = new GestureDispatcher();
		addMouseListener(gestureDispatcher);
		
		wrapperBorderListener = new WrapperBorderListener();
		
		ActionMap am = getActionMap();
		// The first key in each pair is bound with forward set to true and the second with forward
		// set to false.
		if(pagingStyle == PAGING_STYLE_NS) {
			am.put("north", new PagingAction(true));
			am.put("south", new PagingAction(false));
		} else {
			am.put("west",  new PagingAction(true));
			am.put("east",  new PagingAction(false));
		}
		setActionMap(am);
		
		this.borderColor = color;
		// These borders are static and shared by all instances, so the most recently constructed
		// or attached container sets them for every PagingContainer. isScrollBarNeeded() is false
		// here because no pages exist yet.
		singleLineBorder = new WrapperBorder(WrapperBorder.STYLE_SINGLELINE,  true, isScrollBarNeeded(), this.borderColor);
		topLineBorder    = new WrapperBorder(WrapperBorder.STYLE_TOPLINE,     true, isScrollBarNeeded(), this.borderColor);
		bottomBorder     = new WrapperBorder(WrapperBorder.STYLE_BOTTOMLINE,  true, isScrollBarNeeded(), this.borderColor);
		blankBorder      = new WrapperBorder(WrapperBorder.STYLE_NONE,        true, isScrollBarNeeded(), this.borderColor);
	}
	
	/**
	 * init the wrapper borders, in case the isScrollMode changes.
	 */
	
	public void addNotify() {
		super.addNotify();
		// The borders are rebuilt once the component is in a hierarchy, because isInDialog depends
		// on its ancestors. The constructor builds them as if in a dialog.
		initWrapperBorders();
	}
	/**
	 * <p>Define how many components are included in a row</p>
	 *  
	 * @param columns the number of components in a row for a settable number of rows
	 */
	public void setColumnCount(int columns) {

		if( columns < 1 ) {
			throw new IllegalArgumentException("numColumns must be 1 or greater");
		}
		
		int old  = this.numcols;
		this.numcols = columns;
		firePropertyChange("numcols", old, this.numcols);
		
		updatePagingContainer();
	}
	
	/**
	 * Returns the value set as number of columns for this container
	 * @return the number of columns 
	 */
	public int getColumnCount() {
		return this.numcols;
	}
	
	/**
	 * <p>Define how many rows are in each page</p>
	 * 
	 * <p>A value of 0 is acceptable in which case this value does not dictate
	 * how many rows are in each page</p>
	 * 
	 * @param rows number of rows per page
	 */
	public void setRowCount(int rows) {
		
		if( rows < 0 ) {
			throw new IllegalArgumentException("numRows must be 0 or greater");
		}
		int old  = this.numrows;
		this.numrows = rows;
		firePropertyChange("numrows", old, this.numrows);
		
		updatePagingContainer();
	}
	
	/**
	 * <p>Get the number of rows in each page</p>
	 * @return number of rows in each page
	 */
	public int getRowCount() {
		return this.numrows;
	}

	/**
	 * Returns this {@code PagingContainer}'s item separator style
	 * 
	 * @return the style of the borders separating added components
	 */
	public int getSeparatorStyle() {
		return this.separatorStyle;
	}
	
	/**
	 * Sets the separator style for borders separating items added
	 * to the {@code PagingContainer}.
	 * 
	 * <p>Note: separator style is only supported for a single column 
	 * {@code PagingContainer}</p>
	 * 
	 * Use the following static fields in {@code WrapperBorder} to
	 * indicate line styles:
	 * 
	 * <ul>
	 * <li>{@code STYLE_NONE}: no separator.</li>
	 * <li>{@code STYLE_SINGLELINE}: add only a single line.</li>
	 * <li>{@code STYLE_BOTTOMLINE}: add only a bottom line.</li>
	 * <li>{@code STYLE_TOPLINE}: add a line only on the top.</li>
	 * <li>{@code STYLE_BLANKLINE}: create blank space between items.</li>
	 * </ul>
	 * 
	 * @param separatorStyle the line style to apply to add borders
	 * @throws IllegalArgumentException the line style does not 
	 * match any defined static field.  
	 * @see #getSeparatorStyle()
	 */
	public void setSeparatorStyle(int separatorStyle) {
				
		if(separatorStyle != WrapperBorder.STYLE_SINGLELINE && 
		   separatorStyle != WrapperBorder.STYLE_BOTTOMLINE && 
		   separatorStyle != WrapperBorder.STYLE_BLANKLINE &&
		   separatorStyle != WrapperBorder.STYLE_NONE &&
		   separatorStyle != WrapperBorder.STYLE_TOPLINE) {
			throw new IllegalArgumentException("illegal separtor style");
		}
		
		this.separatorStyle = separatorStyle;
		
		updatePagingContainer();
	}
	
	/**
	 * Sets whether the page should snap at a predetermined page number
	 */
	public void configureSnapToPage(boolean snapToPage) {
		this.snapToPage = snapToPage;
	}

	/**
	 * Sets the predetermined page number to snap to
	 */
	public void setSnapToPagePosition(int snapToPagePosition) {
		this.snapToPagePosition = snapToPagePosition;
	}

	/**
	 * Sets the scroll bar interaction to be enabled/disabled
	 * (By default it is set to false)
	 * @param scrollBarInteractionEnabled
	 */
	public void enableScrollBarInteraction(boolean scrollBarInteractionEnabled) {
		this.scrollBarInteractionEnabled = scrollBarInteractionEnabled;
	}

	/**
	 * Sets whether to enable/disable the custom separator
	 */
	public void enableCustomSeparator(boolean enabled) {
		this.customSeparatorEnabled = enabled;
	}

	/**
	 * Adds a component to this container.
	 * 
	 * @param c the component to add
	 * @return the component added
	 */
	public Component addItem(Component c) {
		return addItem(c, appendIndex, true);
	}
	
	/**
	 * Adds a component to this container without reloading the container.
	 * 
	 * @param c the component to add
	 * @return the component added
	 */
	public Component addItemWithoutContainerUpdate(Component c) {
		return addItem(c, appendIndex, false);
	}
	
	/**
	 * Adds a component at the given position in this container.
	 * 
	 * <p>If the position is out of bounds of the current item count
	 * this will throw an {@code IllegalArgumentException}.</p>
	 * 
	 * @param c the component to add
	 * @param pos the position to add the component
	 * @return the component added
	 */
	public Component addItem(Component c, int pos) {
		return addItem(c, pos, true);
	}
	
	/**
	 * Adds a component at the given position in this container.
	 * 
	 * <p>If the position is out of bounds of the current item count
	 * this will throw an {@code IllegalArgumentException}.</p>
	 * 
	 * @param c the component to add
	 * @param pos the position to add the component
	 * @param updateContainer true if you want the update the contentainer.  Can set to false if you add many components in a row. eg rebuilding a list
	 * @return the component added
	 */
	public Component addItem(Component c, int pos, boolean updateContainer) {
		
		// Valid positions run from 0 to size inclusive, plus -1 to append. With 3 items, position
		// 3 appends and position 4 throws.
		if(pos > getClientComponentCount() || (pos < 0 && pos != appendIndex)) {
			throw new IllegalArgumentException("illegal component position");
		}

		if(pos == appendIndex) {
			componentList.add(c);
		} else {
			componentList.add(pos, c);
		}
		
		if(c instanceof JComponent) {
			addGestureListener((JComponent)c);
		}
		
		if( updateContainer ) {
			updatePagingContainer();
		}
		return c;
	}
	
	/**
	 * Remove the item at the given index.
	 * 
	 * If the index is out of bounds this mehod will
	 * throw an <code>IndexOutOfBoundsException</code>
	 * @param i
	 */
	public void removeItem(int i) {
		
	    if (i < 0 || i >= componentList.size()) {
           throw new IndexOutOfBoundsException("Index: "+i+", Size: "+componentList.size()); 
	    }
	    Component removed = (Component)componentList.remove(i);
	    removed.removeComponentListener(wrapperBorderListener);
	    
	    if(removed instanceof JComponent) {
	    	removeGestureListener((JComponent)removed);
	    }
	    updatePagingContainer();
	}
	
	public Component getComponentAtIndex(int i) {
		if (i < 0 || i >= componentList.size()) {
	           throw new IndexOutOfBoundsException("Index: "+i+", Size: "+componentList.size()); 
		 }
		
		return (Component)componentList.get(i);
	}
	
	/**
	 * Calling this will remove the first instance of the component
	 * in the list of client components.
	 * @param c
	 */
	public void removeItem(Component c) {
		// Only the first occurrence is removed. If the component is absent, nothing is detached
		// and no update is requested.
		if(componentList.remove(c)) {
			c.removeComponentListener(wrapperBorderListener);
			
			if(c instanceof JComponent) {
				removeGestureListener((JComponent)c);
			}
			updatePagingContainer();
		}
	}
	
	
	/**
	 * Removes all the items and paging pages.  After calling this one must
	 * reset the list (through addItem()) and then reload the container
	 * through a call to updatePagingContainer(), or subsequent draw updates.
	 */
	public void removeAllItems() {
	
		// Remove all component listeners and 
		// gesture listeners to minimize leaks
		for (Iterator iter = componentList.iterator(); iter.hasNext();) {
			Component component = (Component) iter.next();
			component.removeComponentListener(wrapperBorderListener);
			
			if(component instanceof JComponent) {
				removeGestureListener((JComponent)component);
			}
		}
		
		// The spacer is kept for reuse, and only its listeners are detached here.
		if(spacerPanel != null) {
			spacerPanel.removeComponentListener(wrapperBorderListener);
			removeGestureListener(spacerPanel);
		}
		
		componentList.clear();	
		pagePanel.removeAll();
		removeScrollBar();
		updatePagingContainer();
	}
	
	/**
	 * Gets the total number of pages in the {@code PagingContainer}.
	 * 
	 * @return the total number of pages
	 */
	public int getPageCount() {
		// This returns 0 while pagePanel has not yet been created during construction.
		return pagePanel == null ? 0 : pagePanel.getComponentCount();
	}

    public void doLayout() {
    	
    	// Pages are rebuilt on the first layout, after any change that set dirty, or when the
    	// parent has been resized. The scroll bar is updated after this because it depends on the
    	// page count.
    	if(lastDim == null || dirty || !getParent().getSize().equals(lastDim)) {
    		paginate();
    		dirty = false;
    	}
    	
    	updateScrollBar();
    	super.doLayout();
    }
	
	/**
	 * <p>Indicates whether the selected page is visible.</p>
	 * 
	 * @param pageIndex the page index to check (0-based).
	 * @return true if the page is visible
	 */
	public boolean isPageVisible(int pageIndex) {
		
        int n = pagePanel.getComponentCount();
        
        if (Log.baL()) LOG.debug("ncomponents: " + n);
		
        if(pageIndex < -1 || pageIndex >= n) {
        	throw new IllegalArgumentException("pageIndex");
        }
		
        if(n == 0) {
        	return false;
        }
        
		JPanel page = (JPanel)pagePanel.getComponent(pageIndex);
		// A page counts as visible when any entry in any column is visible. On the last page this
		// includes the spacer wrapper.
		for(int i = 0; i < page.getComponentCount(); i++) {
			JPanel row = (JPanel)page.getComponent(i);
			for(int j = 0; j < row.getComponentCount(); j++) {
				Component c = row.getComponent(j);
				if(c.isVisible()) {
					return true;
				}
			}
		}
		
		return false;
	}

	
	/**
	 * Pages to next visible page.  
	 * @return	true if paging succeeded, false otherwise.
	 */
	public boolean nextVisiblePage() {
        
        int currentPage = getCurrentPage();
        
        if(currentPage < 0) {
        	return false;
        }

        // Pages whose items are all hidden are skipped.
        for (int nextCard = currentPage+1; nextCard < pagePanel.getComponentCount(); nextCard++) {
        	if(isPageVisible(nextCard)) {
        		return setPage(nextCard);
        	}
        }
        
        return false;
	}
	
	/**
	 * Pages to previous visible page.  
	 * @return	true if paging succeeded, false otherwise.
	 */
	public boolean previousVisiblePage() {
        
        int currentPage = getCurrentPage();
        
        if(currentPage <= 0) {
        	return false;
        }
        
        for (int pos = currentPage-1; pos >= 0; pos--) {
        	if(isPageVisible(pos)) {
        		return setPage(pos);
        	}
        }

		return false;
	}
	
	
	/**
	 * Returns the 0-based current page index or -1 of there are no pages.
	 * @return the 0-based page index or -1 of they are no pages
	 */
	public int getCurrentPage() {
		
		if(pagePanel == null)   {
			return -1;
		}
		
        int n = pagePanel.getComponentCount();
        
        if (Log.baL()) LOG.debug("ncomponents: " + n);
				
        if(n == 0) {
        	return -1;
        }
        
		for(int i = 0; i < n; i++) {		
			// The first visible card is taken as the current page.
			if(pagePanel.getComponent(i).isVisible()) {			
				return i;
			}	
		}
		
		return -1;
		
	}

    /**
     * Gets the JComponents added to {@code PagingContainer} on the currently visible page
     * @return a List of JComponents on the currently visible page
     */
    public List getCurrentPageComponents() {
        List visibleComponents = new ArrayList();
        int visiblePageIdx = getCurrentPage();
        if (visiblePageIdx == -1) {
            return visibleComponents;
        }
        JPanel visiblePage = (JPanel)pagePanel.getComponent(visiblePageIdx);
        if (visiblePage != null) {
            for(int i = 0; i < visiblePage.getComponentCount(); i++) {
                JPanel row = (JPanel)visiblePage.getComponent(i);
                for(int j = 0; j < row.getComponentCount(); j++) {
                    Component c = row.getComponent(j);
                    if(c.isVisible()) {
                        JComponent jc = (JComponent)row.getComponent(j);
                        if (jc != null) {
                            // Wrapped items are unwrapped to the client component. Items added
                            // without a wrapper are returned as they are.
                            if (jc instanceof ComponentWrapper) {
                                if (jc.getComponentCount() != 0) {
                                    Component cw = jc.getComponent(0);
                                    if (cw != null) {
                                        visibleComponents.add(cw);
                                    }
                                }
                          
                            } else {
                                visibleComponents.add(jc);
                            }
                        }
                    }
                }
            }
        }
        return visibleComponents;
    }

    /**
	 * Page to specified page index
	 * @param pageIndex - the page to go to (-1) for last page, (-1 < x < ncomponents)
	 * @return	true if paging succeeded, false otherwise.
	 */
	public boolean setPage(int pageIndex) {
		
        int n = pagePanel.getComponentCount();
        
        if (Log.baL()) LOG.debug("ncomponents: " + n);
        
        if(pageIndex < -1 || pageIndex >= n) {
        	throw new IllegalArgumentException("pageIndex");
        }
        
        if(n == 0) {
        	return false;
        }

        // -1 selects the last page. For example, with 4 pages it shows page 3.
        if(pageIndex < 0) {
        	pageIndex = n-1;
        }
        
        Component page = pagePanel.getComponent(pageIndex);
        
        // The bar value is set before the cards change so it matches the target page.
        if(scrollBar != null) {
        	scrollBar.setValue(pageIndex);
        }
		
        // find the current verible card and hide it
		for(int i = 0; i < n; i++) {		
			Component card = pagePanel.getComponent(i);
			if(card.isVisible()) {
				card.setVisible(false);
				break;
			}
		}
		
		page.setVisible(true);	
		
		return true;
	}
	
	/**
	 * Pages to next page.
	 * @return	true if paging succeeded, false otherwise.
	 */
	public boolean nextPage() {
		return page(true);
	}
	
	
	/**
	 * Pages to previous page.
	 * 
	 * @return	true if paging succeeded, false otherwise.
	 */
	public boolean previousPage() {
		return  page(false);
	}
	
	
	/**
	 * Returns a list of client components added.  The list 
	 * is unmodifiable.
	 * 
	 * @return a list of UI JComponents
	 */
	public List getClientComponents() {
		return Collections.unmodifiableList(componentList);
	}
	
	public int getClientComponentCount() {
		return componentList.size();
	}
	
	
	/**
	 * 
	 * Paginates this container as it is laid out, handling
	 * column/row formatting.
	 */
	protected void paginate() {
		
		// The parent size is cached so doLayout can detect a resize. It also supplies the width
		// used for horizontal fill.
		lastDim = getParent().getSize();
		int maxHeight = getSize().height;
		
		//  subtract the top and bottom insets
		if(getBorder() != null) {
			Insets i = getBorder().getBorderInsets(this);
			maxHeight -= (i.top + i.bottom);
		}
		
		if (Log.baL()) LOG.debug("maxHeight: " + maxHeight);
		
		int currentHeight = 0;
		
        InnerPage current = null;
        int id            = 0;
        
		pagePanel.removeAll();
	
		if(pagePanel.getBorder() != null) {
			Insets i = pagePanel.getBorder().getBorderInsets(pagePanel);
			maxHeight -= (i.top + i.bottom);
		}
		
		// This holds only for a single column with at least one item and a visible style. In that
		// case every item is wrapped, which updateSeparatorBorders and mapComponentToPage rely on.
		boolean addBottomBorder = numcols == 1 && 
		                          componentList.size() > 0 && 
		                          separatorStyle != WrapperBorder.STYLE_NONE;
		
		//  If bottom border is disabled and we are using customSeparator
		//  mode then we add a separator between components as they are 
		//  added.
		boolean addCustomSeparator = !addBottomBorder && customSeparatorEnabled;
        
		int rowHeight = 0;
		if(numrows > 0) {
			// For example, maxHeight 600 and numrows 5 give 120. With bottom borders,
			// WrapperBorder's 1 + 1 insets are subtracted, leaving 118. Without them
			// the itemBorderWidth that every item counts is subtracted instead.
			rowHeight = maxHeight / numrows;
			if(addBottomBorder) {
				rowHeight -= (bottomBorder.getBorderInsets(null).bottom + bottomBorder.getBorderInsets(null).top);
			} else {
				rowHeight -= itemBorderWidth;
			}
		}
		
		Dimension rowDim = null;
		
		for(Iterator iter = componentList.iterator(); iter.hasNext();) {
			Component c = (Component)iter.next();
			
			Dimension d = c.getPreferredSize();
			Component uic = null;
			
			if (Log.baL()) LOG.debug("Processing " + (c.getName() != null ? c.getName() :"") + ' ' + c);
		
			if(numrows > 0) {
				
				//  reuse row dimension if there are more rowS than columnS defined
				if(rowDim == null) {
					// The first item's width and the computed row height form one Dimension, which
					// is shared by every wrapper built in this pass.
					rowDim = new Dimension(d.width, rowHeight);
				}
				
				d = rowDim;
				
				uic = new ComponentWrapper(c, d);
				
				if(addBottomBorder) {
					if(WrapperBorder.STYLE_TOPLINE == separatorStyle) {
						((ComponentWrapper)uic).setBorder(topLineBorder);
					} else {
						((ComponentWrapper)uic).setBorder(bottomBorder);
					}
				}
				
			} else {	
				if(addBottomBorder) {
					uic = new ComponentWrapper(c, d);
					if(WrapperBorder.STYLE_TOPLINE == separatorStyle) {
						((ComponentWrapper)uic).setBorder(topLineBorder);
					} else {
                        ((ComponentWrapper)uic).setBorder(bottomBorder);
					}
				} else {
					uic = c;
				}
			}
			
			if(fillHorizontal && uic instanceof JComponent) {
				// Both the wrapper and the wrapped client take the parent's width. The client also
				// gets it as its maximum, so the BoxLayout cannot stretch it wider.
				d.width = lastDim.width;
				((JComponent)uic).setPreferredSize(d);
				
				if(uic instanceof ComponentWrapper) {
					d.width = lastDim.width;
					((JComponent)c).setPreferredSize(d);
					((JComponent)c).setMaximumSize(d);
				}
			}
			
			boolean customAdded = false;
			
			int itemHeight = 0;
			
			if(addCustomSeparator && shouldAddCustomSeparator(uic)) {
				 // Item height includes the space the separator needs. For example, an item 40
				 // high with itemBorderWidth 2 takes 42.
				 itemHeight = d.height + getCustomSeparatorHeight();
				 customAdded = true;
			} else {
			     itemHeight = d.height + itemBorderWidth;
			}
			
			int newHeight = currentHeight + itemHeight;
			
			//  see if we need to add a new page
			if((newHeight > maxHeight) && (newHeight > maxHeight && currentHeight != 0)){
				
				// Columns fill top to bottom before a new page is started. The height count
				// restarts with the item that opened the new column.
				if (current.hasMoreColumns()) {
					JComponent jc = current.getNext();
					jc.add(uic);
					currentHeight = itemHeight;
					if (Log.baL()) LOG.debug("  Added to p" + current.getName() + '/' + current.getCurrentColumn().getName() + ' ' + uic);
					if (Log.baL()) LOG.debug("  currentHeight = " + currentHeight);
				} else {
					// The full page is added as a card named by its id ("1", "2", ...) before the
					// next page is created.
					pagePanel.add(current, current.getName(), appendIndex);
					current = new InnerPage(numcols, Integer.toString(++id));
					if (Log.baL()) LOG.debug("  Created page: " + current.getName() + ' ' + current);				
					current.getCurrentColumn().add(uic);
					currentHeight = itemHeight;
					if (Log.baL()) LOG.debug("  Added to p" + current.getName() + '/' + '/' + current.getCurrentColumn().getName() + ' ' + uic.getPreferredSize());
					if (Log.baL()) LOG.debug("  currentHeight = " + currentHeight);
				}
				
			} else {
				//  create a first page if one does not exist
				if(current == null) {
					current = new InnerPage(numcols, Integer.toString(++id));
					if (Log.baL()) LOG.debug("  Created page: " + current.getName() + ' ' + current);
				}
				current.getCurrentColumn().add(uic);
				currentHeight = newHeight;
				if (Log.baL()) LOG.debug("  Added to p" + current.getName() +  '-' + current.getCurrentColumn().getName() + ' ' + uic);
				if (Log.baL()) LOG.debug("  currentHeight = " + currentHeight);
			}
			
			// The separator follows the item into whichever column it landed in, including a
			// column or page that was just opened.
			if(customAdded) {
				current.getCurrentColumn().add(createCustomSeparator());
			}
		}
		
		if(current != null) {
			if(pagePanel.getComponentCount() > 0) {	
				// A spacer is added only when there is more than one page. It pads the last page
				// to full height: for example, 600 - 420 - 2 leaves 178.
				addSpacer(maxHeight - currentHeight - itemBorderWidth, current);
			}
			pagePanel.add(current, current.getName(), appendIndex);
		}
		
		if(addBottomBorder) {
			updateSeparatorBorders();
		}
		
		// The snap position is 1-based. Position 1 calls setPage(0) and position 3 calls
		// setPage(2). Position 0 passes the check and calls setPage(-1), which setPage treats as
		// the last page.
		if (snapToPage && snapToPagePosition>= 0 && pagePanel.getComponentCount() >= snapToPagePosition) {
			setPage(snapToPagePosition-1);
	    }
	}
	
	/**
	 * A method to allow subclasses to decide whether the custom separator should be added 
	 * in between components added by clients.
	 * 
	 * This default implementation adds it between any and all UI components, and should 
	 * otherwise be overriden.
	 * 
	 * @param component
	 * @return true if the custom separator should be added 
	 */
	public boolean shouldAddCustomSeparator(Component component) {
		return true;
	}
	
	/**
	 * This method creates a blank JPanel bordered with the border from
	 * {@linkplain #getCustomSeparatorBorder()}.
	 * @return a filled JPanel that can be added to the current page
	 */
	private JPanel createCustomSeparator() {
		JPanel p = new JPanel();
		p.setBorder(getCustomSeparatorBorder());
		return p;
	}
	
	private int getCustomSeparatorHeight() {
		Border b = getCustomSeparatorBorder();
		int height = 0;
		if(b != null) {
			Insets insets = b.getBorderInsets(this);
			height = insets.top + insets.bottom;
		}
		return height;
	}
	
	/**
	 * This method returns the compound border used to generate the custom separator
	 * to be rendered between components.
	 * It should be overriden in a subclass in order to provide a custom separator.
	 * 
	 * @return a compound border made of the inner and outer separator borders
	 */
	public Border getCustomSeparatorBorder() {	
		return BorderFactory.createCompoundBorder(
				getCustomSeparatorOuterBorder(),
				getCustomSeparatorInnerBorder());
	}
	
    /**
     * See {@linkplain #getCustomSeparatorBorder()}
     * @return the outer custom separator border component
     */
	public Border getCustomSeparatorOuterBorder() {
		return  (Border)bundle.getObject("PagingContainer.custom.separator.outer.border");
	}
	
	/**
     * See {@linkplain #getCustomSeparatorBorder()}
	 * @return the inner custom separator border component
	 */
	public Border getCustomSeparatorInnerBorder() {
		return  (Border)bundle.getObject("PagingContainer.custom.separator.inner.border");
	}
	
	/**
	 * @return the dimension for the scroll bar panel
	 */
	public Dimension getScrollPanelSize() {
		return null;
	}
	
	/**
	 * <p>This method adds a spacer component to the end of a page
	 * to even out the distance between the last item and the page boundaries.</p>
	 * @param height the preferred height of the spacer component that this method will add to end of last page.
	 * @param page
	 */
	private void addSpacer(int height, InnerPage page) {
		
		Dimension pageSize = page.getPreferredSize();
		Dimension sd = new Dimension(pageSize.width, height);
		
		if(spacerPanel == null) {
            spacerPanel = new JPanel();
        }
		
		spacerPanel.setSize(sd);
		spacerPanel.setPreferredSize(sd);
		spacerPanel.setMaximumSize(sd);
		spacerPanel.setMinimumSize(sd);
		
		//  add gesture listener if it has not already been added
		if(spacerPanel.getMouseListeners().length == 0) {
			addGestureListener(spacerPanel);
		}
		
		ComponentWrapper cw = new ComponentWrapper(spacerPanel, sd);
		cw.setBorder(blankBorder);
   
		page.getCurrentColumn().add(cw);
		
	}
	
	/**
	 * <p>After pagnation all separator borders are updated to look appropriate.</p>
	 * 
	 * <p>So if a separator line occurs on the last item of the first page, you want to keep the
	 * separator horizontal line since there's an item below that still occurs on the same page.
	 * However, if you're at the last position on a page and there's a page below, you don't need
	 * a separator below that item, it's special styling should look more spaced apart.</p>
	 */
	private void updateSeparatorBorders() {

		int n = pagePanel.getComponentCount();

		// Every page except the last is handled in this loop. The last page ends with the spacer
		// wrapper, so it is handled separately below. With a single page there is no spacer, and
		// that page is handled here.
		int pageStop = (n > 1) ? (n-1) : n;
		for(int i = 0; i < pageStop; i++) {
			Component c = pagePanel.getComponent(i);
			// Index 0 is the only column, because separator borders are applied only when numcols
			// is 1. Every entry there is a ComponentWrapper, because all items are wrapped when
			// addBottomBorder holds.
			JPanel row = (JPanel)((InnerPage)c).getComponent(0);
			
			ComponentWrapper cw =  (ComponentWrapper)row.getComponent(0);
			
			//  add single border to all pages
			if(separatorStyle == WrapperBorder.STYLE_SINGLELINE) {
				// Only the first item on a page gets top and bottom lines. The other items keep
				// the bottom-line border from paginate, so lines between neighbours are never
				// doubled.
				cw.setBorder(singleLineBorder);
			}
			
			//  blank out the last item border on all pages.  
			if(row.getComponentCount() > 1 && separatorStyle == WrapperBorder.STYLE_BOTTOMLINE) {
				// Only the last item on each page loses its bottom line, so a page never ends in a
				// separator. The first item keeps its line when it is not also the last.
				ComponentWrapper lastCw =  (ComponentWrapper)row.getComponent(row.getComponentCount() - 1);
				lastCw.setBorder(blankBorder);
			}
		}	
			
		if(n > 1) {
            JPanel row = (JPanel)((InnerPage)pagePanel.getComponent(pagePanel.getComponentCount() - 1)).getComponent(0);
            ComponentWrapper cw =  (ComponentWrapper)row.getComponent(0);
			//  add single border to all pages
			if(separatorStyle == WrapperBorder.STYLE_SINGLELINE) {
				cw.setBorder(singleLineBorder);
			}
			
			//  on the last page blank out the border of the item before the spacer
			if(row.getComponentCount() > 2 && separatorStyle == WrapperBorder.STYLE_BOTTOMLINE) {
				// On the last page, the final entry is the spacer, so the last real item sits at
				// count - 2.
				ComponentWrapper lastCw =  (ComponentWrapper)row.getComponent(row.getComponentCount() - 2);
				lastCw.setBorder(blankBorder);
			}
		}
	}
	
	public Border getCardPanelBorder() {
		return null;
	}
	/**
	 * Uses {@code KindleSwingUtilities.isInDialog()} to check if the
	 * component is in a dialog and update the top and bottom 
	 * insets of the wrapper borders accordingly.
	 */
	private void initWrapperBorders() {
		boolean isDialog = KindleSwingUtilities.isInDialog(true, this);
		singleLineBorder = new WrapperBorder(WrapperBorder.STYLE_SINGLELINE,  isDialog, isScrollBarNeeded(), borderColor);
		bottomBorder     = new WrapperBorder(WrapperBorder.STYLE_BOTTOMLINE,  isDialog, isScrollBarNeeded(), borderColor);
		blankBorder      = new WrapperBorder(WrapperBorder.STYLE_NONE,        isDialog, isScrollBarNeeded(), borderColor);
		topLineBorder    = new WrapperBorder(WrapperBorder.STYLE_TOPLINE,     isDialog, isScrollBarNeeded(), borderColor);
	}
	
	
	/**
	 * Moves one page forward or backward.
	 * @param forward true to move to the next page, false to the previous one
	 * @return true if paging succeeded, false otherwise
	 */
	protected boolean page(boolean forward) {
		
        int n = pagePanel.getComponentCount();
        
        if (Log.baL()) LOG.debug("ncomponents: " + n);
				
        if(n == 0) {
        	return false;
        }
        
		for(int i = 0; i < n; i++) {		
			Component c = pagePanel.getComponent(i);
			
			if (Log.baL()) LOG.debug("i = " + i + " --> " + "page " + c.getName() + ' ' + c);
		
			if(c.isVisible()) {			
				
				if(forward) {
					if(i+1 < n) {
						// CardLayout.next wraps from the last card back to the first, so the i + 1
						// < n guard keeps paging from cycling.
						cardLayout.next(pagePanel);
						return true;
					}
				} else {					
					if(i > 0) {
						// CardLayout.previous wraps from the first card to the last, so it is only
						// called when i > 0.
						cardLayout.previous(pagePanel);
						return true;
					}
				}	
			}
		}
		
		return false;
	}

	
	
	/**
	 * Given a component, this method returns the page index
	 * to which it has been mapped.
	 */
	protected int mapComponentToPage(Component mapper) {
		
        int n = pagePanel.getComponentCount();
        
        if (Log.baL()) LOG.debug("ncomponents: " + n);
				
        if(n == 0) {
        	return -1;
        }
		
		for(int i = 0; i < n; i++) {		
			InnerPage card = (InnerPage)pagePanel.getComponent(i);		
			for(int j = 0; j < numcols; j++) {
				JPanel col = (JPanel)card.getComponent(j);
				
				for(int k = 0; k < col.getComponentCount(); k++) {
					// Entries that are not a ComponentWrapper, such as custom separators, are skipped.
					// This method is reached from the resize listener, which only ComponentWrapper registers.
					Component entry = col.getComponent(k);
					
					if(entry instanceof ComponentWrapper && mapper.equals(((ComponentWrapper)entry).getComponent(0))) {
						return i;
					}
				}
			}
		}
		
		return -1;
	}
	
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateScrollBar();
	}

	public void setVisible(boolean visible) {
		if(visible) {
		   updateScrollBar();
		}
		super.setVisible(visible);
	}
	
	

	
	/**
	 * Returns if this container is listening the resize event
	 * @return true if the container is listening the resize event
	 * @see #setListeningResizeEvent(boolean)
	 */
	public boolean isListeningResizeEvent() {
		return listeningResizeEvent;
	}

	/**
	 * Sets if this container listens the resize event
	 * @param listeningResizeEvent true if this container listens the resize event
	 * @see #isListeningResizeEvent()
	 */
	public void setListeningResizeEvent(boolean listeningResizeEvent) {
		this.listeningResizeEvent = listeningResizeEvent;
	}

    /**
     * Scroll bar does not support horizontal paging or multiple columns
     * 
     * @return true if a single column, vertically paging container has more than one page
     */
    private boolean isScrollBarNeeded() {
        // This is true only for one column, north/south paging and more than one page.
        return (getColumnCount() == 1 && pagingStyle == PAGING_STYLE_NS && getPageCount() > 1);
    }
    
    
    /**
     * Removes the scroll bar interface
     */
    private void removeScrollBar() {
    	
    	if(scrollBar != null) {
    		scrollBarPanel.removeAll();
    		scrollBar = null;
    	}
    }
    
    /**
     * Subclasses can override this method to change how the scroll bar gets created.
     * @return The new scoll bar component
     */
    public JScrollBar createScrollBar() {
        JScrollBar newScrollBar = new JScrollBar(JScrollBar.VERTICAL);
        newScrollBar.setName("defaultScrollBar");
        return newScrollBar;
    }


	/**
     * Adds, updates or removes the scroll bar depending on whether it is needed.
     */
	private void updateScrollBar() {
		   
		// With no pages, the scroll bar is left as it is.
		if(getCurrentPage() < 0) {
			return;
		}
		
        // page needs to include multiple pages to enable the scroll bar
        if( isScrollBarNeeded() ) {
        	
        	if(scrollBar == null) {
        		
        		scrollBar = createScrollBar();
        		// One block step is one page.
        		scrollBar.setBlockIncrement(1);
        	
        		configureScrollBarInteraction();
        		
        		// size it appropriately and add it to the
        		// scroll bar panel, which is the container
        		// where the scroll bar is placed
        		configureScrollBarPanel();
        		
        		scrollBarPanel.add(scrollBar, BorderLayout.CENTER);
        		initWrapperBorders();
        		// Adding the bar changes isScrollBarNeeded(), so the borders are rebuilt with
        		// scrolling insets and the pages are rebuilt.
        		paginate();
        		
        	}
        	
        	// One unit equals one page. For example, with 3 pages on page 1, the value is 1, the
        	// extent 1 and the range 0 to 3, so the thumb covers a third of the bar.
        	scrollBar.setValues(getCurrentPage(), 1, 0, pagePanel.getComponentCount());
        	
        } else {
        	if(scrollBar != null) {
        		removeScrollBar();
        		// After the bar is removed, pages are rebuilt for the width it no longer takes.
        		paginate();
        	}
        }

	}
	
	public JPanel getScrollBarPanel() {
		return scrollBarPanel;
		
	}

	
	/**
	 * Subclasses can override this method to do some configuration
	 * on the scroll panel.
	 */
	protected void configureScrollBarPanel() {
		
	}
	
    /**
     * Set the preferred, maximum and minimum size of a component.
     * @param comp the component to size
     * @param dim the dimension to apply
     */
    public void setComponentDimension(JComponent comp, Dimension dim) {
        comp.setPreferredSize(dim);
        comp.setMaximumSize(dim);
        comp.setMinimumSize(dim);
    }
	
	/**
	 * Enables the scroll bar according to the interaction setting and,
	 * if enabled, lets clicks on the bar change the page.
	 */
	private void configureScrollBarInteraction() {
		
		scrollBar.setEnabled(this.scrollBarInteractionEnabled);
		
		// if scrollbar is enabled, add interative listener
		if (scrollBarInteractionEnabled) {
			scrollBar.addMouseListener(new ScrollBarInteractionListener());
		}
	}

	private class ScrollBarInteractionListener extends MouseAdapter {

		public void mousePressed (MouseEvent me) {
			
			// The bar's value is compared with the current page, and the container moves one
			// visible page in that direction.
			if(getScrollBar().getValue() > getCurrentPage()) {
				scrollNextPageAction();
			} else if(getScrollBar().getValue() < getCurrentPage()) {
				scrollPrevPageAction();
			}
			
		}
	}
	
	
	
	/**
	 * This method preforms the nextPage scroll bar action.
	 * It exists so that multiple paging containers can be scrolled
	 * at the same time by a scroll bar.
	 */
	public void scrollNextPageAction() {
		nextVisiblePage();
	}
	
	/**
	 * This method preforms the previousPage scroll bar action.
	 * It exists so that multiple paging containers can be scrolled
	 * at the same time by a scroll bar.
	 */
	public void scrollPrevPageAction() {
		previousVisiblePage();
	}
	
	/**
     * Return a reference to the verticle scroll bar component.  If
     * the scroll bar is not needed or has not been created, 
     * then it returns null.
     * @return the scroll bar or null
     */
    public JScrollBar getScrollBar() {

        // This is null unless the bar is currently needed and has been created.
        if(isScrollBarNeeded()) {
        	if(scrollBar != null) {
        		return scrollBar;
        	}
        }
        
        return null;
    }
    
    /**
     * Adds the gesture handler to the component.
     * 
     * @param c the component to add the gesture listener to
     */ 
    private void addGestureListener(JComponent c) {	
		c.addMouseListener(gestureDispatcher);
	}
    
    /**
     * Removes the gesture handler from the component.
     * 
     * @param c the component to remove the gesture listener from
     */ 
    private void removeGestureListener(JComponent c) {	
		c.removeMouseListener(gestureDispatcher);
	}
    
    /**
     * This method cannot be called in the {@code PagingContainer}, use
     * {@code addItem()} instead to add client components.
     */
    public void add(Component comp, Object constraints, int index) {
    	// Client components must go through addItem. The container's own panels are added with
    	// super.add in the constructor.
    	throw new RuntimeException("Not supported. Use add(Component)");
    }
    
    /**
     * This method cannot be called in the {@code PagingContainer}, use
     * {@code addItem()} instead to add client components.
     */
    public void add(Component comp, Object constraints) {
    	throw new RuntimeException("Not supported. Use add(Component)");
    }
	
    /**
     * This method cannot be called in the {@code PagingContainer}, use
     * {@code addItem()} instead to add client components.
     */
    public Component add(String name, Component comp) {
    	throw new RuntimeException("Not supported. Use add(Component)");
    }
	
	/**
	 * Wraps a swing UI component in a panel that carries the separator border.
	 */
	protected class ComponentWrapper extends JPanel {
		
		/**
		 * Creates the <code>ComponentWrapper</code> with a <code>BoxLayout</code>
		 * which reserves space for the defined internal borders of this container.
		 * 
		 * @param component the component to wrap
		 * @param d the dimension of this wrapper
		 */
		public ComponentWrapper(Component component, Dimension d){
			
			setPreferredSize(d);
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			
			// Wrapped components must be JComponents, otherwise this cast throws a
			// ClassCastException.
			JComponent jcomp = (JComponent)component;
			jcomp.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			
			jcomp.setPreferredSize(d);
			jcomp.setMaximumSize(d);
			
			//  when client component is hidden or shown, we need to reflect that in the
			//  component wrapper's layout by modifying either the top or bottom border (depending
			//  on configuration
			if(component.getComponentListeners().length == 0) {
				component.addComponentListener(wrapperBorderListener);
			}
			
			//  wrap the component in a jpanel wrapper and use a box layout
			//  to hold the component with a custom border that will hold
			//  an internal titled border if one is defined
			add(component);
		}
	}

	/**
	 * A component wrapper that holds a grid of internal columns
	 */
	protected class InnerPage extends JPanel {
		
		
		private int cursor;
		
		protected InnerPage(int cols, String id) {
	
			setName(id);
			AccessibleUtils.addAccessDataEntry(this, "accessible", AccessibleInterface.VALUE_ACCESSIBLE_FALSE);
			setLayout(new GridLayout(1, cols));
			
			for(int i = 0; i < cols; i++) {
				JPanel p = new JPanel();
				p.setName("column " + i);
				AccessibleUtils.addAccessDataEntry(p, "accessible", AccessibleInterface.VALUE_ACCESSIBLE_FALSE);
				p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
				add(p);
			}	
		}
		
		/**
		 * Returns the column being currently addressed.
		 * @return the current column
		 */
		protected JComponent getCurrentColumn() {
			return (JComponent)getComponent(cursor);
		}
		
		/**
		 * Indicates whether this page has more columns left
		 * @return true if it has another column, false otherwise
		 */
		protected boolean hasMoreColumns() {
			return cursor < getComponentCount()-1;
		}
		
		
		/**
		 * Returns the next column on which content can be added
		 * @return the next column if available, null otherwise
		 */
		protected JComponent getNext() {
			if (hasMoreColumns()) {
				cursor++;
				return getCurrentColumn();
			}
			return null;
		}
	}

	/**
	 * A paging action can be associated with KeyStrokes passed
	 * down to a swing component
	 */
	static class PagingAction extends AbstractAction {
		
		private boolean forward;
		
		public PagingAction(boolean forward) {
			this.forward = forward;
		}
		
		public void actionPerformed(ActionEvent e) {
			
			if (Log.baL()) LOG.debug("paging " + (forward ? "forward" : "backwards") + "...");
			
			PagingContainer pc   = null;
			
			Component c = (Component)e.getSource();
		
			// The search walks up from the event source, so a key binding on any descendant pages
			// the nearest enclosing PagingContainer.
			while(pc == null && c != null) {
				
				if (Log.baL()) LOG.debug("c: " + c);
				
				if(c instanceof PagingContainer) {
					pc = (PagingContainer)c;
					break;
				}
				c = c.getParent();
			}
				
			if(pc != null) {
				if(forward) {
					pc.nextVisiblePage();
				} else {
					pc.previousVisiblePage();
				}
			}
		}
	}
	
	/**
	 * <p>The wrapper border is a specialized border for wrapping
	 * UI components appearing inthe {@code PagingContainer}.</p>
	 * 
	 *<p>This border adds a line at different positions bounded by its
	 * insets.</p>
	 */
	protected static class WrapperBorder extends AbstractBorder {	
		
		/** 
		 * No separator is added between components of any kind
		 */
		public final static int STYLE_NONE = 0;
		
		/** 
		 * A single line is added at the top and bottom between items
		 */
		public final static int STYLE_SINGLELINE = 1;
	
		/** 
		 * A single line is added at the bottom between items
		 */
		public final static int STYLE_BOTTOMLINE = 2;
		
		/** 
		 * A single line is added at the top between items
		 */
		public final static int STYLE_TOPLINE = 4;
		
		/** 
		 * Blank line style between items
		 */
		public final static int STYLE_BLANKLINE = 3;
		
		/**
		 * The resource bundle for this border
		 */
		private static ResourceBundle resourceBundle;
		
		private static Color borderColor;
		
		private static Insets sideInsets;
		
		/**
		 * The height on each side to add to the border
		 */
		private Insets insets = new Insets(1, 0, 1, 0);
		
		/**
		 * The border style that internally gets added
		 */
		private int borderStyle;
		   
		/**
		 * Creates the wrapper border in the passed in border style.
		 * The side insets of the line depend on whether the border
		 * is shown in a dialog and whether a scroll bar is present.
		 */
		public WrapperBorder(int borderStyle, boolean hasTitle, boolean scrollBar, Color color) {
			super();

			//  create the wrapper border according to the
			//  configured style
			this.borderStyle = borderStyle;	
			
			// resourceBundle, borderColor and sideInsets are static. Each new WrapperBorder
			// overwrites the colour and side insets used by every existing WrapperBorder.
			resourceBundle = ResourceBundle.getBundle(RESOURCES);
			
			borderColor = color;
			
			if(hasTitle){
				
				if(scrollBar) {
                    sideInsets = (Insets) resourceBundle.getObject("MenuDialog.button.insets.scrolling");
				} else {
					sideInsets = (Insets) resourceBundle.getObject("MenuDialog.button.insets");
				}
				
			} else {
				if(scrollBar) {
					sideInsets = (Insets) resourceBundle.getObject("separator.insets.scrolling");
				} else {
					sideInsets = (Insets) resourceBundle.getObject("separator.insets");
				}
			}
		}

		/**
		 * Copies the insets of the wrapper into the passed in insets {@code i}
		 * and returns it as a result.
		 * 
		 * @param c the component for which this border insets value applies
		 * @param i the insets object to write results to
		 */
		public Insets getBorderInsets(Component c, Insets i) {			
			i.top = insets.top;
			i.left = insets.left;
			i.bottom = insets.bottom;
			i.right = insets.right;
			return i;
		}
		
		public Insets getBorderInsets(Component c) {
			// This returns the internal Insets object itself, which is always 1 on top and 1 at
			// the bottom. A caller that modifies it changes this border.
			return insets;
		}
		
		/**
		 * Returns if the entire border region should be painted
		 */
		public boolean isBorderOpaque() { 
			return true;
		}
		
		/**
		 * Paints the appropriate line bounding in the insets for the given
		 * border implementation.
		 */
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			
			if(borderStyle == STYLE_NONE) return;
			
			g.setColor(borderColor);
			//  top border single line
			if(borderStyle == STYLE_SINGLELINE || borderStyle == STYLE_TOPLINE) {
				g.drawLine(x + sideInsets.left, y, x + width - sideInsets.right, y);
			}
			
			//  bottom border single line
			if(borderStyle != STYLE_TOPLINE) {
				// The bottom line is drawn inside the 1-pixel bottom inset. For example, with
				// height 40 it lands at y + 39. It is drawn for every style except NONE and
				// TOPLINE.
				int lineY = y + height - insets.bottom;
				g.drawLine(x + sideInsets.left, lineY, x + width - sideInsets.right, lineY);
			}
		}
	}
	
	/**
	 * Propagates visibility changes of client components to their wrappers
	 * and repaginates when a client component changes its height.
	 */
	private class WrapperBorderListener extends ComponentAdapter {
		
		/**
		 * Client components actually have their visibility changed
		 * on the panning of a page so all we have to do is propagate
		 * the visibility update to the component's parent panel
		 */
		public void componentHidden(ComponentEvent e) {
			// Hiding the wrapper as well lets the BoxLayout collapse the slot, including its
			// border.
			e.getComponent().getParent().setVisible(false);
		}
		
		/**
		 * Client components actually have their visibility changed
		 * on the panning of a page so all we have to do is propagate
		 * the visibility update to the component's parent panel
		 */
		public void componentShown(ComponentEvent e) {
			e.getComponent().getParent().setVisible(true);
		}	
		
		public void componentResized(ComponentEvent e) {	
			
			
			if(!listeningResizeEvent) {
				return;
			}
			
			// Pages are rebuilt only when a client's actual height differs from its preferred
			// height. Afterwards the container follows the component to its new page and reports a
			// page change.
			if(e.getComponent().getSize().height != e.getComponent().getPreferredSize().height) {
				int oldPage = mapComponentToPage(e.getComponent());
				
				paginate();
				
				int newPage = mapComponentToPage(e.getComponent());
				
				if(newPage != -1) {
					setPage(newPage);
					if(oldPage != newPage) {
						firePropertyChange(PROPERTY_CURRENT_PAGE, oldPage, newPage);
					}
				}
				
			}
		}
	}
	
	public void updatePagingContainer() {
		// The dirty flag makes the next doLayout rebuild the pages. While the container is not
		// showing, only the flag is set and pagination waits for layout.
		dirty = true;
		if(isShowing()) {
	        revalidate();
	        if (getParent() != null) {
	        	// The parent is invalidated as well, so a change in this container's size reaches
	        	// the parent's layout.
	        	getParent().invalidate();
	        }
			repaint();
		}
	}
}

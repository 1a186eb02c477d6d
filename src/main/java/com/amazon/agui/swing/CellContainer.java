package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.agui.swing.plaf.kindle.SeparatorBorder;
import com.amazon.ebook.util.log.Log;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * Renders any number of AbstractCell implementers. No matter how many
 * cells are added to the container, only maxRows cells will be visible
 * on a page. If more than maxRows cells are added, the remaining cells
 * will be displayed on additional pages and a scroll bar will appear.
 */
public class CellContainer extends Container {

    /**
     * The private logger object
     */
    private static Log LOG = Log.tm("CellContainer");

    /**
     * The private collection of cell separator thicknesses. Each 
     * thickness is associated with the cell that it separates.
     */
    private HashMap cellSeparatorThicknesses;
    
    /**
     * The visual treatment is to have the cell separators inset
     * from the edge of the container. This determines the insets.
     */
    private int separatorLeftRightMargin = KindleSwingUtilities.pixelsFromPoints(6.8f);
    
    /**
     * Collection of all cells added to container.
     */
    private ArrayList cells;
    
    /**
     * A filler panel to fill empty space when there aren't a
     * multiple of maxRows on a page.
     */
    private JPanel fillerPanel;
    
    /**
     * Ivar for keeping track of what page we're on
     */
    private int currentPage;
    
    /**
     * Panel to hold the CellPages
     */
    private JPanel pagesPanel;
    
    /**
     * The number of pages being displayed by the pagesPanel
     */
    private int pageCount;
    
    /**
     * The layout manager doing the work for pagesPanel
     */
    private CardLayout cardLayout;
    
    /**
     * A ScrollBar used to navigate through the collection
     * of pages.
     */
    private JScrollBar scrollBar;
    
    /**
     * The top separator is supposed to mark the beginning
     * Box, this goes off of the current cell separator's inset
     * and thickness
     */
    private boolean useTopSeparator = false;
    
    /**
     * The panel used for the top separator
     */
    private JPanel topSeparatorPanel;

    /**
     * Key read from an Action in putAccessData; its value becomes the button's aria-label.
     */
    private static final String ASR_ALT_TEXT = "AltText";
    
    /**
     * Constructs an empty CellContainer
     */
    public CellContainer() {
        super();
        cellSeparatorThicknesses = new HashMap();
        cells = new ArrayList();
        currentPage = 0;
        pagesPanel = new JPanel();
        pageCount = 0;
        cardLayout = new CardLayout();
        setLayout(new BorderLayout());
        pagesPanel.setLayout(cardLayout);
        pagesPanel.setName("CellContainer");
        // super.add is needed because this class's own add(Component, Object) throws; the scroll
        // bar and the top separator are added the same way.
        super.add(pagesPanel, BorderLayout.CENTER);
        
        //Create and add north, south actions for Accessibility
        String NORTH_ACTION = new String("north");
        String SOUTH_ACTION = new String("south");
        ActionMap am = getActionMap();
        // "north" turns to the next page and "south" to the previous one.
        am.put(NORTH_ACTION, new PageTurnAction(true));
        am.put(SOUTH_ACTION, new PageTurnAction(false));
        setActionMap(am);
    }

    /**
     * Rebuilds pages, scroll bar and size from the current cells and clears needsTriggerUI. The
     * steps run in a fixed order: pageCount, then the scroll bar, then the width, then the layout,
     * then the top separator.
     */
    public void triggerUI() {
        int totalCells = cells.size();
        // Ceiling division, so a partial page counts as a page. 7 cells with maxRows 3 give 2 + 1
        // = 3 pages, 6 cells give 2, and 0 cells give 0. maxRows must be nonzero or this throws
        // ArithmeticException.
        pageCount = totalCells/maxRows + (totalCells%maxRows > 0?1:0);
        // The scroll bar must be added or removed before computeCellWidth, which subtracts its
        // width. It must also come before layoutPages, which reads its accessibility data.
        if (pageCount > 1) {
            addScrollBar();
        } else {
            removeScrollBar();
        }

        //Get page height.
        int numberOfRows = getNumberOfRows(totalCells);
        int pageHeight = getPageHeight(
            numberOfRows, getCellHeight());

        // count only height of the cells with custom separator thickness.
        for (Iterator iterator = cellSeparatorThicknesses.entrySet().iterator(); iterator.hasNext();) {
            // Each custom thickness replaces the default separator in the page height. With a
            // default of 2 and a custom 5 this adds 3; with default separators off it adds the
            // full 5.
            Map.Entry entry = (Map.Entry) iterator.next();
            int customThickness = ((Integer)entry.getValue()).intValue();  
            
            // adjust only if the separator thickness change.
            pageHeight += (customThickness - (supportDefaultCellSeperator?separatorThickness:0)); 
        }
        // This also sets each cell's separator insets from pageCount, so it must follow the
        // pageCount update.
        int cellWidth = computeCellWidth();
        int width = cellWidth;
        // Only the container width includes the scroll bar; the pages get cellWidth alone.
        if (scrollBar != null) { //We only want to size the scroll bar if we're showing it
            width += scrollBar.getPreferredSize().width;
        }
        // Pages are sized before the top separator is added to pageHeight, so the separator is not
        // part of any page.
        layoutPages(cellWidth, pageHeight, numberOfRows);
        if (useTopSeparator) {
            enableTopSeparator(cellWidth);        
            pageHeight+=separatorThickness;
        } else {
            disableTopSeparator();
        }
        
        // make sure this component is allowed to paint anywhere needed
        setSize(width, pageHeight);
        setPreferredSize(new Dimension(width, pageHeight));
        // Mutators set this flag again, and the next triggerUI rebuilds everything from cells.
        needsTriggerUI = false;
    }

    /**
     * Display the cells in pages, split by boxes. 
     * For each box, compute the separator thickness, put the proper bottom insets
     * for its KindleCell.
     * @param cellWidth cell width
     * @param pageHeight the height of the pages
     * @param numberOfRows the number of rows per page
     */
    private void layoutPages(int cellWidth, int pageHeight, int numberOfRows) { 
        // Old pages and the filler are dropped, and every cell is placed again on a fresh page.
        pagesPanel.removeAll();
        // One iterator spans all pages, so each page resumes at the cell after the last one placed
        // on the previous page.
        Iterator cellIter = cells.iterator();
        
        for (int currentPageNum = 0; currentPageNum < pageCount; currentPageNum++) {
            // The page name is its index and also its CardLayout key.
            CellPage newPage = new CellPage(Integer.toString(currentPageNum));
            newPage.setSize(cellWidth, pageHeight);
            newPage.setPreferredSize(new Dimension(cellWidth, pageHeight));
            int currRow = 0;
            while (cellIter.hasNext() && currRow < numberOfRows) {
                AbstractCell currCell = (AbstractCell)cellIter.next();
                // Every cell except the last one on a page gets a separator.
                if ((cellIter.hasNext()) && (currRow+1<numberOfRows)) {
                    // A thickness set by index overrides the default. Only cells that are neither
                    // last on their page nor last overall reach this branch.
                    if (cellSeparatorThicknesses.containsKey(currCell)) {
                        currCell.setSeparatorThickness(((Integer)cellSeparatorThicknesses.get(currCell)).intValue());
                    } else {
                        // Set to prescribed thickness or no separator
                        if (supportDefaultCellSeperator) {
                            currCell.setSeparatorThickness(separatorThickness);
                        } else {
                            currCell.setSeparatorThickness(0);
                        }
                    }
                    // The base height excludes the separator.
                    currCell.setBaseSize(cellWidth, baseCellHeight);
                    currCell.updateXORInsetsBottom(KindleCell.BUTTON_XOR_TOP_BOTTOM);
                } else {
                    // Display the current cell with no separator, no separator for the last cell before the bottom margin.
                    currCell.setSeparatorThickness(0);
                    // The bottom margin is folded into the last cell's height and into its bottom
                    // XOR inset.
                    currCell.setBaseSize(cellWidth, baseCellHeight + bottomMargin);
                    currCell.updateXORInsetsBottom(bottomMargin + KindleCell.BUTTON_XOR_TOP_BOTTOM);
                }

                AccessibleUtils.addAccessDataEntry(currCell.getInnerComponent(), "parent", pagesPanel.getName());
                // This is a 1-based position across all pages. Every page before the last holds
                // exactly numberOfRows cells, so with 5 rows, page 1, row 2 gives 1*5 + 2 + 1 = 8.
                AccessibleUtils.addAccessDataEntry(currCell.getInnerComponent(), "aria-posinset",
                                                   new Integer(currentPageNum*numberOfRows + currRow + 1));
                newPage.add(currCell);
                currRow++;
            }
            // Only the last page can be short, so at most one filler is needed. It fills the
            // missing rows: with baseCellHeight 60, separatorThickness 2 and 3 of 5 rows used, it
            // is 62 * 2 = 124 high.
            if ((!cellIter.hasNext()) && (currRow < numberOfRows)) {
                // One filler panel is reused; CellPage accepts it because addImpl compares against
                // this same instance.
                if (fillerPanel == null) {
                    fillerPanel = new JPanel();
                }
                fillerPanel.setPreferredSize(new Dimension(cellWidth,(baseCellHeight + (supportDefaultCellSeperator ? separatorThickness : 0)) * (numberOfRows-currRow)));
                fillerPanel.removeMouseListener(gestureDispatcher);
                fillerPanel.addMouseListener(gestureDispatcher);
                newPage.add(fillerPanel);
            }
            pagesPanel.add(newPage, newPage.getName());
            // Called after each page is added. The component-count check stops it from stepping to
            // a page not built yet, so the current page is shown once it exists.
            showCurrentPage();
        }
        AccessibleUtils.addAccessDataEntry(pagesPanel, "aria-role", "listContainer");
        // The set size counts all cells, not just those on one page.
        AccessibleUtils.addAccessDataEntry(pagesPanel, "aria-setsize", new Integer(cells.size()));
        // Page position is exposed on the list because the scroll bar itself is marked not
        // accessible.
        AccessibleUtils.addClientAccessDataMap(pagesPanel, AccessibleUtils.getScrollbarAccessibilityData(scrollBar));
    }

    /**
     * Get inner components.
     * @return list of inner components.
     */
    public List getInnerComponents() {
        // Cells without an inner component are skipped, so the result can be shorter than cells.
        // It is a new list, so later cell changes do not show up in it.
        List result = new ArrayList();
        for (Iterator iterator = cells.iterator(); iterator.hasNext();) {
            AbstractCell cell = (AbstractCell)iterator.next();
            JComponent jcomp = cell.getInnerComponent();
            if (jcomp != null) {
                result.add(jcomp);
            }
        }
        return Collections.unmodifiableList(result);
    }
    
    /**
     * CellPage is simply a BoxLayout JPanel that only allows subclasses of
     * AbstractCell or the filler panel to be added into it. This is to
     * prevent anyone from breaking the added Cells when messing around with
     * the pages.
     */
    protected class CellPage extends JPanel {
        
        /**
         * Constucts a new CellPage and sets the layout manager to be BoxLayout
         * @param indexPageName Used to for CardLayout navagation
         */
        protected CellPage(String indexPageName) {
            setName(indexPageName);
            // Pages are hidden from accessibility; their cells name pagesPanel as parent.
            AccessibleUtils.addAccessDataEntry(this, "accessible", AccessibleInterface.VALUE_ACCESSIBLE_FALSE);
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            
        }
        
        /**
         * Overridden addImpl. All adds get filtered to the addImpl() method.
         * @param comp Component to be added
         * @param constraint layout constraint passed to JPanel.addImpl
         * @param index The requested index
         */
        protected final void addImpl(Component comp, Object constraint, int index) {
            // Every Container.add overload ends in addImpl, so this one check covers all of them.
            // Besides cells, only the current fillerPanel instance passes.
            if (! ((comp instanceof AbstractCell) || comp.equals(fillerPanel)) ) {
                throw new IllegalArgumentException("only implementation of KindleCellInterface can be added");
            }
            super.addImpl(comp, constraint, index);
        }
        
    }
    
    // START UTILITY METHODS
    
    /**
     * Shows the current page that we're on (this is an internal bookkeeping method)
     */
    private void showCurrentPage() {
        // Page 0 needs no navigation because CardLayout shows the first card added. Otherwise the
        // layout is rewound and stepped forward currentPage times.
        if (currentPage > 0 && currentPage < pageCount
                && currentPage < pagesPanel.getComponentCount()) {
            cardLayout.first(pagesPanel);
            for (int i = 0; i < currentPage; i++) {
                cardLayout.next(pagesPanel);
                // scrollBar is non-null here, since currentPage > 0 and currentPage < pageCount
                // mean pageCount is at least 2.
                this.scrollBar.setValue(currentPage);
            }
        } else if (currentPage < 0) {
            currentPage = 0;
        } else if (currentPage > pageCount - 1) {
            // Clamps without navigating, and a later call during the same layout shows the clamped
            // page. For example, currentPage 3 with a new pageCount of 2 becomes 1, and the call
            // after the second page is added shows it.
            currentPage = pageCount - 1;
        }
    }
    
    /**
     * Goes to the next page in line, if one exists
     */
    public void nextPage() {
        // CardLayout, currentPage and the scroll bar move together; on the last page nothing
        // happens.
        if (currentPage < pageCount - 1) {
            cardLayout.next(pagesPanel);
            currentPage++;
            scrollBar.setValue(currentPage);
        }
    }
    
    /**
     * Goes to the previous page in line, if one exists.
     */
    public void previousPage() {
        if (currentPage > 0) {
            cardLayout.previous(pagesPanel);
            currentPage--;
            scrollBar.setValue(currentPage);
        }
    }
    
    /**
     * Goes back to the first page in line.
     */
    public void firstPage() {
        if (currentPage != 0) {
            cardLayout.first(pagesPanel);
            currentPage = 0;
            scrollBar.setValue(currentPage);
        }
    }
    
    /**
     * Constructs and adds a ScrollBar if one isn't already present.  Once
     * the ScrollBar has been created (either by this or another method), the
     * method updates the min and max to reflect the data being presented
     */
    private void addScrollBar() {
        // Created once and reused; later calls only refresh its range.
        if (scrollBar == null) {
            scrollBar = new JScrollBar(JScrollBar.VERTICAL);
            scrollBar.setName("cellContainer.scrollBar");
            scrollBar.setBlockIncrement(1);
            // Disabled, so it only shows position; pages turn through nextPage, previousPage and
            // the north/south actions.
            scrollBar.setEnabled(false);
            super.add(scrollBar, BorderLayout.EAST);
        }
        // An extent of 1 over 0..pageCount makes the valid values exactly the page indices: 3
        // pages allow 0, 1 and 2.
        scrollBar.setValues(currentPage, 1, 0, pageCount);
        AccessibleUtils.addAccessDataEntry(scrollBar, "accessible", AccessibleInterface.VALUE_ACCESSIBLE_FALSE);
    }
    
    /**
     * Removes the ScrollBar while not changing the contents (if any) of
     * the reset of the Container.
     */
    private void removeScrollBar() {
        if (scrollBar == null) {
            return;
        }
        this.remove(scrollBar);
        // Other code treats a null scrollBar as no scroll bar shown.
        scrollBar = null;
    }
   
    
    /**
     * Computes width of cells based oncell separator insets. 
     * @return cells width in pixel
     */
    private int computeCellWidth() {
        int cellWidth = 0;
        int leftInset = separatorLeftRightMargin;
        // With more than one page the separators get no right inset; enableTopSeparator uses the
        // same rule.
        int rightInset = (pageCount > 1) ? 0 : separatorLeftRightMargin;
        for (Iterator iter = cells.iterator(); iter.hasNext();) {
            AbstractCell currCell = (AbstractCell)iter.next();
            currCell.setSeparatorInsets(leftInset, rightInset); 
            cellWidth = Math.max(currCell.requiredWidthInPixels(), cellWidth);
        }
        int scrollBarWidth = scrollBar != null ? scrollBar.getPreferredSize().width : 0;
        // The widest required cell width is capped to leave room for the scroll bar: widest 500,
        // maxCellWidth 520 and a 30-pixel scroll bar give 490.
        return Math.min(cellWidth, (maxCellWidth - scrollBarWidth));
    }
    
    /**
     * Removes all cells, removes the ScrollBar and the top separator,
     * empties cells, and empties cellSeparatorThicknesses.
     */
    public void removeAllItems() {
        // Gesture listeners are detached so the cleared cells and the filler stop reaching
        // gestureDispatcher.
        for (int i=0, n=cells.size(); i < n; i++){
            AbstractCell cell = (AbstractCell)cells.get(i);
            cell.removeMouseListener(gestureDispatcher);
        }
        if(fillerPanel != null) {
            fillerPanel.removeMouseListener(gestureDispatcher);
        }
        cellSeparatorThicknesses.clear();
        cells.clear();
        pagesPanel.removeAll();
        pageCount = 0;
        currentPage = 0;
        removeScrollBar();
        disableTopSeparator();
    }
    
    /**
     * Removes a Cell from the Container and marks the UI to be rebuilt.
     * @param cellIndex The index of the Cell to be removed.
     * @return True if the removal was successful, false otherwise.
     */
    public boolean removeCellAtIndex(int cellIndex) {
        if (cellIndex < cells.size() && cellIndex > -1) {
            AbstractCell cell = (AbstractCell)cells.remove(cellIndex);
            // Thicknesses are keyed by cell object, not by index, so the entry is removed along
            // with the cell.
            cellSeparatorThicknesses.remove(cell); // remove previous set Separator thickness
            cell.removeMouseListener(gestureDispatcher);
            needsTriggerUI = true;
            return true;
        }
        LOG.warning("Attempted to remove a cell at an invalid index.");
        return false;
    }
    
    /**
     * Remove a KindleCellInterface implementer from the cells
     * @param cell -The KindleCellInterface you want to remove
     * @return True if the removal was successful, false otherwise.
     */
    public boolean removeCell(AbstractCell cell){
        // Returns false if the cell was not in the list. Even then, its listener and any thickness
        // entry are removed and a rebuild is requested.
        if(cell != null) {
            cell.removeMouseListener(gestureDispatcher);
            needsTriggerUI = true;
            cellSeparatorThicknesses.remove(cell); // remove previous set Separator thickness
            return cells.remove(cell);
        }
        LOG.warning("Attempted to remove a null cell");
        
        return false;
    }
    
    /**
     * Remove a the cell that contains the given JComponent
     * @param compCell The component for which you want to remove an
     * associated cell
     * @return True for a successful removal, false otherwise.
     */
    public boolean removeCompCell(JComponent compCell){
        for (Iterator iter = cells.iterator(); iter.hasNext();){
            AbstractCell cell = (AbstractCell)iter.next();
            // Removes only the first cell whose inner component equals compCell.
            if (cell.getInnerComponent() != null && cell.getInnerComponent().equals(compCell)){
                return removeCell(cell);
            }
        }
        LOG.warning("Could not remove cell, no cell contained the given component");
        return false;
    }
 
    
    //END UTILITY METHODS
    
    //START ADD METHODS
    
    /**
     * Sets the proper accessibility data to make any component compatible with 
     * a11y.
     *  
     * @param button the button to append accessibility attributes
     * @param action the action that should supply the attributes
     */
    public void putAccessData(Action action, AbstractButton button) {
        // There are two sources: the AltText value becomes aria-label, and an "accessibility_data"
        // map on the action is merged into the button's map.
        HashMap actionsAccessData = (HashMap) action.getValue("accessibility_data");

        if (action.getValue(ASR_ALT_TEXT) != null) {
            AccessibleUtils.addAccessDataEntry(button, "aria-label", action.getValue(ASR_ALT_TEXT));
        }

        if (actionsAccessData != null) {
            HashMap buttonsAccessData = AccessibleUtils.getClientAccessData(button);    
            // putAll lets the action's entries replace button entries with the same key.
            buttonsAccessData.putAll(actionsAccessData);
            AccessibleUtils.replaceAccessDataMap(button, buttonsAccessData);
        }
    }

    /**
     * Requests a KindleButton to be added to the list of cells composed from
     * the provided Action and appended to the end of the list.
     * 
     * @param a action for which the button should be constructed
     * @return the KindleButton added to the list
     */
    public AbstractButton addAction(Action a) {
        AbstractButton button = KindleSwingUtilities.createButton(a, null, false);
        
        // init button accessibility
        putAccessData(a, button);
        
        addCell(new KindleCell(button)); 
        return button;
    }
    
    /**
     * Requests a KindleButton to be added to the list of cells composed from
     * the provided Action and appended to the end of the list.
     * 
     * @param a action for which the button should be constructed
     * @param insets padding on line item
     * @return the KindleButton added to the list
     */
    public AbstractButton addAction(Action a, Insets insets) {
        AbstractButton button = KindleSwingUtilities.createButton(a, null, false);
        
        // init button accessibility
        putAccessData(a, button);
        
        addCell(new KindleCell(button, insets)); 
        return button;
    }
    
    /**
     * Requests a KindleButton to be added to the list of cells composed from
     * the provided Action and inserted at the given index.
     * 
     * @param a action for which the button should be constructed
     * @param insertAt index at which the cell should be inserted
     * @return the KindleButton added to the list
     */
    public AbstractButton addAction(Action a, int insertAt) {
        AbstractButton button = KindleSwingUtilities.createButton(a, null, false);

        // init button accessibility
        putAccessData(a, button);

        addCell(new KindleCell(button), insertAt);
        return button;
    }

    /*Overloaded addCell method that will add a new
     *AbstractCell to the end of the current cell list.
     *@param cell  KindleCell being added
     */
    public void addCell(AbstractCell cell) {
        addCell(cell, cells.size());
    }
    
    /*Overloaded addCell method that will add a new KindleCell at the
     *specified index. If the index is out of bounds the KindleCell will
     *be added to the beginning or end of the list depending on if the 
     *index is before or after the end of the list, respectively.
     *@param cell  KindleCell being added
     *@param index  Index in which you want the KindleCell to appear
     */
    public void addCell(AbstractCell cell, int index){
        // Out-of-range indexes are clamped, not rejected: -3 inserts at 0, and 99 with 4 cells
        // appends at 4.
        int safeIndex = Math.min(Math.max(index, 0), cells.size());
        cells.add(safeIndex, cell);
        cell.addMouseListener(gestureDispatcher);
        // Nothing is laid out until triggerUI runs.
        needsTriggerUI = true;
    }

    
    
    /**
     * These overloads throw, so only cells, pages, the scroll bar and the top separator enter the
     * container; internal code uses super.add.
     */
    public void add(Component comp, Object constraints, int index) {
        throw new RuntimeException("Not supported. Use add(Component)");
    }
    
    public void add(Component comp, Object constraints) {
        throw new RuntimeException("Not supported. Use add(Component)");
    }
    
    
    public Component add(String name, Component comp) {
        throw new RuntimeException("Not supported. Use add(Component)");
    }
    
    //END ADD METHODS
    
    //START MUTATE METHODS
    
    /**
     * Sets the cell height for the cells added to this Container
     * @param height the intended height of each cell, excluding any separators
     */
    public void setBaseCellHeight(int height){
        // Takes effect on the next triggerUI.
        baseCellHeight = height;
        needsTriggerUI = true;
    }
    
    private class PageTurnAction extends AbstractAction {
        private boolean forward;
        
        public PageTurnAction(boolean forward) {
            this.forward = forward;
        }
        
        public void actionPerformed(ActionEvent e) {
            if (forward) {
                nextPage();                
            } else {
                previousPage();                
            }
            // Refreshes the list's scroll data so the reported position matches the page just
            // shown.
            AccessibleUtils.addClientAccessDataMap(pagesPanel, AccessibleUtils.getScrollbarAccessibilityData(scrollBar));            
        }
    }
    
    /**
     * Returns the current page
     */
    public int getCurrentPage(){
        return this.currentPage;
    }
    
    /**
     * Checks to see whether the scrollBar is visible
     * @return True, if the scroll bar is currently on and visible
     */
    public boolean isScrollbarVisible() {
        // Null means no scroll bar; one exists only while there is more than one page.
        return scrollBar != null && scrollBar.isVisible();
    }
    
    /**
     * Method for accessing the suportDefaultCellSeperator
     * property in convert methods
     */
    public boolean isSupportDefaultCellSeperator(){
        return supportDefaultCellSeperator;
    }
    
    /**************************************************************
     *************************Top Separator************************
     **************************************************************/

    /**
     * Enables the top root separator 
     * @param width    The width of the separator
     */
    protected void enableTopSeparator(int width) {
        // The panel is created and added once. Its thickness, size and insets are refreshed on
        // every call because separatorThickness and pageCount can change between layouts.
        if (topSeparatorPanel == null) {
            topSeparatorPanel = new JPanel();
            topSeparatorPanel.setBorder(new com.amazon.agui.swing.plaf.kindle.SeparatorBorder(
                                KindleColor.black,
                                separatorThickness));
            // The NORTH slot lies outside the CardLayout, so the separator stays visible whatever
            // page is shown.
            super.add(topSeparatorPanel, BorderLayout.NORTH);
        }
        SeparatorBorder nextBorder = (SeparatorBorder) topSeparatorPanel.getBorder();
        nextBorder.setThickness(separatorThickness);
        topSeparatorPanel.setSize(width, separatorThickness);
        topSeparatorPanel.setPreferredSize(new Dimension(width, separatorThickness));
        // Matches the insets that computeCellWidth gives the cell separators.
        if (pageCount > 1) {
            nextBorder.setSeparatorInsets(separatorLeftRightMargin, 0);
        } else {
            nextBorder.setSeparatorInsets(separatorLeftRightMargin, separatorLeftRightMargin);
        }
    }

    /**
     * Sets whether this Container should be displayed with a
     * separator on top
     * @param topSeparator  True if a separator should be displayed above the 
     *                      first cell in the first page of this Container
     */
    public void setUseTopSeparator(boolean topSeparator) {
        this.useTopSeparator = topSeparator;
        needsTriggerUI = true;
    }

    /**
     * Returns true if currently displaying a separator on top
     * @return True if a separator is displayed on top
     */
    public boolean isUsingTopSeparator() {
        return this.useTopSeparator;
    }

    protected int maxRowsForHeight(int requestHeight) {
        int newMaxRow = 0;
        // The first row must hold one cell plus bottomMargin, since the last row on a page carries
        // the margin and no separator. Each further row needs rowHeight. With 400 requested,
        // baseCellHeight 60, bottomMargin 10 and separatorThickness 2, this gives 1 + 330 / 62 = 6
        // rows.
        int allocateHeight = requestHeight - (baseCellHeight + bottomMargin);
        int rowHeight = supportDefaultCellSeperator ? 
                baseCellHeight + separatorThickness : baseCellHeight;
        // Returns 0 unless the height is strictly greater than one row plus bottomMargin.
        if (allocateHeight > 0) {
            newMaxRow += 1 + allocateHeight/rowHeight;
        }
        return newMaxRow;
    }

    protected boolean adjustMaxRowsForHeight(int requestHeight) {
        int newMaxRow = maxRowsForHeight(requestHeight);
        // Rows shrink whenever fewer fit. They may also grow, but only when the cells already
        // exceed maxRows; otherwise maxRows is left alone. Returns true when setRows was called.
        if (newMaxRow < maxRows) {
            setRows(newMaxRow);
            return true;
        } else if (cells.size() > maxRows) {
            setRows(newMaxRow);
            return true;
        }
        return false;
    }

    /**
     * Returns an unmodifiableList of cells.
     * @return list of cells.
     */ 
    public List getCells() {
        return Collections.unmodifiableList(cells);
    }

    /**
     * Sets left/right margins for cell separators
     * @param margin  left/right margins for cell separators
     */ 
    public void setSeparatorLeftRightMargin(int margin) {
        // Does not set needsTriggerUI; the margin is read on the next triggerUI.
        separatorLeftRightMargin = margin;
    }

    /**
     * Remove top separator if there is any.
     */
    protected void disableTopSeparator() {
        if (topSeparatorPanel == null) {
            return;
        }
        remove(topSeparatorPanel);
        // Clearing the field makes enableTopSeparator build and add a new panel.
        topSeparatorPanel = null;
    }
    
    /**
     * Set a cell separator thickness for a particular cell.
     * @param index index of the cell
     * @param thickness separator thickness for that cell
     */
    public void setSeparatorThicknessByIndex(int index, int thickness) {
        if (index >= 0 && index < cells.size()) {
            AbstractCell cell = (AbstractCell)cells.get(index);
            // Keyed by the cell object, so the thickness follows the cell when others are inserted
            // or removed. It applies only where the cell draws a separator, not to the last cell
            // on a page. This does not request a rebuild.
            cellSeparatorThicknesses.put(cell, new Integer(thickness));
        } else {
            LOG.warning("Attempted to set thickness at an invalid index.");
        }
    }
    
}

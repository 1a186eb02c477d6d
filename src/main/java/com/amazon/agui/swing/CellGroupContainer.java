package com.amazon.agui.swing;

import com.amazon.ebook.util.log.Log;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A container for a collection of AbstractCell items with associated 
 * group names. Ordering of groups and cells is maintained.
 */
public class CellGroupContainer extends Container {
    
    /**
     * The private logger object
     */
    private final static Log LOG = Log.tm("CellGroupContainer");
    
    /**
     * A collection of cells associated with a specific group name
     */
    private Map<String, CellGroup> groups;
    
    /**
     * The JPanel to display all the groups and their cells
     */
    private JPanel groupsPanel;
    
    /**
     * A count of all the cells in the container. 
     */
    private int cellCount;
    
    /**
     * The scroll pane used to display the cells
     */
    private JScrollPane scrollPane;
    
    /**
     * Height for the cells, computed in triggerUI
     */
    private int cellHeight;

    /**
     * Constructs an empty CellGroupContainer
     */
    public CellGroupContainer() {
        super();
        // LinkedHashMap keeps groups in the order their first cell was added, which is the display
        // order.
        groups = new LinkedHashMap<String, CellGroup>();
        groupsPanel = new JPanel();
        cellCount = 0;
        
        // Set the layout to be a box layout with vertical alignment
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        groupsPanel.setLayout(new BoxLayout(groupsPanel, BoxLayout.Y_AXIS));
        groupsPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        // Add the groups panel to the container by placing it in a scroll pane
        scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setName("ScrollPane");
        // There is no horizontal scroll bar because the width is computed to fit the widest cell.
        // groupsPanel becomes the viewport view only in layoutGroups.
        add(scrollPane);
    }
    
    /**
     * Adds a KindleCell to the container with a specified group name. If a
     * group with that name does not yet exist, it will be created and added
     * to the container. If the group does exist, the cell will be added
     * to the current cells in the group.
     * 
     * @param cell the cell to be added
     * @param groupName the name of the group to add the cell
     */
    public void addCell(AbstractCell cell, String groupName) {
        if (cell == null) {
            throw new IllegalArgumentException("Cell is null");
        }
        if (groupName == null) {
            throw new IllegalArgumentException("Group name is Mandatory");
        }
        // If a group does not exist with the provided name, create one
        if (!groups.containsKey(groupName)) {
            CellGroup cellGroup = new CellGroup();
            groups.put(groupName, cellGroup);
        }
        // The cell goes into the group's list only; it is placed on a panel during layout.
        cell.addMouseListener(gestureDispatcher);
        // Add the cell to the given group
        groups.get(groupName).addCell(cell);
        // Update the total cell count
        cellCount++;
        // Set the UI to be rebuilt
        needsTriggerUI = true;
    }

    /**
     * Method to trigger the layout if the ui is dirty
     */
    public void triggerUI() {
        //Get page height.
        int numberOfRows = getNumberOfRows(cellCount);
        // Stored before layoutGroups, which reads it for panel heights. Each group adds one
        // separator to the height: 6 rows of 62, separatorThickness 2, default separators and 2
        // groups give 6*62 - 2 + 2*2 = 374.
        cellHeight = getCellHeight();
        // put new scroll bar setting
        int pageHeight = getPageHeight(numberOfRows, cellHeight) + separatorThickness * groups.size();
        
        int width = computeGroupWidth();
        layoutGroups(width, pageHeight);
        int scrollBarWidth = 0;
        // Same condition as in computeGroupWidth, so the width reserved there is added back here:
        // maxCellWidth 520 and a 30-pixel bar give 490 + 30 = 520.
        if (enforceMaxRows || numberOfRows < cellCount) {
            scrollBarWidth += scrollPane.getVerticalScrollBar().getPreferredSize().width;
        }
        int preferedSize = width + scrollBarWidth;
        
        // Equal preferred, minimum and maximum sizes pin the scroll pane's size under BoxLayout
        // and replace the sizes set at the end of layoutGroups.
        scrollPane.setPreferredSize(new Dimension(preferedSize, pageHeight));
        scrollPane.setMinimumSize(new Dimension(preferedSize, pageHeight));
        scrollPane.setMaximumSize(new Dimension(preferedSize, pageHeight));
        
        scrollPane.getVerticalScrollBar().putClientProperty("scrollBarCalcThumbHtPercentage", Boolean.TRUE);
        
        // make sure this component is allowed to paint anywhere needed
        setSize(preferedSize, pageHeight);
        setPreferredSize(new Dimension(preferedSize, pageHeight));
        needsTriggerUI = false;
    }
    
    /**
     * Lays out the current set of groups. Lays out the groupsPanel
     * with boxes for each group, and adds them to the JScrollPane
     * to allow the user to scroll if groups do not fit
     * 
     * @param cellWidth the width of the cells
     * @param pageHeight the height of all the boxes
     */
    private void layoutGroups(int cellWidth, int pageHeight) {
        // Clear all of the current content from the panel
        groupsPanel.removeAll();
        // This is the full height of all cells, taller than the viewport when rows are limited,
        // which is what lets the pane scroll.
        groupsPanel.setPreferredSize(
            new Dimension(cellWidth, cellHeight * cellCount));
        // Stays null when there are no groups, in which case no separator is reset after the
        // loop.
        AbstractCell prevCell = null;
        int index = 0;
        // For every group of cells, construct a Box and place the cells inside
        for (Map.Entry<String, CellGroup> cellGroup : groups.entrySet()) {
            CellGroup currGroup = cellGroup.getValue();
            currGroup.setName(cellGroup.getKey());
            // index counts cells, not groups, so each inner panel is named after the overall index
            // of its first cell: groups of 3 and 2 cells get "0" and "3".
            currGroup.getInnerCellPanel().setName(String.valueOf(index));
            AccessibleUtils.addAccessDataEntry(currGroup, 
                    "accessible", AccessibleInterface.VALUE_ACCESSIBLE_TRUE);
            AccessibleUtils.addAccessDataEntry(currGroup, "aria-role", "panel");
            AccessibleUtils.addAccessDataEntry(currGroup, "parent", scrollPane.getName());
            int groupCellCount = currGroup.getCellList().size();
            int preferredHeight = cellHeight *groupCellCount;
            // Set a preffered size the box so that it will behave well with
            // the blank filler box left when the last element in the group
            // is added.
            currGroup.setPreferredSize(new Dimension(cellWidth, preferredHeight));
            currGroup.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            currGroup.getInnerCellPanel().setPreferredSize(new Dimension(cellWidth, preferredHeight));
            currGroup.getInnerCellPanel().setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            // Iterate over every cell in the group
            for(int cellNumber = 0; cellNumber < currGroup.getCellList().size(); cellNumber++) {
                // Add the cell as a component to the Box
                AbstractCell currCell = (AbstractCell)currGroup.getCellList().get(cellNumber);
                // Set separator thickness for the cell if support default separator being used 
               if (supportDefaultCellSeperator) {
                   // Groups are never empty, so after this loop prevCell is the group's last cell.
                   // It then gets separatorThickness even with default separators off, marking the
                   // group boundary, and the very last cell overall is reset to 0.
                   currCell.setSeparatorThickness(separatorThickness);
               } else {
                   currCell.setSeparatorThickness(0);
               }
               currCell.setBaseSize(cellWidth, baseCellHeight);
               currCell.updateXORInsetsBottom(KindleCell.BUTTON_XOR_TOP_BOTTOM);
               // keep track of the previous cell
               prevCell = currCell;
               currGroup.addCellToInnerPanel(currCell);
               
               // keep track of the true index for walking on the scroll container
               AccessibleUtils.addAccessDataEntry(currCell.getInnerComponent(), "parent", currGroup.getInnerCellPanel().getName());
               // Position is 1-based within the group and restarts at 1 for each group.
               AccessibleUtils.addAccessDataEntry(currCell.getInnerComponent(), "aria-posinset", new Integer(cellNumber + 1));
               index++;
            }
            // for the last cell of this group, set its separator.
            prevCell.setSeparatorThickness(separatorThickness);
            // When the Box has been completely filled, add it to the scrollable panel
            groupsPanel.add(currGroup);
            AccessibleUtils.addAccessDataEntry(currGroup.getInnerCellPanel(), "aria-role", "listContainer");
            AccessibleUtils.addAccessDataEntry(currGroup.getInnerCellPanel(), "aria-setsize", new Integer(currGroup.getCellList().size()));
            AccessibleUtils.addAccessDataEntry(currGroup.getInnerCellPanel(), "parent", currGroup.getName());
        }
        // no separator after the very last cell
        if (prevCell != null) {
            prevCell.setSeparatorThickness(0);
        }
        scrollPane.setViewportBorder(null);
        AccessibleUtils.addAccessDataEntry(scrollPane, "accessible", AccessibleInterface.VALUE_ACCESSIBLE_TRUE);
        scrollPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        scrollPane.setPreferredSize(new Dimension(cellWidth, pageHeight));
        scrollPane.setMinimumSize(new Dimension(cellWidth, pageHeight));
        scrollPane.setMaximumSize(new Dimension(cellWidth, pageHeight));
        // The viewport view is set again on every layout, after groupsPanel has been refilled.
        scrollPane.setViewportView(groupsPanel);
        AccessibleUtils.addClientAccessDataMap(groupsPanel, AccessibleUtils.getScrollbarAccessibilityData(scrollPane.getVerticalScrollBar()));
        revalidate();
        repaint();
    }
    
    /**
     * Computes width of cells based on cell separator insets. 
     * @return cells width in pixel
     */
    private int computeGroupWidth() {
        int cellWidth = 0;
        
        for (Map.Entry<String, CellGroup> cellGroup : groups.entrySet()) {
            CellGroup group = cellGroup.getValue();
            for (int i = 0; i < group.getCellList().size(); i++) {
                AbstractCell currCell = (AbstractCell)group.getCellList().get(i);
                // This container draws the separators, so cell insets are zeroed before each cell
                // is measured.
                currCell.setSeparatorInsets(0, 0); // separator no longer within KindleCell now that it's being set elsewhere
                cellWidth = Math.max(currCell.requiredWidthInPixels(), cellWidth);
            }
        }
        int numberOfRows = getNumberOfRows(cellCount);
        int scrollBarWidth = 0;
        int availableWidth = maxCellWidth;
        // Must match the condition in triggerUI, which adds the same scroll bar width back.
        if (enforceMaxRows || numberOfRows < cellCount) {
            scrollBarWidth = scrollPane != null ? scrollPane.getVerticalScrollBar().getPreferredSize().width : 0;
            availableWidth -= scrollBarWidth;
        }
        return Math.min(cellWidth, availableWidth);
    }
    
    // Unsupported add methods: these do nothing
    
    @Deprecated public void add(Component comp, Object constraints, int index) {
    }
    
    /**
     * These overloads drop the component; the constructor adds the scroll pane through
     * add(Component), which is not overridden.
     */
    @Deprecated public void add(Component comp, Object constraints) {
    }
    
    @Deprecated public Component add(String name, Component comp) {
        return comp;
    }
    
    /**
     * A CellGroup represents a grouping of cells. The CellGroup is 
     * simply a BoxLayout JPanel that only allows AbstractCell items
     * to be added.
     */
    protected class CellGroup extends JPanel {
        private ArrayList<AbstractCell> cells;  
        /**
         * Cells sit in innerCellPanel, nested in the group panel; the inner panel is what
         * accessibility reports as the list container.
         */
        JPanel innerCellPanel;       
        
        protected CellGroup() {
            this.cells = new ArrayList<AbstractCell>();
            innerCellPanel = new JPanel();
            // Add a vertical BoxLayout so that cells will be stacked vertically
            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            innerCellPanel.setLayout(new BoxLayout(innerCellPanel, BoxLayout.Y_AXIS));
            this.add(innerCellPanel);
        }
        
        /**
         * Adds a cell to the CellGroup
         * @param cell the cell to add to the group
         */
        public void addCell(AbstractCell cell){
            // Only records the cell. addCellToInnerPanel places it during layout, so the list and
            // the panel can differ until then.
            cells.add(cell);
        }
        
        public JPanel getInnerCellPanel() {
            return innerCellPanel;
        }
        
        public void addCellToInnerPanel(AbstractCell cell) {
            innerCellPanel.add(cell);
        }
        
        /**
         * Returns a list of all KindleCells in this
         * CellGroup.
         * @return an unmodifiable list of all AbstractCells that have been added
         */
        public List getCellList() {
            // Read-only view backed by the group's list.
            return Collections.unmodifiableList(cells);
        }
    }
    
    /**
     * Calculate the height (in pixels) required to display a certain number of
     * rows (height of a cell + separator thickness) - Don't count thickness of the last cell in group
     * @return the height in pixels displaying rows number of cells
     */
    public int getPageHeight(int rows, int cellHeight){
        // One separator fewer than rows: 5 rows of 62 with separatorThickness 2 give 308. With
        // zero rows and default separators the result is negative.
        return rows * cellHeight - (supportDefaultCellSeperator ? separatorThickness : 0);
    }
}

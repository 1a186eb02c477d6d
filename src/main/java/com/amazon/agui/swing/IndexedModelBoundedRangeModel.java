package com.amazon.agui.swing;

import javax.swing.DefaultBoundedRangeModel;

/**
 * The <code>IndexedModelBoundedRangeModel</code> class is a implementation
 * of the BoundedRangeModel that sets the extent and maximum
 * values based on the modeled list and current page size.
 */
public class IndexedModelBoundedRangeModel extends DefaultBoundedRangeModel {
    
    /**  Minimum. */
    private final int minimum = 0;
    
    /**  List. */
    private IndexedListModel listModel;
    
    /**  Page size. */
    private int pageSize;  
    
    /** Instantiate a new IndexedModelBoundedRangeModel with a specified model 
     *  and page size.
     **/
    public IndexedModelBoundedRangeModel(IndexedListModel list, int pgSize) {
        // Rejecting sizes below 1 also keeps the modulo in getMaximum from dividing by zero.
        if (pgSize < 1) {
            throw new IllegalArgumentException("pageSize < 1");
        }
        listModel = list;
        pageSize = pgSize;
    }
    
    /** 
     * Get the extent, which is the page size.
     */
    public int getExtent() {
        // The extent is always the fixed page size, whatever the superclass holds.
        return pageSize;
    }
    
    /** 
     * Get the maximum value in this model.
     */
    public int getMaximum() {
        // A null list or one shorter than a page gives the minimum, 0.
        if (listModel == null || (listModel.getSize() - pageSize) < 0) {
            return getMinimum();
        }
        // The maximum is the start index of the last page plus one. A size of 25 or 30 with page
        // size 10 gives 21, and a size of 10 gives 1.
        int leftover = listModel.getSize() % pageSize;
        if (leftover == 0) {
            return listModel.getSize() - pageSize + 1;
        } 
        return listModel.getSize() - (leftover) + 1;
    }
    
    /** 
     * Set the value, kept between the minimum and the start index of the last page.
     */
    public void setValue(int n) {
        int newValue = Math.max(getMinimum(), Math.min(n, getMaximum() - 1));
        super.setRangeProperties(newValue, getExtent(), getMinimum(), getMaximum(), getValueIsAdjusting());
    }
    
    /** 
     * Get the minimum in this model.
     */
    public int getMinimum() {
        return minimum;
    }
    
    /** 
     * Get the IndexedListModel.
     */
    public IndexedListModel getIndexedListModel() {
        return listModel;
    }
}

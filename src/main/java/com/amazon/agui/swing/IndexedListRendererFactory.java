package com.amazon.agui.swing;

import javax.swing.JComponent;

/**
 * The <code>IndexedListRendererFactory</code> interface creates and updates
 * the components that render the entries of an indexed list.
 */
public interface IndexedListRendererFactory {
    
    /**
     * Get the renderer for the specified index in the list.
     *
     * @param model the list model
     * @param index position in the list
     * @return the component used to render the entry
     */
    public JComponent createRendererFor(IndexedListModel model, int index);
    
    /**
     * Get the renderer for the specified content
     *
     * @param renderProxy the object to render
     * @return the component used to render the object
     */
    public JComponent createRendererFor(Object renderProxy);
    
    /**
     * Determine when a renderer needs to be updated for an item in a list.
     *
     * @param renderer the existing renderer
     * @param model the list model
     * @param index position in the list
     * @return true if you'd like to regenerate the renderer false otherwise.
     */
    boolean needsDifferentRenderer(JComponent renderer, IndexedListModel model,
            int index);
    
    /**
     * Determine when a renderer needs to be updated for an item in a list.
     *
     * @param renderer the existing renderer
     * @param renderProxy the object "contained" by the renderer
     * @return true if you'd like to regenerate the renderer false otherwise.
     */
    boolean needsDifferentRenderer(JComponent renderer, Object renderProxy);
    
    /**
     * Update an existing renderer with the entry at <code>index</code>.
     *
     * @param renderer renderer
     * @param model the list model
     * @param index list position
     */
    void updateRenderer(JComponent renderer, IndexedListModel model, int index);
    
    /**
     * Update an existing renderer with a new <code>renderProxy</code>.
     *
     * @param renderer renderer
     * @param renderProxy renderProxy obj. associated with the component
     */
    void updateRenderer(JComponent renderer, Object renderProxy);
}

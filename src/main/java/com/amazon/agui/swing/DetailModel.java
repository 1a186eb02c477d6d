package com.amazon.agui.swing;

import java.util.List;

/**
 * Supplies the content and the list of available actions for a detail view.
 */
public interface DetailModel {

    /**
     * Gets the model of the contents of the detail view.
     * 
     * @return the model of the contents
     */
    ContentItemModel getContentItemModel();

    /**
     * Gets a list of actions that can be performed on the detail view.
     * 
     * @return a list of actions
     */
    List getActions();
}

package com.amazon.kindle.agui.util;

import java.util.List;

/**
 * A widget that reports several testable parts under names of their own.
 */
public interface MultipleWidgetData {

    /**
     * Returns the names of the parts, each one accepted by {@link #getWidgetInfo(String)}.
     */
    public List getWidgetNames();

    /**
     * Returns the data of the named part, or null for a name this widget does not know.
     */
    public UIWidgetData getWidgetInfo(String name);

    /**
     * Returns false when the widget enumerator must not descend into this widget's children.
     */
    public boolean shouldEnumerateChildren();
}

package com.amazon.kindle.agui.util;

/**
 * Interface which extends {@link MultipleWidgetData} so that a specific {@link AccessibleWidgetData} 
 * instance can be obtained by calling {@link #getAccessibilityWidgetInfo(String)} by specifying an 
 * identifier string.
 */
public interface MultipleAccessibilityWidgetData extends MultipleWidgetData
{
    /**
     * Gets a specific {@link AccessibleWidgetData} instance by specifying 
     * an identifier string.
     * 
     * @param identifier the identifier string representing which {@link AccessibleWidgetData}
     * instance to return.
     * 
     * @return the corresponding {@link AccessibleWidgetData} instance.
     */
    public AccessibleWidgetData getAccessibilityWidgetInfo(String identifier);
}

/*
 * Holds one fixed slider position as an int, plus a map of display properties keyed by
 * WayPointProperty, so each property has at most one value.
 */
package com.amazon.agui.swing.plaf.kindle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WayPointMarker
{
    private final int value;
    private final Map<WayPointProperty, Object> properties;

    public WayPointMarker(int value)
    {
        this.value = value;
        this.properties = new HashMap<WayPointProperty, Object>();
    }

    public int getValue()
    {
        return this.value;
    }

    public void addProperty(WayPointProperty property, Object value)
    {
        // Putting a property that is already present replaces its earlier value.
        properties.put(property, value);
    }

    public void removeProperty(WayPointProperty property)
    {
        properties.remove(property);
    }

    public void removeAllProperties()
    {
        properties.clear();
    }

    public Object getProperty(WayPointProperty property)
    {
        return properties.get(property);
    }

    public Set<WayPointProperty> getPropertiesSet()
    {
        // Returns the map's live key view, so later adds and removals show through it, and
        // removing a key from it also removes that property.
        return properties.keySet();
    }
}

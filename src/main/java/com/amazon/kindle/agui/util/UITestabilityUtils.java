package com.amazon.kindle.agui.util;

import java.awt.Component;
import java.awt.Point;
import java.util.HashMap;

/**
 * Helpers for the widget data that test automation reads.
 */
public class UITestabilityUtils {

    /**
     * Builds widget data from the component's visibility, enabled state and on-screen bounds,
     * with the given name, value and custom map. The position is DEFAULT_INTEGER when the
     * component is not showing, because it cannot be read then.
     */
    public static UIWidgetData getDefaultUIWidget(Component component, String name, String value, HashMap customData) {
        HashMap basicData = new HashMap();
        basicData.put("name", name);
        basicData.put("value", value);
        basicData.put("is_visible", Boolean.valueOf(component.isVisible()));
        basicData.put("is_enabled", Boolean.valueOf(component.isEnabled()));
        if (component.isShowing()) {
            Point location = component.getLocationOnScreen();
            basicData.put("x_pos", Integer.valueOf(location.x));
            basicData.put("y_pos", Integer.valueOf(location.y));
        } else {
            basicData.put("x_pos", UIWidgetData.DEFAULT_INTEGER);
            basicData.put("y_pos", UIWidgetData.DEFAULT_INTEGER);
        }
        basicData.put("width", Integer.valueOf(component.getWidth()));
        basicData.put("height", Integer.valueOf(component.getHeight()));
        return new DefaultUIWidgetData(basicData, customData);
    }
}

/*
 * Extends UIWidgetData with one getter for a widget's accessibility data table.
 */
package com.amazon.kindle.agui.util;

import java.util.HashMap;

public interface AccessibleWidgetData extends UIWidgetData {

    HashMap getAccessDataTable();
}

/*
 * Adds an accessibility table to DefaultUIWidgetData. The constructor passes the basic and custom
 * maps to the superclass and keeps the third map, which getAccessDataTable returns as the same
 * reference; it may be null.
 */
package com.amazon.kindle.agui.util;

import java.util.HashMap;

public class DefaultAccessibleWidget extends DefaultUIWidgetData implements AccessibleWidgetData {

    protected HashMap accessDataTable = null;
    
    public DefaultAccessibleWidget(HashMap basicDataTable, HashMap customDataTable,HashMap accessDataTable) {
        super(basicDataTable,customDataTable);
        this.accessDataTable = accessDataTable;
    }
    
    /* (non-Javadoc)
     * @see com.amazon.kindle.agui.util.AccessibleWidgetData#getAccessDataTable()
     */
    @Override
    public HashMap getAccessDataTable() {
        return accessDataTable;
    }

}

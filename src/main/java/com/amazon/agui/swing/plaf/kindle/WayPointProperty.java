/*
 * Names the keys a WayPointMarker can carry in its property map.
 */
package com.amazon.agui.swing.plaf.kindle;

public enum WayPointProperty
{
    FILL_COLOR,
    BORDER_COLOR,
    DIAMETER,
    BORDER_WIDTH,
    POSITION_LABEL,
;
}

/*
 * Declares two callbacks, each receiving the WayPointMarker involved in the snap.
 */
package com.amazon.agui.swing.plaf.kindle;

public interface WayPointSnapListener
{
    
    void snappedToWayPoint(WayPointMarker wayPoint);
    
    void snappedAwayFromWayPoint(WayPointMarker wayPoint);
    
}

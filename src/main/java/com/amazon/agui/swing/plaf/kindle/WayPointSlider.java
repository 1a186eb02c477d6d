/*
 * Extends a Swing slider with a list of waypoint markers kept sorted by value, and tracks which
 * marker, if any, the slider is snapped to as an index into that list. Adding or removing markers
 * looks up the current marker again, so the index still points at the same marker after the list
 * is sorted or shifted. Subclasses call snapToWayPoint, which releases any earlier waypoint first,
 * so listeners get the snapped-away event before the snapped-to event.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.ebook.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JSlider;

public class WayPointSlider extends JSlider
{
    private static final Log LOG = Log.uf("WayPointSlider");
    
    protected final List<WayPointMarker> wayPoints;
    protected final List<WayPointSnapListener> snapListeners;
    
    /**
     * Index into wayPoints of the snapped marker, or null when there is none; it must be refreshed
     * whenever the list changes order or size.
     */
    protected Integer curWaypointIndex = null;

    public WayPointSlider(int orientation, final int min, final int max)
    {
        this(orientation, min, max, 0);
    }

    public WayPointSlider(int orientation, final int min, final int max, final int value)
    {
        super(orientation, min, max, value);
        
        wayPoints = Collections.synchronizedList(new ArrayList<WayPointMarker>());
        snapListeners = new CopyOnWriteArrayList<WayPointSnapListener>();
    }
    
    public void addWayPointMarker(WayPointMarker wayPoint)
    {
        // The current marker is captured before sorting because the sort can move it; for example,
        // a current marker of value 50 at index 0 moves to index 1 when a marker of value 10 is
        // added.
        final WayPointMarker current = getCurrentWayPoint();
        wayPoints.add(wayPoint);
        sortWayPoints(wayPoints);
        if (current != null)
        {
            curWaypointIndex = wayPoints.indexOf(current);
        }
        repaint();
    }
    
    public void removeWayPointMarker(WayPointMarker wayPoint)
    {
        final WayPointMarker current = getCurrentWayPoint();
        wayPoints.remove(wayPoint);
        if (current != null)
        {
            final int index = wayPoints.indexOf(current);
            // If the removed marker was the current one, indexOf gives -1 and the snap is cleared.
            curWaypointIndex = (index < 0) ? null : Integer.valueOf(index);
        }
        repaint();
    }

    public void removeAllWayPointMarkers()
    {
        wayPoints.clear();
        curWaypointIndex = null;
        repaint();
    }
    
    public List<WayPointMarker> getWayPointMarkers()
    {
        return Collections.unmodifiableList(wayPoints);
    }
    
    public void addSnapListener(WayPointSnapListener listener)
    {
        snapListeners.add(listener);
    }
    
    public void removeSnapListener(WayPointSnapListener listener)
    {
        snapListeners.remove(listener);
    }

    public void removeAllSnapListener()
    {
        snapListeners.clear();
    }
    
    public WayPointMarker getCurrentWayPoint()
    {
        if (curWaypointIndex == null)
        {
            return null;
        }
        return wayPoints.get(curWaypointIndex);
    }
    
    protected Integer getCurrentWayPointIndex()
    {
        return curWaypointIndex;
    }

    protected void sortWayPoints(List<WayPointMarker> waypoints)
    {
        // Orders by ascending value, and List.sort is stable, so markers with equal values keep
        // their insertion order.
        waypoints.sort(Comparator.comparing(WayPointMarker::getValue));
    }
    
    protected void snapToWayPoint(WayPointMarker waypoint)
    {
        final int index = wayPoints.indexOf(waypoint);
        
        if (index < 0)
        {
            LOG.warning("Couldn't snap as invalid waypoint");
            return;
        }
        
        if (curWaypointIndex != null)
        {
            // The Integer is unboxed, so this compares values, and snapping to the marker that is
            // already current sends no events.
            if (curWaypointIndex == index)
            {
                return;
            }
            
            snapAwayFromCurrentWayPoint();
        }
        
        LOG.info("Snapping to waypoint at index = " + index);
        curWaypointIndex = index;
        setValue(waypoint.getValue());
        
        postSnappedToEvent(waypoint);
    }
    
    protected void snapAwayFromCurrentWayPoint()
    {
        
        LOG.info("Snapping away from waypoint at index = " + curWaypointIndex);
        // Called only while curWaypointIndex is non-null, since a null index would throw on
        // unboxing.
        final WayPointMarker lastWayPoint = wayPoints.get(curWaypointIndex);
        curWaypointIndex = null;
        
        postSnappedAwayEvent(lastWayPoint);
    }
    
    protected void postSnappedToEvent(WayPointMarker waypoint)
    {
        // The copy-on-write list lets a listener add or remove listeners during this loop without
        // a ConcurrentModificationException.
        for (WayPointSnapListener listener : snapListeners)
        {
            listener.snappedToWayPoint(waypoint);
        }
    }
    
    protected void postSnappedAwayEvent(WayPointMarker waypoint)
    {
        for (WayPointSnapListener listener : snapListeners)
        {
            listener.snappedAwayFromWayPoint(waypoint);
        }
    }
}

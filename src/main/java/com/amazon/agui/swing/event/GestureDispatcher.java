package com.amazon.agui.swing.event;

import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;
import com.sun.awt.event.MouseEvents;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

/**
 * The GestureDispatcher allows gestures to be differentiated from mouse events.&nbsp; 
 * Using the mouseClicked event, it maps the mouse button and click count to a 
 * gesture name and performs the matching Action of the source component.
 * <ul>
 *  <dd>
 *      Each component is associated with an ActionMap.&nbsp; This ActionMap 
 *      can be obtained from the component via <code>getActionMap()</code>
 *      <br><strong>This GestureDispatcher is interested in the following Action keys:</strong>
 *  <dd>
 *      ACTION_FLICK_NORTH
 *  <dd>
 *      ACTION_FLICK_SOUTH
 *  <dd>
 *      ACTION_FLICK_WEST
 *  <dd>
 *      ACTION_FLICK_EAST
 *  <dd>
 *      ACTION_TAP
 *  <dd>
 *      ACTION_DOUBLE_TAP
 *  <dd>
 *      ACTION_HOLD
 *  <dd>
 *      ACTION_2FINGER_TAP
 *  <dd>
 *      ACTION_SHRINK
 *  <dd>
 *      ACTION_GROW
 *  <dd>
 *      ACTION_RELEASE
 * </ul>
 *
 */
public class GestureDispatcher
implements MouseInputListener {

    private static final Log LOG = Log.getLogger(GestureDispatcher.class.getSimpleName());

    private static final LogMessage gestureRecognizedLog = new LogMessage(
            "GestureRecognized", new String[]{"gesture", "id", "source"});

    private static final LogMessage gestureNoActionLog = new LogMessage("GestureNoAction",
            new String[] { "gesture", "list" });

    // Buttons (Mouse Button numbers)
    public static final int BUTTON_TAP      =  1;
    /**
     * Buttons 2 to 9 stand for gestures, not physical buttons. BUTTON_TAP is 1, the same value as
     * MouseEvent.BUTTON1, which forwardEvent tracks.
     */
    public static final int BUTTON_TAP2     =  2;
    public static final int BUTTON_NORTH    =  3;
    public static final int BUTTON_SOUTH    =  4;
    public static final int BUTTON_WEST     =  5;
    public static final int BUTTON_EAST     =  6;
    public static final int BUTTON_SHRINK   =  7;
    public static final int BUTTON_GROW     =  8;
    public static final int BUTTON_HOLD     =  9;

    // Gesture FSM states
    private static final int STATE_IDLE     =  0;
    private static final int STATE_PRESSED  =  1;
    private static final int STATE_RELEASED =  2;

    /**
     * When null, forwardEvent does nothing, and a BUTTON_TAP press followed by its release
     * dispatches the release action.
     */
    private JComponent forwardToComponent;
    /**
     * Deepest component under the last BUTTON1 press. It receives the following BUTTON1 drags and
     * the release, and is cleared after that release.
     */
    private Component lastTouchedComponent;
    /**
     * Set by a BUTTON_TAP press when there is no forward target. Cleared by the matching release
     * or by any dispatched action, so a gesture action suppresses the release action.
     */
    private boolean releasePending = false;
    /**
     * IDLE, then PRESSED, then RELEASED. mouseClicked dispatches an action only in RELEASED and
     * always returns to IDLE.
     */
    private int gesturePhase = STATE_IDLE;

    public GestureDispatcher() {
        super();
    }

    public GestureDispatcher(JComponent forwardTo) {
        this();
        forwardToComponent = forwardTo;
    }

    public void setForwardToComponent(JComponent forwardTo) {
        forwardToComponent = forwardTo;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Ignore events that were already consumed
        if (e.isConsumed()) {
            return;
        }

        gesturePhase = STATE_PRESSED;

        if (Log.isDebugEnabled()) {
            LOG.debug("GestureDispatcher MousePressed - " +
                    "Source=" + e.getSource().getClass().getName() +
                    " Button="+e.getButton() + " Loc="+e.getPoint() +
                    " ForwardTo=" + forwardToComponent);
        }
        forwardEvent(e);

        if (forwardToComponent == null && e.getButton()== BUTTON_TAP) {
            // Without a forward target, remember the press so that the
            // release can be dispatched as a release action
            releasePending = true;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Ignore events that were already consumed
        if (e.isConsumed()) {
            return;
        }

        // If we're in press state, move to release state
        if (gesturePhase==STATE_PRESSED) {
            gesturePhase = STATE_RELEASED;
        }

        if (Log.isDebugEnabled()) {
            LOG.debug("GestureDispatcher MouseReleased - " +
                    "Source=" + e.getSource().getClass().getName() +
                    " Button="+e.getButton() + " Loc="+e.getPoint() +
                    " ForwardTo=" + forwardToComponent);
        }
        forwardEvent(e);

        if (forwardToComponent == null && releasePending && e.getButton()== BUTTON_TAP) {
            // Cleared before the ActionMap check, so a release on a component without actions does
            // not leave it pending.
            releasePending = false;

            // nothing to dispatch when the current component has no actions
            if (!(e.getSource() instanceof JComponent)) {
                return;
            }
            JComponent jc = (JComponent)e.getSource();
            ActionMap am = jc.getActionMap();
            if (am == null || am.size() == 0) {
                return;
            }

            dispatchAction(am, GestureEvent.ACTION_RELEASE, e);
        }
    } // mouseReleased


    @Override
    public void mouseClicked(MouseEvent e) {
        
        // Ignore events that were already consumed
        if (e.isConsumed()) {
            return;
        }

        // Sources that are not JComponents are forwarded as they are
        if (!(e.getSource() instanceof JComponent)) {
            forwardEvent(e);
            gesturePhase = STATE_IDLE;
            return;
        }

        if (Log.isDebugEnabled()) {
            LOG.debug("GestureDispatcher MouseClicked - " +
                    "Source=" + e.getSource().getClass().getName() +
                    " Button="+e.getButton() + " Loc="+e.getPoint() +
                    " ForwardTo=" + forwardToComponent);
            Container parent = ((Container)e.getSource()).getParent();
            String str = " !!!";
            while (parent != null) {
                LOG.debug(str + parent.getClass().getName() + "...");
                parent = parent.getParent();
                str = str + "!";
            }
        }

        // if the current component has no listeners
        // (ActionMap) for clicks, forward the mouse click so other
        // non-gesture-aware controls will work correctly
        JComponent jc = (JComponent)e.getSource();
        ActionMap am = jc.getActionMap();
        boolean forwarded = (am == null || am.size() == 0);
        if (forwarded) {
            forwardEvent(e);
        }

        String action = null;

        // A click count of 3 or more, or an unlisted button, leaves action null, so the click is
        // only forwarded.
        switch(e.getButton()) {

        case BUTTON_TAP:
            if (e.getClickCount()==1) {
                action = GestureEvent.ACTION_TAP;
            } else if (e.getClickCount()==2) {
                action = GestureEvent.ACTION_DOUBLE_TAP;
            }
            break;
        case BUTTON_SHRINK:
            action = GestureEvent.ACTION_SHRINK;
            break;
        case BUTTON_GROW:
            action = GestureEvent.ACTION_GROW;
            break;
        case BUTTON_TAP2:
            action = GestureEvent.ACTION_2FINGER_TAP;
            break;
        case BUTTON_NORTH:
            action = GestureEvent.ACTION_FLICK_NORTH;
            break;
        case BUTTON_SOUTH:
            action = GestureEvent.ACTION_FLICK_SOUTH;
            break;
        case BUTTON_WEST:
            action = GestureEvent.ACTION_FLICK_WEST;
            break;
        case BUTTON_EAST:
            action = GestureEvent.ACTION_FLICK_EAST;
            break;
        case BUTTON_HOLD:
            action = GestureEvent.ACTION_HOLD;
            break;
        }

        //dispatch the action...
        if ((gesturePhase!=STATE_RELEASED || !dispatchAction(am, action, e)) && !forwarded) {

            // Forward the click events to other listeners so
            // other GUI elements that are NOT gesture-aware
            // will still work as expected
            forwardEvent(e);
        }

        // Reset after every unconsumed click, so each gesture needs its own press and release.
        gesturePhase = STATE_IDLE;


    } // mouseClicked


    @Override
    public void mouseDragged(MouseEvent e) {
        forwardEvent(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        forwardEvent(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        forwardEvent(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        forwardEvent(e);
    }

    /**
     * Take action (if any) on the action keys already prepared...
     *
     * @param am - target component's action map
     * @param action - the action keys (as defined)
     * @param e - target component's mouse event
     *
     * @return true if an action was dispatched with the
     * event consumed.
     */
    private boolean dispatchAction(ActionMap am, String action, MouseEvent e) {
        // A null action or a key without an enabled Action returns false and leaves the event
        // unconsumed.
        if (action != null) {
            Object obj = am.get(action);
            if (obj != null && obj instanceof Action && ((Action)obj).isEnabled()) {
                if (Log.isDebugEnabled()) {
                    LOG.logInfo(gestureRecognizedLog, new String[] { action, "0x" + Integer.toHexString(hashCode()),
                        e.getSource().toString() }, null);
                }

                // Tell the last touched component that the pointer left it
                if (lastTouchedComponent != null) {
                    // The synthetic exit uses this event's coordinates unconverted.
                    // lastTouchedComponent is not cleared here.
                    lastTouchedComponent.dispatchEvent(MouseEvents.createMouseEvent(
                            lastTouchedComponent, MouseEvent.MOUSE_EXITED, e.getWhen(),
                            e.getModifiers(), e.getX(), e.getY(), e.getClickCount(),
                            e.isPopupTrigger(), e.getButton()));
                }

                releasePending = false;
                // Exceptions from the action are logged. The event is still consumed and true is
                // returned; Errors are not caught.
                try {
                    ((Action)obj).actionPerformed(new GestureEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, action, e.getWhen(), e.getModifiers(), e.getPoint()));
                } catch (Exception ex) {
                    LOG.logError(Log.DEFAULT_MESSAGE, null, "Error in actionPerformed", ex);
                }
                e.consume();

                return true;
            }
            else {
                if (Log.isDebugEnabled()) {
                    // Debug only: lists every key and value in the map to show why nothing was
                    // dispatched.
                    LOG.logInfo(Log.DEFAULT_MESSAGE, null, (obj != null) ? "recognized action not enabled" : "action not mapped");
                    StringBuffer sb = new StringBuffer();
                    Object[] keys = am.allKeys();
                    if (keys != null) {
                        for (int i=0;i<keys.length;i++) {
                            sb.append(keys[i]);
                            sb.append('=');
                            sb.append(am.get(keys[i]));
                            sb.append(',');
                        }
                    }
                    LOG.logInfo(gestureNoActionLog, new String[] { action, "[" + sb.toString() + "]"}, null);
                }
            }
        }
        return false;
    }

    /**
     * Forward the common mouse event to interested listeners...
     *
     * @param e - mouse event (any type)
     */
    private void forwardEvent(MouseEvent e) {
        // Without a forward target, events are neither forwarded nor tracked.
        if (forwardToComponent == null) {
            return;
        }

        // convert the location to this window's point
        Point source = e.getPoint();
        // Moves the point into the forward target's coordinates before searching it for the
        // deepest component.
        Point converted = SwingUtilities.convertPoint((Component) e.getSource(),
                source, forwardToComponent);

        // now, find the deepest component where the event should be dispatched
        Component destination = SwingUtilities.getDeepestComponentAt(forwardToComponent,
                converted.x, converted.y);

        // Points outside the forward target are dropped.
        if (destination == null) {
            return;
        }

        // Track mouse down so that the drag and up events
        // go to the same component.
        int id = e.getID();

        // A press on a different component first sends a MOUSE_EXITED to the previous one. Only
        // BUTTON1 presses replace the tracked component.
        if (id==MouseEvent.MOUSE_PRESSED){
            // notify the last component of an exit
            if (!destination.equals(lastTouchedComponent) && lastTouchedComponent != null) {
                lastTouchedComponent.dispatchEvent(MouseEvents.createMouseEvent(
                    lastTouchedComponent, MouseEvent.MOUSE_EXITED, e.getWhen(),
                    e.getModifiers(), e.getX(), e.getY(), e.getClickCount(),
                    e.isPopupTrigger(), e.getButton()));
            }

            // Only left mouse button presses are tracked...
            if (e.getButton() == MouseEvent.BUTTON1) {
                lastTouchedComponent = destination;
            }
        } else if (id==MouseEvent.MOUSE_DRAGGED || id==MouseEvent.MOUSE_RELEASED){
            // if we're (still) in a press state, forward this event to the one
            // that was touched (last) to avoid any confusion on the other side
            if (lastTouchedComponent != null &&
                    e.getButton() == MouseEvent.BUTTON1) {
                // BUTTON1 drags and releases go to the pressed component even after the pointer
                // leaves it.
                destination = lastTouchedComponent;
            }
        }

        // dispatch event...
        converted = SwingUtilities.convertPoint(forwardToComponent, converted, destination);
        destination.dispatchEvent(MouseEvents.createMouseEvent(
                destination, e.getID(), e.getWhen(),
                e.getModifiers(), converted.x, converted.y,
                e.getClickCount(), e.isPopupTrigger(), e.getButton()));

        // Cleared only after dispatching, so the release itself still reaches the tracked
        // component.
        if (id == MouseEvent.MOUSE_RELEASED && e.getButton() == MouseEvent.BUTTON1) {
            lastTouchedComponent = null;
        }
    }

} // GestureDispatcher

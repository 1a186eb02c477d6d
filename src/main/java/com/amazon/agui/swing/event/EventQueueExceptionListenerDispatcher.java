package com.amazon.agui.swing.event;

import com.amazon.ebook.util.log.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Notifies the subscribed listeners of Throwables.
 */
public class EventQueueExceptionListenerDispatcher {
    private static final Log LOG = Log.getLogger(EventQueueExceptionListenerDispatcher.class
            .getSimpleName());

    /**
     * Synchronized so listeners can be added or removed from any thread. Duplicates are kept, so a
     * listener added twice is notified twice, and each remove call drops one copy.
     */
    private final List listeners = Collections
            .synchronizedList(new LinkedList());

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class HOLDER {

        private static final EventQueueExceptionListenerDispatcher instance = new EventQueueExceptionListenerDispatcher();
    }

    private EventQueueExceptionListenerDispatcher() {
        super();
    }

    public static EventQueueExceptionListenerDispatcher getInstance() {
        return HOLDER.instance;
    }

    /**
     * Adds the listener (If Listener is not null)
     * 
     * @param listener
     */
    public void addEventQueueExceptionListener(EventQueueExceptionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the listener (If listener is not null)
     * 
     * @param listener
     */
    public void removeEventQueueExceptionListener(EventQueueExceptionListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Dispatches the given throwable to any listener that has been subscribed.
     * 
     * @param t
     *            - throwable that will be dispatched to any listener
     * @return <code>true</code> if at least one listener was notified without throwing, false otherwise
     */
    boolean notifyListeners(Throwable t) {
        boolean bHandled = false;
        // Iterating over a snapshot lets a listener add or remove listeners while being notified
        // without a ConcurrentModificationException.
        Object[] listenerArray = listeners.toArray();
        for (int i = 0; i < listenerArray.length; i++) {
            try {
                ((EventQueueExceptionListener) listenerArray[i])
                        .exceptionThrown(t);
                bHandled = true;
            }
            catch (Throwable throwable) {
                // A failing listener is logged, does not count as handling the Throwable, and does
                // not stop the rest.
                LOG.logError(Log.DEFAULT_MESSAGE, null, null, throwable);
            }
        }
        return bHandled;
    }
}

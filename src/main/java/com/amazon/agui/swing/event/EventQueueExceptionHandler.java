package com.amazon.agui.swing.event;

import com.amazon.ebook.util.log.Log;

/*
 * Passes event queue Throwables to the registered listeners and logs them
 * when no listener took them.
 */
public class EventQueueExceptionHandler {
    private static final Log LOG = Log.getLogger(EventQueueExceptionHandler.class
            .getSimpleName());

    public void handle(Throwable t) {
        EventQueueExceptionListenerDispatcher dispatcher = EventQueueExceptionListenerDispatcher
                .getInstance();
        // Logging is only the fallback: it runs when no listener is registered or every listener
        // threw.
        if (!dispatcher.notifyListeners(t)) {
            LOG.logError(Log.DEFAULT_MESSAGE, null, null, t);
        }
    }

}

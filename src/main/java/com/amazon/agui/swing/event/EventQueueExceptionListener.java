package com.amazon.agui.swing.event;

/**
 * EventQueueExceptionListeners are notified of the Throwables passed to
 * {@link EventQueueExceptionHandler#handle(Throwable)}.
 */

public interface EventQueueExceptionListener {

    /**
     * Anything thrown here is logged by the dispatcher and does not stop the other listeners.
     */
    public void exceptionThrown(Throwable t);

}

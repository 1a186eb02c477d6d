/*
 * Tests how exceptions from the event thread reach the EventQueueExceptionListeners registered
 * with the singleton EventQueueExceptionListenerDispatcher, and when EventQueueExceptionHandler
 * writes them to System.err. Every listener added is removed in a finally block, because the
 * dispatcher is shared by every test in the run. The first test throws from a real event-thread
 * task. The second calls handle directly with System.err redirected into a buffer, and counts what
 * was logged.
 */
package com.amazon.agui.swing.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class EventQueueExceptionHandlerTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /** Throws on the event thread, then waits until the thread has handed the exception on. */
    private static void throwOnEventThread(final RuntimeException e) throws Exception {
        SwingUtilities.invokeLater(() -> {
            // The lambda throws the given exception itself, so it escapes the event-thread task
            // rather than being caught here.
            throw e;
        });
        Host.onEdt(() -> null);
    }

    @Test
    public void anExceptionOnTheEventThreadReachesTheListeners() throws Exception {
        // Synchronized, since the listener adds from the event thread while the test thread reads
        // it afterwards.
        final List<Throwable> got = Collections.synchronizedList(new ArrayList<Throwable>());
        EventQueueExceptionListener listener = t -> got.add(t);
        EventQueueExceptionListenerDispatcher.getInstance().addEventQueueExceptionListener(listener);
        RuntimeException boom = new IllegalStateException("boom");
        try {
            throwOnEventThread(boom);
        } finally {
            EventQueueExceptionListenerDispatcher.getInstance().removeEventQueueExceptionListener(listener);
        }
        // Exactly one entry, and the very instance thrown.
        assertEquals(Collections.singletonList(boom), got);
    }

    @Test
    public void anExceptionIsLoggedOnlyWhenNoListenerHandlesIt() throws Exception {
        final List<Throwable> got = Collections.synchronizedList(new ArrayList<Throwable>());
        EventQueueExceptionListener failing = t -> {
            throw new IllegalArgumentException("listener failed");
        };
        EventQueueExceptionListener handling = t -> got.add(t);
        EventQueueExceptionListenerDispatcher dispatcher = EventQueueExceptionListenerDispatcher.getInstance();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // Autoflush is on, so every line printed is in the buffer before err.toString reads it.
        System.setErr(new PrintStream(err, true));
        try {
            dispatcher.addEventQueueExceptionListener(failing);
            // Only the failing listener is registered, so "first" counts as unhandled and is
            // logged, along with the listener's own failure.
            new EventQueueExceptionHandler().handle(new IllegalStateException("first"));
            dispatcher.addEventQueueExceptionListener(handling);
            // The handling listener takes "second", so it is not logged, but the failing listener
            // still throws and that failure is logged.
            new EventQueueExceptionHandler().handle(new IllegalStateException("second"));
            dispatcher.removeEventQueueExceptionListener(handling);
            dispatcher.removeEventQueueExceptionListener(failing);
            // With no listeners at all, "third" is logged, with no listener failure.
            new EventQueueExceptionHandler().handle(new IllegalStateException("third"));
        } finally {
            System.setErr(stderr);
            // Repeated here so the shared dispatcher loses both listeners even if an earlier step
            // threw.
            dispatcher.removeEventQueueExceptionListener(handling);
            dispatcher.removeEventQueueExceptionListener(failing);
        }
        String log = err.toString();
        assertTrue(log, log.contains("first") && !log.contains("second") && log.contains("third"));
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one counts the
        // matches: two, one each from "first" and "second".
        assertEquals(2, log.split("listener failed", -1).length - 1);
        // "second" is the only exception raised while the handling listener was registered.
        assertEquals("[java.lang.IllegalStateException: second]", got.toString());
    }
}

/*
 * Stand-in for the device runtime's com.amazon.ebook.util.log.Log: a named logger that prints
 * to System.err. Debug output (debug(...), i(...), f(...)) is off unless the system property
 * "device.log.debug" is "true".
 */
package com.amazon.ebook.util.log;

public class Log {

    /** The level given to log(...) for errors. */
    public static final String ERROR = "ERROR";

    /** A message for anything that has no message of its own. */
    public static final LogMessage DEFAULT_MESSAGE = new LogMessage("Message");

    /** A message for an exception. */
    public static final LogMessage fuv = new LogMessage("Exception");

    private static final String WARNING = "WARNING";
    private static final String INFO = "INFO";
    private static final String DEBUG = "DEBUG";

    private final String name;

    private Log(String name) {
        this.name = name;
    }

    public static Log getLogger(String name) {
        return new Log(name);
    }

    public static Log getLog(String name) {
        return getLogger(name);
    }

    public static Log tm(String name) {
        return getLogger(name);
    }

    public static Log uf(String name) {
        return getLogger(name);
    }

    public static boolean isDebugEnabled() {
        return Boolean.getBoolean("device.log.debug");
    }

    public static boolean baL() {
        return isDebugEnabled();
    }

    public static boolean beF() {
        return isDebugEnabled();
    }

    // Structured messages: a = error, b = warning, c = info, i and f = debug.

    public void a(LogMessage message) {
        print(ERROR, message, null, null, null);
    }

    public void a(LogMessage message, String text) {
        print(ERROR, message, null, text, null);
    }

    public void a(LogMessage message, String[] values, String text) {
        print(ERROR, message, values, text, null);
    }

    public void b(LogMessage message) {
        print(WARNING, message, null, null, null);
    }

    public void b(LogMessage message, String[] values, String text) {
        print(WARNING, message, values, text, null);
    }

    public void b(LogMessage message, Object value, String text, Throwable t) {
        print(WARNING, message, value == null ? null : new Object[] { value }, text, t);
    }

    public void c(LogMessage message, String[] values, String text) {
        print(INFO, message, values, text, null);
    }

    public void i(LogMessage message, String[] values, String text) {
        i(message, values, (Object) text);
    }

    public void i(LogMessage message, String[] values, Object detail) {
        if (isDebugEnabled()) {
            print(DEBUG, message, values, detail, null);
        }
    }

    public void f(LogMessage message, String[] values, String text, Throwable t) {
        if (isDebugEnabled()) {
            print(DEBUG, message, values, text, t);
        }
    }

    public void logInfo(LogMessage message, String[] values, String text) {
        print(INFO, message, values, text, null);
    }

    public void logError(LogMessage message, String[] values, String text, Throwable t) {
        print(ERROR, message, values, text, t);
    }

    public void log(String level, LogMessage message, String text, Throwable t) {
        print(level, message, null, text, t);
    }

    // Plain text.

    public void debug(String text) {
        debug(text, null);
    }

    public void debug(String text, Throwable t) {
        if (isDebugEnabled()) {
            print(DEBUG, null, null, text, t);
        }
    }

    public void info(String text) {
        print(INFO, null, null, text, null);
    }

    public void warning(String text) {
        print(WARNING, null, null, text, null);
    }

    public void error(String text) {
        error(text, null);
    }

    public void error(String text, Throwable t) {
        print(ERROR, null, null, text, t);
    }

    /** One line "LEVEL [logger] message: arg=value, ...: text", then the stack trace if any. */
    private void print(String level, LogMessage message, Object[] values, Object text, Throwable t) {
        StringBuffer sb = new StringBuffer();
        sb.append(level).append(" [").append(name).append(']');
        if (message != null) {
            sb.append(' ').append(message.format(values));
        }
        if (text != null) {
            sb.append(message != null ? ": " : " ").append(text);
        }
        synchronized (System.err) {
            System.err.println(sb);
            if (t != null) {
                t.printStackTrace();
            }
        }
    }
}

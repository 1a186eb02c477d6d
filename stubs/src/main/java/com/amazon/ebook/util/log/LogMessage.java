/*
 * Stand-in for the device runtime's com.amazon.ebook.util.log.LogMessage: a named log message
 * with named argument slots; Log pairs the names with the values it is given.
 */
package com.amazon.ebook.util.log;

public class LogMessage {

    final String name;
    final String[] argNames;

    public LogMessage(String name) {
        this(name, null);
    }

    public LogMessage(String name, String[] argNames) {
        this.name = name;
        this.argNames = argNames;
    }

    /** "name: arg=value, ...": values beyond the named slots are shown alone. */
    String format(Object[] values) {
        StringBuffer sb = new StringBuffer(name);
        if (values != null && values.length > 0) {
            sb.append(':');
            for (int i = 0; i < values.length; i++) {
                sb.append(i == 0 ? " " : ", ");
                if (argNames != null && i < argNames.length) {
                    sb.append(argNames[i]).append('=');
                }
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }
}

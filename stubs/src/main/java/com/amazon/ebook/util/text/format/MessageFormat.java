/*
 * Stand-in for the device runtime's com.amazon.ebook.util.text.format.MessageFormat: the JDK's
 * java.text.MessageFormat under the device's name.
 */
package com.amazon.ebook.util.text.format;

public class MessageFormat extends java.text.MessageFormat {

    public MessageFormat(String pattern) {
        super(pattern);
    }
}

/*
 * Stand-in for the device runtime's com.amazon.ebook.util.input.KindleInputMethod: the device
 * input method. There is none here, so a refresh request is only logged (at debug level).
 */
package com.amazon.ebook.util.input;

import sun.awt.im.InputMethodContext;

import com.amazon.ebook.util.log.Log;

public class KindleInputMethod {

    private static final Log LOG = Log.getLogger("KindleInputMethod");

    /** Refreshes the input method context of a window that became active. */
    public static void refreshInputMethodContext(InputMethodContext context) {
        if (Log.isDebugEnabled()) {
            LOG.debug("refreshInputMethodContext " + context);
        }
    }
}

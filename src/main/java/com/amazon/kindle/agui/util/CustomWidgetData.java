/*
 * Declares one getter that returns a widget's custom data as a HashMap.
 */
package com.amazon.kindle.agui.util;

import java.util.HashMap;

public interface CustomWidgetData {
	HashMap getCustomData();
}

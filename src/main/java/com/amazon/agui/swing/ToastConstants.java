/*
 * Holds shared constant values for toast messages: an application id, a line limit and two
 * component names.
 */
package com.amazon.agui.swing;

public class ToastConstants
{
	public static final String APP_ID = "persistant.app";
	public static final int MAX_LINES = 3;
	public static final String MESSAGE = "Message";
	public static final String CLOSE_BUTTON = "CloseButton";

}

/*
 * Wraps a KeyEvent and exposes only its key code and event id, which the dispatcher compares
 * against these constants.
 */
package com.amazon.agui.swing.event;

import java.awt.event.KeyEvent;

public class WhisperTouchEvent {

	public static final int VK_TURN_PAGE = 0x22;
	public static final int VK_TURN_PAGE_BACK = 0x21;
	private KeyEvent keyEvent = null;
	public static final int KEY_PRESSED = 401;
	public static final int KEY_RELEASED = 402;

	public WhisperTouchEvent(KeyEvent e)
	{
		super();
		keyEvent = e;
	}

	public int getKeyCode()
	{
		return keyEvent.getKeyCode();
	}

	public int getID()
	{
		return keyEvent.getID();
	}
}

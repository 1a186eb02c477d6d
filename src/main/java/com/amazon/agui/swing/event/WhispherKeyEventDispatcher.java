package com.amazon.agui.swing.event;

/**
 * Only the most recently subscribed implementation receives page turn press and release events.
 */
public interface WhispherKeyEventDispatcher {
	
	/**
	 * Dispatches the event
	 * @param e the WhisperTouch event
	 */
	public void dispatchKeyEvent(WhisperTouchEvent e);

}

/*
 * Routes page-turn key presses and releases from the AWT keyboard focus manager to the most
 * recently subscribed listener, with one subscription per frame. Only getinstance registers the
 * shared dispatcher with the current KeyboardFocusManager; the public constructor does not.
 * Subscribing pushes the listener onto a stack and maps the frame to it. Unsubscribing by frame
 * removes it from both, so the listener beneath becomes active again.
 */
package com.amazon.agui.swing.event;

import com.amazon.agui.swing.KindleFrameFactory;
import com.amazon.ebook.util.log.Log;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.swing.JFrame;

/**
 * A System-wide KeyEventDispatcher
 *
 */
public class GlobalKeyEventDispatcher implements KeyEventDispatcher{
	private final Log LOG = Log.getLogger(GlobalKeyEventDispatcher.class.getSimpleName());

	private Stack dispatcherStack;
	private Map subscriptions;
	private static GlobalKeyEventDispatcher instance = null;

	/**
	 * Lazily creates the shared instance on first call; synchronized so that concurrent first
	 * calls create and register only one dispatcher.
	 */
	public static synchronized GlobalKeyEventDispatcher getinstance() {
		if(instance==null) {
			instance = new GlobalKeyEventDispatcher();
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(instance);
		}
		return instance;
	}

	public GlobalKeyEventDispatcher() {
		super();
		dispatcherStack = new Stack();
		subscriptions = new HashMap();
	}

	/**
	 * Only one KeyEventListner active per JFrame will be allowed
	 */
	public void addKeyEventListner(JFrame jFrame,WhispherKeyEventDispatcher listner) {
		// A frame that is already mapped is rejected, and its existing listener is kept rather
		// than replaced.
		if((WhispherKeyEventDispatcher)subscriptions.get(jFrame)!=null) {
			LOG.error("Duplicate subscription for the same window");
			return ;
		}
		LOG.info("Subscribing listener to whispertouch events"+KindleFrameFactory.getWindowParameter(jFrame, "ID"));
		dispatcherStack.push(listner);
		subscriptions.put(jFrame, listner);
	}

	/**
	 * remove the listner from the dispacher for the given JFrame
	 */
	public void removeKeyEventListner(JFrame jFrame) {
		Object tmpListner = subscriptions.get(jFrame);
		if(tmpListner!=null) {
			LOG.info("Unsubscribing listener from whispertouch events"+KindleFrameFactory.getWindowParameter(jFrame, "ID"));
			// Stack.remove drops the listener wherever it sits, not only from the top.
			dispatcherStack.remove(tmpListner);
			subscriptions.remove(jFrame);
		}
	}

	/**
	 * Dispatches page turn key press/release events only to the listener registered last
	 * and reports them as handled.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		WhisperTouchEvent event = new WhisperTouchEvent(e);
		if(event.getID() != WhisperTouchEvent.KEY_PRESSED &&
				event.getID() != WhisperTouchEvent.KEY_RELEASED) {
			return false;
		}
		switch(event.getKeyCode()) {
		case WhisperTouchEvent.VK_TURN_PAGE_BACK:
		case WhisperTouchEvent.VK_TURN_PAGE:
			LOG.info("Receiving WhisperTouch key event");
			if(!dispatcherStack.empty()) {
				WhispherKeyEventDispatcher listner = (WhispherKeyEventDispatcher)dispatcherStack.peek();
				if(listner != null){
					listner.dispatchKeyEvent(event);
				}
			}else{
				LOG.error("Listener stack is empty, no listener to dispatch event to");
			}
			// Returning true stops further dispatch of page turn keys, even when the stack was
			// empty and no listener got them.
			return true;
		default:
			return false;
		}
	}
}

/*
 * Tests GlobalKeyEventDispatcher, a singleton KeyEventDispatcher that hands page-up and page-down
 * presses and releases to a listener registered per frame. The expected log shows the following
 * behaviour. A page key on the root frame went to the other frame's listener while it was
 * registered, and never to the frame's own KeyListener. A second listener for the same frame left
 * the first one in place. Other keys pass through normally, and page keys are swallowed once no
 * listener remains. The @After step takes the dispatcher out of the focus manager again.
 */
package com.amazon.agui.swing.event;

import static org.junit.Assert.assertEquals;

import example.Host;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

public class GlobalKeyEventDispatcherTest {

    /** The dispatcher swallows page keys for every window, so it is taken out again. */
    @After
    public void unregister() throws Exception {
        Host.onEdt(() -> {
            KeyboardFocusManager.getCurrentKeyboardFocusManager()
                    .removeKeyEventDispatcher(GlobalKeyEventDispatcher.getinstance());
            return null;
        });
    }

    /**
     * Both events go through the keyboard focus manager's dispatchers before reaching the frame,
     * so each page key yields a press, 401, and a release, 402.
     */
    private static void press(JFrame frame, int key) {
        frame.dispatchEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        frame.dispatchEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void pageKeysReachTheNewestFramesListenerAsWhisperTouchEvents() throws Exception {
        // Host.setUp also returns the frame used as the root here.
        final JFrame root = Host.setUp();
        final List<String> log = new ArrayList<String>();
        Host.onEdt(() -> {
            KeyAdapter frameKeys = new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    log.add("frame " + e.getKeyCode());
                }
            };
            root.addKeyListener(frameKeys);
            JFrame other = new JFrame();
            GlobalKeyEventDispatcher dispatcher = GlobalKeyEventDispatcher.getinstance();
            dispatcher.addKeyEventListner(root, e -> log.add("root " + e.getID() + ":" + e.getKeyCode()));
            // Never logged, because the first listener registered for root stays in place.
            dispatcher.addKeyEventListner(root, e -> log.add("second listener of root"));
            dispatcher.addKeyEventListner(other, e -> log.add("other " + e.getID() + ":" + e.getKeyCode()));
            try {
                // While the other frame has a listener, PAGE_DOWN (34) on root reaches only that
                // listener.
                press(root, KeyEvent.VK_PAGE_DOWN);
                dispatcher.removeKeyEventListner(other);
                // PAGE_UP (33) now reaches root's first listener; VK_A (65) reaches the frame's
                // own KeyListener.
                press(root, KeyEvent.VK_PAGE_UP);
                press(root, KeyEvent.VK_A);
                dispatcher.removeKeyEventListner(root);
                // With no listener left, this page key is swallowed, and even the frame's
                // KeyListener logs nothing.
                press(root, KeyEvent.VK_PAGE_DOWN);
            } finally {
                dispatcher.removeKeyEventListner(root);
                dispatcher.removeKeyEventListner(other);
                root.removeKeyListener(frameKeys);
            }
            return null;
        });
        assertEquals("[other 401:34, other 402:34, root 401:33, root 402:33, frame 65]", log.toString());
    }
}

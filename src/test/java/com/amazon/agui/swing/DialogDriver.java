package com.amazon.agui.swing;

import static org.junit.Assert.fail;

import example.Host;
import example.ToolkitExample;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * What the dialog and menu tests do as the user of the example's host: find the shown dialog, tap
 * on it, type, press back; and close what a test left open.
 */
final class DialogDriver {

    static final String APP = ToolkitExample.APP_ID;

    /** The showing frame whose title names the given window id (its A: parameter), waited for. */
    static JFrame shownFrame(final String windowId) throws Exception {
        for (int i = 0; i < 100; i++) {
            JFrame frame = Host.onEdt(() -> {
                for (Frame f : Frame.getFrames()) {
                    if (f.isShowing() && ("_" + f.getTitle() + "_").contains("_A:" + windowId + "_")) {
                        return (JFrame) f;
                    }
                }
                return null;
            });
            if (frame != null) {
                return frame;
            }
            Thread.sleep(50);
        }
        fail("no " + windowId + " shown");
        return null;
    }

    /** The dialog shown in the frame of the given window id. */
    static KDialog shownDialog(String windowId) throws Exception {
        return (KDialog) shownFrame(windowId).getContentPane().getComponent(0);
    }

    /** A control of the root frame to anchor to: the first in its middle, or the first button at its bottom. */
    static Component rootControl(String where) throws Exception {
        Container content = Host.setUp().getContentPane();
        return ((Container) ((BorderLayout) content.getLayout()).getLayoutComponent(where)).getComponent(0);
    }

    static Rectangle onScreen(Component c) throws Exception {
        return Host.onEdt(() -> new Rectangle(c.getLocationOnScreen(), c.getSize()));
    }

    /** A tap on the shown window at the centre of the component, as the window receives it. */
    static void tap(Component c) throws Exception {
        Point p = Host.onEdt(() -> SwingUtilities.convertPoint(c, c.getWidth() / 2, c.getHeight() / 2,
                SwingUtilities.getWindowAncestor(c)));
        Host.tap(SwingUtilities.getWindowAncestor(c), p.x, p.y);
    }

    /** The back key: the window manager closes the window. */
    static void pressBack(Window window) throws Exception {
        Host.onEdt(() -> {
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            return null;
        });
    }

    static void type(Component c, String text) throws Exception {
        Host.onEdt(() -> {
            WidgetDriver.type(c, text);
            return null;
        });
    }

    /** Runs a blocking call on its own thread. */
    static <T> FutureTask<T> inBackground(Callable<T> call) {
        FutureTask<T> task = new FutureTask<T>(call);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    /** An action with the given name that adds its name to the log when run. */
    static AbstractAction action(final String name, final List<String> log) {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                log.add(name);
            }
        };
    }

    /** What the toolkit logs while the task runs. */
    static String logOf(Callable<?> task) throws Exception {
        PrintStream saved = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            task.call();
        } finally {
            System.setErr(saved);
        }
        return out.toString();
    }

    /** Closes every dialog window, and detaches anchored dialogs from the root frame's controls. */
    static void closeDialogs() throws Exception {
        final Component[] controls = {rootControl(BorderLayout.CENTER), rootControl(BorderLayout.SOUTH)};
        Host.onEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isDisplayable() && f.getTitle().startsWith("L:D_")) {
                    f.dispose();
                }
            }
            for (Component control : controls) {
                for (ComponentListener l : control.getComponentListeners()) {
                    if (l instanceof AnchoredDialog) {
                        control.removeComponentListener(l);
                    }
                }
            }
            return null;
        });
    }
}

package com.amazon.agui.swing;

import static org.junit.Assert.fail;

import example.Host;
import example.ToolkitExample;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.RepaintManager;

/**
 * What the widget tests do as the user of the example's host: show a widget in a frame from
 * KindleFrameFactory, type, press and drag on it, and close the frames afterwards.
 */
public final class WidgetDriver {

    private static final List<JFrame> frames = new ArrayList<JFrame>();

    /** Shows the widget in a new dialog frame of the example's app, laid out at its preferred size. */
    public static <T extends JComponent> T show(final T widget) throws Exception {
        Host.onEdt(() -> {
            JFrame frame = KindleFrameFactory.createKindleDialogFrame(ToolkitExample.APP_ID, false, false, null);
            frame.getContentPane().setLayout(new FlowLayout());
            frame.getContentPane().add(widget);
            frame.setBounds(0, 0, 600, 400);
            frame.setVisible(true);
            frames.add(frame);
            return null;
        });
        waitFor(() -> widget.isShowing() && widget.getWidth() > 0);
        return widget;
    }

    /** Disposes the frames shown by show. */
    public static void closeAll() throws Exception {
        Host.onEdt(() -> {
            for (JFrame frame : frames) {
                frame.dispose();
            }
            frames.clear();
            return null;
        });
    }

    /** Waits up to three seconds for the condition, checked on the event thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            if (Host.onEdt(condition)) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met");
    }

    /** Typed characters, as the keyboard delivers them to the component (on the event thread). */
    public static void type(Component c, String text) {
        for (int i = 0; i < text.length(); i++) {
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, text.charAt(i)));
        }
    }

    /** A key press (on the event thread). */
    public static void press(Component c, int keyCode) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode,
                KeyEvent.CHAR_UNDEFINED));
    }

    /** A button-1 mouse event of the given id at (x, y) (on the event thread). */
    public static void mouse(Component c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_RELEASED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                MouseEvent.BUTTON1));
    }

    /** True if a repaint of the component is pending (on the event thread). */
    public static boolean repaintPending(JComponent c) {
        return !RepaintManager.currentManager(c).getDirtyRegion(c).isEmpty();
    }

    /** The first component under root of the given type whose name, or button text, is key. */
    public static <T extends Component> T find(Container root, Class<T> type, String key) {
        for (int i = 0; i < root.getComponentCount(); i++) {
            Component c = root.getComponent(i);
            String text = c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
            if (type.isInstance(c) && (key == null || key.equals(c.getName()) || key.equals(text))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

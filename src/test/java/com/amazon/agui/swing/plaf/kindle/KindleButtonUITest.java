/*
 * Drives a real button placed in the root frame's centre container through taps and synthetic
 * mouse events, and checks how the installed button UI lays it out, paints it, arms it and fires
 * it. show adds the button and records it in the button field so that removeButton can take it out
 * after each test. fired counts every action event, and dispatch sends one mouse event on the
 * event thread. Each assertion reads the count and the model's armed and pressed flags after a
 * given step, so the order of presses and releases sent is what the tests describe.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleButtonUITest {

    private JButton button;
    /**
     * The listener increments this on the event thread while the test thread reads it; JUnit makes
     * a new instance per test, so each test starts from zero.
     */
    private final AtomicInteger fired = new AtomicInteger();

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void removeButton() throws Exception {
        // Removing and revalidating keeps one test's button from sharing the container's layout
        // with the next.
        Host.onEdt(() -> {
            Container parent = button.getParent();
            parent.remove(button);
            parent.validate();
            return null;
        });
    }

    /** A button shown among the root frame's controls, counting its actions. */
    private JButton show(String text) throws Exception {
        button = Host.onEdt(() -> {
            JButton b = new JButton(text);
            b.addActionListener(e -> fired.incrementAndGet());
            // The content pane of what Host.setUp returns uses a BorderLayout, and its CENTER
            // component is taken as the container the button joins.
            Container controls = (Container) ((BorderLayout) Host.setUp().getContentPane().getLayout())
                    .getLayoutComponent(BorderLayout.CENTER);
            controls.add(b);
            controls.validate();
            return b;
        });
        return button;
    }

    private static void dispatch(Component c, int id, int button) throws Exception {
        Host.onEdt(() -> {
            // The button-1 down mask is set only for a press of button 1; every other event
            // carries no modifiers, at point (5, 5) with a click count of 1.
            c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
                    id == MouseEvent.MOUSE_PRESSED && button == 1 ? InputEvent.BUTTON1_DOWN_MASK : 0, 5, 5, 1, false, button));
            return null;
        });
    }

    @Test
    public void aLongLabelTakesTwoCutLinesAndAPressInvertsArmsAndFiresOnReleaseOrDisarmsAfterASecond()
            throws Exception {
        JButton b = show("Archive every book of this collection at once");
        Host.onEdt(() -> {
            // Limiting the label to 6 columns forces the long text onto more than one line, and
            // the preferred height must come out at exactly two font lines plus the top and bottom
            // insets.
            b.putClientProperty(KindleSwingUtilities.MAX_COLUMNS, 6);
            FontMetrics fm = b.getFontMetrics(b.getFont());
            Insets insets = b.getInsets();
            assertEquals(2 * fm.getHeight() + insets.top + insets.bottom, b.getPreferredSize().height);
            b.setSize(b.getPreferredSize());
            Host.paint(b);
            // Painting at that size must mark the button with IS_TRUNCATED, since the text does
            // not fit in two lines.
            assertEquals(Boolean.TRUE, b.getClientProperty(KindleSwingUtilities.IS_TRUNCATED));
            return null;
        });

        Host.tap(b);
        // A full tap fires once and leaves the model neither armed nor pressed.
        assertEquals(1, fired.get());
        assertFalse(b.getModel().isArmed() || b.getModel().isPressed());

        int foreground = b.getForeground().getRGB();
        int before = Host.onEdt(() -> Host.pixels(Host.paint(b), foreground));
        dispatch(b, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
        assertTrue(b.getModel().isArmed() && b.getModel().isPressed());
        BufferedImage pressed = Host.onEdt(() -> Host.paint(b));
        // A press with no release must add foreground pixels covering more than a third of the
        // button; for a 120 by 40 button that is over 1600 more than before.
        assertTrue(Host.pixels(pressed, foreground) > before + pressed.getWidth() * pressed.getHeight() / 3);

        // Polls for up to 4 seconds, 40 times 100 ms, for the armed press to clear on its own
        // without a release.
        for (int i = 0; i < 40 && b.getModel().isArmed(); i++) {
            Thread.sleep(100);
        }
        assertFalse(b.getModel().isArmed() || b.getModel().isPressed());
        // Disarming by timeout must fire no action, so the count stays at the one from the earlier
        // tap.
        assertEquals(1, fired.get());
    }

    @Test
    public void multiClicksFlicksAndDisabledButtonsFireNothing() throws Exception {
        JButton b = show("OK");
        // With a 5000 ms threshold, the second tap arrives inside the window and must not fire
        // again.
        b.setMultiClickThreshhold(5000);
        Host.tap(b);
        Host.tap(b);
        assertEquals("the second tap of a double tap", 1, fired.get());

        // A zero threshold stops the next press from being merged with earlier taps.
        b.setMultiClickThreshhold(0);
        dispatch(b, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
        // A press from button 3 while button 1 is held is the flick, and it must clear both the
        // armed and pressed flags.
        dispatch(b, MouseEvent.MOUSE_PRESSED, 3);
        assertFalse("a flick disarms", b.getModel().isArmed() || b.getModel().isPressed());
        dispatch(b, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1);
        // Once the flick has disarmed the button, the release that follows fires nothing, and the
        // count stays at 1.
        assertEquals("the release that ends a flick", 1, fired.get());

        b.setEnabled(false);
        dispatch(b, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
        // A disabled button must neither arm on a press nor fire on a tap.
        assertFalse(b.getModel().isArmed());
        Host.tap(b);
        assertEquals(1, fired.get());
    }
}

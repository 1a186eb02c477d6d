/*
 * Tests KindleSwingUtilities helpers. createButton pairs a primary action with a close action;
 * tapButton shows the made button among the host frame's controls, taps it and removes it.
 * recorder actions log the thread they ran on and count down a latch. The second test covers label
 * layout by component orientation, point and pixel conversion, progress bar length, and swapping a
 * PixelFont for a compatible face when an AppContext flag is set.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import sun.awt.AppContext;

public class KindleSwingUtilitiesTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    private static Action recorder(String name, List<String> log, CountDownLatch done) {
        // Logs its name with the thread it ran on and counts the latch down, so a test can check
        // the order of actions and also wait for pooled work.
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                log.add(name + (SwingUtilities.isEventDispatchThread() ? " on the event thread" : " on a pool thread"));
                done.countDown();
            }
        };
    }

    /** A tap on a button made by createButton, shown among the root frame's controls. */
    private static void tapButton(Action primary, Action close, boolean inPool) throws Exception {
        AbstractButton button = Host.onEdt(() -> {
            // The third argument sets where the primary action runs: on the event thread for
            // false, in the pool for true, as the log checks show.
            AbstractButton b = KindleSwingUtilities.createButton(primary, close, inPool);
            Container controls = (Container) ((BorderLayout) Host.setUp().getContentPane().getLayout())
                    .getLayoutComponent(BorderLayout.CENTER);
            controls.add(b);
            controls.validate();
            return b;
        });
        // The button's text is the primary action's NAME.
        assertEquals(primary.getValue(Action.NAME), button.getText());
        Host.tap(button);
        // Removing the button after the tap leaves the controls container as it was for the next
        // call.
        Host.onEdt(() -> {
            Container parent = button.getParent();
            parent.remove(button);
            parent.validate();
            return null;
        });
    }

    @Test
    public void aDialogButtonClosesFirstThenActsOnTheEventThreadOrInThePool() throws Exception {
        // A copy-on-write list, because the pooled action adds to it from another thread while the
        // test thread reads it.
        List<String> log = new CopyOnWriteArrayList<String>();
        // This latch is never awaited: the assertion that follows relies on both event-thread
        // actions having run when tapButton returns.
        CountDownLatch done = new CountDownLatch(2);
        tapButton(recorder("Save", log, done), recorder("close", log, done), false);
        // Close runs before the primary action, and both run on the event thread.
        assertEquals(List.of("close on the event thread", "Save on the event thread"), log);

        log.clear();
        CountDownLatch pooled = new CountDownLatch(2);
        tapButton(recorder("Send", log, pooled), recorder("close", log, pooled), true);
        // The pooled action finishes later on another thread, so the test waits up to five seconds
        // for both countdowns before it reads the log.
        assertTrue(pooled.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("close on the event thread", "Send on a pool thread"), log);

        Action disabled = recorder("Off", log, done);
        disabled.setEnabled(false);
        // A disabled primary action makes the wrapping DialogButtonAction disabled too, even with
        // no close action.
        assertFalse(new KindleSwingUtilities.DialogButtonAction(disabled, null, false).isEnabled());
    }

    @Test
    public void labelsLayOutByOrientationPointsArePixelsAtTheScreensDpiAndPixelFontsKeepTheirSize()
            throws Exception {
        Host.onEdt(() -> {
            JLabel label = new JLabel();
            FontMetrics fm = label.getFontMetrics(label.getFont());
            // The view is 200 by 100. icon and text are filled in by the layout, and lines[0]
            // receives the first text line's bounds.
            Rectangle view = new Rectangle(0, 0, 200, 100), icon = new Rectangle(), text = new Rectangle();
            Rectangle[] lines = {new Rectangle(), new Rectangle()};
            KindleSwingUtilities.layoutCompoundLabel(label, fm, "Text", null, SwingConstants.TOP,
                    SwingConstants.LEADING, SwingConstants.CENTER, SwingConstants.TRAILING, view, icon, text, lines,
                    0, 2, 4);
            // Left-to-right, LEADING puts the line at the view's left edge, x 0.
            assertEquals(0, lines[0].x);
            label.applyComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
            KindleSwingUtilities.layoutCompoundLabel(label, fm, "Text", null, SwingConstants.TOP,
                    SwingConstants.LEADING, SwingConstants.CENTER, SwingConstants.TRAILING, view, icon, text, lines,
                    0, 2, 4);
            // Right-to-left, LEADING means the right edge, so x is 200 minus the width of "Text".
            assertEquals(200 - fm.stringWidth("Text"), lines[0].x);

            // 72 points make one inch, so the conversion treats one inch as 167 pixels; converting
            // back gives 72 within 0.01.
            assertEquals(167, KindleSwingUtilities.pixelsFromPoints(72f));
            assertEquals(72f, KindleSwingUtilities.pointsFromPixels(167), 0.01f);
            // A relative value of 0 gives MIN_RELATIVE_LENGTH rather than 0. Half of
            // MAX_RELATIVE_LENGTH on a length of 1000 gives 500, half of it.
            assertEquals(KindleSwingUtilities.MIN_RELATIVE_LENGTH, KindleSwingUtilities.getProgessBarLength(100, 0));
            assertEquals(500, KindleSwingUtilities.getProgessBarLength(1000, KindleSwingUtilities.MAX_RELATIVE_LENGTH / 2));

            AppContext context = AppContext.getAppContext();
            // The flag lives in the AppContext and is removed in finally, so later tests run the
            // font path without it.
            context.put(KindleSwingUtilities.COMPATIBLE_FONT_FACE_APP_CONTEXT_KEY, Boolean.TRUE);
            try {
                PixelFont font = new PixelFont("dialog", Font.BOLD, 20);
                label.setFont(font);
                // With the flag set, the call replaces the label's PixelFont with a new SansSerif
                // font that keeps size 20, and reports true.
                assertTrue(KindleSwingUtilities.considerUsingBackwardsCompatibleFonts(label));
                assertNotSame(font, label.getFont());
                assertEquals("SansSerif", label.getFont().getName());
                assertEquals(20, label.getFont().getSize());
            } finally {
                context.remove(KindleSwingUtilities.COMPATIBLE_FONT_FACE_APP_CONTEXT_KEY);
            }
            return null;
        });
    }
}

/*
 * Drives a header bar built from four strings and shown at the top of the root frame. Taps on the
 * regions a listener asks for reach it, and a tap between regions does not. A title that does not
 * fit is marked truncated. Removing the bar inside its own tap handler must raise nothing on the
 * event queue when the bar's highlight timer later fires. After each test the root frame's content
 * is restored.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazon.agui.swing.event.EventQueueExceptionListener;
import com.amazon.agui.swing.event.EventQueueExceptionListenerDispatcher;

import example.Host;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.Timer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class HeaderBarTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void restoreRootFrame() throws Exception {
        // Puts back the root frame's content, so a bar shown by one test is gone before the next.
        RootFrameContent.restore();
    }

    /**
     * Builds and shows the bar in the north of the root frame and paints it once; taps are matched
     * against the regions laid out by that paint, so they must come after this call.
     */
    private HeaderBar show(String primary) throws Exception {
        return Host.onEdt(() -> {
            HeaderBar bar = new HeaderBar(primary, "Sub", "Second", "12:00");
            RootFrameContent.show(bar, BorderLayout.NORTH);
            // Painting lays the regions out.
            assertTrue(Host.drawn(Host.paint(bar)));
            return bar;
        });
    }

    @Test
    public void tapsOnAskedForRegionsReachTheListener() throws Exception {
        HeaderBar bar = show("Library");
        List<Integer> taps = new ArrayList<Integer>();
        Host.onEdt(() -> {
            // The listener names the regions it wants taps for, and onTapText receives only taps
            // that land in one of those regions.
            bar.addHeaderListener(new HeaderBar.HeaderListener() {
                public int[] getActionedTextRegions() {
                    return new int[] {HeaderBar.TEXT_PRIMARY, HeaderBar.TEXT_END};
                }

                public void onTapText(int region) {
                    taps.add(region);
                }
            });
            return null;
        });
        int y = bar.getHeight() / 2;
        // At half the bar's height, x = 40 falls in the primary text and width - 40 in the end
        // text.
        Host.tap(bar, 40, y);
        Host.tap(bar, bar.getWidth() - 40, y);
        // Between the secondary text and the end text: no region.
        Host.tap(bar, bar.getWidth() - 150, y);
        assertEquals("[" + HeaderBar.TEXT_PRIMARY + ", " + HeaderBar.TEXT_END + "]", taps.toString());
        // The short title fits, so the bar never sets the truncated property.
        assertNull(bar.getClientProperty("is_truncated"));
        // The tapped regions paint inverted for 400 ms, on the bar as it is shown: let that end.
        Thread.sleep(600);
        // An empty event-thread call waits until whatever the timer queued has run, so it finishes
        // before the restore in the @After method.
        Host.onEdt(() -> null);
    }

    @Test
    public void aTapOnTheTitleOfABarWithoutSubPrimaryTextReachesTheListener() throws Exception {
        HeaderBar bar = Host.onEdt(() -> {
            // The three-string constructor leaves out the sub-primary text, and the title must
            // still be tappable.
            HeaderBar b = new HeaderBar("Library", "Second", "12:00");
            RootFrameContent.show(b, BorderLayout.NORTH);
            assertTrue(Host.drawn(Host.paint(b)));
            return b;
        });
        List<Integer> taps = new ArrayList<Integer>();
        Host.onEdt(() -> {
            bar.addHeaderListener(new HeaderBar.HeaderListener() {
                public int[] getActionedTextRegions() {
                    return new int[] {HeaderBar.TEXT_PRIMARY};
                }

                public void onTapText(int region) {
                    taps.add(region);
                }
            });
            return null;
        });
        Host.tap(bar, 40, bar.getHeight() / 2);
        assertEquals("[" + HeaderBar.TEXT_PRIMARY + "]", taps.toString());
        Thread.sleep(600);
        Host.onEdt(() -> null);
    }

    @Test
    public void onlyATitleTooLongForTheRoomLeftIsTruncated() throws Exception {
        // The long title leaves no room beside the other regions, so painting it in show marks the
        // bar truncated.
        HeaderBar bar = show("A primary title far too long to fit in the room the other regions leave it");
        assertEquals(Boolean.TRUE, bar.getClientProperty("is_truncated"));
    }

    @Test
    public void theHighlightOfABarTakenOffTheScreenByItsTapIsNotRestored() throws Exception {
        HeaderBar bar = show("Library");
        // Synchronized because exceptions are added on the event thread while the test thread
        // reads the list at the end.
        List<Throwable> thrown = Collections.synchronizedList(new ArrayList<Throwable>());
        EventQueueExceptionListener listener = t -> thrown.add(t);
        // Registered so that any exception thrown on the event queue during the tap and the timer
        // that follows is collected instead of lost.
        EventQueueExceptionListenerDispatcher.getInstance().addEventQueueExceptionListener(listener);
        CountDownLatch passed = new CountDownLatch(1);
        try {
            Host.onEdt(() -> {
                bar.addHeaderListener(new HeaderBar.HeaderListener() {
                    public int[] getActionedTextRegions() {
                        return new int[] {HeaderBar.TEXT_PRIMARY};
                    }

                    public void onTapText(int region) {
                        // The handler takes the bar off the screen while its tap is still being
                        // handled, before its highlight is restored.
                        bar.getParent().remove(bar);
                    }
                });
                return null;
            });
            Host.tap(bar, 40, bar.getHeight() / 2);
            // A timer of the bar's 400 ms started after the tap fires after the bar's restore.
            Host.onEdt(() -> {
                // Swing timers of equal delay fire in start order, so this one fires after the
                // bar's own 400 ms restore timer that was started during the tap.
                Timer after = new Timer(400, e -> passed.countDown());
                after.setRepeats(false);
                after.start();
                return null;
            });
            // Fails after ten seconds instead of hanging if the timer never fires.
            assertTrue(passed.await(10, TimeUnit.SECONDS));
        } finally {
            // Removed in finally so the listener does not collect exceptions from later tests.
            EventQueueExceptionListenerDispatcher.getInstance().removeEventQueueExceptionListener(listener);
        }
        // An empty list means the restore on the removed bar threw nothing.
        assertEquals("[]", thrown.toString());
    }
}

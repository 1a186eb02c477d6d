/*
 * Drives KDialog and KindleMenu end to end. Each test builds and posts a dialog through
 * Host.onEdt, finds its window with DialogDriver.shownFrame by name, and then taps, presses back
 * or calls dialog methods. It judges the outcome through isShowing and isDisplayable on that
 * frame, or through the frame's title. Several tests post from a background thread made by
 * DialogDriver.inBackground, so the calls that block and the calls that close run on different
 * threads. The @After hook closes any dialog that is still open, so no frame leaks into the next
 * test.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        // Runs even when an assertion fails, so a dialog left open cannot be picked up by the next
        // test's shownFrame lookup.
        DialogDriver.closeDialogs();
    }

    private static KDialog titledDialog(final List<String> log) throws Exception {
        // Gives the dialog a title bar, a content label and one command bar action named "Go" that
        // appends "Go" to log, then posts the dialog without blocking.
        return Host.onEdt(() -> {
            KDialog d = new KDialog(APP);
            d.setTitleBarEnabled(true);
            d.setTitle("Title");
            d.getContentPane().add(new JLabel("content"));
            d.getCommandBar().add(DialogDriver.action("Go", log));
            d.postDialog();
            return d;
        });
    }

    @Test
    public void aTapRunsTheCommandBarsActionAndTheCloseIconClosesTheDialog() throws Exception {
        List<String> log = new ArrayList<String>();
        KDialog dialog = titledDialog(log);
        JFrame frame = DialogDriver.shownFrame("KDialog");
        assertTrue(dialog.getTitlePanel().isShowing());

        DialogDriver.tap(dialog.getCommandBar().getComponent(0));
        assertEquals(Arrays.asList("Go"), log);
        // Running a command bar action leaves the dialog open; only the close button disposes it.
        assertTrue(frame.isShowing());

        DialogDriver.tap(dialog.getCloseButton());
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void theBackKeyAndCloseDialogCloseTheDialog() throws Exception {
        titledDialog(new ArrayList<String>());
        JFrame frame = DialogDriver.shownFrame("KDialog");
        DialogDriver.pressBack(frame);
        assertFalse(frame.isDisplayable());

        KDialog dialog = titledDialog(new ArrayList<String>());
        frame = DialogDriver.shownFrame("KDialog");
        // The empty Host.onEdt round trip sits between closeDialog and the check, and the test
        // relies on it for the frame to be disposed by then.
        dialog.closeDialog();
        Host.onEdt(() -> null);
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void aBlockingPostReturnsOnlyOnceTheDialogIsClosed() throws Exception {
        // From another thread.
        final KDialog dialog = Host.onEdt(() -> new KDialog(APP));
        // postDialog(true) blocks, so it runs on a background thread; isDone stays false until the
        // back key closes the dialog, and get then returns within five seconds.
        FutureTask<Void> post = DialogDriver.inBackground(() -> {
            dialog.postDialog(true);
            return null;
        });
        JFrame frame = DialogDriver.shownFrame("KDialog");
        assertFalse(post.isDone());
        DialogDriver.pressBack(frame);
        post.get(5, TimeUnit.SECONDS);

        // On the event thread, in a nested event loop, closed from another thread.
        final KDialog onEdt = Host.onEdt(() -> new KDialog(APP));
        final AtomicBoolean closing = new AtomicBoolean();
        // Waits in the background until the second dialog's frame shows, sets the flag, and only
        // then closes the dialog.
        DialogDriver.inBackground(() -> {
            DialogDriver.shownFrame("KDialog");
            closing.set(true);
            onEdt.closeDialog();
            return null;
        });
        Host.onEdt(() -> {
            onEdt.postDialog(true);
            return null;
        });
        // The flag is set before the close, so seeing it true here shows that postDialog(true) on
        // the event thread did not return until the background thread reached the close.
        assertTrue(closing.get());
    }

    @Test
    public void theWindowTitleCarriesTheDialogsWindowManagerParameters() throws Exception {
        Host.onEdt(() -> {
            KDialog d = new KDialog(APP, KDialog.DISMISSIBLE_MODAL_DIALOG, "abc");
            d.setAutoCenteredEnabled(false);
            d.setAutoBordersEnabled(false);
            d.postDialog();
            return d;
        });
        // Turning off auto centering shows up as "non-centered", the dismissible modality as
        // "M:dismissible", and the third constructor argument "abc" appears in the RKB entry.
        assertEquals("L:D_N:non-centered_ID:example.app_M:dismissible_RD:false_FH:F_RKB:abc_RC:false_A:KDialog",
                DialogDriver.shownFrame("KDialog").getTitle());
    }

    @Test
    public void theGlassPaneForwardsTapsToTheContentAndATapInTheCloseAreaCloses() throws Exception {
        // Synchronized because the button listener and the glass pane listener add entries on the
        // event thread while the test thread reads the list.
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        final JButton inner = new JButton("inner");
        inner.addActionListener(e -> log.add("inner"));
        Host.onEdt(() -> {
            KDialog d = new KDialog(APP);
            d.setTitleBarEnabled(true);
            d.setTitle("Title");
            d.getContentPane().add(inner);
            // The overridden hook logs every click the glass pane handles; the expected order
            // below shows that the tap reached the inner button first.
            d.setGlassPanelMouseListener(new GlassPanelMouseListener(d) {
                protected boolean postMouseClickedProcess(MouseEvent e) {
                    log.add("clicked");
                    return false;
                }
            });
            d.postDialog();
            return d;
        });
        JFrame frame = DialogDriver.shownFrame("KDialog");
        DialogDriver.tap(inner);
        assertEquals(Arrays.asList("inner", "clicked"), log);

        // The top right corner is off the close button, but in the close area.
        Host.tap(frame, frame.getWidth() - 2, 2);
        // The point sits two pixels from the top right corner, off the close button but still
        // inside the close area, and tapping there disposes the frame.
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void theCloseChromeActionAsksTheWindowManagerFromASystemMenuAndClosesAnyOther() throws Exception {
        // Runs the same menu twice, first as a system menu and then as an ordinary one, because
        // the close chrome action behaves differently in each.
        for (final boolean system : new boolean[] {true, false}) {
            List<String> log = new ArrayList<String>();
            final Action home = DialogDriver.action("Home", log);
            home.putValue(KDialog.KEY_CLOSE_CHROME_ACTION, Boolean.TRUE);
            final AbstractButton item = Host.onEdt(() -> {
                KindleMenu menu = new KindleMenu(APP, system);
                AbstractButton b = menu.addAction(home);
                menu.triggerUI();
                menu.postDialog();
                return b;
            });
            JFrame frame = DialogDriver.shownFrame("KindleMenu");
            // Captures the text that DialogDriver records while the item is tapped, so the test
            // can check which requests were sent.
            String sent = DialogDriver.logOf(() -> {
                DialogDriver.tap(item);
                return null;
            });
            // Only the system menu sends "chromeState=0" and stays displayable. The ordinary menu
            // is closed instead. The Home action runs in both cases.
            assertEquals(system, sent.contains("chromeState=0"));
            assertEquals(system, frame.isDisplayable());
            assertEquals(Arrays.asList("Home"), log);
            DialogDriver.closeDialogs();
        }
    }

    @Test
    public void postingAShownDialogFromAnotherThreadUnderANewAppIdReplacesItsFrame() throws Exception {
        titledDialog(new ArrayList<String>());
        JFrame old = DialogDriver.shownFrame("KDialog");
        KDialog dialog = DialogDriver.shownDialog("KDialog");
        FutureTask<Void> post = DialogDriver.inBackground(() -> {
            // Re-posts the already shown dialog from another thread under the id "test.app",
            // without blocking.
            dialog.postDialog("test.app", false);
            return null;
        });
        post.get(5, TimeUnit.SECONDS);
        JFrame frame = DialogDriver.shownFrame("KDialog");
        // Re-posting under a new application id disposes the old frame and opens a new one whose
        // title carries the new id.
        assertFalse(old.isDisplayable());
        assertTrue(frame.getTitle().contains("test.app"));
    }
}

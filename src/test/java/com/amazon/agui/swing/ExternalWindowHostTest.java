/*
 * Checks that an external window host placed in a frame publishes its name and its bounds as
 * window parameters of that frame. The bounds are measured from the frame's on-screen origin, and
 * all of them are dropped again once the host leaves the component tree. A listener logs the EWH
 * parameter at each add and remove notification. The log therefore shows the name present on add
 * and already cleared on remove.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import example.Host;
import example.ToolkitExample;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExternalWindowHostTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void theHostsRegionInWindowCoordinatesIsOnTheTitleWhileItIsInTheFrame() throws Exception {
        final List<String> log = new ArrayList<String>();
        // The frame is built on the event thread, and the finally block below disposes it whatever
        // the outcome.
        final JFrame frame = Host.onEdt(() -> KindleFrameFactory.createKindleDialogFrame(ToolkitExample.APP_ID, false, null));
        try {
            final ExternalWindowHost host = Host.onEdt(() -> {
                // With null layouts the given bounds stay as set, so the host sits at 30,40 inside
                // a panel at 10,5 of the content pane.
                frame.setBounds(20, 30, 400, 300);
                frame.getContentPane().setLayout(null);
                JPanel panel = new JPanel(null);
                panel.setBounds(10, 5, 300, 250);
                frame.getContentPane().add(panel);
                frame.setVisible(true);
                ExternalWindowHost h = new ExternalWindowHost("video");
                h.addNotifyEventListener(new ExternalWindowHost.NotificationListener() {
                    public void onAddNotify() {
                        log.add("add " + KindleFrameFactory.getWindowParameter(frame, "EWH"));
                    }

                    public void onRemoveNotify() {
                        log.add("remove " + KindleFrameFactory.getWindowParameter(frame, "EWH"));
                    }
                });
                h.setBounds(30, 40, 200, 100);
                panel.add(h);
                return h;
            });
            // The check below expects the parameters to follow this resize to 120 by 60, not the
            // 200 by 100 the host had when added.
            Host.onEdt(() -> {
                host.setSize(120, 60);
                return null;
            });
            Host.onEdt(() -> {
                // The expected x and y are the host's screen position minus the frame's, so they
                // include the frame's insets and content pane offset as well as 10+30 and 5+40.
                Point p = host.getLocationOnScreen();
                Point w = frame.getLocationOnScreen();
                assertEquals((p.x - w.x) + "," + (p.y - w.y) + ",120,60",
                        KindleFrameFactory.getWindowParameter(frame, "EWH-x") + ","
                        + KindleFrameFactory.getWindowParameter(frame, "EWH-y") + ","
                        + KindleFrameFactory.getWindowParameter(frame, "EWH-w") + ","
                        + KindleFrameFactory.getWindowParameter(frame, "EWH-h"));
                // Removing the host from its parent triggers the remove notification and clears
                // the bound parameters.
                host.getParent().remove(host);
                assertNull(KindleFrameFactory.getWindowParameter(frame, "EWH-x"));
                return null;
            });
            // The log is read after both event-thread calls have returned, so both notifications
            // have run by then.
            assertEquals("[add video, remove null]", log.toString());
        } finally {
            Host.onEdt(() -> {
                frame.dispose();
                return null;
            });
        }
    }
}

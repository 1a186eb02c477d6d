/*
 * Tests GestureDispatcher, a MouseListener that turns mouse events carrying a gesture button
 * number into GestureEvents and runs the matching action from the source component's ActionMap.
 * Events with no enabled action go on to an optional forwarding component. gesture fakes one
 * device gesture as a press, a release and a click, and logging records each action's command and
 * location. The tests run gestures on a KDialog's glass pane, on a plain panel for each button
 * number and click count, and through forwarding dispatchers. The expected log strings pin down
 * both which action ran and where.
 */
package com.amazon.agui.swing.event;

import static org.junit.Assert.assertEquals;

import com.amazon.agui.swing.KDialog;

import example.Host;
import example.ToolkitExample;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class GestureDispatcherTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /**
     * Press, release and click with the button number the device sends. The JDK refuses buttons
     * past the mouse's own, so the number is handed over through getButton.
     */
    private static void gesture(Component c, int x, int y, final int button, int clicks) {
        // All three events carry the same button number and position, so a listener that reacts to
        // any one of them sees the gesture.
        int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED};
        for (int i = 0; i < ids.length; i++) {
            c.dispatchEvent(new MouseEvent(c, ids[i], 0, 0, x, y, clicks, false, MouseEvent.NOBUTTON) {
                public int getButton() {
                    return button;
                }
            });
        }
    }

    /**
     * Logs the command and location, e.g. "east 30,40". The cast means a plain ActionEvent would
     * fail with ClassCastException instead of being logged.
     */
    private static Action logging(final List<String> log) {
        return new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                log.add(e.getActionCommand() + " " + ((GestureEvent) e).getLocation().x + ","
                        + ((GestureEvent) e).getLocation().y);
            }
        };
    }

    @Test
    public void aGestureOnADialogRunsItsGestureActionAndATapReachesTheContent() throws Exception {
        final List<String> log = new ArrayList<String>();
        final KDialog dialog = Host.onEdt(() -> {
            KDialog d = new KDialog(ToolkitExample.APP_ID);
            JButton button = new JButton("in");
            button.addActionListener(e -> log.add("button"));
            d.getContentPane().add(button);
            ActionMap gestures = new ActionMap();
            gestures.put(GestureEvent.ACTION_FLICK_EAST, logging(log));
            d.postDialog();
            // Set after postDialog; the east action is the only gesture in the map.
            d.setGestureActionMap(gestures);
            return d;
        });
        try {
            Host.onEdt(() -> {
                Component glass = dialog.getFrame().getGlassPane();
                // An east flick at (30, 40) on the glass pane runs the logging action.
                gesture(glass, 30, 40, GestureDispatcher.BUTTON_EAST, 1);
                Component button = dialog.getContentPane().getComponent(0);
                // Converted into glass-pane coordinates so the tap lands on the button, which then
                // logs "button".
                Point p = SwingUtilities.convertPoint(button, 5, 5, glass);
                gesture(glass, p.x, p.y, GestureDispatcher.BUTTON_TAP, 1);
                return null;
            });
            assertEquals("[east 30,40, button]", log.toString());
        } finally {
            Host.onEdt(() -> {
                dialog.closeDialog();
                return null;
            });
        }
    }

    @Test
    public void eachButtonNumberRunsItsGestureAndUnmatchedGesturesAreForwarded() throws Exception {
        final List<String> log = new ArrayList<String>();
        Host.onEdt(() -> {
            JComponent target = new JPanel();
            target.setBounds(0, 0, 100, 100);
            // Ten action names, one more than the nine button numbers; "doubleTap" is reached only
            // by click count.
            String[] keys = {"tap", "doubleTap", "tap2", "north", "south", "west", "east", "shrink", "grow", "hold"};
            for (int i = 0; i < keys.length; i++) {
                target.getActionMap().put(keys[i], logging(log));
            }
            target.addMouseListener(new GestureDispatcher());
            for (int button = 1; button <= 9; button++) {
                // x equals the button number, so the log shows the mapping: 1 tap, 2 tap2, 3
                // north, through 9 hold.
                gesture(target, button, 2, button, 1);
            }
            // A tap with click count 2 runs doubleTap, logged at 1,3. With count 3, at y 4,
            // nothing is logged.
            gesture(target, 1, 3, GestureDispatcher.BUTTON_TAP, 2);
            gesture(target, 1, 4, GestureDispatcher.BUTTON_TAP, 3);
            // Disabling north means the first dispatcher runs nothing for the next north gesture.
            target.getActionMap().get("north").setEnabled(false);

            JPanel forwardTo = new JPanel(null);
            forwardTo.setBounds(0, 0, 100, 100);
            JPanel child = new JPanel();
            child.setBounds(50, 50, 20, 20);
            child.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    log.add("forwarded " + e.getX() + "," + e.getY() + " button " + e.getButton());
                }
            });
            forwardTo.add(child);
            // A second dispatcher on the same target forwards the unmatched north gesture to
            // forwardTo.
            target.addMouseListener(new GestureDispatcher(forwardTo));
            // (55, 56) lies inside the child at (50, 50), which logs "5,6" in its own coordinates.
            // It logs button 3, the north number kept through forwarding, and only once, since it
            // listens to clicks alone.
            gesture(target, 55, 56, GestureDispatcher.BUTTON_NORTH, 1);
            return null;
        });
        assertEquals("[tap 1,2, tap2 2,2, north 3,2, south 4,2, west 5,2, east 6,2, shrink 7,2, grow 8,2, hold 9,2,"
                + " doubleTap 1,3, forwarded 5,6 button 3]", log.toString());
    }

    @Test
    public void aClickIsForwardedOnceAndAnActionFoundThroughTheParentMapStillRuns() throws Exception {
        final List<String> log = new ArrayList<String>();
        Host.onEdt(() -> {
            JPanel forwardTo = new JPanel(null);
            forwardTo.setBounds(0, 0, 100, 100);
            forwardTo.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    log.add("forwarded");
                }
            });
            // One forwarding dispatcher is shared by the two sources below.
            GestureDispatcher forwarding = new GestureDispatcher(forwardTo);
            // A plain AWT source and a component without actions: each click reaches the target once.
            java.awt.Canvas canvas = new java.awt.Canvas();
            canvas.addMouseListener(forwarding);
            // A Canvas is not a JComponent and has no ActionMap, so the tap is forwarded.
            // forwardTo has no child at (5, 5), so forwardTo itself logs it once.
            gesture(canvas, 5, 5, GestureDispatcher.BUTTON_TAP, 1);
            JPanel bare = new JPanel();
            bare.addMouseListener(forwarding);
            // A bare JPanel has an empty map, so it too is forwarded, for a second "forwarded".
            gesture(bare, 5, 5, GestureDispatcher.BUTTON_TAP, 1);

            // A component whose own map is empty finds the action in the map's parent.
            JPanel child = new JPanel();
            // ActionMap lookups fall back to the parent map, so "tap" is found even though the
            // panel's own map stays empty.
            child.getActionMap().setParent(new ActionMap());
            child.getActionMap().getParent().put("tap", logging(log));
            child.addMouseListener(new GestureDispatcher());
            gesture(child, 1, 2, GestureDispatcher.BUTTON_TAP, 1);
            return null;
        });
        assertEquals("[forwarded, forwarded, tap 1,2]", log.toString());
    }
}

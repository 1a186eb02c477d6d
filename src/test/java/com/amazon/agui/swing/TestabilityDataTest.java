/*
 * Checks the names and UIWidgetData that widgets with sub-widgets report, comparing reported
 * positions and sizes with the components' own screen bounds. Both place overloads build the same
 * "x,y wxh" string, so one assertEquals covers position and size. named searches a container tree
 * for a component by name. One test reads the root frame's command bar and header bar. The other
 * builds a frame at 50,60 and checks that sub-widget positions are given in screen coordinates.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.kindle.agui.util.AccessibleWidgetData;
import com.amazon.kindle.agui.util.UIWidgetData;

import example.Host;
import example.ToolkitExample;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.BeforeClass;
import org.junit.Test;

/** The names and data that test automation reads from the widgets with sub-widgets. */
public class TestabilityDataTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /** "x,y wxh" of the data, and of a component on screen. */
    private static String place(UIWidgetData d) {
        // The boxed getters are joined as strings, so a null field shows as "null" and fails the
        // comparison instead of throwing.
        return d.getWidgetXPosition() + "," + d.getWidgetYPosition() + " " + d.getWidgetWidth() + "x" + d.getWidgetHeight();
    }

    private static String place(Component c) {
        // getLocationOnScreen throws IllegalComponentStateException unless the component is
        // showing, so only shown components can be compared.
        Point p = c.getLocationOnScreen();
        return p.x + "," + p.y + " " + c.getWidth() + "x" + c.getHeight();
    }

    private static Component named(Container c, Object name) {
        for (Component child : c.getComponents()) {
            // Depth-first search: a child whose name matches is returned at once, and otherwise
            // its subtree is searched. The first match in component order wins, and null means no
            // match. name must not be null.
            Component found = name.equals(child.getName()) ? child
                    : child instanceof Container ? named((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theRootFramesCommandBarReportsItsButtonsOnScreen() throws Exception {
        final JFrame root = Host.setUp();
        Host.onEdt(() -> {
            // The command bar is taken as the root content pane's third child and the header bar
            // as its first, so this test depends on the root frame's child order.
            CommandBar bar = (CommandBar) root.getContentPane().getComponent(2);
            assertEquals(Arrays.asList("CommandBar.button.ask", "CommandBar.button.quit"), bar.getWidgetNames());
            UIWidgetData quit = bar.getWidgetInfo("CommandBar.button.quit");
            assertEquals("CommandBar.button.quit", quit.getName());
            assertEquals("Quit", quit.getValue());
            assertEquals(Boolean.TRUE, quit.isWidgetVisible());
            // The quit button is the bar's second child, and its reported screen box must equal
            // the button's own.
            assertEquals(place(bar.getComponent(1)), place(quit));
            // An unknown name must give null rather than throw.
            assertEquals(null, bar.getWidgetInfo("CommandBar.button.stay"));

            HeaderBar header = (HeaderBar) root.getContentPane().getComponent(0);
            assertEquals(Arrays.asList("HeaderBar_Primary", "HeaderBar_Secondary", "HeaderBar_End"), header.getWidgetNames());
            assertEquals("12:00", header.getWidgetInfo("HeaderBar_End").getValue());
            return null;
        });
    }

    @Test
    public void subWidgetsOfAFrameOffTheScreensCornerReportScreenPositions() throws Exception {
        // The frame is disposed in the finally block, so a failed assertion still removes it.
        final JFrame frame = Host.onEdt(() -> KindleFrameFactory.createKindleDialogFrame(ToolkitExample.APP_ID, false, null));
        try {
            Host.onEdt(() -> {
                // The panel has a null layout, so each widget stays at the bounds set on it.
                JPanel panel = new JPanel(null);
                HeaderBar header = new HeaderBar("Title", "Sub", "End");
                header.setBounds(30, 0, 360, 40);
                StarRatingWidget stars = new StarRatingWidget();
                stars.setBounds(30, 50, 200, 40);
                stars.setValue(3);
                MultilineToggleButton toggle = new MultilineToggleButton("Hello world this is long",
                        new Font("Dialog", Font.PLAIN, 14), new Dimension(80, 80), null, null);
                toggle.setBounds(250, 50, 80, 80);
                TimeWidget time = new TimeWidget();
                time.setBounds(30, 140, time.getPreferredSize().width, time.getPreferredSize().height);
                FixedWidthScrollBarPanel scroll = new FixedWidthScrollBarPanel();
                scroll.setBounds(350, 50, 30, 200);
                for (JComponent c : new JComponent[] {header, stars, toggle, time, scroll}) {
                    panel.add(c);
                }
                frame.getContentPane().add(panel);
                // Placing the frame at 50,60 makes screen coordinates differ from panel
                // coordinates, so data reported in local coordinates would fail these checks.
                frame.setBounds(50, 60, 400, 400);
                frame.setVisible(true);
                frame.validate();
                Host.paint(panel);

                UIWidgetData primary = header.getWidgetInfo("HeaderBar_Primary");
                int headerX = header.getLocationOnScreen().x;
                int x = primary.getWidgetXPosition().intValue();
                // Any x inside the header's 360-pixel screen span is accepted for the primary
                // text. Only y is pinned to the header's screen top.
                assertTrue(x + " outside the header", x >= headerX && x + primary.getWidgetWidth().intValue() <= headerX + 360);
                assertEquals(header.getLocationOnScreen().y, primary.getWidgetYPosition().intValue());

                assertEquals(Arrays.asList("StarRatingWidget"), stars.getWidgetNames());
                UIWidgetData rating = stars.getWidgetInfo("StarRatingWidget");
                assertEquals("3", rating.getValue());
                Point s = stars.getLocationOnScreen();
                // Star centres are expected at 20 + 40 * index from the widget's screen left. Star
                // 2 is therefore at s.x + 100, and at half height, s.y + 20.
                assertEquals(Integer.valueOf(s.x + 20 + 2 * 40), rating.getCustomData().get("star-2-center-x"));
                assertEquals(Integer.valueOf(s.y + 20), rating.getCustomData().get("star-2-center-y"));

                // The toggle's first name gives data covering the whole toggle, with one custom
                // entry for each line of its wrapped value. The entry keyed line1 must start with
                // Hello.
                UIWidgetData lines = toggle.getWidgetInfo(toggle.getWidgetNames().get(0).toString());
                assertEquals(place(toggle), place(lines));
                assertEquals(String.valueOf(lines.getValue()).split("\n").length, lines.getCustomData().size());
                assertEquals("Hello", String.valueOf(lines.getCustomData().get("line1")).split(" ")[0]);

                // names is a raw List, so entries are used through toString. The first name is the
                // time widget itself. The second names a sub-component that named can find, whose
                // screen box the data must match. Its accessibility table's aria-flowto entry must
                // be the third name.
                List names = time.getWidgetNames();
                assertEquals("time", names.get(0));
                AccessibleWidgetData hourUp = time.getAccessibilityWidgetInfo(names.get(1).toString());
                assertEquals(place(named(time, names.get(1))), place(hourUp));
                assertEquals(names.get(2), hourUp.getAccessDataTable().get("aria-flowto"));

                // The scroll panel is itself the UIWidgetData. Its box must match its first
                // child's, and its value must read "10/100".
                assertEquals(place(scroll.getComponent(0)), place((UIWidgetData) scroll));
                assertEquals("10/100", scroll.getValue());
                return null;
            });
        } finally {
            Host.onEdt(() -> {
                frame.dispose();
                return null;
            });
        }
    }
}

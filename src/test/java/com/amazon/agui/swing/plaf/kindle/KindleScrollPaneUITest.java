/*
 * Tests how the scroll pane delegate ties a text area's view to its vertical bar and to focus. The
 * first test taps the bar's track and fires the pane's north action, checking that the viewport
 * follows the bar. It then drives focus changes through focus() to see the pane swap to the
 * theme's focussed border and back, and the area select its whole text. The second test checks
 * layout when only the horizontal bar makes a vertical bar needed.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindleScrollPaneUITest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /** The area's focus listeners told, as the focus system tells them, that it gains or loses focus. */
    private static void focus(JTextArea area, boolean gained) {
        // The listeners are called directly with a hand-made event, so their effect shows without
        // a window or a real focus owner.
        FocusEvent e = new FocusEvent(area, gained ? FocusEvent.FOCUS_GAINED : FocusEvent.FOCUS_LOST);
        for (FocusListener l : area.getFocusListeners()) {
            if (gained) {
                l.focusGained(e);
            } else {
                l.focusLost(e);
            }
        }
    }

    @Test
    public void theBarScrollsTheViewAndAFocusedTextViewGetsTheFocusBorderAndIsSelected() throws Exception {
        // Sixty lines are more than a 150-pixel-high pane shows, which gives the vertical bar room
        // to scroll.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            text.append("line ").append(i).append('\n');
        }
        JTextArea area = new JTextArea(text.toString());
        JScrollPane pane = Host.onEdt(() -> {
            JScrollPane p = new JScrollPane(area);
            p.setSize(200, 150);
            p.doLayout();
            // The bar's own layout is done as well, so its parts are placed before the tap below
            // aims at its track.
            p.getVerticalScrollBar().doLayout();
            return p;
        });
        JScrollBar bar = pane.getVerticalScrollBar();
        // Four pixels in from the right edge and five up from the bottom lands on the track below
        // the thumb.
        Host.tap(bar, bar.getWidth() - 4, bar.getHeight() - 5);
        // One tap scrolls by the bar's visible amount, and the viewport's y offset must then equal
        // the bar's value.
        int block = bar.getVisibleAmount();
        assertEquals(block, bar.getValue());
        assertEquals(block, pane.getViewport().getViewPosition().y);

        Host.onEdt(() -> {
            // The pane's north action moves the view one more visible amount, from block to 2 *
            // block.
            pane.getActionMap().get("north").actionPerformed(new ActionEvent(pane, 0, "north"));
            assertEquals(2 * block, pane.getViewport().getViewPosition().y);

            // Kept so that, once focus is lost, the test can check that this same border object
            // returns and not merely an equal one.
            Border plain = pane.getBorder();
            focus(area, true);
            // The expected border is read from the theme's resource bundle. It is compared by its
            // insets, not by identity, because the pane's border need not be that instance.
            Border focussed = (Border) ResourceBundle.getBundle(
                    "com.amazon.agui.swing.plaf.kindle.resources.KindleThemeResourcesDNT")
                    .getObject("ScrollPane.border.focussed");
            assertNotSame(plain, pane.getBorder());
            assertEquals(focussed.getBorderInsets(pane), pane.getBorder().getBorderInsets(pane));
            focus(area, false);
            assertSame(plain, pane.getBorder());
            return null;
        });
        Host.onEdt(() -> null); // the selection follows the focus event
        // Gaining focus selects all of the area's text, so the selection equals the full sixty
        // lines.
        assertEquals(text.toString(), area.getSelectedText());
    }

    @Test
    public void aVerticalBarThatTheHorizontalBarMakesNeededTakesItsWidthFromTheViewport() throws Exception {
        Host.onEdt(() -> {
            JPanel view = new JPanel();
            JScrollPane pane = new JScrollPane(view);
            pane.setSize(200, 150);
            // The insets are read after setSize, so the view height below is worked out from the
            // space inside the pane's border.
            Insets in = pane.getInsets();
            // Wider than the pane, and one pixel shorter than it: only the horizontal bar's
            // height makes the vertical bar needed.
            view.setPreferredSize(new Dimension(400, 150 - in.top - in.bottom - 1));
            pane.doLayout();
            JScrollBar vsb = pane.getVerticalScrollBar();
            assertTrue(pane.getHorizontalScrollBar().isVisible() && vsb.isVisible());
            // The viewport must give up the vertical bar's preferred width, even though that bar
            // only became needed after the horizontal bar took height away.
            assertEquals(200 - in.left - in.right - vsb.getPreferredSize().width, pane.getViewport().getWidth());
            return null;
        });
    }
}

/*
 * Tests ToolTipDialog, a dialog anchored to an invoker component. Tapping its text runs the tap
 * action, and its close icon either closes the dialog or runs an exit action. Its position follows
 * the invoker: below it when there is room, else above it. The tip helper builds and posts a
 * dialog on the event thread. DialogDriver supplies the invoker controls, the logging actions, the
 * taps and the shown frame, and the @After step closes the dialogs between tests.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ToolTipDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    /**
     * Sets the exit action only when one is given, so passing null leaves the close icon with its
     * own behaviour for the first half of the first test.
     */
    private static ToolTipDialog tip(final Component invoker, final AbstractAction tap, final AbstractAction exit)
            throws Exception {
        return Host.onEdt(() -> {
            ToolTipDialog t = new ToolTipDialog(APP, "Tap here to learn more", invoker);
            t.setTapAction(tap);
            if (exit != null) {
                t.setExitAction(exit);
            }
            t.postDialog();
            return t;
        });
    }

    @Test
    public void aTapOnTheTextRunsTheTapActionAndTheCloseIconClosesOrRunsTheExitAction() throws Exception {
        List<String> log = new ArrayList<String>();
        Component invoker = DialogDriver.rootControl(BorderLayout.CENTER);
        ToolTipDialog tip = tip(invoker, DialogDriver.action("tap", log), null);
        JFrame frame = DialogDriver.shownFrame("AnchoredDialog");
        assertTrue(frame.getTitle().endsWith("_CD:true_TAC:search-bar_TAB:menu_HC:true"));
        // The tap lands on the text area, which runs the tap action and nothing else.
        DialogDriver.tap(tip.mTextArea);
        assertEquals(Arrays.asList("tap"), log);
        // With no exit action, the close icon disposes the frame, so it is no longer displayable.
        DialogDriver.tap(tip.closeIconButton);
        assertFalse(frame.isDisplayable());

        // The log keeps "tap" from the first dialog. Here only the close icon is tapped, so the
        // exit action runs instead of closing, and the frame stays displayable.
        tip = tip(invoker, DialogDriver.action("tap", log), DialogDriver.action("exit", log));
        frame = DialogDriver.shownFrame("AnchoredDialog");
        DialogDriver.tap(tip.closeIconButton);
        assertEquals(Arrays.asList("tap", "exit"), log);
        assertTrue(frame.isDisplayable());
    }

    @Test
    public void theTipSitsItsGapBelowItsInvokerCentredOnItOrAboveWhereBelowHasNoRoom() throws Exception {
        final Component top = DialogDriver.rootControl(BorderLayout.CENTER);
        final Rectangle t = DialogDriver.onScreen(top);
        // This dialog is never posted. setNotchGap and then updateText are called before its
        // bounds and notch values are read.
        final ToolTipDialog below = Host.onEdt(() -> new ToolTipDialog(APP, "Tip", top));
        Host.onEdt(() -> {
            below.setNotchGap(20);
            below.updateText("Tip");
            return null;
        });
        // Edge 1 is the case below the invoker: the dialog's top is the invoker's bottom plus the
        // 20 gap, e.g. y 100 and height 30 give 150.
        assertEquals(1, below.getNotchEdge());
        assertEquals(t.y + t.height + 20, below.getDialogBounds().y);
        // The notch offset is the invoker's centre x, measured from the dialog's left edge.
        assertEquals(t.x + t.width / 2 - below.getDialogBounds().x, below.getNotchOffset());

        final Component bottom = DialogDriver.rootControl(BorderLayout.SOUTH);
        final Rectangle b = DialogDriver.onScreen(bottom);
        // The gap equals all the room between the bottom control and the screen's bottom, so the
        // dialog cannot also fit below it.
        final int gap = Toolkit.getDefaultToolkit().getScreenSize().height - (b.y + b.height);
        final ToolTipDialog above = Host.onEdt(() -> new ToolTipDialog(APP, "Tip", bottom));
        Host.onEdt(() -> {
            above.setNotchGap(gap);
            above.updateText("Tip");
            return null;
        });
        // Edge 2 is the case above the invoker: the dialog's bottom ends gap pixels above the
        // invoker's top, so y is b.y minus gap minus the dialog's height.
        assertEquals(2, above.getNotchEdge());
        assertEquals(b.y - gap - above.getDialogBounds().height, above.getDialogBounds().y);
    }
}

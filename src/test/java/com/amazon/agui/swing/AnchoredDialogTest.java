/*
 * Checks where an AnchoredDialog places itself around a control of the root frame. The first test
 * posts a 300×200 dialog under the centre control and compares the shown frame with the anchor's
 * screen bounds. The second test does not post its dialog. It asks for each edge in turn with a
 * size that cannot fit on that side, and reads back getNotchEdge and getDialogBounds.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class AnchoredDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    @Test
    public void theDialogSitsBelowItsAnchorWithItsNotchAtTheAnchorsCentre() throws Exception {
        final Component anchor = DialogDriver.rootControl(BorderLayout.CENTER);
        final AnchoredDialog dialog = Host.onEdt(() -> {
            AnchoredDialog d = new AnchoredDialog(APP, anchor);
            d.getContentPane().add(new JLabel("Anchored"));
            d.setDialogBounds(new Dimension(300, 200));
            d.postDialog();
            return d;
        });
        JFrame frame = DialogDriver.shownFrame("AnchoredDialog");
        Rectangle a = DialogDriver.onScreen(anchor);
        assertEquals(new Dimension(300, 200), frame.getSize());
        assertEquals(1, dialog.getNotchEdge());
        assertEquals(a.y + a.height + dialog.getNotchGap(), frame.getY());
        // The notch offset is the anchor's centre measured from the frame's left. For example, an
        // anchor at x 100 and 200 wide, under a frame at x 50, gives 100 + 100 − 50 = 150.
        assertEquals(a.x + a.width / 2 - frame.getX(), dialog.getNotchOffset());
    }

    @Test
    public void theDialogFlipsToTheOtherSideOfItsAnchorWhereItDoesNotFit() throws Exception {
        final Component anchor = DialogDriver.rootControl(BorderLayout.SOUTH);
        final Rectangle a = DialogDriver.onScreen(anchor);
        // The room below the anchor, plus 10 pixels, so with edge 1 the dialog is 10 pixels too
        // tall for that side.
        final int tooHighForBelow = Toolkit.getDefaultToolkit().getScreenSize().height - (a.y + a.height) + 10;
        final AnchoredDialog dialog = Host.onEdt(() -> new AnchoredDialog(APP, anchor));
        Host.onEdt(() -> {
            dialog.setNotchEdge(1);
            dialog.setDialogBounds(new Dimension(200, tooHighForBelow));
            return null;
        });
        assertEquals(2, dialog.getNotchEdge());
        // After the switch to edge 2, the dialog's bottom sits notchGap above the anchor's top.
        assertEquals(a.y - dialog.getNotchGap() - tooHighForBelow, dialog.getDialogBounds().y);

        Host.onEdt(() -> {
            dialog.setNotchEdge(4);
            // A width 50 pixels more than the whole span left of the anchor, so edge 4 cannot fit.
            dialog.setDialogBounds(new Dimension(a.x + 50, 100));
            return null;
        });
        assertEquals(3, dialog.getNotchEdge());
        // After the switch to edge 3, the dialog starts notchGap past the anchor's right side.
        assertEquals(a.x + a.width + dialog.getNotchGap(), dialog.getDialogBounds().x);
    }
}

/*
 * Checks CaretDialog. It is posted with its caret at the top and given bounds, and the test checks
 * the frame's title, that the content sits below the caret, and that moving the caret to the
 * bottom leaves a record of the window being reshaped. That record is read from the log that
 * DialogDriver.logOf captures while the change and a repaint run on the event thread.
 */
package com.amazon.agui.swing;

import static com.amazon.agui.swing.DialogDriver.APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.agui.swing.plaf.kindle.RoundBorderWithCaret;

import example.Host;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class CaretDialogTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeDialogs() throws Exception {
        DialogDriver.closeDialogs();
    }

    @Test
    public void theDialogIsShapedToItsCaretBorderAgainAfterEachCaretChange() throws Exception {
        final JLabel content = new JLabel("Look up");
        final CaretDialog dialog = Host.onEdt(() -> {
            CaretDialog d = new CaretDialog(APP, false);
            d.getContentPane().add(content);
            d.setCaretPosition(RoundBorderWithCaret.CARET_POSITION_TOP);
            d.setDialogBounds(new Rectangle(50, 100, 300, 150));
            d.postDialog();
            return d;
        });
        // The whole title string of the shown frame is compared, so any change in how the dialog
        // is posted changes this expected value.
        assertEquals("L:D_N:dialog_ID:example.app_M:false_RD:false_FH:F_RC:false_A:CaretDialog_HC:true",
                DialogDriver.shownFrame("CaretDialog").getTitle());
        // The content starts below the caret.
        assertTrue(Host.onEdt(() -> SwingUtilities.convertPoint(content, 0, 0, dialog).y)
                >= dialog.getCaretHeight());

        // The caret change and a paint both run inside the captured span, and the check needs a
        // corner-rounding entry together with the new bottom position.
        String shaped = DialogDriver.logOf(() -> Host.onEdt(() -> {
            dialog.setCaretPosition(RoundBorderWithCaret.CARET_POSITION_BOTTOM);
            Host.paint(dialog);
            return null;
        }));
        assertTrue(shaped, shaped.contains("roundWindowCorners")
                && shaped.contains("position=" + RoundBorderWithCaret.CARET_POSITION_BOTTOM));
    }
}

/*
 * Paints each border class over a magenta canvas and checks, by sampling pixels, that ink lands in
 * every edge band the border reports as an inset and never in the middle of the component. painted
 * draws a border onto a fresh W by H image, and inked and span read that image back, treating any
 * non-magenta pixel as painted. The tests compare those readings with getBorderInsets, the
 * disabled text colour from UIManager, a caret's position and the frame's reported widths. All
 * painting runs on the event thread through Host.onEdt.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.agui.swing.ShadowedBorder;

import example.Host;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.junit.BeforeClass;
import org.junit.Test;

public class BordersTest {

    /**
     * Every sampling band is derived from this 80 by 60 canvas; the middle thirds, for example,
     * run from x 26 to 52 and y 20 to 39.
     */
    private static final int W = 80, H = 60;

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /** The border painted round the button over magenta. */
    private static BufferedImage painted(Border border, AbstractButton button) {
        // The button is sized to the painted rectangle and given the border, so the component
        // passed to paintBorder matches the area being drawn.
        button.setSize(W, H);
        button.setBorder(border);
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        // Magenta fills the canvas first, so any other colour afterwards counts as the border's
        // ink.
        g.setColor(Color.MAGENTA);
        g.fillRect(0, 0, W, H);
        g.setClip(0, 0, W, H);
        border.paintBorder(button, g, 0, 0, W, H);
        g.dispose();
        return image;
    }

    /**
     * Scans the half-open rectangle from (x0, y0) up to but excluding (x1, y1) and stops at the
     * first non-magenta pixel; an empty range, such as a zero inset, returns false.
     */
    private static boolean inked(BufferedImage image, int x0, int y0, int x1, int y1) {
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                if (image.getRGB(x, y) != Color.MAGENTA.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachBorderPaintsItsEdgesInItsInsetsAndDisabledButtonsInTheDisabledColour() throws Exception {
        Host.onEdt(() -> {
            // Thirteen borders of different shapes share the same inset and ink checks below.
            Border[] borders = {new ThinBorder(6, 6, Color.BLACK, ThinBorder.ROUND_ALL),
                    new ButtonThinBorder(6, 6, Color.BLACK, ThinBorder.ROUND_LEFT), new RoundBorder(6, 6),
                    new ButtonRoundBorder(6, 6, Color.BLACK, Color.BLACK),
                    new RoundBorderWithCaret(6, 6, 2, Color.BLACK, Color.BLACK, RoundBorderWithCaret.CARET_POSITION_TOP,
                            RoundBorderWithCaret.CARET_HORIZONTAL_OFFSET_CENTER),
                    new CorneredAndRoundedBorder(), new SeparatorBorder(Color.BLACK, 2), new UnderlineBorder(),
                    new OctagonalBorder(), new FragmentBorder(Color.BLACK, FragmentBorder.ALL, 2), new NotchBorder(),
                    new AnchoredDialogBorder(), new ShadowedBorder()};
            for (Border border : borders) {
                JButton button = new JButton("Tab");
                BufferedImage image = painted(border, button);
                Insets i = border.getBorderInsets(button);
                String name = border.getClass().getSimpleName();
                // Every border must report at least one nonzero inset.
                assertTrue(name, i.top + i.left + i.bottom + i.right > 0);
                // A side with a zero inset is skipped; otherwise the middle third of that edge
                // band must hold ink, so a top inset of 3 checks x 26 to 52 on rows 0 to 2.
                assertTrue(name + " top", i.top == 0 || inked(image, W / 3, 0, 2 * W / 3, i.top));
                assertTrue(name + " bottom", i.bottom == 0 || inked(image, W / 3, H - i.bottom, 2 * W / 3, H));
                assertTrue(name + " left", i.left == 0 || inked(image, 0, H / 3, i.left, 2 * H / 3));
                assertTrue(name + " right", i.right == 0 || inked(image, W - i.right, H / 3, W, 2 * H / 3));
                // The centre third must stay magenta, which shows the border paints only around
                // the content area.
                assertTrue(name + " inside", !inked(image, W / 3, H / 3, 2 * W / 3, 2 * H / 3));
            }

            // The default constructors are used here, so the disabled colour comes from each
            // border's own default set-up.
            Border[] buttonBorders = {new ButtonThinBorder(), new ButtonRoundBorder()};
            for (Border border : buttonBorders) {
                JButton disabled = new JButton();
                disabled.setEnabled(false);
                // With the button disabled, the pixel at the middle of the top row, (40, 0), must
                // be exactly the look and feel's disabled text colour.
                assertEquals(UIManager.getColor("Button.disabledText").getRGB(),
                        painted(border, disabled).getRGB(W / 2, 0));
            }
            // A default tap border must report the insets held in its DEFAULT_INSETS constant.
            assertTrue(new TapBorder().getBorderInsets(new JButton()).equals(TapBorder.DEFAULT_INSETS));
            return null;
        });
    }

    @Test
    public void aThinBorderRoundsOnlyTheCornersItIsGiven() throws Exception {
        Host.onEdt(() -> {
            BufferedImage image = painted(new ThinBorder(6, 6, Color.BLACK, ThinBorder.ROUND_UPPER), new JButton());
            // ROUND_UPPER leaves both top corner pixels unpainted, while the bottom corners at (0,
            // 59) and (79, 59) stay inked, and the arc must show up just inside the top-left
            // corner.
            assertTrue("upper corners rounded", !inked(image, 0, 0, 1, 1) && !inked(image, W - 1, 0, W, 1));
            assertTrue("lower corners square", inked(image, 0, H - 1, 1, H) && inked(image, W - 1, H - 1, W, H));
            assertTrue("upper left arc", inked(image, 1, 1, 4, 4));
            return null;
        });
    }

    /** The leftmost and rightmost inked column of the given row. */
    private static int[] span(BufferedImage image, int y) {
        // Both results stay -1 when the row has no ink; otherwise they are the first and last
        // inked x.
        int first = -1, last = -1;
        for (int x = 0; x < W; x++) {
            if (image.getRGB(x, y) != Color.MAGENTA.getRGB()) {
                // Only the first ink pixel sets first, while last keeps moving right.
                first = first < 0 ? x : first;
                last = x;
            }
        }
        return new int[] {first, last};
    }

    @Test
    public void aCentredCaretSitsMidwayAFrameIsAsWideOnEachSideAndAFragmentIsNeverThinner() throws Exception {
        Host.onEdt(() -> {
            BufferedImage caret = painted(new RoundBorderWithCaret(6, 6, 2, Color.BLACK, Color.BLACK,
                    RoundBorderWithCaret.CARET_POSITION_TOP, RoundBorderWithCaret.CARET_HORIZONTAL_OFFSET_CENTER),
                    new JButton());
            int[] tip = span(caret, 0);
            // The caret is drawn on row 0, and the midpoint of its inked run must be within one
            // pixel of x 40; a run from 38 to 42, for example, gives 40.
            assertTrue(tip[0] >= 0 && Math.abs((tip[0] + tip[1]) / 2 - W / 2) <= 1);

            CorneredAndRoundedBorder frame = new CorneredAndRoundedBorder();
            BufferedImage framed = painted(frame, new JButton());
            // The insets are read with a null component, so this border must not need one to
            // report them.
            Insets i = frame.getBorderInsets(null);
            int left = 0, right = 0, top = 0, bottom = 0;
            // Each loop walks inward from one edge along the middle row or column and counts inked
            // pixels until it reaches magenta, giving the drawn width on that side.
            while (framed.getRGB(left, H / 2) != Color.MAGENTA.getRGB()) {
                left++;
            }
            while (framed.getRGB(W - 1 - right, H / 2) != Color.MAGENTA.getRGB()) {
                right++;
            }
            while (framed.getRGB(W / 2, top) != Color.MAGENTA.getRGB()) {
                top++;
            }
            while (framed.getRGB(W / 2, H - 1 - bottom) != Color.MAGENTA.getRGB()) {
                bottom++;
            }
            // The measured widths must equal the reported insets exactly, side by side.
            assertEquals(new Insets(top, left, bottom, right), i);

            try {
                // A negative thickness must be refused in the constructor with an
                // IllegalArgumentException.
                new FragmentBorder(Color.BLACK, FragmentBorder.LEFT, -3);
                fail("a negative thickness");
            } catch (IllegalArgumentException expected) {
            }
            return null;
        });
    }
}

/*
 * Tests KindleSwingBidiUtilities on text fields and on direct drawing. Auto orientation turns a
 * field's component orientation to match each text set on it, and while it is on, it refuses a
 * fixed base direction. Turning it off keeps the text and lets setBaseDirection write the
 * document's RUN_DIRECTION property, which auto base direction then updates from the text. drawn()
 * paints a string through drawString into an image so that different base directions can be
 * compared; drawString must be called on the event thread.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.i18n.text.BidiUtil;
import com.sun.agui.graphics.RenderPipeContext;

import example.Host;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindleSwingBidiUtilitiesTest {

    /**
     * Right-to-left text, used wherever a field or the renderer must see right-to-left characters.
     */
    private static final String HEBREW = "\u05e9\u05dc\u05d5\u05dd";

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void aFieldTurnsToItsTextsDirectionOrKeepsTheBaseDirectionItIsGiven() throws Exception {
        Host.onEdt(() -> {
            JTextField field = new JTextField("hello");
            assertTrue(KindleSwingBidiUtilities.enableAutoOrientation(field, true));
            // Text made only of right-to-left characters turns the field right-to-left.
            field.setText(HEBREW);
            assertFalse(field.getComponentOrientation().isLeftToRight());
            // Mixed text that starts with Latin letters leaves the field left-to-right.
            field.setText("abc " + HEBREW);
            assertTrue(field.getComponentOrientation().isLeftToRight());
            assertFalse("auto orientation owns the direction",
                    KindleSwingBidiUtilities.setBaseDirection(field, BidiUtil.Direction.RTL));

            // Turning auto orientation off succeeds and leaves the current text untouched.
            assertTrue(KindleSwingBidiUtilities.enableAutoOrientation(field, false));
            assertEquals("abc " + HEBREW, field.getText());
            // With auto orientation off, a fixed base direction is accepted and stored as the
            // document's RUN_DIRECTION property.
            assertTrue(KindleSwingBidiUtilities.setBaseDirection(field, BidiUtil.Direction.RTL));
            assertEquals(TextAttribute.RUN_DIRECTION_RTL, field.getDocument().getProperty(TextAttribute.RUN_DIRECTION));

            assertTrue(KindleSwingBidiUtilities.enableAutoBaseDirection(field, true));
            // With auto base direction on, the run direction follows each new text: right-to-left
            // leading text gives RTL, and plain Latin gives LTR.
            field.setText(HEBREW + " abc");
            assertEquals(TextAttribute.RUN_DIRECTION_RTL, field.getDocument().getProperty(TextAttribute.RUN_DIRECTION));
            field.setText("abc");
            assertEquals(TextAttribute.RUN_DIRECTION_LTR, field.getDocument().getProperty(TextAttribute.RUN_DIRECTION));
            assertTrue(field.getComponentOrientation().isLeftToRight());
            // A null field is refused with false rather than an exception.
            assertFalse(KindleSwingBidiUtilities.enableAutoOrientation(null, true));
            return null;
        });
    }

    @Test
    public void aFixedOrientationWithNoDirectionGivenIsTheDefaultLocales() throws Exception {
        // The default locale is restored in finally, because changing it affects every later test
        // in the same run.
        Locale locale = Locale.getDefault();
        // Under an Arabic default locale the fixed orientation is right-to-left, even for a text
        // of digits only.
        Locale.setDefault(new Locale("ar"));
        try {
            Host.onEdt(() -> {
                JTextField field = new JTextField("123");
                assertTrue(KindleSwingBidiUtilities.enableAutoOrientation(field, false));
                assertFalse(field.getComponentOrientation().isLeftToRight());
                return null;
            });
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Draws at (10, 30) in a 20-point dialog font on a 120 by 40 magenta image, so every pixel the
     * renderer touches stands out from the background.
     */
    private static BufferedImage drawn(String text, BidiUtil.Direction direction) {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.MAGENTA);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.DIALOG, Font.PLAIN, 20));
        // drawString takes the Graphics wrapped in a RenderPipeContext, along with the base
        // direction, which may be null.
        KindleSwingBidiUtilities.drawString(new RenderPipeContext(g), text, 10, 30, direction);
        g.dispose();
        return image;
    }

    @Test
    public void textThatIsNotPlainAsciiIsDrawnByTheRendererInItsBaseDirectionOnTheEventThreadOnly()
            throws Exception {
        Host.onEdt(() -> {
            BufferedImage rtl = drawn("abc " + HEBREW, BidiUtil.Direction.RTL);
            assertTrue(Host.drawn(rtl));
            BufferedImage ltr = drawn("abc " + HEBREW, BidiUtil.Direction.LTR);
            // Comparing the whole 120 by 40 pixel arrays shows that changing only the base
            // direction moves the runs on screen.
            assertFalse("the base direction orders the runs", java.util.Arrays.equals(
                    rtl.getRGB(0, 0, 120, 40, null, 0, 120), ltr.getRGB(0, 0, 120, 40, null, 0, 120)));
            // Text holding a non-ASCII letter, drawn with no direction given, still reaches the
            // renderer and draws something.
            assertTrue(Host.drawn(drawn("caf\u00e9", null)));
            return null;
        });
        try {
            // This call runs on the test thread, outside Host.onEdt, so drawString must throw
            // IllegalStateException; returning normally fails the test.
            drawn("abc", BidiUtil.Direction.LTR);
            fail("off the event thread");
        } catch (IllegalStateException expected) {
        }
    }
}

/*
 * Checks that the separator delegate paints a line as thick as the separator's thickness.
 * painted() counts the rows or columns of foreground colour from the top or left edge.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;

import com.amazon.agui.swing.KindleSeparator;

import example.Host;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindleSeparatorUITest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /** The rows (or columns) from the top (or left) that the separator paints in its foreground. */
    private static int painted(JSeparator separator) {
        // The scan reads column 5 for a horizontal separator and row 5 for a vertical one,
        // counting from edge 0 until a pixel is not the foreground colour.
        separator.setSize(10, 10);
        BufferedImage image = Host.paint(separator);
        int n = 0;
        boolean vertical = separator.getOrientation() == SwingConstants.VERTICAL;
        while (image.getRGB(vertical ? n : 5, vertical ? 5 : n) == separator.getForeground().getRGB()) {
            n++;
        }
        return n;
    }

    @Test
    public void aSeparatorIsALineOfItsThickness() throws Exception {
        Host.onEdt(() -> {
            KindleSeparator thick = new KindleSeparator(SwingConstants.HORIZONTAL, 3);
            // Thickness 3 gives a preferred height of 3 and three painted rows.
            assertEquals(new Dimension(0, 3), thick.getPreferredSize());
            assertEquals(3, painted(thick));

            KindleSeparator vertical = new KindleSeparator(SwingConstants.VERTICAL, 0);
            // A thickness of 0 still gives a one-pixel line and a preferred width of 1.
            assertEquals(new Dimension(1, 0), vertical.getPreferredSize());
            assertEquals(1, painted(vertical));

            JSeparator plain = new JSeparator();
            // A plain JSeparator asks for 4 pixels of height yet paints only a single line.
            assertEquals(new Dimension(0, 4), plain.getPreferredSize());
            assertEquals(1, painted(plain));
            return null;
        });
    }
}

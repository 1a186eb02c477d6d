/*
 * Stand-in for the device runtime's sun.font.PangoTextRenderer (patched into java.desktop, whose
 * package this is): draws a PangoLayout into the Graphics2D it renders for.
 */
package sun.font;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;

public class PangoTextRenderer {

    private final Graphics2D g;

    public PangoTextRenderer(Graphics2D g) {
        this.g = g;
    }

    /** Draws the layout with its top edge at yTop. */
    public void drawText(PangoLayout layout, int x, int yTop) {
        TextLayout tl = layout.getTextLayout(g.getFontRenderContext());
        tl.draw(g, x, yTop + tl.getAscent());
    }
}

/*
 * Stand-in for the device runtime's sun.font.PangoLayout (patched into java.desktop, whose package
 * this is): a paragraph of text in one font and base direction, laid out with java.awt.font.TextLayout.
 */
package sun.font;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.util.HashMap;
import java.util.Map;

public class PangoLayout {

    private int baseDir;
    private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
    private String text = "";

    /** 0 lays the text out left to right, 1 right to left. */
    public void setBaseDir(int baseDir) {
        this.baseDir = baseDir;
    }

    /** Takes the font peer that AFont.accessor.getFontImpl hands out, which is the font itself. */
    public void setFont(Object fontImpl) {
        this.font = (Font) fontImpl;
    }

    public void setText(char[] chars, int offset, int length) {
        this.text = new String(chars, offset, length);
    }

    TextLayout getTextLayout(FontRenderContext frc) {
        Map attributes = new HashMap();
        attributes.put(TextAttribute.FONT, font);
        attributes.put(TextAttribute.RUN_DIRECTION, baseDir == 1
                ? TextAttribute.RUN_DIRECTION_RTL : TextAttribute.RUN_DIRECTION_LTR);
        return new TextLayout(text.length() == 0 ? " " : text, attributes, frc);
    }

    /** The distance from the layout's top edge to its first baseline, in pixels. */
    public int getBaseline() {
        return Math.round(getTextLayout(new FontRenderContext(null, false, false)).getAscent());
    }
}

/*
 * Stand-in for the device runtime's com.amazon.ebook.util.text.FontCache: hands out
 * java.awt.Font objects, one per family, style and size, kept in a map. Sizes are in points, which
 * the device draws at the screen's dpi, so each font is made that many pixels high
 * (KindleResourceBundle.pixVal).
 */
package com.amazon.ebook.util.text;

import com.amazon.ebook.util.KindleResourceBundle;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private static final FontCache INSTANCE = new FontCache();

    private final Map<String, Font> fonts = new HashMap<String, Font>();

    public static FontCache getInstance() {
        return INSTANCE;
    }

    public static FontCache bbx() {
        return getInstance();
    }

    public static FontCache bfr() {
        return getInstance();
    }

    public synchronized Font getFont(String family, int style, int size) {
        String key = family + "/" + style + "/" + size;
        Font font = fonts.get(key);
        if (font == null) {
            font = new Font(family, style, KindleResourceBundle.pixVal(size));
            fonts.put(key, font);
        }
        return font;
    }

    public Font p(String family, int style, int size) {
        return getFont(family, style, size);
    }

    public Font s(String family, int style, int size) {
        return getFont(family, style, size);
    }

    /** As getFont; the flag is not used. */
    public Font a(String family, int style, int size, boolean flag) {
        return getFont(family, style, size);
    }
}

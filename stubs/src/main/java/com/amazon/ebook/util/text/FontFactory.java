/*
 * Stand-in for the device runtime's com.amazon.ebook.util.text.FontFactory: creates
 * java.awt.Font objects (through FontCache, so equal requests share one Font).
 */
package com.amazon.ebook.util.text;

import java.awt.Font;

public class FontFactory {

    private static final FontFactory INSTANCE = new FontFactory();

    public static FontFactory getInstance() {
        return INSTANCE;
    }

    public Font createFont(String family, int style, int size) {
        return FontCache.getInstance().getFont(family, style, size);
    }
}

/*
 * Stand-in for the device runtime's com.amazon.ebook.util.KindleResourceBundle: a list bundle
 * whose contents are CONTENTS_DEFAULT overlaid with the tables that match the running screen
 * (DisplayInfo): first the table for its dpi, then the one for its size and dpi. Subclasses fill
 * the tables in their constructors, so they are read when the contents are first asked for.
 */
package com.amazon.ebook.util;

import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.ListResourceBundle;
import java.util.Map;

public abstract class KindleResourceBundle extends ListResourceBundle {

    protected Object[][] CONTENTS_DEFAULT;
    protected Object[][] CONTENTS_600x800_167;
    protected Object[][] CONTENTS_758x1024_212;
    protected Object[][] CONTENTS_1072x1448_300;
    protected Object[][] CONTENTS_1264x1680_300;
    protected Object[][] CONTENTS_DPI_167;
    protected Object[][] CONTENTS_DPI_212;

    /** Points to device pixels: points x dpi / 72, rounded. */
    public static int pixVal(float points) {
        return Math.round(points * DisplayInfo.getDpi(true) / 72f);
    }

    protected Object[][] getContents() {
        Dimension screen = DisplayInfo.getScreenSize(true);
        int dpi = DisplayInfo.getDpi(true);
        String name = screen.width + "x" + screen.height + "_" + dpi;

        Map<Object, Object> contents = new LinkedHashMap<Object, Object>();
        add(contents, CONTENTS_DEFAULT);
        if (dpi == 167) {
            add(contents, CONTENTS_DPI_167);
        } else if (dpi == 212) {
            add(contents, CONTENTS_DPI_212);
        }
        if (name.equals("600x800_167")) {
            add(contents, CONTENTS_600x800_167);
        } else if (name.equals("758x1024_212")) {
            add(contents, CONTENTS_758x1024_212);
        } else if (name.equals("1072x1448_300")) {
            add(contents, CONTENTS_1072x1448_300);
        } else if (name.equals("1264x1680_300")) {
            add(contents, CONTENTS_1264x1680_300);
        }

        Object[][] result = new Object[contents.size()][];
        int i = 0;
        for (Map.Entry<Object, Object> e : contents.entrySet()) {
            result[i++] = new Object[] { e.getKey(), e.getValue() };
        }
        return result;
    }

    /** Rows are {key, value} or {key, value, flag}; only key and value are kept. */
    private static void add(Map<Object, Object> contents, Object[][] table) {
        if (table == null) {
            return;
        }
        for (int i = 0; i < table.length; i++) {
            contents.put(table[i][0], table[i][1]);
        }
    }
}

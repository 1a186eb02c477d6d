package com.amazon.agui.swing.plaf.kindle.resources;

import java.util.ListResourceBundle;

/**
 * Theme resources for the kindle color theme.
 */
public class KindleColorThemeResources extends ListResourceBundle {

    // No entries are defined for this theme.
    private static final Object[][] CONTENTS = {
    };

    /**
     * With no entries, every key falls through to a parent bundle or throws
     * MissingResourceException.
     */
    @Override
    public Object[][] getContents() {
        return CONTENTS;
    }
}

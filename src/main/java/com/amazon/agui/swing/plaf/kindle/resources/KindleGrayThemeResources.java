package com.amazon.agui.swing.plaf.kindle.resources;

import java.util.ListResourceBundle;

/**
 * Theme resources for the kindle gray theme.
 */
public class KindleGrayThemeResources extends ListResourceBundle {


    // No entries are defined for this theme.
    private static final Object[][] CONTENTS = {
    };

    /**
     * Empty contents: any lookup here resolves through a parent bundle or throws
     * MissingResourceException.
     */
    @Override
    public Object[][] getContents() {
        return CONTENTS;
    }
}

/*
 * Supplies two progress-bar dot fonts keyed by literal strings, one pair for the default layout
 * and one for the 1264x1680 300 dpi layout. Both tables are filled in the constructor, which
 * leaves layout choice to KindleResourceBundle.
 */
package com.amazon.agui.swing.resources;

import java.awt.Font;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

public class ComponentLayoutResourceBundle_zh extends KindleResourceBundle {

    // ProgressBar string bundle constants:
    private static final String PROGRESS_BAR_DOT_KEY = "ProgressBar.bigdot.font";
    private static final String PROGRESS_BAR_SMALL_DOT_KEY = "ProgressBar.smalldot.font";

    /**
     * Both tables call FontCache when the bundle is constructed, not when a key is looked up.
     */
    public ComponentLayoutResourceBundle_zh()
    {
        CONTENTS_DEFAULT = new Object[][] {
                // ProgressBar
                { PROGRESS_BAR_DOT_KEY, FontCache.bbx().a("Kindle Symbol", Font.BOLD, 3, true)},
                { PROGRESS_BAR_SMALL_DOT_KEY, FontCache.bbx().a("Kindle Symbol", Font.PLAIN, 2, true)}
        };

        // Uses the same two keys as the default table, built with a different FontCache call and
        // different arguments.
        CONTENTS_1264x1680_300 = new Object[][] {
                { PROGRESS_BAR_DOT_KEY, FontCache.bbx().p("Kindle Symbol", Font.BOLD, 2), true},
                { PROGRESS_BAR_SMALL_DOT_KEY, FontCache.bbx().p("Kindle Symbol", Font.PLAIN, 1), true},
        };
    }

}

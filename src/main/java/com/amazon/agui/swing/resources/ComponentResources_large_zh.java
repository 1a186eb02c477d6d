/*
 * Supplies dialog texts as Unicode-escaped strings, a dialog title font, and common dialog button
 * labels. Only the 1264x1680 300 dpi table is filled. CONTENTS_DEFAULT keeps whatever the
 * superclass gives it, so what other layouts get from this bundle depends on KindleResourceBundle.
 */
package com.amazon.agui.swing.resources;

import java.awt.Font;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

public class ComponentResources_large_zh extends KindleResourceBundle
{

    // KDialog string bundle constants:
    private static final String KDIALOG_CLOSE_BUTTON_TEXT_KEY = "KDialog.close_button.text";
    private static final String KDIALOG_TITLE_FONT_KEY = "KDialog.title.font";
    /**
     * The KDialog group includes this key, but it shares the generic dialog.button prefix with the
     * common dialog keys below.
     */
    private static final String KDIALOG_BUTTON_SAVE_NAME_KEY = "dialog.button.save.name";
    
    // Common Dialog
    private static final String KDIALOG_BUTTON_OK_NAME_KEY = "dialog.button.ok.name";
    private static final String KDIALOG_BUTTON_UPDATE_NAME_KEY = "dialog.button.update.name";
    private static final String KDIALOG_BUTTON_CANCEL_NAME_KEY = "dialog.button.cancel.name";
    private static final String KDIALOG_BUTTON_YES_NAME_KEY = "dialog.button.yes.name";
    private static final String KDIALOG_BUTTON_NO_NAME_KEY = "dialog.button.no.name";
    private static final String KDIALOG_BUTTON_CLOSE_NAME_KEY = "dialog.button.close.name";
    
    /**
     * The title font below is fetched from FontCache once, when the bundle is created.
     */
    public ComponentResources_large_zh()
    {
        // Only for the 1264x1680 300dpi layout
        CONTENTS_1264x1680_300 = new Object[][] {
                // KDialog
                { KDIALOG_CLOSE_BUTTON_TEXT_KEY, "\u5173\u95ed" },
                { KDIALOG_TITLE_FONT_KEY, FontCache.bbx().p("dialog", Font.BOLD, 11)},
                //Common Dialog
                { KDIALOG_BUTTON_CANCEL_NAME_KEY, "\u53d6\u6d88"},
                { KDIALOG_BUTTON_UPDATE_NAME_KEY,"\u66f4\u65b0"},
                { KDIALOG_BUTTON_SAVE_NAME_KEY, "\u4fdd\u5b58" },
                { KDIALOG_BUTTON_OK_NAME_KEY, "\u786e\u5b9a" },
                { KDIALOG_BUTTON_YES_NAME_KEY,"\u662f"},
                { KDIALOG_BUTTON_NO_NAME_KEY, "\u5426" },
                { KDIALOG_BUTTON_CLOSE_NAME_KEY, "\u5173\u95ed" }
        };
    }
}

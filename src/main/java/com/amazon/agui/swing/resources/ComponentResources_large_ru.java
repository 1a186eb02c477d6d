/*
 * Fills one inherited content table in the constructor with close-button text, a bold title font,
 * and dialog button labels.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;

public class ComponentResources_large_ru
    extends KindleResourceBundle
{

    public ComponentResources_large_ru()
    {
        // Only CONTENTS_1264x1680_300 is assigned here, and no CONTENTS_DEFAULT table is set.
        CONTENTS_1264x1680_300 = (new Object[][] {
            {"KDialog.close_button.text", "\u0417\u0430\u043A\u0440\u044B\u0442\u044C"}, 
            {"KDialog.title.font", FontCache.bbx().p("dialog", Font.BOLD, 11)}, 
            {"dialog.button.cancel.name", "\u041E\u0442\u043C\u0435\u043D\u0430"}, 
            {"dialog.button.update.name", "\u041E\u0431\u043D\u043E\u0432\u0438\u0442\u044C"}, 
            {"dialog.button.save.name", "\u0421\u043E\u0445\u0440\u0430\u043D\u0438\u0442\u044C"}, 
            {"dialog.button.ok.name", "OK"}, 
            {"dialog.button.yes.name", "\u0414\u0430"}, 
            {"dialog.button.no.name", "\u041D\u0435\u0442"}, 
            {"dialog.button.close.name", "\u0417\u0430\u043A\u0440\u044B\u0442\u044C"}
        });
    }
}

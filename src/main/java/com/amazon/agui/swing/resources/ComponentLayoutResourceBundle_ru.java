/*
 * Fills two inherited content tables in the constructor with identical entries for the bordered
 * and underlined button fonts.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;

public class ComponentLayoutResourceBundle_ru
    extends KindleResourceBundle
{

    public ComponentLayoutResourceBundle_ru()
    {
        CONTENTS_DEFAULT = (new Object[][] {
            {"bordered.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 7)}, 
            {"underlined.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 7)}
        });
        // Repeats the default entries unchanged, so both tables hold the result of
        // FontCache.bbx().p("dialog", Font.PLAIN, 7).
        CONTENTS_1264x1680_300 = (new Object[][] {
            {"bordered.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 7)}, 
            {"underlined.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 7)}
        });
    }
}

/*
 * Supplies German button fonts for two button styles: bordered and underlined, both a plain
 * 9-point "dialog" font taken from FontCache.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;

public class ComponentLayoutResourceBundle_de extends KindleResourceBundle
{

    public ComponentLayoutResourceBundle_de()
    {
        // Fills only the inherited table named for 1264x1680_300.
        CONTENTS_1264x1680_300 = (new Object[][]{
            {
                "bordered.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 9)
            }, {
                "underlined.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 9)
            }
        });
    }
}

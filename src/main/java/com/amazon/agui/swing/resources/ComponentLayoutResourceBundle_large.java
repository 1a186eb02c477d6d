/*
 * A large variant that sets both button font keys to size 11 instead of 10, only in the 1264x1680
 * table; it defines no default or 600x800 entries.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;

public class ComponentLayoutResourceBundle_large extends KindleResourceBundle
{
    public ComponentLayoutResourceBundle_large()
    {
        CONTENTS_1264x1680_300 = new Object[][]
                {
        			{ "bordered.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 11) },
        			{ "underlined.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 11) }
    			};
    }

}

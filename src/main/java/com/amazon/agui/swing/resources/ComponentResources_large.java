/*
 * Fills only the 1264x1680 table. It sets the KDialog close-button label and a bold size-11 title
 * font, plus English labels for the generic dialog buttons.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;

public class ComponentResources_large extends KindleResourceBundle
{
    public ComponentResources_large()
    {
        // KDialog.close_button.text and dialog.button.close.name hold separate "Close" strings, so
        // editing one does not change the other.
        CONTENTS_1264x1680_300 = new Object[][]
                {
                    /* KDialog defaults */
                    { "KDialog.close_button.text",               "Close" },
                    { "KDialog.title.font",                      FontCache.bbx().p("dialog", Font.BOLD, 11) },
                    /* generic dialog button names */
                    { "dialog.button.cancel.name",               "Cancel" },
                    { "dialog.button.update.name",               "Update" },
                    { "dialog.button.save.name",                 "Save" },
                    { "dialog.button.ok.name",                   "OK" },
                    { "dialog.button.yes.name",                  "Yes" },
                    { "dialog.button.no.name",                   "No" },
                    { "dialog.button.close.name",                "Close" },
                };
    }

}

/*
 * Provides the English button labels and dialog title font for the large variant of the component
 * resources.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;

public class ComponentResources_large_en_GB
extends KindleResourceBundle
{
    public ComponentResources_large_en_GB()
    {
        super( );
        // Assigned in the constructor after super() returns, so each new bundle carries this table
        // of dialog strings and the dialog title font.
        CONTENTS_1264x1680_300 = new Object[][] {
                { "KDialog.close_button.text", "Close" },
                { "KDialog.title.font", FontCache.bbx().p("dialog", Font.BOLD, 11) },
                { "dialog.button.cancel.name", "Cancel" },
                { "dialog.button.update.name", "Update" },
                { "dialog.button.save.name", "Save" },
                { "dialog.button.ok.name", "OK" },
                { "dialog.button.yes.name", "Yes" },
                { "dialog.button.no.name", "No" },
                { "dialog.button.close.name", "Close" }
        };
    }
}

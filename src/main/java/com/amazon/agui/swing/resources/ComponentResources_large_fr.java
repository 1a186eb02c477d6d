/*
 * Supplies French dialog button labels, a close-button label and a bold 11-point dialog title font
 * as key/value pairs.
 */
package com.amazon.agui.swing.resources;

import java.awt.Font;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

/**
 *	ResourceBundle for dialog texts and fonts on the 1264x1680 screen.
 */
public class ComponentResources_large_fr
    extends KindleResourceBundle
{
    public ComponentResources_large_fr()
    {
        CONTENTS_1264x1680_300 =
            new Object[][] {
            { "KDialog.close_button.text", "Fermer" },
            { "KDialog.title.font", FontCache.bbx().p("dialog", Font.BOLD, 11) },
            { "dialog.button.cancel.name", "Annuler"},
            { "dialog.button.update.name", "Mettre \u00e0 jour" },
            { "dialog.button.save.name", "Sauvegarder" },
            { "dialog.button.ok.name", "OK" },
            { "dialog.button.yes.name", "Oui" },
            { "dialog.button.no.name", "Non" },
            { "dialog.button.close.name", "Fermer" }
        };
    }
}

/*
 * Supplies German dialog button labels and a bold dialog title font by filling the inherited
 * CONTENTS_1264x1680_300 table in the constructor, with each row pairing a key with its value.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;

public class ComponentResources_large_de extends KindleResourceBundle
{

    public ComponentResources_large_de()
    {
        // Both close keys map to the same text "Schließen"; the title font comes from FontCache,
        // bold at size 11.
        CONTENTS_1264x1680_300 = (new Object[][]{
            {
                "KDialog.close_button.text", "Schlie\u00dfen"
            }, {
                "KDialog.title.font", FontCache.bbx().p("dialog", Font.BOLD, 11)
            }, {
                "dialog.button.cancel.name", "Abbrechen"
            }, {
                "dialog.button.update.name", "Aktualisieren"
            }, {
                "dialog.button.save.name", "Speichern"
            }, {
                "dialog.button.ok.name", "OK"
            }, {
                "dialog.button.yes.name", "Ja"
            }, {
                "dialog.button.no.name", "Nein"
            }, {
                "dialog.button.close.name", "Schlie\u00dfen"
            }
        });
    }
}

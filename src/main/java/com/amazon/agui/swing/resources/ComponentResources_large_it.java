/*
 * Italian text resources whose constructor fills the inherited CONTENTS_1264x1680_300 table with
 * dialog strings: a close label and the cancel, update, save, OK, yes, no and close button names,
 * plus a bold 11-point dialog title font.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;

public class ComponentResources_large_it extends KindleResourceBundle
{
    public ComponentResources_large_it() {
        CONTENTS_1264x1680_300 =
                new Object[][]{
              { "KDialog.close_button.text",            "Chiudi"},
              {"KDialog.title.font", FontCache.bfr().s("dialog", Font.BOLD, 11)},

              { "dialog.button.cancel.name",            "Annulla"},
              { "dialog.button.update.name",            "Aggiorna"},
              { "dialog.button.save.name",              "Salva"},
              { "dialog.button.ok.name",                "OK"},
              { "dialog.button.yes.name",               "Sì"},
              { "dialog.button.no.name",                "No"},
              { "dialog.button.close.name",             "Chiudi"}
        };
    }
}

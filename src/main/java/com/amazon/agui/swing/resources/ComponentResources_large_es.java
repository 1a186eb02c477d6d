/*
 * Fills the inherited CONTENTS_1264x1680_300 table with Spanish dialog button labels, the dialog
 * close-button text and a bold 11-point dialog title font.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;

public class ComponentResources_large_es extends KindleResourceBundle
{
    public ComponentResources_large_es()
    {
        // The table, including the Font from FontCache, is built in the constructor, so this
        // happens once per bundle instance.
        CONTENTS_1264x1680_300 = new Object[][] {
            {"KDialog.close_button.text", "Cerrar"},
            {"KDialog.title.font", FontCache.bbx().p("dialog", Font.BOLD, 11)},
            {"dialog.button.cancel.name", "Cancelar"},
            {"dialog.button.update.name", "Actualizar"},
            {"dialog.button.save.name", "Guardar"},
            {"dialog.button.ok.name", "OK"},
            {"dialog.button.yes.name", "Sí"},
            {"dialog.button.no.name", "No"},
            {"dialog.button.close.name", "Cerrar"},
        };
    }
}

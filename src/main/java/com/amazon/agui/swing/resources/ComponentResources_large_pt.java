/*
 * Supplies Portuguese dialog button labels and a bold 11-point dialog title font for the large
 * variant.
 */
package com.amazon.agui.swing.resources;

import java.awt.Font;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

/**
 * Set module-specific bundles of localized UI strings.
 */
public class ComponentResources_large_pt extends KindleResourceBundle {

	public ComponentResources_large_pt() {
		// Only the CONTENTS_1264x1680_300 table is assigned, once per instance; the title font
		// entry holds a font object from FontCache rather than a string.
		CONTENTS_1264x1680_300 = new Object[][] {
				{ "KDialog.close_button.text", "Fechar" },
				{ "KDialog.title.font",
						FontCache.bfr().s("dialog", Font.BOLD, 11) },

				// Dialogs
				{ "dialog.button.cancel.name", "Cancelar" },
				{ "dialog.button.update.name", "Atualiza\u00e7\u00e3o" },
				{ "dialog.button.save.name", "Salvar" },
				{ "dialog.button.ok.name", "OK" }, { "dialog.button.yes.name", "Sim" },
				{ "dialog.button.no.name", "N\u00e3o" },
				{ "dialog.button.close.name", "Fechar" },

		};
	}

}

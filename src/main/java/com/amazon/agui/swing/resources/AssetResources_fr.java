/*
 * Supplies the French-locale file paths of shared image assets as key/value pairs that
 * ListResourceBundle looks up by key. The paths are slash-separated and sit under the same package
 * tree as this class.
 */
package com.amazon.agui.swing.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for the file names of shared image assets.
 */
public class AssetResources_fr extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this to build its lookup table. Each inner pair is a key then its
	 * value, and keys must be non-null.
	 */
	protected Object[][] getContents() {
		// Each of the four spin arrow directions has an enabled and a _disable image, followed by
		// one placeholder cover image.
		return new Object[][] {
				{ "spin.arrow_n.icon.filename",
						"com/amazon/agui/swing/resources/assets/arrow_n.png" },
				{ "spin.arrow_s.icon.filename",
						"com/amazon/agui/swing/resources/assets/arrow_s.png" },
				{ "spin.arrow_n_disable.icon.filename",
						"com/amazon/agui/swing/resources/assets/arrow_n_disable.png" },
				{ "spin.arrow_s_disable.icon.filename",
						"com/amazon/agui/swing/resources/assets/arrow_s_disable.png" },
				{ "spin.arrow_e.icon.filename",
						"com/amazon/agui/swing/resources/assets/arrow_e.png" },
				{ "spin.arrow_w.icon.filename",
						"com/amazon/agui/swing/resources/assets/arrow_w.png" },				
				{ "spin.arrow_e_disable.icon.filename",
						"com/amazon/agui/swing/resources/assets/arrow_e_disable.png" },
				{ "spin.arrow_w_disable.icon.filename",
						"com/amazon/agui/swing/resources/assets/arrow_w_disable.png" },
				{ "download.status.page.placeholder.image.filename", 
						"com/amazon/agui/swing/resources/assets/icn_DefaultCover_DownloadStatusPage.png" } };
	}
}

/*
 * Maps string keys to classpath-relative PNG paths: spinner arrows for the four directions (n, s,
 * e, w), each in an enabled and a disabled variant, plus one placeholder cover image for the
 * download status page.
 */
package com.amazon.agui.swing.resources;

import java.util.ListResourceBundle;

public class AssetResources extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		// Keys follow the pattern spin.arrow_<direction>[_disable].icon.filename. Values are path
		// strings, not image objects.
		return new Object[][] {
				{ "spin.arrow_n.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_n.png" },
				{ "spin.arrow_s.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_s.png" },
				{ "spin.arrow_n_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_n_disable.png" },
				{ "spin.arrow_s_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_s_disable.png" },
				{ "spin.arrow_e.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_e.png" },
				{ "spin.arrow_w.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_w.png" },
				{ "spin.arrow_e_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_e_disable.png" },
				{ "spin.arrow_w_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_w_disable.png" },
				{"download.status.page.placeholder.image.filename", "com/amazon/agui/swing/resources/assets/icn_DefaultCover_DownloadStatusPage.png"},
		};
	}

}

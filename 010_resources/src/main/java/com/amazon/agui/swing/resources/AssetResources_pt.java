/*
 * Maps four spin-arrow icon keys (north and south, enabled and disabled) to classpath image paths
 * in three tables, which the constructor assigns to fields inherited from KindleResourceBundle.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;

public class AssetResources_pt extends KindleResourceBundle {

	public AssetResources_pt() {

		// The default and 167 tables name identical files, and in every table the north icons are
		// PNG while the south icons are GIF.
		CONTENTS_DEFAULT = new Object[][] {

			{ "spin.arrow_n.icon.filename",         "com/amazon/agui/swing/resources/assets/yoshi/arrow_n.png" },
			{ "spin.arrow_s.icon.filename",         "com/amazon/agui/swing/resources/assets/yoshi/arrow_s.gif" },
			{ "spin.arrow_n_disable.icon.filename", "com/amazon/agui/swing/resources/assets/yoshi/arrow_n_disable.png" },
			{ "spin.arrow_s_disable.icon.filename", "com/amazon/agui/swing/resources/assets/yoshi/arrow_s_disable.gif" },

		};

		CONTENTS_DPI_167 = new Object[][] {

			{ "spin.arrow_n.icon.filename",         "com/amazon/agui/swing/resources/assets/yoshi/arrow_n.png" },
			{ "spin.arrow_s.icon.filename",         "com/amazon/agui/swing/resources/assets/yoshi/arrow_s.gif" },
			{ "spin.arrow_n_disable.icon.filename", "com/amazon/agui/swing/resources/assets/yoshi/arrow_n_disable.png" },
			{ "spin.arrow_s_disable.icon.filename", "com/amazon/agui/swing/resources/assets/yoshi/arrow_s_disable.gif" },

		};

		// This is the only table pointing at the yoshime3 folder; its four keys match the other
		// tables.
		CONTENTS_DPI_212 = new Object[][] {

			{ "spin.arrow_n.icon.filename",         "com/amazon/agui/swing/resources/assets/yoshime3/arrow_n.png" },
			{ "spin.arrow_s.icon.filename",         "com/amazon/agui/swing/resources/assets/yoshime3/arrow_s.gif" },
			{ "spin.arrow_n_disable.icon.filename", "com/amazon/agui/swing/resources/assets/yoshime3/arrow_n_disable.png" },
			{ "spin.arrow_s_disable.icon.filename", "com/amazon/agui/swing/resources/assets/yoshime3/arrow_s_disable.gif" },

		};

	}

}

/*
 * Maps lookup keys to PNG paths for the spin-control arrows (north, south, east and west, each
 * with a disabled form) and for a placeholder image on the download status page.
 * ListResourceBundle reads these pairs through getContents and answers getObject or getString
 * calls from them.
 */
package com.amazon.agui.swing.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for assets.
 */
public class AssetResources_en_GB extends ListResourceBundle {

    /** {@inheritDoc} */
    @Override
    protected Object[][] getContents() {
        // Each row is a key and its value, both strings. ListResourceBundle builds its lookup
        // table from this array on first use and throws NullPointerException if any key or value
        // is null.
        return new Object[][] {
                { "spin.arrow_n.icon.filename",	      "com/amazon/agui/swing/resources/assets/arrow_n.png" },
                { "spin.arrow_s.icon.filename",	      "com/amazon/agui/swing/resources/assets/arrow_s.png" },
                { "spin.arrow_n_disable.icon.filename",	"com/amazon/agui/swing/resources/assets/arrow_n_disable.png" },
                { "spin.arrow_s_disable.icon.filename",	"com/amazon/agui/swing/resources/assets/arrow_s_disable.png" },
                { "spin.arrow_e.icon.filename",	      "com/amazon/agui/swing/resources/assets/arrow_e.png" },
                { "spin.arrow_w.icon.filename",	      "com/amazon/agui/swing/resources/assets/arrow_w.png" },
                { "spin.arrow_e_disable.icon.filename",	"com/amazon/agui/swing/resources/assets/arrow_e_disable.png" },
                { "spin.arrow_w_disable.icon.filename",	"com/amazon/agui/swing/resources/assets/arrow_w_disable.png" },
                { "download.status.page.placeholder.image.filename",	"com/amazon/agui/swing/resources/assets/icn_DefaultCover_DownloadStatusPage.png" }
        };
    }
}

/*
 * Supplies a fixed table that maps string keys to classpath-relative PNG paths, covering four
 * arrow directions with enabled and disabled variants plus one placeholder image.
 */
package com.amazon.agui.swing.resources;

import java.util.ListResourceBundle;

/**
 * The _ru suffix follows the ResourceBundle naming rule, so getBundle can pick this class for a
 * Russian locale.
 */
public class AssetResources_ru extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        // ListResourceBundle calls this to build its lookup table from {key, value} pairs, and a
        // null key or value makes that load throw NullPointerException.
        return new Object[][] {
                {"spin.arrow_n.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_n.png"},
                {"spin.arrow_s.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_s.png"},
                {"spin.arrow_n_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_n_disable.png"},
                {"spin.arrow_s_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_s_disable.png"},
                {"spin.arrow_e.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_e.png"},
                {"spin.arrow_w.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_w.png"},
                {"spin.arrow_e_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_e_disable.png"},
                {"spin.arrow_w_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_w_disable.png"},
                {"download.status.page.placeholder.image.filename", "com/amazon/agui/swing/resources/assets/icn_DefaultCover_DownloadStatusPage.png"}
        };
    }
}

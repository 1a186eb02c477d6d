/*
 * Supplies the Spanish-locale table mapping resource keys to classpath-relative PNG paths: north,
 * south, east and west spin arrows, each in enabled and disabled form, plus a placeholder cover
 * image for the download status page. ListResourceBundle reads this table through getContents to
 * answer key lookups.
 */
package com.amazon.agui.swing.resources;

import java.util.ListResourceBundle;

public class AssetResources_es extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        // Each row is a key followed by its value; a repeated key would leave only one of its
        // entries reachable.
        return new Object[][] {
            {"spin.arrow_n.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_n.png"},
            {"spin.arrow_s.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_s.png"},
            {"spin.arrow_n_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_n_disable.png"},
            {"spin.arrow_s_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_s_disable.png"},
            {"spin.arrow_e.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_e.png"},
            {"spin.arrow_w.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_w.png"},
            {"spin.arrow_e_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_e_disable.png"},
            {"spin.arrow_w_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_w_disable.png"},
            {"download.status.page.placeholder.image.filename", "com/amazon/agui/swing/resources/assets/icn_DefaultCover_DownloadStatusPage.png"},
        };
    }
}

/*
 * Maps keys to classpath-relative PNG paths for north, south, east and west spinner arrows, each
 * in a normal and a disabled form, plus a placeholder cover image for a download status page.
 * Lookups through ListResourceBundle return only the path string, so callers must load the image
 * themselves.
 */
package com.amazon.agui.swing.resources;

import java.util.ListResourceBundle;

public class AssetResources_zh extends ListResourceBundle {

    /**
     * A fresh array is built on each call, and ListResourceBundle reads it when it builds its key
     * lookup. Every value is a slash-separated path with no leading slash.
     */
    protected Object[][] getContents() {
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

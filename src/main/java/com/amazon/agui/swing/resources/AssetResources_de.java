/*
 * Maps German-locale resource keys to classpath file paths of images: spin arrows pointing north,
 * south, east and west in enabled and disabled forms, plus a placeholder cover image for the
 * download status page. Each value joins a shared asset directory with a file name.
 */
package com.amazon.agui.swing.resources;

import java.util.ListResourceBundle;

public class AssetResources_de extends ListResourceBundle
{

    protected Object[][] getContents()
    {
        // The trailing slash makes each joined value a full path, e.g.
        // "com/amazon/agui/swing/resources/assets/arrow_n.png".
        String shapes = "com/amazon/agui/swing/resources/assets/";
        Object contents[][] = {
            {
                "spin.arrow_n.icon.filename", shapes + "arrow_n.png"
            }, {
                "spin.arrow_s.icon.filename", shapes + "arrow_s.png"
            }, {
                "spin.arrow_n_disable.icon.filename", shapes + "arrow_n_disable.png"
            }, {
                "spin.arrow_s_disable.icon.filename", shapes + "arrow_s_disable.png"
            }, {
                "spin.arrow_e.icon.filename", shapes + "arrow_e.png"
            }, {
                "spin.arrow_w.icon.filename", shapes + "arrow_w.png"
            }, {
                "spin.arrow_e_disable.icon.filename", shapes + "arrow_e_disable.png"
            }, {
                "spin.arrow_w_disable.icon.filename", shapes + "arrow_w_disable.png"
            }, {
                "download.status.page.placeholder.image.filename", shapes + "icn_DefaultCover_DownloadStatusPage.png"
            }
        };
        // A new array is built on each call.
        return contents;
    }
}

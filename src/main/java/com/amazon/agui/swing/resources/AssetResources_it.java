/*
 * Italian-locale bundle that maps icon keys to classpath-relative PNG paths: north, south, east
 * and west spin arrows, each with a disabled variant, plus a placeholder cover image for the
 * download status page. Paths carry no leading slash, so they resolve from the classpath root when
 * loaded through a class loader.
 */
package com.amazon.agui.swing.resources;

import java.util.ListResourceBundle;

public class AssetResources_it extends ListResourceBundle {

    /**
     * ListResourceBundle reads this array when it builds its lookup table; every row must be a
     * two-element pair with a String key, and keys must stay identical to the base bundle's.
     */
    protected Object[][] getContents() {
        return new Object[][] {
    {             "spin.arrow_n.icon.filename",         "com/amazon/agui/swing/resources/assets/arrow_n.png"},
    {             "spin.arrow_s.icon.filename",         "com/amazon/agui/swing/resources/assets/arrow_s.png"},
    {      "spin.arrow_n_disable.icon.filename",         "com/amazon/agui/swing/resources/assets/arrow_n_disable.png"},
    {      "spin.arrow_s_disable.icon.filename",         "com/amazon/agui/swing/resources/assets/arrow_s_disable.png"},
    {             "spin.arrow_e.icon.filename",         "com/amazon/agui/swing/resources/assets/arrow_e.png"},
    {             "spin.arrow_w.icon.filename",         "com/amazon/agui/swing/resources/assets/arrow_w.png"},
    {      "spin.arrow_e_disable.icon.filename",         "com/amazon/agui/swing/resources/assets/arrow_e_disable.png"},
    {      "spin.arrow_w_disable.icon.filename",         "com/amazon/agui/swing/resources/assets/arrow_w_disable.png"},
    {    "download.status.page.placeholder.image.filename", "com/amazon/agui/swing/resources/assets/icn_DefaultCover_DownloadStatusPage.png"}};
    }

}

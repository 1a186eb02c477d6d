/*
 * Maps lookup keys to classpath-relative PNG paths for spinner arrow icons and a download status
 * page placeholder image, for the Portuguese locale. Lookups go through the standard
 * ListResourceBundle machinery.
 */
package com.amazon.agui.swing.resources;

import java.util.ListResourceBundle;

public class AssetResources_pt extends ListResourceBundle
{

   /**
    * ListResourceBundle calls this to build its key table, and each inner array pairs a key with
    * its value.
    */
   protected Object[][] getContents()
   {
      // Values are path strings, not loaded images; the eight arrow entries cover n, s, e and w,
      // each with a _disable variant.
      return new Object[][] {
         {
            "spin.arrow_n.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_n.png"
         }, {
            "spin.arrow_s.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_s.png"
         }, {
            "spin.arrow_n_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_n_disable.png"
         }, {
            "spin.arrow_s_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_s_disable.png"
         }, {
            "spin.arrow_e.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_e.png"
         }, {
            "spin.arrow_w.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_w.png"
         }, {
            "spin.arrow_e_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_e_disable.png"
         }, {
            "spin.arrow_w_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_w_disable.png"
         }, {
	        "download.status.page.placeholder.image.filename", "com/amazon/agui/swing/resources/assets/icn_DefaultCover_DownloadStatusPage.png"
         }
      };
   }
}

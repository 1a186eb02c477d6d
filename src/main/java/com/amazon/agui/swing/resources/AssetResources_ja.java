/*
 * Maps string keys to classpath image paths for spinner arrows in four directions, each with a
 * disabled variant, and a placeholder cover for the download status page; a ResourceBundle lookup
 * for a Japanese locale resolves keys here.
 */
package com.amazon.agui.swing.resources;

import java.util.ListResourceBundle;

public class AssetResources_ja
 extends ListResourceBundle
{
 @Override
 protected Object[][] getContents()
 {
   // Each row is a key/value pair read by ListResourceBundle; values are slash-separated classpath
   // resource paths.
   return new Object[][]
   {
    { "spin.arrow_n.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_n.png" },
	  { "spin.arrow_s.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_s.png" },
	  { "spin.arrow_n_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_n_disable.png" },
	  { "spin.arrow_s_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_s_disable.png" },
	  { "spin.arrow_e.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_e.png" },
	  { "spin.arrow_w.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_w.png" },
	  { "spin.arrow_e_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_e_disable.png" },
	  { "spin.arrow_w_disable.icon.filename", "com/amazon/agui/swing/resources/assets/arrow_w_disable.png" },
    { "download.status.page.placeholder.image.filename", "com/amazon/agui/swing/resources/assets/icn_DefaultCover_DownloadStatusPage.png" }
   };
 }
}

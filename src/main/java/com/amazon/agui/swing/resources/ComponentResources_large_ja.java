/*
 * Supplies Japanese labels for dialog buttons and the dialog close button, plus a bold 11-point
 * dialog title font, as key/value rows stored in a table inherited from KindleResourceBundle.
 */
package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;

public class ComponentResources_large_ja
 extends KindleResourceBundle
{
  /**
   * Each row pairs a string key with its value; the title font row holds a font lookup result
   * rather than text.
   */
  public ComponentResources_large_ja()
  {
    // Only CONTENTS_1264x1680_300 is filled by this class.
    this.CONTENTS_1264x1680_300 = new Object[][]
    {
      { "KDialog.close_button.text", "閉じる" },
      { "KDialog.title.font", FontCache.bfr().s("dialog", Font.BOLD, 11) },
      { "dialog.button.cancel.name", "キャンセル" },
      { "dialog.button.update.name", "アップデート" },
      { "dialog.button.save.name", "保存" },
      { "dialog.button.ok.name", "OK" },
      { "dialog.button.yes.name", "はい" },
      { "dialog.button.no.name", "いいえ" },
      { "dialog.button.close.name", "閉じる" }
    };
  }
}

package com.amazon.agui.swing.plaf.kindle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * Look and feel for JPopupMenu: the basic one.
 */
public class KindlePopupMenuUI extends BasicPopupMenuUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindlePopupMenuUI();
    }
}

package com.amazon.agui.swing.plaf.kindle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicListUI;

/**
 * Look and feel for JList: the basic one.
 */
public class KindleListUI extends BasicListUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindleListUI();
    }
}

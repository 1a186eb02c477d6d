package com.amazon.agui.swing.plaf.kindle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Look and feel for JTable: the basic one.
 */
public class KindleTableUI extends BasicTableUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindleTableUI();
    }
}

package com.amazon.agui.swing.plaf.kindle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Look and feel for JTableHeader: the basic one.
 */
public class KindleTableHeaderUI extends BasicTableHeaderUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindleTableHeaderUI();
    }
}

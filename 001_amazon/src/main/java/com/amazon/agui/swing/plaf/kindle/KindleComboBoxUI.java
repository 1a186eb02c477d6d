package com.amazon.agui.swing.plaf.kindle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Look and feel for JComboBox: the basic one.
 */
public class KindleComboBoxUI extends BasicComboBoxUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindleComboBoxUI();
    }
}

package com.amazon.agui.swing.plaf.kindle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;

/**
 * Look and feel for JRadioButtonMenuItem: the basic one.
 */
public class KindleRadioButtonMenuItemUI extends BasicRadioButtonMenuItemUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindleRadioButtonMenuItemUI();
    }
}

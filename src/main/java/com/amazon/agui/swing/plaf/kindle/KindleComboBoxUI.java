package com.amazon.agui.swing.plaf.kindle;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Look and feel for JComboBox: the basic one, without the themes' ComboBox.border, which is a
 * button border.
 */
public class KindleComboBoxUI extends BasicComboBoxUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindleComboBoxUI();
    }

    protected void installDefaults() {
        super.installDefaults();
        LookAndFeel.uninstallBorder(comboBox);
    }

    /**
     * The basic popup. Its list scrolls in a pane that keeps both bars, as the scroll pane delegate
     * links the two and takes neither away.
     */
    protected ComboPopup createPopup() {
        return new BasicComboPopup(comboBox) {
            protected JScrollPane createScroller() {
                return new JScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            }
        };
    }
}

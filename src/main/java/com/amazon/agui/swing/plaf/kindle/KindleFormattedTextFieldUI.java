package com.amazon.agui.swing.plaf.kindle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Look and feel for JFormattedTextField: the text field's, under its own keys.
 */
public class KindleFormattedTextFieldUI extends KindleTextFieldUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindleFormattedTextFieldUI();
    }

    protected String getPropertyPrefix() {
        return "FormattedTextField";
    }
}

package com.amazon.agui.swing.plaf.kindle;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;

/**
 * Look and feel for JEditorPane: the views and actions come from the pane's editor kit.
 */
public class KindleEditorPaneUI extends KindleTextUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindleEditorPaneUI();
    }

    protected String getPropertyPrefix() {
        return "EditorPane";
    }

    public EditorKit getEditorKit(JTextComponent tc) {
        return ((JEditorPane) tc).getEditorKit();
    }
}

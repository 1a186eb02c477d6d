package com.amazon.agui.swing.plaf.kindle;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.View;
import javax.swing.text.WrappedPlainView;

/**
 * Look and feel for JTextArea: wrapped or plain lines, or bidi paragraphs for i18n documents.
 */
public class KindleTextAreaUI extends KindleTextUI {

    /**
     * Used only as the factory of the basic bidi paragraph views, which are not public. Those views
     * read the text area through their container, so this delegate is never installed.
     */
    private final BasicTextAreaUI i18nViews = new BasicTextAreaUI();

    public static ComponentUI createUI(JComponent c) {
        return new KindleTextAreaUI();
    }

    protected String getPropertyPrefix() {
        return "TextArea";
    }

    /**
     * The views depend on the wrapping and the tab size, so a change rebuilds them.
     */
    protected void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        if (name.equals("lineWrap") || name.equals("wrapStyleWord") || name.equals("tabSize")) {
            modelChanged();
        }
    }

    /**
     * An i18n document (bidi text, or a right-to-left orientation) gets the basic bidi paragraphs,
     * one per line. Otherwise the lines wrap as the text area says.
     */
    public View create(Element elem) {
        if (Boolean.TRUE.equals(elem.getDocument().getProperty("i18n"))) {
            return i18nViews.create(elem);
        }
        JTextArea area = (JTextArea) textComponent;
        if (area.getLineWrap()) {
            return new WrappedPlainView(elem, area.getWrapStyleWord());
        }
        return new PlainView(elem);
    }
}

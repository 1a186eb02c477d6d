/*
 * Keeps a text pane's look and its styled text in step. installUI and propertyChange both call
 * updateDefaultStyle, which writes the pane's font family, size, bold, italic and foreground into
 * the document's StyleContext.DEFAULT_STYLE. A document that is not a StyledDocument, or one with
 * no default style, is left as it is.
 */
package com.amazon.agui.swing.plaf.kindle;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Look and feel for JTextPane. Styled text is drawn in the document's styles, so the pane's font
 * and foreground are copied into the default style.
 */
public class KindleTextPaneUI extends KindleEditorPaneUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindleTextPaneUI();
    }

    protected String getPropertyPrefix() {
        return "TextPane";
    }

    public void installUI(JComponent c) {
        // The super call runs first: it stores textComponent and installs the document that
        // updateDefaultStyle reads.
        super.installUI(c);
        updateDefaultStyle();
    }

    protected void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        // "document" is listed so that a replacement document also gets the pane's font and
        // colour.
        if (name.equals("font") || name.equals("foreground") || name.equals("document")) {
            updateDefaultStyle();
        }
    }

    private void updateDefaultStyle() {
        Document doc = textComponent.getDocument();
        if (!(doc instanceof StyledDocument)) {
            return;
        }
        // Only this one style is changed, so text in other styles keeps its own attributes.
        Style style = ((StyledDocument) doc).getStyle(StyleContext.DEFAULT_STYLE);
        if (style == null) {
            return;
        }
        Font font = textComponent.getFont();
        // A null font or foreground skips only its own attributes, so a pane with a colour but no
        // font still gets its colour.
        if (font != null) {
            StyleConstants.setFontFamily(style, font.getName());
            StyleConstants.setFontSize(style, font.getSize());
            StyleConstants.setBold(style, font.isBold());
            StyleConstants.setItalic(style, font.isItalic());
        }
        Color foreground = textComponent.getForeground();
        if (foreground != null) {
            StyleConstants.setForeground(style, foreground);
        }
    }
}

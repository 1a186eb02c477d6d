package com.amazon.agui.swing.plaf.kindle;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.JTextComponent;

/**
 * Base delegate of the text components. It keeps the installed component in textComponent and
 * selects all of its text on focus when the client property "selectAllTextOnFocusGained" is TRUE.
 */
public class KindleTextUI extends BasicTextUI {

    /**
     * The installed component. It is set before the basic install runs, so create, the listeners
     * and propertyChange can use it, and it is null while no component is installed.
     */
    protected JTextComponent textComponent;

    private FocusListener selectAllListener;

    public static ComponentUI createUI(JComponent c) {
        return new KindleTextUI();
    }

    public void installUI(JComponent c) {
        textComponent = (JTextComponent) c;
        super.installUI(c);
    }

    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        textComponent = null;
    }

    /**
     * No theme and no basic default has keys for a bare text component, so it takes the text
     * area's.
     */
    protected String getPropertyPrefix() {
        return "TextArea";
    }

    protected void installListeners() {
        super.installListeners();
        selectAllListener = new SelectAllListener();
        textComponent.addFocusListener(selectAllListener);
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        textComponent.removeFocusListener(selectAllListener);
    }

    class SelectAllListener extends FocusAdapter {
        public void focusGained(FocusEvent e) {
            final JTextComponent comp = (JTextComponent) e.getSource();
            if (Boolean.TRUE.equals(comp.getClientProperty("selectAllTextOnFocusGained"))) {
                // Deferred until the focus event has been handled, as the scroll pane does.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        comp.selectAll();
                    }
                });
            }
        }
    }
}

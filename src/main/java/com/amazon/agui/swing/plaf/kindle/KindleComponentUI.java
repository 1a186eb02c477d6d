package com.amazon.agui.swing.plaf.kindle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Delegate for components with no closer delegate: the component paints itself, and an opaque one
 * gets its background filled.
 */
public class KindleComponentUI extends ComponentUI {

    public static ComponentUI createUI(JComponent c) {
        return new KindleComponentUI();
    }
}

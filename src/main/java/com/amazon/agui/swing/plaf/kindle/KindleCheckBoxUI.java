/*
 * Check box UI built on KindleRadioButtonUI, with one shared instance handed to every check box.
 * installDefaults runs the parent's setup, which reads its keys under the "CheckBox." prefix. It
 * then makes the box opaque, reads the text positions and gap from UI defaults and attaches
 * checkbox accessibility data.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.kindle.agui.util.AccessibleInterface;
import com.sun.java.swing.UIManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class KindleCheckBoxUI extends KindleRadioButtonUI {

    private static final class HOLDER {
        private static final KindleCheckBoxUI INSTANCE = new KindleCheckBoxUI();
    }
    
    /**
     * Unmodifiable accessibility defaults that give every check box the checkbox role.
     */
    protected static final Map DEFAULT_A11Y_CHECKBOX;

    private static final String CHECKBOX_PREFIX = "CheckBox.";

    static {
        Map a11yData = new HashMap();
        a11yData.put("accessible", AccessibleInterface.PROPERTY_VALUE_TRUE);
        a11yData.put("aria-role", "checkbox");
        
        DEFAULT_A11Y_CHECKBOX = Collections.unmodifiableMap(a11yData);
    }

    public static ComponentUI createUI(JComponent c) {
        return KindleCheckBoxUI.HOLDER.INSTANCE;
    }

    /**
     * The instance is shared, so this flag reflects the most recent install or uninstall across
     * all check boxes.
     */
    private boolean installed = false;

    public KindleCheckBoxUI() {
    }

    public String getPropertyPrefix() {
        return CHECKBOX_PREFIX;
    }

    public void installDefaults(AbstractButton b) {

        // The parent reads its UIManager keys through getPropertyPrefix, so this override makes it
        // use the "CheckBox." keys.
        super.installDefaults(b);
        if (!installed) {
            installed = true;
        }

        // Set after the parent call so it wins over any opacity the parent chose.
        b.setOpaque(true);
        
        String pp = getPropertyPrefix();
        // Text placement and gap come from "CheckBox.verticaltextposition",
        // "CheckBox.horizontaltextposition" and "CheckBox.textgap".
        b.setVerticalTextPosition(UIManager.getInt(pp + "verticaltextposition"));
        b.setHorizontalTextPosition(UIManager.getInt(pp + "horizontaltextposition"));
        b.setIconTextGap(UIManager.getInt(pp + "textgap"));
        
        // add default accessible data
        b.putClientProperty("default_a11y_data", DEFAULT_A11Y_CHECKBOX);
    }

    public void uninstallDefaults(AbstractButton b) {
        super.uninstallDefaults(b);
        installed = false;
    }
    
}

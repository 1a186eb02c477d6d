/*
 * Specializes the text-field delegate for password fields: it tags each field with a fixed
 * accessibility map, picks views that either mask or show the text, and adjusts keyboard
 * properties on focus. create returns a masking PasswordView unless the echo character is unset
 * and the document is flagged for i18n. In that case, plain glyph and field views render the
 * characters. A change to the echoChar property rebuilds the views through modelChanged, so that
 * choice is made again. The focus listener is added in installListeners and removed in
 * uninstallListeners.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.kindle.agui.util.AccessibleInterface;
import com.sun.java.swing.text.GlyphView;
import com.sun.java.swing.text.PasswordView;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.View;

public class KindlePasswordFieldUI extends KindleTextFieldUI {

    /** Default A11y properties. */
    protected static final Map DEFAULT_A11Y_PASSWDFIELD;

    private FocusListener focusListener;
    
    static {
        // The finished map is wrapped as unmodifiable and shared by every password field through a
        // client property.
        Map m = new HashMap();
        m.put("accessible", 
        AccessibleInterface.PROPERTY_VALUE_TRUE);
        m.put("aria-role", "password");
        
        Map actionMap = new HashMap();
        actionMap.put("tap", "tap");
        
        m.put("actionMap", actionMap);
        DEFAULT_A11Y_PASSWDFIELD = Collections.unmodifiableMap(m);
    }


    /**
     * Installs the UI for a component.
     *
     * @param c the component
     */
    public void installUI(JComponent c) {
	super.installUI(c);

        // This property is set after the superclass install, so it is the value left under this
        // key when installUI returns.
        c.putClientProperty("default_a11y_data", DEFAULT_A11Y_PASSWDFIELD);

    }

    public static ComponentUI createUI(JComponent c) {
	return new KindlePasswordFieldUI();
    }

    protected String getPropertyPrefix() {
	return "PasswordField";
    }

    /**
     * Creates a view (PasswordView) for a model.
     *
     * @param elem the element
     * @return the view
     */
    public View create(Element elem) {
        // echoCharIsSet is false when the echo character is 0, which means text is shown as typed.
        // Unmasked views are used only in that case and only when the document's i18n property
        // equals Boolean.TRUE. Elements with other names or null names fall through to
        // PasswordView.
        if (! ((JPasswordField) textComponent).echoCharIsSet()) {
            Object i18nFlag = elem.getDocument().getProperty("i18n");
            if (i18nFlag != null && i18nFlag.equals(Boolean.TRUE)) {
                String kind = elem.getName();
                if (kind != null) {
                    if (kind.equals(AbstractDocument.ContentElementName)) {
                        return new GlyphView(elem);
                    } else if (kind.equals(AbstractDocument.ParagraphElementName)) {
                        return new I18nFieldView(elem);
                    }
                }
            }
        }
	PasswordView v =  new PasswordView(elem);
        v.revealLastChar(4000);
        return v;

    }

    /**
     * Handle a property change.
     *
     * @param ev the property change event
     */
    protected void propertyChange(PropertyChangeEvent ev) {
        // Only echoChar is acted on; modelChanged rebuilds the view tree, so create checks
        // echoCharIsSet again.
        if (ev.getPropertyName().equals("echoChar")) {
            modelChanged();
        }
    }
    
    protected void installListeners() {
        super.installListeners();
        focusListener = new PasswordUIFocusListener();
        textComponent.addFocusListener(focusListener);
    }

    protected void uninstallListeners() {
        super.uninstallListeners();
        textComponent.removeFocusListener(focusListener);
    }

    class PasswordUIFocusListener extends FocusAdapter {
        public void focusGained(final FocusEvent evt) {
            JComponent comp = (JComponent) evt.getSource();
            // A disabled or read-only field keeps its keyboard properties unchanged.
            if (! ( comp.isEnabled() &&
                    (textComponent != null &&
                     textComponent.isEditable()))) {
                return;
            }
            final int DEFAULT_KEYBOARD_PROPERTY = 0;
            // clear bit 0 of the keyboard properties for the password field
            final Object value = comp.getClientProperty("kindle.keyboard.properties");
            int props = DEFAULT_KEYBOARD_PROPERTY;
            // A missing or non-Integer value counts as 0. Example: a stored 5 becomes 4, and a
            // stored 0 stays 0.
            if ((value != null) && (value instanceof Integer)){
                props = ((Integer) value).intValue();
            }
            comp.putClientProperty("kindle.keyboard.properties", new Integer(props & ~1));
            comp.enableInputMethods(true);
       }
   }

}

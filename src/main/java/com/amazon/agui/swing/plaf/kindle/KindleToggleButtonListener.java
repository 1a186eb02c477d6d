package com.amazon.agui.swing.plaf.kindle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 * Toggle button listener for Kindle environment.
 */
public class KindleToggleButtonListener extends KindleButtonListener {

    /**
     * Constructs toggle button listener for Kindle environment.
     */
    public KindleToggleButtonListener(AbstractButton aB) {
        super(aB);
    }

    /**
     * Listener hook for button model update on mouse pressed. Toggles the
     * selection state and notifies the action listeners, except for radio
     * buttons, check boxes and buttons with the "classic.look" client property.
     */
    protected void extraMousePressedModelUpdate(AbstractButton b) {
        // The selection flips on press, not release. Listeners are called directly in array order
        // with an empty command string.
        if (!((b instanceof JRadioButton) || (b instanceof JCheckBox) || b.getClientProperty("classic.look") != null)) {
            ButtonModel m = b.getModel();
            m.setSelected( ! m.isSelected() );
            ActionListener[] listeners = b.getActionListeners();
            ActionEvent evt = new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "");
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].actionPerformed(evt);
            }
        }
    }

    /**
     * Listener hook for button model update on mouse released. The button
     * is always reset to be not pressed and not armed.
     */
    protected void extraMouseReleasedModelUpdate(AbstractButton b) {

        // Every branch ends with pressed and armed both false; only the order of the two calls
        // differs.
        ButtonModel m = b.getModel();
        if ((b instanceof JRadioButton) || (b instanceof JCheckBox)) {
            m.setPressed(false);
            m.setArmed(false);
        } else if (b.getClientProperty("classic.look") == null) {
            m.setArmed(false);
            m.setPressed(false);
        } else {
            m.setPressed(false);
            m.setArmed(false);
        }
    }

}

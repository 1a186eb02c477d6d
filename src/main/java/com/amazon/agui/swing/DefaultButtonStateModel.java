package com.amazon.agui.swing;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Very basic Model for Toggle/Checkbox/Radiobutton
 * 
 * 
 */
public class DefaultButtonStateModel implements ButtonStateModel {

    /**
     * Each flag is its own bit, so all four fit in stateMask together. Example: enabled and
     * selected is 0x8 | 0x2 = 0xA.
     */
    public static final int ARMED = 0x1;
    public static final int SELECTED = 0x2;

    public static final int PRESSED = 0x4;
    public static final int ENABLED = 0x8;

    /**
     * Current state mask. Default value: 0.
     */
    protected int stateMask = 0;

    /**
     * Change event for this model.
     */
    protected transient ChangeEvent changeEvent = null;

    /**
     * Set of listeners for this model.
     */
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Create new DefaultButtonStateModel.
     */
    public DefaultButtonStateModel() {
        // setEnabled(true) fires a change here, but no listener can be registered yet, so nobody
        // receives it.
        super();
        stateMask = 0;
        setEnabled(true);
    }

    /**
     * Is button armed.
     * 
     * @return boolean state
     */
    public boolean isArmed() {
        return (stateMask & ARMED) != 0;
    }

    /**
     * Returns true if this button is currently selected.
     * 
     * @return true if button is selected, otherwise false
     */
    public boolean isSelected() {
        return ((stateMask & SELECTED) != 0);
    }

    /**
     * Returns true if this button is currently enabled.
     * 
     * @return true if button is enabled, otherwise false
     */
    public boolean isEnabled() {
        return (stateMask & ENABLED) != 0;
    }

    /**
     * Returns the pressed state of the button.
     * 
     * @return true button is currently being pressed, otherwise false
     */
    public boolean isPressed() {
        return (stateMask & PRESSED) != 0;
    }

    /**
     * Sets button armed state.
     * 
     * @param b
     *            true is armed, otherwise false
     */
    public void setArmed(final boolean b) {
        boolean state = isArmed();
        // Arming is ignored while the button is disabled. A request that changes nothing fires no
        // event either.
        if (state != b && isEnabled()) {
            if (b) {
                this.stateMask = this.stateMask | ARMED;
            } else {
                this.stateMask = this.stateMask & ~ARMED;
            }
            fireStateChanged();
        }

    }

    /**
     * Sets the button to be selected.
     * 
     * @param b
     *            true is selected, otherwise false
     */
    public void setSelected(final boolean b) {
        // Selection can change while the button is disabled, unlike armed and pressed.
        if (isSelected() == b) {
            return;
        }

        if (b) {
            this.stateMask = this.stateMask | SELECTED;
        } else {
            this.stateMask = this.stateMask & ~SELECTED;
        }
        fireStateChanged();
    }

    /**
     * Sets whether the button is enabled or disabled.
     * 
     * @param b
     *            true is enabled, otherwise false
     */
    public void setEnabled(final boolean b) {
        if (isEnabled() == b) {
            return;
        }

        if (b) {
            this.stateMask = this.stateMask | ENABLED;
        } else {
            // Disabling also clears ARMED and PRESSED, with a single event for all three bits.
            // Enabling again does not restore them.
            this.stateMask = this.stateMask & ~ENABLED;
            this.stateMask = this.stateMask & ~ARMED;
            this.stateMask = this.stateMask & ~PRESSED;
        }
        fireStateChanged();
    }

    /**
     * @see DefaultButtonModel.
     * @param b
     *            pressed
     */
    public void setPressed(final boolean b) {
        boolean state = isPressed();
        // Pressing is ignored while disabled, matching setArmed.
        if (state != b && isEnabled()) {
            if (b) {
                this.stateMask = this.stateMask | PRESSED;
            } else {
                this.stateMask = this.stateMask & ~PRESSED;
            }
            fireStateChanged();
        }

    }

    /**
     * Add a ChangeListener to the button.
     * 
     * @param l
     *            the listener to add
     */
    public void addChangeListener(final ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    /**
     * Removes a ChangeListener from the button.
     * 
     * @param l
     *            the listener to remove
     */
    public void removeChangeListener(final ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * Runs each ChangeListener's stateChanged method.
     * 
     * @see javax.swing.event.EventListenerList
     */
    protected void fireStateChanged() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The listener array holds pairs of type and listener, which is why the index steps by
            // 2. One ChangeEvent is created on first use and reused for every later firing.
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }

}

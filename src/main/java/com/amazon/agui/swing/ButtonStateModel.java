package com.amazon.agui.swing;

import javax.swing.event.ChangeListener;

/**
 * This interface is intended to create a model for the states of a button. This
 * is split from the AWT button functions. Please see the javadocs on
 * {@link javax.swing.AbstractButton#getModel()} for more information.
 */
public interface ButtonStateModel extends StateModel
{
    /**
     * Indicates partial commitment, such as during a mouse press on a button.
     * isPressed indicates that final commitment has occurred.
     * 
     * @return true if the button has been pressed but not released
     */
    boolean isArmed();

    /**
     * Indicates that the button has been selected. How this is used is button
     * dependent. One example is a state button on a button bar.
     * 
     * @return true if the button has been selected
     */
    boolean isSelected();
    
    /**
     * Returns true if the button is enabled.
     * 
     * @return true if the button is enabled
     */
    boolean isEnabled();
    
    /**
     * Returns true if the button is committed. Whether the button has been
     * selected or not is a function of the implementation.
     * 
     * @return true if the button has been pressed and is active (armed ahd not
     * pressed)
     */
    public boolean isPressed();

    /**
     * Sets whether the button is armed -- it is queued and primed for action
     * though not committed. The details of "armed" are implementation specific.
     * 
     * @param b
     *            true to arm the button so it can be selected
     */
    void setArmed(boolean b);

    /**
     * Selects or deselects the button. The selection state of a button is
     * completely up to the implementation. A drop-down menu item, for instance,
     * might be considered selected when armed. A toggle button might be
     * <b>selected</b> when it is pressed and then deselected when pressed
     * again.
     * 
     * @param b
     *            true to select the button
     */
    void setSelected(boolean b);

    /**
     * Enables or disables the button. When disabled, a button can show some
     * aspect of its disabled state and it will not respond to user input or
     * generate events.
     * 
     * @param b
     *            true to enable the button
     */
    void setEnabled(boolean b);
    
    /**
     * Sets the button to the pressed state. This method is used to turn on the
     * button as if it had been pressed. This could be used to keep a button
     * pushed on the screen.
     * 
     * @param b
     *            true to set the button to pressed down
     */
    public void setPressed(boolean b);
    
    /**
     * Adds a ChangeListener to the button.
     * 
     * @param l
     *            the listener to add
     */
    public void addChangeListener(ChangeListener l);

    /**
     * Removes a ChangeListener from the button.
     * 
     * @param l
     *            the listener to remove
     */
    public void removeChangeListener(ChangeListener l);

}

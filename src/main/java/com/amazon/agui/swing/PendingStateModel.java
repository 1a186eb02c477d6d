package com.amazon.agui.swing;

import javax.swing.event.ChangeListener;

/**
 * <CODE>PendingStateModel</CODE> is a <CODE>StateModel</CODE> for representing the
 * 'pending' status of components that represent items in UI lists, together with a
 * status text and a progress percent.
 *
 * @see StateModel
 */
public interface PendingStateModel extends StateModel 
{
    /**
     * @return  The status text to display.
     */
    public String getText();

    /**
     * Sets the status text to display.
     *
     * @param aText The new status text to display.
     */
    public void setText(String aText);

    /**
     * Gets the progress of the operation the state represents in percent.
     *
     * @return  The current percent this state model represents.
     */
    public int getPercent();

    /**
     * Sets the progress of the operation the state represents in percent.
     *
     * @param aPercent  The current percent this state model represents.
     */
    public void setPercent(int aPercent);

    /**
     * Indicates whether the underlying ui component represents a pending item.
     *
     * @return  <CODE>true</CODE> if the item is pending, else <CODE>false</CODE>.
     */
    public boolean isPending();

    /**
     * Sets whether the underlying ui component represents a pending item.
     *
     * @param   aValue  The <CODE>boolean</CODE> value to set the pending property to.
     */
    public void setPending(boolean aValue);

    /**
     * Sets the text, percent and pending properties of this state model in a single action.
     *
     * @param aText The new text to set for the text property of the state model.
     * @param aPercent The new value for the percent property of the state model.
     * @param value The value to set the pending property to.
     */
    public void setProperties(String aText, int aPercent, boolean value);

    /**
     * Adds a listener that is notified when this state model changes.
     *
     * @param l The listener to add.
     */
    public void addChangeListener(ChangeListener l);

    /**
     * Removes a listener previously added by {@link #addChangeListener(ChangeListener)}.
     *
     * @param l The listener to remove.
     */
    public void removeChangeListener(ChangeListener l);
}

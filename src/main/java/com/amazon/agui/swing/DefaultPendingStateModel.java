package com.amazon.agui.swing;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Model for progress text, a percentage from 0 to 100, and a pending flag. Each setter fires only
 * on a real change.
 */
public class DefaultPendingStateModel implements PendingStateModel {

    /**
     * Progress text.
     */
    private String text;

    /**
     * Progress level.
     */
    private int percent;

    /**
     * Pending state.
     */
    private boolean pending;

    /**
     * Change event for this model.
     */
    protected transient ChangeEvent changeEvent = null;

    /**
     * Set of listeners for this model.
     */
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Create new Default Pending State Model.
     */
    public DefaultPendingStateModel() {
        // Defaults are null text, 0 percent and not pending.
        super();
    }

    /**
     * Create new Default Pending State Model.
     * 
     * @param txt
     *            text
     * @param perc
     *            percentage amount
     * @param pen
     *            true if pending
     */
    public DefaultPendingStateModel(final String txt, final int perc, final boolean pen) {
        super();
        // 0 and 100 are both allowed. The constructor fires no event.
        if (perc < 0 || perc > 100) {
            throw new IllegalArgumentException("percent");
        }
        this.text = txt;
        this.percent = perc;
        this.pending = pen;
    }

    /**
     * Get text progress.
     * 
     * @return text
     */
    public String getText() {
        return this.text;
    }

    /**
     * Sets the text progress.
     * 
     * @param txt
     *            text
     */
    public void setText(final String txt) {
        // This is a null-safe equality test: two nulls count as equal, and non-null text is
        // compared with equals.
        if (txt == null && this.text == null || txt != null && txt.equals(this.text)) {
            // nothing has changed
            return;
        }
        this.text = txt;
        fireStateChanged();
    }

    /**
     * Gets percentage complete.
     * 
     * @return percent
     */
    public int getPercent() {
        return this.percent;
    }

    /**
     * Sets percentage complete.
     * 
     * @param perc
     *            percent
     */
    public void setPercent(final int perc) {
        // The range is checked before the no-change test, so an invalid value throws even if it
        // equals the current percent.
        if (perc < 0 || perc > 100) {
            throw new IllegalArgumentException("percent");
        }
        if (perc == this.percent) {
            // percent is unchanged.
            return;
        }
        this.percent = perc;
        fireStateChanged();
    }

    /**
     * Returns pending state.
     * 
     * @return pending state
     */
    public boolean isPending() {
        return this.pending;
    }

    /**
     * Set the pending state.
     * 
     * @param pend
     *            pending state
     */
    public void setPending(final boolean pend) {
        if (pend == this.pending) {
            // pending state is unchanged.
            return;
        }
        this.pending = pend;
        fireStateChanged();
    }

    /**
     * Set the text, percentage complete and pending state in one call.
     * 
     * @param txt
     *            text
     * @param perc
     *            percent
     * @param pen
     *            pending state
     */
    public void setProperties(final String txt, final int perc, final boolean pen) {
        // Validation happens before any field is written, so a bad percent leaves all three values
        // untouched.
        if (perc < 0 || perc > 100) {
            throw new IllegalArgumentException("percent");
        }
        // All three values must match for the call to be skipped. Any difference writes all of
        // them and fires one event rather than three.
        if ((txt == null && this.text == null || txt != null && txt.equals(this.text)) && perc == this.percent
                && pen == this.pending) {
            // nothing has changed
            return;
        }
        this.text = txt;
        this.percent = perc;
        this.pending = pen;
        fireStateChanged();
    }

    /**
     * Add a ChangeListener to the model. This can be used to react to modifications.
     * 
     * @param l
     *            the listener to add
     */
    public void addChangeListener(final ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    /**
     * Removes a ChangeListener from the model.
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
            // Listeners are stored as type and listener pairs. One ChangeEvent is created lazily
            // and shared across all notifications.
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }

}

package com.amazon.agui.swing;

/**
 * This interface must be implemented by classes that want to be notified when the toast dialog is
 * dismissed
 */
public interface ToastExitHandler {

    /**
     * How the toast dialog was dismissed
     */
    public enum ToastExitStatus { TIMER_EXPIRED, USER_INTERACTED, DISPLAY_FAILED};

    /**
     * Called when the toast dialog is closed.
     * @param toastExitStatus the status for why the dialog is being closed
     * @param messageHandle a handle for the toast message that was released
     */
    public void toastDialogClosed(ToastExitStatus toastExitStatus, String messageHandle);

}

package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.AnchoredDialogBorder;
import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.agui.swing.plaf.kindle.NotchBorder;
import com.amazon.ebook.util.log.Log;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Base for anchored menus. Here the cell and action hooks do nothing: addActionImpl returns null
 * and getItemCount returns 0.
 */
public abstract class AbstractKindleMenu extends AnchoredDialog {

    private static final Log LOG = Log.tm("AbstractKindleMenu");

    /**
     * If drawn with a CaretBorder
     */
    private boolean useCaretBorder = true;

    /**
     * Sentinel targetRow that places the new item after the existing ones.
     */
    protected static final int ADD_TO_END = -1;

    /**
     * Flag that determines whether or not this action switches to another app.
     */
    public static final String KEY_APP_SWITCH_ACTION = "key.app.switch.action";

    /**
     * Makes sure this menu is registered only once as the frame's component listener, even if
     * createFrame runs again.
     */
    protected boolean componentListenerAdded = false;

    public AbstractKindleMenu(String title) {
        super(title);
    }

    public AbstractKindleMenu(String title, boolean modal) {
        super(title, modal);
    }

    public AbstractKindleMenu(String title, boolean modal, boolean modifyDefaultBounds) {
        super(title, modal);
    }

    public AbstractKindleMenu(String title, Component parent) {
        super(title, parent);
    }

    public AbstractKindleMenu(String title, Component parent, boolean modal) {
        super(title, parent);
        setModality(modal ? MODAL_DIALOG : NON_MODAL_DIALOG);
    }

    public void setSeparatorThicknessByIndex(int index, int thickness) {
    }

    /**
     * Add a selection cell with an action triggered when the cell is clicked.
     * Does nothing here.
     * 
     * @param action        - The Action to trigger when the cell is clicked
     * @param selectionCell - The cell to add
     * @param demoTag       - Text description of the menu item
     */
    public void addCell(Action action, KindleSelectionComponentCell selectionCell, String demoTag) {
    }

    public int getItemCount() {
        return 0;
    }

    /**
     * Add an action to the menu at the end, without focus, closing the menu
     * after executing the action.
     */
    public AbstractButton addAction(Action action) {
        // Every addAction variant passes usesFocus as false.
        return addActionImpl(action, false, true, ADD_TO_END);
    }

    public AbstractButton addAction(Action action, int targetRow) {
        return addActionImpl(action, false, true, targetRow);
    }

    /**
     * Add an action to the menu at the end, without focus; the boolean arg tells
     * whether the menu closes on executing the action.
     */
    public AbstractButton addAction(Action action, boolean closeOnExecute) {
        return addActionImpl(action, false, closeOnExecute, ADD_TO_END);
    }

    public AbstractButton addAction(Action action, boolean closeOnExecute, String placement) {
        return addActionImpl(action, false, closeOnExecute, placement);
    }

    public AbstractButton addAction(Action action, boolean closeOnExecute, Insets padding) {
        return addActionImpl(action, false, closeOnExecute, ADD_TO_END, padding);
    }

    /**
     * Hook used by the {@link #addAction(Action)} variants; returns null here.
     */
    protected AbstractButton addActionImpl(final Action action, boolean usesFocus, boolean closeOnExecute, String placement) {
        // Returns null, so addAction callers get null unless a subclass overrides this hook.
        return null;
    }

    protected AbstractButton addActionImpl(final Action action, boolean usesFocus, boolean closeOnExecute, int targetRow) {
        return null;
    }


    protected AbstractButton addActionImpl(final Action action, boolean usesFocus, boolean closeOnExecute, int targetRow, Insets padding) {
        return null;
    }

    /**
     * Create a new button group and return it; returns null here.
     */
    public ButtonGroup addNewButtonGroup() {
        return null;
    }

    /**
     * This method wraps a "real" action in a DialogButtonAction, which may close
     * the dialog after executing the actual action.
     * 
     * @return the wrapping DialogButtonAction
     */
    protected Action modifyAction(final Action pAction, boolean pUsesFocus, boolean closeOnExecute) {
        Action closeAction = null;
        // The comparison is by identity, so the flag counts only when the stored value is
        // Boolean.TRUE itself.
        boolean switchAction = pAction.getValue(KEY_APP_SWITCH_ACTION) == Boolean.TRUE;

        if (closeOnExecute) {
            // An action flagged with key.close.chrome.action gets the chrome close action.
            // Otherwise the plain close action is used. Without closeOnExecute, closeAction stays
            // null.
            closeAction = (pAction.getValue("key.close.chrome.action") == Boolean.TRUE ? getCloseChromeAction() : getCloseAction());
        }

        return new KindleSwingUtilities.DialogButtonAction(pAction, closeAction, pUsesFocus, switchAction);
    }

    public void triggerUI() {
    }

    /**
     * Applies the dialog bounds and repaints, on the event dispatch thread.
     */
    public void triggerPaint() {
        // For a dialog that is not hideable, this method does nothing.
        if (isHideable) {
            if (!EventQueue.isDispatchThread()) {
                try {
                    // invokeAndWait blocks the caller until the bounds are applied. It cannot be
                    // called from the dispatch thread, which is why the direct branch below
                    // exists.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            applyDialogBounds();
                        }
                    });
                } catch (Exception e) {
                    // An interruption or a failure inside run is logged and not rethrown.
                    LOG.error("Cannot set the dialog bounds and paint", e);
                }
            } else {
                applyDialogBounds();
            }
        }
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
    }

    @Override
    public void hideDialog() {
        super.hideDialog();
    }

    private void applyDialogBounds() {
        // The bounds are set before revalidate and repaint, so layout and painting use the new
        // size.
        getFrame().setBounds(getDialogBounds());
        revalidate();
        repaint();
    }

    /**
     * Creates the frame as not focusable and registers this menu as its
     * component listener once.
     */
    @Override
    public JFrame createFrame() {
        JFrame frame = super.createFrame();
        // The menu window never takes keyboard focus.
        frame.setFocusableWindowState(false);
        if (!componentListenerAdded) {
            frame.addComponentListener(this);
            componentListenerAdded = true;
        }
        return frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        super.componentResized(e);
        // Any resize that moves the frame away from the dialog bounds is reverted. The check skips
        // setBounds when the bounds already match.
        if (!getFrame().getBounds().equals(getDialogBounds())) {
            getFrame().setBounds(getDialogBounds());
        }
    }

    /**
     * @return the useCaretBorder
     */
    public boolean isUseCaretBorder() {
        return useCaretBorder;
    }

    /**
     * @param useCaretBorder the useCaretBorder to set
     */
    synchronized public void setUseCaretBorder(boolean useCaretBorder) {
        // Setting the same value again keeps the current border.
        if (this.useCaretBorder != useCaretBorder) {
            this.useCaretBorder = useCaretBorder;
            // A caret border uses NotchBorder and otherwise a plain AnchoredDialogBorder. For
            // system dialogs the border is marked as in chrome.
            AnchoredDialogBorder border = this.useCaretBorder ? new NotchBorder() : new AnchoredDialogBorder();
            if (systemDialog)
                border.setInChrome(true);
            setBorder(border);
        }
    }
}

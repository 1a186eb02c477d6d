package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 *  A dialog that shows a message and asks the user to select one of several options.
 */
public class ConfirmationDialog extends ButtonActionDialog {

    //============================================================
    // Static, Final, and Instance Variables
    //============================================================

    private static final Log LOG = Log.tm("ConfirmationDialog");
    private static final LogMessage screenSizeUnsetLogMessage = new LogMessage("ScreenSizeUnset", new String[] {"width", "height"});
    private static final LogMessage appAlertLogMessage = new LogMessage("AppAlert", new String[] {"appId"});

    /** The resource table for <code>ConfirmationDialog</code>. */
    private final static String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    /**
     * Every instance reports this id from getWindowId(), whatever windowId was passed to the
     * constructor.
     */
    private final String KEY_WINDOWID = new String("ConfirmationDialog");

    /**  Returned by <code>show*Options</code> when user selects Yes */
    public static final int YES_OPTION = 0;

    /** Returned by <code>show*Options</code> when user selects No */
    public static final int NO_OPTION = 1;

    /**  Returned by <code>show*Options</code> when user selects Cancel */
    public static final int CANCEL_OPTION = 2;

    /**  Returned by <code>show*Options</code> when user selects Close */
    public static final int CLOSE_OPTION = 3;

    /**  Returned by <code>show*Options</code> when user selects OK */
    public static final int OK_OPTION = 0;

    /**  Returned by <code>show*Options</code> when user closes dialog by pressing on barrier or hitting back button */
    public static final int CLOSED_OPTION = -1;


    /**  Sets number of choices to Close */
    public static final int CLOSE_ONLY_OPTIONS = 4;

    /** Sets number of choices to OK */
    public static final int OK_ONLY_OPTIONS = 0;

    /** Sets number of choices to Cancel, OK */
    public static final int CANCEL_OK_OPTIONS = 1;

    /** Sets number of choices to No, Yes */
    public static final int NO_YES_OPTIONS = 2;

    /** Sets number of choices to Cancel, No, Yes */
    public static final int CANCEL_NO_YES_OPTIONS = 3;

    //
    // Dialog properties for the update constraints methods:
    //
    protected static int dialogWidth;
    /**
     * These sizes are static, so they are shared by all instances and overwritten each time a
     * dialog is constructed. contentInsets is the only per-instance value.
     */
    protected static Insets dialogInsets;
    protected static Insets dialogBorderInsets;
    protected static Insets descriptionInsets;
    protected Insets contentInsets;
    protected static int titleHeight;
    protected static int barHeight;

    private JLabel messageLabel;


    //============================================================
    // Constructors
    //============================================================

    /**
     * Initializes a newly created ConfirmationDialog with the specified windowId.
     *
     * @param windowId The windowId of the dialog.
     */
    public ConfirmationDialog(String windowId) {
        // initGUI runs after the superclass constructor, so the title panel and command bar it
        // measures already exist.
        super(windowId);
        initGUI();
    }

    //============================================================
    // Protected Methods
    //============================================================

    /**
     * Initializes the Confirmation Dialog ui.
     */
    private void initGUI() {
        ResourceBundle res = ResourceBundle.getBundle(RESOURCES);

        // This must run before the column and row limits below are computed, because they read the
        // static sizes it loads.
        updateDialogProperties();
        contentInsets = getContentPaneInsets();

        // Setup the default title presentation & place holder button for generating the title height:
        setCloseIconButtonEnabled(false);
        // A placeholder title is set only so the title panel reports a real preferred height.
        // showDialog2 sets or hides the actual title later.
        setTitle("x");
        titleHeight =  getTitlePanel().getPreferredSize().height;

        // Setup the default command bar:
        addButton(new ButtonAction("x", null));
        // The command bar is measured with one placeholder button and then emptied. The real
        // option buttons are added later to an empty bar.
        barHeight = getCommandBar().getPreferredSize().height;
        getCommandBar().removeAll();

        messageLabel = new JLabel();
        messageLabel.setFocusable(false);
        messageLabel.setOpaque(true);
        messageLabel.setHorizontalAlignment(SwingConstants.LEADING);
        messageLabel.setBorder(getMessageBorder());
        messageLabel.setFont((Font)res.getObject("ConfirmationDialog.message.font"));

        messageLabel.putClientProperty("columnWidth", new Integer(1));

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The fallback applies only when both dimensions are under 10. A single small dimension
        // keeps the reported size. The logged width and height are those of the fallback size.
        if (screenSize.height < 10 && screenSize.width < 10) {
            // Fall back to the default screen size when the reported size is invalid
            screenSize = KindleSwingUtilities.DEFAULT_KINDLE_SCREEN_SIZE;
            LOG.b(screenSizeUnsetLogMessage, new String[] {"" + screenSize.width, "" + screenSize.height}, "ConfirmationDialog.initUI called - screenSize invalid - fallback to 600x800!");
        }

        // maxColumns is the pixel width left for the message. For example, a width of 500 with
        // border insets of 10+10 and content insets of 5+5 gives 470. It is clamped below to at
        // least 1.
        int maxColumns = dialogWidth -
            dialogBorderInsets.left -
            dialogBorderInsets.right -
            contentInsets.left -
            contentInsets.right;

        if (maxColumns < 1) {
            maxColumns = 1;
        }

        messageLabel.putClientProperty("maxColumns", new Integer(maxColumns));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(messageLabel, BorderLayout.NORTH);

        // The line height of the message font is the unit for the row limit below.
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(messageLabel.getFont());
        int lineHeight = fm.getHeight();

        // Number of message lines that fit on the screen next to the title and command bar.
        int maxRows =  (screenSize.height -
            dialogInsets.top - dialogInsets.bottom -
            dialogBorderInsets.top - dialogBorderInsets.bottom -
            contentInsets.top - contentInsets.bottom -
            descriptionInsets.top - descriptionInsets.bottom -
            titleHeight - barHeight) / lineHeight;

        if (maxRows < 1) {
            maxRows = 1;
        }

        messageLabel.putClientProperty("maxRows", new Integer(maxRows));
        messageLabel.setName("ConfirmationDialog.message");
    }

    @Override
    public String getWindowId() {
        return KEY_WINDOWID;
    }

    /**
     * A null message is rejected, so the label never shows null text.
     */
    public void setMessage(String dialogMessage) {
        if(dialogMessage == null) {
            throw new NullPointerException("dialogMessage cannot be null");
        }

        messageLabel.setText(dialogMessage);
    }

    /**
     * A null argument removes the border instead of setting empty insets.
     */
    public void setMessageBorder(Insets insets) {
        messageLabel.setBorder((insets != null) ? new EmptyBorder(insets) : null);
    }

    /**
     * This is a hook for subclasses, read once in initGUI. The default null leaves the label
     * without a border.
     */
    protected Border getMessageBorder() {
        return null;
    }

    /**
     * Returns null while the label has not yet been created.
     */
    public String getMessage() {
        return (messageLabel != null ?
            messageLabel.getText() : null);
    }

    public JLabel getMessageLabel() {
        return messageLabel;
    }

    /**
     * Returns the dialog bounds.
     *
     * @return The dialog bounds.
     */
    public Rectangle getPreferredDialogBounds() {
        // The position comes from the left and top insets and the width is always dialogWidth.
        // Only the height depends on the current content.
        return new Rectangle(dialogInsets.left, dialogInsets.top, dialogWidth, getTotalHeight());
    }

    /**
     * The title height is the static value measured at construction. The bar and message heights
     * are measured now, so buttons and text must be set first.
     */
    public int getTotalHeight() {
        return (
            (isTitleBarEnabled() ?  titleHeight : 0) +
            getCommandBar().getPreferredSize().height +
            getMessageLabel().getPreferredSize().height +
            contentInsets.top + contentInsets.bottom);
    }

    /**
     * Show a dialog with the specific message to the user and asks them
     * to select an option.  Returns one of the following:
     *</p><ul>
     *<li>ConfirmationDialog.OK_OPTION: if the ok button is pressed
     *<li>ConfirmationDialog.CANCEL_OPTION: if the cancel button is pressed
     *<li>ConfirmationDialog.NO_OPTION: if the no button is pressed
     *<li>ConfirmationDialog.YES_OPTION: if the yes button is pressed
     *<li>ConfirmationDialog.CLOSED_OPTION: if the "x" is pressed or the back button is hit
     *</ul>
     *
     * */
    public static int showDialog(String appId, String dialogMessage, String dialogTitle, String[] options) {
        // By default the close icon stays disabled.
        return showDialog(appId, dialogMessage, dialogTitle, options, false);
    }
    /**
     * Show a dialog with the specific message to the user and asks them
     * to select an option.  Returns one of the following:
     *</p><ul>
     *<li>ConfirmationDialog.OK_OPTION: if the ok button is pressed
     *<li>ConfirmationDialog.CANCEL_OPTION: if the cancel button is pressed
     *<li>ConfirmationDialog.NO_OPTION: if the no button is pressed
     *<li>ConfirmationDialog.YES_OPTION: if the yes button is pressed
     *<li>ConfirmationDialog.CLOSED_OPTION: if the "x" is pressed or the back button is hit
     *</ul>
     *
     * */
    public static int showDialog(String appId, String dialogMessage, String dialogTitle, String[] options, boolean closeIconButtonEnabled) {
        // Passes a fixed choiceType of CommandBar.BUTTON_LAYOUT_RIGHT_ALIGNED through to setButtonLayout.
        return showDialog(appId, dialogMessage, dialogTitle, options, closeIconButtonEnabled, CommandBar.BUTTON_LAYOUT_RIGHT_ALIGNED);
    }

    /**
     * Show a dialog with the specific message to the user and asks them to select an option.
     * This alternate <code>showDialog</code> API allows the caller to specify a button layout for the dialog.
     *</p><ul>
     *<li>ConfirmationDialog.OK_OPTION: if the ok button is pressed
     *<li>ConfirmationDialog.CANCEL_OPTION: if the cancel button is pressed
     *<li>ConfirmationDialog.NO_OPTION: if the no button is pressed
     *<li>ConfirmationDialog.YES_OPTION: if the yes button is pressed
     *<li>ConfirmationDialog.CLOSED_OPTION: if the "x" is pressed or the back button is hit
     *</ul>
     *
     * */
    public static int showDialog(String appId, String dialogMessage, String dialogTitle, String options[], boolean closeIconButtonEnabled, int choiceType ) {

        // Options are checked before a dialog is created, so a null array creates no dialog.
        if(options == null) {
            throw new NullPointerException("options cannot be null");
        }

        // The base getDialog builds a new dialog on every call, so no state carries over between
        // calls.
        ConfirmationDialog dialog = getDialog(appId);

        if(dialog == null) {
            throw new NullPointerException("confirmation dialog cannot be null");
        }

        // choiceType is used only as the command bar's button layout here. It does not choose the
        // labels.
        dialog.getCommandBar().setButtonLayout(choiceType);

        return showDialog2(dialog, dialogMessage, dialogTitle, options, closeIconButtonEnabled);
    }

    /**
     * Shows the given dialog and returns the index of the pressed option,
     * or <code>CLOSED_OPTION</code> if no option was pressed.
     */
    public static int showDialog2(ConfirmationDialog dialog, String dialogMessage, String dialogTitle , String options[], boolean closeIconButtonEnabled) {

        // The icon is only ever enabled here, never disabled. A new dialog starts with it off from
        // initGUI.
        if(closeIconButtonEnabled){
            dialog.setCloseIconButtonEnabled(true);
        }

        // A null title hides the title bar.
        if (dialogTitle != null) {
            dialog.setTitleBarEnabled(true);
            dialog.setTitle(dialogTitle);
        }
        else {
            dialog.setTitleBarEnabled(false);
        }

        dialog.setMessage(dialogMessage);

        // All buttons share one reference, which holds the name of the pressed button.
        ButtonReference buttonReference = new ButtonReference();
        for(int i = 0; i< options.length; i++) {
            ButtonAction action = new ButtonAction(options[i], buttonReference);
            // Test ids are 1-based: the first option is "Button.1".
            action.putValue("lab126TestID", "Button." + (i+1));
            dialog.addButton(action);
        }

        // Bounds and posting happen on the event dispatch thread. From any other thread,
        // invokeAndWait blocks until run() returns, so the pressed name is read afterwards.
        // Exceptions are only logged, and the method then returns CLOSED_OPTION unless a name was
        // recorded.
        if(!EventQueue.isDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        // set bounds per actual required dimension
                        dialog.setDialogBounds(dialog.getPreferredDialogBounds());
                        dialog.postDialog(true);
                    }
                });
            }
            catch(InvocationTargetException e) {
                LOG.error("Exception when showing confirmation dialog" + e);
            }
            catch(InterruptedException e) {
                LOG.error("Exception when showing confirmation dialog" + e);
            }
        }
        else {
            // set bounds per actual required dimension
            dialog.setDialogBounds(dialog.getPreferredDialogBounds());
            dialog.postDialog(true);
        }

        // The pressed button is matched by label text. With duplicate labels the first index wins.
        // Null entries never match. If no button was pressed, CLOSED_OPTION is returned.
        for (int i=0; i< options.length; i++) {
            String name = buttonReference.pressedButtonName;
            if (name != null) {
                if (options[i] != null && name.equals(options[i])) {
                    return i;
                }
            }
        }
        return CLOSED_OPTION;

    }
    /**
     * Shows a dialog box and returns the index of the clicked button.
     * The announce text is logged before the dialog is shown.
     * @param appId
     * @param dialogMessage the message to display in the dialog box.
     * @param title The title of the notification dialog.
     * @param options an array of String objects that identifies the strings that should be displayed on the push buttons.
     * @return an integer indicating which buton was clicked by the user.
     * @throws NullPointerException if options is null.
     */
    public static int showDialog(String appId, final String dialogMessage, final String dialogTitle, final String options[], final boolean closeIconButtonEnabled, final int choiceType, final String announceText ) {
        // The announce text is logged before the dialog is shown, even if showing it then throws.
        LOG.c(appAlertLogMessage, new String[] {appId}, announceText);
        return showDialog(appId, dialogMessage, dialogTitle, options, closeIconButtonEnabled, choiceType);
    }
    /**
     * Shows a dialog box and returns the user's selection.
     * The announce text is logged before the dialog is shown.
     *
     * @param appId
     * @param dialogMessage the message to display in the dialog box.
     * @param title The title of the notification dialog.
     * @param choiceType The choices that are provided to the user - NO_YES_OPTIONS or OK_ONLY_OPTIONS.
     * @return the integer corresponding to the choice constant.
     */
    public static int showDialog(String appId, String dialogMessage, String dialogTitle, int choiceType, String announceText) {
        LOG.c(appAlertLogMessage, new String[] {appId}, announceText);
        return showDialog(appId, dialogMessage, dialogTitle, choiceType);
    }
    /**
     * Shows a dialog box and returns the user's selection.
     *
     * @param appId
     * @param dialogMessage the message to display in the dialog box.
     * @param title The title of the notification dialog.
     * @param choiceType The choices that are provided to the user - NO_YES_OPTIONS or OK_ONLY_OPTIONS.
     * @return the integer corresponding to the choice constant.
     */
    public static int showDialog(String appId, String dialogMessage, String dialogTitle, int choiceType ) {
        // Each choiceType maps to localized labels, listed Cancel first and Yes last, and to their
        // return constants. The button layout comes from the options overload, not from
        // choiceType. An unknown type throws IllegalArgumentException.
        ResourceBundle res = ResourceBundle.getBundle(RESOURCES);
        switch (choiceType) {
            case OK_ONLY_OPTIONS:
                // OK_OPTION equals YES_OPTION (both 0), so callers cannot tell these two apart by
                // the value.
                return showDialog(appId, dialogMessage, dialogTitle, new String[] {(String) res.getObject("dialog.button.ok.name")}, new int[] {OK_OPTION});
            case CANCEL_OK_OPTIONS:
                return showDialog(appId, dialogMessage, dialogTitle,
                                  new String[] {(String) res.getObject("dialog.button.cancel.name"),
                                                (String) res.getObject("dialog.button.ok.name")},
                                  new int[] {CANCEL_OPTION,
                                             OK_OPTION});
            case NO_YES_OPTIONS:
                return showDialog(appId, dialogMessage, dialogTitle,
                                  new String[] {(String) res.getObject("dialog.button.no.name"),
                                                (String) res.getObject("dialog.button.yes.name")},
                                  new int[] {NO_OPTION,
                                             YES_OPTION});
            case CANCEL_NO_YES_OPTIONS:
                return showDialog(appId, dialogMessage, dialogTitle,
                                  new String[] {(String) res.getObject("dialog.button.cancel.name"),
                                                (String) res.getObject("dialog.button.no.name"),
                                                (String) res.getObject("dialog.button.yes.name")},
                                  new int[] {CANCEL_OPTION,
                                             NO_OPTION,
                                             YES_OPTION});
            case CLOSE_ONLY_OPTIONS:
                return showDialog(appId, dialogMessage, dialogTitle,
                                  new String[] {(String) res.getObject("dialog.button.close.name")},
                                  new int[] {CLOSE_OPTION});
            default:
                throw new IllegalArgumentException("Unknown optionType");
        }
    }

    /**
     * Shows a dialog box and returns the value for the clicked button.
     *
     * @param appId
     * @param dialogMessage the message to display in the dialog box.
     * @param title The title of the notification dialog.
     * @param options an array of String objects that identifies the strings that should be displayed on the push buttons.
     * @param values an array of int objects returned corresponding to the options.
     * @return an integer corresponding to the button clicked by the user.
     * @throws NullPointerException if options or values is null.
     * @throws ArrayIndexOutOfBoundsException if options and values are not of equal length.
     */
    public static int showDialog(String appId, String dialogMessage, String dialogTitle, String options[], int values[]) {
        // Both arrays must be non-null and of equal length before anything is shown.
        if(options == null) {
            throw new NullPointerException("options cannot be null");
        }
        if(values == null) {
            throw new NullPointerException("results cannot be null");
        }
        if(options.length != values.length) {
            throw new ArrayIndexOutOfBoundsException("options and results must be equal length");
        }
        int idx = showDialog(appId, dialogMessage, dialogTitle, options);
        // The pressed index selects the value. For example, options {"No","Yes"} with values {1,0}
        // return 0 when "Yes" is pressed. A negative index means closed.
        return (idx < 0) ? CLOSED_OPTION : values[idx];
    }

    /**
     * Shows a dialog box and returns the value for the clicked button.
     * The log text is logged before the dialog is shown.
     *
     * @param appId
     * @param dialogMessage the message to display in the dialog box.
     * @param title The title of the notification dialog.
     * @param options an array of String objects that identifies the strings that should be displayed on the push buttons.
     * @param values an array of int objects returned corresponding to the options.
     * @return an integer corresponding to the button clicked by the user.
     * @throws NullPointerException if options or values is null.
     * @throws ArrayIndexOutOfBoundsException if options and values are not of equal length.
     */
    public static int showDialog(String appId, String dialogMessage, String dialogTitle, String options[], int values[], String logText) {
        // The log text is written before validation, so it is logged even when the arguments are
        // rejected.
        LOG.c(appAlertLogMessage, new String[] {appId}, logText);
        return showDialog(appId, dialogMessage, dialogTitle, options, values);
    }

    /**
     * This is called during construction from initGUI. Overrides must not depend on subclass
     * fields that are not yet set.
     */
    protected Insets getContentPaneInsets() {
        return getContentPane().getInsets();
    }


    /**
     * Loads the dimension constraints for the dialog from the component resources.
     */
    protected void updateDialogProperties() {
        // The bundle values must be an Integer and Insets, or the casts throw ClassCastException.
        // Each construction overwrites the shared static values.
        ResourceBundle res = ResourceBundle.getBundle(RESOURCES);
        dialogWidth = ((Integer)(res.getObject("ConfirmationDialog.width"))).intValue();
        dialogInsets = (Insets)(res.getObject("ConfirmationDialog.insets"));
        dialogBorderInsets = (Insets)(res.getObject("ConfirmationDialog.border.insets"));
        descriptionInsets = (Insets)(res.getObject("ConfirmationDialog.description.insets"));
    }

    /**
     * Creates the dialog used by the <code>showDialog</code> methods.
     */
    protected static ConfirmationDialog getDialog(String appId) {
        // Creates a fresh dialog for every call. appId becomes the windowId passed to the
        // constructor.
        return new ConfirmationDialog(appId);
    }
}

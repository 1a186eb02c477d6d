package com.amazon.agui.swing;

import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ResourceBundle;

/**
 * MessageOnlyDialog extends ConfirmationDialog class by removing the title bar 
 * and command bar so that it becomes a simple dialog box.
 * 
 */
public class MessageOnlyDialog extends ConfirmationDialog
{
    // description of the dialog
    private String mDescription = null;

    private Insets contentInsets = null;

    /**
     * Constructor to create the dialog object with given
     * parameters
     * 
     * @param title the title of the dialog
     * @param description the description of the modal dialog
     */
    public MessageOnlyDialog(String title, String description)
    {
        super(title);

        // A null description becomes an empty string, so setMessage always receives a non-null
        // string.
        mDescription = description == null ? "" : description;
        initGUI();
    }

    /**
     * This method intializes and lays out components of the dialog.
     */
    private void initGUI()
    {
        Rectangle dialogBounds = null;

        setMessage(mDescription);

        // Disable title bar and command bar of the dialog
        setTitleBarEnabled(false);
        setCommandBarPosition(COMMAND_BAR_DISABLED);

        // Take the top and bottom content margins from the component resources
        contentInsets = getContentPane().getInsets();

        ResourceBundle resourceBundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");

        // Only the top and bottom margins come from the resources; left and right keep the content
        // pane's own insets. Each resource must be an Integer, or the cast throws
        // ClassCastException.
        contentInsets.top = ((Integer) resourceBundle
                .getObject("MessageOnlyDialog.content.top.margin")).intValue();
        contentInsets.bottom = ((Integer) resourceBundle
                .getObject("MessageOnlyDialog.content.bottom.margin")).intValue();
        setContentPaneBorder(contentInsets);

        // The bounds are computed after the message and border are set, because the height depends
        // on both.
        dialogBounds = getPreferredDialogBounds();
        setDialogBounds(dialogBounds);
    }

    /**
     * Get the preferred bounds of the dialog based on insets, dialogWidth,
     * default preferred size of ConfirmationDialog class and the font of the
     * description.
     * 
     * @return the dialogBounds the preferred bounds of the
     *         component
     */
    @Override
    public Rectangle getPreferredDialogBounds()
    {
        Rectangle dialogBounds = null;
        // The height is the message label's preferred height plus the top and bottom margins, e.g.
        // 40 + 10 + 12 = 62. The width is always dialogWidth.
        int height = getMessageLabel().getPreferredSize().height
                + contentInsets.top + contentInsets.bottom;

        dialogBounds = new Rectangle(dialogInsets.left, dialogInsets.top, dialogWidth, height);
        return dialogBounds;
    }
}

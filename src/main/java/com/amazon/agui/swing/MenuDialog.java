package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * This is a generic dialog class that can be used for popping
 * up menus.
 *
 * There are two ways in which this class can be used:
 *
 * 1. You can use this class anonymously.  ie.
 *    MenuDialog dlg = new MenuDialog ("some id");
 *
 * 2. You can extend the class and add menu items using the
 *    addAction() method.
 *
 */
public class MenuDialog extends KDialog implements MenuDialogLookFeel {
    // dialog constants
    protected static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    // MenuDialog metadata
    private static final Log LOG = Log.tm("MenuDialog");

    /**
     * Message templates for the logs in postDialog and rejustify; each array names the values
     * passed with the message, in the same order.
     */
    private static final LogMessage screenSizeUnsetMessage = new LogMessage("ScreenSizeUnset",
                                                                            new String[] { "width", "height" });
    private static final LogMessage menuHeightSetMessage = new LogMessage("MenuHeightSet",
                                                                          new String[] { "max", "height" });
    private static final LogMessage showingMenuMessage = new LogMessage("ShowingMenu", new String[] { "dialogid" });

    // set menu dialog window ID
    private final String KEY_WINDOWID = new String("MenuDialog");

    // locks
    private static final Object actionLock = new Object();

    // members vars
    protected CellContainer menuPanel;
    private ResourceBundle bundle;
    /**
     * Starts false and is set by the two-argument constructor only after initUI has run, so initUI
     * must not depend on it.
     */
    private boolean retainMenuItems = false;

    /**
     * Create new menu dialog that does not retain menu items after closing.
     *
     * @param id dialog id
     */
    public MenuDialog(final String id) {
        // A dialog built this way empties its menu on every closeDialog.
        this(id, false);
    }

    /**
     * Create new menu dialog.
     *
     * @param id  dialog id
     * @param retain if true, retain menu items when dialog closes
     */
    public MenuDialog(final String id, final boolean retain) {
        super(id);
        // The bundle has to be loaded before initUI, which reads the title, content insets and
        // default bounds from it.
        bundle = ResourceBundle.getBundle(RESOURCES);
        initUI();
        setRetainMenuItems(retain);
    }

    /**
     * <p>
     * Create an action panel for this Action. The action panel consists of
     * a JButton for the given Action with the given indicator enabled.
     * Whenever the action is chosen (eg via the corresponding action panel
     * button, or the keyboard) then the indicator of the corresponding action
     * panel is turned on for a short while to give the user feedback. This is
     * useful for menu items that do not directly produce UI output.
     * </p>
     *
     * @param   action  action to add to the menu.
     * @return  the button added for this <code>Action</code>
     */
    public AbstractButton addActionWithIndicator(Action action) {
        // Indicator on, action runs on the calling thread.
        return addButtonToPanel(action, true, false);
    }

    /**
     * <p>
     * Create an action panel for this Action. The action panel consists of
     * a JButton for the given Action with the given indicator enabled.
     * Whenever the action is chosen (eg via the corresponding action panel
     * button, or the keyboard) then the indicator of the corresponding action
     * panel is turned on for a short while to give the user feedback. This is
     * useful for menu items that do not directly produce UI output.
     * </p>
     *
     * @param   action  action to add to the menu.
     * @return  the button added for this <code>Action</code>
     */
    public AbstractButton addThreadActionWithIndicator(Action action) {
        // Indicator on, and the third flag asks the button factory to run the action on a separate
        // thread.
        return addButtonToPanel(action, true, true);
    }

    /**
     * Adds <code>Action</code> to the menu.
     *
     * @param   action  action to add to the menu.
     * @return  the button added for this <code>Action</code>
     */
    public AbstractButton addAction(Action action) {
        return addButtonToPanel(action, false, false);
    }

    /**
     * Adds <code>Action</code> to the menu. The actionPerformed method will be called
     * from a separate thread.
     *
     * @param   action  action to add to the menu.
     * @return  created button for the action
     */
    public AbstractButton addThreadAction(Action action) {
        return addButtonToPanel(action, false, true);
    }

    /**
     * Resets the dialog (removes all actions from the menu).
     */
    public void reset() {
        // closeDialog calls this unless retainMenuItems is set, so a non-retaining dialog must be
        // filled again before each post.
        menuPanel.removeAllItems();
    }

    /**
     * Adds given action to the menu.  The menu can have action with indicator or regular actions.
     *
     * @param action  menu action to add
     * @param indicator  true for action with indicator, false otherwise
     * @param thread     true if action runs in a separate thread, false otherwise
     *
     * @return newly added button
     */
    private AbstractButton addButtonToPanel(final Action action, final boolean indicator, final boolean thread) {
        // Shared path for all four add methods; the flags only decide how the button is built.
        AbstractButton button;

        // actionLock is static, so adds to every MenuDialog instance are serialized against each
        // other, not only adds to this dialog.
        synchronized (actionLock) {
            // verify action name is set
            if ((action.getValue(Action.NAME) == null) || (((String) action.getValue(Action.NAME)).length() == 0)) {
                // Thrown before any button is built, so a rejected add leaves the panel unchanged.
                // A name that is not a String fails with ClassCastException instead.
                throw new IllegalArgumentException("Action.NAME must be set");
            }

            // create and add button
            button = createButton(action, indicator, thread);
            // Each button gets its own KindleCell wrapper inside the panel.
            menuPanel.addCell(new KindleCell(button));
        }

        return button;
    }

    /**
     * All initializtion specific to the MenuDialog's GUI.
     */
    private void initUI() {
        setTitleBarEnabled(true);
        setTitle(bundle.getString("MenuDialog.title"));
        setCommandBarPosition(COMMAND_BAR_DISABLED);

        Container content = getContentPane();
        content.setLayout(new BorderLayout());

        // The resource must hold an Insets object; another type fails here with
        // ClassCastException, and an absent key with MissingResourceException.
        Insets contentInsets = (Insets) bundle.getObject("MenuDialog.content.insets");
        EmptyBorder border = new EmptyBorder(contentInsets);
        ((JPanel) content).setBorder(border);

        // This runs during construction, so a subclass override of getCellContainer sees its own
        // fields still unset.
        menuPanel = getCellContainer();
        menuPanel.setBottomMargin(0);
        content.add(menuPanel, BorderLayout.CENTER);

        // set dialog location/size, different for portrait vs landscape
        if (Toolkit.getDefaultToolkit().getScreenSize().height > KindleSwingUtilities.DEFAULT_KINDLE_SCREEN_SIZE.width) {
            // portrait
            setDialogBounds((Rectangle) bundle.getObject("MenuDialog.location_size.default.portrait"));
        }
        else {
            // landscape
            setDialogBounds((Rectangle) bundle.getObject("MenuDialog.location_size.default.landscape"));
        }

        // if we don't clip the cells in the menu panel, it overlaps the border
        menuPanel.setMaxCellWidth(getDialogBounds().width);
    }

    /**
     * Should this dialog retain the menu items between popups?
     *
     * @return  return true to retain menu items, false otherwise
     */
    public boolean isRetainMenuItems() {
        return retainMenuItems;
    }

    /**
     * Sets whether menu items should be retained between menu dialog openings or not.
     *
     * @param value  Specifies whether the menu items should be retained.
     */
    public void setRetainMenuItems(final boolean value) {
        this.retainMenuItems = value;
    }

    /**
     * Closes the dialog.
     */
    @Override
    public void closeDialog() {
        // Items are cleared before the superclass closes the dialog.
        if (!isRetainMenuItems()) {
            reset();
        }

        super.closeDialog();
    }

    /**
     * Posts the dialog.
     *
     * @param blocking whether this dialog should be a blocking dialog or not
     */
    @Override
    public void postDialog(final boolean blocking) {
        // The argument array is built only when Log.baL() holds.
        if (Log.baL()) {
            LOG.i(MenuDialog.showingMenuMessage, new String[] { "" + this.hashCode() }, "");
        }

        // Resizes to the current items before posting, so items added or removed since the last
        // post are reflected in the height.
        rejustify();
        super.postDialog(blocking);
    }

    /**
     * Rejustifies a menu dialog -- resizes it correctly.
     */
    private void rejustify() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // sanity check that screen size was set, handle the case it wasn't
        if ((screenSize.height < 10) && (screenSize.width < 10)) {
            // The screen counts as unset only when both sides are under 10 pixels; one small side
            // alone keeps the reported size.
            screenSize = KindleSwingUtilities.DEFAULT_KINDLE_SCREEN_SIZE;
            LOG.b(MenuDialog.screenSizeUnsetMessage, new String[] { "" + screenSize.width, "" + screenSize.height },
                  "MenuDialog.rejustify called - screenSize invalid - fallback to 600x800!");
        }

        // compute the portion of the dialog that needs fitting (menu panel only)
        int nonVariableFrame = computeChromeHeight();
        // Height left for the menu panel after the header, chrome and border constants and this
        // dialog's own title and insets. E.g. an 800 screen with constants 40, 20 and 10 and 60 of
        // frame leaves 670.
        int maxMenuHeight = (screenSize.height - HEADER_HEIGHT - CHROME_HEIGHT - BORDER_HEIGHT) - nonVariableFrame;

        // get current dialog bounds
        Rectangle dialogBounds = getDialogBounds();

        // set cols/rows correctly to fit constraints, reset clipping width if needed
        if (menuPanel.adjustMaxRowsForHeight(maxMenuHeight) == true) {
            // A true result means the row limit changed, so the clip width is applied again from
            // the current dialog width.
            menuPanel.setMaxCellWidth(dialogBounds.width);
        }

        if (menuPanel.needsTriggerUI()) {
            menuPanel.triggerUI();
        }

        // reset height based on menu height
        dialogBounds.height = nonVariableFrame + menuPanel.getPreferredSize().height;

        // reset bounds
        setDialogBounds(dialogBounds);
        LOG.c(MenuDialog.menuHeightSetMessage, new String[] { "" + maxMenuHeight, "" + dialogBounds.height }, "");
    }

    /**
     * Compute the height of non-menu panel chrome.
     *
     * @return computed height of chrome (everything other than the menu panel)
     */
    private int computeChromeHeight() {
        // Each part counts only when present, so a dialog with no border, no title and no content
        // border yields 0.
        int nonvariable = 0;

        // outer border
        if (getBorder() != null) {
            Insets insets = getBorder().getBorderInsets(this);
            nonvariable += insets.top + insets.bottom;
        }

        // title panel height
        if (getTitle() != null) {
            // Any non-null title counts the whole title panel height, even an empty title.
            nonvariable += getTitlePanel().getPreferredSize().height;
        }

        // content pane border
        if (getContentPane() != null) {
            // The content pane must be a JComponent; initUI already casts it to JPanel.
            Border border = ((JComponent) getContentPane()).getBorder();

            if (border != null) {
                Insets contentInsets = border.getBorderInsets(getContentPane());
                nonvariable += contentInsets.top + contentInsets.bottom;
            }
        }

        return nonvariable;
    }

    /**
     * Returns container to host all menu cells.
     *
     * @return created cell container
     */
    protected CellContainer getCellContainer() {
        // Factory hook called once from initUI; the returned container receives every menu cell.
        return new CellContainer(); // can adjust other settings here
    }

    /**
     * Creates a button for a given menu action.
     *
     * @param action          action to create button for
     * @param indicator       true for action with indicator, false otherwise
     * @param threadable      true if action should be executed in a separate thread, false otherwise
     *
     * @return  created button
     */
    protected AbstractButton createButton(final Action action, final boolean indicator, final boolean threadable) {
        // Every menu button comes from the shared factory with this dialog's close action and then
        // passes through configureButton, so overriding either hook affects all added items.
        return configureButton(KindleSwingUtilities.createButton(action, super.getCloseAction(), threadable), indicator);
    }

    /**
     * Configures the action button.  Can change this to displace label and move image if needed.
     *
     * @param button     button to configure
     * @param indicator  true for button with indicator, false otherwise
     *
     * @return  configured button
     */
    protected AbstractButton configureButton(final AbstractButton button, final boolean indicator) {
        // The default ignores the indicator flag and returns the same button.
        return button;
    }

    @Override
    public String getWindowId() {
        return KEY_WINDOWID;
    }
}

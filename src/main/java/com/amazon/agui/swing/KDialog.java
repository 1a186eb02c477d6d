package com.amazon.agui.swing;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.amazon.agui.swing.plaf.kindle.KindleIconFactory;
import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.ebook.util.DisplayInfo;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;
import com.amazon.kindle.util.lipc.LipcException;
import com.amazon.kindle.util.lipc.LipcTarget;
import com.amazon.kindle.util.lipc.helper.WindowManagerTarget;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

 public class KDialog extends JPanel {

    private static final Log LOG = Log.tm(KDialog.class.getSimpleName());
    private static final LogMessage showingDialogMessage = new LogMessage("ShowingDialog", new String[]{"kdialogid", "frameid", "frametitle"});
    private static final LogMessage dismissingDialogMessage = new LogMessage("DismissingDialog", new String[]{"frameid"});
    private static final LogMessage modalDialogClosedMessage = new LogMessage("ModalDialogClosed", new String[]{"frameid"});
    private static final LogMessage jframeExistsMessage = new LogMessage("JframeExistsAlready", new String[]{});
    private static final LogMessage nullAppIdMessage = new LogMessage("NullAppId", new String[]{});
    private static final LogMessage invalidAppIdMessage = new LogMessage("InvalidAppId", new String[]{"appid"});
    private static final LogMessage appIdSetMessage = new LogMessage("AppIdSet", new String[]{"appid"});
    private static final LogMessage notInUiThreadMessage = new LogMessage("NotInUIThread", new String[]{"classname"});
    private static final LogMessage closingChromeMessage = new LogMessage("ClosingChrome");
    private static final LogMessage closeChromeFailedMessage = new LogMessage("CloseChromeFailed");
    private static final LogMessage nonSystemDialogMessage = new LogMessage("NonSystemDialog");

    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    public static final String KEY_CLOSE_CHROME_ACTION = "key.close.chrome.action";

    /** constant for the Window Manager's modal flag **/
    public static final String WINDOW_MANAGER_MODAL_FLAG = "M";

    /***************************************************************************
     * Constants
     **************************************************************************/

    /** no commandbar **/
    public static final int COMMAND_BAR_DISABLED = -1;

    /** commandbar on top **/
    public static final int COMMAND_BAR_ON_TOP = 1;

    /** commandbar on bottom **/
    public static final int COMMAND_BAR_ON_BOTTOM = 2;

    /**
     * height of the title bar
     */
    public static final int HEADER_HEIGHT = KindleSwingUtilities.pixelsFromPoints(12.57f);

    /**
     * height of the entire title bar chrome including bottom border
     */
    public static final int CHROME_HEIGHT = KindleSwingUtilities.pixelsFromPoints(29.89f);

    /**
     * height of each of the title bar borders.
     */
    public static final int BORDER_HEIGHT = 2 * KindleSwingUtilities.pixelsFromPoints(1.36f);
    public static final int AESTHETIC_HEIGHT = 4;


    public static final String NON_MODAL_DIALOG = "false";

    public static final String MODAL_DIALOG = "true";

    public static final String DISMISSIBLE_MODAL_DIALOG = "dismissible";

    /**
     * id for the AUI application
     **/
    protected String appId = null;

    /** string id to allow mulitple dialogs of the same class to be opened **/
    protected String KEY_WINDOWID = null;

    private int commandBarPosition = COMMAND_BAR_DISABLED;

    private JPanel framePanel;

    protected JLabel titleLabel;

    protected JPanel titlePanel;

    private CommandBar commandBar;

    private JButton closeIconButton;

    private Container contentPane;

    private JFrame kindleFrame;

    private Action closeAction;

    private Action closeChromeAction;

    private CloseDialogListener closeDialogListener = null;

    /**
     * the modal state of the kdialog, non-modal, modal, or dismissible modal
     * <p>
     * one of {@link #NON_MODAL_DIALOG}, {@link #MODAL_DIALOG} or {@link #DISMISSIBLE_MODAL_DIALOG}
     */
    private String modality = MODAL_DIALOG;

    /** whether auto window manager styled borders will be used **/
    private boolean autoBorders = true;

    /**
     * the type of keyboard this dialog expects, one of "abc", "Abc", "123", "web", "pad", or null
     */
    private String keyboardType = null;

    protected Rectangle dialogBounds;

    /** whether auto centering will be used **/
    private boolean autoCentered = true;

    private boolean contentAttached;

    private ResourceBundle bundle;

    /** whether this is a system (chrome) dialog, which is allowed to close the chrome **/
    protected boolean systemDialog = false;

    protected boolean isHideable = false;

    /**
     *alter the color of the title bar
     */
    protected Color titleBackground;

    /**
     * define dismiss area of clicks
     */
    protected Dimension mClosearea;
    private int titleCloseGap;

    /** mouse listener for the glass panel **/
    private GlassPanelMouseListener glassMouseListener;


    /** turn the glass panel on or off **/
    private boolean glassOn = false;

    private ActionMap gestureActionMap;

    private GestureDispatcher gestureDispatcher;

    public KDialog() {
        this(null);
    }

    public KDialog(final String appId) {
        this(appId,true);
    }

    public KDialog(final String appId, final boolean modal) {
        this(appId, modal,null);
    }

    public KDialog(final String appId, final String modeString) {
        this(appId, modeString,null);
    }

    public KDialog(final String appId, final boolean modal, String keyboardType) {
        this(appId,modal ? MODAL_DIALOG : NON_MODAL_DIALOG,keyboardType);
    }

    public KDialog(final String appId, final String modeString, String keyboardType){
        // initialize the modality using the supplied modal string
        modality = modeString;

        this.keyboardType = validateKeyboardType(keyboardType);

        // The id is validated before the resource bundle and UI are built, so an invalid id fails
        // construction early.
        setAppId(appId);

        bundle = ResourceBundle.getBundle(RESOURCES);

        // title color
        titleBackground = (Color) bundle.getObject("KDialog.title.color.background");

        // title close
        mClosearea = (Dimension) bundle.getObject("KDialog.closearea");

        // Read once at construction. Later changes to the resource value do not affect an existing
        // dialog.
        titleCloseGap = getTitleCloseGap();

        initUI();
    }
    /**
     * sets the id for the application this dialog will be associated to (used by the chrome)
     * @param newAppId the application id to associate to this dialog
     */
    protected void setAppId(final String newAppId) {

        // Re-setting the same id is a no-op, even after the frame exists. Only an actual change is
        // rejected once the frame is built.
        if(this.appId!=null &&this.appId.equals(newAppId)) {
            return;
        }
        //established appId cannot be changed if the kindleframe has been built
        if(kindleFrame!=null) {
            LOG.a(jframeExistsMessage);
            throw new IllegalStateException("Tried to change the appId of KDialog whose jframe already exists.");
        }

            if(newAppId==null) {
                LOG.b(nullAppIdMessage,new String[]{},null);
                appId=null;
            } else if(!KindleFrameFactory.existingApplication(newAppId) && !newAppId.equals("test.app") && !newAppId.equals("persistant.app") && !newAppId.equals("system")) {
                LOG.a(invalidAppIdMessage, new String[]{newAppId}, null);
                throw new IllegalArgumentException("An invalid application id was given to KDialog: " + newAppId);
            } else {
                LOG.c(appIdSetMessage,new String[]{newAppId},null);
                this.appId=newAppId;
            }
    }

    /**
     *
     * @return retrieves the application id this dialog is associated to
     */
    public String getAppId() {
        return this.appId;
    }

    /**
     * allows the keyboard type to be dynamically changed as well as give a default to constructor
     * @param type the keyboard this dialog should use, one of "abc", "Abc", "123", "web", "pad", or null
     */
    public void setKeyboardType(String type) {
        this.keyboardType = validateKeyboardType(type);
    }

    /*************************************************
     * Overridable Factory Methods *
     ************************************************/

    /**
     * Create the JFrame associated with this dialog. The default behavior is
     * to call <code>KindleFrameFactory.createKindleFrame</code> with
     * the appId provided in constructor or <code>setAppId</code>. Subclasses
     * may override this method if customization is desired.
     * @return newly created (or cached) JFrame for this KDialog
     */
    public JFrame createFrame() {

        // The frame is built once and cached until disposeFrame clears it.
        if(kindleFrame==null) {
            if(appId!=null) {
                kindleFrame = KindleFrameFactory.createKindleFrame(createFrameParameters());

                //set up the listener to clean up the frame when needed
                closeDialogListener = new CloseDialogListener();
                kindleFrame.addWindowListener(closeDialogListener);

                //make sure the Kdialog is hidden off screen if hidable is enabled
                if(isHideable){
                    kindleFrame.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
                    kindleFrame.setVisible(true);
                }
            } else {
                LOG.a(nullAppIdMessage);
                throw new NullPointerException("Trying to create a KDialog JFrame with a null appId.");
            }
        }
        return kindleFrame;
    }

    /**
     *  creates the KindleFrameFactory WindowParameters containing the current values of this dialog
     * @return WindowParameters instance set with this KDialog's attributes , configured appropriately for this dialog
     *
     * @see KindleFrameFactory#createKindleFrame(KindleFrameFactory.WindowParameters params)
     * @see KindleFrameFactory.WindowParameters
     */
    protected KindleFrameFactory.WindowParameters createFrameParameters(){
        KindleFrameFactory.WindowParameters params =  KindleFrameFactory.createDialogWindowParameters(appId, autoCentered, modality);
            params.setChromeDialog(systemDialog);
            params.setExpectedKeyboard(keyboardType);
            params.setUseAutoBorders(autoBorders);
            params.setHidable(isHideable);
            // Without an explicit id, the simple class name is used, e.g. "com.example.MyDialog"
            // gives "MyDialog". For a class without a package, lastIndexOf returns -1 and the
            // whole name is kept.
            String windowId = getWindowId();
            if (windowId == null) {
                windowId = getClass().getName();
                windowId = windowId.substring(windowId.lastIndexOf(".") + 1);
            }
            // getWindowId() lets subclasses identify themselves;
            // by default the subclass' simple name is used.
            params.setWindowId(windowId);

        return params;
    }

    /**
     * Get the JFrame associated with this dialog. Invoking this method will
     * automatically force creation of the frame which may not be desirable
     * if the frame has not been posted yet for example.
     *
     * @return JFrame used to display this dialog
     */
    public JFrame getFrame() {
        if (kindleFrame == null) {
            this.createFrame();
        }
        // This panel is added to the frame's content pane only once per frame. disposeFrame resets
        // the flag, so a new frame gets the panel again.
        if(!contentAttached) {
            kindleFrame.getContentPane().add(this);
            contentAttached = true;
        }
        return kindleFrame;
    }

    /**
     * Returns the dialog's bounds, this could be different than the JFrame's
     * bounds due to auto-centering. This bounds is determined before the
     * JFrame is posted.
     *
     * @return position and size of this dialog BEFORE the dialog is posted.
     */
    public Rectangle getDialogBounds() {
        // Returns a copy, so callers cannot move the dialog by mutating the result.
        return new Rectangle(dialogBounds);
    }

    /**
     * Set the desired dialog bounds before posting the dialog. This is only
     * useful if auto-centering is turned off.
     *
     * @param bounds
     *            desired position and size
     */
    public void setDialogBounds(Rectangle bounds) {
        if(bounds==null) {
            throw new NullPointerException("bounds");
        }
        // The given rectangle is stored as is, not copied, so later changes by the caller affect
        // the bounds used at posting.
        dialogBounds = bounds;
    }

    public void setDialogBounds(Dimension size) {
        if(size==null) {
            throw new NullPointerException("size");
        }
        // Only the size changes; the stored x and y are kept.
        dialogBounds.width = size.width;
        dialogBounds.height = size.height;
    }

    /**
     * Enable/disable auto-centering.
     *
     * @param enabled
     *            true to enable auto-centering, false to disable
     */
    public void setAutoCenteredEnabled(boolean enabled) {

            autoCentered = enabled;
    }

    /**
     * Enable/disable auto-borders.
     *
     * @param enabled
     *            true to enable auto-borders, false to disable
     */
    public void setAutoBordersEnabled(final boolean enabled) {

            autoBorders = enabled;
    }

    /**
     * Set whether this dialog is modal or not, by default dialog's are modal
     *
     * @param newModality
     *            (one of {@link #MODAL_DIALOG}),{@link #NON_MODAL_DIALOG},{@link #DISMISSIBLE_MODAL_DIALOG})
     */
    public void setModality(String newModality) {
        // Compared by identity, so only the three constants themselves pass. An equal string built
        // elsewhere is rejected.
        if(newModality!=NON_MODAL_DIALOG && newModality!=MODAL_DIALOG && newModality!=DISMISSIBLE_MODAL_DIALOG) {
            throw new IllegalArgumentException("Modality must be one of the presets.");
        }
        modality = newModality;
    }
    /**
     *
     * @return be one of {@link #NON_MODAL_DIALOG}, {@link #MODAL_DIALOG}, or {@link #DISMISSIBLE_MODAL_DIALOG}
     */
    public String getModality() {
        return modality;
    }
    /**
     * Returns true if auto-borders are enabled.
     *
     * @return true if auto-borders is enabled.
     */
    public boolean isAutoBordersEnabled() {
        return autoBorders;
    }

    /**
     * Returns true if auto-centering is enabled.
     *
     * @return true if auto-centering is enabled.
     */
    public boolean isAutoCenteredEnabled() {
        return autoCentered;
    }

    /**
     * Display the dialog.
     */
    public void postDialog() {
        postDialog(false);
    }

    /**
     * Display the dialog.
     *
     * @param newAppId
     *            The application id.
     */
    public void postDialog(String newAppId) {
        postDialog(newAppId, false);
    }

    /**
     * Display the dialog. The frame is displayed on the event dispatch thread
     * and this method can be invoked from any thread. The dialog should be
     * posted from the event dispatch thread whenever possible however. This
     * can be achieved with:
     *
     * <pre>
     * Runnable postDialog = new Runnable() {
     *     public void run() {
     *         dialog.postDialog(false);
     *     }
     * };
     *
     * EventQueue.invokeLater(postDialog);
     * </pre>
     *
     * @param modal
     *            if true, this method does not return until the dialog is
     *            closed or hidden
     */
    public void postDialog(boolean modal) {
        // The frame may not exist yet on the first post, so placeholders stand in for its hash and
        // title.
        LOG.c(showingDialogMessage,
                new String[]{ KDialog.this.hashCode()+"",
                kindleFrame != null ? KDialog.this.kindleFrame.hashCode()+"":"jframe_hashcode_unavailable",
                kindleFrame != null ? kindleFrame.getTitle(): "jframe_title_unavailable",

        } ,"" );
        // Posting from another thread still works, but it is logged with a fresh Exception so the
        // caller's stack appears in the log.
        if (!EventQueue.isDispatchThread()) {
            if(LOG.baL()) {
                LOG.f(notInUiThreadMessage,new String[]{this.getClass().getName()},"",new Exception());
            }
        }
        if (modal) {
            if (EventQueue.isDispatchThread()) {
                showFrame();
                dispatchEventLoop();
            } else {
                final KDialog dialog = this;
                try {
                    // Off the dispatch thread the frame is first shown synchronously, so the wait
                    // below sees a showing frame rather than returning at once.
                    EventQueue.invokeAndWait(new Runnable() {
                        public void run() {
                           showFrame();
                        }
                    });
                } catch(InterruptedException ex) {
                    KDialog.LOG.error("Post Blocking Dialog Interrupted",ex);
                } catch(InvocationTargetException ex) {
                    KDialog.LOG.error("Post Blocking Dialog Exception",ex);
                }
                // pump events on the dispatch thread and wake the waiting caller once the dialog is gone
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispatchEventLoop();
                        synchronized (dialog) {
                            dialog.notifyAll();
                        }
                    }
                });
                synchronized (dialog) {
                    try {
                        // Blocks the calling thread until the frame is disposed, stops showing or
                        // is hidden. An interrupt ends the wait early without rethrowing.
                        while (kindleFrame != null && isShowing() && !KindleFrameFactory.isHidden(kindleFrame)) {
                            dialog.wait();
                        }
                    } catch (InterruptedException ex) {
                        // stop waiting when interrupted
                    }
                }
            }
        } else {
            if (EventQueue.isDispatchThread()) {
                showFrame();
            } else {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        showFrame();
                    }
                });
            }
        }
    }

    /**
     * Display the dialog. The dialog represented by this instance will be
     * redisplayed on the Java dispatcher's stack with the appId having been
     * resynced.
     *
     * @param newAppId
     *            The application id.
     */
    public void postDialog(String newAppId, boolean modal) {
        //if we're attempting to sync set the appid and then post
        if(appId==null || !appId.equals(newAppId)) {
            // The current frame is disposed first because setAppId throws while a frame exists.
            if(kindleFrame!=null) {
                if (EventQueue.isDispatchThread()) {
                    closeDialog();
                } else {
                    try {
                        EventQueue.invokeAndWait(new Runnable() {
                            public void run() {
                                closeDialog();
                            }
                        });
                    } catch(InterruptedException ex) {
                        KDialog.LOG.error("Dispose Dialog Interrupted",ex);
                    } catch(InvocationTargetException ex) {
                        KDialog.LOG.error("Dispose Dialog Exception",ex);
                    }
                }
            }
            //close the dialog if we're not trying to set to the same app Id
            setAppId(newAppId);
        }
        postDialog(modal);
    }

    /**
     * Shows the JFrame, creating it if needed.
     */
    private void showFrame() {
        JFrame frame = getFrame();

        // Bounds and glass pane setup happen only when the frame first becomes visible. A hideable
        // frame is already visible from createFrame, so that case is handled below.
        if(!frame.isVisible()) {
            frame.setBounds(getDialogBounds());
            frame.setVisible(true);
            if(isGlassOn() || (isCloseIconButtonEnabled() && isTitleBarEnabled()) ){
                // A listener set through setGlassPanelMouseListener before posting is used instead
                // of the default one.
                if(glassMouseListener==null) {
                    glassMouseListener = new GlassPanelMouseListener(KDialog.this);
                }
                // Listeners are attached only if the glass pane has none, so posting again does
                // not register duplicates.
                if(frame.getGlassPane().getMouseListeners().length==0) {
                    frame.getGlassPane().addMouseListener(glassMouseListener);
                    frame.getGlassPane().addMouseMotionListener(glassMouseListener);
                    frame.getGlassPane().setVisible(true);
                }
            }
        }

        // A hidden frame may have been moved or resized, so its bounds are restored before it is
        // unhidden.
        if(isHideable) {
            if(!frame.getBounds().equals(getDialogBounds())) {
                getFrame().setBounds(getDialogBounds());
            }
            KindleFrameFactory.setHidden(frame,false);
        }
    }

    /**
     * Runs a nested event loop so a modal post can block on the dispatch thread while the UI still
     * responds. Each turn takes one event from the system queue: ActiveEvents such as invokeLater
     * runnables run themselves, and other events go to their source component. Events whose source
     * is not a Component are dropped. A failing event is logged and the loop goes on. The loop
     * ends once the frame is disposed (null), no longer showing, or hidden.
     */
    private void dispatchEventLoop() {
        EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        boolean dispatching = true;
        while (dispatching) {
            try {
                AWTEvent event = eventQueue.getNextEvent();
                Object src = event.getSource();
                if (event instanceof ActiveEvent) {
                        ((ActiveEvent)event).dispatch();
                } else if (src instanceof Component) {
                        ((Component)src).dispatchEvent(event);
                }
            } catch (Exception ex) {
                KDialog.LOG.b(Log.fuv, null, "Error during dialog dispatch", ex);
            }
            // Checked after each event, so closing the dialog from within an event ends the loop
            // on the next pass.
            synchronized (this) {
                dispatching = (kindleFrame != null && kindleFrame.isShowing() && !KindleFrameFactory.isHidden(kindleFrame));
            }
        }
    }

    public void setGestureActionMap(ActionMap gestureActionMap) {
        // Identity check. Setting the same map again does nothing. Any other call forces frame
        // creation through getFrame.
        if(this.gestureActionMap==gestureActionMap) {
            return;
        }

        synchronized(this) {
            this.gestureActionMap = gestureActionMap;
            //only set on glass pane and not anything else
            JComponent glassPane = (JComponent) getFrame().getGlassPane();
            glassPane.setActionMap(gestureActionMap);
            // Only one dispatcher is ever attached. It routes glass pane mouse input to the
            // content pane.
            if(gestureDispatcher==null && gestureActionMap!=null){
                gestureDispatcher = new GestureDispatcher((JComponent) getFrame().getContentPane());
                glassPane.addMouseListener(gestureDispatcher);
                glassPane.addMouseMotionListener(gestureDispatcher);
            }

            if(gestureActionMap!=null){
                glassPane.setVisible(true);
            }else{
                glassPane.setVisible(false);
                glassPane.removeMouseListener(gestureDispatcher);
                glassPane.removeMouseMotionListener(gestureDispatcher);
                gestureDispatcher = null;
            }
        }
    }

    public ActionMap getGestureActionMap() {
        return this.gestureActionMap;
    }

    /*************************************************
     * Title management
     *************************************************
     */

    /**
     * Sets the title displayed at the top of the dialog, if the title is
     * disabled, this method will create and internal title and enable it.
     *
     * @param dialogTitle
     *            title to use for this dialog
     */
    public void setTitle(String dialogTitle) {
        if (dialogTitle == null) {
            throw new IllegalArgumentException("dialogTitle cannot be null");
        }
        // Builds the title panel on first use. Whether it is shown depends on setTitleBarEnabled.
        createTitle();
        titleLabel.setText(dialogTitle);
    }

    /**
     * Returns the title of the dialog. If no title is enabled or no title was
     * set, this method returns null.
     *
     * @return title of this dialog or null
     */
    public String getTitle() {
        return (titleLabel != null) ? titleLabel.getText() : null;
    }

    /**
     * Returns the string ID for this dialog.
     * @return string ID for this dialog or null
     */
    public String getWindowId() {
        return KEY_WINDOWID != null ? KEY_WINDOWID : null;
    }

    /**
     * Enable/disable title. If the command bar is on top, it is removed
     * when the title is enabled.
     *
     * @param enabled
     *            true to enable title, false to disable
     */
    public void setTitleBarEnabled(boolean enabled) {
        // The title and a top command bar both use the NORTH region, which holds only one
        // component, so a top command bar is removed first.
        if (enabled) {
            if (commandBarPosition == COMMAND_BAR_ON_TOP) {
                framePanel.remove(commandBar);
                commandBarPosition = COMMAND_BAR_DISABLED;
            }
            createTitle();
            framePanel.add(titlePanel, BorderLayout.NORTH);
        } else if (titlePanel != null) {
            framePanel.remove(titlePanel);
        }
    }

    /**
     * Returns true if title is enabled.
     *
     * @return true if title is enabled.
     */
    public boolean isTitleBarEnabled() {
        // The title counts as enabled only while its panel is actually a child of framePanel, not
        // merely created.
        for (int i = 0; i < framePanel.getComponentCount(); ++i) {
            if (framePanel.getComponent(i) == titlePanel) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the command bar position. To disable the command bar use
     * <code>COMMAND_BAR_DISABLED</code>. If the command bar is set to
     * <code>COMMAND_BAR_ON_TOP</code> the title is disabled.
     *
     * @param position
     *            where to position the command bar
     */
    public void setCommandBarPosition(int position) {
        if ((position != COMMAND_BAR_DISABLED) && (position != COMMAND_BAR_ON_TOP)
                && (position != COMMAND_BAR_ON_BOTTOM)) {
            throw new IllegalArgumentException("position can not be " + position);
        }
        // Repeating the current position returns early, so the bar is never re-added or re-laid
        // out needlessly.
        if (commandBarPosition == position) {
            return;
        }
        if (position == COMMAND_BAR_DISABLED) {
            framePanel.remove(commandBar);
            commandBarPosition = COMMAND_BAR_DISABLED;
        } else if (position == COMMAND_BAR_ON_BOTTOM) {
            // Re-adding the bar with a new constraint moves it, because AWT removes a component
            // from its current parent before adding it again.
            framePanel.add(commandBar, BorderLayout.SOUTH);
            commandBarPosition = COMMAND_BAR_ON_BOTTOM;
        } else {
            // COMMAND_BAR_ON_TOP
            setTitleBarEnabled(false);

            framePanel.add(commandBar, BorderLayout.NORTH);
            commandBarPosition = COMMAND_BAR_ON_TOP;
        }
    }

    /**
     * Returns the current command bar position. This can be one of:
     * <code>COMMAND_BAR_DISABLED, COMMAND_BAR_ON_BOTTOM, COMMAND_BAR_ON_TOP</code>.
     *
     * @return one of <code>COMMAND_BAR_DISABLED, COMMAND_BAR_ON_BOTTOM, COMMAND_BAR_ON_TOP</code>
     */
    public int getCommandBarPosition() {
        return commandBarPosition;
    }

    /**
     * Returns the content pane used in this dialog. Use this method to
     * access/add components to the dialog.
     */
    public Container getContentPane() {
        return contentPane;
    }

    /**
     * Get the internal close action of the dialog. This is the Action attached
     * to the internal close button when the title is enabled.
     */
    public Action getCloseAction() {
        if (closeAction == null) {
            closeAction = new CloseAction();
        }
        return closeAction;
    }

    /**
     * Get the CloseChromeAction which requests the window manager to hide the chrome.

     * @return CloseChromeAction
     */
    protected Action getCloseChromeAction() {
        if (closeChromeAction == null){
            closeChromeAction = new CloseChromeAction();
        }

        return closeChromeAction;
    }

    /** Return the command bar of the dialog. */
    public CommandBar getCommandBar() {
        return commandBar;
    }

    /**
     * Return the title panel of the dialog. The title is inserted into this
     * panel.
     */
    public JPanel getTitlePanel() {
        return titlePanel;
    }

    @Override
    public void paint(Graphics g) {
        // The border is painted after the children, so it is drawn on top of them.
        super.paint(g);
        Border border = getBorder();
        if (border != null) {
            Dimension size = getSize();
            border.paintBorder(this, g, 0, 0, size.width, size.height);
        }
    }

    /**
     * Initializes this UI.
     */
    private void initUI() {
        setLayout(new BorderLayout());

        // create a new panel to contain the command and content panels
        framePanel = new JPanel(new BorderLayout());
        framePanel.setBorder(null);
        add(framePanel, BorderLayout.CENTER);

        commandBar = new CommandBar();
        setUpCommandBar();

        contentPane = new JPanel();
        ((JPanel) contentPane).setBorder(getDefaultContentPaneBorder());
        framePanel.add(contentPane, BorderLayout.CENTER);

        // Copied so that later changes to dialogBounds do not alter the rectangle held by the
        // resource bundle.
        dialogBounds = new Rectangle(getDefaultDialogBounds());
    }

    protected void createTitle() {
        if (titlePanel == null) {
            // Only the height is fixed from resources; the width keeps the panel's own preferred
            // width.
            titlePanel = new TitlePanel(new BorderLayout());
            titlePanel.setPreferredSize(new Dimension(titlePanel.getPreferredSize().width, getTitleBarHeight()));
            titlePanel.setBackground(titleBackground);
            titlePanel.setName("dialog.title");
            AccessibleUtils.addAccessDataEntry(titlePanel,"accessible",AccessibleInterface.PROPERTY_VALUE_TRUE);
            AccessibleUtils.addAccessDataEntry(titlePanel,"aria-role","alertdialog");
            titleLabel = new JLabel();
            titleLabel.setForeground((Color)bundle.getObject("KDialog.title.color.foreground"));
            titleLabel.setFont(getTitleFont());
            // The label must be child 0 and the close button child 1. The TitlePanel resize
            // listener relies on this order.
            titlePanel.add(titleLabel, BorderLayout.CENTER);
            titlePanel.add(getCloseIconButton(), BorderLayout.EAST);
        }
    }

    protected int getTitleBarHeight() {
        return ((Integer)bundle.getObject("KDialog.title.height")).intValue();
    }

   protected Font getTitleFont() {
       return (Font)bundle.getObject("KDialog.title.font");
    }

    protected JButton getCloseIconButton() {
        if(closeIconButton==null) {
            closeIconButton = new JButton(getCloseAction());
            closeIconButton.setIcon(getCloseIcon());
            // The action's name text is removed so that only the icon shows. The name stays
            // available as the aria label.
            closeIconButton.setText(null);
            closeIconButton.setBorder(null);
            closeIconButton.setBackground((Color)bundle.getObject("KDialog.title.color.background"));
            closeIconButton.setForeground((Color)bundle.getObject("KDialog.title.color.background"));
            closeIconButton.putClientProperty("highlight.normal.button", Boolean.FALSE);
            AccessibleUtils.addAccessDataEntry(closeIconButton,"aria-label",(String)bundle.getObject("KDialog.close_button.text"));
            AccessibleUtils.addAccessDataEntry(closeIconButton,"ignoreInitialFocus",AccessibleInterface.VALUE_ACCESSIBLE_TRUE);
        }
        return closeIconButton;
    }

    protected Icon getCloseIcon() {
        return KindleIconFactory.getCloseIcon();
    }
    /**
     * set the close Jbutton to on or off
     * @param bOn true make it visible, false make it invisible
     */
    public void setCloseIconButtonEnabled(boolean bOn) {
        getCloseIconButton().setVisible(bOn);
    }
    public boolean isCloseIconButtonEnabled(){
        // Checks the field directly so that querying does not create the button.
        if(closeIconButton == null) {
            return false;
        }
        return getCloseIconButton().isVisible();
    }
    /*************************************************
     * Private methods *
     *************************************************
     */

    /**
     * make sure the keyboard type is a valid one
     * @param k the keyboardType to verify, one of "abc", "Abc", "123", "web", "pad", or null
     */
    private String validateKeyboardType(String k){
        // Case-sensitive match: "abc" and "Abc" are distinct valid types. Null means no expected
        // keyboard.
        if(k == null || "abc".equals(k) || "Abc".equals(k) || "123".equals(k) || "web".equals(k) || "pad".equals(k))   {
            return k;
        } else {
            throw new IllegalArgumentException("invalid keyboard init value: " + k);
        }
    }
    /******************************************
     * Supplemental Action and Listener classes *
     ******************************************
     */

    /** Disposes the dialog's frame on the event dispatch thread. */
    public void closeDialog() {
            // Disposal always happens on the dispatch thread. When called from another thread it
            // is deferred, so this returns before the frame is gone.
            if (!EventQueue.isDispatchThread()) {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        disposeFrame();
                    }
                });
            } else {
                disposeFrame();
            }
    }
    /**
     * if hidingEnabled takes the JFrame offscreen
     */
    public void hideDialog(){
        // Without hiding support, or before any frame exists, hiding falls back to closing.
        if(isHideable && kindleFrame!=null){
            KindleFrameFactory.setHidden(kindleFrame,true);
        } else {
            closeDialog();
        }
    }
 private void disposeFrame() {
        if(kindleFrame!=null) {
            LOG.c(dismissingDialogMessage,new String[]{kindleFrame.hashCode()+""} ,null);
            // The window listener is removed before dispose, so windowClosed does not call
            // closeDialog again for this frame.
            if(closeDialogListener!=null) {
                kindleFrame.removeWindowListener(closeDialogListener);
            }

            // Remove the glass pane mouse listeners
            if(glassMouseListener!=null) {
                kindleFrame.getGlassPane().removeMouseListener(glassMouseListener);
                kindleFrame.getGlassPane().removeMouseMotionListener(glassMouseListener);
            }
            // remove our content before the frame is disposed
            kindleFrame.getContentPane().removeAll();

            kindleFrame.dispose();
            // Clearing the frame ends any nested event loop and releases modal waiters, since both
            // check it for null.
            kindleFrame = null;
            contentAttached = false;
        }
    }

    /**
     * Hook for subclasses, called when the close action is performed.
     */
    protected void recordMetrics() {}


    /** Closes or hides the dialog. */
    protected class CloseAction extends AbstractAction {

        public CloseAction() {
            putValue(AbstractAction.NAME, bundle.getString("KDialog.close_button.text"));
            putValue("lab126TestID", "KDialog.close_button");
        }

        public void actionPerformed(ActionEvent event) {
            // The hook runs before the dialog is hidden or closed.
            recordMetrics();
            if(isHideable){
                hideDialog();
            } else {
                closeDialog();
            }
        }
    }

    protected class CloseChromeAction extends AbstractAction {

        private LipcTarget windowManagerTarget = new WindowManagerTarget();

        public CloseChromeAction() {
            putValue("lab126TestID", "CloseChromeAction");
        }

        public void actionPerformed(ActionEvent event) {
            try {
                // Only system dialogs may ask the window manager to close the chrome, by setting
                // chromeState to 0. Other dialogs run the normal close action instead.
                if (systemDialog == true) { //system dialogs can hide chrome
                    LOG.b(closingChromeMessage);
                    windowManagerTarget.setProperty("chromeState", 0);
                } else { //other dialogs just close themselves
                    LOG.b(nonSystemDialogMessage, null, "A non-system dialog tried to close chrome.");
                    getCloseAction().actionPerformed(event);
                }
            } catch(LipcException e){
                // the window manager could not be asked to close chrome
                LOG.a(closeChromeFailedMessage, "Lipc Exception while trying to close chrome:" + e.toString() );
            }
        }
    }

    /**
     * will close the dialog is the kdialog is being closed by the wm and not just from an explicit call
     */
    protected class CloseDialogListener extends WindowAdapter {
        /**
         * Covers frames closed by something other than disposeFrame, which removes this listener
         * before disposing.
         */
        public void windowClosed(WindowEvent e){
            closeDialog();
        }
        public void windowClosing(WindowEvent e){
            // Logged before hiding or closing, while kindleFrame is still set.
            LOG.c(modalDialogClosedMessage, new String[]{KDialog.this.kindleFrame.hashCode()+""} ,"dialog closed by window manager");
            if(isHideable){
                hideDialog();
            }else{
                closeDialog();
            }
        }
    }

    /** Initializes the command bar. */
    protected void setUpCommandBar() {
        // style depends on the display type
        if(DisplayInfo.aZV() == 1){
            commandBar.setStyle(CommandBar.STYLE_LINE_BORDER);
        } else {
            commandBar.setStyle(CommandBar.STYLE_ROUND_BORDERLESS);
        }
        commandBar.setButtonLayout(CommandBar.BUTTON_LAYOUT_RIGHT_ALIGNED);
        commandBar.setBorder(getCommandBarBorder());
        setCommandBarPosition(COMMAND_BAR_ON_BOTTOM);
    }

    private class TitlePanel extends JPanel {

        public TitlePanel(LayoutManager layout) {

            super(layout);
            addComponentListener(new ComponentAdapter() {

                public void componentResized(ComponentEvent e) {
                    // configure the title label to be
                    // ellipsized correctly
                    if ((getComponentCount() == 2) && (getComponent(0) instanceof JLabel)) {
                        JLabel label = (JLabel) getComponent(0);
                        label.putClientProperty("columnWidth",
                                new Integer(1));
                        label.putClientProperty("maxRows", new Integer(1));
                        // The label may use the panel width minus the close button and the gap.
                        // For example, 600 - 40 - 10 gives 550.
                        label.putClientProperty("maxColumns",
                                new Integer(getSize().width - getComponent(1).getSize().width
                                        - KDialog.this.titleCloseGap));
                    }
                }
            });
            // Runs during construction of the outer dialog's title, so getTitlePanelBorder must
            // not depend on title state.
            setBorder(KDialog.this.getTitlePanelBorder());
        }
    }

    /**
     * retrieves the default border for the content pane
     * @return the border that will be set as the contentpanes border
     */
    protected Border getDefaultContentPaneBorder() {
        return (Border) bundle.getObject("KDialog.contentpane.border");
    }

    /**
     * retrieves the default border around the command bar
     * @return the border that will be set as the command bar's border
     */
    protected Border getCommandBarBorder() {
        return (Border) bundle.getObject("KDialog.commandbar.border");
    }

    /**
     * gets the default border around the title bar
     *
     * @return the border that will be set as the titlePanels border
     */
    protected Border getTitlePanelBorder() {
         return (Border) bundle.getObject("KDialog.title.border");
    }

    /**
     * get the default size of the dialog
     * @return the initial portrait size
     */
    protected Rectangle getDefaultDialogBounds(){
        return (Rectangle) bundle.getObject("KDialog.location_size.default.portrait");
    }

    /**
     * override the default content pane border, usually not necessary
     * @param insets is the new inset padding for the contentpane
     */
    public void setContentPaneBorder(java.awt.Insets insets){
        ((JPanel) contentPane).setBorder(new EmptyBorder(insets));
    }

    /**
     * get the default gap between the title and the X
     */
    protected int getTitleCloseGap() {
        return ((Integer)bundle.getObject("KDialog.title.close.gap")).intValue();
    }

    public JButton getCloseButton() {
        return getCloseIconButton();
    }

    String getKeyboardType() {
        return keyboardType;
    }

    JFrame getKindleFrame() {
        return kindleFrame;
    }

    public boolean isGlassOn() {
        return glassOn;
    }

    public boolean isHidden(){
        // A dialog without a frame counts as hidden.
        if(kindleFrame == null){
            return true;
        }
        return KindleFrameFactory.isHidden(kindleFrame);
    }

    public void setGlassOn(boolean glassOn) {
        this.glassOn = glassOn;
    }

    /**
     * For associate custom glasspanelmouselistener event.
     * @param gpml
     */
    public void setGlassPanelMouseListener(GlassPanelMouseListener gpml){
        this.glassMouseListener = gpml;
    }

    public Dimension getClosearea() {
        return mClosearea;
    }
}

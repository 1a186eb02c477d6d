/*
 * Builds a dismissible toast dialog whose sizes, borders, fonts and close icon all come from one
 * resource bundle. The constructor configures the window, sets modality and builds a horizontal
 * main panel holding a content panel, a gap and the close button. Callers then add the message
 * through setMessage or setMessageWidget, optional buttons through addButton, and accessibility
 * labels through setAccessibilityInfo, which reads the message widget and so must come after a
 * message is set. The bundle field is assigned only in getDefaultDialogBounds, yet initGUI and
 * getCloseIcon read it, so that method must run before either.
 */
package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleIconFactory;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.text.StringUtil;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.Border;

/**
 * A small dialog with a short message of up to three lines and a close button.
 */
public abstract class AbstractToastDialog extends KDialog
{
    private static final Log LOG = Log.tm( AbstractToastDialog.class.getSimpleName() );

    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    /**
     * Loaded from RESOURCES in getDefaultDialogBounds; it stays null until that method runs, and
     * initGUI would then fail on its first lookup.
     */
    private ResourceBundle bundle;
    private JPanel mainPanel;
    private JPanel contentPanel;
    private JTextPane messageWidget;
    private JButton closeIconButton;
    /**
     * Only stored by setExitHandler; nothing shown here invokes it.
     */
    public ToastExitHandler exitHandler;

    /**
     * accessibilityMessageLabel accessibility message for text block
     * accessibilityCloseButtonLabel accessibility string for close button
     */
    protected String accessibilityMessageLabel;

    /**
     * Default spoken label for the close button, used unless setAccessibilityInfo receives a
     * "CloseButton" entry.
     */
    protected String accessibilityCloseButtonLabel = "Close";

    public AbstractToastDialog()
    {
        super( "persistant.app" );
        configureWindow();
        // Set after configureWindow and before initGUI, so the GUI is built with the window
        // options and modality already in place.
        setModality( "dismissible" );
        initGUI();
    }

    private void configureWindow()
    {
        setAutoBordersEnabled( false );
        setAutoCenteredEnabled( false );
        // A position of -1 is passed for the command bar alongside disabling automatic borders and
        // centering, so the dialog's placement comes from its bundle bounds rather than automatic
        // layout.
        setCommandBarPosition( -1 );
    }

    @Override
    protected KindleFrameFactory.WindowParameters createFrameParameters()
    {
        // Starts from the superclass parameters and changes only the flash-on-hide setting,
        // leaving every other window parameter as inherited.
        KindleFrameFactory.WindowParameters dialogParams = super.createFrameParameters();
        dialogParams.setFlashOnHide( "S" );
        return dialogParams;
    }

    /**
     * Initialize the GUI: a main panel holding the content panel, a rigid gap
     * and the close icon button.
     */
    protected void initGUI()
    {
        // construct main Panel
        mainPanel = new JPanel();
        mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.X_AXIS ) );
        // Preferred, maximum and minimum are all set to the same size, so BoxLayout cannot stretch
        // or shrink the panel.
        mainPanel.setPreferredSize( (Dimension)bundle.getObject( "Toast.main.panel.size" ) );
        mainPanel.setMaximumSize( mainPanel.getPreferredSize() );
        mainPanel.setMinimumSize( mainPanel.getPreferredSize() );

        // construct content panel
        contentPanel = new JPanel();
        contentPanel.setLayout( new BoxLayout( contentPanel, BoxLayout.X_AXIS ) );
        contentPanel.setPreferredSize( (Dimension)bundle.getObject( "Toast.content.panel.size" ) );
        contentPanel.setMaximumSize( contentPanel.getPreferredSize() );
        contentPanel.setMinimumSize( contentPanel.getPreferredSize() );

        mainPanel.add( contentPanel );
        // The content panel begins with a rigid gap; a message or buttons added later follow it
        // from left to right.
        contentPanel.add( Box.createRigidArea( (Dimension)bundle.getObject( "Toast.message.rigid.gap" ) ) );
        mainPanel.add( Box.createRigidArea( (Dimension)bundle.getObject( "Toast.main.rigid.gap" ) ) );

        // The close button comes from the superclass, which presumably uses the getCloseIcon
        // override below for its icon.
        closeIconButton = getCloseIconButton();
        closeIconButton.setName( "toastdialog.close" );
        mainPanel.add( closeIconButton );

        setBorder( (Border) bundle.getObject( "Toast.dialog.border" ) );
        getContentPane().add( mainPanel );
    }

    @Override
    protected Icon getCloseIcon()
    {
        return KindleIconFactory.getCloseIcon( (Dimension)bundle.getObject( "Toast.close.button.size" ),
                (Insets)bundle.getObject( "Toast.close_icon.margin" ) );
    }

    /**
     * Function to add button to toast dialog.
     *
     * @param action the action run after the dialog is closed
     */
    public void addButton( final AbstractAction action )
    {
        // Each call appends a gap and then a button to the content panel, so buttons appear after
        // whatever was added before, in call order.
        contentPanel.add( Box.createRigidArea( (Dimension)bundle.getObject( "Toast.content.rigid.gap" ) ) );

        JButton button = new JButton();
        button.setText( (String) action.getValue( Action.NAME ) );
        // One bundle size fixes preferred, maximum and minimum, so every action button has the
        // same fixed size.
        button.setPreferredSize( (Dimension)bundle.getObject( "Toast.content.button.size" ) );
        button.setMaximumSize( (Dimension)bundle.getObject( "Toast.content.button.size" ) );
        button.setMinimumSize( (Dimension)bundle.getObject( "Toast.content.button.size" ) );
        button.setBorder( (Border) bundle.getObject( "Toast.button.border" ) );
        button.setFont( (Font) bundle.getObject( "Toast.button.font" ) );
        button.setName( "ToastDialog.action" );
        button.addActionListener( new AbstractAction()
        {
            @Override
            public void actionPerformed( ActionEvent event )
            {
                // The dialog is closed before the caller's action runs, so the action sees the
                // toast already dismissed.
                closeDialog();
                action.actionPerformed( event );
            }
        } );
        contentPanel.add( button );

        AccessibleUtils.addAccessDataEntry( button,
                "aria-role",
                "button" );
        // Marks the button so accessibility focus does not land on it first when the toast opens.
        AccessibleUtils.addAccessDataEntry( button,
                "ignoreInitialFocus",
                AccessibleInterface.VALUE_ACCESSIBLE_TRUE );
    }

    /**
     * Set the text message in Toast Dialog
     *
     * @param message toast message
     */
    public void setMessage( String message )
    {
        // Each call adds another widget rather than replacing the previous one, and the spoken
        // label follows the most recent message.
        messageWidget = getMessageWidgetTemplate( message );
        accessibilityMessageLabel = message;
        contentPanel.add( messageWidget );
    }

    /**
     * A setter for the message widget that has all styles defined.
     *
     * @param messageWidget text pane with the message to show
     */
    public void setMessageWidget( JTextPane messageWidget )
    {
        this.messageWidget = messageWidget;
        contentPanel.add( this.messageWidget );
        accessibilityMessageLabel = messageWidget.getText();
    }

    /**
     * Static and loads its own bundle, so it works without a dialog instance and does not depend
     * on the bundle field.
     */
    public static JTextPane getMessageWidgetTemplate( String message )
    {
        ResourceBundle toastBundle = ResourceBundle.getBundle( RESOURCES );
        JTextPane messageWidget = new JTextPane();
        messageWidget.setEditable( false );
        messageWidget.setHighlighter( null );
        messageWidget.setBorder( (Border)toastBundle.getObject( "Toast.content.message.border" ) );
        // The space for text is the message width minus one button and its gap; for example a
        // 500-pixel message area with a 120-pixel button and a 10-pixel gap leaves 370 pixels.
        int buttonWidth = ( (Dimension)toastBundle.getObject( "Toast.content.button.size" ) ).width +
                ( (Dimension)toastBundle.getObject( "Toast.content.rigid.gap" ) ).width;
        int messageWidth = (int)((Dimension)toastBundle.getObject( "Toast.content.message.preferred.size" )).getWidth();
        int textWidth = messageWidth - buttonWidth;

        Font font = (Font)toastBundle.getObject( "Toast.message.font" );
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics( font );
        @SuppressWarnings( "unchecked" )
        List<String> lines = StringUtil.splitIntoLines( fm, message, textWidth, 3 );

        // the toast shows at most 3 lines -
        // set the height of the actual textbox (JTextPane) accordingly.
        Insets textPaneInsets = messageWidget.getInsets();
        int fontOffset = (Integer)toastBundle.getObject( "Toast.content.panel.font.offset" );
        // Height is line count times one line's full height plus vertical insets and an offset;
        // for example 2 lines with ascent 20 and descent 5, insets 4 and 4 and offset 2 give
        // 2*25+8+2 = 60.
        int heigh = lines.size() * ( fm.getMaxAscent() + fm.getMaxDescent() ) + textPaneInsets.top + textPaneInsets.bottom + fontOffset;

        // preferred and maximum size use the full message width,
        // minimum size uses the text width.
        messageWidget.setPreferredSize( new Dimension( messageWidth, heigh ) );
        messageWidget.setMaximumSize( messageWidget.getPreferredSize() );
        // The minimum width is the narrower text width, so layout can shrink the pane by up to the
        // button width while the height stays fixed.
        messageWidget.setMinimumSize( new Dimension( textWidth, heigh ) );
        messageWidget.setFont( font );
        messageWidget.setName( "ToastDialog.message" );
        messageWidget.setText( message );
        return messageWidget;
    }

    protected void setAccessibilityInfo( HashMap<String, String> accessibleInfo )
    {
        // Keys absent from the map keep the current labels, so an empty map just applies the
        // existing message and "Close" labels.
        accessibilityMessageLabel = (accessibleInfo.containsKey( "Message" )) ?
                accessibleInfo.get( "Message" ) : accessibilityMessageLabel;
        accessibilityCloseButtonLabel = (accessibleInfo.containsKey( "CloseButton" )) ?
                accessibleInfo.get( "CloseButton" ) : accessibilityCloseButtonLabel;

        // add message contents to access data
        AccessibleUtils.addAccessDataEntry( messageWidget,
                "aria-role",
                "aria-description" );
        // Must follow a call to setMessage or setMessageWidget, since messageWidget is null until
        // one of them runs.
        AccessibleUtils.addAccessDataEntry( messageWidget,
                "aria-label",
                accessibilityMessageLabel );
        // close button is a button too
        AccessibleUtils.addAccessDataEntry( closeIconButton,
                "aria-role",
                "button" );
        AccessibleUtils.addAccessDataEntry( closeIconButton,
                "aria-label",
                accessibilityCloseButtonLabel );
    }

    public void setExitHandler( ToastExitHandler toastExitHandler )
    {
        exitHandler = toastExitHandler;
    }

    @Override
    protected Rectangle getDefaultDialogBounds()
    {
        // Besides returning the bounds, this is the only place the bundle field is loaded, which
        // the GUI setup relies on.
        bundle = ResourceBundle.getBundle( RESOURCES );
        return (Rectangle)bundle.getObject( "Toast.dialog.dimension" );
    }
}

package com.amazon.agui.swing;

import com.amazon.ebook.util.log.Log;

import java.awt.Insets;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;

/**
 * A menu dialog whose entries are radio buttons organized in named groups.
 */
public class KindleGroupMenu extends AbstractKindleMenu implements MenuDialogLookFeel
{
    private static final Log LOG = Log.getLogger( "KindleGroupMenu" );
    
    /**
     * Component to which the cells are added
     */
    public CellGroupContainer cellGroupContainer;

    /**
     * Current button group
     */
    private ButtonGroup currentButtonGroup;

    /**
     * Map from group name to its button group.
     */
    protected Map<String,ButtonGroup> buttonGroupMap = new HashMap<String,ButtonGroup>();

    /**
     * Maximum number of rows to display in the menu. 
     */
    private static final int defaultMaxRows = 10;

    /**
     * Window id of this menu.
     */
    private final String KEY_WINDOWID = new String( "KindleGroupMenu" );

    /**
     * Constructs a KindleGroupMenu with the specified title.
     *
     * @param   title
     *          String which will be displayed on the title bar of the dialog
     */
    public KindleGroupMenu( String title )
    {
        // initGUI runs inside the constructor, so a subclass override runs before that subclass's
        // own fields are initialised.
        super( title );
        initGUI();
    }

    /**
     * Constructs a KindleGroupMenu with the specified title.
     *
     * @param   title
     *          String which will be displayed on the title bar of the dialog
     * @param   showTitleBar
     *          whether the dialog displays the title bar
     */
    public KindleGroupMenu( String title, boolean showTitleBar )
    {
        super( title, showTitleBar );
        initGUI();
    }

    /**
     * initialize the GUI.
     */
    protected void initGUI()
    {
        // draw the border
        this.setUseCaretBorder( false );

        cellGroupContainer = new CellGroupContainer();
        cellGroupContainer.setSupportDefaultCellSeperator( false );
        // No more than defaultMaxRows rows are shown.
        cellGroupContainer.setMaxRows( defaultMaxRows );

        addPanel();
    }


    /**
     * Add an action to the Menu Dialog.
     *
     *      @param  action
     *          Action that needs to be performed
     *      @param  isSelected
     *          TRUE means, the check mark will be visible, FALSE otherwise
     *      @param  groupName
     *          identifies the panel to which this action belongs to.
     **/
    public AbstractButton addAction( Action action, boolean isSelected, String groupName )
    {
        return addActionImpl( action, false, isSelected, groupName );
    }


    protected AbstractButton addActionImpl( Action action, boolean isDisabledButton,
                            boolean isSelected, String groupName ) 
    {
        // Null insets make the cell use KindleCell's default insets.
        return addRadioAction( action, isDisabledButton, isSelected, null, groupName );
    }


    private AbstractButton addRadioAction( Action action, boolean isDisabledButton, 
                boolean isSelected, Insets defaultInsets, String groupName ) 
    {
        AbstractButton button = new AccessibleRadioButton( modifyAction( action, isDisabledButton, isSelected ));

        // Every entry carries the checkmark icon. KindleCell therefore widens the icon-text gap
        // when sizing it.
        button.setIcon( KindleCell.getCheckmarkIcon() );


        // A group is created the first time its name is seen. A null name is a valid HashMap key,
        // so all null-named entries share one group.
        if ( buttonGroupMap.containsKey( groupName ) )
        {
            currentButtonGroup = buttonGroupMap.get( groupName );
        }
        else
        {
            currentButtonGroup = new ButtonGroup();
            buttonGroupMap.put( groupName, currentButtonGroup );
        }
        // The ButtonGroup allows only one selected entry per group name.
        currentButtonGroup.add( button );
        button.setSelected( isSelected );

        //if the insets are passed to us, use it. else use the default.

        KindleCell cell;
        if ( defaultInsets != null )
        {
            cell = new KindleCell( button, defaultInsets );
        }
        else
        {
            cell = new KindleCell( button );
        }

        cellGroupContainer.addCell( cell, groupName );
        return button;
    }



    /**
     * Add the conent pane.
     */
    protected void addPanel()
    {
        add( cellGroupContainer );
    }


    /**
     * Computes the size and location of the menu dialog and notifies the down stream
     * components to do the same.
     */
    public void triggerUI()
    {
        Insets insets = getBorder().getBorderInsets( this );
        // For a 600-pixel screen, border insets of 5 and 5 and a dialog inset of 10, cells may be
        // at most 570 pixels wide.
        int maxWidth = Toolkit.getDefaultToolkit().getScreenSize().width - (insets.left + insets.right) - (2 * getDialogInset());
        cellGroupContainer.setMaxCellWidth( maxWidth );

        if ( cellGroupContainer.needsTriggerUI() )
        {
            cellGroupContainer.triggerUI();
        }

        // Compute the menu dialog size, and correct the x and y
        setPreferredSize( null );
        setDialogBounds( getPreferredSize() );

        triggerPaint();
    }

    
    /**
     * Add a self construtced cell into the menu dialog.
     *
     *      @param  action
     *          Action that needs to be performed when the cell is clicked.
     *      @param  groupName
     *          identifies the panel to which this action belongs to.
     */
    public void addCell( Action action, KindleSelectionComponentCell cell, String groupName )
    {
        // Same lookup as addRadioAction, so cells and actions added under one name share a single
        // selection group.
        if ( buttonGroupMap.containsKey( groupName ) )
        {
            currentButtonGroup = buttonGroupMap.get( groupName );
        }
        else
        {
            currentButtonGroup = new ButtonGroup();
            buttonGroupMap.put( groupName, currentButtonGroup );
        }
        currentButtonGroup.add( cell.getInnerComponent() );
        
        cellGroupContainer.addCell( cell, groupName );
    }

    @Override
    public String getWindowId()
    {
        return KEY_WINDOWID;
    }

} // KindleGroupMenu

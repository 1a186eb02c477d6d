package com.amazon.agui.swing;

import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;

/**
 * A menu type for selecting items from a list. Items are radio buttons placed in
 * button groups; new groups can be started with addNewButtonGroup().
 * 
 * Optionally, the menu pages to the page holding the selected item when its UI is triggered.
 */
public class KindleSelectionMenu extends KindleMenu implements MenuDialogLookFeel {

    // the last group receives newly added buttons
    private List<ButtonGroup> buttonGroups = new ArrayList<ButtonGroup>();
    
    private final String KEY_WINDOWID = new String( "KindleSelectionMenu" );
    
    public static final String ADD_TO_LEFT_PANEL_KEY = "addToLeftPanel";

    /**
    * @param title
    *            the header of the constructed menu
    */
    public KindleSelectionMenu(String title) {
        super(title);
    }

    /**
    * @param title
    *            the header of the constructed menu
    */
    public KindleSelectionMenu( String title, boolean showCloseButton ) {
        super( title, showCloseButton );
    }

    /**
     * Create the menu with a custom bottom component.
     */
    public KindleSelectionMenu( String title, Component bottomComponent ) {
        super( title, bottomComponent );
    }

    /**
     * @param title
     *            the header of the constructed menu
     * @param supportsScrolling
     *            passed on as the menu's hideable flag
     */
    public KindleSelectionMenu( String title, boolean showCloseButton, boolean supportsScrolling ) {
        super( title, showCloseButton, supportsScrolling );
    }

    /**
     * Convenience for clients that only support one possible selection. Returns
     * null if there are no selections or multiple selections.
     */
    public Action getSelection() {
        // Returns null for zero selections as well as for more than one.
        List<Action > selections = getSelections( );
        if ( selections.size( ) == 1 ) {
            return selections.get( 0 );
        }
        return null;
    }

    public void addCell(KindleSelectionComponentCell cell) {
        // Only creating the first group is locked; adding the button happens outside the lock.
        synchronized (this) {
            if (buttonGroups.isEmpty()) {
                buttonGroups.add(new ButtonGroup());
            }
        }
        // The cell's button joins the last group, so it is mutually exclusive with the other
        // buttons in that group.
        buttonGroups.get(buttonGroups.size()-1).add(cell.getInnerComponent());
        cellContainer.addCell(cell);
    }
    
    /**
     * Get the actions selected by the user.
     */
    public List<Action> getSelections() {
        
        Iterator<JComponent> i;
        JComponent component;
        List<Action> actions = new ArrayList<Action>();

        // Actions come in container order. A selected button without an action contributes null.
        for (i = cellContainer.getInnerComponents().iterator(); i.hasNext();) {
            component = i.next();

            if (component instanceof AbstractButton) {
                AbstractButton button = (AbstractButton) component;
                if (button.isSelected()) {
                    actions.add(button.getAction());
                }
            }
        }
        return actions;
    }

    /**
     * Returns the index, among the buttons of the container, of the FIRST selected button,
     * or -1 if none is selected.
     */
    private int findSelectedIndex() {
        // Only AbstractButton components are counted, so the index is among buttons, not among all
        // components.
        int index = 0;
        Iterator<JComponent> i;
        JComponent component;
        List<Action> actions = new ArrayList<Action>();

        for (i = cellContainer.getInnerComponents().iterator(); i.hasNext();) {
            component = i.next();

            if (component instanceof AbstractButton) {
                AbstractButton button = (AbstractButton) component;
                if (button.isSelected()) {
                   return index;
                }
                index++;
            }
        }
        return -1;        
    }
    
    private boolean scrollToSelection = false;
    
    @Override
    public void triggerUI( ) {
        super.triggerUI( );
        
        // Runs after the superclass layout so paging uses the freshly computed pages.
        if ( scrollToSelection ) {
            int selectedIndex = findSelectedIndex( );
            if ( selectedIndex != -1 ) {
                // page that holds the selected item
                selectedIndex /= cellContainer.getMaxRows( );
                if ( cellContainer.getCurrentPage( ) != selectedIndex ) {
                    cellContainer.firstPage( );
                    for ( int i = 0; i < selectedIndex; i++ ) {
                        cellContainer.nextPage( );
                    }
                }
            }
        }
    }


    /**
    * Add a menu item with the indicated action to the end of the list.
    * 
    * @param action
    * @param selected
    * @param insets
    *            item insets, or null for the default ones
    */
    @Override
    public AbstractButton addAction( Action action, boolean selected, Insets insets ) {
        // Appends (where is -1); null insets use the default cell insets.
        AbstractButton button = addActionImpl( action , false, selected, -1, insets );
        button.setSelected( selected );
        return button;
    }
    
    @Override
    protected AbstractButton addActionImpl(Action action, boolean useBulletButtons, boolean isSpellCheckLabel, int where) {
        // Forwards null insets, so cells get the default KindleCell insets.
        return addActionImpl(action, useBulletButtons, isSpellCheckLabel, where, null);
    }

    /**
     * @param action the action to add
     * @param where where in the view to add this item, -1 to place at the end of the list
     * @param insets item insets
     * @return an abstract button
     */
    @Override
    protected AbstractButton addActionImpl(Action action, boolean useBulletButtons, boolean isSpellCheckLabel,
            int where, Insets insets) {
        return addActionImpl(action, useBulletButtons, isSpellCheckLabel, where, insets, buttonGroups,
                cellContainer);
    }

    /**
     * Adds a radio button for the action to the last of the given button groups and a cell for it to the
     * given container.
     *
     * @param action the action to add
     * @param where where in the view to add this item, -1 to place at the end of the list
     * @param insets item insets
     * @param groups the button groups
     * @param container the cell container
     * @return an abstract button
     */
    public AbstractButton addActionImpl(Action action, boolean useBulletButtons, boolean isSpellCheckLabel,
            int where, Insets insets, List<ButtonGroup> groups, CellContainer container) {

        // The lock is on this menu, not on the list, so callers passing their own list share this
        // lock.
        if (groups.isEmpty()) {
            synchronized (this) {
                if (groups.isEmpty()) {
                    groups.add(new ButtonGroup());
                }
            }
        }
        // New buttons always join the last group; addNewButtonGroup starts a new exclusive set.
        ButtonGroup currentGroup = groups.get(groups.size() - 1);

        AbstractButton button = new AccessibleRadioButton(modifyAction(action, useBulletButtons, isSpellCheckLabel));
        button.setIcon(KindleCell.getCheckmarkIcon());
        currentGroup.add(button);

        KindleCell kc;
        if (insets != null) {
            kc = new KindleCell(button, insets);
        } else {
            kc = new KindleCell(button);
        }
        // Any negative value appends; zero or more inserts at that index.
        if (where > -1) {
            container.addCell(kc, where);
        } else {
            container.addCell(kc);
        }
        return button;
    }

    @Override
    public ButtonGroup addNewButtonGroup() {
        // Later adds go to this group; earlier groups keep their buttons.
        ButtonGroup bg = new ButtonGroup();
        buttonGroups.add(bg);
        return bg;
    }
    
    /**
     * Overridden for thorough removal of the menu.
     */
    @Override
    public void reset( ) {
        // get all cells
        List<CellContainer> containers = getCellContainers( );
        for ( CellContainer container : containers ) {
            List<AbstractCell> cells = container.getCells( );
            for ( AbstractCell kc : cells ) {
                AbstractButton rb = (AbstractButton)kc.getInnerComponent( );
                DefaultButtonModel dbm = (DefaultButtonModel)rb.getModel( );
                // Assumes each cell's inner component is an AbstractButton whose
                // DefaultButtonModel belongs to a group. Buttons leave their group before the
                // container is cleared. The groups stay in buttonGroups, so later adds still go to
                // the last one.
                ButtonGroup bg = dbm.getGroup( );
                
                // remove the inner components
                bg.remove( rb );
            }
            // now clean the container
            container.removeAllItems( );
        }
        
    }

    @Override
    public String getWindowId() {
        return KEY_WINDOWID;
    }
    
    /**
     * Sets the mode for the menu. Default is false which allows 'normal' behavior. True allows for repositioning
     * to the page of the selection when the UI is triggered.
     */
    public void positionScrollbarBasedUponSelection( boolean dialog ) {
        // Read only by triggerUI.
        scrollToSelection = dialog;
    }
}

package com.amazon.agui.swing;

import com.sun.java.swing.SwingUtilities2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A multiple toggle button is composed of one or more toggle buttons.  <code>MultiToggle</code> only accepts
 * toggle buttons.
 *
 */
public class MultiToggle extends JComponent {
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
    /**
     * One shared zero border for every icon-only button.
     */
    private static final EmptyBorder EMPTY_BORDER_0_0_0_0 = new EmptyBorder(0, 0, 0, 0);

    private BarLayout layout;

    /** map of button -> original border */
    private HashMap savedBorders = new HashMap();

    /** original rollover status */
    private HashMap savedRolloverStates = new HashMap();

    /** map used to save classic look client properties of the original buttons */
    private HashMap savedClassicLookStates = new HashMap();

    /** inner container listener */
    private ContainerListener containerListener;

    /** used to select one button */
    private ButtonGroup group;

    /**
     * Creates an empty multi toggle.
     */
    public MultiToggle() {
        // initialize resources
        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);

        // set default background color
        setBackground((Color) bundle.getObject("MultiToggle.background"));

        // set actual layout
        int layoutRef = ((Integer) bundle.getObject("MultiToggle.horizontalGap")).intValue();
        // Gap and width flag for BarLayout come from resources and must be an Integer and a
        // Boolean, or the casts throw.
        boolean layoutDefault = ((Boolean) bundle.getObject("MultiToggle.widthPreserved")).booleanValue();
        layout = new BarLayout(layoutRef, layoutDefault);
        setLayout(layout);

        // listen to container events (add and remove)
        installListeners();

        // disable opaque since all component fill their space
        setOpaque(false);

        // create button group (to select a button, use button.setSelected(true))
        group = new ButtonGroup();
    }

    /**
     * Overridden method to disallow adding of non JToggleButton object to the container.
     *
     * @param comp       component to add
     * @param constraint layout constraint
     * @param index      index where to insert the component
     */
    protected void addImpl(final Component comp, final Object constraint, final int index) {
        // Admitting only JToggleButton is what lets the container listener and the border code
        // cast every child without checking.
        if (!(comp instanceof JToggleButton)) {
            throw new IllegalArgumentException("only instance of JToggleButton can be added");
        }

        super.addImpl(comp, constraint, index);
    }

    /**
     * Called by the layout manager to get the minimum size of the bar.
     *
     * @return  minimum dimension
     *
     * @see #getPreferredSize()
     */
    public Dimension getMinimumSize() {
        // Minimum, preferred and maximum are the same, so a layout never stretches or shrinks the
        // bar.
        return getPreferredSize();
    }

    /**
     * Called by the layout manager to get the maximum size of the bar.
     *
     * @return  maximum dimension
     *
     * @see #getPreferredSize()
     */
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /**
     * Returns the horizontal gap between the components.
     *
     * @return  horizontal gap
     *
     * @see BarLayout
     * @see #setHorizontalGap
     */
    public int getHorizontalGap() {
        return layout.getHorizontalGap();
    }

    /**
     * Sets the horizontal gap between the components.
     *
     * @param gap  horizontal gap
     *
     * @see BarLayout
     * @see #getHorizontalGap
     */
    public void setHorizontalGap(final int gap) {
        layout.setHorizontalGap(gap);
    }

    /**
     * Overridden method to allow transparency.
     *
     * @param g graphics to paint with.
     *
     * @see #setOpaque
     * @see #setBackground
     */
    protected void paintComponent(final Graphics g) {
        // The constructor turns opacity off, so by default nothing is filled and the parent shows
        // through.
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * Return the index of a button.
     *
     * @param button button to look for
     *
     * @return index of button or -1 if not found
     */
    public int getButtonIndex(final JToggleButton button) {
        // Null yields -1. Matching is by identity, so only this exact instance is found.
        if (button != null) {
            Component[] comps = getComponents();

            for (int i = 0; i < comps.length; i++) {
                if (comps[i] == button) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Helper method to install inner listeners.
     */
    private void installListeners() {
        // The listener is created only once and reused.
        if (containerListener == null) {
            containerListener = new ContainerListener() {
                /**
                 * Invoked when a component has been added to the container.
                 *
                 * @param evt  a container event
                 */
                public void componentAdded(final ContainerEvent evt) {
                    // This cast cannot fail, since addImpl admits only JToggleButton.
                    JToggleButton button = (JToggleButton) evt.getChild();

                    // put saved classic look status
                    savedClassicLookStates.put(button, button.getClientProperty("classic.look"));

                    // force classic look status to true
                    button.putClientProperty("classic.look", Boolean.TRUE);

                    // style added button
                    styleAddedButton(button);

                    // add to inner button group to handle selection
                    group.add(button);
                }

                /**
                 * Invoked when a component has been removed from the container.
                 *
                 * @param evt  a container event
                 */
                public void componentRemoved(final ContainerEvent evt) {
                    // A saved null removes classic.look again, since putClientProperty treats a
                    // null value as removal.
                    JToggleButton button = (JToggleButton) evt.getChild();

                    // put back classic look status
                    button.putClientProperty("classic.look", savedClassicLookStates.get(button));

                    // restore removed button
                    restoreRemovedButton(button);

                    // remove from inner button group to handle selection
                    group.remove(button);
                    // Deselected after leaving the group, so a removed button never keeps the
                    // group's selection.
                    button.setSelected(false);
                }
            };
        }

        // attach the previous inner container listener to this component
        addContainerListener(containerListener);
    }

    /**
     * Helper method to check whether a button is icon only or with text and icon.
     *
     * @param button button to check text
     *
     * @return true button is icon only, false otherwise
     */
    private static boolean isIconOnly(final JToggleButton button) {
        // getText() must not return null here, or this throws NullPointerException.
        return (button.getIcon() != null) && (button.getText().length() == 0);
    }

    /**
     * Helper method to style the added buttons.
     *
     * @param button button to style
     */
    private void styleAddedButton(final JToggleButton button) {
        // first save the old border
        savedBorders.put(button, button.getBorder());

        // intialize resources
        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);

        // The listener fires after the add, so index is the button's own position. The border
        // logic assumes appends: index 0 gets the single border, any other index the end border.
        boolean ltr = SwingUtilities2.isLeftToRight(this);
        int index = getButtonIndex(button);

        if (isIconOnly(button)) {
            // only add an empty border
            button.setBorder(EMPTY_BORDER_0_0_0_0);
        }
        else {
            // redistribute buttons
            if (index == 0) {
                // first item = single button
                button.setBorder((Border) bundle.getObject("MultiToggle.singleButton.border"));
            }
            else {
                // middle or end button
                button.setBorder(ltr ? (Border) bundle.getObject("MultiToggle.rightButton.border")
                                 : (Border) bundle.getObject("MultiToggle.leftButton.border"));
            }
        }

        // The previous button loses its end border: it becomes the leading button at index 0,
        // otherwise a middle one. E.g. adding a third button gives index 2, so button 1 turns
        // middle.
        if (index > 0) {
            index--;

            if (index == 0) {
                // now the first button
                ((JToggleButton) getComponent(index)).setBorder(ltr
                                                                ? (Border) bundle.getObject("MultiToggle.leftButton.border")
                                                                : (Border) bundle.getObject(
                                                                    "MultiToggle.rightButton.border"));
            }
            else if (index > 0) {
                // now the middle button
                ((JToggleButton) getComponent(index)).setBorder((Border) bundle.getObject(
                                                                    "MultiToggle.middleButton.border"));
            }
        }

        // disable rollover effect
        savedRolloverStates.put(button, button.isRolloverEnabled());
        // Stored as a Boolean; restoreRemovedButton puts it back only if an entry exists.
        button.setRolloverEnabled(false);
    }

    /**
     * Helper method to restore a removed button.
     *
     * @param button removed button
     */
    private void restoreRemovedButton(final JToggleButton button) {
        // Removing an icon-only button leaves the borders of the others unchanged.
        if (!isIconOnly(button)) {
            // initialize resources
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);

            // The removed button is already gone from the count. E.g. removing one of three leaves
            // 2: index 0 gets the leading border and index 1 the trailing one, while middle
            // buttons keep theirs.
            int remaining = getComponentCount();

            if (remaining == 1) {
                // restore single button
                ((JToggleButton) getComponent(0)).setBorder((Border) bundle.getObject(
                                                                "MultiToggle.singleButton.border"));
            }
            else if (remaining > 1) {
                // restore first and last buttons
                boolean ltr = SwingUtilities2.isLeftToRight(this);
                ((JToggleButton) getComponent(0)).setBorder(ltr
                                                            ? (Border) bundle.getObject("MultiToggle.leftButton.border")
                                                            : (Border) bundle.getObject(
                                                                "MultiToggle.rightButton.border"));
                ((JToggleButton) getComponent(remaining - 1)).setBorder(ltr
                                                                        ? (Border) bundle.getObject(
                                                                            "MultiToggle.rightButton.border")
                                                                        : (Border) bundle.getObject(
                                                                            "MultiToggle.leftButton.border"));
            }
        }

        // restore old border
        button.setBorder((Border) savedBorders.remove(button));

        // restore old rollover state
        Boolean savedRolloverTracking = (Boolean) savedRolloverStates.remove(button);

        // Null when this bar never styled the button; its rollover setting is then left alone.
        if (savedRolloverTracking != null) {
            button.setRolloverEnabled(savedRolloverTracking.booleanValue());
        }
    }
}

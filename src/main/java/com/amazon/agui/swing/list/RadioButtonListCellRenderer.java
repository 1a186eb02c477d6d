package com.amazon.agui.swing.list;

import com.amazon.agui.swing.plaf.kindle.KindleIconFactory;

import java.awt.Component;
import java.awt.Font;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

/**
 * A Kindle specific RadioButtonListCellRenderer that works with the {@link JList}. Uses the style
 * selectedStyle for selected items and the style unselectedStyle for unselected items.
 * 
 * @see javax.swing.ListSelectionModel
 * @see javax.swing.ListModel
 */
public class RadioButtonListCellRenderer extends JRadioButton implements Serializable, ListCellRenderer {

    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    private Font selectedFont;
    private Font unselectedFont;

    private ResourceBundle resourceBundle;

    /**
     * This constructor is not implemented and will throw an UnsupportedOperationException if called because
     * the default RadioButtonListCellRenderer requires a valid {@link JList}
     * 
     */
    public RadioButtonListCellRenderer() {
        // The no-argument form always throws, because both fonts are derived from a list's font
        // and there is no list to read here.
        throw new UnsupportedOperationException("Please use the parameterized constructor "
                + "RadioButtonListCellRenderer(JList list).");
    }

    /**
     * Constructs a new list cell renderer based on the list passed in. The Font for selected items is
     * the same font
     * as the list given with the selectedStyle. The Font for unselected items is the same font as
     * the list given with the unselectedStyle.
     */
    public RadioButtonListCellRenderer(JList list) {
        // Every key read below must exist in the bundle with the cast type (Border, Integer); a
        // missing key or a wrong type throws and no renderer is built.
        resourceBundle = ResourceBundle.getBundle(RESOURCES);
        // Opaque so each cell fills its whole bounds when painted.
        setOpaque(true);
        setBorder((Border) resourceBundle.getObject("ListCellRenderer.cellBorder"));
        setIconTextGap((Integer) resourceBundle.getObject("ListCellRenderer.iconTextGap"));

        // Style values are Font style flags, applied to the list's font and size.
        int selectedStyle = (Integer) resourceBundle.getObject("RadioButtonListCellRenderer.selectedStyle");
        int unselectedStyle = (Integer) resourceBundle.getObject("RadioButtonListCellRenderer.unselectedStyle");

        // The list's font is read once here, so later font changes on the list do not reach this
        // renderer. A null list throws here.
        Font fnt = list.getFont();

        selectedFont = fnt.deriveFont(selectedStyle, fnt.getSize());
        unselectedFont = fnt.deriveFont(unselectedStyle, fnt.getSize());

    }

    /**
     * Allows you to pass in the horizontal and vertical alignments for where the text is in  
     * relation to the icon in the ListCellRenderer 
     * 
     * @param list the list whose font is used
     * @param horizontalTextPosition The desired horizontal text alignment. Options e.g. LEFT, ...
     * @param verticalTextPosition The desired vertical text alignment. Options e.g. TOP, ...
     */
    public RadioButtonListCellRenderer(JList list, int horizontalTextPosition, int verticalTextPosition) {
        this(list);
        setHorizontalTextPosition(horizontalTextPosition);
        setVerticalTextPosition(verticalTextPosition);
    }
    
    /**
     * {@inheritDoc}
     * Return a component that has been configured to display the specified value. That component's 
     * <code>paint</code> method is then called to "render" the cell. 
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        // One instance paints every cell, so selection and font are set again on each call;
        // otherwise the previous cell's state would carry over.
        setSelected(isSelected);

        if (isSelected) {
            setFont(selectedFont);
        } else {
            setFont(unselectedFont);
        }

        // An Icon value replaces the radio indicator and clears the text; other values set the text.
        if (value instanceof Icon) {
            setText("");
            setIcon((Icon) value);
        } else {
            // A null value shows as an empty label.
            setText((value == null) ? "" : value.toString());
            setIcon(KindleIconFactory.getRadioButtonIcon());
            putClientProperty("classic.look", Boolean.TRUE);
        }
        
        // The same shared instance is returned for every row.
        return this;
    }
}

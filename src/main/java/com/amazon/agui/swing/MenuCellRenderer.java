/*
 * Renders each list entry with one shared label, styled once from the component resource bundle
 * with font, colors and border. Each call reconfigures and returns that same label, so the list
 * paints it as a stamp per row. Action entries show their name, small icon and enabled state;
 * anything else shows its text.
 */
package com.amazon.agui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

public class MenuCellRenderer extends JLabel implements ListCellRenderer
{
    private static final String RESOURCES
                                  = "com.amazon.agui.swing.resources.ComponentResources";

    public MenuCellRenderer() 
    {
        super();
        ResourceBundle rs = ResourceBundle.getBundle(RESOURCES);

        setFont((Font) rs.getObject("MenuCellRenderer.font"));
        setBackground((Color) rs.getObject("MenuCellRenderer.background"));
        setForeground((Color) rs.getObject("MenuCellRenderer.foreground"));
        setBorder((Border) rs.getObject("MenuCellRenderer.cellBorder"));
    }

    @Override
    public Component getListCellRendererComponent(JList list,
                                                   Object value,
                                                   int index,
                                                   boolean isSelected,
                                                   boolean cellHasFocus)
    {
        // Selection and focus are ignored, so every row looks the same whether or not it is
        // selected.
        if (value instanceof Action)
        {
	    Action a = (Action) value;
            setText((String)a.getValue(Action.NAME));
            setIcon((Icon)a.getValue(Action.SMALL_ICON));
	    setEnabled(a.isEnabled());
        } else {
	    // Icon and enabled state are reset, or values left from the previous Action row would
	    // carry over.
	    setText(value.toString());
	    setIcon(null);
	    setEnabled(true);
	}

        return this;
    }
}

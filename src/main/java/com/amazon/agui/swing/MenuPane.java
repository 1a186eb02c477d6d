/*
 * Stacks components top to bottom inside the insets and shows only those that fit the current
 * height. add just records each component in a list, and each doLayout rebuilds the visible
 * children from that list in insertion order.
 */
package com.amazon.agui.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A component that stacks its items vertically and shows only
 * those items that fit within its height.
 *
 */
public class MenuPane extends JComponent 
{
    private List items;
    
    public MenuPane()
    {
        this.items = new LinkedList();
    }
    
    /**
     * The component is only recorded here; it becomes a child only when doLayout places it, so
     * nothing shows until a layout pass.
     */
    public Component add( Component component )
    {
        items.add(component);
        
        return component;
    }
    
    public void doLayout()
    {
        // Dropping all children first means items that no longer fit after a resize disappear.
        removeAll();
        int maxHeight = getSize().height;
        int bottom = 0;
        Insets eb = getInsets();
        
        for (Iterator i = items.iterator(); i.hasNext();)
        {
            Component item = (Component)i.next();
            Dimension r = item.getPreferredSize();
            // With height 100, insets of 5 at top and bottom and items 40 tall, two fit (80 ≤ 90).
            // The third would reach 120 and ends the loop, so any later items are skipped even if
            // smaller.
            if ( bottom + r.height > maxHeight - eb.top - eb.bottom )
                break;
            else
            {
                Rectangle b = new Rectangle(eb.left, eb.top + bottom, getSize().width - eb.left - eb.right, r.height );
                item.setBounds(b);
                
                super.add(item);

                bottom += b.height;
            }
        }
    }
}

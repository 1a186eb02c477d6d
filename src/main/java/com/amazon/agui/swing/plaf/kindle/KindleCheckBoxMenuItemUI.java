/*
 * Handles mouse events for check box menu items by hand. A release inside the item clears the
 * whole menu selection and clicks the item; any other event inside selects the given path. An
 * event outside an armed item trims the item off the path so it is no longer selected.
 */
package com.amazon.agui.swing.plaf.kindle;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.plaf.ComponentUI;

public class KindleCheckBoxMenuItemUI extends KindleMenuItemUI 
{
    
    public KindleCheckBoxMenuItemUI() { }
    
    public static ComponentUI createUI(JComponent b) {
        return new KindleCheckBoxMenuItemUI();
    }  
    
    protected String getPropertyPrefix() {
        return "CheckBoxMenuItem";
    }

    public void processMouseEvent(JMenuItem item,MouseEvent e,MenuElement path[],MenuSelectionManager manager) 
    {
        Point p = e.getPoint();
        // The point is in item coordinates, so the item covers 0 to width-1 and 0 to height-1.
        if(p.x >= 0 && p.x < item.getWidth() && p.y >= 0 && p.y < item.getHeight())
        {
            if(e.getID() == MouseEvent.MOUSE_RELEASED)
            {
                manager.clearSelectedPath();
                item.doClick(0);
            }
            else
                manager.setSelectedPath(path);
        } 
        else if(item.getModel().isArmed())
        {
            // Drops the last element; for example [bar, menu, popup, item] becomes [bar, menu,
            // popup].
            MenuElement newPath[] = new MenuElement[path.length - 1];
            int i = 0; int c = path.length - 1;
            for(i = 0; i < c; i++)
                newPath[i] = path[i];
            manager.setSelectedPath(newPath);
        }
    }

}

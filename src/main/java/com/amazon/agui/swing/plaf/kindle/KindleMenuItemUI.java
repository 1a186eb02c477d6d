package com.amazon.agui.swing.plaf.kindle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * Look and feel for JMenuItem and the base of the other menu delegates. Its action map comes from
 * createDefaultActionMap, which subclasses extend.
 */
public class KindleMenuItemUI extends BasicMenuItemUI {

    public KindleMenuItemUI() { }

    public static ComponentUI createUI(JComponent c) {
        return new KindleMenuItemUI();
    }

    /**
     * Installs the basic bindings (the accelerator), then this item's own action map in place of
     * the basic one.
     */
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        SwingUtilities.replaceUIActionMap(menuItem, createDefaultActionMap());
    }

    /**
     * A new map holding "doClick", the action the accelerator is bound to.
     */
    ActionMap createDefaultActionMap() {
        ActionMap map = new ActionMapUIResource();
        map.put("doClick", new ClickAction());
        return map;
    }

    /**
     * Closes the open menus and clicks the item.
     */
    private static class ClickAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            JMenuItem item = (JMenuItem) e.getSource();
            MenuSelectionManager.defaultManager().clearSelectedPath();
            item.doClick();
        }
    }
}

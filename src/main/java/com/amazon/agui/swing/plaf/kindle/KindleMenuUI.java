/*
 * Provides the menu delegate, which adds mouse handling and a delayed post action on top of the
 * menu-item delegate; both open a menu's popup by rewriting the shared MenuSelectionManager path.
 * A mouse press or hover on a menu either appends its popup to the selected path at once or, for a
 * submenu with a nonzero delay, selects the menu and starts a one-shot timer. That timer's
 * PostAction appends the popup later, but only if the menu is still last on the path. The keyboard
 * "selectMenu" binding uses PostAction in top-level mode to select the bar, the menu, its popup
 * and the popup's first item. A static flag read from UIManager at install decides whether that
 * binding may act while another popup is open.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.UIManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuDragMouseEvent;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MenuListener;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

/**
 * Kindle look-and-feel delegate for JMenu.
 */
public class KindleMenuUI extends KindleMenuItemUI {

    /**
     * Filled by createChangeListener during installListeners. That factory returns null, so no
     * change listener is registered unless a subclass overrides it.
     */
    protected ChangeListener changeListener;

    protected MenuListener menuListener;

    private int savedValue = 0;
    private InputMap savedInputMap;

    private static final boolean showMnemonicHints = false;
    private static final boolean forceTopLevelPopup = false;
    private static final boolean DEBUG = false;

    /**
     * Shared by all menus and read by PostAction. Each installDefaults call overwrites it with the
     * current UIManager value, so the value from the most recently installed menu applies to every
     * menu.
     */
    private static boolean crossMenuMnemonic = true;

    public static ComponentUI createUI (JComponent x) {
        return new KindleMenuUI();
    }


    protected void installDefaults() {
        super.installDefaults();
        ((JMenu) menuItem).setDelay(200);
        crossMenuMnemonic = UIManager.getBoolean("Menu.crossMenuMnemonic");
    }

    protected String getPropertyPrefix() {
        return "Menu";
    }


    protected void installListeners() {
        super.installListeners();

        // The listener is created lazily, so reinstalling keeps an existing one. The null check
        // that follows skips registration when the factory returned null.
        if (changeListener == null) {
            changeListener = createChangeListener(menuItem);
        }
        if (changeListener != null) {
            menuItem.addChangeListener(changeListener);
        }

        if (menuListener == null) {
            menuListener = createMenuListener(menuItem);
        }
        if (menuListener != null) {
            ((JMenu) menuItem).addMenuListener(menuListener);
        }
    }
    

    protected void installKeyboardActions() {
        super.installKeyboardActions();
    }

    protected void uninstallKeyboardActions() {
        super.uninstallKeyboardActions();
   }

    /**
     * Builds a fresh map on every call, so each caller gets a new PostAction bound to the current
     * menu item.
     */
    ActionMap getActionMap() {
        return createDefaultActionMap();
    }
    ActionMap createDefaultActionMap() {
        ActionMap map = super.createDefaultActionMap();
        if (map != null) {
            // The keyboard binding runs PostAction in top-level mode, which replaces the whole
            // selection path rather than extending it.
            map.put("selectMenu", new PostAction((JMenu) menuItem, true));
        }
        return map;
    }

    /**
     * Factory method to create MouseInputListener.
     */
    protected MouseInputListener createMouseInputListener(JComponent c) {
        return new MouseInputHandler();
    }

    protected MenuListener createMenuListener(JComponent c) {
        return null;
    }

    protected ChangeListener createChangeListener(JComponent c) {
        return null;
    }


    protected void uninstallDefaults() {
        // Clearing the armed and selected state before the superclass uninstall leaves the menu
        // closed and unhighlighted when the delegate is replaced.
        menuItem.setArmed(false);
        menuItem.setSelected(false);
        menuItem.resetKeyboardActions();
        super.uninstallDefaults();
    }

    protected void uninstallListeners() {
        // Both listeners are removed before the fields are nulled, so the next installListeners
        // call creates new ones.
        super.uninstallListeners();
        if (changeListener != null) {
            menuItem.removeChangeListener(changeListener);
        }
        if (menuListener != null) {
            ((JMenu) menuItem).removeMenuListener(menuListener);
        }
        changeListener = null;
        menuListener = null;
    }


    /**
     * Top-level menus may stretch vertically; other menus report no maximum size.
     */
    public Dimension getMaximumSize(JComponent c) {
	// A height of Short.MAX_VALUE (32767) lets a layout stretch a top-level menu vertically while
	// it keeps its preferred width. Returning null leaves the maximum size to the component's own
	// default.
	if (((JMenu) menuItem).isTopLevelMenu() == true) {
	    Dimension d = c.getPreferredSize();
	    return new Dimension(d.width, Short.MAX_VALUE);
	}
	return null;
    }

    protected void setupPostTimer(JMenu menu) {
	// The timer fires once after the menu's delay and runs a non-top-level PostAction. That action
	// opens the popup only if the menu is still the last selected element at that moment.
	Timer timer = new Timer(menu.getDelay(), 
				new PostAction(menu, false));
	timer.setRepeats(false);
	timer.start();
    }

    /**
     * Opens a menu's popup by editing the MenuSelectionManager path. The topLevel flag chooses
     * between building a fresh path from the menu bar and appending to the current path.
     */
    private static class PostAction extends AbstractAction { 
	JMenu menu;
	boolean topLevel = false;

	PostAction(JMenu menu, boolean topLevel) {
	    this.menu = menu;
	    this.topLevel = topLevel;
	}

	public void actionPerformed(ActionEvent ev) {
	    /*
	     * Without cross-menu mnemonics, ignore the action if a popup
	     * other than this menu's parent is already active.
	     */
            if(!crossMenuMnemonic) {
                JPopupMenu p = getActivePopupMenu();
                // A null popup means nothing is open, and the parent popup means the move stays
                // inside the same menu, so both cases go ahead.
                if (p != null && p != menu.getParent()) {
                    return;
                }
            }
	    MenuSelectionManager manager =
		MenuSelectionManager.defaultManager();

	    if (topLevel) {
		Container parent = menu.getParent();
		// Only a menu sitting directly in a JMenuBar gets a new path; otherwise the action does
		// nothing.
		if(parent != null &&
		   parent instanceof JMenuBar) {
		    MenuElement[] me;
                    MenuElement[] subElements = menu.getPopupMenu().
                                                     getSubElements();
                    // With items present, the path is bar, menu, popup, first item, so the first
                    // entry is highlighted. An empty popup gives a three-element path ending at
                    // the popup.
                    if (subElements.length > 0) {
                        me = new MenuElement[4];
                        me[0] = (MenuElement) parent;
                        me[1] = menu;
                        me[2] = menu.getPopupMenu();
                        me[3] = subElements[0];
                    } else {
                        me = new MenuElement[3];
                        me[0] = (MenuElement) parent;
                        me[1] = menu;
                        me[2] = menu.getPopupMenu();
                    }
		    manager.setSelectedPath(me);
		}
	    } else {
		MenuElement[] path = manager.getSelectedPath();
		// This check drops a stale timer: if the user moved elsewhere during the delay, the last
		// element is no longer this menu and the popup stays closed. Example: [bar, A, popup A, B]
		// becomes [bar, A, popup A, B, popup B].
		if (path.length > 0 &&
		    path[path.length-1] == menu) {
		    KindleMenuUI.extendSelectedPath(path, menu.getPopupMenu());
		}
	    }
	}

	public boolean isEnabled() {
	    // Tying enablement to the button model makes the keyboard binding ignore a disabled menu.
	    return menu.getModel().isEnabled();
	}
    }

    /**
     * Handles direct mouse input on the menu. mousePressed, mouseReleased, mouseEntered and
     * mouseDragged each return early for a disabled menu.
     */
    protected class MouseInputHandler implements MouseInputListener {
	public void mouseClicked(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {
	    JMenu menu = (JMenu) menuItem;
	    if (!menu.isEnabled()) {
		return;
	    }

	    MenuSelectionManager manager = MenuSelectionManager.defaultManager();
	    if (menu.isTopLevelMenu()) {
		// A press on an open top-level menu clears the whole selection. On a closed one it selects
		// the bar and the menu, and the code below appends the popup.
		if ( menu.isSelected() ) {
		    manager.clearSelectedPath();
		} else {
                    Container cnt = menu.getParent();
                    if(cnt != null && cnt instanceof JMenuBar) {
                        MenuElement[] me = new MenuElement[2];
                        me[0] = (MenuElement) cnt;
                        me[1] = menu;
                        manager.setSelectedPath(me);
                    }
                }
            }
            MenuElement[] selectedPath = manager.getSelectedPath();
            // After a clear the path is empty, so nothing reopens. If this menu's popup already
            // ends the path, the press changes nothing.
            if (selectedPath.length > 0 && 
                selectedPath[selectedPath.length-1] != menu.getPopupMenu()) {
                // A submenu with a delay waits for the timer. Top-level menus and zero-delay
                // submenus open at once; for example, [bar, menu] becomes [bar, menu, popup].
                if (!menu.isTopLevelMenu() && menu.getDelay() != 0) {
                    setupPostTimer(menu);
                } else {
                    KindleMenuUI.extendSelectedPath(selectedPath, 
                                                                            menu.getPopupMenu());
                }
            }
        }

	public void mouseReleased(MouseEvent e) {
            if (!((JMenu) menuItem).isEnabled()) {
                return;
            }
            MenuSelectionManager manager = MenuSelectionManager.defaultManager();
            // The manager passes the release to the menu element under the pointer. If no element
            // consumes it, the release landed outside every item and all menus close.
            manager.processMouseEvent(e);
            if (!e.isConsumed())
                manager.clearSelectedPath();
        }

	public void mouseEntered(MouseEvent e) {
            // Entering with any button held counts as a drag, which mouseDragged and the manager
            // handle, so opening on hover is skipped.
            if ((e.getModifiers() & (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0) {
                return;
            }
	    JMenu menu = (JMenu) menuItem;
	    if (!menu.isEnabled()) {
                return;
	    }
        
	    MenuSelectionManager manager = MenuSelectionManager.defaultManager();
            
	    MenuElement selectedPath[] = manager.getSelectedPath();
	    if (!menu.isTopLevelMenu()) {
                // Nothing happens when this menu's popup already ends the path. Without a delay
                // the popup is appended to the menu's own path at once; with a delay the menu is
                // selected first, so the timer's last-element check can succeed.
                if (!(selectedPath.length > 0 && 
                      selectedPath[selectedPath.length-1] == menu.getPopupMenu())) {
		    if (menu.getDelay() == 0) {
			KindleMenuUI.extendSelectedPath(getPath(), 
							menu.getPopupMenu());
		    } else {
			manager.setSelectedPath(getPath());
			setupPostTimer(menu);
		    }
		}
	    } else if (selectedPath.length > 0 &&
		    selectedPath[0] == menu.getParent()) {

                // A top-level menu opens on hover only when the current path already starts at its
                // own menu bar, meaning another menu of that bar is open. The selection then
                // switches to bar, this menu, its popup.
                MenuElement[] me;
                me = new MenuElement[3];
                me[0] = (MenuElement) menu.getParent();
                me[1] = menu;
                me[2] = menu.getPopupMenu();
                
                manager.setSelectedPath(me);
            }
        }

	public void mouseExited(MouseEvent e) {}

	public void mouseDragged(MouseEvent e) {
	    if (!((JMenu) menuItem).isEnabled()) {
		return;
	    }
	    // Drags are forwarded to the manager so the element under the pointer is selected while
	    // the button is held.
	    MenuSelectionManager.defaultManager().processMouseEvent(e);
	}

	public void mouseMoved(MouseEvent e) {}
    }

    public class ChangeHandler implements ChangeListener {
	public JMenu menu;
	public KindleMenuUI ui;
        public boolean isSelected = false;
	public Component wasFocused;

	public ChangeHandler(JMenu m, KindleMenuUI ui) {
	    this.menu = m;
	    this.ui = ui;
	}
	public void stateChanged(ChangeEvent e) {
	}
    } // end ChangeHandler

    private class MenuDragMouseHandler implements MenuDragMouseListener {
	public void  menuDragMouseEntered(MenuDragMouseEvent e) {}
	public void  menuDragMouseDragged(MenuDragMouseEvent e) {
	    if (!menuItem.isEnabled()) {
		return;
	    }
	    MenuSelectionManager manager = e.getMenuSelectionManager();
	    MenuElement[] path = e.getPath();
	    Point p = e.getPoint();
	    if(p.x >= 0 && p.x < menuItem.getWidth() &&
	       p.y >= 0 && p.y < menuItem.getHeight()) {
		JMenu menu = (JMenu) menuItem;
		MenuElement[] selectedPath = manager.getSelectedPath(); 
		if (!(selectedPath.length > 0 && 
		      selectedPath[selectedPath.length-1] == menu.getPopupMenu())){
		    if ( menu.isTopLevelMenu() ||
			 menu.getDelay() == 0 || 
			 e.getID() == MouseEvent.MOUSE_DRAGGED) {
			KindleMenuUI.extendSelectedPath(path, menu.getPopupMenu());
		    } else {
			manager.setSelectedPath(path);
			setupPostTimer(menu);
		    }
		}
	    } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
		Component comp = manager.componentForPoint(e.getComponent(),
							   e.getPoint());
		if (comp == null) manager.clearSelectedPath();
	    }
	}
	public void  menuDragMouseExited(MenuDragMouseEvent e) {}
	public void  menuDragMouseReleased(MenuDragMouseEvent e) {}

    } //end MenuDragMouseHandler

    /**
     * Scans the selected path from its deepest end and returns the innermost open popup. It
     * returns null when the path holds no popup, including when the path is empty.
     */
    static JPopupMenu getActivePopupMenu() {
        JPopupMenu popup = null;
        MenuSelectionManager msm = MenuSelectionManager.defaultManager();
        MenuElement[] path = msm.getSelectedPath();
        for(int i = path.length - 1; i >= 0; i--) {
            MenuElement me = path[i];
            if(me instanceof JPopupMenu) {
                popup = (JPopupMenu) me;
                break;
            }
        }
        return popup;
    }

    /**
     * Copies the path, appends one element and installs the result as the new selection; the
     * caller's array is left unchanged. Example: a path of length 3 goes in and one of length 4 is
     * installed.
     */
    private static void extendSelectedPath(MenuElement[] path, 
                                                                MenuElement me){
        MenuElement []newPath = new MenuElement[path.length + 1];
        System.arraycopy(path, 0, newPath, 0, path.length);
        newPath[path.length] = me;
        MenuSelectionManager.defaultManager().setSelectedPath(newPath);
    }
}

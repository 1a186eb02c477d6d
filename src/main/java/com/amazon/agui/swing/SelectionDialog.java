/*
 * A menu dialog whose choices are radio buttons, checkboxes or toggle buttons. In single-selection
 * mode every button created joins one ButtonGroup. The style and the selection type are checked in
 * the constructor and cannot be changed later. Selections are found again on each query by
 * scanning the menu panel for selected buttons and collecting their actions.
 */
package com.amazon.agui.swing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

public class SelectionDialog extends MenuDialog {
	
	private ButtonGroup buttonGroup;
	private final String KEY_WINDOWID = new String("SelectionDialog");
	
	public static final int  SELECTION_SINGLE = 0;
	public static final int  SELECTION_MULTIPLE = 1;
	
	public static final int COMPONENT_STYLE_RADIO = 0;
	public static final int COMPONENT_STYLE_CHECKBOX = 1;
	public static final int COMPONENT_STYLE_TOGGLE = 2;
	
	private int componentStyle = COMPONENT_STYLE_RADIO;
	private int selectionType = SELECTION_SINGLE;
	
	public SelectionDialog(String title) {
		this(COMPONENT_STYLE_RADIO, SELECTION_SINGLE, title);
	}

	public SelectionDialog(int style, int type, String title) {
		super(title);
		setComponentStyle(style);
		setSelectionType(type);
		// In multiple mode buttonGroup stays null; createButton only touches it when the type is
		// single.
		if (selectionType == SELECTION_SINGLE)
			buttonGroup = new ButtonGroup();			
	}

	public Action getSingleSelection(){
		// Multiple mode always returns null, even when exactly one choice is selected.
		if (selectionType == SELECTION_MULTIPLE) return null;
		List actions = getSelections();
		if (actions.size() == 1) return (Action) actions.get(0);
		return null;
	}
	
	public List getSelections(){
		// Scans the panel's inner components, while getButtons scans its cells. The result follows
		// panel order and holds a null entry for any selected button that has no action.
		Iterator cells = menuPanel.getInnerComponents().iterator();
		List actions = new ArrayList();
		JComponent child;
		AbstractButton button;
		while (cells.hasNext()) {
			child = (JComponent) cells.next();
			if (child instanceof AbstractButton) {
				button = (AbstractButton) child;
				if (button.isSelected()) actions.add(button.getAction());
			}
		}
		return actions;
	}
	
	public int getSelectionCount() {
		// Rebuilds the whole list on every call.
		return getSelections().size();
	}
	
	/*
	* Sets the component style.  Accepts one of the following
	* styles: COMPONENT_STYLE_RADIO, COMPONENT_STYLE_CHECKBOX,
	* or COMPONENT_STYLE_TOGGLE.
	* 
	* @param style The style identifier.
	*/
	private void setComponentStyle(int style){
		if (style != COMPONENT_STYLE_RADIO && style != COMPONENT_STYLE_CHECKBOX && style != COMPONENT_STYLE_TOGGLE)
			throw new IllegalArgumentException("invalid component style: " + style);
		componentStyle = style;
	}
	
	private void setSelectionType(int type) {
		if (type != SELECTION_MULTIPLE && type != SELECTION_SINGLE)
			throw new IllegalArgumentException("invalid selection type: " + type);
		selectionType = type;
	}
	
    /**
     * Creates a selection button of the configured style for the given action.
     */
	protected AbstractButton createButton(Action action, boolean indicator, boolean threadable) {
		AbstractButton button = null;
		// The style was checked in the constructor, so one of the three cases always assigns a
		// button.
		switch (componentStyle) {
		case COMPONENT_STYLE_RADIO:
			button = new JRadioButton(action);
			break;
		case COMPONENT_STYLE_CHECKBOX:
			button = new JCheckBox(action);
			break;
		case COMPONENT_STYLE_TOGGLE:
			button = new JToggleButton(action);
			break;
		}
		if (selectionType == SELECTION_SINGLE) buttonGroup.add(button);
		return configureButton(button, false);
	}

	/**
	 * Returns the KEY_WINDOWID.
	 */
	public String getWindowId() {
		return KEY_WINDOWID;
	}
	
	List getButtons() {
		// Non-button cells are skipped. The list is built new on each call.
		Iterator cells = menuPanel.getCells().iterator();
		JComponent child;
		List buttons = new ArrayList();
		while (cells.hasNext()) {
			child = (JComponent) cells.next();
			if (child instanceof AbstractButton) buttons.add((AbstractButton) child);
		}
		return buttons;
	}
}

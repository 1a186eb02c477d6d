/*
 * A menu dialog whose choices are radio buttons that carry the dialog's close action and show the
 * checkmark icon, all joined into one ButtonGroup so that at most one stays selected.
 */
package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;

public class SingleSelectionDialog extends MenuDialog implements MenuDialogLookFeel {
	
	private ButtonGroup buttonGroup;
	private final String KEY_WINDOWID = new String("SingleSelectionDialog");

	public SingleSelectionDialog(String title) {
		super(title);
		buttonGroup = new ButtonGroup();
	}

    /**
     * Creates a menu item with the specified action and color preference
     */
	protected AbstractButton createButton(Action action, boolean isPrimaryButton,  boolean useReverseColor) {	
		AbstractButton button = KindleSwingUtilities.createRadioButton(action, super.getCloseAction(), useReverseColor);
		button.setIcon(KindleCell.getCheckmarkIcon());
		// Every button joins the same group, so selecting one deselects the one selected before.
		buttonGroup.add(button);
		return configureButton(button, isPrimaryButton);
	}

	/**
	 * Returns the KEY_WINDOWID.
	 */
	public String getWindowId() {
		return KEY_WINDOWID;
	}
}

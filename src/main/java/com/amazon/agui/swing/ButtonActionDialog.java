package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.ebook.util.log.Log;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * A Kindle modal dialog for displaying a group of action buttons.  Subclasses specify which buttons are present, and are able to respond
 * to the users' choices.  A button press results in the dialog closing.
 * Buttons are displayed in the command bar area of this dialog, accessible via getCommandBar().
 */
public abstract class ButtonActionDialog extends KDialog
{
	private static final Log LOG = Log.tm("ButtonActionDialog");
	/**
	 * new String makes a distinct object, so only equals, not ==, matches another string with the
	 * same text.
	 */
	private final String KEY_WINDOWID = new String("ButtonActionDialog");
	
	@Override
	public String getWindowId() {
		return KEY_WINDOWID;
	}

	/**
	 * When the user selects a button, the dialog shall become invisible.  The caller can retrieve the button's name from
	 * a button reference.
	 */
	protected static class ButtonReference
	{
		/** the name of the button previously selected */
		public String pressedButtonName = null;
	}
	
	/**
	 * Records its name in the given ButtonReference when fired. Actions that share one reference
	 * overwrite the same field, so it holds the last pressed name.
	 */
	protected static class ButtonAction extends AbstractAction
	{
		public String name;
		public ButtonReference ref;
		
		/**
		 * @param btnName 	name of the button
		 * @param button_ref	a ButtonRefence object is passed in, which will be modified with a reference (string) to the pressed button name.
		 */
		public ButtonAction(String btnName, ButtonReference button_ref)
		{
			this.putValue(Action.NAME, btnName);
			this.name = btnName;
			this.ref = button_ref;
		}

   
		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event)
		{
			// This overwrites any earlier choice. The field stays null until some button is
			// pressed.
			ref.pressedButtonName = name;
			// The log message is built only when this guard passes.
			if (Log.baL())
			{
				LOG.debug("Clicked button -- " + name);
			}
		}
	}

	/**
	 * Creates an instance with the given dialog title
	 * @param dialogTitle
	 */
	protected ButtonActionDialog(String dialogTitle)
	{
		super(dialogTitle);
	}

	/**
	 * Creates an instance with the given dialog title and subtitle text
	 * @param dialogTitle
	 * @param subtitle
	 */
	protected ButtonActionDialog(String dialogTitle, String subtitle)
	{
		super(dialogTitle, true, subtitle);
	}

	/**
	 * Adds the action-button the the internal command bar of this dialog.
	 * @param action
	 */
	public void addButton(Action action)
	{
		// A null action is rejected here, before anything is added to the command bar.
		if (action == null)
		{
			throw new NullPointerException("action");
		}

		JComponent commandBar = getCommandBar();

		// Buttons appear in the command bar in the order they are added.
		commandBar.add(createButton(action));
	}

	/**
	 * Creates and returns a reference to a button for use by this dialog
	 * @param action
	 * @return the button, which also closes the dialog when pressed
	 */
	private AbstractButton createButton(Action action)
	{
		boolean toggle = false;

		// The name must be a non-empty String. A value that is not a String fails the cast with
		// ClassCastException.
		if (action.getValue(Action.NAME) == null || ((String) action.getValue(Action.NAME)).length() == 0)
		{
			throw new IllegalArgumentException("Action.NAME must be set");
		}

		/* Create buttons */
		Action wrappedAction = super.getCloseAction();

		// The dialog's close action is passed along with the caller's action, and toggle is always
		// false here.
		return KindleSwingUtilities.createButton(action, wrappedAction, toggle);

	}

}

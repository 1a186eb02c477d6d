package com.amazon.agui.swing;

import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.JRadioButton;

/**
 * Creates an accessible radio button.
 */

public class AccessibleRadioButton extends JRadioButton implements
		AccessibleInterface {

	public AccessibleRadioButton(Action action) {

		super(action);
	}

	/**
	 * Adds the accessibility specific keys to the button; when it's not
	 * selected a tap action is offered as well.
	 * 
	 * @return accessible data items for the button
	 */
	@Override
	public HashMap getAccessData() {
		
		HashMap accessData = AccessibleUtils.getAccessData(this);
		accessData.put("aria-role", "radioButton");
		accessData.put("accessible", VALUE_ACCESSIBLE_TRUE);
		// Only an unselected button offers a tap action. For a selected one, any actionList in the
		// returned map is removed.
		if (!isSelected()) {
			List<String> actionList = new ArrayList<String>();
			actionList.add("tap");
			accessData.put("actionList", actionList);
		} else {
			accessData.remove("actionList");
		}
		return accessData;
	}
}

/*
 * Swing panel whose getAccessData marks it accessible with a "panel" role, then merges the entries
 * AccessibleUtils derives from this component.
 */
package com.amazon.agui.swing;

import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;

import java.awt.LayoutManager;
import java.util.HashMap;

import javax.swing.JPanel;

/**
 * Override JPanel to get accessibility properties.
 */
public class CustomAccessibleJPanel extends JPanel implements AccessibleInterface {

	/**
	 * constructor takes layout.
	 * @param layout LayoutManager
	 */
	public CustomAccessibleJPanel(final LayoutManager layout) {
		super(layout);
	}

	@Override
	public HashMap getAccessData() {
		HashMap hashMap = new HashMap();
		hashMap.put("accessible", Boolean.valueOf(true));
		hashMap.put("aria-role", "panel");
		// Merged last, so an "accessible" or "aria-role" key from AccessibleUtils replaces the
		// defaults put above.
		hashMap.putAll(AccessibleUtils.getAccessData(this));
		return hashMap;
	}
}

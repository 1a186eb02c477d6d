/*
 * Draws a square check box for a list item view, taking the selected and enabled state from the
 * item's button state model and handing the drawing to the icon factory's shared checkbox painter,
 * shifted right by the inset.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.ButtonStateModel;
import com.amazon.agui.swing.ContentItemView;
import com.sun.java.swing.plaf.UIResource;

import java.awt.Component;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;

class ListViewCheckBoxIcon implements UIResource, Serializable, Icon {
	
	private int size;
	private int inset;
	
	public ListViewCheckBoxIcon( int size, int inset ) {
		this.size = size;
		this.inset = inset;
	}
	
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The component must be a ContentItemView; when it has no button state model, nothing is
		// painted.
		ContentItemView itemView = (ContentItemView)c;
		ButtonStateModel buttonStateModel = itemView.getButtonStateModel();
		if (buttonStateModel == null) return;
        
        // Only x is offset by the inset. The selected and enabled flags come from the model, and
        // the other two flags are fixed.
        KindleIconFactory.paintCheckboxIcon(g, x+inset, y, inset, size, buttonStateModel.isSelected(), true, false, buttonStateModel.isEnabled());
	}
	
	public int getIconWidth() {
		return size;
	}
	
	public int getIconHeight() {
		return size;
	}
	
}

/*
 * Draws an underline for a button's text: a thin line whenever the button is enabled, or disabled
 * but selected, and a thicker solid band above it when enabled and selected. The heights and
 * default width are read lazily from UIManager. The icon height is the two heights added together,
 * while painting uses the measured width of the button's text.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.UIManager;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.AbstractButton;
import javax.swing.Icon;

public class KindleUnderlineIcon implements Icon {

	private int selectedHeight;
	private int unselectedHeight;
	private int defaultWidth;
	
	public KindleUnderlineIcon() {
	}
	
	public int getIconHeight() {
		// A zero height means the values have not been loaded yet, so both are read again until
		// neither is zero.
		if (selectedHeight == 0 || unselectedHeight == 0) {
			selectedHeight = UIManager.getInt( "KindleUnderlineIcon.selectedHeight" );
			unselectedHeight = UIManager.getInt( "KindleUnderlineIcon.unselectedHeight" );
		}
		
		return selectedHeight + unselectedHeight;
	}

	public int getIconWidth() {
		if (defaultWidth == 0) {
			defaultWidth = UIManager.getInt("KindleUnderlineIcon.defaultWidth");
		}

		return defaultWidth;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (c instanceof AbstractButton) {
			AbstractButton b = null;
			Stroke origStroke = null;
			
			b = (AbstractButton) c;
			
			boolean isSelected = false;
			Color origCol = null;
			
			int colWidth = defaultWidth;
			
			origCol = g.getColor();
			
			if (b != null) {
				isSelected = b.isSelected();
				colWidth = g.getFontMetrics(c.getFont()).stringWidth(b.getText());
			}
			
			// The center line of the thin stroke, just under the selected band. Example: y 10,
			// selectedHeight 4, unselectedHeight 2 gives 10 + 4 + 1 = 15.
			int baseLine = y+selectedHeight + (unselectedHeight>>1);
			
			// Clear the icon area with the background color when disabled.
			if (!c.isEnabled()) {
				g.setColor(c.getBackground());
				g.fillRect( x, y, colWidth, selectedHeight + unselectedHeight);
				g.setColor(origCol);
			}
			// The thin line uses a stroke as wide as unselectedHeight with a dash pattern of one
			// unit on and one unit off; the original stroke is restored afterwards.
			if (c.isEnabled() || (!c.isEnabled() && isSelected)) {
			    origStroke = ((Graphics2D) g).getStroke();
			    ((Graphics2D) g).setStroke(new BasicStroke(unselectedHeight, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 
			    		(float) 1.0, new float[] {1}, (float) 0));
			    g.drawLine( x, baseLine, (x + colWidth), baseLine);
			    ((Graphics2D) g).setStroke(origStroke);
			}
			
			if (c.isEnabled() && isSelected) {
			    // The solid band fills the top selectedHeight rows across the text width.
			    g.fillRect(x, y, colWidth, selectedHeight);
			}
		}
	}

}

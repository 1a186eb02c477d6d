/*
 * Renders a fixed text label as an icon, with both the font and the text loaded from the component
 * resource bundle at construction. The icon's width and height are the label's measured width and
 * the font's line height, each computed once with the default toolkit's metrics.
 */
package com.amazon.agui.swing.plaf.kindle;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.Icon;

class LoadingIcon implements Icon {
	
	private Font mFont;
	private String mLabel;
	private int labelWidth;
	private int labelHeight;
	
	public LoadingIcon() {
        ResourceBundle rb = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
		mFont = (Font)(rb.getObject("KindleIconFactory.loading_icon.label.font"));
		mLabel = rb.getString("KindleIconFactory.loading_icon.label.dnt");
		
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(mFont);
		// FontMetrics.getHeight includes leading as well as ascent and descent, so the icon is one
		// full line tall.
		labelHeight = fm.getHeight();
		labelWidth = fm.stringWidth(mLabel);
	}
	
	public int getIconHeight() {
		return labelHeight;
	}
	
	public int getIconWidth() {
		return labelWidth;
	}
	
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Font oldFont = g.getFont();
		g.setFont(mFont);
		// drawString takes a baseline, placed one font ascent below the top; the caller's font
		// is restored afterwards.
		g.drawString(mLabel, x, y + g.getFontMetrics().getAscent());
		g.setFont(oldFont);
	}
	
}

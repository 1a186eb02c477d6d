/*
 * Paints a toggle button in one of two modes, chosen per component by the "classic.look" client
 * property. Without the property it draws a rounded switch with an on or off label from a resource
 * bundle. With it, it draws a conventional icon-and-text button. createUI hands every button the
 * same instance, so the colors, margins, sizes and labels loaded by installDefaults live on that
 * one object, and the static rectangles are reused on every paint. installDefaults must run before
 * sizing or painting, because getLabelSize and paintRounded read the minSize and margin it loads.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.micro.MicroGraphicsUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

/**
 * Toggle button UI for the Kindle look and feel. It extends the class  KindleButtonUI.
 *
 */

public class KindleToggleButtonUI extends KindleButtonUI {

	/**
	 * Base name of the bundle that supplies the on and off label strings, read again on each
	 * installDefaults.
	 */
	private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
	
	/**
	 * The JVM initializes this nested class on the first createUI call, so the single shared
	 * instance is created lazily and only once.
	 */
	private static final class HOLDER {
		private static final KindleToggleButtonUI instance = new KindleToggleButtonUI();
	}
	/**
	 * Scratch rectangles shared by every button painted with this UI; each paint overwrites them
	 * before use, and iconRect2 filled by paint is read again by paintToggleIcon in the same pass.
	 */
	private static Rectangle viewRect = new Rectangle();
	private static Rectangle textRect2 = new Rectangle();
	private static Rectangle iconRect2 = new Rectangle();
	private static Rectangle paintBounds = new Rectangle();
	
	protected Color selectColor;

	protected Color disabledTextColor;
		
	private boolean defaultsInstalled = false;
	
	private Insets margin;
	private Dimension minSize;
	
	/**
	 * Used as both the arc width and arc height of every rounded rectangle drawn in switch mode.
	 */
	private int cornerRadius = 3;

	private String onLabel; 
	private String offLabel;
	/**
	 * Set by paintRounded on each paint to whichever of onLabel or offLabel matches the selection
	 * state.
	 */
	private String currentLabel;
	
	/**
	 * insideGap is the spacing between the outer outline and the inner knob, and insideWidth is
	 * the knob's width; installDefaults replaces the constructor values of 3 and 26 from
	 * UIManager.
	 */
	private int insideGap;
	private int insideWidth;
	
	private static final String propertyPrefix = "ToggleButton.";
	
	
	public KindleToggleButtonUI(){
		insideGap = 3;
		insideWidth = 26;
	}
	
	/** 
	 * Installs the listeners for this button.
	 *  @param  b the button.
	 */
	protected void installListeners(AbstractButton b){
	   	
		KindleToggleButtonListener listener = new KindleToggleButtonListener(b);
	   	// The listener is stored as a client property keyed by this UI instance, besides being
	   	// registered for mouse, focus, property and change events.
	   	b.putClientProperty( this, listener );
		b.addMouseListener(listener);
	   	b.addMouseMotionListener(listener);
		b.addFocusListener(listener);
	   	b.addPropertyChangeListener(listener);
		b.addChangeListener(listener);	
		
	}
		/** 
		 * @return  the created UI.
		 * @param  c the component.
		 */
		public static ComponentUI createUI(JComponent c) {
			return HOLDER.instance;
		}
		
		/**
		 * In switch mode the result is the larger of the on and off label sizes, so the button
		 * keeps one width whichever label is showing.
		 */
		public Dimension getPreferredSize(JComponent c) {
			Object microLook = c.getClientProperty("classic.look");
			if(microLook == null){
				Dimension prefSize = getLabelSize(c,  onLabel );
				Dimension altSize = getLabelSize(c,  offLabel );
				if ( prefSize.width > altSize.width ) {
					return prefSize;
				} else {
					return altSize;
				}
			} else {
				AbstractButton b = (AbstractButton)c;
				return MicroGraphicsUtils.getPreferredButtonSize(b, b.getIconTextGap());
			}
		}	 
	         
		/**
		 * Lays out the label text alone with no icon, then adds the insets, doubles the width so
		 * there is room beside the knob, and enforces minSize. Example: text 30 wide, insets 4 and
		 * 4 gives 38, doubled is 76, plus an icon-text gap of 4 gives 80, then raised to
		 * minSize.width if that is larger.
		 */
		private Dimension getLabelSize( JComponent c, String label  ) {
			AbstractButton b = (AbstractButton)c;
			Font f = b.getFont();
			FontMetrics fm = b.getToolkit().getFontMetrics(f);
			Rectangle iconR = new Rectangle();
			Rectangle textR = new Rectangle();
			// A view of Short.MAX_VALUE on each side keeps layoutCompoundLabel from clipping the
			// label, so the full text width is measured.
			Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
			SwingUtilities.layoutCompoundLabel( fm, label, null,
			      b.getVerticalAlignment(), b.getHorizontalAlignment(),
			      b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
			      viewR, iconR, textR, 0 );
			Rectangle r = iconR.union( textR );
			Insets insets = b.getInsets();
			r.width += insets.left + insets.right;
			r.height += insets.top + insets.bottom;
		
			r.height = Math.max(r.height, minSize.height);
			r.width = 2 * r.width + b.getIconTextGap();
			r.width = Math.max(r.width, minSize.width);
			return r.getSize();
		}
		
		/** {@inheritDoc} */
	    public void installDefaults( AbstractButton b) {
	    	super.installDefaults(b);
	    		
	    	// The UIManager values are read only once per install cycle; later buttons sharing
	    	// this instance skip the reads until uninstallDefaults clears the flag.
	    	if( !defaultsInstalled ) {
	    		selectColor = UIManager.getColor( getPropertyPrefix()+ "select");			
				disabledTextColor = UIManager.getColor( getPropertyPrefix() + "disabledText");
	    		
				margin = UIManager.getInsets(getPropertyPrefix()+ "margin.notclassic");
				minSize = UIManager.getDimension(getPropertyPrefix()+ "minSize.notclassic");
				insideGap = UIManager.getInt(getPropertyPrefix()+ "insidegap.notclassic");
	    		insideWidth = UIManager.getInt(getPropertyPrefix()+ "insidewidth.notclassic");
	    		defaultsInstalled = true;
	    	}
	
			ResourceBundle rb = ResourceBundle.getBundle( RESOURCES );
			onLabel = rb.getString( "toggle.button.on.label" );
			offLabel = rb.getString( "toggle.button.off.label" );
			
			// Clears any normal-button highlight property and attaches the default accessibility
			// data to the button.
			b.putClientProperty("highlight.normal.button", null);	
			b.putClientProperty("default_a11y_data", DEFAULT_A11Y_BUTTON);
			}
		
	    /**  {@inheritDoc} */
	    public void uninstallDefaults(AbstractButton b) {
	    	super.uninstallDefaults(b);
	    
	    	// Resetting the flag makes the next installDefaults reload colors, margin, minSize and
	    	// knob metrics from UIManager.
	    	defaultsInstalled = false;
	    	
	    }
	    
		public String getToggleButtonText( boolean isOnText ) {
			return isOnText ? onLabel : offLabel;
		}
		
		protected Color getSelectColor() { return selectColor;}
		
		protected Color getDisabledTextColor() { return disabledTextColor; }
		
		protected Color getFocusColor() {
				return KindleLookAndFeel.getFocusColor();		
		}
		
		protected String getPropertyPrefix() {
	    	return propertyPrefix;
	    }
		  
	    /** {@inheritDoc} */
		public void paint(Graphics g, JComponent c) {
			// A null property selects the rounded switch; any non-null value selects the classic
			// icon-and-text painting below.
			Object microLook = c.getClientProperty("classic.look");
			if(microLook == null){
				paintRounded(g,c);
			} else {
		        AbstractButton b = (AbstractButton)c;
		        ButtonModel model = b.getModel();
		        
		        Dimension size = b.getSize();
		    	Insets i = c.getInsets();
		
		
		    	// The view is the component area minus its insets. Example: a 100x40 button with
		    	// insets of 2 on each side gives (2, 2, 96, 36).
		    	viewRect.x = i.left;
		    	viewRect.y = i.top;
		    	viewRect.width = size.width - (i.right + viewRect.x);
		    	viewRect.height = size.height - (i.bottom + viewRect.y);
		
		    	textRect2.x = textRect2.y = textRect2.width = textRect2.height = 0;
		    	iconRect2.x = iconRect2.y = iconRect2.width = iconRect2.height = 0;
		
		    	// layout the text and icon
		    	g.setFont(c.getFont());
                FontMetrics fm = g.getFontMetrics();
		    	// Returns the text as it fits in viewRect, possibly clipped; the icon-text gap is
		    	// zero when the button has no text.
		    	String text = SwingUtilities.layoutCompoundLabel(
		    		fm, b.getText(), b.getIcon(),
		    		b.getVerticalAlignment(), b.getHorizontalAlignment(),
		    		b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
		    		viewRect, iconRect2, textRect2, 
		    		(b.getText() == null ? 0 : b.getIconTextGap()));
		    	// Flags the button as truncated when the laid-out text differs from the full text,
		    	// and clears the flag otherwise.
		    	if(b.getText() != null && !b.getText().equals(text)) {
		    		b.putClientProperty("is_truncated", Boolean.TRUE);
		    	} else {
		    		b.putClientProperty("is_truncated", null);
		    	}
		    	if(b.getIcon() != null) {
		    		Icon icon = null;
		    		g.setColor(b.getBackground());
		    		// A button that is pressed and armed, or selected, gets the whole component
		    		// filled with the select color, but only when its content area is filled.
		    		if ((model.isArmed() && model.isPressed())
		    				|| model.isSelected()) {
		    			if(b.isContentAreaFilled()) {
		    				g.setColor(getSelectColor());
		    				g.fillRect(0, 0, size.width,size.height);
		    			}
		    		} else if(b.isOpaque()) {
		    			Insets bi = b.getInsets();
                        Insets bm = b.getMargin();

		    			// The opaque fill covers the area inside the insets, widened back out by
		    			// the margin on each side.
		    			g.fillRect(bi.left - bm.left, 
                                bi.top - bm.top, 
                                size.width - (bi.left - bm.left) - (bi.right - bm.right), 
                                size.height - (bi.top - bm.top) - (bi.bottom - bm.bottom));
		    		}
		    		// Icon priority: the disabled variants first, then pressed (falling back to
		    		// selected), then selected (preferring rollover-selected), then rollover;
		    		// b.getIcon() is used when none of these is set.
		    		if(!model.isEnabled()) {
		    			if(model.isSelected()) {
		    				icon = b.getDisabledSelectedIcon();
		    			} else {
		    				icon = b.getDisabledIcon();
		    			}
		    		} else if(model.isPressed() && model.isArmed()) {
		    			icon = b.getPressedIcon();
		    			if(icon == null) {
		    				// Use selected icon
		    				icon = b.getSelectedIcon();
		    			}
		    		} else if(model.isSelected()) {
		    			if(b.isRolloverEnabled() && model.isRollover()) {
		    				icon = b.getRolloverSelectedIcon();
		    				if(icon == null) {
		    					icon = b.getSelectedIcon();
		    				}
		    			} else {
		    				icon = b.getSelectedIcon();
		    			}
		    		} else if(b.isRolloverEnabled() && model.isRollover()) {
		    			icon = b.getRolloverIcon();
		    		}
		
		    		if(icon == null) {
		    			icon = b.getIcon();
		    		}
		    		if (icon != null) {
		    			icon.paintIcon(b, g, iconRect2.x, iconRect2.y);
		    		}
		        }

		        // get font.baseline.alignment client property
		        Object BaselineAlignment = b.getClientProperty("font.baseline.alignment");
		        if (BaselineAlignment instanceof Integer) {
		            int baseline = ((Integer) BaselineAlignment).intValue();
		            // adjust baseline if it is valid
		            if (baseline >= 0) {
		                // The property gives the gap from the bottom of the text rectangle to the
		                // baseline. Example: y 10, height 20, ascent 15, baseline 3 gives y 12, so
		                // text drawn at y plus ascent sits at 27, three pixels above the bottom at
		                // 30.
		                textRect2.y = textRect2.y + textRect2.height - fm.getAscent() - baseline;
		            }
		        }

		    	paintText(g, c, textRect2, text, fm);
			}
	    } 
		
		private void paintRounded(Graphics g, JComponent c) {
			AbstractButton b = (AbstractButton)c;
			// The switch outline is drawn here, so the border is switched off on every paint.
			b.setBorderPainted(false);
			ButtonModel model = b.getModel();
	        
	        Graphics2D g2d = (Graphics2D)g;
	    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
	    	Dimension size = b.getSize();
	    	// Switch mode places the view by the installed margin, not by the component insets.
	    	viewRect.x = margin.left;
	    	viewRect.y = margin.top;
	    	viewRect.width = size.width - (margin.right + viewRect.x);
	    	viewRect.height = size.height - (margin.bottom + viewRect.y);
	    	
	    	float cr = cornerRadius;
	    	
			if (b.isSelected()) {
				//paint a filled rounded rect
				RoundRectangle2D.Float outline = new RoundRectangle2D.Float( viewRect.x, viewRect.y, viewRect.width, viewRect.height, cr, cr );
				g2d.setColor(b.getForeground());
				g2d.fill(outline);
				g2d.draw(outline);
				// The knob sits at the right edge when selected. Example: view x 2, width 96, gap
				// 3, knob 26 gives knob x = 2 + 96 - 3 - 26 = 69, inset by 3 at the top and
				// bottom.
				RoundRectangle2D.Float right = new RoundRectangle2D.Float( viewRect.x + viewRect.width - insideGap - insideWidth, 
						viewRect.y + insideGap,	insideWidth, viewRect.height - 2 * insideGap, cr, cr );
				g2d.setColor(b.getBackground());
				g2d.fill(right);
				g2d.setColor(b.getForeground());
				g2d.draw(right);
						
				currentLabel = onLabel;
			} else {
				//paint a rounded rectangle outline
				RoundRectangle2D.Float outline = new RoundRectangle2D.Float( viewRect.x, viewRect.y, viewRect.width, viewRect.height, cr, cr );
				g2d.setColor(b.getForeground());
				g2d.draw(outline);
				// When unselected the knob is only outlined and sits insideGap in from the left
				// edge.
				RoundRectangle2D.Float left = new RoundRectangle2D.Float( viewRect.x + insideGap,	
						viewRect.y + insideGap, insideWidth, viewRect.height - 2 * insideGap, cr, cr);
				g2d.draw(left);
				currentLabel = offLabel;
			}
			
			//then draw the text in.
	    	// layout the text
	    	g.setFont(c.getFont());
			FontMetrics fm = g.getFontMetrics();
			int stringWidth = fm.stringWidth(currentLabel);
			int ascent = fm.getMaxAscent();
			int descent = fm.getMaxDescent();
			int textX;
			int textY;
			
			if (b.isSelected()) {
				// The label is centered in the space beside the knob. Example: view width 96, knob
				// 26, gap 3, label 20, margin 2 gives (96 - 29) / 2 - 10 + 2 = 25 when selected,
				// and 25 + 29 = 54 when unselected.
				textX = (viewRect.width - insideWidth - insideGap)/ 2 - stringWidth / 2 + margin.left;
				// Centers vertically with max ascent and descent. Example: height 40, ascent 12,
				// descent 4 gives 20 - 2 + 6 = 24.
				textY = (size.height / 2) - (descent / 2) + (ascent / 2);
				// Selected text uses the background color so it reads against the filled body;
				// disabled text in either state uses disabledTextColor.
				if (model.isEnabled())
					g.setColor(b.getBackground());
				else
					g.setColor(disabledTextColor);
			} else {
				textX = (viewRect.width - insideWidth - insideGap)/ 2 - stringWidth / 2 + margin.left
						 + insideWidth + insideGap;
				textY = (size.height / 2) - (descent / 2) + (ascent / 2);
				if (model.isEnabled())
					g.setColor(b.getForeground());
				else
					g.setColor(disabledTextColor);
			}
			
			g.drawString(currentLabel, textX, textY);
		}
		
		/**
		 * Paint the toggle button text.
		 * @param g the graphics.
		 * @param c the component.
		 * @param textRect the bound of text to be rendered.
		 * @param text the text to be rendered.
		 * @param fm the font metrics.
		 */
	    private void paintText(Graphics g, JComponent c, Rectangle textRect, String text, FontMetrics fm) {
			AbstractButton b = (AbstractButton)c;
			ButtonModel model = b.getModel();
			// Null or empty text paints nothing here, not even the background fill.
			if (text != null && text.length() > 0 ) {
				int mnemIndex = b.getDisplayedMnemonicIndex();
				//enable transparancy
				Graphics2D g2d = (Graphics2D)g;
				Composite oldComp = g2d.getComposite();
				// SrcOver compositing is applied for the whole text pass, and the previous
				// composite is put back at the end.
				g2d.setComposite(AlphaComposite.SrcOver);
				//regardless of the toggle state, we need to fill in the text bounds with the proper  color.
				//we'll default to the background
				g.setColor( b.isSelected() ? b.getForeground() : b.getBackground() );
				//make the background rounded when the round border property is set.
				Object microRoundRect = c.getClientProperty("classic.look.button.roundborder");
				// The rounded fill, with an arc of one eighth of the width, is used only when the
				// roundborder property is set and the button is enabled and selected.
				if((microRoundRect == null) || !model.isEnabled() || !b.isSelected())	{
					paintBackground(g, b);
				}  else {
					Dimension size = b.getSize();
					
					RoundRectangle2D.Float oval = new RoundRectangle2D.Float(0, 0, size.width, size.height, size.width / 8, size.width / 8);
			        ((Graphics2D)g).fill(oval);
				}
				
				
				/* Draw the Text */
				if (model.isEnabled()) {
					/*** paint the text normally */
					//for selected buttons, reverse the text color
					if (b.isSelected()) {
						//paint the button contents, filled colors
						if(b.isContentAreaFilled()){
							// For a selected button whose content area is filled, the background
							// is painted again in the foreground color before the icon and text.
							g.setColor(b.getForeground());
							paintBackground(g, b);
						}

						//paint the icon
						if (b.getIcon() != null) {
							paintToggleIcon(g, c, b);
						}
						// now set the text color to the background color to create a cut out effect
						g.setColor( b.getBackground() );
					} else {
						g.setColor(b.getForeground());
					} 
					// Text is drawn with its baseline at the top of textRect plus the font ascent,
					// with the mnemonic character underlined.
					MicroGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
							textRect.x, textRect.y + fm.getAscent());
				} else {
					/*** paint the text disabled ***/
					g.setColor(UIManager.getColor("ToggleButton.disabledText"));
					// Disabled text takes its color straight from the ToggleButton.disabledText
					// key rather than the disabledTextColor field.
					MicroGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
							textRect.x, textRect.y + fm.getAscent());
				}
				
				g2d.setComposite(oldComp);
			}
		} 

	    /**
	     * Chooses the pressed icon (falling back to the selected icon), or the selected icon, and
	     * otherwise b.getIcon(). It is only called when b.getIcon() is set, and it draws at
	     * iconRect2 as laid out by paint.
	     */
	    private void paintToggleIcon(Graphics g, JComponent c, AbstractButton b) {
			Icon icon = null;
			ButtonModel model = b.getModel();
			
			if (model.isPressed()) {
				icon = b.getPressedIcon();
				if (icon == null)
					icon = b.getSelectedIcon();
				
			} else if (model.isSelected()) {
				icon = b.getSelectedIcon();
			}
			if (icon == null)
				icon = b.getIcon();
			Insets i = c.getInsets();
			paintBounds.x = i.left;
			paintBounds.y = i.top;
			paintBounds.width = b.getWidth() - (i.right + paintBounds.x);
			paintBounds.height = b.getHeight() - (i.bottom + paintBounds.y);
			icon.paintIcon(b, g, iconRect2.x, iconRect2.y);
		}

	    protected int getTextShiftOffset() {
	    	return 0;
	    }
	}

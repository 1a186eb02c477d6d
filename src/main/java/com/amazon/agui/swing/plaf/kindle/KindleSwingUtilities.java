package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.ArrowheadIcon;
import com.amazon.agui.swing.KDialog;
import com.amazon.agui.swing.KindleColor;
import com.amazon.agui.swing.MenuDialogLookFeel;
import com.amazon.ebook.util.DisplayInfo;
import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.text.StringUtil;
import com.amazon.ebook.util.thread.ThreadPool;
import com.sun.java.swing.SwingUtilities2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import sun.awt.AppContext;

public class KindleSwingUtilities implements SwingConstants
{
	// used to make it consistent between our components
	public static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
	
	private static final Log LOG = Log.getLogger("KindleSwingUtilities");

	/**
	 * This is a special Boolean flag to buttons, radio buttons and other objects to indicate that
	 * the buttons hasXor and hasTwoRowLabels flags should be set to false
	 * *** This flag should really ONLY be used on objects that currently occupy the center portion of the bottom toolbar ***
	 */
	public static final String NO_BUTTON_XOR = "buttons.noxor"; 
	
	/** 
	 * special client property to set the maximum columns in a button text.  Default is 0 or no limit.
	 * If set to a positive integer, then the button width is calculated and all text is not displayed
	 */
	public static final String MAX_COLUMNS = "maxColumns";

	/**
	 * special client property to set the maximum rows in a button text used in conjunction with MAX_COLUMNS defined above.
	 */
	public static final String MAX_ROWS = "maxRows";

	/**
	 * Column width in pixel. if unspecified (not a positive integer), then char width 'm' is used as column size.
	 */
	public static final String COLUMN_WIDTH = "columnWidth";
	
	/**
	 * Letter whose width is used as the column width when COLUMN_WIDTH is not set.
	 */
	public static final char COLUMN_WIDTH_LETTER = 'm';

	/**
	 * special client property to allow a character or arabic number to be used to indicate a list.
	 * if not found, then no item number is used and said character / number is merged into display of MAX_COLUMNS, thus
	 * reducing the columns of text
	 */
	public static final String LIST_ITEM_SYMBOL = "listItemSymbol";

	/**
	 * Optional integer property used to set the number of spaces between the list symbol and item text.  If set
	 * to 0 or a negative number, no spaces will be used.   Will be ignored if used without the LIST_ITEM_SYMBOL
	 * property.
	 */
	public static final String LIST_SYMBOL_SPACING = "listItemSpacing";

	/**
	 * special client property asking a component to use the classic look and feel
	 * instead of the default application look and feel.
	 */
	public static final String CLASSIC_LOOK_AND_FEEL = "classic.look";
	
	/**
	 * Special client property to allow override on button which 
	 * uses small round border in classic LAF.
	 */
	public static final String CLASSIC_LOOK_AND_FEEL_BUTTON_ROUND_BORDER = "classic.look.button.roundborder";
	
	/**
	 * flag to indicate that a normal button should have a highlighted border
	 */
	public static final String HIGHLIGHT_NORMAL_BUTTON = "highlight.normal.button";

	/**
	 * Insets used to show a button's xor state as obtained from the UI resources.
	 * May be specified to reduce push and release flicker.  For best results, this insets value
	 * should be as small as possible but cover the area where whiteout is not covering the west, east, north or south
	 * of the button's label.  Good start would be 1,1,1,1 and then increase or change according to button label.
	 * Note that values are used for X and Y locations, then width and height reduced by right and bottom insets; for
	 * this reason, insets are ABSOLUTE vs relative to the border insets
	 */
	public static final String BUTTON_XOR_INSETS = "button.xor.insets";
	
	/**
	 * Border thickness in pixels that indicates how thick the separator line should be.   It defaults to 1 pixel.
	 * Owner may change thickness temporarily to draw thicker borders.
	 */
	public static final String SEPARATOR_THICKNESS = "separator.thickness";
	
	/* Flag used to indicate that a JRadioButton is meant to be simulate a JCheckBox.  Normally, base class JToggleButton
	* does not indicate a check box state.   This flag allows us to treat a JRadioButton like the check box.
	*/
	public static final String RADIO_BUTTON_CHECK_BOX  = "radiobutton.checkbox";

	/**
	 * Value to adjust font baseline to use to adjust a font's location to the bottom of highlight in pixels.  Used in the
	 * conjunction with a list's border so that text after default bounding height is adjusted after to account
	 * for character differences.  Default value is assumed to be 0 and is implied for text that already complies
	 * with the assisted baseline heights.
	 */
	public static final String FONT_BASELINE_ALIGNMENT = "font.baseline.alignment";

	/**
	 * Slider client property key to specify total number of boxes in a slider bar.
	 */
	public static final String SLIDER_TOTAL_BOXES = "slider.total.boxes";
	
	/**
	 * Slider Kindle Look2 option.
	 */
	public static final String SLIDER_KINDLE_LOOK2 = "slider.kindle.look2";
	
	/**
	 * Slider Kindle Look3 option.
	 */
	public static final String SLIDER_KINDLE_LOOK3 = "slider.kindle.look3";
	
	/**
	 * Slider Kindle Look4 option.
	 */
	public static final String SLIDER_KINDLE_LOOK4 = "slider.kindle.look4";
	
	/**
	 * Flag to indicate slider bar should use the Menu Dialog defined button height vs Slider-based defined height.
	 */
	public static final String SLIDER_USE_DEFAULT_CELL_LENGTH = "useDefaultCellLength";

	public static final String SCROLLBAR_KINDLE_LOOK1 = "scrollbar.kindle.look1";
	public static final String SCROLLBAR_CALCULATE_THUMBHEIGHT_PERCENTAGE = "scrollBarCalcThumbHtPercentage";
	public static final String BUTTON_NO_TOOLKIT_SYNC = "no.toolkit.sync";
	
	public static final String SEPARATOR_STYLE_KEY = "separator.style";
	// the top and bottom of a separator list are not drawn.
	public static final int ITEM_SEPARATOR_NONE = 0;
	// top and bottom separator lists are drawn.
	public static final int ITEM_SEPARATOR_TOP_AND_BOTTOM = 1;
	// area in between the entries is drawn, but not the top and bottom
	public static final int ITEM_SEPARATOR_IN_BETWEEN = 2;
	// top is not drawn.  by contrast, bottom on line list is still drawn
	public static final int ITEM_SEPARATOR_BETWEEN_AND_BOTTOM = 3;
	// an item separator is drawn at the top for all items.
	public static final int ITEM_SEPARATOR_TOP = 4;
	
	public static final String MENU_ITEM_ICON_STYLE = "menu.item.icon.style"; 

	/*
	 * Divisor used to scale a progress bar length.
	 */
	public static final int MAX_RELATIVE_LENGTH = 2000000;

	/*
	 * Smallest progress bar length, read from the component resources.
	 */
	public static final int MIN_RELATIVE_LENGTH;
	
	static {
		// Runs at class load, so a missing bundle, a missing key or a non-Integer value makes the
		// class fail to initialise.
		MIN_RELATIVE_LENGTH = (Integer) ResourceBundle.
		getBundle("com.amazon.agui.swing.resources.ComponentResources").
		getObject("ProgressBar.min.relativeLength");
	}

	/**
	 * AppContext key used to denote if pixel fonts should be used.
	 */
	public static final String PIXEL_FONT_APP_CONTEXT_KEY = "PixelFont";
	
	/**
	 * AppContext key used to denote that backwards compatible font faces should be used.
	 */
	public static final String COMPATIBLE_FONT_FACE_APP_CONTEXT_KEY = "CompatibleFontFace";
	
	/**
	 * The floating point number of pixels per point.
	 */
	public static final float PIXELS_PER_POINT = DisplayInfo.getDpi(true) / 72f;

	/** Indicates whether the label text should be underlined or not
	 * Meant to be used in conjunction with @link{com.amazon.agui.swing.plaf.classicKindle.KUnderlineable }
	 * Must be of type Boolean.  If missing or not of Boolean type, then the value is the same as a Boolean.FALSE
     * 
     * Note!!!   This only applies to the default button and radio button's that use KindleYesNoLAF.
     * We do not support toggle buttons at this time.
	 */
	public static final String IS_UNDERLINED_TEXT = "is.underlined.text";
	
	/**
	 * Optional integer specifying the height of the area to draw under labels when IS_UNDERLINED_TEXT is specified.
	 * Used by @link{com.amazon.agui.swing.plaf.classicKindle.KUnderlineable } interface.
	 * UNDERLINED_DESCENT_HEIGHT must be larger than UNDERLINE_THICKNESS.
	 * default is 3
	 */
	public static final String UNDERLINE_DESCENT_HEIGHT = "underlined.descent.height";
	
	/**
	 * Optional integer to indicate the underline thickness of the underline 
	 * Used by @link{com.amazon.agui.swing.plaf.classicKindle.KUnderlineable } interface.
	 * UNDERLINE_THICKNESS must be positive and must be smaller than UNDERLINED_DESCENT_HEIGHT.
	 * default is 1
	 */
	public static final String UNDERLINE_THICKNESS = "underline.thickness";

	/**
	 * The default kindle screen size.  This should be used any time a kindle width and/or height is used.
	 */
	public static final Dimension DEFAULT_KINDLE_SCREEN_SIZE = DisplayInfo.getScreenSize(true);
	/**
	 * The font family used in place of DIALOG_FAMILY when compatible font faces are requested.
	 */
	private static final String SANS_SERIF_FAMILY = "SansSerif";

	/**
	 * The font family which is replaced when compatible font faces are requested.
	 */
	private static final String DIALOG_FAMILY = "dialog";

	/** Special client property to allow textfields and buttons to set test id and value.
	 * These values are internally set on the underlying action.
	 */
	public final static String ACTION_TEST_ID = "lab126TestID";
	public final static String ACTION_TEST_VALUE = "lab126TestValue";

	/**
	 * Client Property for Components that shouldn't show action text in toolbar
	 * default is false meaning to show text in toolbar
	 */
	public static final String HIDE_ACTION_TEXT = "hideActionText";
	
	/** Special client property for components which could indicate if its text is been truncated */
	public final static String IS_TRUNCATED = "is_truncated";
	
	/** Special client property to disable component truncation logic */
	public final static String DISABLE_TRUNCATION = "disableTruncation";

	/**
	 * A value that is missing or not a Boolean means truncation stays enabled.
	 */
	private static boolean isTruncationDisabled(JComponent c) {
        Object ddt = c == null ? null : c.getClientProperty(DISABLE_TRUNCATION);
        if( ddt instanceof Boolean ) {
            return ((Boolean)ddt).booleanValue();
        }
        return false;
	}

	private static int getColumnWidth(JComponent c)
	{
		// A value that is missing, not an Integer or not positive yields 0, and callers then fall
		// back to the width of COLUMN_WIDTH_LETTER.
		Object oColWidth = c == null ? null : c.getClientProperty(COLUMN_WIDTH);
		if (oColWidth instanceof Integer)
		{
			int colWidth = ((Integer)oColWidth).intValue();
			if (colWidth > 0)
				return colWidth;
		}
		return 0;
	}
	
	public static Dimension getPreferredButtonSize(AbstractButton c, Rectangle[] textRects, int maxLineWidthInColumns, int maxLineCount, int iconTextGap)
	{
		// Buttons with child components are not measured here, and null is returned, so callers
		// must handle a null size.
		if (c.getComponentCount() > 0)
			return null;
		
	    Rectangle paintViewR = new Rectangle();
	    Rectangle paintIconR = new Rectangle();
	    Rectangle paintTextR = new Rectangle();
	    
		Icon altIcon = c.getIcon();

		String text = c.getText();

		Font font = c.getFont();
		FontMetrics fm = c.getToolkit().getFontMetrics(font);
		
		// Gives the layout an effectively unbounded view, so the size comes only from icon, text
		// and the column limit. Without a column limit this keeps the text on one line unless it
		// contains a newline.
		paintViewR.height = paintViewR.width = Short.MAX_VALUE;

		
	    layoutCompoundButtonLabel(c, fm, text, altIcon,
                      c.getVerticalAlignment(), c.getHorizontalAlignment()
                      , c.getVerticalTextPosition(), c.getHorizontalTextPosition(),
                      paintViewR, paintIconR, paintTextR, textRects, maxLineWidthInColumns, maxLineCount, text == null ? 0 : iconTextGap);
		
		// The preferred size is the icon and text union plus the border insets.
		Rectangle r = paintIconR.union(paintTextR);
		Insets insets = c.getInsets();
		r.width += insets.left + insets.right;
		r.height += insets.top + insets.bottom;
		return r.getSize();
	}

	/**
	 * The AbstractButton version of buttons with additional maxLineWidth and maxLineCount
	 */
	public static String[] layoutCompoundButtonLabel(AbstractButton c,
            FontMetrics fm,
            String text,
            Icon icon,
            int verticalAlignment,
            int horizontalAlignment,
            int verticalTextPosition,
            int horizontalTextPosition,
            Rectangle viewR,
            Rectangle iconR,
            Rectangle textR,
            Rectangle textRects[],
            int maxLineWidthInColumns,
            int maxLineCount,
            int iconTextGap
            )
	{
		// Orientation is not consulted here. LEADING always becomes LEFT and TRAILING always
		// becomes RIGHT, unlike in layoutCompoundLabel.
		int aha = horizontalAlignment;
		int hatp = horizontalTextPosition;
	
		// to expedite this function, we need pre-parse the left-to-right or right-to-left values
		switch(horizontalAlignment) {
			case LEADING:
				aha = LEFT;
				break;
					
			case TRAILING:
				aha = RIGHT;
				break;
		};
				
		switch(horizontalTextPosition) {
			case LEADING:
			    hatp = LEFT;
			    break;
		   
	        case TRAILING:
	            hatp = RIGHT;
	            break;
	        
		}
		
		// the column width defaults to the width of COLUMN_WIDTH_LETTER
		int columnWidth = getColumnWidth(c);
		if (columnWidth <= 0)
			columnWidth = fm.charWidth(COLUMN_WIDTH_LETTER);
		return layoutCompoundLabelImpl(fm, text, icon, verticalAlignment,
			aha, verticalTextPosition, hatp, viewR, iconR, textR,
			textRects, maxLineWidthInColumns * columnWidth, maxLineCount, iconTextGap);
	}

	/**
	 * Compute and return the location of the icons origin, the
	 * location of origin of the text baseline, and the wrapped
	 * lines of the compound labels string.  Locations are computed
	 * relative to the viewR rectangle.
	 * The JComponents orientation (LEADING/TRAILING) will also be taken
	 * into account and translated into LEFT/RIGHT values accordingly.
	 */
	public static String[] layoutCompoundLabel(JComponent c,
            FontMetrics fm,
            String text,
            Icon icon,
            int verticalAlignment,
            int horizontalAlignment,
            int verticalTextPosition,
            int horizontalTextPosition,
            Rectangle viewR,
            Rectangle iconR,
            Rectangle textR,
            Rectangle textRects[],
            int maxLineLength,
            int maxLineCount,
            int iconTextGap
            )
	{
		int aha = horizontalAlignment;
		int hatp = horizontalTextPosition;
	
		// In right-to-left components LEADING maps to RIGHT and TRAILING to LEFT. Values that are
		// already absolute pass through unchanged.
		if (c != null && !SwingUtilities2.isLeftToRight(c)) {
			// to expedite this function, we need pre-parse the left-to-right or right-to-left values
			switch(horizontalAlignment) {
				case LEADING:
					aha = RIGHT;
					break;
				case TRAILING:
					aha = LEFT;
					break;
			};
			switch(horizontalTextPosition) {
				case LEADING:
                    hatp = RIGHT;
                    break;
                case TRAILING:
                    hatp = LEFT;
                    break;
            }
		}
		else {
			// to expedite this function, we need pre-parse the left-to-right or right-to-left values
			switch(horizontalAlignment) {
				case LEADING:
					aha = LEFT;
					break;
				case TRAILING:
					aha = RIGHT;
					break;
			};
			
			switch(horizontalTextPosition) {
				case LEADING:
                    hatp = LEFT;
                    break;
                case TRAILING:
                    hatp = RIGHT;
                    break;
            }
		}
		
		// the column width defaults to the width of COLUMN_WIDTH_LETTER
		int columnWidth = getColumnWidth(c);
		if (columnWidth <= 0)
			columnWidth = fm.charWidth(COLUMN_WIDTH_LETTER);
		
	   return layoutCompoundLabelImpl(fm, text, icon, verticalAlignment,
                aha, verticalTextPosition, hatp, viewR, iconR, textR,
                textRects, maxLineLength * columnWidth, maxLineCount, iconTextGap, isTruncationDisabled(c));
    }

	public static String[] layoutCompoundLabelImpl(FontMetrics fm,
	            String text,
	            Icon icon,
	            int verticalAlignment,
	            int horizontalAlignment,
	            int verticalTextPosition,
	            int horizontalTextPosition,
	            Rectangle viewR,
	            Rectangle iconR,
	            Rectangle textR,
	            Rectangle textRects[],
	            int maxLineLength,
	            int maxLineCount,
	            int iconTextGap
	)
    {
	    // Truncation stays enabled for callers of this overload.
	    return layoutCompoundLabelImpl(fm, text, icon,
	        verticalAlignment, horizontalAlignment, verticalTextPosition,
	        horizontalTextPosition, viewR, iconR, textR, textRects, maxLineLength, maxLineCount, iconTextGap, false);
    }

	/**
	 * Build the label layout.
	 */
	public static String[] layoutCompoundLabelImpl(FontMetrics fm,
	            String text,
	            Icon icon,
	            int verticalAlignment,
	            int horizontalAlignment,
	            int verticalTextPosition,
	            int horizontalTextPosition,
	            Rectangle viewR,
	            Rectangle iconR,
	            Rectangle textR,
	            Rectangle textRects[],
	            int maxLineLength,
	            int maxLineCount,
	            int iconTextGap,
	            boolean disableTruncation
	)
    {
	    
        if (icon != null) {
            iconR.width = icon.getIconWidth();
            iconR.height = icon.getIconHeight();

        } else
	    {
	        iconR.height = iconR.width  = 0;
        }

		// An empty string is laid out exactly like null text.
		boolean textIsEmpty = (text == null || text.equals(""));
        // A gap is only inserted when both an icon and text are present.
        int gap = (!textIsEmpty && (icon != null)) ? iconTextGap : 0;

        String[] strs;
        if (!textIsEmpty)
	    {
	    	int textWidth;
	        // The available text width takes both the text and the icon
            // bounds into consideration.
            if (horizontalTextPosition == CENTER) {
                // The width starts as the larger of the view space and the line limit, then is
                // capped by a positive limit. For example, view 300 and limit 200 give 300, capped
                // to 200.
                textWidth = Math.max(viewR.width, maxLineLength);
            } else {
                textWidth = Math.max(viewR.width - iconR.width - gap, maxLineLength);
            }
            
            if (textWidth < 0)
            	textWidth = 0;
            	
            if (maxLineLength > 0)	
            {
            	if (maxLineLength < textWidth)
            		textWidth = maxLineLength;
            }
            else if (text.indexOf('\n') < 0)
            {
            	maxLineCount = 1;
            }
            
            // Height needed for all allowed lines, one font height each.
            int textHeight = fm.getHeight() * maxLineCount;
            if (verticalAlignment == CENTER)
            	Math.max(viewR.height, textHeight);
            else
            	Math.max(viewR.height - iconR.height - gap, textHeight);
            
            // we'll wrap the text instead of clipping it.
            // we will use this and set the textR against it
            if (disableTruncation) {
                // Asks the wrapper for one line more than allowed, then drops that surplus line.
                // The result never holds more than maxLineCount lines, and the kept lines never
                // sit at the wrapper's own line limit.
                List<String> others = StringUtil.wrapLines( fm, text, textWidth, maxLineCount + 1);
                if (others.size() > maxLineCount) {
                    others.remove(others.size() - 1);
                }
                strs = others.toArray(new String[0]);

                
            } else {
                strs = (String[])StringUtil.wrapLines( fm, text, textWidth, maxLineCount).toArray(new String[0]);
            }
            
            // textRects must hold a non-null rectangle for every wrapped line, so callers size it
            // to at least maxLineCount entries.
            for (int i = 0; i < strs.length; i++)
            {
            	Rectangle r = textRects[i];
	            r.width = fm.stringWidth(strs[i]);
	            r.height = fm.getHeight();
            }
        }
        else
        {
            // With no text, every line rectangle is zeroed so stale sizes from an earlier layout
            // are not painted.
            for (int i = 0; i < textRects.length; i++)
            {
                textRects[i].height = 0;
                textRects[i].width = 0;
            }
            strs = new String[0];
        }
		    
	        
	    // now must get the largest with from two others and set string width to this value
        int textWidthActual = 0;
        for (int i = 0; i < strs.length; i++)
        {
        	int w = textRects[i].width;
        	if (w > textWidthActual)
        		textWidthActual = w;
        }
                
	    textR.width = textWidthActual;
	    // note, height is now a sum of all rectangles for text.  therefore, height of the rectangle is top 0 vs start of designation
	    textR.y = 0;
	    textR.x = 0;
	    
	    textR.width = textWidthActual;
	    // Reads textRects[0] even when there is no text, so textRects must hold at least one
	    // rectangle. With empty text, strs.length is 0 and the height comes out 0.
	    textR.height = textRects[0].height * strs.length;

        if (verticalTextPosition == TOP) 
        {
            if (horizontalTextPosition != CENTER) {
                textR.y = 0;
            } else {
                // Text centred horizontally and placed on top sits wholly above the icon,
                // separated by gap, so y is negative relative to the icon.
                textR.y = -(textR.height + gap);
            }
        } 
        else if (verticalTextPosition == CENTER) 
        {
            // Aligns the vertical centre of the text block with the vertical centre of the icon.
            // Integer division may leave a one-pixel offset.
            textR.y = (iconR.height / 2) - (textR.height / 2);
        } 
        else {
            if (horizontalTextPosition != CENTER) {
                textR.y = iconR.height - textR.height;
            } else {
                // Text centred horizontally and placed at the bottom starts below the icon plus
                // gap.
                textR.y = (iconR.height + gap);
            }
        }

        if (horizontalTextPosition == LEFT) 
        {
            // Text to the left ends gap pixels before the icon, so its x is negative.
            textR.x = -(textR.width + gap);
        } 
        else if (horizontalTextPosition == CENTER)
	    {
            textR.x = (iconR.width / 2) - (textR.width / 2);
        } 
        else 
        {
            textR.x = iconR.width + gap;
        }
		
		// Text offsets above were computed with the icon at the origin, so iconR should arrive
		// with x and y at 0. The icon and text bounding box is then shifted as one unit into
		// viewR.
		int xBase = Math.min(iconR.x, textR.x);
		int xSize = Math.max(iconR.x + iconR.width, textR.x + textR.width) - xBase;

		int yBase = Math.min(iconR.y, textR.y);
		int ySize = Math.max(iconR.y + iconR.height, textR.y + textR.height) - yBase;
		
		int deltaYBase = 0;
		int deltaXBase = 0;
		
		if (verticalAlignment == TOP)
		{
			deltaYBase = viewR.y - yBase;
		}
		else if (verticalAlignment == CENTER)
		{
			// Centres the combined box in the view. For example, viewR.y 0 and height 100 with
			// yBase -20 and ySize 60 give 50 - (-20 + 30) = 40.
			deltaYBase = viewR.y + (viewR.height / 2) - (yBase + (ySize / 2));
		}
		else
		{
			deltaYBase = (viewR.y + viewR.height) - (yBase + ySize);
		}
		if (horizontalAlignment == LEFT)
		{
			deltaXBase = viewR.x - xBase;
		}
		else if (horizontalAlignment == RIGHT)
		{
			deltaXBase = (viewR.x + viewR.width) - (xBase + xSize);
		}
		else
		{
			deltaXBase = viewR.x + (viewR.width / 2) - (xBase + (xSize / 2));
		}

		// The same delta is added to text and icon so their relative placement from above is kept.
		textR.x += deltaXBase;
		textR.y += deltaYBase;

		iconR.x += deltaXBase;
        iconR.y += deltaYBase;
        
        // now iterate through remaining text rectangles to spread them accordingly
        for (int i = 0; i < strs.length; i++)
        {
        	// each line is aligned within the text bounds
        	if (horizontalAlignment == LEFT)
        		textRects[i].x = textR.x;
        	else if (horizontalAlignment == RIGHT)
        		textRects[i].x = textR.x + textR.width - textRects[i].width;
        	else
        		textRects[i].x = textR.x + (textR.width - textRects[i].width) / 2;

        	// Lines are stacked without spacing, each one font height below the previous line.
        	if (i == 0)
        		textRects[i].y = textR.y;
        	else
        		textRects[i].y = textRects[i - 1].y + textRects[i - 1].height;
        }
		return strs;
    }

	/**
	 * Creates a highlighted button for the action.  If a close action is given, the action is
	 * wrapped in a DialogButtonAction.
	 */
	public static AbstractButton createButton(Action primaryAction, Action closeAction, boolean runInThreadPool)
	{
		if (closeAction != null)
			primaryAction = new DialogButtonAction(primaryAction, closeAction, runInThreadPool);
		AbstractButton button = new JButton(primaryAction);
		button.putClientProperty(HIGHLIGHT_NORMAL_BUTTON, Boolean.TRUE);
		return button;
	}

	/**
	 * Creates a radio button which looks like a check box.  If a close action is given, the action is
	 * wrapped in a DialogButtonAction.
	 */
	public static AbstractButton createRadioButton(Action primaryAction, Action closeAction, boolean runInThreadPool)
	{
		if (closeAction != null)
			primaryAction = new DialogButtonAction(primaryAction, closeAction, runInThreadPool);
		AbstractButton button = new JRadioButton(primaryAction);
		button.setVerticalAlignment(CENTER);
		button.putClientProperty(CLASSIC_LOOK_AND_FEEL, Boolean.TRUE);
		button.putClientProperty(RADIO_BUTTON_CHECK_BOX, Boolean.TRUE);
		// Radio buttons created here never get the highlighted border that createButton sets.
		button.putClientProperty(HIGHLIGHT_NORMAL_BUTTON, Boolean.FALSE);
		return button;
	}

	/**
	 * Gives the button the menu dialog look: border, alignment, font and entry height from the
	 * component resources, and optionally a trailing arrow icon.
	 */
	public static AbstractButton configureButton(final AbstractButton button, boolean showArrowIcon)
	{
		ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
		if (showArrowIcon)
		{
			button.setIcon(new ArrowheadIcon(EAST));
			button.setHorizontalTextPosition(LEADING);
			button.putClientProperty(MENU_ITEM_ICON_STYLE, Boolean.TRUE);
		}
		final Insets insets;
		// Without a border the resource insets are used as they are. Otherwise the current insets
		// are kept but widened left and right to at least the resource values.
		if (button.getBorder() == null)
		{
			insets = (Insets) bundle.getObject("MenuDialog.button.insets");
		}
		else
		{
			// keep the current border insets, but widen left and right to at least the menu dialog insets
			insets = button.getBorder().getBorderInsets(button);
			Insets minInsets = (Insets) bundle.getObject("MenuDialog.button.insets");
			insets.left = Math.max(insets.left, minInsets.left);
			insets.right = Math.max(insets.right, minInsets.right);
		}
		// The painted frame uses the same insets as the empty border, so it exactly fills the
		// border area.
		button.setBorder(new EmptyBorder(insets)
		{
			public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
			{
				// a pressed or selected button gets a black frame in the border area
				if (button.getModel().isPressed() || button.getModel().isSelected())
				{
					Color oldColor = g.getColor();
					g.setColor(KindleColor.black);
					((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
					g.fillRect(x, y, insets.left, height);
					g.fillRect(x, y, width, insets.top);
					g.fillRect(x, y + height - insets.bottom, width, insets.bottom);
					g.fillRect(x + width - insets.right, y, insets.right, height);
					g.setColor(oldColor);
					// Flushes the drawing to the display right away.
					Toolkit.getDefaultToolkit().sync();
				}
			}
		});
		button.setHorizontalAlignment(((Integer) bundle.getObject("MenuDialog.button.horizontal.alignment")).intValue());
		button.setFont((Font) bundle.getObject("MenuDialog.menu_entry.font"));
		Dimension preferredSize = button.getPreferredSize();
		// The width stays at the computed preferred width, but the height is fixed from the
		// resources. Minimum and maximum are pinned to the same size so layouts cannot stretch the
		// entry.
		preferredSize.height = ((Integer) bundle.getObject("MenuDialog.menu_entry.height")).intValue();
		button.setPreferredSize(preferredSize);
		button.setMinimumSize(preferredSize);
		button.setMaximumSize(preferredSize);
		return button;
	}

	/**
	 * Determines whether the component lies inside a KDialog.
	 * @param menuDialogOnly If true, only dialogs with the menu dialog look count.
	 * @param component The component to check.
	 * @return True if a matching dialog is among the component's ancestors.
	 */
	public static boolean isInDialog(boolean menuDialogOnly, Component component)
	{
		// Walks every ancestor. A KDialog that does not qualify does not stop the search, so an
		// outer dialog can still match.
		for (Container parent = component.getParent(); parent != null; parent = parent.getParent())
		{
			if (parent instanceof KDialog)
			{
				if (!menuDialogOnly)
					return true;
				if (parent instanceof MenuDialogLookFeel)
					return true;
				KDialog dialog = (KDialog) parent;
				// A KDialog also counts when its content pane holds exactly one component and that
				// component has the menu dialog look.
				if (dialog.getContentPane().getComponentCount() == 1
					&& dialog.getContentPane().getComponent(0) instanceof MenuDialogLookFeel)
					return true;
			}
		}
		return false;
	}

	/**
	 * DialogButtonAction - class implements an action that should be used as a default action
	 * This action ensures that the "owning dialog" close action is called BEFORE the primary action 
	 * is called.   The primary action runs either in the thread pool or on the calling thread.
	 */
	public static class DialogButtonAction extends AbstractAction
	{
		private static final Log LOG = Log.getLogger("DialogButtonAction");
		
		private Action primaryAction;
		private Action closeAction;
		private boolean runInThreadPool;
		private boolean skipCloseAction;
		
		public DialogButtonAction(Action primaryAction, Action closeAction, boolean runInThreadPool)
		{
			this(primaryAction, closeAction, runInThreadPool, false);
		}

		/**
		 * @param skipCloseAction If true, the close action is not called when this action is performed.
		 */
		public DialogButtonAction(Action primaryAction, Action closeAction, boolean runInThreadPool, boolean skipCloseAction)
		{
			super();
			
			// A close action may be null, but a primary action may not.
			if (primaryAction == null)
				throw new IllegalArgumentException("The primary action cannot be null.");
			
			this.primaryAction = primaryAction;
			this.closeAction = closeAction;
			this.runInThreadPool = runInThreadPool;
			this.skipCloseAction = skipCloseAction;
			// The enabled state is copied from the primary action once, when constructed.
			if (!this.primaryAction.isEnabled())
				this.setEnabled(false);
		}
		
		public void actionPerformed(final ActionEvent theEvent)
		{
			// The close action runs first and always on the calling thread, even when the primary
			// action is sent to the thread pool.
			if (closeAction != null && !skipCloseAction)
				closeAction.actionPerformed(theEvent);
			if (runInThreadPool)
			{
				if (Log.isDebugEnabled())
				{
					LOG.debug("action in thread pool: " + primaryAction.getValue(NAME));
				}
				// The primary action runs later on a pool thread, so it may still be running after
				// this method returns. It receives the same event object.
				ThreadPool.getInstance().execute(new Runnable()
					{
						public void run()
						{
							primaryAction.actionPerformed(theEvent);
						}
					}
					, "primaryAction"); 
			}
			else 
			{
				if (Log.isDebugEnabled())
				{
					LOG.debug("action in event queue: " + primaryAction.getValue(NAME));
				}
				primaryAction.actionPerformed(theEvent);
			}	
		}
		
		/**
		 * Listeners go to the primary action, so a button bound to this wrapper follows changes to
		 * the primary action's properties.
		 */
		public void addPropertyChangeListener(PropertyChangeListener listener)
		{
			// listeners are registered on the primary action so they see its changes
			primaryAction.addPropertyChangeListener(listener);
		}

		public void removePropertyChangeListener(PropertyChangeListener listener)
		{
			primaryAction.removePropertyChangeListener(listener);
		}
		
		/**
		 * Name, icon and other values are read from the primary action, so the wrapper shows the
		 * same label.
		 */
		public Object getValue(String key)
		{
			return primaryAction.getValue(key);
		}

		/**
		 * Writes go through to the primary action and change it for every user of that action.
		 */
		public void putValue(String key, Object value)
		{
			primaryAction.putValue(key, value);
		}
		
		public Action getPrimaryAction()
		{
			return primaryAction;
		}
	}

	/**
	 * Scales barLength by absoluteLength / MAX_RELATIVE_LENGTH, never returning less than MIN_RELATIVE_LENGTH.
	 */
	public static int getProgessBarLength(int barLength, int absoluteLength)
	{
		
		// Scales in int arithmetic with truncation toward zero. For example, 500 * 1000000 /
		// 2000000 = 250, and the result is then raised to MIN_RELATIVE_LENGTH if smaller.
		return Math.max(MIN_RELATIVE_LENGTH, (barLength * absoluteLength) / MAX_RELATIVE_LENGTH);
		
	}

	public static int getMaxColumns(AbstractButton b)
	{
		// A value that is missing, not an Integer or not positive yields 0, which means no column
		// limit.
		Object oColumns = b.getClientProperty(MAX_COLUMNS);
		if (oColumns instanceof Integer)
		{
			int columns = ((Integer)oColumns).intValue();
			if (columns > 0)
				return columns;
		}
		return 0;
	}
	
	/**
	 * Return a grid bag constraints object initialized with the given values.
	 */
	public static GridBagConstraints createGridBagConstraints(int gridx,
													int gridy,
													int  gridwidth,
													int gridheight,
													double weightx, 
													double weighty,
													int anchor, 
													int fill,
													Insets insets, 
													int ipadx, 
													int ipady)
	{
		GridBagConstraints gb = new GridBagConstraints();
		gb.gridx = gridx;
		gb.gridy = gridy;
		gb.gridwidth = gridwidth;
		gb.gridheight = gridheight;
		gb.weightx = weightx;
		gb.weighty = weighty;
		gb.anchor = anchor;
		gb.fill = fill;
		gb.insets = insets;
		gb.ipadx = ipadx;
		gb.ipady = ipady;
		return gb;
	}
	
	/** This method considers the current font and switches it to a compatible font face and/or
	 * a pixel font when the AppContext asks for them.
	 * @param component The Component or subclass to consider...
	 * @return True if a compatible or pixel font is in use and false if not. */
	public static boolean considerUsingBackwardsCompatibleFonts(Component component)
	{
		Font font = component.getFont();
		// A PixelFont keeps its style and its pixel size in the SansSerif replacement.
		if (font instanceof PixelFont)
		{
			// Is the backwards compatible font face is being used?
			if (shouldUseCompatibleFontFace(font))
			{
				component.setFont(new PixelFont(SANS_SERIF_FAMILY,
					font.getStyle(), font.getSize()));
				return true;
			}
			else if (isUsingPixelFonts())
			{
				// This returns true even though the font is left unchanged, because a pixel font
				// is already in use.
				return true;
			}
		}
		else
		{
			boolean fontChanged = false;
			
			// The family is swapped before the pixel wrap, so when both apply the result is a
			// SansSerif PixelFont.
			if (shouldUseCompatibleFontFace(font))
			{
				font = new Font(SANS_SERIF_FAMILY, font.getStyle(), font.getSize());
				fontChanged = true;
			}
			
			if (isUsingPixelFonts())
			{
				font = new PixelFont(font);
				fontChanged = true;
			}
			
			if (fontChanged)
			{
				component.setFont(font);
				return true;
			}
		}
			
		return false;
	}

	/**
	 * Determines whether PixelFonts should be used instead of the regular Font class.
	 * @return True if PixelFonts should be used and false if not.
	 */
	public static boolean isUsingPixelFonts()
	{
		// Only the presence of the key matters. Any non-null value turns pixel fonts on.
		return (AppContext.getAppContext().get(PIXEL_FONT_APP_CONTEXT_KEY) != null);
	}
	
	/**
	 * Determines whether this font should have a compatible font face instead.
	 * There are certain font families that we don't have all of the glyphs defined for.  This
	 * allows us to switch it off to another family for those cases without having to modify our
	 * ComponentResources.
	 * @param font The font to consider.
	 * @return True if the font family should be changed to a different font family.
	 */
	public static boolean shouldUseCompatibleFontFace(Font font)
	{
		// The family name is matched case-insensitively against DIALOG_FAMILY, and only that
		// family is replaced.
		return ((AppContext.getAppContext().get(COMPATIBLE_FONT_FACE_APP_CONTEXT_KEY) != null) &&
			font.getName().equalsIgnoreCase(DIALOG_FAMILY));
	}
	
	/**
	 * Convenience method which converts the specifed point value to a pixel value which is ints.
	 * See {@link KindleResourceBundle#pixVal} for more details
	 * @param points The point value to convert.
	 * @return The pixel value which is an int.
	 */
	public static int pixelsFromPoints(float points)
	{
		// Points are converted to pixels by KindleResourceBundle.pixVal.
		return KindleResourceBundle.pixVal(points);
	}
	
	/**
	 * Converts the number of pixels into the number of points as defined by Kindle.
	 * @param pixels Number of pixels to convert.
	 * @return Number of points.
	 */
	public static float pointsFromPixels(int pixels)
	{
		// PIXELS_PER_POINT is dpi / 72. At 144 dpi, 10 pixels give 5 points.
		return (pixels / PIXELS_PER_POINT);
	}
	
	/**
	 * A convenience method to execute the passed in runnable on the EDT.<br><br>
	 * It takes into account if we are running on AWT event thread and we run it or 
	 * call invoke later on the event thread.
	 * @param r Runnable to execute in the EDT.
	 */
	public static void executeOnEDT(Runnable r)
	{
		try
    	{
			// On the event thread the runnable runs at once. Elsewhere it is queued and this
			// returns immediately. An exception from an inline run is logged, not thrown.
			if(!SwingUtilities.isEventDispatchThread())
			{
				SwingUtilities.invokeLater(r);
			}
			else
			{
				r.run();
			}
    	}
    	catch (Exception ile)
    	{
    		LOG.log(Log.ERROR, null, "", ile);
    	}
	}
}

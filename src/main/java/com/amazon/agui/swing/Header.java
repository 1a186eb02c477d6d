package com.amazon.agui.swing;

import com.amazon.ebook.util.text.StringUtil;
import com.amazon.ebook.util.text.format.MessageFormat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.JComponent;

/**
 * Single line of text and number.  This component will size itself to use the
 * screen width or less.  The owner of the component, such as a BoxLayout, will
 * have to set the desired width.
 *
 * The component is defensive against truncation.  It will not render passed its
 * visible bounds.
 */

public class Header
    extends JComponent
{
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    /**
     * Leading header text.
     */
    private String text;

    /**
     * Trailing number
     */
    private Integer number;

    /**
     * Text font.
     */
    private Font textFont;

    /**
     * Number font.
     */
    private Font numberFont;

    /**
     * Separator line color.
     */
    private Color separatorColor;

    /**
     * Marging around the component graphics.
     */
    private Insets margins;

    /**
     * Space between the header text and number (pixels).
     */
    private int gap;

    /**
     * Message format template to render the number.  It has a single parameter
     * representing the number value.
     */
    private MessageFormat numberFormat;

    /**
     * Header constructor.
     */
    public Header()
    {
        // Every key must exist with the right type; otherwise construction fails with a
        // MissingResourceException or ClassCastException.
        ResourceBundle resources = ResourceBundle.getBundle(RESOURCES);

	    textFont = (Font) resources.getObject("Header.text.font");
	    numberFont = (Font) resources.getObject("Header.number.font");
	    margins = (Insets) resources.getObject("Header.margins");
	    gap = ((Integer) resources.getObject("Header.gap")).intValue();

        setBackground((Color) resources.getObject("Header.background"));
        setForeground((Color) resources.getObject("Header.foreground"));
        separatorColor = (Color) resources.getObject("Header.separator.color");

	    numberFormat = new MessageFormat(resources.getString("Header.number.template"));

	    // Opaque, so paintComponent fills its own background before drawing.
	    setOpaque(true);
    }

    /**
     * Construct a header with text component only.
     *
     * @param text header leading text
     */
    public Header(String text)
    {
        this();
        this.text = text;
    }

    /**
     * Construct a header with both leading text and trailing number components.
	 * null may be used on one or both fields to obtain a reduced header display.
     *
     * @param text leading text or null
     * @param number trailing number or null
     */
    public Header(
		String text,
		Integer number)
    {
        this(text);
        this.number = number;
    }

    /**
     * Get the header text.
     *
     * @return text header leading text
     */
    public String getText()
    {
        return text;
    }

    /**
     * Set the header text.
     *
     * @param text header leading text
     */
    public void setText(String text)
    {
        this.text = text;
		// Layout and repaint are requested only while the header is visible.
		if (isVisible()) {
			revalidate();
			repaint();
		}
    }

    /**
     * Get the header number.
     *
     * @return trailing number
     */
    public Integer getNumber()
    {
        return number;
    }

    /**
     * Set the header number.
     *
     * @param number header trailing number
     */
    public void setNumber(Integer number)
    {
        this.number = number;
		if (isVisible()) {
			revalidate();
			repaint();
		}
    }

    /**
     * Get the text font.
     *
     * @return leading text font
     */
    public Font getTextFont()
    {
        return textFont;
    }

    /**
     * Set the text font.
     *
     * @param font leading text font
     */
    public void setTextFont(Font font)
    {
        // Null fonts are rejected because preferred size and painting use them without checking.
        if (font == null) {
            throw new NullPointerException("font");
        }
        this.textFont = font;

		if (isVisible()) {
			revalidate();
			repaint();
		}
    }

    /**
     * Get the numeral font.
     *
     * @return trailing number font
     */
    public Font getNumberFont()
    {
        return numberFont;
    }

    /**
     * Set the number font.
     *
     * @param font trailing number font
     */
    public void setNumberFont(Font font)
    {
        if (font == null) {
            throw new NullPointerException("font");
        }
        this.numberFont = font;

		if (isVisible()) {
			revalidate();
			repaint();
		}
    }

    /**
     * Get the margins.
     *
     * @return region in and around the text and numbers
     */
    public Insets getMargins()
    {
        // Returns a copy so callers cannot alter the stored margins.
        return new Insets(
			margins.top,
			margins.left,
			margins.bottom,
			margins.right);
    }

    /**
     * Set the margins.
     *
     * @param margins region in and around the text and numbers
     */
    public void setMargins(Insets margins)
    {
        if (margins == null) {
            throw new NullPointerException("margins");
        }
        // Stored as a copy so later changes to the argument have no effect.
        this.margins = new Insets(
			margins.top,
			margins.left,
			margins.bottom,
			margins.right);

		if (isVisible()) {
			revalidate();
			repaint();
		}
    }

    /**
     * Get the text to number gap.
     *
     * @return text to number gap (pixels)
     */
    public int getGap()
    {
        return gap;
    }

    /**
     * Set the text to number gap.
     *
     * @param gap text to number gap (pixels)
     */
    public void setGap(int gap)
    {
        // Zero is allowed; negative gaps are rejected.
        if (gap < 0) {
            throw new IllegalArgumentException("gap");
        }
        this.gap = gap;

		if (isVisible()) {
			revalidate();
			repaint();
		}
    }

    /**
     * Get the separator line color.  The separator is drawn along the bottom
     * border.
     *
     * @return separator line color
     */
    public Color getSeparatorColor()
    {
        return separatorColor;
    }

    /**
     * Set the separator line color.
     *
     * @param separatorColor separator line color
     */
    public void setSeparatorColor(Color separatorColor)
    {
        if (separatorColor == null) {
            throw new NullPointerException("color");
        }
        this.separatorColor = separatorColor;

		if (isVisible()) {
			revalidate();
			repaint();
		}
    }

    /**
     * Get the preferred size.  The components preferred size may take up to the
     * full width of the screen.  Owners of instances of this component are
     * responsible for controlling the desired width.
     *
     * @return preferred size
     */
    public Dimension getPreferredSize()
    {
        // Height is insets, one separator row, margins and the taller of the two lines. Width is
        // text, gap and number, capped at the screen width. Example: no insets, margins 4 on each
        // side, text 100 by 20, gap 8, number 30 by 16 gives 146 by 29.
        Dimension size = new Dimension();

        Insets insets = getInsets();
        if (insets != null) {
            size.width += insets.left + insets.right;
            size.height += insets.top + insets.bottom;
        }

        // separator line adds to height
        size.height++;

        // add margins
        size.width += margins.left + margins.right;
        size.height += margins.top + margins.bottom;

        // Measured with toolkit font metrics since no Graphics is at hand here.
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        int textWidth = 0;
        int textHeight = 0;
        if (text != null && text.length() > 0) {
            FontMetrics textFontMetrics = toolkit.getFontMetrics(textFont);

            textWidth = textFontMetrics.stringWidth(text);
            textHeight = textFontMetrics.getHeight();
        }

        int numberHeight = 0;
        if (number != null) {
            FontMetrics numberFontMetrics = toolkit.getFontMetrics(numberFont);

            // The gap counts only when both text and number are present.
            if (text != null && text.length() > 0) {
                textWidth += gap;
            }

            String string = numberFormat.format(new Object[] { number });

            textWidth += numberFontMetrics.stringWidth(string);
            numberHeight = numberFontMetrics.getHeight();
        }

        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

        size.height += Math.max(textHeight, numberHeight);

        size.width += textWidth;
        // Beyond the screen width, layoutText truncates to the width actually assigned.
        if (size.width > screenWidth) {
            size.width = screenWidth;
        }

        return size;
    }

    /**
     * Paint the text, number and separator.
     *
     * @param graphics graphics context
     */
    protected void paintComponent(Graphics graphics)
    {
        // Layout works on these copies, so truncation never changes the text or number fields and
        // each paint starts from the full strings.
        BoundedText boundedText = new BoundedText();
        boundedText.text = text;

        BoundedText boundedNumber = new BoundedText();
        if (number != null) {
            boundedNumber.text = numberFormat.format(new Object[] { number });
        }

        // bounder for border line
        Bounds separatorBounds = new Bounds();

        // layout text
        layoutText(graphics, this, boundedText, boundedNumber, separatorBounds);

        // paint background
		if (isOpaque()) {
			Dimension size = getSize();

			graphics.setColor(getBackground());
			graphics.fillRect(0, 0, size.width, size.height);
		}

        // paint text
        if (boundedText.text != null && boundedText.text.length() > 0) {
            // render text
            graphics.setFont(textFont);

            FontMetrics textFontMetrics = graphics.getFontMetrics();

            graphics.setColor(getForeground());
            graphics.drawString(
				boundedText.text,
				boundedText.x,
				boundedText.y + textFontMetrics.getAscent());
        }

        // paint number
        if (boundedNumber.text != null && boundedNumber.text.length() > 0) {
            // render number
            graphics.setFont(numberFont);

            FontMetrics numberFontMetrics = graphics.getFontMetrics();

            graphics.setColor(getForeground());
            graphics.drawString(
				boundedNumber.text,
				boundedNumber.x,
				boundedNumber.y + numberFontMetrics.getAscent());
        }

        // paint separator
        graphics.setColor(separatorColor);
        // Inclusive end point, so the line covers exactly the bounds width.
        graphics.drawLine(
			separatorBounds.x,
			separatorBounds.y,
			separatorBounds.x + separatorBounds.width - 1,
			separatorBounds.y);
    }

    /**
     * Layout the text text and number (if present).  This method will compress the
     * size of the text to fit within the bounds of the component. Note, this
     * component must have it's width set.  A owning laytout, for example a
     * BoxLayout, is responsible for setting the width of this component.
     *
     * @param graphics graphics context
     * @param component header component
     * @param textText text text
     * @param numberText number text
     * @param separatorBounds returned separator line bounds
     */
    private void layoutText(
		Graphics graphics,
		JComponent component,
		BoundedText textText,
		BoundedText numberText,
		Bounds separatorBounds)
    {
        // Only called with this header, so the cast holds.
        Header header = (Header) component;

	    // container bounds
        Bounds bounds = new Bounds();
	    bounds.width = component.getWidth();
        bounds.height = component.getHeight();

	    // remove border insets, if any
        Insets insets = component.getInsets();
        if (insets != null) {
            bounds.x += insets.left;
            bounds.y += insets.top;
            bounds.height -= insets.top + insets.bottom;
            bounds.width -= insets.left + insets.right;
        }

        // set separator line bounds
        separatorBounds.x = bounds.x;
        // The separator takes the bottom pixel row inside the insets. It is removed from the
        // bounds before the margins, so the bottom margin sits above it.
        separatorBounds.y = bounds.y + bounds.height - 1;
        separatorBounds.width = bounds.width;

        // doesn't count separator line as part of bounds
        bounds.height--;

	    // remove margins
	    Insets margins = header.getMargins();
	    bounds.x += margins.left;
	    bounds.y += margins.top;
	    bounds.height -= margins.top + margins.bottom;
	    bounds.width -= margins.left + margins.right;

        // layout without truncation
        component.putClientProperty("is_truncated", null);
        int textAscent = 0;
        int textWidth = 0;

	    FontMetrics textFontMetrics =
            graphics.getFontMetrics(header.getTextFont());

        if (textText.text != null && textText.text.length() > 0) {
            // layout header
            textText.x = bounds.x;
            textText.y = bounds.y;
            textText.width = bounds.width;
            // Width is provisional; the branches below replace it with the measured or truncated
            // width.
            textText.height = textFontMetrics.getHeight();

            textAscent = textFontMetrics.getAscent();

            textWidth = textFontMetrics.stringWidth(textText.text);
        }

        int availableWidth = bounds.width;

	    // layout number
	    if (numberText.text == null || numberText.text.length() == 0) {
            if (textText.text != null && textText.text.length() > 0) {
                // text only
                if (textWidth > availableWidth) {
                    // truncate header
                    textText.text = StringUtil.truncateToWidth(
                        textFontMetrics, textText.text, availableWidth);

                    // Marks the header as truncated for readers of the client property; each
                    // layout clears it first.
                    component.putClientProperty("is_truncated", Boolean.TRUE);

                    textText.width = availableWidth;
                } else {
                    // text only layout
                    textText.width = textWidth;
                }
            }
	    } else if (textText.text == null || textText.text.length() == 0) {
            // number only
            FontMetrics numberFontMetrics =
                graphics.getFontMetrics(header.getNumberFont());

            numberText.height = numberFontMetrics.getHeight();

            int numberWidth = numberFontMetrics.stringWidth(numberText.text);

            if (numberWidth > availableWidth) {
                // truncate number
                numberText.text = StringUtil.truncateToWidth(
                    numberFontMetrics, numberText.text, availableWidth);

                component.putClientProperty("is_truncated", Boolean.TRUE);

                // Remeasure the truncated string instead of assuming it fills availableWidth.
                numberWidth = numberFontMetrics.stringWidth(numberText.text);
            }

            numberText.x = bounds.x;
            numberText.y = bounds.y;
            numberText.width = numberWidth;
        } else {
            // number and text
            FontMetrics numberFontMetrics =
                graphics.getFontMetrics(header.getNumberFont());

            numberText.height = numberFontMetrics.getHeight();

            int numberWidth = numberFontMetrics.stringWidth(numberText.text);

            int numberAscent = numberFontMetrics.getAscent();

            // text and number
            int gap = header.getGap();

            // Text and number share the width left after the gap. Example: available 200, gap 8,
            // text 150 and number 60 need 218, so both are fitted into 192 and their new widths
            // read back.
            if (textWidth + gap + numberWidth > availableWidth) {
                // compute delta
                StringUtil.AttributedText attributedText =
                    new StringUtil.AttributedText(
                        textText.text,
                        graphics.getFontMetrics(header.getTextFont()));

                StringUtil.AttributedText attributedNumber =
                    new StringUtil.AttributedText(
                        numberText.text,
                        graphics.getFontMetrics(header.getNumberFont()));

                StringUtil.fitToWidth(attributedText, attributedNumber, availableWidth - gap);

                // compressed header text and number
                component.putClientProperty("is_truncated", Boolean.TRUE);

                textText.text = attributedText.text;
                textWidth = attributedText.width;

                numberText.text = attributedNumber.text;
                numberWidth = attributedNumber.width;
            }

            textText.width = textWidth;

            numberText.width = numberWidth;
            numberText.x = bounds.x;
            // The number follows the text directly after the gap, so the pair is left-aligned
            // rather than the number pushed to the right edge.
            numberText.x += textWidth + gap;

            // Aligns the two baselines: the taller line stays at the top and the other moves down
            // by the ascent difference. Example: text ascent 16, number ascent 12 puts the number
            // 4 pixels lower.
            if (textText.height >= numberText.height) {
                // base numbers bounds of text
                numberText.y = textText.y + textAscent - numberAscent;
            } else {
                // base text bounds on number
                numberText.y = bounds.y;
                textText.y = numberText.y + numberAscent - textAscent;
            }
        }
    }

    /**
     * Bounds base class.
     */
    protected static class Bounds
    {
        /**
         * Plain mutable fields starting at 0; layoutText fills them in place.
         */
        public int x;
        public int y;
        public int width;
        public int height;
    }

    /**
     * Bounds with text.
     */
    protected static class BoundedText
        extends Bounds
    {
        public String text;
    }
}

/*
 * Lays out a spinner horizontally, with the previous button at the left, the editor in the middle
 * and the next button at the right. The default locale's text direction is read once, when the UI
 * is made, and decides which outer button increments and which decrements. The inner layout sizes
 * the work area from the three sizes it is given, then places each part at absolute coordinates,
 * centered vertically.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.ebook.util.text.LanguageTag;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;

/**
 * Spinner UI that displays a next and previous arrow button
 * on the right and left sides of the editor, respectively.
 *
 */
public class KindleHorizontalSpinnerUI extends KindleSpinnerUI {

    private boolean leftToRight = true;

    public static ComponentUI createUI(JComponent component) {
        return new KindleHorizontalSpinnerUI();
    }

    public KindleHorizontalSpinnerUI() {
        // Read only here, so a later change of the default locale does not reach a UI that already
        // exists.
        leftToRight = LanguageTag.getTextDirection(LanguageTag.forLocale(Locale.getDefault())) == LanguageTag.TextDirection.LEFT_TO_RIGHT;
    }

	/**
	 * In a right-to-left locale the handlers swap, so the left-hand button increments and stepping
	 * follows reading order.
	 */
	protected Component createPreviousButton() {
		return createArrowButton(SwingConstants.EAST,
				 leftToRight ? decrementButtonHandler : incrementButtonHandler);
	}
	
	protected Component createNextButton() {
		return createArrowButton(SwingConstants.WEST,
				 leftToRight ? incrementButtonHandler : decrementButtonHandler);
	}

	protected LayoutManager createLayout() {
		return new HorizontalSpinnerLayout();
	}
    
	private class HorizontalSpinnerLayout extends SpinnerLayout {

		/**
		 * Computes the dimension of the JSpinner's work area (with insets removed).
		 * This is the union of the nextButton, previousButton, and editor dimension.
		 */
		protected Dimension computeSpinnerDimension(Dimension editorSize, Dimension nextSize, Dimension previousSize) {
			Dimension spinnerSize = new Dimension(editorSize.width, editorSize.height);
			// Widths add and the height takes the largest; an editor of 100x30 with buttons of
			// 20x40 and 20x30 gives 140x40.
			spinnerSize.width += nextSize.width + previousSize.width;
			spinnerSize.height = Math.max(spinnerSize.height, Math.max(nextSize.height,
																	   previousSize.height));
            return spinnerSize;
        }	

		// Add components left to right (using absolute coordinates)
		protected void setComponentBounds(Dimension editorSize, Dimension nextSize, Dimension previousSize, Insets insets, Insets gapInsets) 
		{
			int editorX, editorY, nextX, nextY, previousX, previousY;
			nextY = previousY = editorY = insets.top;
			final int maxHeight = Math.max(Math.max(previousSize.height, nextSize.height), editorSize.height);
			if (previousSize.height < maxHeight) {
				// Integer halving rounds down, so in a 40-high row a 30-high button starts 5 below
				// insets.top and a 31-high one starts 4 below.
				previousY += (maxHeight - previousSize.height) / 2;
			}
			if (nextSize.height < maxHeight) {
				nextY += (maxHeight - nextSize.height) / 2;
			}
			if (editorSize.height < maxHeight) {
				editorY += (maxHeight - editorSize.height) / 2;
			}
			previousX = insets.left;
			setBounds(previousButton, previousX, previousY, previousSize.width, previousSize.height);
			// The gap after the previous button comes from gapInsets.right, and the gap after the
			// editor from gapInsets.left.
			editorX = previousX + (previousSize.width + gapInsets.right);
			setBounds(editor, editorX, editorY, editorSize.width, editorSize.height);
			nextX = editorX + (editorSize.width + gapInsets.left);
			setBounds(nextButton, nextX, nextY, nextSize.width, nextSize.height);		    
		}

    }

}

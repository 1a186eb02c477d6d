/*
 * Shows a dialog whose border, a RoundBorderWithCaret built from component resources, has rounded
 * corners and a caret, and asks the frame factory for a caret frame. paint draws the children and
 * then the border over the whole dialog. The needsCaretUpdate flag links the caret setters to
 * paint: a setter moves the caret on the border and sets the flag, and the next paint clears it
 * and shapes the native window to the border's radius and caret.
 */
package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.RoundBorderWithCaret;
import com.amazon.kindle.agui.util.NativeWindowSurface;
import com.amazon.kindle.util.windowsystem.NativeWindowSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ResourceBundle;

import javax.swing.border.Border;

/**
 * A dialog with a rounded border that carries a caret.
 */
public class CaretDialog extends KDialog
{
	
	private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

	/**
	 * Starts true so the first paint shapes the window.
	 */
	private boolean needsCaretUpdate = true;
	
	
	public CaretDialog(String inTitle)
	{
		this(inTitle, true);
	}

	/**
	 * Creates an instance with the given title and modality
	 */
	public CaretDialog(String inTitle, boolean inModal)
	{
		super(inTitle, inModal);
		
		initUI();
	}
	
	private void initUI()
	{
		
		this.setAutoBordersEnabled(false);
		
		ResourceBundle bundle =  ResourceBundle.getBundle(RESOURCES);

		Integer roundPixels = (Integer) bundle.getObject("CaretDialog.border.radius");
		Integer caretThickness = (Integer) bundle.getObject("CaretDialog.border.thickness");
		Color topColor = (Color) bundle.getObject("CaretDialog.border.topcolor");
		Color bottomColor = (Color) bundle.getObject("CaretDialog.border.bottomcolor");
		// The same resource radius is passed for both corner arguments; a resource of the wrong
		// type fails here with ClassCastException.
		setBorder(new RoundBorderWithCaret(roundPixels, roundPixels, caretThickness, topColor, bottomColor, 1, -1));
	}
	
	@Override
	protected KindleFrameFactory.WindowParameters createFrameParameters()
	{
		KindleFrameFactory.WindowParameters params = super.createFrameParameters();
		params.setHasCaret(true);
		return params;
	}


	@Override
	public void paint(Graphics graphics)
	{
		// Only the children are painted through the superclass; the border is then drawn on top
		// from the origin at the dialog's full size.
		super.paintComponents(graphics);
		Border myBorder = this.getBorder();
		if (myBorder != null)
		{
			Dimension dim = this.getSize();
			myBorder.paintBorder(this, graphics, 0, 0, dim.width, dim.height);
		}
		
		if (needsCaretUpdate)
		{
			// The flag is cleared before shaping, so a paint while the dialog is hidden uses up
			// the request and shaping waits for the next caret setter.
			needsCaretUpdate = false;
			applyRoundedCorners();
		}
	}

	/**
	 * Shapes the native window to the border's rounded corners and caret.
	 */
	private void applyRoundedCorners()
	{
		if (!isVisible())
		{
		    return;
		}
		
		Border theBorder = this.getBorder();
		if (theBorder instanceof RoundBorderWithCaret)
		{
		    RoundBorderWithCaret theRoundBorder = (RoundBorderWithCaret)theBorder;
		    NativeWindowSurface theNativeWindowSurface = new NativeWindowSurface(this.getFrame());
		    NativeWindowSystem theWindowSystem = NativeWindowSystem.getInstance();
		    int theDisplayHandle = theWindowSystem.openDisplay();
			// The display handle is closed in finally, so it is released even when rounding the
			// corners throws.
			try
			{
				// Caret width, height, position and horizontal position all come from the border,
				// so the window shape follows the last caret setter.
				theWindowSystem.roundWindowCorners(theDisplayHandle, theNativeWindowSurface.getWindowNativePeer(), theRoundBorder.getRadiusY(), theRoundBorder.getCaretWidth(), theRoundBorder.getCaretHeight(), theRoundBorder.getcaretPosition(), theRoundBorder.getCurrCaretHorizontalPosition());
			}
			finally
			{
				theWindowSystem.closeDisplay(theDisplayHandle);
			}
		}
	}

	/**
	 * Used to place the caret further right or left
	 * @param inHorizontalOffset
	 */
	public void setCaretPosition(int inHorizontalOffset)
	{
		Border theBorder = this.getBorder();
		if (theBorder instanceof RoundBorderWithCaret)
		{
			RoundBorderWithCaret theRoundBorder = (RoundBorderWithCaret)theBorder;
			theRoundBorder.setTrianglePosition(inHorizontalOffset);
			needsCaretUpdate = true;
			// Unlike setCaretHorizontalOffset, this also revalidates the layout before repainting.
			this.invalidate();
			this.validate();
			this.repaint();
		}
	}
	
	/**
	 * Used to place the caret left and right
	 * @param inHorizontalOffset
	 */
	public void setCaretHorizontalOffset(int inHorizontalOffset)
	{
		Border theBorder = this.getBorder();
		if (theBorder instanceof RoundBorderWithCaret)
		{
			RoundBorderWithCaret theRoundBorder = (RoundBorderWithCaret)theBorder;
			theRoundBorder.setCaretHorizontalPosition(inHorizontalOffset);
			needsCaretUpdate = true;
			// Both caret setters do nothing when the border is not a RoundBorderWithCaret.
			this.repaint();
		}
	}
	
	public int getCaretHeight()
	{
		int returnHeight = 0;
		Border theBorder = this.getBorder();
		if (theBorder instanceof RoundBorderWithCaret)
		{
			returnHeight = ((RoundBorderWithCaret) theBorder).getCaretHeight();
		}
		// Returns 0 when the border carries no caret.
		return returnHeight;
	}
	
	private final String KEY_WINDOWID = new String("CaretDialog");
	
	@Override
	public String getWindowId() {
		return KEY_WINDOWID;
	}
}

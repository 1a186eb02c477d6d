package com.amazon.agui.swing;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

/**
 * Alpha is kept on every pixel; only the color channels are forced to black or white.
 */
public class BlackWhiteFilter extends RGBImageFilter {
	private int mThreshold;

	/**
	 * @param inThreshold
	 *            Should be between 0-255.
	 */
	public BlackWhiteFilter(int inThreshold) {
		// Threshold only needs 8 bits.
		mThreshold = inThreshold & 0xFF;
	}

	/**
	 * Converts all but near white pixels to black.
	 * 
	 * @param inThreshold
	 *            Should be between 0-255.
	 */
	public static Image createBlackWhiteImage(Image inImage, int inThreshold) {
		ImageFilter theFilter = new BlackWhiteFilter(inThreshold);
		ImageProducer theProducer = new FilteredImageSource(inImage.getSource(), theFilter);
		return Toolkit.getDefaultToolkit().createImage(theProducer);
	}

	/**
	 * A pixel turns white only when all three color channels reach the threshold. With threshold
	 * 200, 0xFFC8C8C8 turns white and 0xFFC8C8C7 turns black.
	 */
	public int filterRGB(int inX, int inY, int inRgb) {
		// Check if they are all at or above threshold.
		if (((inRgb & 0xFF) >= mThreshold) && (((inRgb >> 8) & 0xFF) >= mThreshold)
				&& (((inRgb >> 16) & 0xFF) >= mThreshold)) {
			return inRgb | 0xFFFFFF;
		}
		return inRgb & 0xFF000000;
	}
}

package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.sun.java.swing.plaf.micro.MicroBorders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;
import javax.swing.border.CompoundBorder;

/**
 * This class implements a rounded border that draws itself with a shadow.
 */
public class ShadowedBorder extends AbstractBorder {
    private Color borderColor = KindleColor.black;
    private int thickness;
    private int bottomThickness;
    private int cornerDiameter;
    private Insets borderInsets = new Insets(0, 0, 0, 0);

    /**
     * Create the shadowed border.
     */
    public ShadowedBorder() {
        // Defaults are 0.681 pt thickness and 6.8 pt corner diameter, converted to pixels.
        this(KindleSwingUtilities.pixelsFromPoints(0.681f),
             KindleSwingUtilities.pixelsFromPoints(6.8f));
    }

    /**
     * Create the shadowed border specifying the thickness and diameter.
     * @param thickness The thickness of the border.
     * @param diameter The diameter of the round corner.
     */
    public ShadowedBorder(int thickness, int diameter) {
	setThickness(thickness);
	setDiameter(diameter);
    }
	
    /**
     * Create the shadowed border specifying the thickness and diameter.
     * @param thickness The thickness of the border in points.
     * @param diameter The diameter of the round corner in points.
     */
    public ShadowedBorder(float thickness, float diameter) {
	this(KindleSwingUtilities.pixelsFromPoints(thickness),
	     KindleSwingUtilities.pixelsFromPoints(diameter));
    }

    /**
     * Get a preset in order to be consistent between applications.
     */
    public static CompoundBorder createPresetBorder() {
	return new CompoundBorder(new ShadowedBorder(), new MicroBorders.MarginBorder());
    }
    
    /**
     * Paint the border encircling the component.
     */
    public void paintBorder(Component component, Graphics g, int x, int y,
			    int width, int height) {
        // Set the clip so we don't paint over our friends
        Graphics2D g2d = (Graphics2D)g;
        Shape clip = g.getClip();
        // The outline is built from x, y, width and height, then limited to the clip.
        Area outlineArea = createOutlineArea(new Rectangle(x, y, width, height));
        outlineArea.intersect(new Area(clip));
        // Nothing is painted when the clip lies wholly inside the inner rounded area.
        if (outlineArea.isEmpty())
            // The entire border is outside of the clip
            return;
        g2d.setClip(outlineArea);
        
	// Make the border
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                             RenderingHints.VALUE_ANTIALIAS_OFF);
	g2d.setColor(borderColor);
	// Fills the outer shape in the rim color, then the inner shape in the component background.
	// This leaves a rim whose thicker bottom edge reads as a shadow.
	g.fillRoundRect(x, y, width, height, cornerDiameter, cornerDiameter);
	g2d.setColor(component.getBackground());
	g.fillRoundRect(x + thickness, y + thickness,
			width - thickness * 2,
			height - (thickness + bottomThickness),
			getInternalDiameter(), getInternalDiameter());

        // Restores the caller's clip so later painting is not limited to the outline.
        g.setClip(clip);
    }

    /**
     * Create the outline area that defines our border.  We do this by
     * taking the bounds area and cutting out the inside rounded area.
     * @param bounds The bounds.
     * @return An area in which the border can be painted.
     */
    private Area createOutlineArea(Rectangle bounds) {
        Area outlineArea = new Area(bounds);
        // For example, bounds 100x50 with thickness 2 and bottom 6 cut out a 96x42 rounded area at
        // (2,2).
        outlineArea.subtract(new Area(new RoundRectangle2D.Float(
            bounds.x + thickness, bounds.y + thickness,
            bounds.width - thickness*2,
            bounds.height - thickness - bottomThickness,
            getInternalDiameter(),
            getInternalDiameter())));
        return outlineArea;
    }
	
    /**
     * Get the inside diameter.
     * @return The inside diameter.
     */
    public int getInternalDiameter() {
	// Corner diameter minus both rims, never below 0. For example, 10 and 2 give 6.
	return Math.max(0, cornerDiameter - thickness * 2);
    }

    public Insets getBorderInsets(Component c) {
        // Returns the border's own Insets object, so a caller changing it changes this border.
        return borderInsets;
    }	
    
    /**
     * Copies into the caller's object rather than sharing borderInsets.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.top = borderInsets.top;
        insets.left = borderInsets.left;
        insets.bottom = borderInsets.bottom;
        insets.right = borderInsets.right;
        return insets;
    }

    public boolean isBorderOpaque() {
        return true;
    }

    /**
     * Set the thickness of the border.
     * @param thickness The thickness of the border in pixels.
     */
    public void setThickness(int thickness) {
        // At least 1 pixel. The bottom is 4 when the thickness is 1 and otherwise three times it,
        // so 2 gives 6.
        this.thickness = Math.max(1, thickness);
        if (this.thickness == 1)
            this.bottomThickness = 4;
        else
            this.bottomThickness = this.thickness*3;
        borderInsets.top = this.thickness;
        borderInsets.right = this.thickness;
        borderInsets.left = this.thickness;
        borderInsets.bottom = bottomThickness;
    }

    /**
     * Set the thickness of the border.
     * @param thickness The thickness of the border in points.
     */
    public void setThickness(float thickness) {
	setThickness(KindleSwingUtilities.pixelsFromPoints(thickness));
    }
    
    /**
     * Set the diameter of the round corners.
     * @param diameter The corner diameter in pixels.
     */
    public void setDiameter(int diameter) {
	// Negative diameters become 0.
	cornerDiameter = Math.max(diameter, 0);
    }

    /**
     * Set the diameter of the round corners.
     * @param diameter The corner diameter in points.
     */
    public void setDiameter(float diameter) {
	setDiameter(KindleSwingUtilities.pixelsFromPoints(diameter));
    }

    /**
     * Set the border color.
     * @param borderColor The border's rim color.
     */
    public void setBorderColor(Color borderColor) {
	if (borderColor == null)
            throw new IllegalArgumentException("The border color cannot be set to null");
	this.borderColor = borderColor;
    }

    /**
     * Get the thickness of the border.
     * @return The thickness of the border.
     */
    public int getThickness() {
	return thickness;
    }

    /**
     * Get the diameter of the round corners.
     * @return The diameter of the round corners.
     */
    public int getDiameter() {
	return cornerDiameter;
    }
}

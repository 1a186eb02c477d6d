/*
 * Draws a horizontal row of outlined stars, one per unit of the range model's maximum, and fills
 * each star whose 1-based number is at most the current value. Stars are squares sized to the
 * inner height and the row is centered horizontally; paint, handleClick and getWidgetInfo each
 * repeat this layout math, so a change to one must be made in all three. Clicks write the value
 * into the shared range model, whose listeners are reached through the change-listener methods.
 */
package com.amazon.agui.swing;

import com.amazon.kindle.agui.util.MultipleWidgetData;
import com.amazon.kindle.agui.util.UITestabilityUtils;
import com.amazon.kindle.agui.util.UIWidgetData;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

public class StarRatingWidget extends JComponent implements MultipleWidgetData {
	
	private final static String NAME = "StarRatingWidget";
	
	// The points for each star are defined as a 100x100 "box" in the coordinate system.
	// The star is scaled to the size of the rendering area
	static final int STAR_POINTS[][] = { {10,40},{40,40},{50,10},
											 {60,40},{90,40},{65,60}, 
											 {75,90},{50,70},{25,90},
											 {35,60} };
	/**
	 * Divisor that scales the 0..100 template points to the star size; with a 40 pixel star, point
	 * {50,10} lands at offset 20,4 after integer division.
	 */
	static final int STAR_SCALE = 100;

	private final static int MIN_VALUE = 0;
	
	/**
	 * Holds the rating; its maximum is both the highest rating and the number of stars drawn.
	 */
	private DefaultBoundedRangeModel rangeModel;
	private int lineThickness;
	
	public StarRatingWidget() {
		initGUI();
	}
	
	private void initGUI() {
		ResourceBundle resourceBundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
		rangeModel = new DefaultBoundedRangeModel();
		rangeModel.setValue(MIN_VALUE);
		rangeModel.setMinimum(MIN_VALUE);
		// Both bundle entries must be Integer objects, or the cast throws ClassCastException
		// during construction.
		rangeModel.setMaximum(((Integer) resourceBundle.getObject("StarRatingWidget.max.value")).intValue());
		lineThickness = ((Integer) resourceBundle.getObject("StarRatingWidget.line.thickness")).intValue();
		
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				// Clicks are ignored while the component is disabled.
				if( StarRatingWidget.this.isEnabled() )
					handleClick(e);
			}						
		});	
		
		setName(NAME);
	}
	
	@Override
	public void paint(Graphics g) {		
		int numStars = rangeModel.getMaximum();
		// Calculate start offset for this star
		Dimension adjustedSize = getInnerSize();
		int starDim = adjustedSize.height; // Force stars to be square
		// For a 300x40 inner area and five stars, each star is 40 wide, the row is 200 wide and
		// leftEdge is 50; if the row is wider than the area, leftEdge goes negative and the outer
		// stars extend past the edges.
		int leftEdge = (adjustedSize.width - (numStars * starDim)) / 2;
		int startY = getInsets()!= null? getInsets().top : 0;
		for(int i=0; i<numStars; i++)
		{
			drawStar(g, new Point(leftEdge + (i * starDim), startY), starDim, i+1);
		}
	}
	
	/**
	 * @return size of inner rendering area
	 */
	private Dimension getInnerSize()
	{
		Insets insets = getInsets();
		Dimension size = getSize();
		if( insets!=null ) {
			size.width -= insets.left+insets.right;
			size.height -= insets.top+insets.bottom;
		}
		return size;
	}
	
	private void handleClick( MouseEvent e ) {
		int numStars = rangeModel.getMaximum();
		Dimension adjustedSize = getInnerSize();
		int starDim = adjustedSize.height; // Force stars to be square
		int leftEdge = (adjustedSize.width - (numStars * starDim)) / 2;
		for(int i=0; i<numStars; i++)
		{
			int starStart = leftEdge + (i * starDim);
			// The left edge is excluded and the right included, so a click on a shared boundary
			// belongs to the left star; clicks outside the row change nothing.
			if( e.getPoint().x > starStart && e.getPoint().x <= (starStart + starDim) ) {
				// Clicking the star equal to the current value clears the rating to 0, otherwise
				// the rating becomes that star's 1-based number: with value 3, star 3 gives 0 and
				// star 4 gives 4.
				int newValue = (i+1 != rangeModel.getValue()) ?  i+1 : 0;
				rangeModel.setValue( newValue );
				// There has been a new selection so repaint
				repaint();
				return;
			}
		}
	}
	
	private void drawStar(Graphics g, Point startPt, int starSize, int i) {
		Graphics2D g2d = (Graphics2D) g;
		
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		        RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Draw star
		GeneralPath star = new GeneralPath();
		g2d.setStroke(new BasicStroke(lineThickness));
		star.moveTo(startPt.x + STAR_POINTS[0][0]*starSize/STAR_SCALE, startPt.y + STAR_POINTS[0][1]*starSize/STAR_SCALE); 
		for(int j=1; j<STAR_POINTS.length; j++) {
			star.lineTo(startPt.x + STAR_POINTS[j][0]*starSize/STAR_SCALE, startPt.y + STAR_POINTS[j][1]*starSize/STAR_SCALE);
		}		
		star.closePath();
		g2d.draw(star);	

		// Fill star if its number is within the current value
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		        RenderingHints.VALUE_ANTIALIAS_OFF);
		// Stars are numbered from 1, so a value of 0 leaves every star unfilled.
		if( i <= rangeModel.getValue() ) {
			g2d.fill(star);
		}
	}	

	public void addChangeListener(ChangeListener l) {
		rangeModel.addChangeListener(l);
	}
	
	public void removeChangeListener(ChangeListener l) {
		rangeModel.removeChangeListener(l);
	}
	
	public int getValue() {
		return rangeModel.getValue();
	}
	
	public void setValue(int newValue) {
		// DefaultBoundedRangeModel clamps the value into 0..maximum.
		rangeModel.setValue(newValue);
		repaint();
	}

	@Override
	public List getWidgetNames() {
		ArrayList widgetNames = new ArrayList();
		widgetNames.add(NAME);
		return widgetNames;
	}

	@Override
	public UIWidgetData getWidgetInfo(String widgetName)
	{
		HashMap attributes = new HashMap();
		int numStars = rangeModel.getMaximum();
		// Centers follow the painted row of square stars, centered as in paint. getLocationOnScreen
		// throws if the widget is not showing.
		Dimension adjustedSize = getInnerSize();
		int starDim = adjustedSize.height; // Force stars to be square
		int halfStar = starDim / 2;
		int leftEdge = (adjustedSize.width - (numStars * starDim)) / 2;
		int startY = getInsets()!= null? getInsets().top : 0;
		Point topLeft = getLocationOnScreen();
		int centerY = topLeft.y + startY + halfStar;
		for(int i=0; i<numStars; i++)
		{
			int centerX = topLeft.x + leftEdge + halfStar + (i*starDim);
			// Keys use 0-based indices, unlike the 1-based rating; with topLeft.x 100, leftEdge 50
			// and 40 pixel stars, star 0 is centered at x 170.
			attributes.put("star-" + i + "-center-x",  new Integer(centerX));
			attributes.put("star-" + i + "-center-y",  new Integer(centerY));
		}
		
		return UITestabilityUtils.getDefaultUIWidget(this, 
				widgetName, 
				Integer.toString(getValue()),
				attributes);
	}

	@Override
	public boolean shouldEnumerateChildren()
	{
		return false;
	}
}

package com.amazon.agui.swing.plaf.kindle;

import com.amazon.ebook.util.log.Log;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

/**
 * Kindle slider UI that snaps the thumb onto waypoint markers within 5% of the track width of the
 * pointer, and draws the markers on the track.
 */
public class WayPointSliderUI extends KindleSliderUI {

	private static final Log LOG = Log.uf("WayPointSliderUI");

	/**
	 * This is the snap tolerance as a fraction of track width. A 400-pixel track snaps within 20
	 * pixels of a waypoint offset.
	 */
	protected final float WAYPOINT_RANGE = 0.05f; 
	/**
	 * This holds a copy of the slider's markers taken in paint. wayPointsOffset keeps one x
	 * position per entry, in the same index order. Both stay null until the first paint.
	 */
	protected List<WayPointMarker> currentWayPoints = null;
	protected int[] wayPointsOffset = null;
	
	protected int defaultWayPointDiameter;
	protected int defaultWayPointBorderWidth;

	protected Color defaultWayPointFillColor;
	protected Color defaultWayPointBorderColor;
	
	protected Dimension preferredSize;
	protected int preferredHeight;
	protected int trackLineHeight;
	protected int lineStrokeWidth;
	protected int circleStrokeWidth;
	protected int thumbBorderWidth;
	protected int thumbDiameter;

	protected WayPointSlider slider;

	public static ComponentUI createUI(JComponent c){
		return new WayPointSliderUI();
	}

	@Override
	public void installUI(JComponent c){
		super.installUI(c);
		this.slider = (WayPointSlider) c;
		// The superclass keeps its own 'slider' reference,
		// so we make sure the two are set to the same object.
		super.slider = this.slider;

		// Every key must exist with the type cast here. Otherwise installUI throws
		// MissingResourceException or ClassCastException.
		ResourceBundle uiResources = ResourceBundle.getBundle("com.amazon.agui.swing.plaf.kindle.resources.KindleThemeResourcesDNT");
		defaultWayPointDiameter = (Integer) uiResources.getObject("waypointslider.waypoint.default.diameter");
		defaultWayPointBorderWidth = (Integer) uiResources.getObject("waypointslider.waypoint.default.border.width");		
		defaultWayPointFillColor = (Color) uiResources.getObject("waypointslider.waypoint.default.fillcolor");
		defaultWayPointBorderColor = (Color) uiResources.getObject("waypointslider.waypoint.default.bordercolor");
		
		preferredSize = (Dimension) uiResources.getObject("waypointslider.preferredsize");
		preferredHeight = (Integer) uiResources.getObject("waypointslider.preferredheight");
		trackLineHeight = (Integer) uiResources.getObject("waypointslider.trackheight");
		lineStrokeWidth = (Integer) uiResources.getObject("waypointslider.line.strokewidth");
		circleStrokeWidth = (Integer) uiResources.getObject("waypointslider.circle.strokewidth");
		thumbBorderWidth = (Integer) uiResources.getObject("waypointslider.thumb.border.width");
		thumbDiameter = (Integer) uiResources.getObject("waypointslider.thumb.diameter");

	}

	@Override
	protected TrackListener createTrackListener(JSlider slider) {
		return new WayPointTrackListener();
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		// The size comes from the resource bundle and does not depend on c.
		return preferredSize;
	}

	@Override
	protected Dimension getThumbSize() {
		// The border width is counted once. A diameter of 20 with a border of 4 gives 24x24.
		return new Dimension(thumbDiameter + thumbBorderWidth, thumbDiameter + thumbBorderWidth);
	}

	private static Rectangle dirtyRect = new Rectangle();
	private Integer lastValue;

	/**
	 * The waypoint offsets and the thumb position are taken from the geometry, so a new geometry
	 * drops them, and the next paint takes them again.
	 */
	@Override
	protected void calculateGeometry() {
		currentWayPoints = null;
		lastValue = null;
		super.calculateGeometry();
	}

	/**
	 * The old bounds are copied before moving, so the repaint covers both positions. Moving a
	 * 24-wide thumb from x=10 to x=30 repaints x 10..54.
	 */
	@Override
	public void setThumbLocation(int x, int y) {
		
		// repaint just the dirty rectangle
		dirtyRect.setBounds(thumbRect);
		thumbRect.setLocation(x, y);

		SwingUtilities.computeUnion(thumbRect.x, thumbRect.y, 
				thumbRect.width,thumbRect.height,dirtyRect);
		slider.repaint(dirtyRect.x, dirtyRect.y, dirtyRect.width, dirtyRect.height);
	}
	
	/*
	 * Positions the thumb. When snapped to a waypoint the thumb is centered on the waypoint's
	 * offset; otherwise it is moved by the distance corresponding to the change in value.
	 */
	@Override
	protected void calculateThumbLocation(){
		
		// this.slider is assigned only after super.installUI returns, so calls made during it see
		// null.
		if(slider == null) return;
		
		// Only proceed once the waypoint offsets match the slider's current markers.
		if (!slider.getWayPointMarkers().equals(currentWayPoints)){
			return;
		}

		WayPointMarker currentMarker = slider.getCurrentWayPoint();
		if (wayPointsOffset != null && currentMarker != null) {
			// Snapped to a waypoint, so center the thumb on it.
			int waypointIndex = slider.getCurrentWayPointIndex();
			// The thumb is centered on the spread-apart offset rather than the raw value position.
			// An offset of 150 with width 24 gives x=138.
			thumbRect.x = wayPointsOffset[waypointIndex] - (thumbRect.width / 2);
			thumbRect.y = trackRect.y;
			lastValue = currentMarker.getValue();
			return; 
		}

		Integer currentValue = slider.getValue();

		// do nothing if the value hasn't been adjusted.
		if (lastValue == currentValue) return;
		
		// if this is the first time we are calculating the thumbLocation and lastValue was not set
		if (lastValue == null) {
			int valuePosition = xPositionForValue(currentValue);
			thumbRect.x = valuePosition - (thumbRect.width / 2);
			thumbRect.y = trackRect.y;
			
			lastValue  = currentValue;
			return; 
		}
		// The thumb moves relative to its current x. With range 0..100 and a 400-pixel track,
		// going from 40 to 55 moves round(400*15/100)=60 pixels, rightwards unless inverted.
		int travelledTrackSpace = currentValue - lastValue;
		float travelledRatio = Math.abs(travelledTrackSpace) / (float) (slider.getMaximum() - slider.getMinimum());
		float travelledTrackWidth = trackRect.width * travelledRatio;
		
		int travelledX = Math.round(travelledTrackWidth);

		if(travelledTrackSpace > 0) {
			thumbRect.x = drawInverted() ? thumbRect.x - travelledX : thumbRect.x + travelledX;
		} else {
			thumbRect.x = drawInverted() ? thumbRect.x + travelledX : thumbRect.x - travelledX;
		}
		thumbRect.y = trackRect.y;
		lastValue = currentValue;
	}


	/**
	 * Returns the marker that x snaps to, or null. On the way it may snap away, snap to a
	 * waypoint, or set the value. x is expected to be clamped already.
	 */
	protected WayPointMarker snapAndReturnWayPoint(int x) {

		if (currentWayPoints != null && !currentWayPoints.isEmpty()) {

			// Step 1: Check if thumb is currently snapped to a waypoint
			Integer currentWPOffset = slider.getCurrentWayPointIndex();
			if (currentWPOffset != null) {
				int wpWXPos = wayPointsOffset[currentWPOffset.intValue()];

				// Step 1a: Moving beyond the snapping range unsnaps
				// from the current waypoint.
				if (Math.abs(wpWXPos - x) > (trackRect.width * WAYPOINT_RANGE)) {
					slider.snapAwayFromCurrentWayPoint();
				}
			}

			// Step 2a: When snapped to a waypoint that is not an endpoint,
			// snap to the slider's edges if x is close enough to them.
			WayPointMarker lastWayMarker = slider.getCurrentWayPoint(); 
			// Edge snapping applies only while snapped to an interior waypoint. The returned
			// endpoint marker is a new object and is not in currentWayPoints.
			if (lastWayMarker != null && !(lastWayMarker.getValue() == slider.getMaximum() || lastWayMarker.getValue() == slider.getMinimum())) {  // we are not snapped to an endpoint
				if(Math.abs(trackRect.x - x) <= trackRect.width * WAYPOINT_RANGE) {
					LOG.info("snapping-to the slider's left edge");
					slider.snapAwayFromCurrentWayPoint();
					WayPointMarker wpMarker;
					/* 
					 * For draw from the right to left toolbars.
					 */
					if(slider.getInverted()){
						wpMarker = new WayPointMarker(slider.getMaximum());
					} else {
						wpMarker = new WayPointMarker(slider.getMinimum());
					}

					slider.setValue(wpMarker.getValue());
					return wpMarker;
				} else if(Math.abs((trackRect.x+trackRect.width) - x) <= trackRect.width * WAYPOINT_RANGE) {
					LOG.info("snapping-to the slider's right edge");
					slider.snapAwayFromCurrentWayPoint();
					WayPointMarker wpMarker;
					/* 
					 * For draw from the right to left toolbars.
					 */
					if(slider.getInverted()){						
						wpMarker = new WayPointMarker(slider.getMinimum());
					} else {
						wpMarker = new WayPointMarker(slider.getMaximum());
					}
					slider.setValue(wpMarker.getValue());
					return wpMarker;
				}
			}

			// Step 2b: Check if x within acceptable deviation from waypoints
			for (int offset = 0; offset < wayPointsOffset.length; offset++) {
				int diff = Math.abs(wayPointsOffset[offset] - x);
				if (diff <= (trackRect.width * WAYPOINT_RANGE)) {
					WayPointMarker wpMarker = currentWayPoints.get(offset);
					slider.snapToWayPoint(wpMarker);
					return wpMarker;
				}
			}
			
			// Snapped, but x is out of range of every waypoint, so the snap is released here.
			if (slider.getCurrentWayPointIndex() != null ) {
				LOG.warning("unhandled snap-away for waypoint " + slider.getCurrentWayPoint());
				slider.snapAwayFromCurrentWayPoint();
			}
			
			// Step 3: no waypoint was hit
			return null;
		} else {
			LOG.info("currentWayPoints null or empty, returning null");
			return null;
		}
	}


	/**
	 * Waypoint offsets are refreshed only here. calculateThumbLocation ignores calls until this
	 * has run for the current markers.
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		// Recompute the layout if the insets changed.
		recalculateIfInsetsChanged();
		
		// *** I. RECALCULATE WAYPOINT OFFSETS WHEN THE MARKERS CHANGE ***
		
		List wayPointMarkers = slider.getWayPointMarkers();
		// List.equals compares elements in order, so reordering the markers also triggers a
		// recalculation.
		if (!wayPointMarkers.equals(currentWayPoints)) {
			LOG.info("Recalculating wayPointsOffset - as waypoints updated");
			// A copy is kept, so later changes to the slider's list show up as a difference.
			currentWayPoints=new ArrayList<WayPointMarker>(wayPointMarkers);
			wayPointsOffset = calculateWayPointOffset(currentWayPoints);
			calculateThumbLocation();
		}
		
		// *** II. PAINT ***
		
		paintWayPointSlider(g, c);
	}

	/**
	 * Clears a band around the track, draws the track and the filled part up to the thumb, then
	 * the waypoints. The thumb is drawn last unless dragging.
	 */
	protected void paintWayPointSlider(Graphics g, JComponent c) {
		
		Graphics2D gr = (Graphics2D) g;

		int filledUntillPosition;

		g.setColor(slider.isEnabled()?slider.getForeground():KindleLookAndFeel.getControlShadow());
		gr.setStroke(new BasicStroke(this.lineStrokeWidth));
		
		// Top of the full-height filled line. A height of 40 with a line of 8 gives 16.
		int centeredLine = (this.preferredHeight/2) - (this.trackLineHeight/2);
		
		// Keep a copy of the clip handy to revert to later
		Shape origClip = gr.getClip();

		// Clear trackRect plus thumb diameter for thumb
		int clearwidth = trackRect.width + this.thumbDiameter + 2 * this.thumbBorderWidth;

		// Setup a clip within which we'd clear the background
		int clipheight = this.thumbDiameter + 2 * this.thumbBorderWidth;
		int clipShiftY = trackRect.y + (trackRect.height / 2) - (this.thumbDiameter / 2) - this.thumbBorderWidth;

		// Ready to clear the background colour within the clip range
		int clearshiftx = trackRect.x - this.thumbBorderWidth - (this.thumbDiameter / 2);
		gr.setClip(new Rectangle(clearshiftx, clipShiftY, clearwidth, clipheight));
		g.setColor(slider.getBackground());
		gr.fillRect(clearshiftx, clipShiftY, trackRect.width + this.thumbDiameter + 2 * this.thumbBorderWidth, clipheight);

		// Refresh our notion of the trackRect
		trackRect = new Rectangle(trackRect.x, centeredLine + (this.trackLineHeight / 4), trackRect.width, (this.trackLineHeight / 2));
		
		// The following code now draw the line
		g.setColor(slider.isEnabled()?slider.getForeground():KindleLookAndFeel.getControlShadow());
		gr.fill(trackRect);	
		
		if( drawInverted() ){
			// Fill length measured from the cleared band's right edge to the thumb's right edge
			// when inverted.
			filledUntillPosition = clearshiftx + clearwidth - thumbRect.x - thumbRect.width;
		} else {
			filledUntillPosition = thumbRect.x - clearshiftx;
		}
		
		if (drawInverted()) {
			gr.fillRect(trackRect.x + trackRect.width - filledUntillPosition, centeredLine, filledUntillPosition, this.trackLineHeight);
		} else {
			gr.fillRect(trackRect.x, centeredLine, filledUntillPosition, this.trackLineHeight);
		}

		// Waypoints are drawn inside the cleared clip, before the clip is restored.
		paintWayPoints(g, trackRect.x, trackRect.width);

		// Reset the clip to the original one
		gr.setClip(origClip);
		
		// Do not display the thumb if the thumb is being dragged.
		if (isDragging) {
			return;
		}

		int visibleThumbStart = drawInverted() ? clearshiftx + clearwidth - thumbRect.x - thumbRect.width : thumbRect.x - clearshiftx;

		gr.setStroke(new BasicStroke(this.circleStrokeWidth));

		// Draw the external circle first
		if (drawInverted()) {
			// The inner fill is inset by half the border and is narrower by the full border,
			// leaving a ring. A diameter of 20 with a border of 4 gives 16 at +2.
			gr.drawOval(trackRect.x + trackRect.width - visibleThumbStart - (thumbDiameter / 2), trackRect.y + trackRect.height / 2 - thumbDiameter / 2, thumbDiameter, thumbDiameter);
			// And now draw the inner filled circle to set the border colours
			g.setColor(slider.getBackground());
			gr.fillOval(trackRect.x + trackRect.width - visibleThumbStart - (thumbDiameter / 2) + (thumbBorderWidth / 2), trackRect.y + trackRect.height / 2 - thumbDiameter / 2 + (thumbBorderWidth / 2), thumbDiameter - thumbBorderWidth, thumbDiameter - thumbBorderWidth);
		} else {
			gr.drawOval(trackRect.x + visibleThumbStart - (thumbDiameter / 2), trackRect.y + trackRect.height / 2 - thumbDiameter / 2, thumbDiameter, thumbDiameter);
			// And now draw the inner filled circle to set the border colours
			g.setColor(slider.getBackground());
			gr.fillOval(trackRect.x + visibleThumbStart - (thumbDiameter / 2) + (thumbBorderWidth / 2), trackRect.y + trackRect.height / 2 - thumbDiameter / 2 + (thumbBorderWidth / 2), thumbDiameter - thumbBorderWidth, thumbDiameter - thumbBorderWidth);
		}

	}

	/**
	 * Marker properties override the defaults only when they hold the expected type. The caller's
	 * color and stroke are restored at the end.
	 */
	protected void paintWayPoints(Graphics g, int trackXPos, int trackWidth) {
		Graphics2D gf = (Graphics2D) g;
		
		Color origColor = g.getColor();

		Stroke origStroke = gf.getStroke();
		gf.setStroke(new BasicStroke(circleStrokeWidth));
		
		for (int i = 0; i < currentWayPoints.size(); i++) {
			WayPointMarker wp = currentWayPoints.get(i);
			
			int wpHorizontalCenter = wayPointsOffset[i];
			
			Color wayPointFillColor = this.defaultWayPointFillColor;
			Color wayPointBorderColor = this.defaultWayPointBorderColor;
			int wayPointDiameter = this.defaultWayPointDiameter;
			int wayPointBorderWidth = this.defaultWayPointBorderWidth;
			
			Object property = wp.getProperty(WayPointProperty.FILL_COLOR);
			if (property != null && property instanceof Color)
				wayPointFillColor = (Color) property;
			
			property = wp.getProperty(WayPointProperty.BORDER_COLOR);
			if (property != null && property instanceof Color) 
				wayPointBorderColor = (Color) property;
			
			property = wp.getProperty(WayPointProperty.DIAMETER);
			if (property != null && property instanceof Integer)
				wayPointDiameter = ((Integer) property).intValue();

			property = wp.getProperty(WayPointProperty.BORDER_WIDTH);
			if (property != null && property instanceof Integer)
				wayPointBorderWidth = ((Integer) property).intValue();
						
			int wpWidth = wayPointDiameter;
			
			g.setColor(wayPointBorderColor);
			// Waypoints are centered vertically on preferredHeight/2, not on trackRect.
			gf.drawOval(wpHorizontalCenter - (wpWidth/2), this.preferredHeight/2 - (wpWidth/2), wpWidth, wpWidth);
			
			// Draws color for the inner filled ellipse
			g.setColor(wayPointFillColor);
			gf.fillOval(wpHorizontalCenter - (wpWidth/2) + (wayPointBorderWidth/2), this.preferredHeight/2 - (wpWidth/2) + (wayPointBorderWidth/2), wpWidth - wayPointBorderWidth, wpWidth - wayPointBorderWidth);
		}
		
		g.setColor(origColor);
		gf.setStroke(origStroke);
	}
	
	
	/**
	 * Calculates the screen position of each waypoint, spreading apart
	 * waypoints that lie closer than half the default waypoint diameter.
	 * 
	 * @param wayPoints
	 * @return int[]: all the WayPointMarker screen positions 
	 * 
	 */
	protected int[] calculateWayPointOffset(List<WayPointMarker> wayPoints) {
		// Minimum spacing is half the default diameter, so a diameter of 12 gives 6 pixels.
		int waypointWidth = defaultWayPointDiameter / 2;
		int[] wpOffsets = new int[wayPoints.size()];
		
		// Grab the raw offset for each of the WayPointMarker.
		for(int i=0; i<wayPoints.size(); i++) { 
			wpOffsets[i] = xPositionForValue(wayPoints.get(i).getValue());
		}
		
		// Offsets are reversed so spreading runs along the drawn order. They are reversed back at
		// the end so indices match currentWayPoints again.
		if(drawInverted()) { 
			// flip the offsets so they are ordered along the inverted axis
			reverseOffsets(wpOffsets); 
		}
		
		// Spread apart neighbouring waypoints that are too close
		eachwp:
			for(int i=0; i<wayPoints.size(); i++) {
				// In the first half of the track, the later neighbour is pushed right; otherwise
				// the earlier one is pushed left. With length 400 and width 6, offsets 100,103
				// become 100,106 and 300,302 become 296,302.
				boolean pushForwards = wpOffsets[i] < (getTrackLength()/2); // on the relative axis
				
				if (i > 0) { // or !=0:
					// Lesser to greater
					int displacement = wpOffsets[i] - wpOffsets[i-1];
					if (Math.abs(displacement) < waypointWidth) {
						if (pushForwards) {
							spreadForward(wpOffsets, i, waypointWidth);
						} else {
							spreadBackward(wpOffsets, i-1, waypointWidth);
						}
						continue eachwp;
					}
				}
			}
		
		if(drawInverted()) { 
			reverseOffsets(wpOffsets); 
		}
		return wpOffsets;
	}

	
	/*
	 * Reverses the array in place.
	 */
	private void reverseOffsets(int[] wpOffsets) {
		for (int i = 0; i < wpOffsets.length/2; i++) {
			int temp = wpOffsets[i];
			wpOffsets[i] = wpOffsets[wpOffsets.length - i - 1];
			wpOffsets[wpOffsets.length - i - 1] = temp;
		}
	}

	/*
	 * Recursively pushes waypoints forward until each is at least waypointWidth from its predecessor.
	 */
	private void spreadForward(int[] wpOffsets, int startOffset, int waypointWidth) {
		// The chain stops at either end of the array or at the first pair already far enough
		// apart.
		if (startOffset == 0 || startOffset == wpOffsets.length) {
			return;
		}
		int displacement = wpOffsets[startOffset] - wpOffsets[startOffset-1];
		if (Math.abs(displacement) >= waypointWidth) {
			// nothing to do.
			return;
		} else {
			wpOffsets[startOffset] = wpOffsets[startOffset-1] + waypointWidth;
			spreadForward(wpOffsets, startOffset+1, waypointWidth);
		}
	}

	/*
	 * Recursively pushes waypoints backward until each is at least waypointWidth from its successor.
	 */
	private void spreadBackward(int[] wpOffsets, int startOffset, int waypointWidth) {
		// Mirror of spreadForward, walking toward index 0.
		if (startOffset == -1 || startOffset == wpOffsets.length-1) {
			return;
		}
		int displacement = wpOffsets[startOffset] - wpOffsets[startOffset+1];
		if (Math.abs(displacement) >= waypointWidth) {
			// nothing to do.
			return;
		} else {
			wpOffsets[startOffset] = wpOffsets[startOffset+1] - waypointWidth;
			spreadBackward(wpOffsets, startOffset-1, waypointWidth);
		}
	}


	/**
	 * Snaps on press and drag. isDragging hides the thumb while it is down.
	 */
	public class WayPointTrackListener extends KindleSliderUI.TrackListener {
		public WayPointTrackListener() {
			super();
		}

		@Override
		public void mousePressed(MouseEvent e) {
			if (!slider.isEnabled()) {
				return;
			}

			if (e.getButton() != MouseEvent.BUTTON1) {
				return;
			}

			currentMouseX = e.getX();
			currentMouseY = e.getY();

			// Snapping uses the clamped x, while currentMouseX keeps the raw pointer position.
			int mouseX = clampToTrack(e.getX());

			if (slider.isRequestFocusEnabled()) {
				slider.requestFocus();
			}

			WayPointMarker currentWayPoint = snapAndReturnWayPoint(mouseX);

			// With jump-on-press the snap still happens, but no value is interpolated, and
			// isDragging stays true. Otherwise it is set once the value has moved the thumb.
			isDragging = thumbJumpOnPress;
			if (thumbJumpOnPress) {
				return;
			} else {
				slider.setValueIsAdjusting(true);
			}
			if (currentWayPoint == null) {
				// New thumb location not on a waypoint, set interpolated value.
				slider.setValue(valueForXPosition(currentMouseX));
			}
			isDragging = true;

			// Remember the value so a following drag starts from here
			lastValue = slider.getValue();

			int left = trackRect.x;
			int right = trackRect.x + (trackRect.width - 1);
			// A press at or beyond either track end recenters the thumb on the clamped x.
			if (currentMouseX <= left || currentMouseX >= right) {
				centerThumbAt(mouseX);
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (!slider.isEnabled()) {
				return;
			}

			currentMouseX = e.getX();
			currentMouseY = e.getY();

			if(!isDragging) return;

			slider.setValueIsAdjusting(true);
			
			int mouseX = clampToTrack(e.getX());
			WayPointMarker currentWayPoint = snapAndReturnWayPoint(mouseX);
			if (currentWayPoint !=null){
				Integer currentOffset = slider.getCurrentWayPointIndex();
				if ( currentOffset != null) {
					// Waypoints in the list use their spread offset. Edge-snap markers fall back
					// to the raw position of their value.
					mouseX = wayPointsOffset[currentOffset.intValue()];
				} else {
					mouseX = xPositionForValue(currentWayPoint.getValue());
				}
			}
			
			centerThumbAt(mouseX);
			
			// Snapping has already set the value, so interpolation happens only when nothing was
			// hit.
			if (currentWayPoint == null) {
				slider.setValue(valueForXPosition(mouseX));
			}
			lastValue = slider.getValue();
		}
	}

	/**
	 * Keeps x within the track and away from values above maximum minus extent. With max 100 and
	 * extent 10, the limit is the x of 90, on the left edge when inverted.
	 */
	private int clampToTrack(int xpos) {
		int left = trackRect.x;
		int right = trackRect.x + (trackRect.width - 1);

		int gatedValue = slider.getMaximum() - slider.getExtent();
		int gatedPosition = xPositionForValue(gatedValue);

		if (drawInverted()) {
			left = gatedPosition;
		} else {
			right = gatedPosition;
		}

		xpos = Math.min( Math.max(xpos, left) , right);
		
		return xpos;
	}

	private void centerThumbAt(int xPos) {
		setThumbLocation(xPos - thumbRect.width / 2, thumbRect.y);
	}

}

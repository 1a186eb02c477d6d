/*
 * Wraps a basic-data HashMap and an optional custom-data HashMap. It reads visibility, enablement,
 * value, position, size and name from the basic map by fixed string keys, casting each result to
 * its expected type. The one-argument constructor leaves customData null.
 */
package com.amazon.kindle.agui.util;

import java.util.HashMap;

public class DefaultUIWidgetData implements UIWidgetData {
	private HashMap basicData = null;
	private HashMap customData = null;
	
	public DefaultUIWidgetData(HashMap theBasicData) {
		this.basicData = theBasicData;
	}
	
	public DefaultUIWidgetData(HashMap theBasicData, HashMap theCustomData) {
		this.basicData = theBasicData;
		this.customData = theCustomData;
	}
	
	public HashMap getBasicData() {
		return basicData;
	}
	
	/* (non-Javadoc)
	 * @see com.amazon.kindle.agui.util.UIWidgetData#isWidgetVisible()
	 */
	@Override
	public Boolean isWidgetVisible() {
		// A missing key yields null rather than false. A value of another type throws
		// ClassCastException at the cast, and a null basicData map throws NullPointerException.
		return ((Boolean)basicData.get("is_visible"));
	}

	/* (non-Javadoc)
	 * @see com.amazon.kindle.agui.util.UIWidgetData#isWidgetEnabled()
	 */
	@Override
	public Boolean isWidgetEnabled() {
		return ((Boolean)basicData.get("is_enabled"));
	}

	/* (non-Javadoc)
	 * @see com.amazon.kindle.agui.util.UIWidgetData#getValue()
	 */
	@Override
	public Object getValue() {
		return basicData.get("value");
	}

	/* (non-Javadoc)
	 * @see com.amazon.kindle.agui.util.UIWidgetData#getWidgetXPosition()
	 */
	@Override
	public Integer getWidgetXPosition() {
		// The keys here are x_pos and y_pos, not the left and top strings defined in
		// AccessibleInterface.
		return ((Integer)basicData.get("x_pos"));
	}

	/* (non-Javadoc)
	 * @see com.amazon.kindle.agui.util.UIWidgetData#getWidgetYPosition()
	 */
	@Override
	public Integer getWidgetYPosition() {
		return ((Integer)basicData.get("y_pos"));
	}

	/* (non-Javadoc)
	 * @see com.amazon.kindle.agui.util.UIWidgetData#getWidgetWidth()
	 */
	@Override
	public Integer getWidgetWidth() {
		return ((Integer)basicData.get("width"));
	}

	/* (non-Javadoc)
	 * @see com.amazon.kindle.agui.util.UIWidgetData#getWidgetHeight()
	 */
	@Override
	public Integer getWidgetHeight() {
		return ((Integer)basicData.get("height"));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public HashMap getCustomData() {
		// Returns null when the object was built with the one-argument constructor.
		return customData;
	}

	@Override
	public String getName() {
		return ((String)basicData.get("name"));
	}
}

/*
 * Holds a text fragment, a location string and a location-details string, all checked for null
 * when constructed, and hands them out through the ExcerptModel getters. The three values are set
 * only by the constructors and no setters exist, so they stay fixed for the object's lifetime.
 */
package com.amazon.agui.swing;

public class ContentExcerptModel implements ExcerptModel {

    private TextFragment textFragment;
    private String location;
    private String locationDetailsText;


    public ContentExcerptModel(TextFragment textFragment, String locationText) {
        if (textFragment == null) {
            throw new NullPointerException("textFragment");
        }
        if (locationText == null) {
            throw new NullPointerException("locationText");
        }
        this.textFragment = textFragment;
        this.location = locationText;
        // The two-argument form stores an empty string for the details, so getLocationDetailsText
        // never returns null from either constructor.
        this.locationDetailsText = "";
    }

    public ContentExcerptModel(TextFragment textFragment, String locationText, String locationDetailsText) {
        if (textFragment == null) {
            throw new NullPointerException("textFragment");
        }
        if (locationText == null) {
            throw new NullPointerException("locationText");
        }
        if (locationDetailsText == null) {
            throw new NullPointerException("locationText");
        }
        this.textFragment = textFragment;
        this.location = locationText;
        this.locationDetailsText = locationDetailsText;
    }

    // From ExcerptModel
    @Override
    public TextFragment getTextFragment() {
        return textFragment;
    }

    @Override
    public String getLocationText() {
        return location;
    }

    @Override
    public String getLocationDetailsText() {
        return locationDetailsText;
    }

    /**
     * No primary, secondary or counter text is kept, so these three getters return null and
     * callers must handle that.
     */
    @Override
    public String getPrimaryText() {
        return null;
    }

    @Override
    public String getSecondaryText() {
        return null;
    }

    @Override
    public String getCounterText() {
        return null;
    }

}

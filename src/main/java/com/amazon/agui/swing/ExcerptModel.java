package com.amazon.agui.swing;

/**
 * Describes one search-result excerpt. A null return leaves that part out.
 * ExtendedContentExcerptView also drops empty primary, secondary and counter strings.
 */
public interface ExcerptModel {

    /**
	 * Get the text fragment containing the context of the search result
	 * 
	 * @return text fragment
	 */
    TextFragment getTextFragment();

    /**
	 * Get the text representing the location of the content item.
	 * If no location information should be displayed, return null
	 * 
	 * @return string
	 */
    String getLocationText();

    /*
	 * Get the text with details about the location of the content item. If no
	 * location details information should be displayed, return null
	 * 
	 * @return string
	 */
    String getLocationDetailsText();

    /**
	 * Get the text that should occupy the primary position.
	 * If no primary text should be displayed return null.
	 * @return string
	 */
    String getPrimaryText();

    /**
     * Get the text that should occupy the secondary position.
     * If no secondary text should be displayed return null.
     * @return string
     */
    String getSecondaryText();

    /**
     * Get the text for the counter. If no counter text should be displayed,
     * return null.
     * @return string
     */
    String getCounterText();
}

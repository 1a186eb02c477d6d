package com.amazon.agui.swing;

/**
 * This is an extended version of {@link ContentExcerptModel}.
 * It allows the client to provide strings representing the different areas of the search result.
 * 
 *
 */
public class ExtendedContentExcerptModel extends ContentExcerptModel {

    /**
     * Each of these may be null, but the constructor rejects the case where all three are null.
     */
    private String primaryText;
    private String secondaryText;
    private String counterText;

    /**
     * Creates an excerpt whose parts can all be specified independently.
     * At least one of primaryText, secondaryText and counterText has to be non-null.
     * @param fragment the fragment displayed in the center of the excerpt.
     * @param locationText the location text.
     * @param primaryText the primary text.
     * @param secondaryText the secondary text.
     * @param counterText the counter text.
     */
    public ExtendedContentExcerptModel(final TextFragment fragment, final String locationText,
            final String primaryText, final String secondaryText, final String counterText) {
        super(fragment, locationText);

        // Only the three extended texts are checked here. Empty strings pass this check, yet the
        // view hides them, so nothing extra may end up shown.
        if (null == primaryText && null == secondaryText && null == counterText) {
            throw new IllegalArgumentException("at least one of primaryText, secondaryText,"
                + " or counterText must not be null");
        }
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.counterText = counterText;
    }

    @Override
    public String getPrimaryText() {
        return this.primaryText;
    }

    @Override
    public String getSecondaryText() {
        return this.secondaryText;
    }

    @Override
    public String getCounterText() {
        return this.counterText;
    }

}

package com.amazon.agui.swing;

import com.amazon.i18n.text.BidiUtil;

import java.util.List;

import javax.swing.Icon;

/**
 * The ContentItem class defines an object which can serve as item on a text base content.
 */
public interface ContentItemModel {

    /** Index for the primary text, the element of biggest importance */
    public static final int PRIMARY_TEXT_INDEX = 0;

    /** Index for the secondary text */
    public static final int SECONDARY_TEXT_INDEX = 1;

    /** Index for the tertiary text */
    public static final int TERTIARY_TEXT_INDEX = 2;

    /** various formats */
    public static final int TEXT_FORMAT_SHORT = 0;
    /**
     * Format values run from 0 to 3, shortest to longest, and are only a hint to getDisplayText.
     */
    public static final int TEXT_FORMAT_MEDIUM = 1;
    public static final int TEXT_FORMAT_LONG = 2;
    public static final int TEXT_FORMAT_LONG_VALUE = 3; // Format text as value, this is appropriate when applications want to override default formatting of metadata values

    /**
     * Return a text corresponding index, a text is associated with an index.
     * There can be any number of texts, mantadory in every texts is primary
     * text whose index is 0.
     *
     * @param index The index at which String in the array has a meaning.
     * @param format The hint of the text format the it should return.
     *
     * @return The text associated with index
     */
    public String getDisplayText(int index, int format);

    /**
     * Controls whether or not the text associated with a particular label will
     * be interpreted as Right-to-Left (RTL).  Non-English scripts may contain
     * RTL text, so it is necessary for us to support this property.
     *
     * @param index The index of the text.
     *
     * @return <code>BidiUtil.LEFT_TO_RIGHT</code> or <code>BidiUtil.RIGHT_TO_LEFT</code>.
     */
    public BidiUtil.Direction getDisplayDirection(int index);

    /**
     * Return a list of Tag Value-to-Display Name mappings, used by clients who want to
     * localize the values of tags associated with this ContentItem.
     */
    public List getLocalizedTags();

    /**
     * The progress of the content item.
     * @return A number between 0.0 and 1.0
     */
    public float getProgress();

    /**
     * Relative length can be used to compare various content items:
     * - for periodicals it is the size of the periodical.
     * - for books it will depend on the number of pages the book.
     * - for audio books it will be duration of content.
     * @return an integer directly proportional to the aprox number of pages. Any unit can be used, pages, minutes, MBs, etc.
     */
    public int getRelativeLength();

    /**
     * Returns the image for this item.  If there is none, may return null.
     *
     * @return The image; returnsl <code>null</code> if there is none.
     */
    public Icon getImage();

    /**
     * Each item carries a StateModel that callers can read and replace.
     */
    public StateModel getStateModel();
    public void setStateModel(StateModel theStateModel);

    /**
     * The content is untyped. Implementations define what they accept.
     */
    public void setContent(Object theContent);



}

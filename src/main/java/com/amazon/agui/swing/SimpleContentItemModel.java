package com.amazon.agui.swing;

import com.amazon.i18n.text.BidiUtil;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Implements a simple ContentItemModel directly holding fields of interest
 */
public class SimpleContentItemModel implements ContentItemModel {
	protected String mPrimary;
	protected String mSecondary;
	protected String mTertiary;
	protected List mTags;
	protected Icon mImage;
	protected int mProgress;
	protected int mLength;
    protected StateModel state;

	/**
	 * Creates an instance of a content item.
	 * @param primary
	 * @param secondary
	 * @param tertiary
	 * @param tags
	 * @param image
	 * @param progress
	 * @param length
	 */
	public SimpleContentItemModel(String primary, String secondary, String tertiary,
								  String[] tags, Icon image, int progress, int length) {
		// The six-argument constructor leaves mTertiary null; this one sets it afterwards.
		this(primary, secondary, tags, image, progress, length);
		mTertiary = tertiary;
	}

	/**
	 * Creates an instance of a content item.
	 * @param primary
	 * @param secondary
	 * @param tags
	 * @param image
	 * @param progress
	 * @param length
	 */
	public SimpleContentItemModel(String primary, String secondary,
								  String[] tags, Icon image, int progress, int length) {
		mPrimary = primary;
		mSecondary = secondary;
		mProgress = progress;
		mImage = image;
		mLength = length;
		// A null array becomes an empty list. Otherwise the tags are copied, so later changes to
		// the array do not reach this model.
		if (tags != null) {
			mTags = new ArrayList(tags.length);
			for (int i = 0; i < tags.length; i++) mTags.add(tags[i]);
		}
		else
			mTags = new ArrayList();
	}
	
	/* (non-Javadoc)
	 * @see com.amazon.agui.swing.ContentItemModel#getImage()
	 */
	public Icon getImage() {
		return mImage;
	}

	/* (non-Javadoc)
	 * @see com.amazon.agui.swing.ContentItemModel#getDisplayText(int, int)
	 */
	public String getDisplayText(int fieldId,  int relativePath) {
		// Field ids 0, 1 and 2 map to primary, secondary and tertiary text. Any other id yields
		// null, and relativePath is ignored.
		switch (fieldId) {
			case 0: return mPrimary;
			case 1: return mSecondary;
			case 2: return mTertiary;
		}
		return null;
	}
	
	public BidiUtil.Direction getDisplayDirection(int fieldId) {
		// Always null for every field.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.amazon.agui.swing.ContentItemModel#getProgress()
	 */
	public float getProgress() {
		// The int progress is returned widened to float.
		return mProgress;
	}

	/* (non-Javadoc)
	 * @see com.amazon.agui.swing.ContentItemModel#getLocalizedTags()
	 */
	public List getLocalizedTags() {
		// Returns the internal list itself, so changes by the caller are visible here.
		return mTags;
	}

	/* (non-Javadoc)
	 * @see com.amazon.agui.swing.ContentItemModel#getRelativeLength()
	 */
	public int getRelativeLength() {
		return mLength;
	}

    /**
     * Currently does nothing
     */
    public void setContent(Object content) {
        // do nothing
    }

    public StateModel getStateModel() {
        // Null until setStateModel is called.
        return state;
    }

    public void setStateModel(StateModel state) {
        this.state = state;
    }

}

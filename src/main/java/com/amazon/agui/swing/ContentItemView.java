/*
 * Renders one content item as a Swing component whose look depends on a view style. setViewStyle
 * installs one of five layout strategies behind the View interface, and getPreferredSize and
 * paintComponent delegate to that strategy. Fonts, gaps and widths come from a resource bundle,
 * and the font setters cache FontMetrics that the nested layouts read directly. A ContentItemModel
 * supplies texts, tags, image and progress. Its button state model, found directly or inside a
 * ComplexStateModel, drives pressed, armed, selected and enabled state through a change listener
 * that repaints, and a pressed item can be drawn inverted, painted at once and released by a
 * one-shot disarm timer.
 */
package com.amazon.agui.swing;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.amazon.agui.swing.plaf.kindle.KindleIconFactory;
import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;
import com.amazon.ebook.util.text.StringUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Each layout call reads the model and the cached metrics afresh, so a model or font change shows
 * on the next paint. Within this class, layoutView is assigned only by setViewStyle, so that
 * method has to have run before getPreferredSize or paintComponent can delegate.
 */
public class ContentItemView extends AbstractContentItemView {
    private static final long serialVersionUID = -3299500662096605823L;
    private static final Log LOG = Log.tm(ContentItemView.class.getSimpleName());
    /**
     * Timing record logged at the end of paintComponent whenever Log.baL() returns true. It
     * carries the elapsed milliseconds of that paint and whether text anti-aliasing was ON or OFF.
     */
    private static final LogMessage paintTimeMessage = new LogMessage("PaintTime", new String[]{"elapsed", "anti-alias"});
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
    /**
     * Font-key suffixes indexed by relative size: index 0, 1 and 2 give small, medium and large,
     * so a relSize of 1 reads bundle keys ending in .medium.
     */
    private static final String[] sizeNames;
    /**
     * Delay in milliseconds before the disarm timer fires after doHighlightImmediately(true). It
     * is read once when the class loads, so later bundle changes have no effect on it.
     */
    private static final int disarmDelay;
    /**
     * Never null once construction is done: the constructor substitutes an empty
     * SimpleContentItemModel for null, and both setDataModel and updateDataModel reject null.
     */
    private ContentItemModel dataModel;
    /**
     * Active layout strategy. getPreferredSize and paintComponent both delegate to it, and
     * setViewStyle replaces it with a fresh instance.
     */
    private ContentItemView.View layoutView;
    /**
     * One progress bar shared by every paint. The views set its value and size and paint it into a
     * sub-Graphics, and paintComponent hides it during inverted paints so that the views skip it.
     */
    private JProgressBar progressBar;
    private int primarySecondaryMargin;
    private int primaryTertiaryMargin;
    private int primarySecondaryGap;
    private int progressBarGap;
    private int iconGap;
    private int tagGap;
    private int tagVerticalGap;
    private int progressBarTertiaryGap;
    private int tagIconGap;
    private int iconPrimaryGap;
    private int tertiaryPrimaryGap;
    private Font primaryFont;
    private Font secondaryFont;
    private Font tertiaryFont;
    private Font tagFont;
    private Font tagCoverviewFont;
    /**
     * Width budget for primary text in ImageTextView, used both for wrapping and for the tag text
     * limit. Its setter rejects negative values.
     */
    private int maxPrimaryWidth;
    /**
     * Upper limit on secondary text width when primary and secondary text compete for one row in
     * FullWideView and SearchSummaryView. It is protected and has no setter, so subclasses change
     * it directly.
     */
    protected int mMaxSecondaryWidth;
    private int maxTertiaryWidth;
    /**
     * The FullWide, SearchSummary and FullNarrow preferred sizes divide the screen width by this
     * value to get their content width. A bundle value of 0 makes those sizes throw
     * ArithmeticException.
     */
    private int smallScreenDivisor;
    /**
     * FullImageView divides the screen width by this value in the same way; no other view reads
     * it.
     */
    private int largeScreenDivisor;
    /**
     * Horizontal space kept free at the right edge in checkbox styles. layoutWide takes it off the
     * usable text width, and the checkbox icon is painted that far from the inner right edge.
     */
    private int checkboxWidth;
    private int checkboxTopGap;
    /**
     * Metrics cached for each font and refreshed only by the matching setter. The nested views
     * read these fields directly, so assigning a font without going through its setter would leave
     * text measured with the old metrics.
     */
    private FontMetrics primaryFontMetrics;
    private FontMetrics secondaryFontMetrics;
    private FontMetrics tertiaryFontMetrics;
    private FontMetrics tagFontMetrics;
    private FontMetrics tagCoverviewFontMetrics;
    /**
     * Component-level progress switch. Every view also checks it before reserving height for the
     * bar or drawing it.
     */
    private boolean progressPainted;
    /**
     * Set only by enableXOR with immediate true. paintComponent counts it as highlighted even when
     * the button model is neither pressed nor selected.
     */
    private boolean xorHighlighted;
    private Color disabledBackground;
    private Color disabledForeground;
    private int maxTagWidth;
    /**
     * Threshold handed to BlackWhiteFilter when an image view builds the pressed-state image.
     */
    private int imageFilterThreshold;
    private ChangeListener stateChangeListener;
    /**
     * Gate for inverted drawing. Without it, pressed or selected state does not change the colours
     * paintComponent uses.
     */
    private boolean xorEnabled;
    /**
     * One-shot timer started by doHighlightImmediately(true). A later
     * doHighlightImmediately(false) stops it and clears this field.
     */
    private Timer disarmTimer;

    public ContentItemView() {
        this(null);
    }

    /**
     * Order matters here: loadConfiguration stores the model, or a default, and loads fonts and
     * metrics before the state listener is attached, so the first change event finds a configured
     * component. The listener goes on the state model itself or on the ButtonStateModel held
     * inside a ComplexStateModel. With neither, no listener is attached and state changes reach
     * this view through no listener.
     */
    public ContentItemView(ContentItemModel model) {
        // Placeholder divisors; loadConfiguration replaces both from the bundle before any layout
        // runs.
        this.smallScreenDivisor = 1;
        this.largeScreenDivisor = 1;
        this.progressPainted = true;
        this.xorHighlighted = false;
        this.xorEnabled = false;
        this.setOpaque(true);
        this.loadConfiguration(model);
        if (model != null) {
            StateModel sm = model.getStateModel();
            if (sm instanceof ButtonStateModel) {
                this.addStateListener(sm);
            } else if (sm instanceof ComplexStateModel) {
                sm = (StateModel)((ComplexStateModel)sm).get(ButtonStateModel.class);
                if (sm != null) {
                    this.addStateListener(sm);
                }
            }
        }

    }

    /**
     * Non-immediate form: it leaves xorHighlighted untouched and is blocked by the buttons.noxor
     * system property.
     */
    public void enableXOR(boolean enable) {
        this.enableXOR(enable, false);
    }

    /**
     * When the system property buttons.noxor is true, only immediate calls change anything. An
     * immediate call also sets xorHighlighted, so enableXOR(true, true) makes paintComponent
     * invert the item without any pressed or selected state, and enableXOR(false, true) turns both
     * flags off.
     */
    public void enableXOR(boolean enable, boolean immediate) {
        if (immediate || !Boolean.getBoolean("buttons.noxor")) {
            this.xorEnabled = enable;
            if (immediate) {
                this.xorHighlighted = enable;
            }

        }
    }

    /**
     * Every key read here must be present: getObject throws MissingResourceException for a missing
     * key, and a value of the wrong type fails its cast with ClassCastException. Besides gaps,
     * widths, colours and divisors, this method also stores the data model, loads the fonts and
     * creates the progress bar, so the constructor depends on it completing.
     */
    private void loadConfiguration(ContentItemModel dataModel) {
        ResourceBundle bundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        this.primarySecondaryMargin = (Integer)bundle.getObject("ContentItemView.primary_secondary_margin");
        this.primaryTertiaryMargin = (Integer)bundle.getObject("ContentItemView.primary_tertiary_margin");
        this.primarySecondaryGap = (Integer)bundle.getObject("ContentItemView.primary_secondary_gap");
        this.progressBarGap = (Integer)bundle.getObject("ContentItemView.progress_gap");
        this.iconGap = (Integer)bundle.getObject("ContentItemView.image_gap");
        this.tagGap = (Integer)bundle.getObject("ContentItemView.tag_gap");
        this.tagVerticalGap = (Integer)bundle.getObject("ContentItemView.tag_vertical_gap");
        this.progressBarTertiaryGap = (Integer)bundle.getObject("ContentItemView.progress_tertiary_gap");
        this.tagIconGap = (Integer)bundle.getObject("ContentItemView.tag_icon_gap");
        this.iconPrimaryGap = (Integer)bundle.getObject("ContentItemView.image_primary_gap");
        this.tertiaryPrimaryGap = (Integer)bundle.getObject("ContentItemView.tertiary_primary_gap");
        this.maxTertiaryWidth = (Integer)bundle.getObject("ContentItemView.max_tertiary_width");
        this.setBackground((Color)bundle.getObject("Component.color.background"));
        this.setForeground((Color)bundle.getObject("Component.color.foreground"));
        this.disabledBackground = (Color)bundle.getObject("Component.color.disabled.background");
        this.disabledForeground = (Color)bundle.getObject("Component.color.disabled.foreground");
        this.maxPrimaryWidth = (Integer)bundle.getObject("ContentItemView.max_primary_width");
        this.mMaxSecondaryWidth = (Integer)bundle.getObject("ContentItemView.max_secondary_width");
        this.smallScreenDivisor = (Integer)bundle.getObject("ContentItemView.screen_width_divisor.small");
        this.largeScreenDivisor = (Integer)bundle.getObject("ContentItemView.screen_width_divisor.large");
        this.imageFilterThreshold = (Integer)bundle.getObject("ContentItemView.image.filter.threshold");
        this.maxTagWidth = (Integer)bundle.getObject("ContentItemView.max_tag_width");
        this.checkboxWidth = (Integer)bundle.getObject("ContentItemView.checkbox.width");
        this.checkboxTopGap = (Integer)bundle.getObject("ContentItemView.checkbox.topgap");
        // A null model is replaced by an empty SimpleContentItemModel, so every later getDataModel
        // call returns a usable model without null checks.
        if (dataModel != null) {
            this.dataModel = dataModel;
        } else {
            this.dataModel = new SimpleContentItemModel("", "", (String[])null, (Icon)null, -1, 0);
        }

        // Starts at SIZE_MEDIUM, which loads all five fonts and their cached metrics
        // before any layout runs.
        this.setRelSize(SIZE_MEDIUM);
        // The shared bar is made non-opaque so the item's own fill, including the inverted fill,
        // shows around and behind it.
        this.progressBar = new JProgressBar();
        this.progressBar.setOpaque(false);
        // Top alignment applies in box-style containers. The item is made focusable, and a
        // GestureDispatcher receives its mouse events.
        this.setAlignmentY(0.0F);
        this.setFocusable(true);
        this.addMouseListener(new GestureDispatcher());
    }

    /**
     * Creates the StateChangeListener lazily and reuses that one instance, so removeStateListener
     * can later detach exactly what was attached. The cast needs a ButtonStateModel; callers pass
     * one that passed an instanceof check, came from a ComplexStateModel lookup by that class, or
     * is already typed as one.
     */
    private void addStateListener(StateModel sm) {
        ButtonStateModel bsm = (ButtonStateModel)sm;
        if (this.stateChangeListener == null) {
            this.stateChangeListener = new StateChangeListener();
        }

        bsm.addChangeListener(this.stateChangeListener);
    }

    public ContentItemModel getDataModel() {
        return this.dataModel;
    }

    /**
     * Null throws IllegalArgumentException before anything changes. Otherwise the listener is
     * detached from the current model's button state first, so the old model stops triggering
     * repaints, then attached to the new one, and finally the model is swapped and a "model"
     * property change is fired.
     */
    public void setDataModel(ContentItemModel model) {
        if (model == null) {
            throw new IllegalArgumentException("model");
        } else {
            if (this.getDataModel() != null) {
                StateModel sm = this.getDataModel().getStateModel();
                if (sm instanceof ButtonStateModel) {
                    this.removeStateListener(sm);
                } else if (sm instanceof ComplexStateModel) {
                    sm = (StateModel)((ComplexStateModel)sm).get(ButtonStateModel.class);
                    if (sm != null) {
                        this.removeStateListener(sm);
                    }
                }
            }

            // Same resolution rule as getButtonStateModel: the state model itself if it is a
            // ButtonStateModel, otherwise the ButtonStateModel held by a ComplexStateModel.
            StateModel sm = model.getStateModel();
            if (sm instanceof ButtonStateModel) {
                this.addStateListener(sm);
            } else if (sm instanceof ComplexStateModel) {
                sm = (StateModel)((ComplexStateModel)sm).get(ButtonStateModel.class);
                if (sm != null) {
                    this.addStateListener(sm);
                }
            }

            this.updateDataModel(model);
        }
    }

    /**
     * Pressed and armed are cleared before detaching, so the model being dropped is not left
     * pressed with no view to release it. The clearing fires change events on the old model while
     * this listener is still attached, so this view repaints once more.
     */
    private void removeStateListener(StateModel sm) {
        ButtonStateModel bsm = (ButtonStateModel)sm;
        if (bsm.isPressed() || bsm.isArmed()) {
            bsm.setPressed(false);
            bsm.setArmed(false);
        }

        bsm.removeChangeListener(this.stateChangeListener);
    }

    /**
     * Shared swap step for setDataModel. firePropertyChange notifies only when old and new values
     * differ, so setting the same model again sends no event.
     */
    private void updateDataModel(ContentItemModel model) {
        if (model == null) {
            throw new IllegalArgumentException("model");
        } else {
            ContentItemModel old = this.dataModel;
            this.dataModel = model;
            this.firePropertyChange("model", old, this.dataModel);
        }
    }

    /**
     * Returns null when the state model is neither a ButtonStateModel nor a ComplexStateModel
     * holding one. Every caller in this class checks for null before using the result.
     */
    public ButtonStateModel getButtonStateModel() {
        if (this.getDataModel() != null) {
            StateModel sm = this.getDataModel().getStateModel();
            if (sm instanceof ButtonStateModel) {
                return (ButtonStateModel)sm;
            }

            if (sm instanceof ComplexStateModel) {
                sm = (StateModel)((ComplexStateModel)sm).get(ButtonStateModel.class);
                if (sm != null) {
                    return (ButtonStateModel)sm;
                }
            }
        }

        return null;
    }

    /**
     * The old model is read before the data model's state model is replaced, because afterwards
     * getButtonStateModel would return the new one. The new model replaces the whole state model,
     * so a ComplexStateModel held there before is dropped. Then the listener moves from old to new
     * and "buttonModel" fires.
     */
    public void setButtonStateModel(ButtonStateModel model) {
        ButtonStateModel old = this.getButtonStateModel();
        this.getDataModel().setStateModel(model);
        if (old != null) {
            this.removeStateListener(old);
        }

        if (model != null) {
            this.addStateListener(model);
        }

        this.firePropertyChange("buttonModel", old, model);
    }

    /**
     * Calls the superclass first, then reloads all five fonts for the size; each font setter
     * recomputes its metrics and fires its own property change. STYLE_COLLECTION is the only style
     * that keeps its collection primary font here. The tertiary font is always set to the plain
     * variant, so other collection styles need setViewStyle again to get their collection fonts
     * back.
     */
    public void setRelSize(int relSize) {
        super.setRelSize(relSize);
        ResourceBundle bundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        // relSize indexes sizeNames, so only 0, 1 and 2 produce a key suffix; any other value that
        // reaches this line throws ArrayIndexOutOfBoundsException.
        String sizeName = sizeNames[relSize];
        // STYLE_COLLECTION takes the collection variant of the primary font; every other style takes
        // the plain one here.
        if (this.getViewStyle() == STYLE_COLLECTION) {
            this.setPrimaryFont((Font)bundle.getObject("ContentItemView.primary_font_collection." + sizeName));
        } else {
            this.setPrimaryFont((Font)bundle.getObject("ContentItemView.primary_font." + sizeName));
        }

        this.setSecondaryFont((Font)bundle.getObject("ContentItemView.secondary_font." + sizeName));
        this.setTertiaryFont((Font)bundle.getObject("ContentItemView.tertiary_font." + sizeName));
        this.setTagFont((Font)bundle.getObject("ContentItemView.tag_font." + sizeName));
        this.setTagCoverviewFont((Font)bundle.getObject("ContentItemView.tag_font_cover." + sizeName));
    }

    /**
     * Each call builds a fresh view, so flags such as tags or progress set on the previous view
     * are discarded. Some styles also load collection fonts or a margin for the current size.
     * Fonts and margins set by one style are not undone when switching to a style that sets none.
     * An unknown style leaves the previous layoutView in place.
     */
    public void setViewStyle(int viewStyle) {
        super.setViewStyle(viewStyle);
        ResourceBundle bundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        String sizeName = sizeNames[this.getRelSize()];
        switch (viewStyle) {
            case STYLE_FULL_IMAGE:
                this.layoutView = new ContentItemView.FullImageView();
                break;
            case STYLE_FULL_NARROW:
                this.layoutView = new ContentItemView.FullNarrowView();
                break;
            case STYLE_FULL_WIDE:
                this.layoutView = new ContentItemView.FullWideView();
                break;
            case STYLE_IMAGE_TEXT:
                // STYLE_IMAGE_TEXT sets the plain primary font again, replacing a collection font
                // left by an earlier style.
                this.setPrimaryFont((Font)bundle.getObject("ContentItemView.primary_font." + sizeName));
                this.layoutView = new ContentItemView.ImageTextView();
                break;
            // Search summary with its tag row turned off; progress still follows the view's own
            // flag and the component flag.
            case STYLE_SEARCH_SUMMARY:
                this.layoutView = new ContentItemView.SearchSummaryView();
                ((ContentItemView.SearchSummaryView)this.layoutView).setPaintTags(false);
                break;
            // STYLE_COLLECTION and STYLE_COLLECTION_WITH_CHECKBOX use collection fonts and margin and
            // draw tertiary text right after the title; the latter adds the checkbox.
            case STYLE_COLLECTION:
                this.setPrimaryFont((Font)bundle.getObject("ContentItemView.primary_font_collection." + sizeName));
                this.setTertiaryFont((Font)bundle.getObject("ContentItemView.tertiary_font_collection." + sizeName));
                this.setPrimaryTertiaryMargin((Integer)bundle.getObject("ContentItemView.primary_tertiary_margin_collection"));
                this.layoutView = new ContentItemView.FullWideView();
                ((ContentItemView.FullWideView)this.layoutView).setConcatenatePrimaryAndTertiary(true);
                break;
            case STYLE_ARCHIVED_ITEM:
                // STYLE_ARCHIVED_ITEM and STYLE_FULL_WIDE_NO_PROGRESS build the same layout.
                this.layoutView = new ContentItemView.FullWideView();
                ((ContentItemView.FullWideView)this.layoutView).setPaintProgress(false);
                break;
            // Same image-over-text layout, but with at most one wrapped primary line instead of
            // the bundle's max_primary_lines.
            case STYLE_IMAGE_TEXT_SINGLE_PRIMARY:
                this.layoutView = new ContentItemView.ImageTextView(1);
                break;
            case STYLE_FULL_WIDE_NO_PROGRESS:
                this.layoutView = new ContentItemView.FullWideView();
                ((ContentItemView.FullWideView)this.layoutView).setPaintProgress(false);
                break;
            case STYLE_SEARCH_SUMMARY_NO_PROGRESS:
                this.layoutView = new ContentItemView.SearchSummaryView();
                ContentItemView.SearchSummaryView ssv = (ContentItemView.SearchSummaryView)this.layoutView;
                ssv.setPaintTags(false);
                ssv.setPaintProgress(false);
                break;
            // Wide layout that keeps checkboxWidth free at the right and paints the list-view
            // checkbox icon there.
            case STYLE_FULL_WIDE_WITH_CHECKBOX:
                this.layoutView = new ContentItemView.FullWideView(true);
                break;
            // Loads collection primary and tertiary fonts but keeps a default SearchSummaryView,
            // with its tag row on and without changing primaryTertiaryMargin.
            case STYLE_SEARCH_SUMMARY_COLLECTION:
                ResourceBundle resource = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
                String collectionSizeName = sizeNames[this.getRelSize()];
                this.setPrimaryFont((Font)resource.getObject("ContentItemView.primary_font_collection." + collectionSizeName));
                this.setTertiaryFont((Font)resource.getObject("ContentItemView.tertiary_font_collection." + collectionSizeName));
                this.layoutView = new ContentItemView.SearchSummaryView();
                break;
            // Image-over-text layout with the collection primary font; the tertiary font is left
            // as it was.
            case STYLE_COLLECTION_IMAGE_TEXT:
                this.setPrimaryFont((Font)bundle.getObject("ContentItemView.primary_font_collection." + sizeName));
                this.layoutView = new ContentItemView.ImageTextView();
                break;
            case STYLE_FULL_WIDE_NO_PROGRESS_WITH_CHECKBOX:
                this.layoutView = new ContentItemView.FullWideView(true);
                ((ContentItemView.FullWideView)this.layoutView).setPaintProgress(false);
                break;
            // Checkbox variant of STYLE_COLLECTION. It is the last case, so no break follows it.
            case STYLE_COLLECTION_WITH_CHECKBOX:
                this.setPrimaryFont((Font)bundle.getObject("ContentItemView.primary_font_collection." + sizeName));
                this.setTertiaryFont((Font)bundle.getObject("ContentItemView.tertiary_font_collection." + sizeName));
                this.setPrimaryTertiaryMargin((Integer)bundle.getObject("ContentItemView.primary_tertiary_margin_collection"));
                this.layoutView = new ContentItemView.FullWideView(true);
                ((ContentItemView.FullWideView)this.layoutView).setConcatenatePrimaryAndTertiary(true);
        }

    }

    /**
     * Delegates entirely to the layout; every view starts from the component insets and adds its
     * own content size.
     */
    public Dimension getPreferredSize() {
        return this.layoutView.getPreferredSize(this);
    }

    public boolean isProgressPainted() {
        return this.progressPainted;
    }

    /**
     * Fires "paintProgress" only on an actual change. Views check this flag both when sizing and
     * when laying out, so toggling it changes the preferred height as well as what is drawn.
     */
    public void setProgressPainted(boolean progressPainted) {
        if (this.progressPainted != progressPainted) {
            boolean old = this.progressPainted;
            this.progressPainted = progressPainted;
            this.firePropertyChange("paintProgress", old, progressPainted);
        }

    }

    public int getMaxPrimaryWidth() {
        return this.maxPrimaryWidth;
    }

    /**
     * Negative widths throw IllegalArgumentException and leave the old value. The gap, margin and
     * width setters below follow the same rule and fire a property change named after the field.
     */
    public void setMaxPrimaryWidth(int maxPrimaryWidth) {
        if (maxPrimaryWidth < 0) {
            throw new IllegalArgumentException("width");
        } else {
            int old = this.maxPrimaryWidth;
            this.maxPrimaryWidth = maxPrimaryWidth;
            this.firePropertyChange("maxPrimaryWidth", old, maxPrimaryWidth);
        }
    }

    public int getPrimarySecondaryGap() {
        return this.primarySecondaryGap;
    }

    /**
     * Vertical space above the secondary row in the narrow and image layouts, and part of their
     * reserved heights.
     */
    public void setPrimarySecondaryGap(int gap) {
        if (gap < 0) {
            throw new IllegalArgumentException("gap");
        } else {
            int old = this.primarySecondaryGap;
            this.primarySecondaryGap = gap;
            this.firePropertyChange("primarySecondaryGap", old, gap);
        }
    }

    public int getPrimarySecondaryMargin() {
        return this.primarySecondaryMargin;
    }

    /**
     * Horizontal space between primary text and the text sharing its row when that text is
     * right-aligned: secondary text, or tertiary text in non-concatenated wide layouts.
     */
    public void setPrimarySecondaryMargin(int margin) {
        if (margin < 0) {
            throw new IllegalArgumentException("margin");
        } else {
            int old = this.primarySecondaryMargin;
            this.primarySecondaryMargin = margin;
            this.firePropertyChange("primarySecondaryMargin", old, margin);
        }
    }

    public int getPrimaryTertiaryMargin() {
        return this.primaryTertiaryMargin;
    }

    /**
     * Gap between primary and tertiary text where they share a line: concatenated wide layouts,
     * and the first-line budget in ImageTextView. The collection styles overwrite it from the
     * bundle through this setter.
     */
    public void setPrimaryTertiaryMargin(int primaryTertiaryMargin) {
        if (primaryTertiaryMargin < 0) {
            throw new IllegalArgumentException("margin");
        } else {
            int old = this.primaryTertiaryMargin;
            this.primaryTertiaryMargin = primaryTertiaryMargin;
            this.firePropertyChange("primaryTertiaryMargin", old, primaryTertiaryMargin);
        }
    }

    public int getProgressBarGap() {
        return this.progressBarGap;
    }

    /**
     * Space above the progress bar; it is added to preferred heights and taken from the layout
     * bounds before the bar is placed.
     */
    public void setProgressBarGap(int progressBarGap) {
        if (progressBarGap < 0) {
            throw new IllegalArgumentException("gap");
        } else {
            int old = this.progressBarGap;
            this.progressBarGap = progressBarGap;
            this.firePropertyChange("progressBarGap", old, progressBarGap);
        }
    }

    public int getProgressBarTertiaryGap() {
        return this.progressBarTertiaryGap;
    }

    /**
     * Space between the progress bar and tertiary text in FullImageView; some preferred-size sums
     * also include it.
     */
    public void setProgressBarTertiaryGap(int progressBarTertiaryGap) {
        if (progressBarTertiaryGap < 0) {
            throw new IllegalArgumentException("gap");
        } else {
            int old = this.progressBarTertiaryGap;
            this.progressBarTertiaryGap = progressBarTertiaryGap;
            this.firePropertyChange("progressBarTertiaryGap", old, progressBarTertiaryGap);
        }
    }

    public int getTagIconGap() {
        return this.tagIconGap;
    }

    /**
     * Space between the tag row and the icon in ImageTextView. It is reserved even when the item
     * has no tags.
     */
    public void setTagIconGap(int tagIconGap) {
        if (tagIconGap < 0) {
            throw new IllegalArgumentException("gap");
        } else {
            int old = this.tagIconGap;
            this.tagIconGap = tagIconGap;
            this.firePropertyChange("tagIconGap", old, tagIconGap);
        }
    }

    public int getIconPrimaryGap() {
        return this.iconPrimaryGap;
    }

    /**
     * Space between the icon and the first primary line in ImageTextView.
     */
    public void setIconPrimaryGap(int iconPrimaryGap) {
        if (iconPrimaryGap < 0) {
            throw new IllegalArgumentException("gap");
        } else {
            int old = this.iconPrimaryGap;
            this.iconPrimaryGap = iconPrimaryGap;
            this.firePropertyChange("iconPrimaryGap", old, iconPrimaryGap);
        }
    }

    public int getIconGap() {
        return this.iconGap;
    }

    /**
     * Horizontal space between the icon and the text column in FullImageView, added to its
     * preferred width when an image exists.
     */
    public void setIconGap(int iconGap) {
        if (iconGap < 0) {
            throw new IllegalArgumentException("gap");
        } else {
            int old = this.iconGap;
            this.iconGap = iconGap;
            this.firePropertyChange("iconGap", old, iconGap);
        }
    }

    public int getTagGap() {
        return this.tagGap;
    }

    /**
     * Space under the tag row in the search, narrow and image layouts. Several preferred heights
     * also add it beneath the primary row.
     */
    public void setTagGap(int tagGap) {
        if (tagGap < 0) {
            throw new IllegalArgumentException("gap");
        } else {
            int old = this.tagGap;
            this.tagGap = tagGap;
            this.firePropertyChange("tagGap", old, this.tagGap);
        }
    }

    public int getTagVerticalGap() {
        return this.tagVerticalGap;
    }

    /**
     * Horizontal space after the right-aligned tag column in FullWideView before the text area
     * begins.
     */
    public void setTagVerticalGap(int tagVerticalGap) {
        if (tagVerticalGap < 0) {
            throw new IllegalArgumentException("gap");
        } else {
            int old = this.tagVerticalGap;
            this.tagVerticalGap = tagVerticalGap;
            this.firePropertyChange("tagVerticalGap", old, this.tagVerticalGap);
        }
    }

    public int getTertiaryPrimaryGap() {
        return this.tertiaryPrimaryGap;
    }

    /**
     * Space between SearchSummaryView's tertiary column and the rest of the row.
     */
    public void setTertiaryPrimaryGap(int tertiaryPrimaryGap) {
        if (tertiaryPrimaryGap < 0) {
            throw new IllegalArgumentException("gap");
        } else {
            int old = this.tertiaryPrimaryGap;
            this.tertiaryPrimaryGap = tertiaryPrimaryGap;
            this.firePropertyChange("tertiaryPrimaryGap", old, tertiaryPrimaryGap);
        }
    }

    public int getMaxTertiaryWidth() {
        return this.maxTertiaryWidth;
    }

    /**
     * Width of SearchSummaryView's tertiary column. Tertiary text wider than this is limited to
     * it, and the column width is also added to the preferred width.
     */
    public void setMaxTertiaryWidth(int maxTertiaryWidth) {
        if (maxTertiaryWidth < 0) {
            throw new IllegalArgumentException("width");
        } else {
            int old = this.maxTertiaryWidth;
            this.maxTertiaryWidth = maxTertiaryWidth;
            this.firePropertyChange("maxTertiaryWidth", old, maxTertiaryWidth);
        }
    }

    public Font getPrimaryFont() {
        return this.primaryFont;
    }

    /**
     * Null throws NullPointerException before any state changes. Otherwise the cached metrics are
     * refreshed before the event fires, so a listener that lays out again already sees matching
     * metrics. The other four font setters follow the same steps for their own font and metrics.
     */
    public void setPrimaryFont(Font primaryFont) {
        if (primaryFont == null) {
            throw new NullPointerException("primaryFont");
        } else {
            Font old = this.primaryFont;
            this.primaryFont = primaryFont;
            this.primaryFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.primaryFont);
            this.firePropertyChange("primaryFont", old, primaryFont);
        }
    }

    public Font getSecondaryFont() {
        return this.secondaryFont;
    }

    public void setSecondaryFont(Font secondaryFont) {
        if (secondaryFont == null) {
            throw new NullPointerException("secondaryFont");
        } else {
            Font old = this.secondaryFont;
            this.secondaryFont = secondaryFont;
            this.secondaryFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.secondaryFont);
            this.firePropertyChange("secondaryFont", old, secondaryFont);
        }
    }

    public Font getTertiaryFont() {
        return this.tertiaryFont;
    }

    public void setTertiaryFont(Font tertiaryFont) {
        if (tertiaryFont == null) {
            throw new NullPointerException("tertiaryFont");
        } else {
            Font old = this.tertiaryFont;
            this.tertiaryFont = tertiaryFont;
            this.tertiaryFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.tertiaryFont);
            this.firePropertyChange("tertiaryFont", old, tertiaryFont);
        }
    }

    public Font getTagFont() {
        return this.tagFont;
    }

    public void setTagFont(Font tagFont) {
        if (tagFont == null) {
            throw new NullPointerException("tagFont");
        } else {
            Font old = this.tagFont;
            this.tagFont = tagFont;
            this.tagFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.tagFont);
            this.firePropertyChange("tagFont", old, tagFont);
        }
    }

    /**
     * Getter for the tag font that ImageTextView uses for the tag line above the image.
     */
    public Font getTagCoverivewFont() {
        return this.tagCoverviewFont;
    }

    public void setTagCoverviewFont(Font tagCoverviewFont) {
        if (tagCoverviewFont == null) {
            throw new NullPointerException("tagCoverviewFont");
        } else {
            Font old = this.tagCoverviewFont;
            this.tagCoverviewFont = tagCoverviewFont;
            this.tagCoverviewFontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(this.tagCoverviewFont);
            this.firePropertyChange("tagCoverviewFont", old, tagCoverviewFont);
        }
    }

    /**
     * False when no button state model is available.
     */
    public boolean isSelected() {
        ButtonStateModel bsm = this.getButtonStateModel();
        return bsm != null && bsm.isSelected();
    }

    /**
     * Ignored when no button state model exists. Otherwise the model's change event reaches
     * StateChangeListener, which repaints.
     */
    public void setSelected(boolean selected) {
        ButtonStateModel bsm = this.getButtonStateModel();
        if (bsm != null) {
            bsm.setSelected(selected);
        }

    }

    /**
     * Pushes the flag into the button model as well. When the model's change event comes back,
     * StateChangeListener finds the two values equal and does not set the flag again.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        ButtonStateModel bsm = this.getButtonStateModel();
        if (bsm != null) {
            bsm.setEnabled(enabled);
        }

    }

    /**
     * Used by the image views to choose the filtered image for the pressed state.
     */
    private boolean isPressedAndArmed() {
        ButtonStateModel bsm = this.getButtonStateModel();
        return bsm != null && bsm.isPressed() && bsm.isArmed();
    }

    /**
     * Paints synchronously instead of queuing a repaint, and syncs the toolkit so the highlight
     * reaches the screen before this method returns. With flag true it starts a one-shot timer of
     * disarmDelay milliseconds whose DisarmAction clears pressed and armed and then calls this
     * method with false. The false call stops and drops the timer, and through enableXOR(false,
     * true) also turns xorEnabled and xorHighlighted off.
     */
    public void doHighlightImmediately(boolean flag) {
        this.enableXOR(flag, true);
        // Nothing is drawn while the component is not showing, but the timer handling below still
        // runs.
        if (this.isShowing()) {
            Graphics g = this.getGraphics();
            if (g != null) {
                // Calls paintComponent only, so borders and children are not redrawn on this path.
                // getGraphics hands out a new context, which is disposed here once drawing and
                // sync are done.
                this.paintComponent(g);
                Toolkit.getDefaultToolkit().sync();
                g.dispose();
            }
        }

        if (flag) {
            ContentItemView.DisarmAction action = new ContentItemView.DisarmAction(this.getButtonStateModel());
            this.disarmTimer = new Timer(disarmDelay, action);
            this.disarmTimer.setRepeats(false);
            this.disarmTimer.start();
        } else if (this.disarmTimer != null) {
            this.disarmTimer.stop();
            this.disarmTimer = null;
        }

    }

    /**
     * An item counts as highlighted when it is pressed and armed, selected, or xorHighlighted, and
     * it is drawn inverted only when xorEnabled is also set. Inverted paints swap foreground and
     * background, turn text anti-aliasing off and hide the progress bar. Any exception from layout
     * or drawing is logged instead of escaping, and the timing record is logged in finally on both
     * paths.
     */
    protected void paintComponent(Graphics g) {
        long start = System.currentTimeMillis();
        ButtonStateModel bsm = this.getButtonStateModel();
        boolean pressedAndArmed = bsm != null && bsm.isPressed() && bsm.isArmed();
        boolean selected = bsm != null && bsm.isSelected();
        boolean item_highlighted = pressedAndArmed || selected || this.xorHighlighted;
        // A highlight alone changes nothing here: for example, a selected item with xorEnabled
        // false paints in normal colours.
        boolean xored = this.xorEnabled && item_highlighted;

        try {
            // Assumes a Graphics2D context. A plain Graphics would fail this cast, and the
            // ClassCastException would be caught and logged below.
            Graphics2D g2D = (Graphics2D)g;
            g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, xored ? RenderingHints.VALUE_TEXT_ANTIALIAS_OFF : RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            this.progressBar.setForeground(xored ? this.getBackground() : this.getForeground());
            // Hiding the bar is the signal the views read: each checks progressBar.isVisible()
            // before calling paintProgress, so inverted items show no bar.
            this.progressBar.setVisible(!xored);
            int currentItemWidth = this.getSize().width;
            int currentItemHeight = this.getSize().height;
            // Only opaque items fill their own background, and the fill covers the whole
            // component, insets included.
            if (this.isOpaque()) {
                if (xored) {
                    g.setColor(this.getForeground());
                } else {
                    // Disabled items take the bundle's disabled colours for both fill and text.
                    g.setColor(this.isEnabled() ? this.getBackground() : this.disabledBackground);
                }

                g.fillRect(0, 0, currentItemWidth, currentItemHeight);
            }

            // The colour set here is the one every view draws its text with, because the views set
            // fonts but never colours.
            if (xored) {
                g.setColor(this.getBackground());
            } else {
                g.setColor(this.isEnabled() ? this.getForeground() : this.disabledForeground);
            }

            this.layoutView.paint(g, this);
        } catch (Exception e) {
            // The exception goes to LOG.b and is swallowed, so a failing layout leaves the item
            // partly painted rather than breaking the paint cycle.
            LOG.b(Log.fuv, (String)null, "Error during paint", e);
        } finally {
            if (Log.baL()) {
                LOG.i(paintTimeMessage, new String[]{Long.toString(System.currentTimeMillis() - start), xored ? "OFF" : "ON"}, (Long)null);
            }

        }

    }

    /**
     * Hook for the image views; subclasses can supply a different image than the model's.
     */
    protected Icon getImage() {
        return this.dataModel.getImage();
    }

    /**
     * FullWide, SearchSummary, FullNarrow and FullImage read secondary text through this method,
     * with 1 as the second argument, while ImageTextView reads display text 1 with 0 directly from
     * the model.
     */
    protected String getSecondaryText() {
        return this.dataModel.getDisplayText(1, 1);
    }

    private JProgressBar getProgressBar() {
        return this.progressBar;
    }

    private int getSmallScreenDivisor() {
        return this.smallScreenDivisor;
    }

    private int getLargeScreenDivisor() {
        return this.largeScreenDivisor;
    }

    static {
        sizeNames = new String[]{"small", "medium", "large"};
        // A missing key or a non-Integer value here fails class initialisation, and any later use
        // of ContentItemView then fails with it.
        disarmDelay = (Integer)ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources").getObject("ContentItemView.disarm_delay");
    }

    /**
     * Shared base for the layouts: a preferred size made of the insets only, a reusable bounds
     * rectangle, and draw helpers. The helpers take top-left Bounds and add the font ascent, since
     * drawString expects a baseline y.
     */
    private abstract static class AbstractView implements ContentItemView.View {
        /**
         * Reused by every getBareBoundsRectangle call on this view, so the rectangle a layout
         * receives is overwritten by the next call. Each setViewStyle builds a new view, so an
         * instance serves only the one component that created it.
         */
        protected Rectangle componentBounds = new Rectangle();

        public AbstractView() {
        }

        /**
         * Starts from the insets alone, and subclasses add their content; with no border the
         * result is 0 by 0.
         */
        public Dimension getPreferredSize(JComponent component) {
            Dimension baseSize = new Dimension(0, 0);
            Insets insets = component.getInsets();
            if (insets != null) {
                baseSize.width += insets.left + insets.right;
                baseSize.height += insets.top + insets.bottom;
            }

            return baseSize;
        }

        public abstract void paint(Graphics g, JComponent c);

        /**
         * Resets the shared rectangle to the full component and shrinks it by the insets. For
         * example, a 300×80 component with insets of 5 on every side gives x 5, y 5, width 290 and
         * height 70.
         */
        protected Rectangle getBareBoundsRectangle(JComponent component) {
            Rectangle bounds = this.componentBounds;
            bounds.setBounds(0, 0, component.getWidth(), component.getHeight());
            Insets insets = component.getInsets();
            if (insets != null) {
                bounds.x += insets.left;
                bounds.y += insets.top;
                bounds.height -= insets.top + insets.bottom;
                bounds.width -= insets.left + insets.right;
            }

            return bounds;
        }

        /**
         * Builds one string from the tag list with StringUtil.h. Only when its measured width
         * exceeds maxWidth is it handed to StringUtil.a with that width, and that result is
         * returned instead.
         */
        protected String getTagText(List tags, FontMetrics fontMetrics, int maxWidth) {
            String tagText = StringUtil.h(tags, 0);
            if (fontMetrics.stringWidth(tagText) > maxWidth) {
                tagText = StringUtil.a(fontMetrics, tagText, maxWidth);
            }

            return tagText;
        }

        /**
         * Draws nothing for a null or empty list. The text is rebuilt from the tags here, without
         * a width limit, and bounds supplies only the top-left position.
         */
        protected void paintTags(Graphics g, JComponent c, List tags, ContentItemView.AbstractView.Bounds bounds) {
            if (tags != null && tags.size() > 0) {
                ContentItemView civ = (ContentItemView)c;
                g.setFont(civ.getTagFont());
                g.drawString(StringUtil.h(tags, 0), bounds.x, bounds.y + civ.tagFontMetrics.getAscent());
            }
        }

        /**
         * Draws nothing for null or empty text. Text whose measured width exceeds the BoundedText
         * width is handed to StringUtil.a with that width and the result is drawn; text that fits
         * is drawn as it is. paintSecondary and paintTertiary take the same steps with their own
         * fonts and metrics.
         */
        protected void paintPrimary(Graphics g, JComponent c, ContentItemView.AbstractView.BoundedText primaryText) {
            if (primaryText.text != null && primaryText.text.length() > 0) {
                ContentItemView civ = (ContentItemView)c;
                String resultText = null;
                g.setFont(civ.getPrimaryFont());
                if (civ.primaryFontMetrics.stringWidth(primaryText.text) > primaryText.width) {
                    resultText = StringUtil.a(civ.primaryFontMetrics, primaryText.text, primaryText.width);
                } else {
                    resultText = primaryText.text;
                }

                g.drawString(resultText, primaryText.x, primaryText.y + civ.primaryFontMetrics.getAscent());
            }

        }

        protected void paintSecondary(Graphics g, JComponent c, ContentItemView.AbstractView.BoundedText secondaryText) {
            if (secondaryText.text != null && secondaryText.text.length() > 0) {
                ContentItemView civ = (ContentItemView)c;
                g.setFont(civ.getSecondaryFont());
                String resultText = null;
                if (civ.secondaryFontMetrics.stringWidth(secondaryText.text) > secondaryText.width) {
                    resultText = StringUtil.a(civ.secondaryFontMetrics, secondaryText.text, secondaryText.width);
                } else {
                    resultText = secondaryText.text;
                }

                g.drawString(resultText, secondaryText.x, secondaryText.y + civ.secondaryFontMetrics.getAscent());
            }

        }

        protected void paintTertiary(Graphics g, JComponent c, ContentItemView.AbstractView.BoundedText tertiaryText) {
            if (tertiaryText.text != null && tertiaryText.text.length() > 0) {
                ContentItemView civ = (ContentItemView)c;
                g.setFont(civ.getTertiaryFont());
                String resultText = null;
                if (civ.tertiaryFontMetrics.stringWidth(tertiaryText.text) > tertiaryText.width) {
                    resultText = StringUtil.a(civ.tertiaryFontMetrics, tertiaryText.text, tertiaryText.width);
                } else {
                    resultText = tertiaryText.text;
                }

                g.drawString(resultText, tertiaryText.x, tertiaryText.y + civ.tertiaryFontMetrics.getAscent());
            }

        }

        /**
         * Draws only when the component flag is on and the model progress is zero or more, so a
         * negative progress shows no bar. The float is truncated to the bar's int value, so 42.9
         * becomes 42. A child Graphics, translated and clipped to the progress bounds, lets the
         * shared JProgressBar paint at its own origin at the laid-out size, and it is disposed
         * afterwards.
         */
        protected void paintProgress(Graphics gh, JComponent c, ContentItemView.AbstractView.Bounds progress) {
            ContentItemView civ = (ContentItemView)c;
            float rawValue = civ.getDataModel().getProgress();
            if (civ.isProgressPainted() && rawValue >= 0.0F) {
                Graphics g = gh.create(progress.x, progress.y, progress.width, progress.height);
                JProgressBar progressBar = civ.getProgressBar();
                progressBar.setValue((int)rawValue);
                progressBar.setSize(progress.width, progress.height);
                progressBar.paint(g);
                g.dispose();
            }

        }

        /**
         * Plain mutable rectangle that the layout methods fill and paint reads. Its y is the top
         * edge, not the text baseline.
         */
        protected static class Bounds {
            public int x;
            public int y;
            public int width;
            public int height;

            protected Bounds() {
            }
        }

        /**
         * Bounds plus the icon to draw, which may be the filtered copy rather than the model's
         * image.
         */
        protected static class BoundedIcon extends ContentItemView.AbstractView.Bounds {
            public Icon icon;

            protected BoundedIcon() {
            }
        }

        /**
         * Bounds plus the text to draw. Layout methods may replace the text with a shortened form
         * before paint reads it.
         */
        protected static class BoundedText extends ContentItemView.AbstractView.Bounds {
            public String text;

            protected BoundedText() {
            }
        }
    }

    /**
     * Stacks a tag line, the icon, up to maxPrimaryLines wrapped primary lines and one more line
     * for tertiary or secondary text. Everything is centred horizontally in one column, and the
     * whole block is centred in the component.
     */
    private static class ImageTextView extends ContentItemView.AbstractView {
        private int maxPrimaryLines;

        /**
         * The default line count comes from the bundle; STYLE_IMAGE_TEXT_SINGLE_PRIMARY passes 1.
         */
        public ImageTextView() {
            // A missing or non-Integer bundle value fails this constructor, and with it the
            // setViewStyle call that builds the view.
            this.maxPrimaryLines = (Integer)ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources").getObject("ContentItemView.max_primary_lines");
        }

        public ImageTextView(int maxPrimaryLines) {
            this.maxPrimaryLines = maxPrimaryLines;
        }

        /**
         * Width is the insets plus the widest of icon, tag text and primary lines. Height is the
         * insets plus the icon, a tag row with tagIconGap, iconPrimaryGap and maxPrimaryLines full
         * line heights. For example, an icon 100 wide, tags measuring 130 and a widest line of 150
         * give an excess of 50 and a content width of 150.
         */
        public Dimension getPreferredSize(JComponent component) {
            ContentItemView civ = (ContentItemView)component;
            ContentItemModel model = civ.getDataModel();
            Dimension size = super.getPreferredSize(component);
            int imageWidth = 0;
            Icon image = civ.getImage();
            if (image != null) {
                imageWidth = image.getIconWidth();
                size.width += image.getIconWidth();
                size.height += image.getIconHeight();
            }

            int maxPrimaryWidth = civ.getMaxPrimaryWidth();
            // The tag row and its gap are reserved whether or not the model has tags, matching
            // layoutImageText, which always moves the icon down by them.
            size.height += civ.tagCoverviewFontMetrics.getHeight() + civ.getTagIconGap();
            int excessTagWidth = 0;
            List tags = model.getLocalizedTags();
            if (tags != null && tags.size() > 0) {
                String tagText = this.getTagText(tags, civ.tagCoverviewFontMetrics, maxPrimaryWidth);
                int tagWidth = civ.tagCoverviewFontMetrics.stringWidth(tagText);
                if (tagWidth > imageWidth) {
                    excessTagWidth = tagWidth - imageWidth;
                }
            }

            // With no primary lines allowed, only the icon and tag widths count and no text height
            // is added.
            if (this.maxPrimaryLines <= 0) {
                size.width += excessTagWidth;
                return size;
            } else {
                size.height += civ.getIconPrimaryGap();
                int primaryLineHeight = civ.primaryFontMetrics.getHeight();
                // The full maxPrimaryLines height is reserved even when the text wraps to fewer
                // lines.
                size.height += primaryLineHeight * this.maxPrimaryLines;
                int maxLineWidth = 0;
                String primaryText = model.getDisplayText(0, 0);
                if (primaryText != null && primaryText.length() > 0) {
                    String tertiaryText = model.getDisplayText(2, 0);
                    if (tertiaryText != null && tertiaryText.length() > 0) {
                        int primaryTertiaryGap = civ.getPrimaryTertiaryMargin();
                        // Tertiary text is measured with the primary font because paint draws it
                        // with the primary font.
                        int tertiaryWidth = civ.primaryFontMetrics.stringWidth(tertiaryText);
                        // The first-line budget leaves room for tertiary text: maxPrimaryWidth
                        // 200, tertiary 50 and margin 10 give 140. Values below zero are clamped
                        // to 0.
                        int firstLineLimit = maxPrimaryWidth - (tertiaryWidth + primaryTertiaryGap);
                        if (firstLineLimit < 0) {
                            firstLineLimit = 0;
                        }

                        List textLines = this.wrapText(component, civ.primaryFontMetrics, maxPrimaryWidth, firstLineLimit);
                        if (textLines.size() > 0) {
                            int i;
                            for(i = 0; i < textLines.size() - 1; ++i) {
                                int lineWidth = civ.primaryFontMetrics.stringWidth((String)textLines.get(i));
                                if (lineWidth > maxLineWidth) {
                                    maxLineWidth = lineWidth;
                                }
                            }

                            i = civ.primaryFontMetrics.stringWidth((String)textLines.get(textLines.size() - 1));
                            // The last line counts together with the gap and tertiary text when
                            // all lines are used or when the tertiary fits after it; otherwise
                            // they count separately. With max 200, a last line of 120, a gap of 10
                            // and tertiary 50, the total of 180 fits, so 180 is compared with the
                            // other lines.
                            if (textLines.size() >= this.maxPrimaryLines || i + primaryTertiaryGap + tertiaryWidth <= maxPrimaryWidth) {
                                int widthForStacking = i + (primaryTertiaryGap + tertiaryWidth);
                                if (widthForStacking > maxLineWidth) {
                                    maxLineWidth = widthForStacking;
                                }
                            } else {
                                if (i > maxLineWidth) {
                                    maxLineWidth = i;
                                }

                                if (tertiaryWidth > maxLineWidth) {
                                    maxLineWidth = tertiaryWidth;
                                }
                            }
                        }
                    } else {
                        List textLines = this.wrapText(component, civ.primaryFontMetrics, maxPrimaryWidth, maxPrimaryWidth);

                        for(int i = 0; i < textLines.size(); ++i) {
                            int lineLength = civ.primaryFontMetrics.stringWidth((String)textLines.get(i));
                            if (lineLength > maxLineWidth) {
                                maxLineWidth = lineLength;
                            }
                        }
                    }

                    // Text wider than the icon adds its overflow, but only the part beyond what
                    // the tags already added.
                    if (maxLineWidth > imageWidth) {
                        excessTagWidth = Math.max(excessTagWidth, maxLineWidth - imageWidth);
                    }
                }

                size.width += excessTagWidth;
                return size;
            }
        }

        /**
         * Builds fresh bounds objects on each paint, lets layoutImageText fill them, then draws
         * the icon, the tags, the primary lines and one trailing line. Tertiary text takes
         * precedence over secondary: once tertiary is drawn the method returns before secondary.
         */
        public void paint(Graphics g, JComponent c) {
            ContentItemView civ = (ContentItemView)c;
            ContentItemModel dataModel = civ.getDataModel();
            ContentItemView.AbstractView.BoundedText primaryText = new ContentItemView.AbstractView.BoundedText();
            primaryText.text = dataModel.getDisplayText(0, 0);
            // One slot per allowed line. Slots that wrapText does not fill keep null text, which
            // ends the drawing loop below.
            ContentItemView.AbstractView.BoundedText[] primaryLines = new ContentItemView.AbstractView.BoundedText[this.maxPrimaryLines];

            for(int i = 0; i < primaryLines.length; ++i) {
                primaryLines[i] = new ContentItemView.AbstractView.BoundedText();
            }

            ContentItemView.AbstractView.BoundedText secondaryText = new ContentItemView.AbstractView.BoundedText();
            secondaryText.text = dataModel.getDisplayText(1, 0);
            ContentItemView.AbstractView.BoundedText tertiaryText = new ContentItemView.AbstractView.BoundedText();
            tertiaryText.text = dataModel.getDisplayText(2, 0);
            List tags = dataModel.getLocalizedTags();
            ContentItemView.AbstractView.BoundedText tagsText = new ContentItemView.AbstractView.BoundedText();
            ContentItemView.AbstractView.BoundedIcon iconBounds = new ContentItemView.AbstractView.BoundedIcon();
            Icon image = civ.getImage();
            // Items that are pressed and armed but not selected, with XOR enabled, draw a filtered
            // copy of the image. Only ImageIcon instances are filtered; other icons are drawn
            // unchanged.
            if (civ.xorEnabled && civ.isPressedAndArmed() && !civ.isSelected() && image != null && image instanceof ImageIcon) {
                // The filtered copy is built again on each such paint, using imageFilterThreshold.
                Image filteredImage = BlackWhiteFilter.createBlackWhiteImage(((ImageIcon)image).getImage(), civ.imageFilterThreshold);
                image = new ImageIcon(filteredImage);
            }

            iconBounds.icon = image;
            this.layoutImageText(g, c, primaryText, primaryLines, tertiaryText, tags, tagsText, iconBounds, secondaryText);
            if (image != null) {
                image.paintIcon(c, g, iconBounds.x, iconBounds.y);
            }

            // layoutImageText sets tagsText.text whenever tags are present, so this draw always
            // has text.
            if (tags != null && tags.size() > 0) {
                g.setFont(civ.tagCoverviewFont);
                g.drawString(tagsText.text, tagsText.x, tagsText.y + civ.tagCoverviewFontMetrics.getAscent());
            }

            if (primaryText.text != null && primaryText.text.length() > 0 && primaryLines.length > 0) {
                g.setFont(civ.getPrimaryFont());
                int i;
                for(i = 0; i < primaryLines.length && primaryLines[i].text != null; ++i) {
                    g.drawString(primaryLines[i].text, primaryLines[i].x, primaryLines[i].y + civ.primaryFontMetrics.getAscent());
                }

                // Drawn with the primary font set above, on the row under the last primary line,
                // and only when StringUtil.uO also accepts the text.
                if (tertiaryText.text != null && StringUtil.uO(tertiaryText.text)) {
                    g.drawString(tertiaryText.text, tertiaryText.x, tertiaryText.y + civ.primaryFontMetrics.getAscent());
                    return;
                }

                if (secondaryText.text != null && StringUtil.uO(secondaryText.text)) {
                    g.setFont(civ.getSecondaryFont());
                    g.drawString(secondaryText.text, secondaryText.x, secondaryText.y + civ.secondaryFontMetrics.getAscent());
                }
            }

        }

        /**
         * Fills every bounds object in place. From top to bottom: the tag row, the icon after
         * tagIconGap, the primary lines after iconPrimaryGap, then tertiary and secondary on the
         * row under the last line. Horizontal positions are then centred against the widest
         * element, and the whole block is centred in the inner bounds, horizontally and then
         * vertically.
         */
        private void layoutImageText(Graphics g, JComponent c, ContentItemView.AbstractView.BoundedText primaryText, ContentItemView.AbstractView.BoundedText[] primaryLines, ContentItemView.AbstractView.BoundedText tertiaryText, List tags, ContentItemView.AbstractView.BoundedText tagsText, ContentItemView.AbstractView.BoundedIcon iconBounds, ContentItemView.AbstractView.BoundedText secondaryText) {
            ContentItemView civ = (ContentItemView)c;
            Rectangle bounds = this.getBareBoundsRectangle(c);
            if (iconBounds != null) {
                iconBounds.x = bounds.x;
                iconBounds.y = bounds.y;
                iconBounds.height = iconBounds.icon != null ? iconBounds.icon.getIconHeight() : 0;
                iconBounds.width = iconBounds.icon != null ? iconBounds.icon.getIconWidth() : 0;
            }

            int maxPrimaryWidth = civ.getMaxPrimaryWidth();
            int mostTextWidth = 0;
            tagsText.x = iconBounds.x;
            tagsText.y = iconBounds.y;
            tagsText.height = civ.tagCoverviewFontMetrics.getHeight();
            // The icon moves below the tag row even when there are no tags, keeping the slot that
            // getPreferredSize reserves.
            iconBounds.y += tagsText.height + civ.getTagIconGap();
            if (tags != null && tags.size() > 0) {
                tagsText.text = this.getTagText(tags, civ.tagCoverviewFontMetrics, maxPrimaryWidth);
                tagsText.width = civ.tagCoverviewFontMetrics.stringWidth(tagsText.text);
            }

            primaryText.x = iconBounds.x;
            primaryText.y = iconBounds.y + iconBounds.height + civ.getIconPrimaryGap();
            int primaryLineHeight = civ.primaryFontMetrics.getHeight();
            primaryText.height = primaryLineHeight * primaryLines.length;
            int lineCount = 0;
            if (primaryText.text != null && primaryText.text.length() > 0) {
                // tertiaryTextWidth starts as the full width and becomes wrapText's first-line
                // budget, reduced by the tertiary width and margin and clamped at 0.
                int tertiaryTextWidth = maxPrimaryWidth;
                int primaryTertiaryGap = civ.getPrimaryTertiaryMargin();
                int tertiaryTextLength = 0;
                if (tertiaryText.text != null && tertiaryText.text.length() > 0) {
                    tertiaryTextLength = civ.primaryFontMetrics.stringWidth(tertiaryText.text);
                    tertiaryTextWidth -= tertiaryTextLength + primaryTertiaryGap;
                    if (tertiaryTextWidth < 0) {
                        tertiaryTextWidth = 0;
                    }
                }

                List textLines = this.wrapText(c, civ.primaryFontMetrics, maxPrimaryWidth, tertiaryTextWidth);
                lineCount = textLines.size();

                // Here lineWidth is the line index. Lines stack from primaryText.y, one line
                // height each, and mostTextWidth keeps the widest measured line.
                for(int lineWidth = 0; lineWidth < lineCount; ++lineWidth) {
                    String println = (String)textLines.get(lineWidth);
                    primaryLines[lineWidth].text = println;
                    int lineLength = civ.primaryFontMetrics.stringWidth(println);
                    primaryLines[lineWidth].width = lineLength;
                    primaryLines[lineWidth].height = primaryLineHeight;
                    if (lineWidth == 0) {
                        primaryLines[lineWidth].y = primaryText.y;
                    } else {
                        primaryLines[lineWidth].y = primaryLines[lineWidth - 1].y + primaryLines[lineWidth - 1].height;
                    }

                    if (lineLength > mostTextWidth) {
                        mostTextWidth = lineLength;
                    }
                }

                // Tertiary takes the row under the last line; its x is set later during centring.
                if (textLines.size() > 0) {
                    tertiaryText.width = tertiaryTextLength;
                    tertiaryText.height = primaryLineHeight;
                    tertiaryText.y = primaryLines[textLines.size() - 1].y + primaryLines[textLines.size() - 1].height;
                    if (tertiaryTextLength > mostTextWidth) {
                        mostTextWidth = tertiaryTextLength;
                    }
                }

                if (secondaryText.text != null && secondaryText.text.length() > 0 && textLines.size() > 0) {
                    secondaryText.y = primaryLines[textLines.size() - 1].y + primaryLines[textLines.size() - 1].height;
                    secondaryText.height = civ.secondaryFontMetrics.getHeight();
                    secondaryText.width = civ.secondaryFontMetrics.stringWidth(secondaryText.text);
                    // Secondary text wider than maxPrimaryWidth is handed to StringUtil.a with
                    // that width and measured again.
                    if (secondaryText.width > maxPrimaryWidth) {
                        secondaryText.text = StringUtil.a(civ.secondaryFontMetrics, secondaryText.text, maxPrimaryWidth);
                        secondaryText.width = civ.secondaryFontMetrics.stringWidth(secondaryText.text);
                    }

                    if (secondaryText.width > mostTextWidth) {
                        mostTextWidth = secondaryText.width;
                    }
                }

                // primaryText.width becomes the widest of the lines, tertiary and secondary, and
                // so sets the text-column width used for centring.
                primaryText.width = mostTextWidth;
            }

            // Centring is skipped when nothing has any width, leaving all positions at the inner
            // top-left.
            if (tagsText.width > 0 || iconBounds.width > 0 || primaryText.width > 0 || secondaryText.width > 0) {
                // The widest of icon, tags and text column stays put, and the other two shift by
                // half the difference. With icon 100, text 140 and tags 60, the text branch moves
                // the tags right by 40 and the icon by 20. The >> 1 halves the difference,
                // rounding down.
                if (iconBounds.width >= tagsText.width && iconBounds.width >= primaryText.width) {
                    tagsText.x += iconBounds.width - tagsText.width >> 1;
                    primaryText.x += iconBounds.width - primaryText.width >> 1;
                } else if (primaryText.width >= tagsText.width && primaryText.width >= iconBounds.width) {
                    tagsText.x += primaryText.width - tagsText.width >> 1;
                    iconBounds.x += primaryText.width - iconBounds.width >> 1;
                } else {
                    iconBounds.x += tagsText.width - iconBounds.width >> 1;
                    primaryText.x += tagsText.width - primaryText.width >> 1;
                }

                // Each line, and then tertiary and secondary text, is centred within the text
                // column.
                for(int i = 0; i < lineCount; ++i) {
                    primaryLines[i].x = primaryText.x + (primaryText.width - primaryLines[i].width >> 1);
                }

                if (tertiaryText.text != null && tertiaryText.text.length() > 0) {
                    tertiaryText.x = primaryText.x + (primaryText.width - tertiaryText.width >> 1);
                }

                if (secondaryText.text != null && secondaryText.text.length() > 0) {
                    secondaryText.x = primaryText.x + (primaryText.width - secondaryText.width >> 1);
                }

                // Block width spans from the leftmost left edge to the rightmost right edge. A
                // block of 140 inside an inner width of 200 shifts everything right by 30; a block
                // wider than the bounds stays at the inner left edge.
                int minX = Math.min(tagsText.x, Math.min(iconBounds.x, primaryText.x));
                int blockWidth = Math.max(tagsText.x + tagsText.width, Math.max(iconBounds.x + iconBounds.width, primaryText.x + primaryText.width)) - minX;
                if (blockWidth < bounds.width) {
                    int offsetX = bounds.width - blockWidth >> 1;
                    tagsText.x += offsetX;
                    iconBounds.x += offsetX;
                    primaryText.x += offsetX;

                    for(int i = 0; i < lineCount; ++i) {
                        primaryLines[i].x += offsetX;
                    }

                    tertiaryText.x += offsetX;
                    secondaryText.x += offsetX;
                }

                int minY = Math.min(tagsText.y, Math.min(iconBounds.y, primaryText.y));
                // Block height counts primaryText.height twice when secondary or tertiary has
                // width, otherwise once. An inner height of 300 with a block of 240 shifts
                // everything down by 30.
                int blockHeight = Math.max(tagsText.y + tagsText.height, Math.max(iconBounds.y + iconBounds.height, primaryText.y + primaryText.height * (secondaryText.width > 0 || tertiaryText.width > 0 ? 2 : 1))) - minY;
                if (blockHeight < bounds.height) {
                    int offsetY = bounds.height - blockHeight >> 1;
                    tagsText.y += offsetY;
                    iconBounds.y += offsetY;
                    primaryText.y += offsetY;

                    for(int i = 0; i < lineCount; ++i) {
                        primaryLines[i].y += offsetY;
                    }

                    tertiaryText.y += offsetY;
                    secondaryText.y += offsetY;
                }
            }

        }

        /**
         * Reads the primary text from the model rather than taking it as a parameter. With
         * maxPrimaryLines above 0 it returns StringUtil.b's result for the two widths and the line
         * count, which callers treat as one string per line. Otherwise it returns an empty list,
         * so no lines are laid out.
         */
        private List wrapText(JComponent c, FontMetrics fontMetrics, int totalWidth, int firstLineWidth) {
            ContentItemView civ = (ContentItemView)c;
            ContentItemModel model = civ.getDataModel();
            int numLines = this.maxPrimaryLines;
            String text = model.getDisplayText(0, 0);
            return (List)(numLines > 0 ? StringUtil.b(fontMetrics, text, totalWidth, firstLineWidth, numLines) : new ArrayList(0));
        }
    }

    /**
     * One-row layout: a right-aligned tag column on the left, then primary text with tertiary or
     * secondary text on the same row, a progress bar below that row, and an optional checkbox at
     * the right edge.
     */
    private static class FullWideView extends ContentItemView.AbstractView {
        /**
         * When true, tertiary text follows the primary text after primaryTertiaryMargin instead of
         * being right-aligned.
         */
        private boolean concatenated;
        private boolean tagsPainted;
        private boolean progressPainted;
        private boolean checkboxPainted;
        /**
         * Upper bound on tag lines from the bundle; tags beyond it are neither sized nor drawn.
         */
        private int maxTagLines;

        public FullWideView() {
            this(false);
        }

        /**
         * Tags and progress start switched on. Styles turn progress off through setPaintProgress
         * after construction, and a missing max_tag_lines key fails construction.
         */
        public FullWideView(boolean hasCheckbox) {
            this.tagsPainted = true;
            this.progressPainted = true;
            this.checkboxPainted = false;
            this.maxTagLines = (Integer)ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources").getObject("ContentItemView.max_tag_lines");
            this.checkboxPainted = hasCheckbox;
        }

        public void setConcatenatePrimaryAndTertiary(boolean concatenated) {
            this.concatenated = concatenated;
        }

        public void setPaintTags(boolean tagsPainted) {
            this.tagsPainted = tagsPainted;
        }

        public void setPaintProgress(boolean progressPainted) {
            this.progressPainted = progressPainted;
        }

        /**
         * Height is the taller of the primary row and the tertiary row (or the secondary row when
         * there is no tertiary), plus bar and gap, and it grows further when the tag column is
         * taller. Example: primary 20, tertiary 16, bar 6 and gap 4 give 30; three tags of 14 with
         * maxTagLines 2 give 28, which is under 30, so nothing is added.
         */
        public Dimension getPreferredSize(JComponent component) {
            ContentItemView civ = (ContentItemView)component;
            ContentItemModel dataModel = civ.getDataModel();
            Dimension size = super.getPreferredSize(component);
            Toolkit.getDefaultToolkit();
            int interiorHeight = 0;
            int primaryTextHeight = 0;
            String primaryText = dataModel.getDisplayText(0, 0);
            if (primaryText != null && primaryText.length() > 0) {
                primaryTextHeight = civ.primaryFontMetrics.getHeight();
                interiorHeight = primaryTextHeight;
            }

            String tertiaryText = dataModel.getDisplayText(2, 0);
            int progressBarHeight;
            if (tertiaryText != null && tertiaryText.length() > 0) {
                progressBarHeight = civ.tertiaryFontMetrics.getHeight();
                interiorHeight = Math.max(primaryTextHeight, progressBarHeight);
            } else {
                String secondaryText = civ.getSecondaryText();
                if (secondaryText != null && secondaryText.length() > 0) {
                    progressBarHeight = civ.secondaryFontMetrics.getHeight();
                    interiorHeight = Math.max(primaryTextHeight, progressBarHeight);
                }
            }

            progressBarHeight = 0;
            float progressRawValue = dataModel.getProgress();
            // Both the view flag and the component flag must allow progress, and the model
            // progress must be zero or more.
            if (this.progressPainted && civ.isProgressPainted() && progressRawValue >= 0.0F) {
                progressBarHeight = civ.getProgressBar().getPreferredSize().height;
                progressBarHeight += civ.getProgressBarGap();
            }

            interiorHeight += progressBarHeight;
            size.height += interiorHeight;
            List tags = dataModel.getLocalizedTags();
            if (this.tagsPainted && tags != null && tags.size() > 0) {
                int allTagHeight = civ.tagFontMetrics.getHeight() * Math.min(tags.size(), this.maxTagLines);
                if (allTagHeight > interiorHeight) {
                    size.height += allTagHeight - interiorHeight;
                }
            }

            // The width does not depend on the texts: a screen 600 wide with divisor 2 yields 300
            // plus insets.
            int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
            size.width += screenWidth / civ.getSmallScreenDivisor();
            return size;
        }

        /**
         * Tertiary text is drawn in preference to secondary; secondary appears only when tertiary
         * is null or empty.
         */
        public void paint(Graphics g, JComponent c) {
            ContentItemView civ = (ContentItemView)c;
            ContentItemModel dataModel = civ.getDataModel();
            ContentItemView.AbstractView.BoundedText primaryText = new ContentItemView.AbstractView.BoundedText();
            primaryText.text = dataModel.getDisplayText(0, 0);
            ContentItemView.AbstractView.BoundedText secondaryText = new ContentItemView.AbstractView.BoundedText();
            secondaryText.text = civ.getSecondaryText();
            ContentItemView.AbstractView.BoundedText tertiaryText = new ContentItemView.AbstractView.BoundedText();
            tertiaryText.text = dataModel.getDisplayText(2, 0);
            List tags = dataModel.getLocalizedTags();
            ContentItemView.AbstractView.BoundedText tagsText = new ContentItemView.AbstractView.BoundedText();
            // One slot per allowed tag line; layoutWide fills only as many as there are tags.
            ContentItemView.AbstractView.BoundedText[] tagLines = new ContentItemView.AbstractView.BoundedText[this.maxTagLines];

            for(int i = 0; i < tagLines.length; ++i) {
                tagLines[i] = new ContentItemView.AbstractView.BoundedText();
            }

            int relativeLength = dataModel.getRelativeLength();
            ContentItemView.AbstractView.Bounds progressBounds = new ContentItemView.AbstractView.Bounds();
            this.layoutWide(g, c, primaryText, secondaryText, tertiaryText, tags, tagsText, tagLines, relativeLength, progressBounds);
            if (this.tagsPainted && tags != null && tags.size() > 0) {
                g.setFont(civ.getTagFont());

                // Stops at the first slot without text, since slots past the tag count stay null.
                for(int i = 0; i < tagLines.length && tagLines[i].text != null; ++i) {
                    g.drawString(tagLines[i].text, tagLines[i].x, tagLines[i].y + civ.tagFontMetrics.getAscent());
                }
            }

            if (primaryText.text != null && primaryText.text.length() > 0) {
                g.setFont(civ.getPrimaryFont());
                g.drawString(primaryText.text, primaryText.x, primaryText.y + civ.primaryFontMetrics.getAscent());
            }

            if (tertiaryText.text != null && tertiaryText.text.length() > 0) {
                g.setFont(civ.getTertiaryFont());
                g.drawString(tertiaryText.text, tertiaryText.x, tertiaryText.y + civ.tertiaryFontMetrics.getAscent());
            } else if (secondaryText.text != null && secondaryText.text.length() > 0) {
                g.setFont(civ.getSecondaryFont());
                g.drawString(secondaryText.text, secondaryText.x, secondaryText.y + civ.secondaryFontMetrics.getAscent());
            }

            // progressBar.isVisible() is false during inverted paints, so inverted items draw no
            // bar.
            if (this.progressPainted && civ.progressBar.isVisible()) {
                this.paintProgress(g, c, progressBounds);
            }

            if (this.checkboxPainted) {
                // getBareBoundsRectangle resets the shared rectangle, so the icon is placed from
                // the full inner width rather than the narrowed bounds that layoutWide left
                // behind. Its y is checkboxTopGap.
                KindleIconFactory.getListViewCheckBoxIcon().paintIcon(c, g, this.getBareBoundsRectangle(c).width - civ.checkboxWidth, civ.checkboxTopGap);
            }

        }

        /**
         * Lays tags out as a right-aligned column of maxTagWidth, then moves the text area right
         * past it, puts primary and tertiary or secondary text into one row, and places the
         * progress bar under that row. boundsTop holds the usable row width: the text-area width,
         * minus checkboxWidth in checkbox styles.
         */
        private void layoutWide(Graphics g, JComponent c, ContentItemView.AbstractView.BoundedText primaryText, ContentItemView.AbstractView.BoundedText secondaryText, ContentItemView.AbstractView.BoundedText tertiaryText, List tags, ContentItemView.AbstractView.BoundedText tagsText, ContentItemView.AbstractView.BoundedText[] tagLines, int relativeLength, ContentItemView.AbstractView.Bounds progress) {
            ContentItemView civ = (ContentItemView)c;
            // The relative length is clamped to 0 through 2000000 before it sizes the bar, so -5
            // becomes 0 and 3000000 becomes 2000000.
            int actualRelLength = Math.max(0, Math.min(2000000, relativeLength));
            Rectangle bounds = this.getBareBoundsRectangle(c);
            if (this.tagsPainted && tags != null && tags.size() > 0) {
                int tagCount = Math.min(tags.size(), tagLines.length);
                tagsText.x = bounds.x;
                tagsText.y = bounds.y;
                int tagHeight = civ.tagFontMetrics.getHeight();
                // The column height is set here only; each line carries its own position.
                tagsText.height = tagHeight * tagCount;
                tagsText.width = civ.maxTagWidth;

                for(int index = 0; index < tagCount; ++index) {
                    String text = (String)tags.get(index);
                    // Every tag except the last gets the bundle's tag_separator appended before it
                    // is measured.
                    if (index < tagCount - 1) {
                        ResourceBundle bundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
                        text = (new StringBuffer(text)).append(bundle.getString("ContentItemView.tag_separator")).toString();
                    }

                    int textWidth = civ.tagFontMetrics.stringWidth(text);
                    int leftOver;
                    if (index == 0) {
                        leftOver = tagsText.y;
                    } else {
                        leftOver = tagLines[index - 1].y + tagHeight;
                    }

                    tagLines[index].x = tagsText.x;
                    tagLines[index].y = leftOver;
                    tagLines[index].width = civ.maxTagWidth;
                    tagLines[index].height = tagHeight;
                    // Lines narrower than maxTagWidth move right by the slack so tags end at the
                    // column edge: a width of 50 in a column of 80 shifts x by 30 and sets the
                    // width to 50. Wider lines are handed to StringUtil.a with maxTagWidth, and
                    // the result is right-aligned the same way if it measures narrower.
                    if (textWidth < civ.maxTagWidth) {
                        tagLines[index].text = text;
                        leftOver = civ.maxTagWidth - textWidth;
                        tagLines[index].x += leftOver;
                        tagLines[index].width -= leftOver;
                    } else if (textWidth > civ.maxTagWidth) {
                        String lineExtra = StringUtil.a(civ.tagFontMetrics, text, civ.maxTagWidth);
                        int lineWidth = civ.tagFontMetrics.stringWidth(lineExtra);
                        tagLines[index].text = lineExtra;
                        if (lineWidth < civ.maxTagWidth) {
                            leftOver = civ.maxTagWidth - lineWidth;
                            tagLines[index].x += leftOver;
                            tagLines[index].width -= leftOver;
                        }
                    } else {
                        tagLines[index].text = text;
                    }
                }
            }

            // The column is skipped over whenever this view paints tags, even when the item has
            // none, so the text area starts at the same x in every item.
            if (this.tagsPainted) {
                int tagColumnWidth = civ.maxTagWidth + civ.getTagVerticalGap();
                bounds.x += tagColumnWidth;
                bounds.width -= tagColumnWidth;
            }

            int primaryAscent = 0;
            int primaryTextWidth = 0;
            if (primaryText.text != null && primaryText.text.length() > 0) {
                primaryText.x = bounds.x;
                primaryText.y = bounds.y;
                primaryText.width = bounds.width;
                primaryText.height = civ.primaryFontMetrics.getHeight();
                primaryAscent = civ.primaryFontMetrics.getAscent();
                primaryTextWidth = civ.primaryFontMetrics.stringWidth(primaryText.text);
            }

            int fromTopOfBounds = Math.min(bounds.width, primaryTextWidth);
            int heightSoFar = primaryText.height;
            int boundsTop = bounds.width;
            int height;
            if (this.checkboxPainted) {
                boundsTop -= civ.checkboxWidth;
                int checkboxTextWidth = fromTopOfBounds - civ.checkboxWidth;
            }

            if (tertiaryText.text != null && tertiaryText.text.length() > 0) {
                tertiaryText.height = civ.tertiaryFontMetrics.getHeight();
                height = civ.tertiaryFontMetrics.stringWidth(tertiaryText.text);
                if (primaryText.text != null && primaryText.text.length() > 0) {
                    int alignCorrection = civ.tertiaryFontMetrics.getAscent();
                    // Concatenated layouts use primaryTertiaryMargin; the others use
                    // primarySecondaryMargin.
                    int leftOver = this.concatenated ? civ.getPrimaryTertiaryMargin() : civ.getPrimarySecondaryMargin();
                    // When primary, margin and tertiary together exceed boundsTop, StringUtil.a
                    // receives both AttributedText values and the budget boundsTop minus the
                    // margin. The texts and widths left in those objects then replace the
                    // originals.
                    if (primaryTextWidth + leftOver + height > boundsTop) {
                        StringUtil.AttributedText columnWidthLeft = new StringUtil.AttributedText(primaryText.text, civ.primaryFontMetrics);
                        StringUtil.AttributedText item = new StringUtil.AttributedText(tertiaryText.text, civ.tertiaryFontMetrics);
                        StringUtil.a(columnWidthLeft, item, boundsTop - leftOver);
                        primaryText.text = columnWidthLeft.text;
                        primaryTextWidth = columnWidthLeft.width;
                        tertiaryText.text = item.text;
                        height = item.width;
                    }

                    primaryText.width = primaryTextWidth;
                    tertiaryText.width = height;
                    tertiaryText.x = bounds.x;
                    // Concatenated tertiary text sits right after the primary text. Otherwise it
                    // is right-aligned at boundsTop: boundsTop 400 and a width of 60 put it at
                    // bounds.x + 340.
                    if (this.concatenated) {
                        tertiaryText.x += primaryTextWidth + leftOver;
                    } else {
                        tertiaryText.x += boundsTop - height;
                    }

                    // Baselines are matched: with a primary ascent of 18 and a tertiary ascent of
                    // 12, tertiary starts 6 lower. If tertiary is taller it is placed at the top
                    // and primary is moved instead, and the row height becomes the tertiary
                    // height.
                    if (primaryText.height >= tertiaryText.height) {
                        tertiaryText.y = primaryText.y + primaryAscent - alignCorrection;
                    } else {
                        tertiaryText.y = bounds.y;
                        primaryText.y = tertiaryText.y + alignCorrection - primaryAscent;
                        heightSoFar = tertiaryText.height;
                    }
                } else {
                    // Without primary text, tertiary alone is handed to StringUtil.a with
                    // boundsTop when wider, then right-aligned against bounds.width.
                    if (height > boundsTop) {
                        tertiaryText.text = StringUtil.a(civ.tertiaryFontMetrics, tertiaryText.text, boundsTop);
                        height = civ.tertiaryFontMetrics.stringWidth(tertiaryText.text);
                    }

                    tertiaryText.x = bounds.x + bounds.width - height;
                    tertiaryText.y = bounds.y;
                    tertiaryText.width = height;
                    heightSoFar = tertiaryText.height;
                }
            } else if (secondaryText.text != null && secondaryText.text.length() > 0) {
                secondaryText.height = civ.secondaryFontMetrics.getHeight();
                height = civ.secondaryFontMetrics.stringWidth(secondaryText.text);
                if (primaryText.text != null && primaryText.text.length() > 0) {
                    int alignCorrection = civ.secondaryFontMetrics.getAscent();
                    int leftOver = civ.getPrimarySecondaryMargin();
                    String secondaryColumnLimit;
                    // When the row overflows, secondary goes through StringUtil.a first with the
                    // smaller of boundsTop minus margin and mMaxSecondaryWidth, then primary gets
                    // what is left. With boundsTop 400, margin 10 and mMaxSecondaryWidth 150,
                    // secondary gets 150; if it then measures 120, primary gets 270; if primary
                    // measures 260, secondary is redone with the 130 now free.
                    if (primaryTextWidth + leftOver + height > boundsTop) {
                        secondaryColumnLimit = secondaryText.text;
                        int secondaryColumnLimit1 = Math.min(boundsTop - leftOver, civ.mMaxSecondaryWidth);
                        secondaryText.text = StringUtil.a(civ.secondaryFontMetrics, secondaryColumnLimit, secondaryColumnLimit1);
                        height = civ.secondaryFontMetrics.stringWidth(secondaryText.text);
                        primaryText.text = StringUtil.a(civ.primaryFontMetrics, primaryText.text, boundsTop - leftOver - height);
                        primaryTextWidth = civ.primaryFontMetrics.stringWidth(primaryText.text);
                        if (primaryTextWidth + leftOver + height < boundsTop) {
                            secondaryText.text = StringUtil.a(civ.secondaryFontMetrics, secondaryColumnLimit, boundsTop - primaryTextWidth - leftOver);
                            height = civ.secondaryFontMetrics.stringWidth(secondaryText.text);
                        }
                    }

                    primaryText.width = primaryTextWidth;
                    secondaryText.width = height;
                    // With primary text present, secondary is right-aligned at boundsTop, and its
                    // baseline is matched to the primary one below.
                    secondaryText.x = bounds.x + boundsTop - height;
                    if (primaryText.height >= secondaryText.height) {
                        secondaryText.y = primaryText.y + primaryAscent - alignCorrection;
                    } else {
                        secondaryText.y = bounds.y;
                        primaryText.y = secondaryText.y + alignCorrection - primaryAscent;
                        heightSoFar = secondaryText.height;
                    }
                } else {
                    if (height > boundsTop) {
                        secondaryText.text = StringUtil.a(civ.secondaryFontMetrics, secondaryText.text, boundsTop);
                        height = civ.secondaryFontMetrics.stringWidth(secondaryText.text);
                    }

                    secondaryText.x = bounds.x + bounds.width - height;
                    secondaryText.y = bounds.y;
                    secondaryText.width = height;
                    heightSoFar = secondaryText.height;
                }
            } else if (primaryText.text != null && primaryText.text.length() > 0) {
                // Primary alone is capped at boundsTop; when it goes through StringUtil.a, its
                // width is set to the budget rather than measured.
                if (primaryTextWidth > boundsTop) {
                    primaryText.text = StringUtil.a(civ.primaryFontMetrics, primaryText.text, boundsTop);
                    primaryText.width = boundsTop;
                } else {
                    primaryText.width = primaryTextWidth;
                }
            }

            // Moves below the text row. heightSoFar is the primary height or the taller
            // neighbouring row, and 0 when no text was laid out.
            bounds.y += heightSoFar;
            bounds.height -= heightSoFar;
            if (this.progressPainted && civ.isProgressPainted() && civ.getDataModel().getProgress() >= 0.0F) {
                int progressBarGap = civ.getProgressBarGap();
                bounds.y += progressBarGap;
                bounds.height -= progressBarGap;
                progress.x = bounds.x;
                progress.y = bounds.y;
                // The bar length comes from getProgessBarLength for the clamped relative length
                // and boundsTop, and the bar starts at the text area's left edge.
                progress.width = KindleSwingUtilities.getProgessBarLength(actualRelLength, boundsTop);
                progress.height = civ.getProgressBar().getPreferredSize().height;
            }

        }
    }

    /**
     * Search-result row: a tag row on top, then primary text with right-aligned secondary text,
     * and the progress bar beneath. Tertiary text sits right-aligned in a column of
     * maxTertiaryWidth on the left, beside the primary row.
     */
    private static class SearchSummaryView extends ContentItemView.AbstractView {
        private boolean tagsPainted;
        private boolean progressPainted;

        private SearchSummaryView() {
            this.tagsPainted = true;
            this.progressPainted = true;
        }

        public void setPaintTags(boolean tagsPainted) {
            this.tagsPainted = tagsPainted;
        }

        public void setPaintProgress(boolean progressPainted) {
            this.progressPainted = progressPainted;
        }

        /**
         * Height sums the tag row, the primary row with tagGap, and the bar with its gap. Width is
         * the screen width over the small-screen divisor plus the tertiary column and its gap.
         */
        public Dimension getPreferredSize(JComponent component) {
            ContentItemView civ = (ContentItemView)component;
            ContentItemModel dataModel = civ.getDataModel();
            Dimension size = super.getPreferredSize(component);
            Toolkit.getDefaultToolkit();
            int tagHeight = 0;
            List tags = dataModel.getLocalizedTags();
            if (this.tagsPainted && tags != null && tags.size() > 0) {
                tagHeight = civ.tagFontMetrics.getHeight();
            }

            int primaryHeight = 0;
            String interiorHeight = dataModel.getDisplayText(0, 0);
            if (interiorHeight != null && interiorHeight.length() > 0) {
                primaryHeight = civ.primaryFontMetrics.getHeight() + civ.getTagGap();
            }

            int secondaryHeight = 0;
            String secondaryText = civ.getSecondaryText();
            if (secondaryText != null && secondaryText.length() > 0) {
                secondaryHeight = civ.secondaryFontMetrics.getHeight() + civ.getPrimarySecondaryGap();
            }

            int progressHeight = 0;
            float progressRawValue = dataModel.getProgress();
            if (this.progressPainted && civ.isProgressPainted() && progressRawValue >= 0.0F) {
                progressHeight = civ.getProgressBar().getPreferredSize().height;
                progressHeight += civ.getProgressBarGap();
            }

            int tertiaryHeight = 0;
            String tertiaryText = dataModel.getDisplayText(2, 0);
            if (tertiaryText != null && tertiaryText.length() > 0) {
                tertiaryHeight = civ.primaryFontMetrics.getHeight() + civ.getProgressBarTertiaryGap();
            }

            size.height += tagHeight + primaryHeight + progressHeight;
            int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
            size.width += screenWidth / civ.getSmallScreenDivisor();
            size.width += civ.getMaxTertiaryWidth() + civ.getTertiaryPrimaryGap();
            return size;
        }

        /**
         * Every text goes through the shared paint helpers, which hand any text wider than its
         * laid-out width to StringUtil.a before drawing.
         */
        public void paint(Graphics g, JComponent c) {
            ContentItemView civ = (ContentItemView)c;
            ContentItemModel dataModel = civ.getDataModel();
            ContentItemView.AbstractView.BoundedText primaryText = new ContentItemView.AbstractView.BoundedText();
            primaryText.text = dataModel.getDisplayText(0, 0);
            ContentItemView.AbstractView.BoundedText secondaryText = new ContentItemView.AbstractView.BoundedText();
            secondaryText.text = civ.getSecondaryText();
            ContentItemView.AbstractView.BoundedText tertiaryText = new ContentItemView.AbstractView.BoundedText();
            tertiaryText.text = dataModel.getDisplayText(2, 0);
            List tags = dataModel.getLocalizedTags();
            ContentItemView.AbstractView.BoundedText tagsText = new ContentItemView.AbstractView.BoundedText();
            int relativeLength = dataModel.getRelativeLength();
            ContentItemView.AbstractView.Bounds progressBounds = new ContentItemView.AbstractView.Bounds();
            this.layoutSummary(g, c, primaryText, secondaryText, tertiaryText, tags, tagsText, relativeLength, progressBounds);
            if (this.tagsPainted) {
                this.paintTags(g, c, tags, tagsText);
            }

            this.paintPrimary(g, c, primaryText);
            this.paintTertiary(g, c, tertiaryText);
            this.paintSecondary(g, c, secondaryText);
            if (this.progressPainted && civ.progressBar.isVisible()) {
                this.paintProgress(g, c, progressBounds);
            }

        }

        /**
         * Lays everything out as if the tertiary column were absent, starting at the inner left
         * edge. At the end it shifts tags, primary, secondary and progress right by the column
         * width; tertiary alone is placed inside the column.
         */
        private void layoutSummary(Graphics g, JComponent c, ContentItemView.AbstractView.BoundedText primaryText, ContentItemView.AbstractView.BoundedText secondaryText, ContentItemView.AbstractView.BoundedText tertiaryText, List tags, ContentItemView.AbstractView.BoundedText tagsText, int relativeLength, ContentItemView.AbstractView.Bounds progress) {
            ContentItemView civ = (ContentItemView)c;
            ContentItemModel model = civ.getDataModel();
            int actualRelLength = Math.max(0, Math.min(2000000, relativeLength));
            Rectangle bounds = this.getBareBoundsRectangle(c);
            int heightSoFar;
            if (this.tagsPainted && tags != null && tags.size() > 0) {
                tagsText.x = bounds.x;
                tagsText.y = bounds.y;
                tagsText.width = bounds.width;
                tagsText.height = civ.tagFontMetrics.getHeight();
                // The tag row takes the full inner width, and the bounds move down by its height
                // plus tagGap.
                heightSoFar = tagsText.height + civ.getTagGap();
                bounds.y += heightSoFar;
                bounds.height -= heightSoFar;
            }

            heightSoFar = 0;
            int primaryTextWidth = 0;
            if (primaryText.text != null && primaryText.text.length() > 0) {
                primaryText.x = bounds.x;
                primaryText.y = bounds.y;
                primaryText.width = bounds.width;
                primaryText.height = civ.primaryFontMetrics.getHeight();
                heightSoFar = civ.primaryFontMetrics.getHeight();
                primaryTextWidth = civ.primaryFontMetrics.stringWidth(primaryText.text);
            }

            int widthLimit = Math.min(bounds.width, primaryTextWidth);
            // secondaryTextWidth holds the primary font ascent, used below to line the secondary
            // and tertiary baselines up with the primary line.
            int secondaryTextWidth = civ.primaryFontMetrics.getAscent();
            // Row width left after the tertiary column: bounds 400, column 60 and gap 8 leave 332.
            // When it is 0 or less, secondary is not laid out and primary keeps the full width.
            int maxSecondaryWidth = bounds.width - civ.getMaxTertiaryWidth() - civ.getTertiaryPrimaryGap();
            if (maxSecondaryWidth > 0) {
                int widthLimit1;
                if (secondaryText.text != null && secondaryText.text.length() > 0) {
                    secondaryText.height = civ.secondaryFontMetrics.getHeight();
                    widthLimit1 = civ.secondaryFontMetrics.stringWidth(secondaryText.text);
                    if (primaryText.text != null && primaryText.text.length() > 0) {
                        int secondaryAscent = civ.secondaryFontMetrics.getAscent();
                        int item = civ.getPrimarySecondaryMargin();
                        // Same two-pass rule as the wide layout, with maxSecondaryWidth as the row
                        // budget.
                        if (primaryTextWidth + item + widthLimit1 > maxSecondaryWidth) {
                            String columnWidthLeft = secondaryText.text;
                            int secondaryLimit = Math.min(maxSecondaryWidth - item, civ.mMaxSecondaryWidth);
                            secondaryText.text = StringUtil.a(civ.secondaryFontMetrics, columnWidthLeft, secondaryLimit);
                            widthLimit1 = civ.secondaryFontMetrics.stringWidth(secondaryText.text);
                            primaryText.text = StringUtil.a(civ.primaryFontMetrics, primaryText.text, maxSecondaryWidth - item - widthLimit1);
                            primaryTextWidth = civ.primaryFontMetrics.stringWidth(primaryText.text);
                            if (primaryTextWidth + item + widthLimit1 < maxSecondaryWidth) {
                                secondaryText.text = StringUtil.a(civ.secondaryFontMetrics, columnWidthLeft, maxSecondaryWidth - primaryTextWidth - item);
                                widthLimit1 = civ.secondaryFontMetrics.stringWidth(secondaryText.text);
                            }
                        }

                        primaryText.width = primaryTextWidth;
                        secondaryText.width = widthLimit1;
                        // Secondary takes the primary line's height, and its baseline is lined up
                        // with the primary baseline.
                        secondaryText.height = primaryText.height;
                        secondaryText.x = bounds.x + maxSecondaryWidth - widthLimit1;
                        secondaryText.y = bounds.y + secondaryTextWidth - secondaryAscent;
                    } else {
                        if (widthLimit1 > maxSecondaryWidth) {
                            secondaryText.text = StringUtil.a(civ.secondaryFontMetrics, secondaryText.text, maxSecondaryWidth);
                            widthLimit1 = civ.secondaryFontMetrics.stringWidth(secondaryText.text);
                        }

                        secondaryText.x = bounds.x + maxSecondaryWidth - widthLimit1;
                        secondaryText.y = bounds.y;
                        secondaryText.width = widthLimit1;
                        heightSoFar = secondaryText.height;
                    }
                } else {
                    // Without secondary text, primary is limited to the row budget.
                    widthLimit1 = maxSecondaryWidth;
                    primaryText.width = Math.min(primaryTextWidth, widthLimit1);
                }
            }

            if (tertiaryText.text != null && tertiaryText.text.length() > 0) {
                // Tertiary width is capped at maxTertiaryWidth and right-aligned inside the column
                // from x 0: a column of 60 and text of 40 give x 20. Its x is neither offset by
                // the insets nor shifted later, and paintTertiary handles text longer than the
                // cap.
                widthLimit = civ.getMaxTertiaryWidth();
                primaryTextWidth = civ.tertiaryFontMetrics.stringWidth(tertiaryText.text);
                if (primaryTextWidth > widthLimit) {
                    primaryTextWidth = widthLimit;
                }

                tertiaryText.x = widthLimit - primaryTextWidth;
                // Lines the tertiary baseline up with the primary line.
                tertiaryText.y = primaryText.y + secondaryTextWidth - civ.tertiaryFontMetrics.getAscent();
                tertiaryText.width = primaryTextWidth;
                tertiaryText.height = civ.tertiaryFontMetrics.getHeight();
            }

            bounds.y += heightSoFar;
            bounds.height -= heightSoFar;
            if (this.progressPainted && civ.isProgressPainted() && model.getProgress() >= 0.0F) {
                int progressBarGap = civ.getProgressBarGap();
                bounds.y += progressBarGap;
                bounds.height -= progressBarGap;
                progress.x = bounds.x;
                progress.y = bounds.y;
                // The bar length is computed against the row width without the tertiary column.
                progress.width = KindleSwingUtilities.getProgessBarLength(actualRelLength, bounds.width - civ.getMaxTertiaryWidth() - civ.getTertiaryPrimaryGap());
                progress.height = civ.getProgressBar().getPreferredSize().height;
            }

            // The shift comes last so the width arithmetic above works on the unshifted row.
            // tagsText and progress are shifted even when they were not laid out.
            int tertiaryColumnWidth = civ.getMaxTertiaryWidth() + civ.getTertiaryPrimaryGap();
            tagsText.x += tertiaryColumnWidth;
            primaryText.x += tertiaryColumnWidth;
            secondaryText.x += tertiaryColumnWidth;
            progress.x += tertiaryColumnWidth;
        }
    }

    /**
     * Vertical stack of primary text, secondary text and progress bar, each starting at the inner
     * left edge.
     */
    private static class FullNarrowView extends ContentItemView.AbstractView {
        private FullNarrowView() {
        }

        /**
         * Height sums the primary row with tagGap, the secondary row with primarySecondaryGap, and
         * the progress bar with its gap. Width comes from the small-screen divisor.
         */
        public Dimension getPreferredSize(JComponent component) {
            ContentItemView civ = (ContentItemView)component;
            ContentItemModel dataModel = civ.getDataModel();
            Dimension size = super.getPreferredSize(component);
            Toolkit.getDefaultToolkit();
            int tagHeight = 0;
            List tags = null;
            if (tags != null && tags.size() > 0) {
                tagHeight = civ.tagFontMetrics.getHeight();
            }

            int primaryHeight = 0;
            String interiorHeight = dataModel.getDisplayText(0, 0);
            if (interiorHeight != null && interiorHeight.length() > 0) {
                primaryHeight = civ.primaryFontMetrics.getHeight() + civ.getTagGap();
            }

            int secondaryHeight = 0;
            String secondaryText = civ.getSecondaryText();
            if (secondaryText != null && secondaryText.length() > 0) {
                secondaryHeight = civ.secondaryFontMetrics.getHeight() + civ.getPrimarySecondaryGap();
            }

            int progressHeight = 0;
            float progressRawValue = dataModel.getProgress();
            // This view has no progress flag of its own; only the component flag and the progress
            // value decide.
            if (civ.isProgressPainted() && progressRawValue >= 0.0F) {
                progressHeight = civ.getProgressBar().getPreferredSize().height;
                progressHeight += civ.getProgressBarGap();
            }

            size.height += tagHeight + primaryHeight + secondaryHeight + progressHeight;
            int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
            size.width += screenWidth / civ.getSmallScreenDivisor();
            return size;
        }

        /**
         * Primary text goes through paintPrimary and its width check; secondary is drawn as laid
         * out, without a width check.
         */
        public void paint(Graphics g, JComponent c) {
            ContentItemView civ = (ContentItemView)c;
            ContentItemModel dataModel = civ.getDataModel();
            ContentItemView.AbstractView.BoundedText primaryText = new ContentItemView.AbstractView.BoundedText();
            primaryText.text = dataModel.getDisplayText(0, 0);
            ContentItemView.AbstractView.BoundedText secondaryText = new ContentItemView.AbstractView.BoundedText();
            secondaryText.text = civ.getSecondaryText();
            List tags = null;
            ContentItemView.AbstractView.BoundedText tagsText = new ContentItemView.AbstractView.BoundedText();
            int relativeLength = dataModel.getRelativeLength();
            ContentItemView.AbstractView.Bounds progressBounds = new ContentItemView.AbstractView.Bounds();
            this.layoutNarrow(g, c, primaryText, secondaryText, tags, tagsText, relativeLength, progressBounds);
            this.paintTags(g, c, tags, tagsText);
            this.paintPrimary(g, c, primaryText);
            if (secondaryText.text != null && secondaryText.text.length() > 0) {
                g.setFont(civ.getSecondaryFont());
                g.drawString(secondaryText.text, secondaryText.x, secondaryText.y + civ.secondaryFontMetrics.getAscent());
            }

            if (civ.progressBar.isVisible()) {
                this.paintProgress(g, c, progressBounds);
            }

        }

        /**
         * Moves the bounds down row by row: the primary height, then primarySecondaryGap and the
         * secondary height when there is secondary text, then the progress gap.
         */
        private void layoutNarrow(Graphics g, JComponent c, ContentItemView.AbstractView.BoundedText primaryText, ContentItemView.AbstractView.BoundedText secondaryText, List tags, ContentItemView.AbstractView.BoundedText tagsText, int relativeLength, ContentItemView.AbstractView.Bounds progress) {
            ContentItemView civ = (ContentItemView)c;
            ContentItemModel dataModel = civ.getDataModel();
            int actualRelLength = Math.max(0, Math.min(2000000, relativeLength));
            Rectangle bounds = this.getBareBoundsRectangle(c);
            int heightSoFar;
            if (tags != null && tags.size() > 0) {
                tagsText.x = bounds.x;
                tagsText.y = bounds.y;
                tagsText.width = bounds.width;
                tagsText.height = civ.tagFontMetrics.getHeight();
                heightSoFar = tagsText.height + civ.getTagGap();
                bounds.y += heightSoFar;
                bounds.height -= heightSoFar;
            }

            heightSoFar = 0;
            int primaryTextWidth = 0;
            if (primaryText.text != null && primaryText.text.length() > 0) {
                primaryText.x = bounds.x;
                primaryText.y = bounds.y;
                primaryText.width = bounds.width;
                primaryText.height = civ.primaryFontMetrics.getHeight();
                primaryTextWidth = civ.primaryFontMetrics.stringWidth(primaryText.text);
            }

            // The bar length is based on the narrower of the inner width and the primary text
            // width: an inner width of 300 and a title of 180 use 180.
            int widthLimit = Math.min(bounds.width, primaryTextWidth);
            bounds.y += primaryText.height;
            bounds.height -= primaryText.height;
            if (secondaryText.text != null && secondaryText.text.length() > 0) {
                // primaryTextWidth is reused here to hold primarySecondaryGap.
                primaryTextWidth = civ.getPrimarySecondaryGap();
                bounds.y += primaryTextWidth;
                bounds.height -= primaryTextWidth;
                secondaryText.x = bounds.x;
                secondaryText.y = bounds.y;
                secondaryText.width = bounds.width;
                secondaryText.height = civ.secondaryFontMetrics.getHeight();
                heightSoFar = secondaryText.height;
            }

            bounds.y += heightSoFar;
            bounds.height -= heightSoFar;
            if (civ.isProgressPainted() && dataModel.getProgress() >= 0.0F) {
                int progressBarGap = civ.getProgressBarGap();
                bounds.y += progressBarGap;
                bounds.height -= progressBarGap;
                progress.x = bounds.x;
                progress.y = bounds.y;
                progress.width = KindleSwingUtilities.getProgessBarLength(actualRelLength, widthLimit);
                progress.height = civ.getProgressBar().getPreferredSize().height;
            }

        }
    }

    /**
     * Icon on the left and a text column after iconGap holding the tag row, primary, secondary,
     * progress bar and finally tertiary text.
     */
    private static class FullImageView extends ContentItemView.AbstractView {
        private FullImageView() {
        }

        /**
         * Width adds the icon, iconGap and the screen width over the large-screen divisor. Height
         * is the larger of icon height and text block: an icon 120 high with a text block of 100
         * stays 120, and with a block of 150 becomes 150.
         */
        public Dimension getPreferredSize(JComponent component) {
            ContentItemView civ = (ContentItemView)component;
            ContentItemModel dataModel = civ.getDataModel();
            Dimension size = super.getPreferredSize(component);
            Icon image = civ.getImage();
            if (image != null) {
                size.width += image.getIconWidth();
                size.width += civ.getIconGap();
                size.height += image.getIconHeight();
            }

            Toolkit.getDefaultToolkit();
            int tagsHeight = 0;
            List tags = dataModel.getLocalizedTags();
            if (tags != null && tags.size() > 0) {
                tagsHeight = civ.tagFontMetrics.getHeight();
            }

            int primaryHeight = 0;
            String interiorHeight = dataModel.getDisplayText(0, 0);
            if (interiorHeight != null && interiorHeight.length() > 0) {
                primaryHeight = civ.primaryFontMetrics.getHeight() + civ.getTagGap();
            }

            int secondaryHeight = 0;
            String secondaryText = civ.getSecondaryText();
            if (secondaryText != null && secondaryText.length() > 0) {
                secondaryHeight = civ.secondaryFontMetrics.getHeight() + civ.getPrimarySecondaryGap();
            }

            int progressHeight = 0;
            float progressRawValue = dataModel.getProgress();
            if (civ.isProgressPainted() && progressRawValue >= 0.0F) {
                progressHeight = civ.getProgressBar().getPreferredSize().height;
                progressHeight += civ.getProgressBarGap();
            }

            int tertiaryHeight = 0;
            String tertiaryText = dataModel.getDisplayText(2, 0);
            if (tertiaryText != null && tertiaryText.length() > 0) {
                tertiaryHeight = civ.primaryFontMetrics.getHeight() + civ.getProgressBarTertiaryGap();
            }

            int textBlockHeight = tagsHeight + primaryHeight + secondaryHeight + tertiaryHeight + progressHeight;
            if (image != null) {
                int height = image.getIconHeight();
                if (height < textBlockHeight) {
                    size.height += textBlockHeight - height;
                }
            } else {
                size.height += textBlockHeight;
            }

            int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
            size.width += screenWidth / civ.getLargeScreenDivisor();
            return size;
        }

        /**
         * Tertiary text is drawn with the primary font, and only text wider than its laid-out
         * width goes through StringUtil.a. Secondary is drawn as laid out.
         */
        public void paint(Graphics g, JComponent c) {
            ContentItemView civ = (ContentItemView)c;
            ContentItemModel dataModel = civ.getDataModel();
            ContentItemView.AbstractView.BoundedText primaryText = new ContentItemView.AbstractView.BoundedText();
            primaryText.text = dataModel.getDisplayText(0, 0);
            ContentItemView.AbstractView.BoundedText secondaryText = new ContentItemView.AbstractView.BoundedText();
            secondaryText.text = civ.getSecondaryText();
            ContentItemView.AbstractView.BoundedText tertiaryText = new ContentItemView.AbstractView.BoundedText();
            tertiaryText.text = dataModel.getDisplayText(2, 0);
            List tags = dataModel.getLocalizedTags();
            ContentItemView.AbstractView.BoundedText tagsText = new ContentItemView.AbstractView.BoundedText();
            int relativeLength = dataModel.getRelativeLength();
            ContentItemView.AbstractView.Bounds progressBounds = new ContentItemView.AbstractView.Bounds();
            ContentItemView.AbstractView.BoundedIcon iconBounds = new ContentItemView.AbstractView.BoundedIcon();
            Icon image = civ.getImage();
            // Same rule as ImageTextView for choosing the filtered image.
            if (civ.xorEnabled && civ.isPressedAndArmed() && !civ.isSelected() && image != null && image instanceof ImageIcon) {
                Image filteredImage = BlackWhiteFilter.createBlackWhiteImage(((ImageIcon)image).getImage(), civ.imageFilterThreshold);
                image = new ImageIcon(filteredImage);
            }

            iconBounds.icon = image;
            this.layoutImage(g, c, primaryText, secondaryText, tertiaryText, tags, tagsText, relativeLength, progressBounds, iconBounds);
            if (image != null) {
                image.paintIcon(c, g, iconBounds.x, iconBounds.y);
            }

            this.paintTags(g, c, tags, tagsText);
            if (primaryText.text != null && primaryText.text.length() > 0) {
                g.setFont(civ.getPrimaryFont());
                g.drawString(primaryText.text, primaryText.x, primaryText.y + civ.primaryFontMetrics.getAscent());
            }

            if (tertiaryText.text != null && tertiaryText.text.length() > 0) {
                g.setFont(civ.getPrimaryFont());
                String leftOver = null;
                if (civ.primaryFontMetrics.stringWidth(tertiaryText.text) > tertiaryText.width) {
                    leftOver = StringUtil.a(civ.primaryFontMetrics, tertiaryText.text, tertiaryText.width);
                } else {
                    leftOver = tertiaryText.text;
                }

                g.drawString(leftOver, tertiaryText.x, tertiaryText.y + civ.primaryFontMetrics.getAscent());
            }

            if (secondaryText.text != null && secondaryText.text.length() > 0) {
                g.setFont(civ.getSecondaryFont());
                g.drawString(secondaryText.text, secondaryText.x, secondaryText.y + civ.secondaryFontMetrics.getAscent());
            }

            if (civ.progressBar.isVisible()) {
                this.paintProgress(g, c, progressBounds);
            }

        }

        /**
         * Moves the text area right past the icon, then stacks rows downward: tag row with tagGap,
         * primary height, secondary with its gap, and progress with its gap, with tertiary last.
         */
        private void layoutImage(Graphics g, JComponent c, ContentItemView.AbstractView.BoundedText primaryText, ContentItemView.AbstractView.BoundedText secondaryText, ContentItemView.AbstractView.BoundedText tertiaryText, List tags, ContentItemView.AbstractView.BoundedText tagsText, int relativeLength, ContentItemView.AbstractView.Bounds progress, ContentItemView.AbstractView.BoundedIcon iconBounds) {
            ContentItemView civ = (ContentItemView)c;
            int actualRelLength = Math.max(0, Math.min(2000000, relativeLength));
            Rectangle bounds = this.getBareBoundsRectangle(c);
            if (iconBounds != null) {
                iconBounds.x = bounds.x;
                iconBounds.y = bounds.y;
                iconBounds.height = iconBounds.icon != null ? iconBounds.icon.getIconHeight() : 0;
                iconBounds.width = iconBounds.icon != null ? iconBounds.icon.getIconWidth() : 0;
            }

            // heightSoFar first holds the icon width plus iconGap, which is the horizontal offset
            // of the text column; with no icon it is just iconGap.
            int heightSoFar = iconBounds.width + civ.getIconGap();
            bounds.x += heightSoFar;
            bounds.width -= heightSoFar;
            if (tags != null && tags.size() > 0) {
                tagsText.x = bounds.x;
                tagsText.y = bounds.y;
                tagsText.width = bounds.width;
                tagsText.height = civ.tagFontMetrics.getHeight();
                int secondaryBlockHeight = tagsText.height + civ.getTagGap();
                bounds.y += secondaryBlockHeight;
                bounds.height -= secondaryBlockHeight;
            }

            heightSoFar = 0;
            int primaryTextWidth = 0;
            if (primaryText.text != null && primaryText.text.length() > 0) {
                primaryText.x = bounds.x;
                primaryText.y = bounds.y;
                primaryText.width = bounds.width;
                primaryText.height = civ.primaryFontMetrics.getHeight();
                primaryTextWidth = civ.primaryFontMetrics.stringWidth(primaryText.text);
            }

            // widthLimit is the narrower of the text column and the primary text width, and it
            // sets the bar's length range as in the narrow view.
            int widthLimit = Math.min(bounds.width, primaryTextWidth);
            int secondaryBlockHeight = primaryText.height;
            bounds.y += primaryText.height;
            bounds.height -= primaryText.height;
            if (secondaryText.text != null && secondaryText.text.length() > 0) {
                int secondaryTextWidth = civ.getPrimarySecondaryGap();
                bounds.y += secondaryTextWidth;
                bounds.height -= secondaryTextWidth;
                secondaryText.x = bounds.x;
                secondaryText.y = bounds.y;
                secondaryText.width = bounds.width;
                secondaryText.height = civ.secondaryFontMetrics.getHeight();
                heightSoFar = secondaryText.height;
            }

            bounds.y += heightSoFar;
            bounds.height -= heightSoFar;
            if (civ.isProgressPainted() && civ.getDataModel().getProgress() >= 0.0F) {
                int progressBarGap = civ.getProgressBarGap();
                bounds.y += progressBarGap;
                bounds.height -= progressBarGap;
                progress.x = bounds.x;
                progress.y = bounds.y;
                progress.width = KindleSwingUtilities.getProgessBarLength(actualRelLength, widthLimit);
                progress.height = civ.getProgressBar().getPreferredSize().height;
            }

            // progress.height stays 0 when no bar was laid out, so tertiary then sits
            // progressBarTertiaryGap below the secondary row.
            if (tertiaryText.text != null && tertiaryText.text.length() > 0) {
                tertiaryText.width = civ.primaryFontMetrics.stringWidth(tertiaryText.text);
                tertiaryText.height = primaryText.height;
                tertiaryText.x = bounds.x;
                tertiaryText.y = bounds.y + progress.height + civ.getProgressBarTertiaryGap();
            }

        }
    }

    /**
     * Strategy contract: preferred size and painting for the ContentItemView passed in as the
     * component.
     */
    private interface View {
        Dimension getPreferredSize(JComponent component);

        void paint(Graphics g, JComponent c);
    }

    /**
     * Keeps the button model that was current when the timer started, so a later
     * setButtonStateModel does not redirect the disarm.
     */
    private class DisarmAction implements ActionListener {
        private ButtonStateModel buttonModel;

        DisarmAction(ButtonStateModel buttonModel) {
            this.buttonModel = buttonModel;
        }

        /**
         * Runs on the event dispatch thread as a Swing Timer action. Clearing pressed and armed
         * fires model events, and the un-highlight is queued with invokeLater so it runs after
         * those events. With a null model nothing happens, and no un-highlight is queued.
         */
        public void actionPerformed(ActionEvent e) {
            if (this.buttonModel != null) {
                this.buttonModel.setPressed(false);
                this.buttonModel.setArmed(false);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ContentItemView.this.doHighlightImmediately(false);
                    }
                });
            }

        }
    }

    /**
     * One instance is shared across models through addStateListener. It keeps the component's
     * enabled flag in step with the model and repaints on every change.
     */
    private class StateChangeListener implements ChangeListener {
        private StateChangeListener() {
        }

        public void stateChanged(ChangeEvent e) {
            ButtonStateModel buttonModel = (ButtonStateModel)e.getSource();
            // Calls the superclass setEnabled directly, because this class's override would push
            // the value back into the model.
            if (ContentItemView.super.isEnabled() != buttonModel.isEnabled()) {
                ContentItemView.super.setEnabled(buttonModel.isEnabled());
            }

            // Every change event from the model schedules a repaint, whatever changed.
            ContentItemView.this.repaint();
        }
    }
}

package com.amazon.agui.swing;

import com.amazon.ebook.util.text.StringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <CODE>PendingContentItemView</CODE> is an extension to <CODE>ContentItemView</CODE>
 * that provides easy integration with (and visual representation of) <CODE>PendingStateModel</CODE>s.
 *
 * <P>When the pending state is set to true the PendingContentItemView instance shows a 
 * cover instead of its image.</P>
 * 
 * @see ContentItemModel
 * @see ContentItemView
 * @see PendingStateModel
 */
public class PendingContentItemView extends ContentItemView 
{
    /**
     * Resource bundle path.
     */
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    /**
     * To avoid reallocation of <CODE>Rectangle</CODE>s on every repaint
     * we use two instances of this class for layout stuff.
     */
    private static Rectangle  textBounds = new Rectangle();
    /**
     * Both rectangles are static, so every instance shares them. Their values are only meaningful
     * inside a single paintIcon call, and painting must stay on one thread.
     */
    private static Rectangle  percentBounds = new Rectangle();

    /**
     * The cover that indicates the pending status of the view.
     */
    private Cover             cover;

    /**
     * Listener attached to the current <CODE>PendingStateModel</CODE>; created on first use.
     */
    private ChangeListener    changeListener;

    /**
     * Default constructor.<br>
     * Calls {@link #PendingContentItemView(ContentItemModel)} with <CODE>null</CODE>.
     */
    public PendingContentItemView() 
    {
        // Starts with no data model, so no pending listener is attached until setDataModel is
        // called.
        this(null);
    }

    /**
     * Constructs a view for the given <CODE>ContentItemModel</CODE>.<br>
     * If <CODE>model</CODE> is not <CODE>null</CODE>, it will try to get the
     * <CODE>PendingStateModel</CODE> from the given one, so it is not necessary to set the
     * <CODE>PendingStateModel</CODE> manually.<br>
     * However one is able to set new <CODE>PendingStateModel</CODE>s or to get an existing one
     * by {@link #setPendingStateModel(PendingStateModel)} and 
     * {@link #getPendingStateModel()}.
     *
     * @param   model     The item model for this view. May be <CODE>null</CODE>.
     */
    public PendingContentItemView(ContentItemModel model) 
    {
        super(model);

        // we will not operate with a progress model or alike
        setProgressPainted(false);

        // get a max secondary text width from the resources
        mMaxSecondaryWidth = (Integer) ResourceBundle
            .getBundle(RESOURCES)
            .getObject("PendingContentItemView.max_secondary_width");

        // A null model is accepted here and leaves the view without a listener. Unlike
        // setDataModel, the constructor does not reject null.
        if (model != null) 
        {
            StateModel stateModel = model.getStateModel();
            if (stateModel instanceof PendingStateModel) 
            {
                attachStateListener(stateModel);
            }
            else if (stateModel instanceof ComplexStateModel) 
            {
                // A ComplexStateModel yields its pending part by class lookup. A null result means
                // it has none, and nothing is attached.
                stateModel = ((ComplexStateModel)stateModel).get(PendingStateModel.class);
                if (stateModel != null) 
                    attachStateListener(stateModel);
            }
        }
    }

    /**
     * Since we don't want clicks on items of that view we always return <CODE>false</CODE> here.
     *
     * @return  Always <CODE>false</CODE>.
     */
    @Override
    public boolean isEnabled() 
    {
        // Reports disabled regardless of setEnabled, so clicks on this view are not handled.
        return false;
    }

    /**
     * Attaches our <CODE>ChangeListener</CODE> to the given <CODE>state</CODE>.<br>
     * <CODE>state</CODE> has to be an instance of <CODE>PendingStateModel</CODE> !
     *
     * @param   state   The <CODE>StateModel</CODE> to attach our <CODE>ChangeListener</CODE> to.
     *                  <CODE>state</CODE> has to be an instance of <CODE>PendingStateModel</CODE> !
     */
    private void attachStateListener(StateModel state) 
    {
        // The caller must already have checked the type; any other StateModel throws
        // ClassCastException here.
        PendingStateModel pending = (PendingStateModel)state;
        // One listener instance is created lazily and reused. The same object is added and later
        // removed, so removal matches it by identity.
        if (this.changeListener == null) 
            this.changeListener = new StateChangeListener();

        pending.addChangeListener(this.changeListener);
    }

    /**
     * Sets the data model for this view.<br>
     * <CODE>model</CODE> can't be <CODE>null</CODE>. Our listener is moved from the
     * pending state model of the old data model to the one of the new data model.
     * 
     * @param   model     The <CODE>ContentItemModel</CODE> to represent by this view.
     *
     * @exception java.lang.IllegalArgumentException    If <CODE>model</CODE> is <CODE>null</CODE>.
     */
    @Override
    public void setDataModel(ContentItemModel model) 
    {
        // Rejected before anything changes, so the listener stays on the old model when this
        // throws.
        if (model == null) 
            throw new IllegalArgumentException("model");

        // If old model was a pending one, remove our listener
        if (getDataModel() != null) 
        {
            // getDataModel() still returns the old model here because super.setDataModel runs
            // last. That is what lets the listener be removed from the old pending model.
            StateModel stateModel = getDataModel().getStateModel();
            if (stateModel instanceof PendingStateModel) 
            { 
                PendingStateModel pendingModel = (PendingStateModel)stateModel;
                pendingModel.removeChangeListener(this.changeListener);
            }
            else if (stateModel instanceof ComplexStateModel) 
            {
                stateModel = ((ComplexStateModel)stateModel).get(PendingStateModel.class);

                if (stateModel != null) 
                {
                    PendingStateModel pendingModel = (PendingStateModel)stateModel;
                    pendingModel.removeChangeListener(this.changeListener);
                }
            }
        }

        // attach our listener to the new pending state model (if there is one)
        StateModel stateModel = model.getStateModel();
        if (stateModel instanceof PendingStateModel) 
        {
            attachStateListener(stateModel);
        }
        else if (stateModel instanceof ComplexStateModel) 
        {
            stateModel = ((ComplexStateModel)stateModel).get(PendingStateModel.class);
            if (stateModel != null) 
                attachStateListener(stateModel);
        }

        // Must stay after the removal above; calling it earlier would make getDataModel() return
        // the new model and leave the listener on the old one.
        super.setDataModel(model);
    }

    /**
     * Returns the pending state model for this view.<br>
     * This is either the state model of the data model or the pending part of a
     * <CODE>ComplexStateModel</CODE>.
     *
     * @return  The pending state model for this view, or <CODE>null</CODE> if there is
     *          no data model or it has no pending state model.
     */
    public PendingStateModel getPendingStateModel() 
    {
        // Resolved on every call rather than cached, so a state model replaced through
        // setStateModel is seen at once.
        PendingStateModel res = null;
        if (getDataModel() != null) 
        {
            StateModel stateModel = getDataModel().getStateModel();
            if (stateModel instanceof PendingStateModel) 
            {
                res = (PendingStateModel)stateModel;
            }
            else if (stateModel instanceof ComplexStateModel) 
            {
                stateModel = ((ComplexStateModel)stateModel).get(PendingStateModel.class);

                if (stateModel != null) 
                    res = (PendingStateModel)stateModel;
            }
        }

        return res;
    }
    
    /**
     * Sets the pending state model for this view.<br>
     * This setter will use <CODE>getDataModel().setStateModel()</CODE>. Our listener is
     * removed from the current pending state model and attached to the new one.
     *
     * @param   model     The pending state model for this view. Setting this to <CODE>null</CODE>
     *                    removes this view's current pending state model.
     * 
     * @see #getPendingStateModel()
     */
    public void setPendingStateModel(PendingStateModel model) 
    {
        // Read before setStateModel replaces it; otherwise the removal below would hit the new
        // model instead of the old one.
        PendingStateModel oldPendingModel = getPendingStateModel();
        // Requires a data model; with none, getDataModel() returns null and this call fails.
        getDataModel().setStateModel(model);

        if (oldPendingModel != null) 
            oldPendingModel.removeChangeListener(this.changeListener);

        // Passing null only detaches from the old model and attaches nothing.
        if (model != null) 
        {
            if (this.changeListener == null) 
                this.changeListener = new StateChangeListener();

            model.addChangeListener(this.changeListener);
        }
        
        // Fired under the name "pendingModel". No event is sent when old and new are the same
        // non-null object.
        firePropertyChange("pendingModel", oldPendingModel, model);
    }

    /**
     * Signals whether the view represents a pending item or not.<br>
     * This is a shortcut to <CODE>getPendingStateModel().isPending()</CODE>!
     *
     * @return  <CODE>true</CODE> if the item this view represents is pending,
     *          else <CODE>false</CODE>.
     *
     * @see #getPendingStateModel()
     */
    public boolean isPending() 
    {
        PendingStateModel model = getPendingStateModel();
        // With no pending model the item counts as not pending.
        return (model == null) ? false : model.isPending();
    }

    /**
     * Sets the item this view represents to pending or not.<br>
     * This is a shortcut to <CODE>getPendingStateModel().setPending(value)</CODE>!
     *
     * @param   value   Set to <CODE>true</CODE> if the item this view represents should be
     *                  pending else <CODE>false</CODE>.
     *
     * @see #getPendingStateModel()
     */
    public void setPending(boolean value) 
    {
        PendingStateModel model = getPendingStateModel();
        if (model != null) 
            model.setPending(value);
    }

    /**
     * Returns the text currently set for the pending state model of this view.<br>
     * This is a shortcut for <CODE>getPendingStateModel().getText()</CODE>, so the
     * return value can be <CODE>null</CODE> if this text either is <CODE>null</CODE> 
     * or no pending state model is currently set.
     *
     * @return  The text currently set for the pending state model of this view.
     */
    public String getPendingText() 
    {
        PendingStateModel m = getPendingStateModel();
        return (m == null) ? null : m.getText();
    }

    /**
     * Sets the text of the pending state model of this view.<br>
     * This is a shortcut for <CODE>getPendingStateModel().setText(aText)</CODE>; it has
     * no effect if currently no pending state model is set.
     *
     * @param   aText   The text to display for the pending state of this view.
     */
    public void setPendingText(String aText) 
    {
        PendingStateModel m = getPendingStateModel();
        if (m != null) 
            m.setText(aText);
    }

    /**
     * Get the percent property of the pending model currently set for this
     * view.<br>
     * This is a shortcut for <CODE>getPendingStateModel().getPercent()</CODE>, so 
     * the return will be 0 if no pending state model is currently set !
     *
     * @return  The value for the current pending state for this view.
     */
    public int getPendingPercent() 
    {
        PendingStateModel state = getPendingStateModel();
        return (state == null) ? 0 : state.getPercent();
    }

    /**
     * Set the percent property to the pending model currently set for this
     * view.<br>
     * This is a shortcut for <CODE>getPendingStateModel().setPercent(percent)</CODE>, so 
     * calling this method when no pending state model is currently set will 
     * have no effect!<br>
     *
     * @param   percent The value to set for the current pending state for this view.
     */
    public void setPendingPercent(int percent) 
    {
        PendingStateModel m = getPendingStateModel();
        if (m != null) 
            m.setPercent(percent);
    }

    /**
     * Returns the <CODE>Font</CODE> used to display the text on the <CODE>Cover</CODE> that
     * is drawn by this view if the current pending model is not <CODE>null</CODE>.
     *
     * @return  The <CODE>Font</CODE> used to display the text on the <CODE>Cover</CODE> that
     *          is drawn by this view. Returns <CODE>null</CODE> if no pending model is currently
     *          set for this view.
     *
     * @see #getPendingStateModel()
     * @see #getCover()
     */
    public Font getPendingTextFont() 
    {
        // Creates the cover on first use, even from this getter.
        return (getPendingStateModel() == null) ? null : getCover().getTextFont();
    }

    /**
     * Set the font to be used for displaying the text on the cover drawn by this view.
     *
     * @param   aFont  The font to use for displaying the text on the cover of this view.
     *
     * @throws  java.lang.NullPointerException
     *             If <code>aFont</code> is <code>null</code>.
     * @throws  java.lang.IllegalStateException
     *             If {@link #getPendingStateModel} returns <code>null</code>.
     * @see #getPendingTextFont
     */
    public void setPendingTextFont(Font aFont) 
    {
        if (aFont == null) 
            throw new NullPointerException("font");

        // Fonts live on the cover, but they may only be set while a pending model exists.
        if (getPendingStateModel() == null) 
            throw new IllegalStateException("PendingStateModel is not set");

        getCover().setTextFont(aFont);
    }

    /**
     * Returns the <CODE>Font</CODE> used for the percent on the <CODE>Cover</CODE> that
     * is drawn by this view if the current pending model is not <CODE>null</CODE>.
     *
     * @return  The <CODE>Font</CODE> used for the percent on the <CODE>Cover</CODE> that
     *          is drawn by this view. Returns <CODE>null</CODE> if no pending model is currently
     *          set for this view.
     *
     * @see #getPendingStateModel()
     * @see #getCover()
     */
    public Font getPendingPercentFont() 
    {
        return (getPendingStateModel() == null) ? null : getCover().getPercentFont();
    }

    /**
     * Set the font to be used for the percent on the cover drawn by this view.
     *
     * @param   aFont  The font to use for the percent on the cover of this view.
     *
     * @throws  java.lang.NullPointerException
     *             If <code>aFont</code> is <code>null</code>.
     * @throws  java.lang.IllegalStateException
     *             If {@link #getPendingStateModel} returns <code>null</code>.
     * @see #getPendingPercentFont
     */
    public void setPendingPercentFont(Font aFont) 
    {
        if (aFont == null) 
            throw new NullPointerException("font");

        if (getPendingStateModel() == null) 
            throw new IllegalStateException("PendingStateModel is not set");

        getCover().setPercentFont(aFont);
    }

    /**
     * Returns the foreground color used for drawing the <CODE>Cover</CODE> and the text.<br>
     * <B>This color is not equal to this views foreground color.</B> It is the foreground
     * of the cover that is drawn if the respective <CODE>PendingStateModel</CODE>
     * is set for this view.<br>
     * The current color can be changed by {@link #setCoverForeground(Color)}.
     *
     * @return  The foreground color used for drawing the pending cover and the text, or
     *          <CODE>null</CODE> if no pending model is set.
     *
     * @see #getCover
     * @see #setCoverForeground
     * @see #getPendingStateModel
     */
    public Color getCoverForeground() 
    {
        return (getPendingStateModel() != null) ? getCover().getForeground() : null;
    }

    /**
     * Sets the foreground color used for drawing the <CODE>Cover</CODE> and the text.<br>
     * <B>Please note that this foreground color is not equal to this views foreground.</B> It is the foreground
     * of the cover that is drawn if the respective <CODE>PendingStateModel</CODE>
     * is set for this view.<br>
     * The current color can be get by {@link #getCoverForeground()}.
     *
     * @param   aColor  The foreground color used for drawing the pending cover and the text.
     *
     * @see #getCover
     * @see #getCoverForeground
     * @see #getPendingStateModel
     */
    public void setCoverForeground(Color aColor) 
    {
        if (aColor == null) 
            throw new NullPointerException("color");
            
        if (getPendingStateModel() == null) 
            throw new IllegalStateException("PendingStateModel is not set");
            
        getCover().setForeground(aColor);
    }
    
    /**
     * If {@link #isPending()} returns <CODE>false</CODE> this returns the image of the
     * super class.<br>
     * If the item this view represents is pending this returns the
     * instance of <CODE>Cover</CODE> belonging to our view.
     *
     * @return  The image of the super class or the <CODE>Cover</CODE> if the item
     *          represented by this view is pending.
     *
     * @see #getCover
     * @see #isPending
     * @see ContentItemView#getImage
     */
    @Override
    protected Icon getImage() 
    {
        // While pending, the cover replaces the item image, so the image size becomes the cover
        // size.
        return isPending() ? getCover() : super.getImage();
    }

    /**
     * If {@link #isPending()} returns <CODE>false</CODE> this returns the secondary text
     * of the super class.<br>
     * If the item this view represents is pending this returns the
     * text of the <CODE>PendingStateModel</CODE>!
     *
     * @return  The secondary text of the super class or the text of the 
     *          <CODE>PendingStateModel</CODE> if {@link #isPending()} returns <CODE>true</CODE>.
     *
     * @see #isPending
     * @see ContentItemView#getSecondaryText
     */
    @Override
    protected String getSecondaryText() 
    {
        // isPending() is only true when a pending model exists, so getPendingStateModel() is not
        // null on this branch.
        return isPending() ? getPendingStateModel().getText() : super.getSecondaryText();
    }

    /**
     * Returns the cover of this view, creating it on first use with the size and
     * border width from the resources.
     *
     * @return  The cover of this view.
     */
    private Cover getCover() 
    {
        // Built lazily from the resources. The size entries must be Integers, and the Cover
        // constructor throws IllegalArgumentException for values of 0 or less.
        if (this.cover == null) 
        {
            ResourceBundle resources = ResourceBundle.getBundle(RESOURCES);
            int width = (Integer) resources.getObject("PendingContentItemView.Cover.width");
            int height = (Integer) resources.getObject("PendingContentItemView.Cover.height");
            int borderWidth = (Integer) resources.getObject("PendingContentItemView.Cover.borderWidth");
            this.cover = new Cover(width, height, borderWidth);
        }
        return this.cover;
    }

    /**
     * Simple listener class that revalidates and repaints the view on state changes.
     */
    private class StateChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e) 
        {
            // Revalidates before repainting, because a pending change swaps both the image and the
            // secondary text and can change the layout.
            revalidate();
            repaint();
        }
    }

    /**
     * <code>Cover</code> is an <tt>Icon</tt> that is painted on view components in 'pending' state.<br>
     * It fills the icon with the foreground color, fills the inner area inside a border of
     * <code>borderWidth</code> with the background color, and draws the text and the percent of
     * the pending state model centered in it, as two blocks that are centered together.<br>
     * The instances of this icon are customized by the resource file!
     *
     * @see PendingStateModel
     * @see PendingContentItemView
     */
    private class Cover implements Icon
    {
        /**
         * Cover is an inner class so that paintIcon can read the enclosing view's pending model;
         * the component argument of paintIcon is not used.
         */
        private int                 width;
        private int                 height;
        private int                 borderWidth;
        private Color               backgroundColor;
        private Color               foregroundColor;
        private Font                textFont;
        private Font                percentFont;
        private NumberFormat        percentFormat;

        /**
         * Creates a new instance of <code>Cover</code> with the given size.<br>
         * Width and height of the <code>Cover</code> instance must be &gt; 0.<br>
         * The <code>borderWidth</code> must be at least 1.<br>
         * If the given <code>borderWidth</code> is too large for the specified size of the
         * <code>Cover</code>, it is reduced to half the width or height.
         *
         * @param   width   The width of this cover icon. Must be &gt; 0.
         * @param   height  The height of this cover icon. Must be &gt; 0.
         * @param   borderWidth The width of the border, must be &gt; 0. If this value is too
         *                      large in relation to the given width and height, it will be
         *                      recalculated.
         *
         * @see #paintIcon
         */
        public Cover(int width, int height, int borderWidth) 
        {
            if (width <= 0) 
                throw new IllegalArgumentException("width");
            if (height <= 0) 
                throw new IllegalArgumentException("height");
            if (borderWidth <= 0) 
                throw new IllegalArgumentException("borderWidth");

            this.width = width;
            this.height = height;
            
            // Clamps the border so that two borders fit across the width. For example, width 10
            // and border 7 gives 14 > 10, so the border becomes 5 and the inner width is 0.
            if ((borderWidth << 1) > width) 
                borderWidth = width >> 1;
                
            // Applied after the width clamp, so the smaller limit wins. For example, a border of 5
            // with height 6 gives 10 > 6, so the border becomes 3.
            if ((borderWidth << 1) > height) 
                borderWidth = height >> 1;
                
            this.borderWidth = borderWidth;

            // preset coloring
            ResourceBundle resources =  ResourceBundle.getBundle(RESOURCES);
            
            this.backgroundColor = (Color)resources.getObject("PendingContentItemView.Cover.backgroundColor");
            this.foregroundColor = (Color)resources.getObject("PendingContentItemView.Cover.foregroundColor");
            this.textFont = (Font)resources.getObject("PendingContentItemView.Cover.textFont");
            this.percentFont = (Font)resources.getObject("PendingContentItemView.Cover.percentFont");

            // A percent format multiplies by 100 and uses the default locale, so 0.42 formats as
            // 42%.
            this.percentFormat = NumberFormat.getPercentInstance();
        }

        /**
         * @return <CODE>textFont</CODE>
         */
        public Font getTextFont() 
        {
            return this.textFont;
        }

        /**
         * Sets the font that is used to display the text on the cover.
         *
         * @param aFont The font to use for drawing the text.
         */
        public void setTextFont(Font aFont) 
        {
            if (aFont == null) 
                throw new NullPointerException("font");

            this.textFont = aFont;
        }

        /**
         * @return The current foreground color used for drawing the text and the border.
         */
        public Color getForeground() 
        {
            return this.foregroundColor;
        }

        /**
         * Sets the current foreground color used for drawing the text and the border.
         * 
         * @param aColor    The foreground color used for drawing the text and the border.
         */
        public void setForeground(Color aColor) 
        {
            if (aColor == null) 
                throw new NullPointerException("color");

            this.foregroundColor = aColor;
        }

        /**
         * @return <CODE>percentFont</CODE>
         */
        public Font getPercentFont() 
        {
            return this.percentFont;
        }

        /**
         * Sets the font that is used for the percent on the cover.
         *
         * @param aFont The font to use for the percent.
         */
        public void setPercentFont(Font aFont) 
        {
            if (aFont == null) 
                throw new NullPointerException("font");

            this.percentFont = aFont;
        }

        /** 
         * Implements Icon interface. 
         *
         * @param   c   Is ignored.
         * @param   g   The graphics context to paint on.
         * @param   x   The x offset for the cover.
         * @param   y   The y offset for the cover.
         * 
         * @see javax.swing.Icon#paintIcon
         */
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) 
        {
            // Saves the caller's color so it can be restored after painting.
            Color bkp = g.getColor();

            // draw the border and the inner area
            g.setColor(this.foregroundColor);
            // The whole icon is filled with the foreground first; the inner fill below leaves a
            // frame of borderWidth pixels.
            g.fillRect(x, y, this.width, this.height);

            g.setColor(this.backgroundColor);
            // For example, a 60x80 cover with border 2 gets an inner area of 56x76 at (x+2, y+2).
            g.fillRect(x + this.borderWidth, y + this.borderWidth, this.width - (this.borderWidth << 1), this.height - (this.borderWidth << 1));

            // clear bounds before using them for calculation
            textBounds.setBounds(0, 0, 0, 0);
            percentBounds.setBounds(0, 0, 0, 0);

            // The cover is only painted through getImage while pending, so a pending model exists
            // here.
            PendingStateModel state = getPendingStateModel();

            // calculate the bounds of the text and of the percent
            layoutText(g, x, y, textBounds, percentBounds, state);

            // draw the text, shortened to the width layoutText gave it, and the percent below it
            g.setColor(this.foregroundColor);
            g.setFont(this.textFont);
            String text = state.getText();
            if (text != null) 
                g.drawString(StringUtil.truncateToWidth(g.getFontMetrics(), text, textBounds.width), textBounds.x, textBounds.y + g.getFontMetrics().getAscent());
            g.setFont(this.percentFont);
            g.drawString(this.percentFormat.format(state.getPercent() / 100D), percentBounds.x, percentBounds.y + g.getFontMetrics().getAscent());

            // restore the previous color
            g.setColor(bkp);
        }

        /**
         * Returns the width of this Icon.
         *
         * @return The width of this Icon.
         * @see #paintIcon
         */
        @Override
        public int getIconWidth() 
        {
            return this.width;
        }

        /**
         * Returns the height of this Icon.
         *
         * @return The height of this Icon.
         * @see #paintIcon
         */
        @Override
        public int getIconHeight() 
        {
            return this.height;
        }

        /**
         * Layouts the strings to display in the cover.
         *
         * The text of the state gets centered horizontally on the cover. If it is
         * wider than the inner area of the cover, the width of a shortened string
         * that fits in this area is used.<br>
         * The progress percent gets centered horizontally below the text, and both
         * blocks together are centered vertically.
         *
         * @param   g           The graphics context to paint the text on.
         * @param   x           zero based x-offset of this cover.
         * @param   y           zero based y-offset of this cover.
         * @param   textBounds  Outputparameter. Here the bounds of the text will be stored.
         * @param   percentBounds
         *                      Outputparameter. Here the bounds of the progress percent will be stored.
         * @param   state       The <CODE>StateModel</CODE> to use for text and percent.
         */
        private void layoutText(Graphics g, int x, int y, Rectangle textBounds, Rectangle percentBounds, PendingStateModel state) 
        {
            // Metrics come from the cover's text font, not from the font currently set on g.
            FontMetrics fontMetrics = g.getFontMetrics(this.textFont);

            // calculate horizontal centering of the text
            int maxWidth = this.width - (this.borderWidth << 1);
            int textWidth;
            String text = state.getText();
            if (text != null && text.length() > 0) 
            {
                textWidth = fontMetrics.stringWidth(text);
                if (textWidth > maxWidth) 
                    text = StringUtil.truncateToWidth(fontMetrics, text, maxWidth);

                // Measured again because truncation changes the width that is centered.
                textWidth = fontMetrics.stringWidth(text);
                textBounds.width = textWidth;

                // Centering on the full width matches centering on the inner area, since the
                // border is the same on both sides. For example, width 60 with text width 40 puts
                // the text at x+10.
                textBounds.x = x + ((this.width - textWidth) >> 1);
            }

            // The height is set even for empty text, so one line of space is always reserved above
            // the percent.
            textBounds.height = fontMetrics.getHeight();

            // calculate the dimension of the percent text
            fontMetrics = g.getFontMetrics(this.percentFont);

            // The percent is divided by 100 for the percent format, so 42 is measured as the width
            // of "42%".
            percentBounds.width = fontMetrics.stringWidth(this.percentFormat.format(state.getPercent() / 100D));
            percentBounds.height = fontMetrics.getHeight();
            // horizontal centering of the percent text
            percentBounds.x = x + ((this.width - percentBounds.width) >> 1);

            // vertical centering of the two text blocks
            textBounds.y = y + ((this.height - (textBounds.height + percentBounds.height)) >> 1);
            percentBounds.y = textBounds.y + textBounds.height;
        }
    }
}

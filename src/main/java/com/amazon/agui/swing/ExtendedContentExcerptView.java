package com.amazon.agui.swing;

import com.amazon.agui.swing.event.GestureDispatcher;

import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lays out an optional counter column, then a vertical column with optional primary and secondary
 * labels above whatever addExcerpt contributes.
 */
public final class ExtendedContentExcerptView extends ContentExcerptView {

    /**
     * The label for the primary position.
     * This can be null, if the excerpt model doesn't provide a primary text.
     */
    private JLabel primaryLabel;

    /**
     * The label for the secondary position.
     * This can be null, if the excerpt model doesn't provide a secondary text.
     */
    private JLabel secondaryLabel;

    /**
     * The label for the counter position.
     * This can be null, if the excerpt model doesn't provide a counter text.
     */
    private JLabel counterLabel;

    /**
     * Horizontal alignment of counter elements.
     * @see Component#getAlignmentX().
     */
    private float counterAlignmentX;

    /**
     * Minimum width of counter column.
     */
    private int counterMinWidth;

    /**
     * Rigid white space at the top of the counter column.
     */
    private int counterTopGap;

    /**
     * Rigid white space between counter column an excerpt.
     */
    private int counterGap;

    /**
     * Vertical rigid white space between primary and secondary excerpt element.
     */
    private int primarySecondaryGap;

    /**
     * Vertical rigid white space between secondary excerpt element an main text.
     */
    private int secondaryFragmentGap;

    /**
     * Font for all primary elements.
     */
    private Font primaryFont;

    /**
     * Font for all secondary elements.
     */
    private Font secondaryFont;

    /**
     * Font for all counter elements.
     */
    private Font counterFont;

    /**
     * Default constructor.
     */
    private ExtendedContentExcerptView() {
        // This loads every gap, font and alignment from the bundle. The public constructor calls
        // it first, so buildLayout already sees these values.
        super();
        ResourceBundle rb = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        counterAlignmentX = ((Float) rb.getObject("ExtendedContentExcerptView.counterAlignmentX")).floatValue();
        counterMinWidth = ((Integer) rb.getObject("ExtendedContentExcerptView.counterMinWidth")).intValue();
        counterTopGap = ((Integer) rb.getObject("ExtendedContentExcerptView.counterTopGap")).intValue();
        counterGap = ((Integer) rb.getObject("ExtendedContentExcerptView.counterGap")).intValue();
        primarySecondaryGap = ((Integer) rb.getObject("ExtendedContentExcerptView.primarySecondaryGap")).intValue();
        secondaryFragmentGap = ((Integer) rb.getObject("ExtendedContentExcerptView.secondaryFragmentGap")).intValue();
        primaryFont = (Font) rb.getObject("ExtendedContentExcerptView.primaryFont");
        secondaryFont = (Font) rb.getObject("ExtendedContentExcerptView.secondaryFont");
        counterFont = (Font) rb.getObject("ExtendedContentExcerptView.counterFont");
    }

    /**
     * Creates a view for the given excerpt model.
     * @param model an ExcerptModel.
     */
    public ExtendedContentExcerptView(final ExcerptModel model) {
        this();
        // Resources are loaded before this check, so a null model still costs the bundle lookup.
        if (null == model) {
            throw new NullPointerException("model");
        }
        this.model = model;
        /*
         * This is a simple horizontal layout.
         */
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        buildLayout(model);
    }

    /**
     * @see ContentExcerptView#getActionMapFor.
     */
    @Override
    public ActionMap getActionMapFor(final Region component) {
        if (null == component) {
            throw new NullPointerException("component");
        }
        // These two regions belong to the base class and are handled by it.
        if (component == Region.TEXT_FRAGMENT || component == Region.LOCATION_TEXT) {
            return super.getActionMapFor(component);
        }
        if (component == Region.PRIMARY_TEXT) {
            // A label is null when the model gave null or empty text for it. Asking for that
            // region is then an error, not a null result.
            if (null == primaryLabel) {
                throw new IllegalStateException("primary text is not set");
            }
            return primaryLabel.getActionMap();
        }
        if (component == Region.SECONDARY_TEXT) {
            if (null == secondaryLabel) {
                throw new IllegalStateException("secondary text is not set");
            }
            return secondaryLabel.getActionMap();
        }
        if (component == Region.COUNTER_TEXT) {
            if (null == counterLabel) {
                throw new IllegalStateException("counter text is not set");
            }
            return counterLabel.getActionMap();
        }
        // Any other region yields null.
        return null;
    }

    /**
     * @see ContentExcerptView#setActionMapFor.
     */
    @Override
    public void setActionMapFor(final Region region, final ActionMap map) {
        if (null == region) {
            throw new NullPointerException("component");
        }
        if (region == Region.TEXT_FRAGMENT || region == Region.LOCATION_TEXT) {
            super.setActionMapFor(region, map);
        }
        else if (region == Region.PRIMARY_TEXT) {
            if (null == primaryLabel) {
                throw new IllegalStateException("primary text is not set");
            }
            // The supplied map is modified so that its parent is the view's own map. Keys it lacks
            // then fall back to the view's actions.
            map.setParent(getActionMap());
            primaryLabel.setActionMap(map);
        }
        else if (region == Region.SECONDARY_TEXT) {
            if (null == secondaryLabel) {
                throw new IllegalStateException("secondary text is not set");
            }
            map.setParent(getActionMap());
            secondaryLabel.setActionMap(map);
        }
        else if (region == Region.COUNTER_TEXT) {
            if (null == counterLabel) {
                throw new IllegalStateException("counter text is not set");
            }
            map.setParent(getActionMap());
            counterLabel.setActionMap(map);
        }
    }

    /**
     * @see ContentExcerptView#setModel.
     */
    @Override
    public void setModel(final ExcerptModel model) {
        if (null == model) {
            throw new NullPointerException("model");
        }
        ExcerptModel oldModel = this.model;
        this.model = model;
        // Old labels and struts must be removed before rebuilding, or the previous model's columns
        // would stay on screen.
        this.removeAll();
        buildLayout(model);
        revalidate();
        repaint();
        // This fires after the rebuild, so listeners already see the new labels.
        firePropertyChange("model", oldModel, model);
    }

    /**
     * @return counter width.
     */
    public int getCounterMinWidth() {
        return this.counterMinWidth;
    }

    /**
     * Set the counter minimum width.
     * @param width the minimum width.
     */
    public void setCounterMinWidth(final int width) {
        // Every gap, width and font setter below only updates the field and fires an event. This
        // class reads the fields in buildLayout and the label factories, so existing struts and
        // labels keep their old values until setModel rebuilds.
        if (width < 0) {
            throw new IllegalArgumentException("width");
        }
        if (this.counterMinWidth != width) {
            int oldWidth = this.counterMinWidth;
            this.counterMinWidth = width;
            this.firePropertyChange("counterMinWidth", oldWidth, width);
        }
    }

    /**
     * @return top rigid space before counter text.
     */
    public int getCounterTopGap() {
        return this.counterTopGap;
    }

    /**
     * Set the gap above the counter.
     * @param counterGap the gap in pixels.
     */
    public void setCounterTopGap(final int counterGap) {
        if (counterGap < 0) {
            throw new IllegalArgumentException("gap");
        }
        if (this.counterTopGap != counterGap) {
            int oldCounterGap = this.counterTopGap;
            this.counterTopGap = counterGap;
            this.firePropertyChange("counterTopGap", oldCounterGap, counterGap);
        }
    }

    /**
     * @return rigid horizontal gap between counter and center of excerpt.
     */
    public int getCounterGap() {
        return this.counterGap;
    }

    /**
     * Set horizontal gap between counter and center of excerpt.
     * @param gap the gap in pixels.
     */
    public void setCounterGap(final int gap) {
        if (gap < 0) {
            throw new IllegalArgumentException("gap");
        }
        if (this.counterGap != gap) {
            int oldGap = this.counterGap;
            this.counterGap = gap;
            this.firePropertyChange("counterGap", oldGap, gap);
        }
    }

    /**
     * @return the vertical gap between secondary and primary text.
     */
    public int getPrimarySecondaryGap() {
        return this.primarySecondaryGap;
    }

    /**
     * Set vertical gap between secondary and primary text.
     * @param gap the gap in pixels.
     */
    public void setPrimarySecondaryGap(final int gap) {
        if (gap < 0) {
            throw new IllegalArgumentException("gap");
        }
        if (this.primarySecondaryGap != gap) {
            int oldGap = this.primarySecondaryGap;
            this.primarySecondaryGap = gap;
            this.firePropertyChange("primarySecondaryGap", oldGap, gap);
        }
    }

    /**
     * @return the vertical gap between secondary text and text fragment.
     */
    public int getSecondaryFragmentGap() {
        return this.secondaryFragmentGap;
    }

    /**
     * Set vertical gap between secondary text and text fragment.
     * @param gap the gap in pixels.
     */
    public void setSecondaryFragmentGap(final int gap) {
        if (gap < 0) {
            throw new IllegalArgumentException("gap");
        }
        if (this.secondaryFragmentGap != gap) {
            int oldGap = this.secondaryFragmentGap;
            this.secondaryFragmentGap = gap;
            this.firePropertyChange("secondaryFragmentGap", oldGap, gap);
        }
    }

    /**
     * @return the font for the primary text.
     */
    public Font getPrimaryFont() {
        return this.primaryFont;
    }

    /**
     * Set the font for the primary text.
     * @param font the primary text font.
     */
    public void setPrimaryFont(final Font font) {
        if (null == font) {
            throw new NullPointerException("font");
        }
        // The comparison uses equals, so an equal but distinct Font object fires nothing.
        if (!this.primaryFont.equals(font)) {
            Font oldFont = this.primaryFont;
            this.primaryFont = font;
            this.firePropertyChange("primaryFont", oldFont, font);
        }
    }

    /**
     * @return the font for the secondary text.
     */
    public Font getSecondaryFont() {
        return this.secondaryFont;
    }

    /**
     * Set the font for the secondary text.
     * @param font the secondary text font.
     */
    public void setSecondaryFont(final Font font) {
        if (null == font) {
            throw new NullPointerException("font");
        }
        if (!this.secondaryFont.equals(font)) {
            Font oldFont = this.secondaryFont;
            this.secondaryFont = font;
            this.firePropertyChange("secondaryFont", oldFont, font);
        }
    }

    /**
     * @return the font for the counter text.
     */
    public Font getCounterFont() {
        return this.counterFont;
    }

    /**
     * Set the font for the counter text.
     * @param font the counter text font.
     */
    public void setCounterFont(final Font font) {
        if (null == font) {
            throw new NullPointerException("font");
        }
        if (!this.counterFont.equals(font)) {
            Font oldFont = this.counterFont;
            this.counterFont = font;
            this.firePropertyChange("counterFont", oldFont, font);
        }
    }

    /**
     * Build the layout of the excerpt.
     * @param excerptModel the model of the current excerpt.
     */
    private void buildLayout(final ExcerptModel excerptModel) {
        String text = excerptModel.getCounterText();
        // The counter column and its counterGap strut are both skipped when the text is null or
        // empty.
        if (null != text && text.length() > 0) {
            /*
             * Create column for counter text.
             */
            JPanel counterPanel = new JPanel();
            counterPanel.setLayout(new BoxLayout(counterPanel, BoxLayout.Y_AXIS));
            // The strut pushes the counter label down by counterTopGap pixels.
            counterPanel.add(Box.createVerticalStrut(counterTopGap));
            counterLabel = createCounterLabel(text);
            counterPanel.add(this.counterLabel);
            // This zero-height strut gives the column a width of at least counterMinWidth, even
            // for short counter text.
            JComponent strut = (JComponent) Box.createHorizontalStrut(counterMinWidth);
            strut.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
            counterPanel.add(strut);
            this.add(counterPanel);
            this.add(Box.createHorizontalStrut(counterGap));
        }
        else {
            counterLabel = null;
        }

        /*
         * Create main text column.
         */
        JPanel excerptPanel = new JPanel();
        excerptPanel.setLayout(new BoxLayout(excerptPanel, BoxLayout.Y_AXIS));
        text = excerptModel.getPrimaryText();
        // The primarySecondaryGap strut follows the primary label even when no secondary label
        // comes after it.
        if (null != text && text.length() > 0) {
            primaryLabel = createPrimaryLabel(text);
            excerptPanel.add(primaryLabel);
            excerptPanel.add(Box.createVerticalStrut(primarySecondaryGap));
        }
        else {
            primaryLabel = null;
        }
        text = excerptModel.getSecondaryText();
        if (null != text && text.length() > 0) {
            secondaryLabel = createSecondaryLabel(text);
            excerptPanel.add(secondaryLabel);
            excerptPanel.add(Box.createVerticalStrut(secondaryFragmentGap));
        }
        else {
            secondaryLabel = null;
        }
        // This is called after the optional labels, so anything it adds to excerptPanel sits below
        // them.
        this.addExcerpt(excerptPanel);
        this.add(excerptPanel);
    }

    /**
     * Create the label to be used for the counter.
     * @param text the text of the label.
     * @return the label component.
     */
    private JLabel createCounterLabel(final String text) {
        JLabel label = new JLabel(text);
        // Colors are copied from the view when the label is created. Later color changes on the
        // view do not reach existing labels.
        label.setBackground(this.getBackground());
        label.setForeground(this.getForeground());
        label.setAlignmentX(counterAlignmentX);
        label.setFont(counterFont);
        label.addMouseListener(new GestureDispatcher());
        return label;
    }

    /**
     * Create the label to be used for the primary text.
     * @param text of the label.
     * @return the label component.
     */
    private JLabel createPrimaryLabel(final String text) {
        JLabel label = new JLabel(text);
        label.setBackground(this.getBackground());
        label.setForeground(this.getForeground());
        label.setFont(primaryFont);
        label.addMouseListener(new GestureDispatcher());
        return label;
    }

    /**
     * Create the label to be used for the secondary text.
     * @param text of the label.
     * @return the label component.
     */
    private JLabel createSecondaryLabel(final String text) {
        JLabel label = new JLabel(text);
        label.setBackground(this.getBackground());
        label.setForeground(this.getForeground());
        label.setFont(secondaryFont);
        label.addMouseListener(new GestureDispatcher());
        return label;
    }

}

/*
 * Paints a Swing progress bar and listens to it. The determinate look is either a row or column of
 * bullet glyphs (large dots up to the filled length, small dots after it), plain rectangles when
 * the configured spacing is not positive, or a rounded bar when the component has the
 * "classic.look" client property. installUI must run first because it stores the bar that every
 * other method reads, and uninstallUI clears it. A change listener keeps an integer percent and
 * repaints on change. A property listener starts or stops an animation: a Swing timer advances a
 * frame index, and each frame repaints the area of a box that moves back and forth, while paint
 * itself draws the determinate look in both modes. The dot fonts and measured widths are static,
 * so every instance shares them once the first paint loads them.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.ebook.util.log.Profiler;
import com.amazon.ebook.util.text.StringUtil;
import com.sun.java.swing.LookAndFeel;
import com.sun.java.swing.UIManager;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.microedition.plaf.ProgressBarUI;
import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

/**
 * One instance serves one bar; its working state lives in instance fields, and only the dot
 * metrics and the two classic dimensions are shared statics.
 */
public class KindleProgressBarUI extends ComponentUI implements ProgressBarUI {
    //
    // constants
    //
    private static final Dimension preferredInnerHorizontalDimension;
    /**
     * Read once in the static block and returned as-is by the preferred-size getters; callers copy
     * it before changing it.
     */
    private static final Dimension preferredInnerVerticalDimension;
    /**
     * Set in the static block from the resource bundle, then replaced by the UIManager value on
     * every installDefaults call, which changes it for all instances.
     */
    private static Dimension preferredInnerHorizontalClassicDimension;
    private static Dimension preferredInnerVerticalClassicDimension;
    /**
     * One glyph per dot: the big-dot and small-dot fonts give the two sizes, and drawDots moves
     * each glyph to its own position.
     */
    private static final char BULLET_CHAR = '\u25CF';

    //
    // instance fields
    //
    private int percent;
    /**
     * Taken from UIManager in installDefaults; getCellLength returns 1 instead while the bar
     * paints its string.
     */
    private int cellLength;
    private int cellSpacing;
    /**
     * The two colors of the progress string: selectionBackground draws the whole text, and
     * selectionForeground redraws the part clipped to the filled area.
     */
    private Color selectionForeground;
    private Color selectionBackground;
    /**
     * Mirrors progressBar.isIndeterminate(), set in installUI and in PropertyChangeHandler; paint
     * chooses its path from this field.
     */
    private boolean indeterminate = false;
    /**
     * Created on the first startAnimationTimer call and reused after that, so its Timer is reused
     * too.
     */
    private Animator animator = null;
    private PropertyChangeListener propertyChangeHandler = null;
    protected JProgressBar progressBar;
    protected ChangeListener changeListener;
    private Rectangle lastBox = null;
    private Rectangle previousBox = null;
    /**
     * Current frame, from 0 to numFrames - 1. Frames in the first half move the box forward and
     * frames in the second half move it back.
     */
    private int animationIndex = 0;
    /**
     * Set to 45 by initAnimation and to 0 by resetAnimation; getBox returns null while numFrames /
     * 2 is not positive.
     */
    protected int numFrames;
    /**
     * Milliseconds between frames; computeTiming guarantees a positive value, and resetAnimation
     * sets it back to 0.
     */
    private int repaintInterval;
    private int cycleTime;

    //
    //  Timer and debug fields
    //
    private static boolean oneShotTimer = true;
    /**
     * When true, each completed animation loop prints its duration and the running total to
     * standard output.
     */
    private static boolean debugLoops = false;
    private long loopStartMillis = 0L;
    private long lastLoopMillis = 0L;
    private int loopCount = 0;

    //
    //  Working fields
    //
    public Rectangle boxRect;
    /**
     * The union of the old and new box positions, repainted instead of the whole bar when its size
     * has not changed.
     */
    private Rectangle dirtyRegion;
    /**
     * Corner arc for the classic bar, also added to the minimum length in the classic look.
     */
    private int cellArcHeight;
    private int cellHeight;
    /**
     * The bar's inner area (bounds minus insets), refreshed as a side effect of sizeChanged; null
     * when no animation is set up.
     */
    protected Rectangle componentInnards;
    /**
     * The inner area from the previous sizeChanged check, compared with the refreshed one to
     * detect a resize.
     */
    private Rectangle previousInnards;
    /**
     * Pixels moved per frame. 0.0 makes getBox recompute it through updateSizes.
     */
    protected double delta = 0.0;
    /**
     * Absolute coordinate of the far end of travel (inner start plus inner length minus box
     * length). 0 also makes getBox recompute it.
     */
    protected int maxPosition = 0;

    //
    // static initialization
    //
    static {
        // Runs at class load; a missing key makes getObject throw MissingResourceException and a
        // non-Dimension value fails the cast, so either one stops the class from loading.
        ResourceBundle bundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        preferredInnerHorizontalDimension = (Dimension) bundle.getObject("ProgressBar.preferredInnerHorizontal.dimension");
        preferredInnerVerticalDimension = (Dimension) bundle.getObject("ProgressBar.preferredInnerVertical.dimension");
        preferredInnerHorizontalClassicDimension = (Dimension) bundle.getObject("ProgressBar.preferredInnerHorizontalClassic.dimension");
        preferredInnerVerticalClassicDimension = (Dimension) bundle.getObject("ProgressBar.preferredInnerVerticalClassic.dimension");
    }

    //
    // inner classes
    //
    private class Animator implements ActionListener {
        private Timer timer;
        private long delay;
        private int lastInterval;
        private long lastActionMillis;
        /**
         * Floor in milliseconds for the corrected one-shot delay, so a very late callback still
         * waits a little before the next frame.
         */
        private int minimumDelay = 5;

        /**
         * Resets lastActionMillis to 0 so the first callback after a start only re-arms the timer
         * and does no drift correction.
         */
        private void start(final int interval) {
            delay = interval;
            lastActionMillis = 0L;
            if (timer == null) {
                timer = new Timer(interval, this);
            } else {
                timer.setDelay(interval);
            }
            // A non-repeating, non-coalescing timer; actionPerformed must restart it, or the
            // animation stops after one frame.
            if (oneShotTimer) {
                timer.setRepeats(false);
                timer.setCoalesce(false);
            }
            timer.start();
        }

        private void stop() {
            timer.stop();
        }

        @Override
        public void actionPerformed(final ActionEvent actionEvent) {
            // If we are using one-shot timers, then the first listener call was what
            // started the timer.  So restart the one-shot timer to fire off the
            // next bar movement.  The delay is the repaintInterval, corrected by
            // how much the previous callback deviated from its scheduled delay.
            // The delay never goes below minimumDelay.
            if (oneShotTimer) {
                final long currentMillis = System.currentTimeMillis();
                if (lastActionMillis > 0L) {
                    // Next delay = previous delay minus the measured gap plus the repaint
                    // interval. With delay 100, interval 100 and callbacks at 1000 and 1130 ms,
                    // the next delay is 100 - 130 + 100 = 70, so the late frame is made up.
                    int delay = (int) (this.delay - currentMillis + lastActionMillis + getRepaintInterval());
                    if (delay < minimumDelay) {
                        delay = minimumDelay;
                    }
                    // A restarted Swing Timer waits its initial delay, so the correction goes
                    // there rather than into setDelay.
                    timer.setInitialDelay(delay);
                    this.delay = delay;
                }
                // Runs on every one-shot callback, including the first, which reuses the initial
                // delay the timer already has.
                timer.start();
                lastActionMillis = currentMillis;
            }
            // Advances one frame after the timer is re-armed; in repeating mode this is all the
            // callback does.
            incrementAnimationIndex();
        }
    }

    /**
     * Reacts only to "indeterminate". Turning it on must run initAnimation before
     * startAnimationTimer, since that sets the interval and frame count the timer uses. Turning it
     * off stops the timer before resetAnimation clears the rectangles.
     */
    private class PropertyChangeHandler implements PropertyChangeListener {
        @Override
        public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            if ("indeterminate".equals(propertyName)) {
                indeterminate = progressBar.isIndeterminate();
                if (indeterminate) {
                    initAnimation();
                    startAnimationTimer();
                } else {
                    stopAnimationTimer();
                    resetAnimation();
                }
                progressBar.repaint();
            }
        }
    }

    /**
     * Computes the percent as value * 100 / (max - min) in long arithmetic to avoid int overflow,
     * without subtracting the minimum. With min 0, max 200 and value 50 it gives 25. A range of 0
     * or less gives 0. The bar repaints only when this integer percent changes, so smaller value
     * changes cause no repaint.
     */
    public class ChangeHandler implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent evt) {
            BoundedRangeModel model = progressBar.getModel();
            int range = model.getMaximum() - model.getMinimum();
            int currentPercent = getPercent();
            int percent = (range > 0) ? (int) (100L * model.getValue() / range) : 0;
            if (percent != currentPercent) {
                setPercent(percent);
                progressBar.repaint();
            }
        }
    }

    //
    // constructors and factory methods
    // 
    public static ComponentUI createUI(JComponent comp) {
        return new KindleProgressBarUI();
    }

    //
    // painting
    //
    private void paintClassicBar(Graphics g, JComponent c) {
        Insets insets = progressBar.getInsets();
        int width = progressBar.getWidth() - (insets.right + insets.left);
        int height = progressBar.getHeight() - (insets.top + insets.bottom);

        int fillLength = getFilledLength(progressBar, insets, width, height);

        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            int y = insets.top + height / 2 - cellHeight / 2;
            g.setColor(progressBar.getBackground());
            g.fillRoundRect(insets.left, y, width, cellHeight, cellArcHeight, cellArcHeight);
            g.setColor(progressBar.getForeground());
            g.drawRoundRect(insets.left, y, width, cellHeight, cellArcHeight, cellArcHeight);
            g.fillRoundRect(insets.left, y, fillLength, cellHeight, cellArcHeight, cellArcHeight);
        } else {
            int x = insets.left + width / 2 - cellHeight / 2;
            g.setColor(progressBar.getBackground());
            g.fillRoundRect(x, insets.top, cellHeight, height, cellArcHeight, cellArcHeight);
            g.setColor(progressBar.getForeground());
            g.drawRoundRect(x, insets.top, cellHeight, height, cellArcHeight, cellArcHeight);
            g.fillRoundRect(x, insets.top, cellHeight, fillLength, cellArcHeight, cellArcHeight);
        }
    }

    /**
     * Sizes come from UIManager on every paint, not from the fields set at install. The first
     * paint also loads the shared dot fonts, because measuring their widths needs a Graphics.
     */
    public void paintDeterminate(Graphics g, JComponent c) {
        if (c.getClientProperty("classic.look") != null) {
            paintClassicBar(g, c);
            return;
        }
        JProgressBar b = (JProgressBar) c;
        Insets insets = b.getInsets();
        int width = b.getWidth() - (insets.right + insets.left);
        int height = b.getHeight() - (insets.top + insets.bottom);

        final int activeWidth = UIManager.getInt("ProgressBar.cellLength");
        final int cellGap = UIManager.getInt("ProgressBar.cellSpacing");
        final int activeDotSize = UIManager.getInt("ProgressBar.Small.Size");
        final int smallSpacing = UIManager.getInt("ProgressBar.Small.Spacing");
        final int activeCapSize = UIManager.getInt("ProgressBar.Big.Size");
        final int fillLength = getFilledLength(b, insets, width, height);

        g.setColor(b.getForeground());
        // Guarded by a static flag, so the fonts, widths and gap are loaded once for all bars, and
        // later UIManager changes to the gap are not picked up.
        if (!dotFontsLoaded) {
            ResourceBundle bundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
            bigDotFont = (Font) bundle.getObject("ProgressBar.bigdot.font");
            FontMetrics fontMetrics = g.getFontMetrics(bigDotFont);
            String bullet = Character.toString(BULLET_CHAR);
            bigDotWidth = fontMetrics.stringWidth(bullet);
            smallDotFont = (Font) bundle.getObject("ProgressBar.smalldot.font");
            fontMetrics = g.getFontMetrics(smallDotFont);
            smallDotWidth = fontMetrics.stringWidth(bullet);
            dotGap = UIManager.getInt("ProgressBar.dots.gap");
            dotFontsLoaded = true;
        }

        if (b.getOrientation() == JProgressBar.HORIZONTAL) {
            // Non-positive small spacing switches to two rectangles: a full-width track
            // activeDotSize thick, then the filled part activeCapSize thick on top.
            if (smallSpacing <= 0) {
                // If smallSpacing is not positive, no need to draw dots. Draw filled rects
                // like other PLAFs instead.
                g.fillRect(insets.left,
                        insets.top + ((height - activeWidth) >> 1) + 1,
                        width,
                        activeDotSize);
                if (fillLength > 0) {
                    g.fillRect(insets.left,
                            insets.top + ((height - activeWidth) >> 1),
                            fillLength,
                            activeCapSize);
                }
            } else {
                Profiler profiler = new Profiler("ProgressBar:drawString");
                int xLocation = 0;
                // Baseline for the dot glyphs: one pixel below the vertical middle of the inner
                // area; the small dots use one pixel higher.
                final int yBase = insets.top + (height >> 1) + 1;
                Graphics2D g2d = (Graphics2D) g;
                g2d.setColor(b.getForeground());
                StringBuffer sb = new StringBuffer();
                List<Point2D.Float> positions = new ArrayList<Point2D.Float>();
                // Places big dots at 0, dotGap, 2*dotGap, ... while a whole dot fits inside the
                // filled length. With fillLength 50, bigDotWidth 8 and dotGap 12 they land at 0,
                // 12, 24 and 36, and xLocation stops at 48.
                while (true) {
                    if (xLocation + bigDotWidth > fillLength) {
                        break;
                    }
                    sb.append(BULLET_CHAR);
                    positions.add(new Point2D.Float(xLocation, 0));
                    xLocation += dotGap;
                }
                drawDots(g2d, sb.toString(), bigDotFont, positions, insets.left, yBase);
                // Small dots carry on from xLocation at the same spacing until the inner width. In
                // the example, with width 100 and smallDotWidth 4, they land at 48, 60, 72, 84 and
                // 96; nothing is drawn when less than one small dot's width is left unfilled.
                final int extentWidth = width - fillLength;
                if (extentWidth >= smallDotWidth) {
                    sb = new StringBuffer();
                    positions.clear();
                    while (true) {
                        if (xLocation + smallDotWidth > width) {
                            break;
                        }
                        sb.append(BULLET_CHAR);
                        positions.add(new Point2D.Float(xLocation, 0));
                        xLocation += dotGap;
                    }
                    drawDots(g2d, sb.toString(), smallDotFont, positions, insets.left, yBase - 1);
                }
                profiler.dump();
            }
        } else { // VERTICAL
            // Column x is centred using the cell length and moved one pixel right; the vertical
            // case uses cellGap, not the small spacing, to choose rectangles or dots.
            int xPos = insets.left + ((width - activeWidth) >> 1) + 1;
            if (cellGap <= 0) {
                // If cellGap is not positive, no need to draw dots. Draw filled rects
                // like other PLAFs instead.
                g.fillRect(xPos,
                        insets.top,
                        activeDotSize,
                        height);
                if (fillLength > 0) {
                    g.fillRect(xPos,
                            insets.top,
                            activeDotSize,
                            fillLength);
                }
            } else {
                // Vertical dots start at insets.top and go down, so the big dots fill from the
                // top. There is no remaining-space check before the small dots; the loop bound
                // alone limits them.
                int yLocation = 0;
                Graphics2D g2d = (Graphics2D) g;
                g2d.setColor(b.getForeground());
                StringBuffer sb = new StringBuffer();
                List<Point2D.Float> positions = new ArrayList<Point2D.Float>();
                while (true) {
                    if (yLocation + bigDotWidth > fillLength) {
                        break;
                    }
                    sb.append(BULLET_CHAR);
                    positions.add(new Point2D.Float(0, yLocation));
                    yLocation += dotGap;
                }
                drawDots(g2d, sb.toString(), bigDotFont, positions, xPos, insets.top);
                sb = new StringBuffer();
                positions.clear();
                while (true) {
                    if (yLocation + smallDotWidth > height) {
                        break;
                    }
                    sb.append(BULLET_CHAR);
                    positions.add(new Point2D.Float(0, yLocation));
                    yLocation += dotGap;
                }
                // Small dots are moved one pixel right of the big-dot column.
                drawDots(g2d, sb.toString(), smallDotFont, positions, xPos + 1, insets.top);
            }
        }
    }

    /**
     * Draws all dots with one glyph vector: glyph i moves to positions.get(i), taken as an offset
     * from (x, y) with y as the baseline. The callers build the string and the list in the same
     * loop, so their lengths match. An empty string draws nothing.
     */
    private void drawDots(Graphics2D g2d, String strDots, Font font, List<Point2D.Float> positions, int x, int y) {
        if (StringUtil.isEmpty(strDots)) {
            return;
        }
        GlyphVector gvDots = font.createGlyphVector(g2d.getFontRenderContext(), strDots);
        for (int i = 0; i < positions.size(); i++) {
            gvDots.setGlyphPosition(i, positions.get(i));
        }
        g2d.drawGlyphVector(gvDots, x, y);
    }


    /**
     * Draws the same as the determinate state; the animation only changes which areas are
     * repainted.
     */
    public void paintIndeterminate(Graphics g, JComponent c) {
        paintDeterminate(g, c);
    }

    /**
     * Rounds percentComplete times the length along the orientation. A width of 200 at 37.5% gives
     * 75. It returns 0 when the maximum is not above the minimum.
     */
    private static int getFilledLength(JProgressBar b, Insets insets, int width, int height) {
        int fillLength = 0;
        BoundedRangeModel model = b.getModel();
        if (model.getMaximum() > model.getMinimum()) {
            fillLength = (int)
                    Math.round((b.getOrientation() == JProgressBar.HORIZONTAL ? width : height) * b.getPercentComplete());
        }
        return fillLength;
    }

    /**
     * Stores the bar before the install steps, because they read it, then syncs the indeterminate
     * flag so a bar that is already indeterminate starts animating.
     */
    @Override
    public void installUI(final JComponent component) {
        progressBar = (JProgressBar) component;
        installDefaults();
        installListeners();
        indeterminate = progressBar.isIndeterminate();
        if (indeterminate) {
            initAnimation();
            startAnimationTimer();
        }
    }

    /**
     * Removes the listeners and stops the timer before dropping the bar reference, so no callback
     * arrives to read it.
     */
    @Override
    public void uninstallUI(final JComponent component) {
        uninstallDefaults();
        uninstallListeners();
        stopAnimationTimer();
        progressBar = null;
    }

    /**
     * Reads cell metrics and colors once per install and overwrites the shared classic dimensions
     * with the UIManager values.
     */
    protected void installDefaults() {
        progressBar.setOpaque(true);
        LookAndFeel.installBorder(progressBar, "ProgressBar.border");
        LookAndFeel.installColorsAndFont(progressBar,
                "ProgressBar.background",
                "ProgressBar.foreground",
                "ProgressBar.font");
        KindleSwingUtilities.considerUsingBackwardsCompatibleFonts(progressBar);
        cellLength = UIManager.getInt("ProgressBar.cellLength");
        cellSpacing = UIManager.getInt("ProgressBar.cellSpacing");
        cellArcHeight = UIManager.getInt("ProgressBar.cellArcHeight");
        cellHeight = UIManager.getInt("ProgressBar.cellHeight");
        selectionForeground = UIManager.getColor("ProgressBar.selectionForeground");
        selectionBackground = UIManager.getColor("ProgressBar.selectionBackground");
        preferredInnerHorizontalClassicDimension = UIManager.getDimension("ProgressBar.preferredInnerHorizontalClassic");
        preferredInnerVerticalClassicDimension = UIManager.getDimension("ProgressBar.preferredInnerVerticalClassic");
    }

    /**
     * Only the border is removed; the opacity, colors and font set at install stay on the
     * component.
     */
    protected void uninstallDefaults() {
        LookAndFeel.uninstallBorder(progressBar);
    }

    /**
     * Keeps both listener objects in fields so uninstallListeners can remove the same instances.
     */
    protected void installListeners() {
        changeListener = new ChangeHandler();
        progressBar.addChangeListener(changeListener);
        propertyChangeHandler = new PropertyChangeHandler();
        progressBar.addPropertyChangeListener(propertyChangeHandler);
    }

    /**
     * Starts with the current repaintInterval, which is only set after initAnimation's
     * computeTiming has run.
     */
    protected void startAnimationTimer() {
        if (animator == null) {
            animator = new Animator();
        }
        animator.start(getRepaintInterval());
    }

    protected void stopAnimationTimer() {
        if (animator != null) {
            animator.stop();
        }
    }

    protected void uninstallListeners() {
        progressBar.removeChangeListener(changeListener);
        progressBar.removePropertyChangeListener(propertyChangeHandler);
    }

    protected Dimension getPreferredInnerHorizontal() {
        //Returns a dimension that represents the non-border part of this
        //JProgressBar.  The total dimension of the Progress Bar will
        //be the InnerDimension expanded by the border insets.
        return preferredInnerHorizontalDimension;
    }

    protected Dimension getPreferredInnerVertical() {
        //Returns a dimension that represents the non-border part of this
        //JProgressBar.  The total dimension of the Progress Bar will
        //be the InnerDimension expanded by the border insets.
        return preferredInnerVerticalDimension;
    }

    protected Dimension getPreferredInnerHorizontal(boolean classicLook) {
        if (classicLook) {
            return preferredInnerHorizontalClassicDimension;
        } else {
            return getPreferredInnerHorizontal();
        }
    }

    protected Dimension getPreferredInnerVertical(boolean classicLook) {
        if (classicLook) {
            return preferredInnerVerticalClassicDimension;
        } else {
            return getPreferredInnerVertical();
        }
    }

    protected Color getSelectionForeground() {
        return selectionForeground;
    }

    protected Color getSelectionBackground() {
        return selectionBackground;
    }

    private int getPercent() {
        return percent;
    }

    private void setPercent(final int i) {
        percent = i;
    }

    /**
     * While the bar paints its string, the cell length is reported as 1 and the spacing (below) as
     * 0, whatever the configured values.
     */
    protected int getCellLength() {
        if (progressBar.isStringPainted()) {
            return 1;
        }
        return cellLength;
    }

    protected void setCellLength(final int i) {
        cellLength = i;
    }

    protected int getCellSpacing() {
        if (progressBar.isStringPainted()) {
            return 0;
        }
        return cellSpacing;
    }

    protected void setCellSpacing(final int i) {
        cellSpacing = i;
    }

    /**
     * Same rounding as getFilledLength but reads the stored bar, and treats any nonzero range (not
     * just a positive one) as drawable.
     */
    protected int getAmountFull(final Insets insets, final int width, final int height) {
        int amountFull = 0;
        BoundedRangeModel model = progressBar.getModel();
        if (model.getMaximum() - model.getMinimum() != 0) {
            if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
                amountFull = (int) Math.round(width * progressBar.getPercentComplete());
            } else {
                amountFull = (int) Math.round(height * progressBar.getPercentComplete());
            }
        }
        return amountFull;
    }

    /**
     * The string is drawn after the bar so it sits on top, with the filled length passed in to
     * control its two-color clip.
     */
    @Override
    public void paint(final Graphics graphics, final JComponent component) {
        if (indeterminate) {
            paintIndeterminate(graphics, component);
        } else {
            paintDeterminate(graphics, component);
        }
        if (progressBar.isStringPainted()) {
            Insets b = progressBar.getInsets();
            int width = progressBar.getWidth() - (b.right + b.left);
            int height = progressBar.getHeight() - (b.top + b.bottom);
            paintString(graphics, b.left, b.top, width, height, getAmountFull(b, width, height), b);
        }
    }

    /**
     * With 45 frames the half is 22: frames 0 to 21 move forward from the inner start, and frames
     * 22 to 44 move back from maxPosition. For an inner area at x 0 and 300 wide, the box is 50
     * wide, maxPosition 250 and delta 500/45 = 11.11, so frame 10 puts x at 111 and frame 30 at
     * 250 - 89 = 161. sizeChanged also refreshes componentInnards.
     */
    protected Rectangle getBox(Rectangle r) {
        int frameNum = getAnimationIndex();
        int framesPerSecond = numFrames / 2;

        // Recompute delta if sizes changed
        if (sizeChanged() || delta == 0.0 || maxPosition == 0.0) {
            updateSizes();
        }

        r = getGenericBox(r);
        if (r == null) return null;

        if (framesPerSecond <= 0) {
            return null;
        }


        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            // Travel left-to-right for periods 1 and 2...
            // Travel right-to-left for periods 3 and 4...
            if (frameNum < framesPerSecond) {
                r.x = componentInnards.x + (int) Math.round(delta * frameNum);
            } else {
                r.x = maxPosition - (int) Math.round(delta * (frameNum - framesPerSecond));
            }
        } else {
            // Travel top-to-bottom for periods 1 and 2... 
            // Travel bottom-to-top for periods 3 and 4...
            if (frameNum < framesPerSecond) {
                r.y = componentInnards.y + (int) Math.round(delta * frameNum);
            } else {
                r.y = maxPosition - (int) Math.round(delta * (frameNum - framesPerSecond));
            }
        }
        return r;
    }

    /**
     * Fills in the box's thickness and cross-axis position from the inner area, leaving the
     * coordinate along the travel for getBox. It returns null when the computed length is
     * negative.
     */
    protected Rectangle getGenericBox(Rectangle r) {
        if (r == null) {
            r = new Rectangle();
        }
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            r.width = getBoxLength(componentInnards.width, componentInnards.height);
            if (r.width < 0) {
                r = null;
            } else {
                r.height = componentInnards.height;
                r.y = componentInnards.y;
            }
        } else {
            r.height = getBoxLength(componentInnards.height, componentInnards.width);
            if (r.height < 0) {
                r = null;
            } else {
                r.width = componentInnards.width;
                r.x = componentInnards.x;
            }
        }

        return r;
    }

    /**
     * Sets maxPosition to the far end of travel and spreads it over half the frames as delta;
     * numFrames must be nonzero, as initAnimation makes it.
     */
    protected void updateSizes() {
        int start = 0, end = 0;
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            int length = getBoxLength(componentInnards.width, componentInnards.height);
            end = componentInnards.x + componentInnards.width - length;
            maxPosition = end;
        } else {
            int length = getBoxLength(componentInnards.height, componentInnards.width);
            end = componentInnards.y + componentInnards.height - length;
            maxPosition = end;
        }
        delta = 2.0 * maxPosition / numFrames;
    }

    /**
     * The box is a sixth of the travel length, rounded; the second argument is not used. A length
     * of 300 gives 50, and a length of 25 gives 4.
     */
    private int getBoxLength(int availableLength, int otherDimension) {
        return (int) Math.round(availableLength / 6.0);
    }

    /**
     * Horizontally the filled text region starts at the left edge; vertically it starts amountFull
     * above the bottom, so the string's filled part grows upward.
     */
    protected void paintString(Graphics g, int x, int y, int width, int height, int amountFull, Insets b) {
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            paintString(g, x, y, width, height, x, amountFull, b);
        } else {
            paintString(g, x, y, width, height, y + height - amountFull, amountFull, b);
        }
    }

    /**
     * Two passes: the whole string in the selection background color, then the same string clipped
     * to the filled region in the selection foreground color, so text over the fill changes color.
     * Non-Graphics2D contexts draw nothing. The composite and clip are restored at the end.
     */
    protected void paintString(Graphics g, int x, int y, int width, int height,
                               int fillStart, int amountFull, Insets b) {
        if (!(g instanceof Graphics2D)) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        String progressString = progressBar.getString();
        g2.setFont(progressBar.getFont());
        Point renderLocation = getStringPlacement(g2, progressString, x, y, width, height);
        Rectangle oldClip = g2.getClipBounds();
        g2.setColor(getSelectionBackground());

        Composite org = g2.getComposite();
        g2.setComposite(AlphaComposite.SrcOver);

        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            g2.drawString(progressString, renderLocation.x, renderLocation.y);
            g2.setColor(getSelectionForeground());
            // clipRect intersects with the current clip, which is why the old clip is saved
            // beforehand and restored afterwards.
            g2.clipRect(fillStart, y, amountFull, height);
            g.drawString(progressString, renderLocation.x, renderLocation.y);
        } else { // VERTICAL
            // Text is rotated a quarter turn about its render point. The clip is set with the
            // unrotated transform, so the filled region is given in component coordinates.
            AffineTransform savedTransform = g2.getTransform();
            AffineTransform rotate = new AffineTransform(savedTransform);
            rotate.rotate(Math.PI / 2, renderLocation.x, renderLocation.y);
            g2.setTransform(rotate);
            g2.drawString(progressString, renderLocation.x, renderLocation.y);
            g2.setTransform(savedTransform);
            g2.setColor(getSelectionForeground());
            g2.clipRect(x, fillStart, width, amountFull);
            g2.setTransform(rotate);
            g2.drawString(progressString, renderLocation.x, renderLocation.y);
            g2.setTransform(savedTransform);
        }
        g2.setComposite(org);
        g2.setClip(oldClip);
    }

    /**
     * Centres the string. Horizontally x is x + width/2 - stringWidth/2 (width 200, string 60: x +
     * 70), and the baseline is y + (height + ascent - leading - descent)/2 (height 30, ascent 12,
     * descent 4: y + 19). Vertically the same terms swap axes for the rotated text, whose glyphs
     * run downward and rise toward +x.
     */
    protected Point getStringPlacement(Graphics g, String progressString,
                                       int x, int y, int width, int height) {
        FontMetrics fontSizer = progressBar.getFontMetrics(progressBar.getFont());
        int stringWidth = fontSizer.stringWidth(progressString);
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            return new Point(
                    x + Math.round(width / 2 - stringWidth / 2),
                    y + (height + fontSizer.getAscent() - fontSizer.getLeading() - fontSizer.getDescent()) / 2);
        } else { // VERTICAL
            return new Point(
                    x + (width - fontSizer.getAscent() + fontSizer.getLeading() + fontSizer.getDescent()) / 2,
                    y + Math.round(height / 2 - stringWidth / 2));
        }
    }

    /**
     * Copies the stored inner dimension so the shared static is not changed, grows it to fit the
     * string if painted (vertically the string's height goes across and its width along the bar),
     * then adds the insets.
     */
    @Override
    public Dimension getPreferredSize(final JComponent component) {
        Insets border = progressBar.getInsets();
        FontMetrics fontSizer = progressBar.getFontMetrics(progressBar.getFont());
        Dimension dim;

        boolean classicLook = (component.getClientProperty("classic.look") != null);
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            dim = new Dimension(getPreferredInnerHorizontal(classicLook));
            if (progressBar.isStringPainted()) {
                // Ensure that the progress string will fit.
                String progString = progressBar.getString();
                int stringWidth = fontSizer.stringWidth(progString);
                if (stringWidth > dim.width) {
                    dim.width = stringWidth;
                }
                int stringHeight = fontSizer.getHeight() + fontSizer.getDescent();
                if (stringHeight > dim.height) {
                    dim.height = stringHeight;
                }
            }
        } else { // VERTICAL
            dim = new Dimension(getPreferredInnerVertical(classicLook));
            if (progressBar.isStringPainted()) {
                // Ensure that the progress string will fit.
                String progString = progressBar.getString();
                int stringHeight = fontSizer.getHeight() + fontSizer.getDescent();
                if (stringHeight > dim.width) {
                    dim.width = stringHeight;
                }
                int stringWidth = fontSizer.stringWidth(progString);
                if (stringWidth > dim.height) {
                    dim.height = stringWidth;
                }
            }
        }
        dim.width += border.left + border.right;
        dim.height += border.top + border.bottom;
        return dim;
    }

    /**
     * The preferred size, with the length along the orientation replaced by 10, plus cellArcHeight
     * in the classic look; the insets are not added back to that length.
     */
    @Override
    public Dimension getMinimumSize(final JComponent component) {
        Dimension dim = getPreferredSize(progressBar);

        boolean classicLook = (component.getClientProperty("classic.look") != null);
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            dim.width = 10;
            if (classicLook) {
                dim.width += cellArcHeight;
            }
        } else {
            dim.height = 10;
            if (classicLook) {
                dim.height += cellArcHeight;
            }
        }

        return dim;
    }

    /**
     * The preferred size, unbounded (Short.MAX_VALUE) along the orientation.
     */
    @Override
    public Dimension getMaximumSize(final JComponent component) {
        Dimension dim = getPreferredSize(progressBar);
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL)
            dim.width = Short.MAX_VALUE;
        else
            dim.height = Short.MAX_VALUE;
        return dim;
    }

    //
    // animation
    //
    protected int getAnimationIndex() {
        return animationIndex;
    }

    /**
     * Does nothing when the index is unchanged. After a resize it sets the index, zeroes delta and
     * maxPosition so the next getBox recomputes them, and repaints everything. Otherwise it takes
     * the old box before changing the index, joins it with the new box and repaints only that
     * union, falling back to a full repaint when no box can be computed.
     */
    protected void setAnimationIndex(int newValue) {
        if (animationIndex != newValue) {
            if (sizeChanged()) {
                animationIndex = newValue;
                // Recompute sizes
                maxPosition = 0;
                delta = 0.0;
                progressBar.repaint();
                return;
            }
            dirtyRegion = getBox(dirtyRegion);
            animationIndex = newValue;
            if (dirtyRegion != null) {
                boxRect = getBox(boxRect);
                if (boxRect != null) {
                    dirtyRegion.add(boxRect);
                }
            }
            if (dirtyRegion != null) {
                progressBar.repaint(dirtyRegion);
            } else {
                progressBar.repaint();
            }
        }
    }

    // Returns true if the inner area changed since the last check, or if it is not being tracked
    protected boolean sizeChanged() {
        if (previousInnards == null || componentInnards == null) {
            return true;
        }
        previousInnards.setRect(componentInnards);
        componentInnards = SwingUtilities.calculateInnerArea(progressBar, componentInnards);
        return !previousInnards.equals(componentInnards);
    }

    /**
     * Wraps after the last frame: with 45 frames, index 44 goes back to 0, which ends one loop.
     */
    protected void incrementAnimationIndex() {
        int newValue = getAnimationIndex() + 1;
        int maxValue = numFrames;
        if (newValue < maxValue) {
            setAnimationIndex(newValue);
        } else {
            // Loop back to start of the cycle.
            setAnimationIndex(0);

            if (debugLoops) {
                ++loopCount;
                long now = System.currentTimeMillis();
                System.out.println("Loop #" + loopCount + ": " + (now - lastLoopMillis) + " (" + (now - loopStartMillis) + " total)");
                lastLoopMillis = now;
            }
        }
    }

    private int getRepaintInterval() {
        return repaintInterval;
    }

    /**
     * Stores the UIManager value in the field as well as returning it; computeTiming then adjusts
     * the stored field.
     */
    private int loadRepaintInterval() {
        repaintInterval = UIManager.getInt("ProgressBar.repaintInterval");
        return repaintInterval;
    }

    private int getCycleTime() {
        return cycleTime;
    }

    private int loadCycleTime() {
        cycleTime = UIManager.getInt("ProgressBar.cycleTime");
        return cycleTime;
    }

    /**
     * A non-positive interval falls back to 100 ms. A cycle shorter than the interval becomes 20
     * intervals; otherwise it is rounded up to an even multiple of the interval, e.g. interval 100
     * and cycle 1050 give ceil(1050/200) = 6 and a cycle of 1200.
     */
    private void computeTiming() {
        loadRepaintInterval();
        loadCycleTime();
        if (repaintInterval <= 0) {
            repaintInterval = 100;
        }
        if (repaintInterval > cycleTime) {
            cycleTime = repaintInterval * 20;
        } else {
            // Need to adjust to even multiple of repaint interval
            int frames = (int) Math.ceil(cycleTime / (repaintInterval * 2.0));
            cycleTime = repaintInterval * frames * 2;
        }
    }

    /**
     * Must run before startAnimationTimer. The frame count is fixed at 45, whatever the cycle
     * time.
     */
    private void initAnimation() {
        if (debugLoops) {
            loopStartMillis = lastLoopMillis = System.currentTimeMillis();
            loopCount = 0;
        }
        computeTiming();
        numFrames = 45;
        // Runs before the rectangles are created, so when they are still null setAnimationIndex
        // takes its size-changed path and only stores the index and repaints.
        resetAnimationIndex();
        boxRect = new Rectangle();
        dirtyRegion = new Rectangle();
        componentInnards = new Rectangle();
        previousInnards = new Rectangle();
    }

    /**
     * Returns every animation field to its idle value, so a later initAnimation starts from
     * scratch and sizeChanged reports a change until then.
     */
    private void resetAnimation() {
        repaintInterval = 0;
        cycleTime = 0;
        animationIndex = 0;
        numFrames = 0;
        maxPosition = 0;
        delta = 0.0;
        dirtyRegion = null;
        boxRect = null;
        previousInnards = null;
        componentInnards = null;
        if (debugLoops) {
            loopCount = 0;
            loopStartMillis = lastLoopMillis = 0;
        }
    }

    /**
     * Vertical bars start at frame numFrames / 2 (22 of 45), the backward half, which begins at
     * maxPosition and moves toward smaller y.
     */
    private void resetAnimationIndex() {
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            setAnimationIndex(0);    // Start at left, moving right
        } else {
            setAnimationIndex(numFrames / 2);    // Start at bottom, moving up
        }
    }

    /**
     * Font of the big dot, loaded from the component resources on the first paint.
     */
    private static Font bigDotFont;

    /**
     * Width of the big dot, measured on the first paint.
     */
    private static int bigDotWidth;

    /**
     * Font of the small dot, loaded from the component resources on the first paint.
     */
    private static Font smallDotFont;

    /**
     * Width of the small dot, measured on the first paint.
     */
    private static int smallDotWidth;

    /**
     * Whether the dot fonts, widths and gap have been loaded yet, so they are loaded only once.
     */
    private static boolean dotFontsLoaded = false;

    /***
     * Gap between dots in the ProgressBar.
     */
    private static int dotGap;
}

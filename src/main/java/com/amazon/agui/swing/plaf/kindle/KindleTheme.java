/*
 * Builds a table of Swing UI defaults for a Kindle-style theme and supplies the paint hooks that
 * the micro look-and-feel UI delegates call for buttons, toggle buttons, progress bars, sliders,
 * internal frame titles, tabs and tree icons. The constructor turns the entries of a resource
 * bundle into a flat key/value array held in keyValues. It can first merge in a second bundle, and
 * it forces a fixed set of keys to null. addCustomEntriesToTable later installs that array. A
 * focused, enabled button is drawn inverted: its area is filled with the foreground colour and its
 * text is drawn in the background colour. Slider thumbs and the title pane read their shape points
 * and gap from the same bundle each time they paint.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.ebook.util.ResourceBundleUtil;
import com.sun.java.swing.UIDefaults;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.BorderUIResource;
import com.sun.java.swing.plaf.UIResource;
import com.sun.java.swing.plaf.micro.MicroButtonUI;
import com.sun.java.swing.plaf.micro.MicroGraphicsUtils;
import com.sun.java.swing.plaf.micro.MicroInternalFrameTitlePane;
import com.sun.java.swing.plaf.micro.MicroPlainTheme;
import com.sun.java.swing.plaf.micro.MicroProgressBarUI;
import com.sun.java.swing.plaf.micro.MicroTabbedPaneUI;
import com.sun.java.swing.plaf.micro.MicroToggleButtonUI;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BoundedRangeModel;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public abstract class KindleTheme extends MicroPlainTheme implements KindleThemeConstants {
    /**
     * Alternates key and value (even index key, odd index its value). It is built once during
     * construction and never changed afterwards, so later changes to the bundles do not reach the
     * table.
     */
    private Object[] keyValues;
    
    /**
     * Uses only the built-in bundle plus the forced null entries. getResources is public and runs
     * here during superclass construction, so a subclass override runs before that subclass's own
     * field initializers.
     */
    public KindleTheme() {
        keyValues = mapToKeyValueArray(getResources());
    }
    
    /**
     * The null check runs before any bundle is loaded, so a null name fails fast with no resource
     * lookup.
     */
    public KindleTheme(String baseName) {
        if (baseName == null) {
            throw new NullPointerException();
        }
        
        final Map map = getResources();
        
        // Add the entries of the resource bundle named baseName to the map.
        final ResourceBundle resources = ResourceBundle.getBundle(baseName);
        final Enumeration keys = resources.getKeys();
        
        while (keys.hasMoreElements()) {
            final String nextKey = (String) keys.nextElement();
            map.put(nextKey, resources.getObject(nextKey));
        }
        
        keyValues = mapToKeyValueArray(map);
    }
    
    /**
     * Flattens a map into [k0, v0, k1, v1, ...], using the map's iteration order. For example, a
     * map of 3 entries gives an array of 6 slots. A key mapped to null keeps a null in its value
     * slot.
     */
    protected static Object[] mapToKeyValueArray(Map map) {
        // Shifting left by one doubles the size, giving two slots per entry. An empty map gives an
        // empty array.
        final Object[] keyValueArray = new Object[map.size() << 1];
        int i = 0;
        
        Iterator keys = map.keySet().iterator();
        
        while (keys.hasNext()) {
            final Object key = keys.next();
            keyValueArray[i++] = key;
            // Uses a lookup rather than the entry itself, so a key explicitly mapped to null
            // yields null here.
            keyValueArray[i++] = map.get(key);
        }
        
        return keyValueArray;
    }
    
    /**
     * The same array is passed on every call, so calling this on several tables installs identical
     * entries, including the null-valued keys.
     */
    public void addCustomEntriesToTable(UIDefaults uiDefaults) {
        uiDefaults.putDefaults(keyValues);
    }
    
    /**
     * Returns a new mutable map on every call, so callers such as the named-bundle constructor can
     * add to it without affecting later calls. The bundle is resolved for the default locale at
     * the time of the call.
     */
    public Map getResources() {
        final Map map = new HashMap();
        final ResourceBundle resources = 
                ResourceBundleUtil.b("com.amazon.agui.swing.plaf.kindle.resources.KindleThemeResourcesDNT", Locale.getDefault());
        final Enumeration keys = resources.getKeys();
        
        while (keys.hasMoreElements()) {
            final String nextKey = (String) keys.nextElement();
            map.put(nextKey, resources.getObject(nextKey));
        }

        // Explicitly set "null" values.
        map.putAll(nullResourceEntries());
        
        return map;
    }
    
    /**
     * Maps eleven fixed keys to null, in a fresh map each call.
     */
    private Map nullResourceEntries() {
        final Map map = new HashMap();
        
        map.put("Spinner.arrowButtonBorder", null);
        map.put("CheckBoxMenuItem.checkIcon", null);
        map.put("RadioButtonMenuItem.checkIcon", null);
        map.put("OptionPane.errorIcon", null);
        map.put("OptionPane.informationIcon", null);
        map.put("OptionPane.inputDialogTitle", null);
        map.put("OptionPane.messageDialogTitle", null);
        map.put("OptionPane.questionIcon", null);
        map.put("OptionPane.titleText", null);
        map.put("OptionPane.warningIcon", null);
        map.put("InternalFrame.icon", null);
        
        return map;
    }
    
    /**
     * Package-private and constant, so any caller within the package always takes its non-native
     * branch.
     */
    boolean isNativeLookEnabled() {
        return false;
    }

    /**
     * Fills the whole component area in the graphics' current colour, so the caller must set the
     * colour first. The shape follows the border: a compound border whose outer part is a
     * ButtonRoundBorder gets a rounded fill, any other compound border a plain rectangle, an
     * UnderlineBorder no fill at all, and every other border (null included) a plain rectangle.
     */
    private void fillBackground(Graphics graphics, JComponent component,
            boolean setColor) {
        final Dimension size = component.getSize();
        final Border border = component.getBorder();
        
        if (border instanceof BorderUIResource.CompoundBorderUIResource) {
            final BorderUIResource.CompoundBorderUIResource compoundBorder =
                    (BorderUIResource.CompoundBorderUIResource) border;
            final Border outsideBorder = compoundBorder.getOutsideBorder();
            
            if (outsideBorder instanceof ButtonRoundBorder) {
                final ButtonRoundBorder roundBorder =
                        (ButtonRoundBorder) outsideBorder;
                // fillRoundRect takes arc diameters, so the border's radii are doubled. For
                // example, radii of 4 and 3 give arcs of 8 and 6.
                final int arcWidth = roundBorder.getRadiusX() << 1;
                final int arcHeight = roundBorder.getRadiusY() << 1;
                final int x = 0;
                final int y = 0;
                // With x and y at 0, the width and height equal the full component size.
                final int width = size.width - x;
                final int height = size.height - y;
                
                graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
            } else {
                final int x = 0;
                final int y = 0;
                final int width = size.width - x;
                final int height = size.height - y;

                graphics.fillRect(x, y, width, height);
            }
        } else if (!(border instanceof UnderlineBorder)) {
            final int x = 0;
            final int y = 0;
            final int width = size.width - x;
            final int height = size.height - y;

            graphics.fillRect(x, y, width, height);
        }
    }
    
    /**
     * Left empty so that no focus rectangle is drawn; focus is shown by the inverted fill in the
     * text painters instead.
     */
    protected void buttonPaintFocus(Graphics graphics, AbstractButton button,
            Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {
    }

    /**
     * Fills the area in the foreground colour only when the button is both focused and
     * focus-painted. This gives a pressed, focused button the same inverted look as
     * buttonPaintText, which skips its own fill while the button is pressed.
     */
    protected void buttonPaintPressed(Graphics g, AbstractButton b, MicroButtonUI ui) {
        if (b.isFocusPainted() && b.hasFocus()) {
            g.setColor(b.getForeground());
            fillBackground(g, b, true);
        }
    }

    /**
     * Repeats Swing's compound-label layout within the area inside the insets to find where the
     * icon goes, then paints it fully opaque. The icon must be non-null, and g must be a
     * Graphics2D because of the casts.
     */
    private void paintButtonIcon(Graphics g, JComponent c, AbstractButton b, FontMetrics fontMetrics) {
        Rectangle viewRect = new Rectangle();
        Rectangle textRect = new Rectangle();
        Rectangle iconRect = new Rectangle();
        Insets insets = c.getInsets();
        viewRect.x = insets.left;
        viewRect.y = insets.top;
        // Width is the full width minus both side insets. For example, a 100x40 button with insets
        // of 2 on every side gives a view rectangle of (2, 2, 96, 36).
        viewRect.width = b.getWidth() - (insets.right + viewRect.x);
        viewRect.height = b.getHeight() - (insets.bottom + viewRect.y);
        
        SwingUtilities.layoutCompoundLabel(
            fontMetrics, b.getText(), b.getIcon(),
            b.getVerticalAlignment(), b.getHorizontalAlignment(),
            b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
            viewRect, iconRect, textRect,
            b.getText() == null ? 0 : b.getIconTextGap());
        final Icon icon = b.getIcon();
        // Saves the current composite so it can be restored after painting the icon with SRC_OVER
        // at full alpha.
        final Composite comp = ((Graphics2D) g).getComposite();
        ((Graphics2D) g).setComposite(
                AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));   
        // The icon is painted after the inverted fill, so it stays visible on top of it.
        icon.paintIcon(b, g, iconRect.x, iconRect.y);
        ((Graphics2D) g).setComposite(comp);
    } 
    
    /**
     * Draws the text with its top at r.y, so the baseline is r.y plus the ascent; the mnemonic
     * character at index is underlined. An enabled, focused button without an UnderlineBorder gets
     * the inverted style; other enabled buttons draw in the foreground colour; disabled ones use
     * Button.disabledText. The original composite is restored on every path.
     */
    protected void buttonPaintText(Graphics g, JComponent c, MicroButtonUI ui, Rectangle r, String text, FontMetrics fontMetrics) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        int index = b.getDisplayedMnemonicIndex();
        
        // Draw the text with SRC_OVER.
        Graphics2D g2d = (Graphics2D) g;
        Composite composite = g2d.getComposite();
        g2d.setComposite(AlphaComposite.SrcOver);
        
        if (model.isEnabled()) {
            if (b.isFocusPainted() && b.hasFocus() && 
                    !(c.getBorder() instanceof UnderlineBorder)) {
                if (!model.isPressed()) { // Button is not
                                          // pressed and
                                          // has focus.
                    g.setColor(b.getForeground());
                    // The fill covers whatever was painted before, so the icon is painted again
                    // right after when there is one.
                    fillBackground(g, c, false);
                    
                    if (b.getIcon() != null)
                        paintButtonIcon(g, c, b, fontMetrics);
                }
                
                // Set in both the pressed and unpressed cases, so the text contrasts with the
                // foreground-coloured fill from either this method or buttonPaintPressed.
                g.setColor(b.getBackground());  
            } else {  // Button is enabled but does not have focus.
                g.setColor(b.getForeground());
            }

            // Draw the determined text
            MicroGraphicsUtils.drawStringUnderlineCharAt(g, text, index, 
                    r.x, r.y + fontMetrics.getAscent());       
        } else { // Button is disabled - note: DOES NOT USE FILLBACKGROUND()
            // Disabled text gets no background fill and no icon repaint.
            g.setColor(UIManager.getColor("Button.disabledText"));
            MicroGraphicsUtils.drawStringUnderlineCharAt(g, text, index, r.x, r.y + fontMetrics.getAscent());  
        }
        
        // Restore composite.
        g2d.setComposite(composite);
    }
    
    /**
     * An empty hook: toggle buttons get no separate focus decoration.
     */
    public void toggleButtonPaintFocus(Graphics g, JComponent c, MicroToggleButtonUI ui, Rectangle viewRect, String text, Rectangle textRect) {
    }

    /**
     * An empty hook: toggle button icons are painted only from toggleButtonPaintText through
     * paintToggleIcon.
     */
    public void toggleButtonIcon(Graphics g, JComponent c, MicroToggleButtonUI ui) {
    }

    /**
     * Chooses the icon by state: a pressed button uses the pressed icon, or the selected icon if
     * there is none; a selected button uses the selected icon; anything still null falls back to
     * the default icon. The caller checks the default icon is non-null, which keeps the final
     * paint from seeing null. The icon is drawn at the inner top-left corner, not centred.
     */
    private void paintToggleIcon(Graphics g, JComponent c, AbstractButton b) {
        Icon icon = null;
        ButtonModel model = b.getModel();

        if ( model.isPressed() ){
            icon = b.getPressedIcon();
            if ( icon == null ) {
                icon = b.getSelectedIcon();
            }
        } else if ( model.isSelected() ){
            icon = b.getSelectedIcon();
        }
        
        if (icon == null) {
            icon = b.getIcon(); 
        }

        Insets insets = c.getInsets();
        // The rectangle starts at 0,0, so after adding the insets its x and y are just insets.left
        // and insets.top.
        final Rectangle iconArea = new Rectangle(b.getSize());
        iconArea.x += insets.left;
        iconArea.y += insets.top;
        iconArea.width -= insets.right + iconArea.x;
        iconArea.height -= insets.bottom + iconArea.y;  
        
        icon.paintIcon(b, g, iconArea.x, iconArea.y);
    }
    
    /**
     * Nothing at all is drawn for null or empty text: no fill, no icon and no text. Compared with
     * buttonPaintText, the fill also depends on isContentAreaFilled and happens whether or not the
     * button is pressed, and there is no UnderlineBorder exception.
     */
    public void toggleButtonPaintText(Graphics g, JComponent c, MicroToggleButtonUI ui, Rectangle textRect, String text, FontMetrics fontMetrics) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        
        if (text != null && text.length() > 0) {  
            // Index of text to underline.
            int mnemIndex = b.getDisplayedMnemonicIndex();
            
            // Draw the text with SRC_OVER.
            Graphics2D g2d = (Graphics2D) g;
            Composite composite = g2d.getComposite();
            g2d.setComposite(AlphaComposite.SrcOver);
            
            if (model.isEnabled()) { // Button is enabled.
                if (b.isFocusPainted() && b.hasFocus()) {
                    // Follow the user's preference on whether to fill the
                    // background.
                    if (b.isContentAreaFilled())
                    {
                        // Draw the background
                        g.setColor(b.getForeground());
                        // Passes whether the button is pressed or selected, but the fill shape is
                        // chosen only by the border.
                        fillBackground(g, c, 
                                model.isPressed() || model.isSelected());
                    }
                      
                    // The fill covers any icon, so the state-appropriate icon is painted again on
                    // top of it.
                    if (b.getIcon() != null)
                        paintToggleIcon(g, c, b);

                    // Background colour for the text, so it contrasts with the foreground fill.
                    g.setColor(b.getBackground());
                } else {  // Button is enabled but does not have focus.
                    g.setColor(b.getForeground());
                }

                // Draw the determined text
                MicroGraphicsUtils.drawStringUnderlineCharAt(g, text,
                        mnemIndex, textRect.x, textRect.y + fontMetrics.getAscent());        
            } else {  // Button is disabled -- does not use fillBackground().
                // Disabled toggle buttons use their own UIManager key and no fill.
                g.setColor(UIManager.getColor("ToggleButton.disabledText"));
                MicroGraphicsUtils.drawStringUnderlineCharAt(g, text, 
                        mnemIndex, textRect.x, textRect.y + fontMetrics.getAscent());
            }
              
            // Restore composite.
            g2d.setComposite(composite);
        }
    }
    
    /**
     * Gives the filled length along the bar's axis: the inner width for horizontal bars, else the
     * inner height, times the fraction complete, rounded. For example, an inner width of 200 at
     * 35% gives round(70.0) = 70. A range with maximum not above minimum gives 0.
     */
    private static int computeFilledLength(
            JProgressBar pb, Insets pbInsets, int pbW, int pbH) {
        int filledLength = 0;
        BoundedRangeModel brm = pb.getModel();
        
        if (brm.getMaximum() > brm.getMinimum()) {
            filledLength = (int) Math.round(
                    (pb.getOrientation() == SwingConstants.HORIZONTAL ? pbW : pbH) * 
                    pb.getPercentComplete());
        }

        return filledLength;
    }
    
    /**
     * Draws the whole track first, then the filled part over it, both in the foreground colour.
     * The filled part differs only by being one pixel larger and offset by one, so it reads as
     * solid cells over hollow-looking thinner ones. Cells are centred across the bar at top + (pbH
     * - cellLength) / 2.
     */
    public void progressBarDeterminateIcon(Graphics g, JComponent c, MicroProgressBarUI ui) {
        JProgressBar pb = (JProgressBar) c;
        Insets pbInsets = pb.getInsets();
        int pbW = pb.getWidth() - (pbInsets.right + pbInsets.left);
        int pbH = pb.getHeight() - (pbInsets.top + pbInsets.bottom);
        // Cell size and spacing come from UIManager on every paint, so theme entries for these
        // keys govern the segment layout.
        int cellLength = UIManager.getInt("ProgressBar.cellLength");
        int cellSpacing = UIManager.getInt("ProgressBar.cellSpacing");
        int filledLength = computeFilledLength(pb, pbInsets, pbW, pbH);
        int i;
        
        g.setColor(pb.getForeground());
            
        if (pb.getOrientation() == SwingConstants.HORIZONTAL) {
            // A positive spacing draws separate cells at a step of cellLength + cellSpacing. For
            // example, pbW 100, cellLength 8 and spacing 2 give 10 background cells at 0, 10, ...,
            // 90. A filledLength of 35 gives filled cells at 0, 10, 20 and 30; the last one
            // extends past 35 to 38.
            if (cellSpacing > 0) { 
                for (i = 0; i < pbW; i += cellLength + cellSpacing) {
                    g.fillRect(pbInsets.left + i, pbInsets.top + ((pbH - cellLength) >> 1) + 1, 
                            cellLength - 1, cellLength - 1);
                }                
                
                for (i = 0; i < filledLength; i += cellLength + cellSpacing) {
                    g.fillRect(pbInsets.left + i, pbInsets.top + ((pbH - cellLength) >> 1), 
                            cellLength, cellLength);
                }
            } else {
                // Without spacing, the bar is one continuous strip one pixel thinner than a cell,
                // with the filled strip drawn at full cell thickness up to filledLength.
                g.fillRect(pbInsets.left, pbInsets.top + ((pbH - cellLength) >> 1) + 1, 
                        pbW, cellLength - 1);
                
                // Skips the fill at zero, which also covers the empty-range case from
                // computeFilledLength.
                if (filledLength > 0)
                    g.fillRect(pbInsets.left, pbInsets.top + ((pbH - cellLength) >> 1), 
                            filledLength, cellLength);                    
            }
        } else { // VERTICAL ORIENTATION
            // Vertical bars fill downward from the top inset, not upward from the bottom.
            if (cellSpacing > 0) { 
                for (i = 0; i < pbH; i += cellLength + cellSpacing)
                    g.fillRect(pbInsets.left + ((pbW - cellLength) >> 1) + 1, pbInsets.top + i, 
                            cellLength - 1, cellLength - 1);
                
                for (i = 0; i < filledLength; i += cellLength + cellSpacing)
                    g.fillRect(pbInsets.left + ((pbW - cellLength) >> 1), pbInsets.top + i,
                            cellLength, cellLength); 
            } else {
                g.fillRect(pbInsets.left + ((pbW - cellLength) >> 1) + 1, pbInsets.top, 
                        cellLength - 1, pbH);
                
                if (filledLength > 0)
                    g.fillRect(pbInsets.left + ((pbW - cellLength) >> 1), pbInsets.top,
                            cellLength - 1, filledLength);                    
            }
        }
    }
    
    /**
     * Reuses the determinate painter, so an indeterminate bar shows the same cells and fill for
     * the model's current value.
     */
    public void progressBarIndeterminateIcon(Graphics g, JComponent c, MicroProgressBarUI ui) {
        progressBarDeterminateIcon(g, c, ui);
    }

    /**
     * Works in track-local coordinates after translating to the track origin, and translates back
     * at the end; both steps must stay paired or later painting shifts. A horizontal track is a
     * pill trackWidth high, placed cornerSize above the bottom edge. For example, a track height
     * of 20, cornerSize 4 and trackWidth 8 give bottom = 15, y = 8 and h = 6, so drawRoundRect(0,
     * 8, right, 6, 6, 6) has fully rounded ends. A vertical track mirrors this against the right
     * edge.
     */
    public void sliderTrackIcon(Graphics graphics, JSlider slider,
            Rectangle trackRect, Rectangle thumbRect, int cornerSize, 
            int trackWidth, boolean trackEnabled, boolean thumbSelected) {
        graphics.translate(trackRect.x, trackRect.y);
        
        int x = 0, 
            y = 0, 
            w = 0, 
            h = 0;
        
        // Disabled sliders draw the track and fill in Slider.shadow instead of the foreground
        // colour.
        graphics.setColor(slider.isEnabled() ? slider.getForeground() :
            UIManager.getColor("Slider.shadow"));
        
        int bottom;
        int right;
        
        if (slider.getOrientation() == SwingConstants.HORIZONTAL) {
            bottom = (trackRect.height - 1) - cornerSize;
            y = bottom - (trackWidth - 1);
            right = trackRect.width - 1;
            h = (bottom - y) - 1;
            
            graphics.drawRoundRect(x, y, right, h, h, h);  
        } else { // VERTICAL
            right = (trackRect.width - 1) - cornerSize;
            x = right - (trackWidth - 1);
            bottom = trackRect.height - 1;
            w = (right - x) - 1;
            
            graphics.drawRoundRect(x, y, w, bottom, w, w);
        }
        
        // Fill the part of the track on one side of the thumb's center.
        if (trackEnabled) {
            int oX = 0;
            int oY = 0;
            int oW = 0;
            int oH = 0;
            int insets = 0;
            
            if (slider.getOrientation() == SwingConstants.HORIZONTAL) {  
                // The thumb centre, moved into the translated track coordinates by subtracting
                // trackRect.x.
                final int mX = (thumbRect.x + (thumbRect.width >> 1)) - trackRect.x;
                // Inset 2 pixels inside the outline. In the example above this gives fillTop 10
                // and fillBottom 13, so the fill is 3 pixels high, with arcs equal to that height.
                final int fillTop = y + 2;
                final int fillBottom = bottom - 2;
                int fillLeft;
                int fillRight;
   
                // thumbSelected chooses the side: true fills from the thumb centre to the right
                // end, false from the left end to the centre.
                if (thumbSelected) {
                    fillLeft = mX;
                    fillRight = right - 2;
                } else {
                    fillLeft = x + 2;
                    fillRight = mX;
                }

                final int fillHeight = fillBottom - fillTop;

                // The +1 makes the fill include both end columns.
                graphics.fillRoundRect(fillLeft, fillTop, fillRight - fillLeft + 1,
                        fillHeight, fillHeight, fillHeight);
            } else {
                final int mY = (thumbRect.y + (thumbRect.height >> 1)) - trackRect.y;
                final int fillLeft = x + 2;
                final int fillRight = right - 2;
                int fillTop;
                int fillBottom;
                
                // Vertical counterpart: thumbSelected fills from the top inset down to the thumb
                // centre, otherwise from the centre to the bottom inset.
                if (thumbSelected) {
                    fillTop = y + 2;
                    fillBottom = mY;
                } else {
                    fillTop = mY;
                    fillBottom = bottom - 2;
                }
                
                final int fillWidth = fillRight - fillLeft;
                
                graphics.fillRoundRect(fillLeft, fillTop, fillWidth,
                        fillBottom - fillTop + 1, fillWidth, fillWidth);
            }
        }
        
        graphics.translate(-trackRect.x, -trackRect.y);
    }

    /**
     * A fixed-size thumb icon. The constructor rejects zero or negative sizes, so every painted
     * thumb has a positive area.
     */
    public static class HorizontalSliderThumb implements UIResource, Serializable, Icon  {
        private int width, height;
        
        public HorizontalSliderThumb(int width, int height) {
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("width or height <= 0");
            } else {
                this.width = width;
                this.height = height;
            }
        }
        
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.isEnabled() ? c.getForeground() : 
                UIManager.getColor("Slider.shadow"));
            // Arc width and height both equal the width, so a thumb taller than it is wide gets
            // semicircular top and bottom ends.
            g.fillRoundRect(x, y, width, height, width, width);
            
            final int xCenter = x + (width >> 1);
            
            int yInset = 0;
            
            // Thumbs at least 10 pixels tall get a centre line inset 3 pixels at each end; shorter
            // ones get a full-height line. For example, width 10 and height 20 draw the line at x
            // + 5 from y + 3 to y + 16.
            if (height >= 10)
                yInset = 3;
              
            g.setColor(c.getBackground());
            g.drawLine(xCenter, y + yInset, xCenter, y + height - 1 - yInset);
            
            // A horizontal bar across the middle, in the background colour, marks focus, crossing
            // the vertical line to make a cross.
            if (c.hasFocus()) {
                final int yCenter = y + (height >> 1);
                g.drawLine(x + 1, yCenter, x + width - 2, yCenter);
            }
        }

        public int getIconWidth() {
            return width;
        }
        
        public int getIconHeight() {
            return height;
        }
    }
    
    /**
     * The vertical counterpart of HorizontalSliderThumb, with width and height roles swapped.
     */
    public static class VerticalSliderThumb implements UIResource, Serializable, Icon {
        private int width, height;
        
        public VerticalSliderThumb(int width, int height) {
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("width or height <= 0");
            } else {
                this.width = width;
                this.height = height;
            }
        }
        
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.isEnabled() ? c.getForeground() :
                UIManager.getColor("Slider.shadow"));
            // Arcs use the height, giving rounded left and right ends on a wide thumb.
            g.fillRoundRect(x, y, width, height, height, height);
            
            final int yCenter = y + (height >> 1);

            int xInset = 0;
            
            // Width of at least 10 gives 3-pixel insets on the horizontal centre line.
            if (width >= 10)
                xInset = 3;
              
            g.setColor(c.getBackground());
            g.drawLine(x + xInset, yCenter, x + width - 1 - xInset, yCenter);
            
            // Focus adds a vertical line through the centre, forming a cross.
            if (c.hasFocus()) {
                final int xCenter = x + (width >> 1);
                g.drawLine(xCenter, y + 1, xCenter, y + height - 2);
            }
        }

        public int getIconWidth() {
            return width;
        }
        
        public int getIconHeight() {
            return height;
        }
    }  
    
    /**
     * Draws a closed outline: j wraps to 0 at the end, so the last point joins back to the first.
     * For example, three points draw 0-1, 1-2 and 2-0. yp must be at least as long as xp; empty
     * arrays draw nothing.
     */
    private static void drawPolyline(Graphics g, int[] xp, int[] yp) {
        for (int i = 0, j = 1; i < xp.length; i++, j++) {
            if (j >= xp.length)
                j = 0;
            g.drawLine(xp[i], yp[i], xp[j], yp[j]);
        }          
    }
    
    /**
     * Draws a bundle-defined polygon relative to (x + 2, y) after translating there, then restores
     * the translation. The bundle is fetched on every paint, and both point arrays must hold at
     * least 5 entries for the fill.
     */
    public void horizontalSliderThumbIcon(Component c, Graphics g, int x, int y) {
        g.translate(x + 2, y);
        g.setColor(c.isEnabled() ? c.getForeground() :
            UIManager.getColor("Slider.shadow"));
        
        // OUTLINE  
        ResourceBundle resources =
                ResourceBundleUtil.b("com.amazon.agui.swing.plaf.kindle.resources.KindleThemeResourcesDNT", Locale.getDefault());
        
        final int[] nXs = 
                (int[]) resources.getObject("HorizontalSlider.Xs");
        final int[] nYs = 
                (int[]) resources.getObject("HorizontalSlider.Ys");
        // The outline uses every point in the arrays, while the fill below uses only the first 5.
        drawPolyline(g, nXs, nYs);
        
        // FILL
        g.fillPolygon(
                (int[]) resources.getObject("HorizontalSlider.Xs"), 
                (int[]) resources.getObject("HorizontalSlider.Ys"), 5); 
        
        // sliderDotIndicator: corner(1, 1) height(7)
        if (c.hasFocus()) {
            // Focus marks are two background-coloured lines meeting at local (1, 1): one running
            // right to x 13 and one down to y 8.
            g.setColor(c.getBackground()); 
            g.drawLine(1, 1, 13, 1);
            g.drawLine(1, 1, 1, 8);
        }
        
        // Undoes the earlier translation exactly, so later painting in the same Graphics is not
        // shifted.
        g.translate(-(x + 2), -y);
    }

    /**
     * Mirrors horizontalSliderThumbIcon with the offset of 2 on y instead of x, its own bundle
     * point keys and a focus mark rotated to match.
     */
    public void verticalSliderThumbIcon(Component c, Graphics g, int x, int y) {
        g.translate(x, y + 2);
        g.setColor(c.isEnabled() ? c.getForeground() :
            UIManager.getColor("Slider.shadow"));
        
        // OUTLINE  
        
        ResourceBundle resources =
                ResourceBundleUtil.b("com.amazon.agui.swing.plaf.kindle.resources.KindleThemeResourcesDNT", Locale.getDefault());
        
        final int[] nXs = 
                (int[]) resources.getObject("VerticalSlider.Xs");
        final int[] nYs = 
                (int[]) resources.getObject("VerticalSlider.Ys");
        drawPolyline(g, nXs, nYs);
        
        // FILL
        g.fillPolygon(
                (int[]) resources.getObject("VerticalSlider.Xs"), 
                (int[]) resources.getObject("VerticalSlider.Ys"), 5); 
        
        // sliderDotIndicator: corner(1, 1) height(7)
        if (c.hasFocus()) {
            g.setColor(c.getBackground()); 
            g.drawLine(1, 1, 8, 1);
            g.drawLine(1, 1, 1, 13);
        }
        
        g.translate(-x, -(y + 2));
    }
    
    /**
     * Returns the label unchanged when it fits, otherwise the longest prefix that fits with "..."
     * appended. It returns an empty string for a null or empty label, or when even "..." is too
     * wide. Null metrics and a negative width throw before any of that.
     */
    public static String clipString(String label, FontMetrics fontMetrics, int availableWidth)
    {
        if (fontMetrics == null)
        {
            throw new NullPointerException();
        }
        else if (availableWidth < 0)
        {
            throw new IllegalArgumentException("availableWidth < 0");
        }
        else if ((label == null) || (label.length() <= 0))
        {
            return "";
        }
        else
        {
            // Measures the whole label first, so a label that fits is returned as is, without an
            // ellipsis.
            int length = SwingUtilities.computeStringWidth(fontMetrics, label);
            
            if (length > availableWidth)
            {
                final String ELLIPSIS = "...";
                int i;
                
                length = SwingUtilities.computeStringWidth(fontMetrics, ELLIPSIS);
                
                if (length > availableWidth)
                {
                    // Not even the ellipsis fits.
                    return "";
                }
                else
                {
                    for (i = 0; i < label.length(); i++)
                    {
                        // length starts at the ellipsis width and grows by one character each
                        // pass; i ends as the count of characters that fit. For example, with
                        // width 50, an ellipsis width of 9 and characters 8 wide, the running
                        // total goes 17, 25, 33, 41, 49, then 57 at i = 5, giving "ABCDE..." from
                        // "ABCDEFGH".
                        if ((length += fontMetrics.charWidth(label.charAt(i))) > availableWidth)
                        {
                            break;
                        }
                    }
                    
                    label = label.substring(0, i) + ELLIPSIS;
                }
            }
        }
        
        return label;
    }
    
    /**
     * Paints the frame's title bar: background fill, an optional bottom separator, the frame icon
     * and the clipped title. Colour names passed in override the default UIManager keys only while
     * the frame is selected; an inactive frame always uses the inactive keys. The theme's own
     * window-title colours are the fallback when the background lookup returns null.
     */
    public void internalFramePaintTitle(Component c, Graphics g, JInternalFrame f, 
            String titlePaneBackgroundColorName, String titleColorName, String borderBottomColorName, 
            JButton minimizeButton, JButton maximizeButton, JButton closeButton, 
            MicroInternalFrameTitlePane titlePane) { 
        Color titleBackground, titleForeground, separatorColor;
        
        // Paint title bar
        if (f.isSelected()) {
            if (titlePaneBackgroundColorName != null) {
                titleBackground = UIManager.getColor(titlePaneBackgroundColorName);
            } else {
                titleBackground = UIManager.getColor("InternalFrame.activeTitleBackground");
            }
          
            // This fallback also applies when a background colour name was given but has no entry.
            if (titleBackground == null) {
                titleBackground = getWindowTitleBackground();
            }
            
            if (borderBottomColorName != null) {
                separatorColor = UIManager.getColor(borderBottomColorName);
            } else {
                separatorColor = UIManager.getColor("InternalFrame.activeTitleSeparator");
            }
        } else {
            titleBackground = UIManager.getColor("InternalFrame.inactiveTitleBackground");
            
            if (titleBackground == null) {
                titleBackground = getWindowTitleInactiveBackground();
            }
            
            separatorColor = UIManager.getColor("InternalFrame.inactiveTitleSeparator");
        }
        
        final int w = c.getWidth();
        final int h = c.getHeight();
        
        g.setColor(titleBackground);
        g.fillRect(0, 0, w, h);
        
        // The separator has no fallback, so a missing colour simply leaves out the bottom line.
        if (separatorColor != null)
        {
            g.setColor(separatorColor);
            g.drawLine(0, h - 1, w, h - 1);
        }
        
        // Paint the title
        final int GAP =
                (Integer) ResourceBundleUtil.b(
                        "com.amazon.agui.swing.plaf.kindle.resources.KindleThemeResourcesDNT", 
                        Locale.getDefault()).getObject("TitlePane.gap");
        int titlePaneLeftX = GAP;
        Icon frameIcon = f.getFrameIcon();
        String title;
        
        // PAINT ICON
        if (frameIcon != null)
        {
            // The icon is centered vertically.
            frameIcon.paintIcon(f, g, titlePaneLeftX, (h - frameIcon.getIconHeight()) >> 1);
            // The text starts one gap after the icon. With an InternalFrameEmptyIcon this gives 2
            // * GAP, since that icon is non-null but zero wide.
            titlePaneLeftX += frameIcon.getIconWidth() + GAP;
        }
        
        // PAINT THE TEXT
        if ((title = f.getTitle()) != null && title.length() > 0)
        {
            if (f.isSelected())
            {
                // When a title colour name is given, its lookup has no fallback, unlike the
                // default key.
                if (titleColorName != null) {
                    titleForeground = UIManager.getColor(titleColorName);
                } else {
                    titleForeground = UIManager.getColor("InternalFrame.activeTitleForeground");
                    
                    if (titleForeground == null) {
                        titleForeground = getWindowTitleForeground();
                    }
                }
            }
            else
            {
                titleForeground = UIManager.getColor("InternalFrame.inactiveTitleForeground");
                
                if (titleForeground == null) {
                    titleForeground = getWindowTitleInactiveForeground();
                }
            }
            
            g.setColor(titleForeground);
            g.setFont(c.getFont());
            
            FontMetrics fm = g.getFontMetrics();
            // Centres the text box vertically and adds the ascent to reach the baseline. For
            // example, h 30, font height 16 and ascent 12 give (14 >> 1) + 12 = 19.
            int y = ((h - fm.getHeight()) >> 1) + fm.getAscent(); // Get the baseline.
            int buttonsLeftX = 0;
            
            // The first button whose feature the frame has, checked as iconify, maximize then
            // close, marks where the text must stop.
            if (f.isIconifiable())
                buttonsLeftX = minimizeButton.getBounds().x;
            else if (f.isMaximizable())
                buttonsLeftX = maximizeButton.getBounds().x;
            else if (f.isClosable())
                buttonsLeftX = closeButton.getBounds().x;
            
            // No buttons, then we use the width of the TitlePane.
            if (buttonsLeftX == 0)
                buttonsLeftX = titlePane.getWidth();
            
            // Room for the text runs from its start to the buttons, less one trailing gap.
            // clipString throws if this comes out negative, which happens when the icon and gaps
            // reach past the buttons.
            String clippedTitle = 
                    clipString(title, fm, buttonsLeftX - titlePaneLeftX - GAP);
            
            // Draw the title with SRC_OVER.
            final Graphics2D g2d = (Graphics2D) g;            
            final Composite composite = g2d.getComposite();
            g2d.setComposite(AlphaComposite.SrcOver);            
            g.drawString(clippedTitle, titlePaneLeftX, y);
            g2d.setComposite(composite);
        }
    }
    
    /**
     * A non-null icon of zero size that paints nothing. A frame using it gets no visible icon but
     * still gets the gap after it in the title pane.
     */
    public static class InternalFrameEmptyIcon implements UIResource, Serializable, Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
        }
        
        public int getIconWidth() {
            return 0;
        }
        
        public int getIconHeight() {
            return 0;
        }
    } 
    
    /**
     * Each placement fills two rectangles in the tab's own background colour. Together they leave
     * the outer corner cut off on the side the tab points to, matching the slanted edge drawn in
     * paintTopTab.
     */
    protected void paintTabBackground(
            final Graphics g,
            final int tabPlacement,
            final int tabIndex,
            final int x,
            final int y,
            final int w,
            final int h,
            boolean selected,
            final JTabbedPane tabbedPane,
            final MicroTabbedPaneUI ui) {
        g.setColor(tabbedPane.getBackgroundAt(tabIndex));
        
        switch(tabPlacement) {
            case SwingConstants.LEFT:
                g.fillRect(x + 5, y + 1, w - 5, h - 1);
                g.fillRect(x + 2, y + 4, 3, h - 4);
                break;
            case SwingConstants.BOTTOM:
                g.fillRect(x + 2, y, w - 2, h - 4);
                g.fillRect(x + 5, y + h - 4, w - 5, 3);
                break;
            case SwingConstants.RIGHT:
                g.fillRect(x + 1, y + 1, w - 5, h - 1);
                g.fillRect(x + w - 4, y + 5, 3, h - 5);
                break;
            case SwingConstants.TOP:
            default:
                g.fillRect(x + 4, y + 2, w - 4, h - 2);
                g.fillRect(x + 2, y + 5, 2, h - 5);
                break;
        }
    }

    /**
     * Draws in tab-local coordinates, x2 being the rightmost column. A selected tab is filled
     * fully, with a top edge, a 3-pixel diagonal at the top right and a right edge. An unselected
     * tab's outline starts 5 pixels lower and adds a bottom line at h - 3. The background-coloured
     * line just inside the top edge keeps any highlight from showing there.
     */
    protected void paintTopTab(
        final int tabIndex,
        final Graphics g,
        final int x, 
        final int y,             
        final int w,
        final int h,
        final int bottom,
        final int right,
        final boolean selected,
        final JTabbedPane tabbedPane,   
        final MicroTabbedPaneUI ui) {
        final int x2 = w - 1;
        
        g.translate(x, y);

        if (selected) {
            g.setColor(UIManager.getColor("TabbedPane.background"));
            g.fillRect(0, 0, w, h);
            
            g.setColor(UIManager.getColor("TabbedPane.foreground"));

            g.drawLine(0, 0, x2 - 3, 0);
            g.drawLine(x2 - 3, 0, x2, 3);
            g.drawLine(x2, 3, x2, h - 3);
            
            // No control highlight
            g.setColor(UIManager.getColor("TabbedPane.background"));
            g.drawLine(0, 1, x2 - 3, 1);
        } else {  // Unselected Tab
            g.setColor(UIManager.getColor("TabbedPane.background"));
            g.fillRect(0, 0, w, h - 2);
            
            g.setColor(UIManager.getColor("TabbedPane.foreground"));
            
            g.drawLine(0, 5, x2 - 3, 5);
            g.drawLine(x2 - 3, 5, x2, 8);
            // The last tab starts its right edge below the diagonal at y 8, while earlier tabs
            // start it at 5.
            g.drawLine(x2, tabIndex != tabbedPane.getTabCount() - 1 ? 5 : 8, x2, h - 3);
            g.drawLine(0, h - 3, x2, h - 3);
            
            g.setColor(UIManager.getColor("TabbedPane.background"));
            g.drawLine(0, 6, x2 - 3, 6);
        }
        
        // Restore the translation.
        g.translate(-x, -y);
    }

    /**
     * Draws an image of an open folder to be used as an icon.
     *
     * @param g the Graphics pen to draw with
     */  
    public void folderOpenIcon(Graphics g, Component c, int x, int y) {
        // OPEN AND CLOSED FOLDER ICONS ARE THE SAME
        folderClosedIcon(g, c, x, y);
    }
    
    /**
     * Draws an image of a closed folder to be used as an icon.
     *
     * @param g the Graphics pen to draw with
     */  
    public void folderClosedIcon(Graphics g, Component c, int x, int y) {
        // Draws in a fixed 16x16 area from the current graphics origin, without using x or y, so
        // the caller's origin decides where the icon lands.
        g.setColor(UIManager.getColor("Tree.background"));
        g.fillRect(0, 0, 15, 15);
        
        g.setColor(UIManager.getColor("Tree.foreground"));
        g.drawLine(0, 6, 0, 15);
        g.drawLine(1, 5, 8, 5);
        g.drawLine(9, 6, 14, 6);
        g.drawLine(15, 5, 15, 15);
        g.drawLine(0, 15, 15, 15);
        g.drawLine(10, 3, 15, 3);
        g.drawLine(9, 4, 15, 4);
        
        // The shadow lines sit one pixel inside the left edge and the folder top, giving depth
        // against the foreground outline.
        g.setColor(getControlShadow());
        g.drawLine(1, 6, 1, 14);
        g.drawLine(1, 6, 8, 6);
        g.drawLine(9, 7, 14, 7);
    } 

    /**
     * Draws an image of a file to be used as an icon.
     *
     * @param g the Graphics pen to draw with
     */ 
    public void fileIcon(Graphics g, Component c, int x, int y) {
        // Like the folder icon, uses fixed coordinates from the graphics origin rather than x and
        // y.
        g.setColor(UIManager.getColor("Tree.background"));
        g.fillRect(0, 0, 15, 15); 
        
        g.setColor(UIManager.getColor("Tree.foreground"));
        g.drawLine(3, 1, 9, 1);
        g.drawLine(3, 1, 3, 14);
        g.drawLine(2, 15, 14, 15);
        g.drawLine(14, 6, 14, 15);
        
        // The diagonal and short steps form the page's folded top-right corner, from (9, 2) to
        // (13, 6).
        g.drawLine(9, 2, 13, 6);
        g.drawLine(10, 1, 11, 1);
        g.drawLine(12, 2, 12, 3);
        g.drawLine(13, 4, 13, 5);
        
        g.setColor(getControlShadow());
        g.drawLine(3, 14, 13, 14);
        g.drawLine(13, 7, 13, 14);
        g.drawLine(10, 2, 12, 4);
    }

    /**
     * Draws an image of a collapsed branch for a tree control.
     *
     * @param g the Graphics pen to draw with
     */  
    public void treeCollapsedIcon(Graphics g, Component c, int x, int y) {
        // The expanded icon plus a vertical stroke, making a plus sign.
        treeExpandedIcon(g, c, x, y);
        // The vertical stroke at x + 6 from y + 7 to y + 11 crosses the minus line at (x + 6, y +
        // 9), the box centre, turning it into a plus.
        g.setColor(UIManager.getColor("Tree.foreground"));
        g.drawLine(x + 6, y + 7, x + 6, y + 11);
    }

    /**
     * Draws an image of an expanded branch for a tree control.
     *
     * @param g the Graphics pen to draw with
     */  
    public void treeExpandedIcon(Graphics g, Component c, int x, int y) {
        // Unlike the folder and file icons, this one is drawn relative to x and y.
        g.setColor(UIManager.getColor("Tree.background"));
        g.fillRect(x, y, 15, 15);      
        
        g.setColor(UIManager.getColor("Tree.foreground"));
        
        // The box spans x + 2 to x + 10 and y + 5 to y + 13, so its centre is (x + 6, y + 9),
        // where the minus line sits.
        g.drawRect(x + 2, y + 5, 8, 8);
        g.drawLine(x + 4, y + 9, x + 8, y + 9);   
    }
}

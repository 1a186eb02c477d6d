package com.amazon.agui.swing;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.amazon.agui.swing.event.GestureEvent;
import com.amazon.ebook.util.text.StringUtil;
import com.amazon.kindle.agui.util.AccessibleWidgetData;
import com.amazon.kindle.agui.util.MultipleAccessibilityWidgetData;
import com.amazon.kindle.agui.util.MultipleWidgetData;
import com.amazon.kindle.agui.util.UIWidgetData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The <code>HeaderBar</code> class is meant to be used in a top position
 * of a <code>JFrame</code> or <code>JDialog</code> to display
 * informational data like Title and page indicators, and expose a button
 * to allow for a customized action.
 */
public class HeaderBar extends JPanel implements MultipleAccessibilityWidgetData, MultipleWidgetData{

    /**
     * Resource bundle holding the component defaults.
     */
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
    
    /**
     * HeaderBar's value representing no particular text regions are selected.
     */
    private static final int NO_INDEX = -1;
    /**
     * Indicates the primary text in the header (normally the title).
     */
    public static final int TEXT_PRIMARY = 0;

    /**
     * Indicates the secondary text in the header.
     */
    public static final int TEXT_SECONDARY = 1;

    /**
     * Indicates ending text for the header.
     */
    public static final int TEXT_END = 2;

    /**
     * Time, in milliseconds, to highlight a tapped text region
     */
    private static final int XOR_TIME = 400;

    /**
     * Indicates the sub primary text in the header (normally the title's extension
     * its value varies per component's size).
     */
    public static final int TEXT_SUB_PRIMARY = 3;
    /**
     * Spans currently set.
     */
    private TextSpan[] spans;
    /**
     * Font used when rendering the text
     */
    private Font textFont;
    /**
     * Metrics for the text font
     */
    private FontMetrics fontMetrics;
    /**
     * Height of this header, excluding insets and margins.
     */
    private int height;
    /**
     * Indented insets used when placing/measuring spans.
     */
    private Insets margins;
    /**
     * Gap between the separator (either line or part of a button) and the text
     * regions.
     */
    private int separatorGap;
    /**
     * Gap between the primary and sub primary text spans to the secondary text
     * spans.
     */
    private int gap;
    /**
     * Gap between the primary text span and the sub primary text span.
     */
    private int subGap;
    /**
     * baseline of the text
     */
    private int mBaseline;

    /**
     * listeners for the header bar
     */
    private final ArrayList mListeners = new ArrayList();

    /**
     * Defines top margin for setting the area of XOR text
     */
    private int xorTopMargin;

    /**
     * Defines bottom margin for setting the area of XOR text
     */
    private int xorBottomMargin;

    /**
     * Defines left margin for setting the area of XOR text
     */
    private int xorLeftMargin;

    /**
     * Defines right margin for setting the area of XOR text
     */
    private int xorRightMargin;
 
    /**
     * Defines the arc length for setting the area of XOR text
     */
     private int xorRoundRectArcLength;

    /**
     * Creates a <code>HeaderBar</code> with no associated text regions and
     * no associated action.
     */
    public HeaderBar() {
        // Every region starts null, so each span has zero width and no tap can hit one until text
        // is set and painted.
        this(null, null, null, null);
    }

    /**
     * Creates a <code>HeaderBar</code> with the specified primary and
     * secondary text regions.
     *
     * @param primary primary text
     * @param secondary secondary text
     * @param endText end text
     */
    public HeaderBar(String primary, String secondary, String endText ) {
        this(primary, null, secondary, endText);
    }

    /**
     * Creates a <code>HeaderBar</code> with the specified primary and
     * secondary text regions.
     * 
     * @param primary primary text
     * @param subPrimary subprimary text
     * @param secondary secondary text
     * @param endText end text
     */
    public HeaderBar(String primary, String subPrimary, String secondary, String endText) {
        initGUI();
        // The array is indexed directly by the TEXT_ constants, so its length of 4 must cover
        // every one of them.
        spans = new TextSpan[4];
        spans[TEXT_PRIMARY] = new TextSpan(primary);
        spans[TEXT_SUB_PRIMARY] = new TextSpan(subPrimary);
        spans[TEXT_SECONDARY] = new TextSpan(secondary);
        spans[TEXT_END] = new TextSpan(endText);
    }

    /**
     * Initialize the GUI, loading up defaults out the resource bundle.
     */
    private void initGUI() {
        // Every key read here must exist in the bundle with the cast type, or construction fails
        // with a MissingResourceException or ClassCastException.
        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        height = (Integer) bundle.getObject("HeaderBar.height");
        separatorGap = (Integer) bundle.getObject("HeaderBar.separatorgap");
        gap = (Integer) bundle.getObject("HeaderBar.gap");
        subGap = (Integer) bundle.getObject("HeaderBar.subgap");
        mBaseline = (Integer) bundle.getObject("HeaderBar.baseline");
        // Default background/foreground.
        setBackground((Color) bundle.getObject("HeaderBar.background"));
        setForeground((Color) bundle.getObject("HeaderBar.foreground"));
        textFont = (Font) bundle.getObject("HeaderBar.text.font");
        // Span widths and truncation use these metrics, not the Graphics' own, so they must stay
        // in step with textFont.
        fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(textFont);
        margins = (Insets) bundle.getObject("HeaderBar.margins");
        xorTopMargin = (Integer) bundle.getObject("HeaderBar.xor.top.margin");
        xorBottomMargin = (Integer) bundle.getObject("HeaderBar.xor.bottom.margin");
        xorLeftMargin = (Integer) bundle.getObject("HeaderBar.xor.left.margin");
        xorRightMargin = (Integer) bundle.getObject("HeaderBar.xor.right.margin");
        xorRoundRectArcLength = (Integer) bundle.getObject("HeaderBar.xor.round.rect.arc.length");

        setOpaque(true);
        setLayout(new BorderLayout());
        addMouseListener(new GestureDispatcher());
        // A fresh map with no parent, so "tap" is the only action this component carries.
        ActionMap am = new ActionMap();
        am.put("tap", new TapAction());
        setActionMap(am);
        setName("HeaderBar");        
    }

    /**
     * TapAction Class handles the action of tapping on the region of PRIMARY,
     * SUB_PRIMARY, SECONDARY and ENDTEXT
     */
    private class TapAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent evt) {
            // A tap is highlighted and reported only when at least one listener lists the tapped
            // region in getActionedTextRegions. Once that holds, every registered listener is
            // notified, including those that did not list it.
            boolean bFound = false;
            if (mListeners.isEmpty()) { return; }
            if (evt instanceof GestureEvent) {
                GestureEvent ge = (GestureEvent) evt;
                // Only the x coordinate decides the hit.
                int index = getSpanIndexAt(ge.getLocation());
                if ( index != NO_INDEX ) {
                    for (Iterator it = mListeners.iterator(); it.hasNext();) {
                        HeaderListener listener = (HeaderListener) it.next();
                        int[] regions = listener.getActionedTextRegions();
                        // A null or empty array means this listener asks for no regions.
                        if (regions != null && regions.length > 0) {
                            for (int i = 0; i < regions.length; i++) {
                                if (index == regions[i]) {
                                    bFound = true;
                                    break;
                                }
                            }
                        }
                        
                        if (bFound)
                            break;
                    }
                    if (bFound) {
                        highlightSpan(index, true);
                        notifyTapText(index);
                    }
                }

            }
        }

    }
    
    /**
     * This method adds XOR highlighting to the tapped text regions
     * 
     * @param spanIndex the index of the text span 
     * @param color whether the span should be highlighted
     */
    private void highlightSpan(final int spanIndex, boolean color) {
        // Paints straight onto the component, outside the paint cycle. With color true the region
        // is inverted (foreground fill, background text). The one-shot timer below repeats the
        // call with false after XOR_TIME ms to restore normal colours. Offsets and spans come from
        // the last layoutText, so the box matches what was last painted.
        Graphics g = getGraphics();
        g.setFont(textFont);
        g.setColor((color ? getForeground() : getBackground()));
        final int HIGHLIGHT_ARC_LENGTH = xorRoundRectArcLength;
        
        // Inverted text is drawn without antialiasing.
        if (color)  {
            ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
        
        // The box runs from xorTopMargin above the ascent line to xorBottomMargin below the
        // baseline. With baseline 30, ascent 20, top 3 and bottom 4: yVal is 7 and height is 27.
        int yVal = mBaseline - g.getFontMetrics().getAscent() - xorTopMargin;
        int xVal = -1;
        int height = mBaseline - yVal + xorBottomMargin;
        int width = -1;
        
        switch (spanIndex) {
            case TEXT_END:
                xVal = spans[TEXT_END].offset - xorLeftMargin;
                width = spans[TEXT_END].span + xorLeftMargin + xorRightMargin;
                break;
            // Primary and sub primary share one box, so tapping either highlights both. The sub
            // primary part is added only when it has width.
            case TEXT_PRIMARY:
            case TEXT_SUB_PRIMARY:
                xVal = spans[TEXT_PRIMARY].offset - xorLeftMargin;
                width = spans[TEXT_PRIMARY].span + xorLeftMargin + xorRightMargin;
                if (spans[TEXT_SUB_PRIMARY].span > 0)
                    width += (subGap + spans[TEXT_SUB_PRIMARY].span);                
                break;
                
            case TEXT_SECONDARY:
                xVal = spans[TEXT_SECONDARY].offset - xorLeftMargin;
                width = spans[TEXT_SECONDARY].span + xorLeftMargin + xorRightMargin;
                break;
            default:
                return;
        }
        
        fillRoundRect(g, xVal, yVal, width, height, HIGHLIGHT_ARC_LENGTH, HIGHLIGHT_ARC_LENGTH);
        
        g.setColor((color ? getBackground() : getForeground()));

        // Draw strings
        switch (spanIndex) {
            case TEXT_END:
                TextSpan span = spans[TEXT_END];
                g.drawString(span.text, span.offset, mBaseline);
                break;
            case TEXT_PRIMARY:
            case TEXT_SUB_PRIMARY:
                TextSpan pTitleSpan = spans[TEXT_PRIMARY];
                // Same truncation rule as paintComponent, so the inverted title matches the
                // painted one.
                if (StringUtil.isNotEmpty(pTitleSpan.text) && fontMetrics.stringWidth(pTitleSpan.text) > pTitleSpan.span) {
                    g.drawString(StringUtil.truncateToWidth(fontMetrics, pTitleSpan.text, pTitleSpan.span), pTitleSpan.offset, mBaseline);
                    // mark property in component that this is truncated 
                    this.putClientProperty("is_truncated", Boolean.TRUE);
                } else if (pTitleSpan.text != null) {
                    g.drawString(pTitleSpan.text, pTitleSpan.offset, mBaseline);
                }
                TextSpan spTitleSpan = spans[TEXT_SUB_PRIMARY];
                if (spTitleSpan.text != null)
                    g.drawString(spTitleSpan.text, spTitleSpan.offset, mBaseline);
                break;

            case TEXT_SECONDARY:
                TextSpan ssSpan = spans[TEXT_SECONDARY];
                g.drawString(ssSpan.text, ssSpan.offset, mBaseline);
                break;
            default:
                break;
        }
        
        // sync, so that the drawing is flushed to the screen
        Toolkit.getDefaultToolkit().sync();
        
        // revert highlighting on timer
        if (color) {
            ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            
            // The Swing timer fires once on the event thread. The restoring call passes false, so
            // it starts no further timer; it paints only a bar that is still showing.
            Timer reverseTimer = new Timer(XOR_TIME, new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    if (isShowing())
                        highlightSpan(spanIndex, false);  
                }
            });
            reverseTimer.setRepeats(false);
            reverseTimer.start();
        } 
        g.dispose();
    }
    
    /**
     * This method creates round rectangle area for highlighting
     *
     * @param graphics The graphics to draw on.
     * @param lx x-coordinate for top left of the rectangle
     * @param ty y-coordinate for top left of the rectangle
     * @param width The width of the rectangle
     * @param height The height of the rectangle
     * @param arcL The arc length of the rounded corner
     * @param arcH The arc height of the rounded corner
     */
    private static void fillRoundRect(Graphics graphics, int lx, int ty, int width, int height, int arcL, int arcH) {

        // foo[i] = arcH * sqrt(1 - (i/arcL)^2) traces a quarter ellipse, from arcH at i = 0 down
        // to 0 at i = arcL. With arcL = arcH = 4 it holds 4, 3, 3, 2, 0. A negative arcL fails the
        // array allocation.
        int foo[] = new int[arcL + 1];
        for (int i = 0; i <= arcL; i++) {
            double flatAt = (1 - Math.pow(i, 2) / Math.pow(arcL, 2));
            foo[i] = (int) Math.sqrt(flatAt * Math.pow(arcH, 2) );
        }

        // A full-width middle band, then top and bottom strips between the corners. Width below
        // 2*arcL or height below 2*arcH makes these sizes negative.
        graphics.fillRect(lx, ty + arcH, width, height - (arcH * 2));
        graphics.fillRect(lx + arcL, ty, width - (arcL * 2), arcH);
        graphics.fillRect(lx + arcL, ty + height - arcH, width - (arcL * 2), arcH);

        int len = foo.length;
        // Left corners read foo backwards, so columns grow toward the middle. Right corners read
        // it forwards, so they shrink toward the edge.
        for (int i = 0; i < len; i++) {
                      
            //upper-left corner
            graphics.fillRect(lx + i, ty + arcH - foo[len - i - 1], 1, foo[len - i - 1]);    
                        
            //upper-right corner
            graphics.fillRect(lx + width - arcL + i - 1, ty + arcH - foo[i], 1, foo[i]);
                        
            //bottom-left corner
            graphics.fillRect(lx + i, ty + height - arcH, 1, foo[len - i - 1]);
                        
            //bottom-right corner
            graphics.fillRect(lx + width - arcL + i - 1, ty + height - arcH, 1, foo[i]);
        }
    }

    /**
     * Adds a <code>HeaderListener</code>.
     * 
     * @param listener listener to add
     */
    public synchronized void addHeaderListener(HeaderListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // tap.
        if (null != listener && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Removes a <code>HeaderListener</code>.
     * 
     * @param listener listener to remove
     */
    public synchronized void removeHeaderListener(HeaderListener listener) {
        // Removing a listener that is not registered does nothing.
        mListeners.remove(listener);
    }

    /**
     * Notifies all registered listeners that a text region has been tapped.
     * 
     * @param textRegion text region
     */
    private synchronized void notifyTapText(int textRegion) {
        // A listener must not add or remove header listeners from onTapText. The list would change
        // during this iteration and the iterator would throw ConcurrentModificationException.
        for (Iterator i = mListeners.iterator(); i.hasNext();) {
            HeaderListener listener = (HeaderListener) i.next();
            listener.onTapText(textRegion);
        }
    }
    
    JButton actionButton;
    /**
     * Adds an <code>Action</code> to the HeaderBar. This will get placed at the
     * right side of the header.
     */
    public void addAction(Action action) {

        // Any earlier button is removed first, so at most one action button exists. A null action
        // only removes it.
        if (actionButton != null) {
            remove(actionButton);
            actionButton = null ;
        }
        if (action != null) {
            actionButton = new JButton(action);
            actionButton.setBorderPainted(false);
            actionButton.setIcon((Icon) action.getValue(Action.SMALL_ICON));
            Insets ins = actionButton.getMargin();
            // Both sides use margins.right. layoutText places the end text directly against the
            // button's width instead of adding margins.right.
            ins.left = margins.right;
            ins.right = margins.right;
            actionButton.setMargin(ins);           
            add(actionButton, BorderLayout.EAST);                   
        }
    }
    
    /**
     * Sets the text for a specific text region.
     * 
     * @param textRegion
     *                text region
     * @param text
     *                text
     */
    public void setText(int textRegion, String text) {
        // Out-of-range regions are ignored without error.
        if (textRegion < 0 || textRegion >= spans.length) {
            return;
        }
        spans[textRegion].text = text;
        // Widths are recomputed in layoutText on the next paint, so a hidden bar picks up the new
        // text when shown.
        if (isShowing()) {
            revalidate();
            repaint();
        }
    }
    
    /**
     * Sets the text for all of the <code>TextSpan</code>s.
     * 
     * @param primary primary text
     * @param secondary secondary text
     * @param endText the end text
     */
    public void setText(String primary, String secondary, String endText) {
       setText(primary, null, secondary, endText);
    }

    /**
     * Sets the text for the primary spans.
     * 
     * @param primary primary text
     * @param subPrimary sub primary text
     * @param secondary secondary text
     * @param endText the end text
     */
    public void setText(String primary, String subPrimary, String secondary, String endText) {
        // Fresh spans reset offset and width to 0. Until the next paint no region can be tapped
        // and getPreferredSize counts no text width.
        spans[TEXT_PRIMARY] = new TextSpan(primary);
        spans[TEXT_SUB_PRIMARY] = new TextSpan(subPrimary);
        spans[TEXT_SECONDARY] = new TextSpan(secondary);
        spans[TEXT_END] = new TextSpan(endText);
        if (isShowing()) {
            revalidate();
            repaint();
        }
    }

    /**
     * Returns the text for the specific <code>TextSpan</code>
     * 
     * @param textRegion text region
     * @return text of the region, or null for an invalid region
     */
    public String getText(int textRegion) {
        if (textRegion >= 0 && textRegion < spans.length) {
            return spans[textRegion].text;
        }
        return null;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension dim = new Dimension();
        Insets insets = getInsets();
        if (null != insets) {
            dim.width = insets.left + insets.right;
            dim.height = insets.top + insets.bottom;
        }
        // Span widths are those from the last layoutText. Before the first paint the preferred
        // width holds only margins and gaps, and a truncated primary counts at its truncated
        // width. subGap is not included.
        dim.width += margins.left + margins.right + separatorGap * 2 + gap;
        dim.height += height + margins.top + margins.bottom;
        for (int i = 0; i < spans.length; i++) {
            dim.width += spans[i].span;
        }
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenSize = tk.getScreenSize();
        // Width is capped at the screen width. Height is never capped.
        if (dim.width > screenSize.width) {
            dim.width = screenSize.width;
        }
        return dim;
    }
    
    /**
     * Returns the index of the span at <code>loc</code>, or
     * NO_INDEX if the Point does not hit a span.
     */
    private int getSpanIndexAt(Point loc) {
        // Only x is tested. The first span in array order wins, and zero-width spans never match.
        for (int i = 0; i < spans.length; i++) {
            if (loc.x >= spans[i].offset &&
                    loc.x < spans[i].offset + spans[i].span) {
                return i;
            }
        }
        return NO_INDEX;
    }

    protected void paintComponent(Graphics g) {
        Dimension size = getSize();
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }
        // layoutText runs on every paint before drawing, which keeps offsets and tap areas in step
        // with the current width and text.
        g.setFont(textFont);
        g.setColor(getForeground());
        // Layout the text based on the spans' span.
        layoutText();
        for (int i = 0; i < spans.length; i++) {
            String s = spans[i].text;
            boolean truncated = i == TEXT_PRIMARY && StringUtil.isNotEmpty(s) && fontMetrics.stringWidth(s) > spans[i].span;
            if (i == TEXT_PRIMARY && !truncated) {
                this.putClientProperty("is_truncated", null);
            }
            // Draw the string
            if (StringUtil.isNotEmpty(s)) {
                // Only the primary region is truncated. The others are drawn at full width even
                // when they overlap.
                if (truncated) {
                    //check if the primary text is to long, truncate and paint '...'
                    g.drawString(StringUtil.truncateToWidth(fontMetrics, s, spans[i].span), spans[i].offset, mBaseline);
                    // mark property in component that this is truncated 
                    this.putClientProperty("is_truncated", Boolean.TRUE);
                } else {
                    g.drawString(s, spans[i].offset, mBaseline);
                }
                
            }
        }
    }

    /**
     * Sets the x location for the text regions.
     */
    private void layoutText() {
        Insets insets = getInsets();
        // Same value as the field.
        int separatorGap = this.separatorGap;
        
        // Set the span of the text spans based on the font metrics.
        for (int i = 0; i < spans.length; i++) {
            spans[i].span = (StringUtil.isNotEmpty(spans[i].text)) ? 
              fontMetrics.stringWidth(spans[i].text) : 0; 
        }
        // Layout single primary.
        TextSpan primaryS = spans[TEXT_PRIMARY];
        TextSpan subPrimaryS = spans[TEXT_SUB_PRIMARY];
        TextSpan secondaryS = spans[TEXT_SECONDARY];
        TextSpan endTextS = spans[TEXT_END];
        
        // Determine where the endText's x will start at.
        if (actionButton != null) {
            // End text is right-aligned: against the action button when there is one, otherwise
            // inside margins.right.
            endTextS.offset = getWidth() - insets.right
		    - actionButton.getWidth() - endTextS.span;
        } else {
            endTextS.offset = getWidth() - insets.right - margins.right
		    - endTextS.span;
        }
        
        // Determine how much room we have left, starting from the left the
        // endText is going to be nailed to the right.
        int primaryRoom = endTextS.offset - insets.left - margins.left - gap
                - separatorGap - subPrimaryS.span - secondaryS.span ;
        // With width 600, zero insets, margins of 10, no button and end width 50, the end text
        // starts at 540. With gap 20, separatorGap 8, sub primary 40, secondary 100 and subGap 5,
        // primaryRoom is 357. A 400-pixel title is cut to 357, sub primary starts at 372, and
        // secondary starts at 420 and ends gap (20) pixels before the end text.
        if (subPrimaryS.span > 0)
            primaryRoom -= subGap;
        // Primary is the only region that shrinks. Negative room gives it width 0, and the others
        // keep full width even when they no longer fit.
        if (primaryS.span > primaryRoom) {
            if (primaryRoom < 0) {
                primaryRoom = 0;
            }
            primaryS.span = primaryRoom;
        }
        
        // Set primary's x start position
        primaryS.offset = insets.left + margins.left;
        
        // Set the subprimary offset
        subPrimaryS.offset =  primaryS.offset + primaryS.span;
        if (subPrimaryS.span > 0)
            subPrimaryS.offset += subGap;
        
        // set the secondary's offset is based on the subPrimary's offset.
        secondaryS.offset = subPrimaryS.offset + subPrimaryS.span + separatorGap;
    }

    /**
     * Container for text spans.
     */
    private class TextSpan {
        /** text */
        public String text;
        /** offset in pixels */
        public int offset;
        /** span in pixels */
        public int span;
        /**
         * Constructs a textspan for a specified <code>text</code>.
         */
        public TextSpan(String text) {
            // Offset and span stay 0 until layoutText sets them.
            this.text = text;
            this.offset = 0;
            setText(text);
        }
        /**
         * Sets the text of the span.
         */
        public void setText(String text) {
            this.text = text;
        }
    }

    // the names of the widgets
    static final String[] widgetNames = {"HeaderBar_Primary",
                                         "HeaderBar_Secondary",
                                         "HeaderBar_End",
                                         "HeaderBar_SubPrimary"
    };


    /**
     * Implement the AccessibleWidgetData interface by returning some
     * data about the requested widget name.
     */
    AccessibleWidgetData findWidgetData(String name) {
        // widgetNames is indexed by the TEXT_ constants, so its order (primary, secondary, end,
        // sub primary) must match their values. Unknown names return null, and each call builds a
        // new data object.
        for (int i = 0; i < spans.length; i++) {
            if (widgetNames[i].equals(name)) {
                return new HeaderBarWidgetData(i);
            }
        }
        return null;
    }

    /**
     * Return the AccessibleWidgetData for a particular name..
     */
    public AccessibleWidgetData getAccessibilityWidgetInfo(String name) {
        return findWidgetData(name);
    }

    /**
     * Return the UIWidgetData for a particular name..
     */
    public UIWidgetData getWidgetInfo(String name) {
        return findWidgetData(name);
    }
    
    /**
     * return the list of all widgets names in this compoment 
     */    
    public List getWidgetNames() {
        List names = new ArrayList(); 
        // if the text is non-null add it's name to the return list
        for (int i = 0; i < spans.length; i++) {
            // Regions with null text are left out. An empty string is still listed.
            if (spans[i].text != null) 
                names.add(widgetNames[i]);
        }        
        return names;
    }
    
    /**
     * Return false as we do not want the widget enumerator to descend
     * past this widget.
     * 
     */
    public boolean shouldEnumerateChildren() {
        return false;
    }
   

    
    /**
     * This inner class is used to expose UI data about the widget to
     * the AGUI accessibility framework.
     */
    class HeaderBarWidgetData implements AccessibleWidgetData, UIWidgetData {
        private int index;
        
        public HeaderBarWidgetData(int i) {
            index = i;
        }

        public HashMap getAccessDataTable() {            
            HashMap map = new HashMap();
            // aria-role holds the widget name and aria-label the region's current text, which can
            // be null.
            map.put("accessible", new Boolean(true));
            map.put("aria-role", getName());
            map.put("aria-label", getValue());
            return map;
        }

        public Boolean isWidgetVisible() {
            return new Boolean(isVisible());
        }
        
        public Boolean isWidgetEnabled() {
            return new Boolean(isEnabled());
        }

        public Object getValue() {
            return spans[index].text;
        }

        public Integer getWidgetXPosition() {
            // X is the span's offset from the last layout, moved to the header's screen position.
            return new Integer(getLocationOnScreen().x + spans[index].offset);
        }

        public Integer getWidgetYPosition() {
            // Y is the header's own screen position, shared by every region. getLocationOnScreen
            // throws IllegalComponentStateException when the header is not showing.
            return new Integer(getLocationOnScreen().y);
        }

        public Integer getWidgetWidth() {
            return new Integer(spans[index].span);
        }

        public Integer getWidgetHeight() {
            // Height of the whole header, not of the text alone.
            return new Integer(getHeight());
        }

        public HashMap getCustomData() {
            return null;
        }
        
        public String getName() {
            return widgetNames[index];
        }
    }
    
    /**
     * Listener which is notified when the HeaderBar any of the text spans is
     * tapped
     */
    public interface HeaderListener {
        /**
         * Called when a user taps one of the text spans. The <code>int</code>
         * is one of the span values (TEXT_PRIMARY, TEXT_SUB_PRIMARY,
         * TEXT_SECONDARY or TEXT_END).
         * 
         * @param value
         *            the tapped text region
         */
        void onTapText(int value);

        /**
         * Returns an integer array to specify the tappable text regions for a
         * HeaderBar
         * 
         * @return an integer array
         */
        int[] getActionedTextRegions();

    }
}

/*
 * Draws a scroll bar as a rounded track with a rounded thumb, and acts as the scroll bar's own
 * layout manager. installUI stores the scroll bar, reads sizes and colors from UIManager, and
 * registers its key actions and listeners. Each model change reaches ModelListener, which calls
 * layoutContainer; that computes trackRect and thumbRect, and paint and the mouse handlers then
 * read them. Track presses and key actions move the value through scrollByBlock. trackPressed and
 * savedValue are shared by the press handlers, the model listener and the layout code, so that for
 * one change notification the thumb is placed from a saved value instead of the model's value.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.sun.java.swing.LookAndFeel;
import com.sun.java.swing.SwingUtilities2;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.ActionMapUIResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.microedition.plaf.ScrollBarUI;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

public class KindleScrollBarUI extends ComponentUI
    implements LayoutManager, ScrollBarUI, ScrollPaneConstants, SwingConstants {

    protected static final int NO_HIGHLIGHT = 0;
    protected static final int DECREASE_HIGHLIGHT = 1;
    protected static final int INCREASE_HIGHLIGHT = 2;

    /**
     * Multipliers for the block increment in scrollByBlock: 1 adds one block to the value and -1
     * subtracts one.
     */
    private static final int POSITIVE_SCROLL = 1;
    private static final int NEGATIVE_SCROLL = -1;

    /**
     * ScrollAction codes that jump straight to the minimum or maximum instead of stepping by a
     * block.
     */
    private static final int MIN_SCROLL = 2;
    private static final int MAX_SCROLL = 3;

    /**
     * Fraction of the inner track length given to the thumb, in both orientations. The theme
     * property overwrites it, and so does layoutVScrollbar when calcThumbHeightPercent is set.
     */
    protected float          thumbarHeightPercent = .45f;

    protected JScrollBar scrollbar;

    protected FocusListener focusListener;

    protected ModelListener modelListener;

    protected ActionListener nextListener;
    protected ActionListener prevListener;

    protected GestureDispatcher gestureListener;

    protected PropertyChangeListener propertyChangeListener;

    /**
     * Thickness of the bar across its scrolling axis. It is also the preferred width and height,
     * and the size of the corner left for a linked bar.
     */
    protected int scrollBarWidth;

    /**
     * Client property keys read from the scroll bar or its linked component. ScrollBarListener
     * watches changes to them.
     */
    public static final String FREE_STANDING_PROP = "JScrollBar.isFreeStanding";
    public static final String LINKED_SB_PROP     = "JScrollBar.linkedWith";
    public static final String FORWARD_TO_PROP    = "JScrollBar.forwardTo";
    public static final String WILL_SHOW_PROP     = "JScrollBar.willShow";
    public static final String ORIENTATION_PROP   = "orientation";

    protected static final int MINIMUM_SB_WIDTH = 5;
    protected static final int MINIMUM_TBC_WIDTH = 4; // thumbar corner width
    protected static final int MINIMUM_TRACKBAR_CORNER_WIDTH = 1;

    /**
     * Set from the LINKED_SB_PROP value by handleLinkPropertyChange. Layout reads the client
     * property directly instead of this field.
     */
    protected JScrollBar linkedScrollBar = null;

    protected Dimension minimumThumbSize;
    protected Dimension maximumThumbSize;

    protected int trackHighlight;

    /**
     * Both rectangles are in the scroll bar's coordinates. Layout writes them; paint, update and
     * TrackListener read them. uninstallUI sets them to null.
     */
    protected Rectangle thumbRect;
    protected Rectangle trackRect;

    protected Insets trackInsets;

    protected int thumbarBarWidth;
    protected int trackBarWidth;
    
    protected int thumbarCornerWidth;
    protected int trackbarCornerWidth;

    /**
     * Static, so every instance shares the color read by the most recent configureScrollBarColors
     * call.
     */
    private static Color thumbColor;
    protected Color thumbLightShadowColor;
    protected Color thumbDarkShadowColor;
    protected Color trackColor;
    protected Color trackHighlightColor;
    protected Color borderDisabledColor;

    protected TrackListener trackListener;

    /**
     * While true, layoutVScrollbar recomputes thumbarHeightPercent from the track length and the
     * value range.
     */
    private boolean calcThumbHeightPercent = false;
    /**
     * Set by track presses and releases. The next model change notification keeps savedValue
     * instead of copying the model's value, lays out from savedValue, and then clears the flag.
     */
    private boolean trackPressed = false;         
    private int     savedValue;     

    /**
     * Reads widths, thumb size limits, insets and corner radii from UIManager, falling back to
     * fixed minimums for the bar width and thumb corner. It then makes this object the scroll
     * bar's layout manager and installs colors, border and key actions. It runs from installUI
     * before the listeners exist.
     */
    protected void installDefaults() {
        scrollBarWidth = UIManager.getInt("ScrollBar.width");

        thumbarBarWidth = UIManager.getInt("ThumbBar.width");
        trackBarWidth = UIManager.getInt("TrackBar.width");
        
        // A missing or non-positive width would give a zero-thickness track, so it falls back to
        // MINIMUM_SB_WIDTH (5).
        if (scrollBarWidth <= 0) {
            scrollBarWidth = MINIMUM_SB_WIDTH;
        }

        minimumThumbSize = (Dimension)UIManager.get("ScrollBar.minimumThumbSize");
        maximumThumbSize = (Dimension)UIManager.get("ScrollBar.maximumThumbSize");
        trackHighlight   = NO_HIGHLIGHT;
        trackInsets      = (Insets)UIManager.get("ScrollBar.trackInsets");
        Integer cornerWidth = (Integer)UIManager.get("ScrollBar.thumbCorner.width");
        if (cornerWidth == null) {
            thumbarCornerWidth = MINIMUM_TBC_WIDTH;
        }
        else {
            thumbarCornerWidth = cornerWidth.intValue();
        }
        trackbarCornerWidth = MINIMUM_TRACKBAR_CORNER_WIDTH;
        // Makes layoutContainer run whenever the scroll bar is validated.
        scrollbar.setLayout(this);

        scrollbar.setEnabled(scrollbar.isEnabled());
        scrollbar.setOpaque(true);

        configureScrollBarColors();

        LookAndFeel.installBorder(scrollbar,"ScrollBar.border");

        // Seeds savedValue so that getEffectiveValue is correct even before the first model change
        // arrives.
        savedValue = scrollbar.getValue();
        
        installScrollActions(scrollbar.getActionMap(), scrollbar.getOrientation());
    }

    protected void configureScrollBarColors() {
        LookAndFeel.installColors(scrollbar,"ScrollBar.background","ScrollBar.foreground");
        thumbLightShadowColor = UIManager.getColor("ScrollBar.thumbShadow");
        thumbDarkShadowColor = UIManager.getColor("ScrollBar.thumbDarkShadow");
        thumbColor = UIManager.getColor("ScrollBar.thumb");
        trackColor = UIManager.getColor("ScrollBar.track");
        trackHighlightColor = UIManager.getColor("ScrollBar.trackHighlight");
        borderDisabledColor = UIManager.getColor("ScrollBar.disabledColor");
    }

    /**
     * Binds exactly one direction pair to the orientation: north/south for vertical, west/east
     * otherwise. Keys for the other orientation are removed, so after an orientation change the
     * old bindings no longer scroll. North and west add one block to the value, south and east
     * subtract one.
     */
    private void installScrollActions(ActionMap am, int orientation) {
        if (orientation == JScrollBar.VERTICAL) {
            am.remove("west");
            am.remove("east");

            am.put("north", new ScrollAction(POSITIVE_SCROLL));
            am.put("south", new ScrollAction(NEGATIVE_SCROLL));
        } else {
            am.remove("north");
            am.remove("south");

            am.put("west", new ScrollAction(POSITIVE_SCROLL));
            am.put("east", new ScrollAction(NEGATIVE_SCROLL));
        }
    }

    protected void uninstallDefaults() {
        LookAndFeel.uninstallBorder(scrollbar);
    }

    /**
     * Each listener is created before any is registered. The model listener is attached to the
     * current model only; PropertyChangeHandler moves it when the model is replaced.
     */
    protected void installListeners() {
        focusListener = createFocusListener();
        trackListener = createTrackListener();
        modelListener = createModelListener();
        propertyChangeListener = createPropertyChangeListener();
        gestureListener = createGestureListener();

        scrollbar.addFocusListener(focusListener);
        scrollbar.addPropertyChangeListener(propertyChangeListener);
        scrollbar.addMouseListener(gestureListener);
        scrollbar.addMouseListener(trackListener);
        scrollbar.getModel().addChangeListener(modelListener);
    }

    /**
     * Removes the same instances that installListeners registered. It must run while scrollbar
     * still refers to the component.
     */
    protected void uninstallListeners() {
        scrollbar.removeFocusListener(focusListener);
        scrollbar.removePropertyChangeListener(propertyChangeListener);
        scrollbar.removeMouseListener(gestureListener);
        scrollbar.removeMouseListener(trackListener);
        scrollbar.getModel().removeChangeListener(modelListener);
    }

    /**
     * Repaints the source component whenever it gains or loses focus.
     */
    class sbFocusListener implements FocusListener {
        public void focusLost(FocusEvent e) {
            ((JComponent)e.getSource()).repaint();
        }

        public void focusGained(FocusEvent e) {
            ((JComponent)e.getSource()).repaint();
        }
    }

    protected FocusListener createFocusListener() {
        return new sbFocusListener();
    }

    protected TrackListener createTrackListener() {
        return new TrackListener();
    }

    protected PropertyChangeListener createPropertyChangeListener() {
        return new ScrollBarListener();
    }

    /**
     * The forward-to component is read once here; later changes to FORWARD_TO_PROP reach the
     * dispatcher through handleForwardToPropChange. A value that is not a JComponent gives the
     * dispatcher null.
     */
    protected GestureDispatcher createGestureListener() {
        Object obj = scrollbar.getClientProperty(FORWARD_TO_PROP);

        return new GestureDispatcher(obj instanceof javax.swing.JComponent ? (JComponent)obj : null) {

            public void mouseClicked(MouseEvent e) {
                // Clicks already consumed elsewhere, and clicks on a disabled bar, are neither
                // forwarded nor routed.
                if (e.isConsumed()) {
                    return;
                }                
                if (!scrollbar.isEnabled()) {
                    return;
                }

                // The superclass handling runs first for every orientation; only vertical bars
                // also route clicks to a linked component.
                super.mouseClicked(e);

                if (KindleScrollBarUI.this.scrollbar.getOrientation() != JScrollBar.VERTICAL) {
                    return;
                }

                // Find out if this scrollbar is linked with
                // another component. If that component has
                // a button under the click point, route the
                // mouse click to it.
                Object obj = KindleScrollBarUI.this.scrollbar.getClientProperty(LINKED_SB_PROP);

                if (!(obj instanceof JComponent)) {
                    return;
                }

                JComponent linked = (JComponent)KindleScrollBarUI.this.scrollbar.getParent();
                JComponent targetSB = (JComponent)obj;

                // The point is converted into the linked component's coordinates and then looked
                // up inside that component.
                Point    ptAtTarget    = e.getPoint();
                Point    ptAtSbLinked  = SwingUtilities.convertPoint((Component)e.getSource(), ptAtTarget, targetSB);

                final Component deepest = SwingUtilities.getDeepestComponentAt(targetSB, ptAtSbLinked.x, ptAtSbLinked.y);

                // Only buttons take the rerouted click. A hit on any other component leaves the
                // event unconsumed.
                if (deepest instanceof AbstractButton) {
                    deepest.requestFocusInWindow();

                    // doClick is deferred to a later event, so it runs after the focus request
                    // made just above.
                    SwingUtilities.invokeLater(new Runnable() {
                            public void run() {                                        
                                ((AbstractButton)deepest).doClick();
                            }
                        });

                    // Marks the click handled, so a handler that checks isConsumed, as this one
                    // does at the start, ignores it.
                    e.consume();
                }
            }
        };
    }

    /**
     * Preferred, and therefore minimum, size is a square of scrollBarWidth on each side. The
     * layout then stretches the bar along its scrolling axis.
     */
    public Dimension getPreferredSize(JComponent c) {
        return new Dimension(scrollBarWidth, scrollBarWidth);
    }

    /**
     * Handles the Kindle-specific client properties and passes any other property name to
     * PropertyChangeHandler, which deals with model replacement.
     */
    class ScrollBarListener extends PropertyChangeHandler {

        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();

            // FREE_STANDING_PROP changes end in an empty handler, so they are consumed without
            // effect and never reach the superclass.
            if (propertyName.equals(FREE_STANDING_PROP)) {
                handlePropertyChange(e.getNewValue());                
            } else if (propertyName.equals(LINKED_SB_PROP)) {
                handleLinkPropertyChange(e.getNewValue());
            } else if (propertyName.equals(FORWARD_TO_PROP)) {
                handleForwardToPropChange(e.getOldValue(), e.getNewValue());
            } else if (propertyName.equals(ORIENTATION_PROP)) {
                handleOrientationPropChange(e.getOldValue(), e.getNewValue());
            } else if (propertyName.equals("scrollbar.kindle.look1")) { // change scroll bar look
                handleScrollThemePropChange();
            } else if (propertyName.equals("scrollBarCalcThumbHtPercentage") && 
                       e.getNewValue() instanceof Boolean) {        // calculate scroll bar height
                handleScrollPropChange((Boolean)e.getNewValue());
            }  else {
                super.propertyChange(e);
            }
        }

        /**
         * Switches every size and the track highlight color to the look1 theme, and uses the thumb
         * corner radius for the track corners too. Nothing is laid out or repainted here; the new
         * values take effect at the next layoutContainer and paint.
         */
        public void handleScrollThemePropChange() {           
            scrollBarWidth = UIManager.getInt("scrollbar.look1.width");
            thumbarBarWidth = UIManager.getInt("scrollbar.look1.thumbBar.width");
            trackBarWidth = UIManager.getInt("scrollbar.look1.trackBar.width");

            thumbarCornerWidth = UIManager.getInt("scrollbar.look1.thumbCorner.width");

            thumbarHeightPercent = ((Float)(UIManager.get("scrollbar.look1.thumb.height.percent"))).floatValue();
                        
            trackHighlightColor = UIManager.getColor("scrollbar.look1.trackHighlight");

            trackbarCornerWidth = thumbarCornerWidth;
        }

        /**
         * Only toggles the flag. thumbarHeightPercent changes at the next vertical layout.
         */
        public void handleScrollPropChange(Boolean calc) {
            calcThumbHeightPercent = calc.booleanValue();
        }

        /**
         * The old and new values are compared by reference. On a change the key bindings are
         * rebuilt from the bar's current orientation, and layout is queued for a later event.
         */
        public void handleOrientationPropChange(Object oldV, Object newV) {
            if (oldV != newV) {
                ActionMap am = scrollbar.getActionMap();
                installScrollActions(am, KindleScrollBarUI.this.scrollbar.getOrientation());

                SwingUtilities.invokeLater(new Runnable() {
                        public void run() {                                        
                            layoutContainer(KindleScrollBarUI.this.scrollbar);
                        }
                    });
            }
        }

        /**
         * When there was an old target, forwarding is first cleared, and then set to the new
         * target if there is one. Going from a component to null leaves forwarding off; a value
         * that is not a JComponent on both sides changes nothing.
         */
        public void handleForwardToPropChange(Object o, Object n) {
            JComponent oVal = null;
            JComponent nVal = null;

            if (o instanceof JComponent) {
                oVal = (JComponent)o;
            }

            if (n instanceof JComponent) {
                nVal = (JComponent)n;
            }

            if (oVal != null) {
                gestureListener.setForwardToComponent(null);
            }

            if (nVal != null) {
                gestureListener.setForwardToComponent(nVal);
            }
        }

        public void handlePropertyChange(Object propertyValue) {
        }

        /**
         * A non-null value must be a JScrollBar. Invalidating and repainting makes the next layout
         * recompute the corner reserved for the linked bar.
         */
        public void handleLinkPropertyChange(Object propertyValue) {
            if (propertyValue != null) {
                linkedScrollBar = (JScrollBar)propertyValue;
            } else {
                linkedScrollBar = null;
            }

            scrollbar.invalidate();
            scrollbar.repaint();
        }
    }

    /**
     * Fresh empty rectangles must exist before installDefaults and the listeners, because layout
     * and painting write and read them.
     */
    public void installUI(JComponent c) {
        scrollbar = (JScrollBar)c;
        thumbRect = new Rectangle(0,0,0,0);
        trackRect = new Rectangle(0,0,0,0);
        installDefaults();
        installListeners();
    }

    /**
     * Listeners are removed before the border and the layout. Afterwards all rectangles and
     * references are null, so this instance must not paint or lay out again until installUI runs.
     */
    public void uninstallUI(JComponent c) {
        scrollbar = (JScrollBar)c;
        uninstallListeners();
        uninstallDefaults();
        c.setLayout(null);

        thumbRect = null;
        trackRect = null;
        scrollbar = null;
        linkedScrollBar = null;
    }


    /**
     * Looks up a shared map in the look-and-feel defaults. On the first call it creates an empty
     * ActionMapUIResource and stores it there, so later calls return that same instance.
     */
    private ActionMap getActionMap() {
        ActionMap map = (ActionMap)UIManager.get("ScrollBar.actionMap");
 
        if (map == null) {
            map = createActionMap();
            if (map != null) {
                UIManager.getLookAndFeelDefaults().put("ScrollBar.actionMap", map);
            }
        }
        return map;
    }

    private ActionMap createActionMap() {
        return new ActionMapUIResource();
    }


    protected ModelListener createModelListener() {
        return new ModelListener();
    }

    /**
     * When opaque, only trackRect is cleared to the background color before painting, because
     * paint fills nothing outside the track and thumb.
     */
    public void update(Graphics g, JComponent c) {
        if (c.isOpaque()) {
            Graphics2D g2d = (Graphics2D)g;
            g2d.setBackground(c.getBackground());
            g2d.clearRect(trackRect.x, trackRect.y, trackRect.width, trackRect.height);
        }

        paint(g,c);
    }

    public void paint(Graphics g, JComponent c) {
        int orientation = scrollbar.getOrientation();
        paintTrack(g,c,orientation);
        paintThumb(g,c,orientation);
    }

    /**
     * Translates the origin to the track's corner, fills a rounded bar trackBarWidth thick,
     * centered across scrollBarWidth and inset along its length by trackInsets, then translates
     * back so later painting uses component coordinates. For example, scrollBarWidth 12 and
     * trackBarWidth 4 give a cross offset of 4. The fill always uses trackHighlightColor.
     */
    private void paintTrack(Graphics g, JComponent c, int orientation) {
        g.translate(trackRect.x, trackRect.y);

        g.setColor(this.trackHighlightColor);

        if (orientation == JScrollBar.VERTICAL) {
            g.fillRoundRect((scrollBarWidth-trackBarWidth)/2,
                            trackInsets.top,
                            trackBarWidth,
                            trackRect.height-trackInsets.top - trackInsets.bottom,
                            trackbarCornerWidth,
                            trackbarCornerWidth);

        } else {
            int offset = (scrollBarWidth - trackBarWidth)/2;
            g.fillRoundRect(trackInsets.left,
                            offset,
                            trackRect.width-trackInsets.left - trackInsets.right,
                            trackBarWidth,
                            trackbarCornerWidth,
                            trackbarCornerWidth);
        }

        g.translate(-trackRect.x, -trackRect.y);
    }

    /**
     * Draws the thumb the same way: a rounded bar thumbarBarWidth thick, centered across the bar
     * and as long as thumbRect. A zero-sized thumbRect, used to hide the thumb, fills nothing.
     */
    private void paintThumb(Graphics g, JComponent c, int orientation) {
        g.translate(thumbRect.x, thumbRect.y);

        g.setColor(thumbColor);

        if (orientation == JScrollBar.VERTICAL) {
            g.fillRoundRect((scrollBarWidth-thumbarBarWidth)/2,
                            0,
                            thumbarBarWidth,
                            thumbRect.height,
                            thumbarCornerWidth,
                            thumbarCornerWidth);

        } else { // HORIZONTAL
            g.fillRoundRect(0,
                            (scrollBarWidth-thumbarBarWidth)/2,
                            thumbRect.width-1,
                            thumbarBarWidth,
                            thumbarCornerWidth,
                            thumbarCornerWidth);
        }

        g.translate(-thumbRect.x, -thumbRect.y);
    }

    public Dimension getMinimumSize(JComponent c) {
        return getPreferredSize(c);
    }

    public Dimension getMaximumSize(JComponent c) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    protected Dimension getMaximumThumbSize() {
        return maximumThumbSize;
    }

    protected Dimension getMinimumThumbSize() {
        return minimumThumbSize;
    }

    /**
     * Does nothing when the bounds are unchanged. Otherwise it repaints the union of the old and
     * new rectangles, one pixel larger. For example, moving (0,10,12,20) to (0,30,12,20) repaints
     * (0,10,13,41).
     */
    protected void setThumbBounds(int x, int y, int width, int height)   {
        if ((thumbRect.x == x)     &&
            (thumbRect.y == y)     &&
            (thumbRect.width == width) &&
            (thumbRect.height == height)) {
            return;
        }

        int minX = Math.min(x,thumbRect.x);
        int minY = Math.min(y,thumbRect.y);

        int maxX = Math.max(x+width, thumbRect.x + thumbRect.width);
        int maxY = Math.max(y+height, thumbRect.y + thumbRect.height);

        thumbRect.setBounds(x,y,width,height);
        scrollbar.repaint(minX,minY,(maxX-minX)+1,(maxY-minY)+1);
    }

    public void addLayoutComponent(String s, Component c) {}

    public void removeLayoutComponent(Component c) {}

    public Dimension preferredLayoutSize(Container c) {
        return getPreferredSize((JComponent)c);
    }

    public Dimension minimumLayoutSize(Container c) {
        return getMinimumSize((JComponent)c);
    }

    /**
     * True only when the LINKED_SB_PROP component carries a Boolean true under WILL_SHOW_PROP. A
     * missing or non-Boolean value counts as false.
     */
    private boolean isLinkedWillShow(JScrollBar sb) {
        boolean outf       = false;
        Object  linkedComp = sb.getClientProperty(LINKED_SB_PROP);

        if (linkedComp instanceof JComponent) {
            JComponent  jcomp = (JComponent)linkedComp;
            Object      val   = jcomp.getClientProperty(WILL_SHOW_PROP);

            if (val instanceof Boolean) {
                outf = ((Boolean)val).booleanValue();
            }
        }

        return outf;
    }

    /**
     * Places the track in a strip scrollBarWidth wide against the right edge for left-to-right
     * bars, or against the left edge otherwise. The strip is shortened by scrollBarWidth when the
     * linked bar will show. It then sizes and positions the thumb inside the strip from the
     * effective value.
     */
    protected void layoutVScrollbar(JScrollBar sb) {
        Dimension sbSize   = sb.getSize();
        Insets    sbInsets = sb.getInsets();

        new Rectangle(0, 0, sbSize.width + sbInsets.left + sbInsets.right, sbSize.height + sbInsets.top);

        boolean leftToRight = SwingUtilities2.isLeftToRight(sb);
        boolean willShow = isLinkedWillShow(sb);

        Rectangle scrollBarRect = new Rectangle(sbInsets.left, 
                                                sbInsets.top,
                                                sbSize.width - (sbInsets.left+sbInsets.right), 
                                                sbSize.height - (sbInsets.top+sbInsets.bottom));

        if (leftToRight) {
            scrollBarRect.x = scrollBarRect.x + scrollBarRect.width - scrollBarWidth;
        }

        scrollBarRect.width = scrollBarWidth;

        // Leaves a square corner at the bottom for the linked horizontal bar.
        if (willShow) {
            scrollBarRect.height -= scrollBarWidth;
        }

        trackRect.setBounds(scrollBarRect);

        float min        = sb.getMinimum();
        float max        = sb.getMaximum();
        float vertVis    = sb.getVisibleAmount();
        float scrollableAmt = max-min;
        float vertValue  = getEffectiveValue(sb);
        int   scrollbarInnerHeight = scrollBarRect.height - trackInsets.top - trackInsets.bottom;

        // Makes the thumb length equal the track pixels per value unit. For example, an inner
        // height of 200 over a range of 400 gives 0.5.
        if (calcThumbHeightPercent && scrollableAmt > 0) {
            thumbarHeightPercent = (float)scrollbarInnerHeight/(float)scrollableAmt;
        }

        // Thumb length is the inner height times the percentage, clamped between the minimum and
        // maximum thumb heights. For example, 200 × 0.45 = 90, which is kept when the limits are
        // 10 and 100. An empty range starts from the maximum height instead.
        int minIndicatorHeight = Math.min(Math.max(scrollableAmt > 0 
                                                   ? (int)(scrollbarInnerHeight * thumbarHeightPercent) 
                                                   : getMaximumThumbSize().height,
                                                   getMinimumThumbSize().height),
                                          getMaximumThumbSize().height);

        int indicatorWidth = Math.min(Math.max(scrollableAmt > 0 ? scrollBarWidth : getMaximumThumbSize().width, 
                                               getMinimumThumbSize().width), 
                                      getMaximumThumbSize().width);

        // Default position for a value at or beyond max minus visible: the thumb sits at the
        // bottom of the track.
        int minIndicatorY = scrollBarRect.height - trackInsets.bottom - minIndicatorHeight + 1;

        // Otherwise the position is proportional. For example, with inner height 200, thumb 90,
        // min 0, max 100, visible 20 and value 40, the offset is round(110 × 40/80) = 55 below the
        // top insets.
        if (vertValue < max - sb.getVisibleAmount()) {                                
            minIndicatorY = (int)(.5f + (scrollbarInnerHeight - minIndicatorHeight) * ((vertValue - min) / (scrollableAmt - vertVis))) 
                + (sbInsets.top + trackInsets.top); 

        }
        
        // A thumb as long as the track is hidden by giving it zero bounds.
        if (minIndicatorHeight >= scrollBarRect.height) {
            setThumbBounds(0, 0, 0, 0);
        } else {
            // Clamps the thumb inside the track, using the top track inset at both ends.
            if (minIndicatorY + minIndicatorHeight > scrollBarRect.y + 
                scrollBarRect.height - trackInsets.top) {
                minIndicatorY = scrollBarRect.y + scrollBarRect.height - trackInsets.top - minIndicatorHeight;
            }

            if (minIndicatorY < scrollBarRect.y + trackInsets.top) {
                minIndicatorY = scrollBarRect.y + trackInsets.top;
            }

            int indicatorX = scrollBarRect.x;

            // Narrower thumbs are centered across the bar; wider ones are capped at the bar width.
            if (indicatorWidth >= scrollBarWidth) {
                indicatorWidth = scrollBarWidth;
            } else {
                indicatorX += (scrollBarWidth - indicatorWidth)/2;
            }

            setThumbBounds(indicatorX, minIndicatorY, indicatorWidth, minIndicatorHeight);
        }
    }

    /**
     * Returns the saved value while a track press is pending,
     * otherwise the scrollbar's current value.
     */
    private int getEffectiveValue(JScrollBar sb) {
        return (trackPressed ? savedValue : sb.getValue());
    }

    /**
     * The horizontal counterpart of layoutVScrollbar. The track is a strip scrollBarWidth tall
     * whose bottom is placed at the height plus the top inset. When the linked bar will show, the
     * strip loses scrollBarWidth of its width, and for right-to-left bars it also moves right so
     * the corner sits on the left.
     */
    protected void layoutHScrollbar(JScrollBar sb) {
        Dimension sbSize   = sb.getSize();
        Insets    sbInsets = sb.getInsets();

        Rectangle sbRect = new Rectangle(0, 0, sbSize.width + sbInsets.left + sbInsets.right, sbSize.height + sbInsets.top);

        boolean leftToRight  = SwingUtilities2.isLeftToRight(sb);
        boolean willShow     = isLinkedWillShow(sb);

        int sbRectYBottom = sbRect.y+sbRect.height;
        Rectangle tsb = new Rectangle(sbInsets.left,
                                      sbInsets.top,
                                      sbSize.width-(sbInsets.left+sbInsets.right),
                                      sbSize.height-(sbInsets.top+sbInsets.bottom));

        tsb.y = sbRectYBottom - scrollBarWidth;
        tsb.height = scrollBarWidth;

        if (willShow) {
            tsb.width -= scrollBarWidth;

            if (!leftToRight) {
                tsb.x += scrollBarWidth;
            }
        }

        trackRect.setBounds(tsb); // handles tracking area width and height
        
        float min           = sb.getMinimum();
        float max           = sb.getMaximum();
        float visAmt        = sb.getVisibleAmount();
        float scrollableAmt = max-min;
        float value         = getEffectiveValue(sb);

        // Thickness of the thumb across the bar: scrollBarWidth, or the maximum thumb height for
        // an empty range, clamped to the thumb height limits.
        int minIndicatorHeight 
            = (int) Math.min(Math.max(scrollableAmt > 0 ? scrollBarWidth : getMaximumThumbSize().height,
                                      getMinimumThumbSize().height),
                             getMaximumThumbSize().height);

        int scrollbarInnerWidth = tsb.width - trackInsets.left - trackInsets.right;
        
        // Thumb length along the bar uses the same percentage as the vertical case, clamped to the
        // thumb width limits. calcThumbHeightPercent does not recompute it here.
        int indicatorWidth = 
            (int) Math.min(Math.max(scrollableAmt > 0 
                                    ? (int)(scrollbarInnerWidth * thumbarHeightPercent)
                                    : getMaximumThumbSize().width, 
                                    getMinimumThumbSize().width),
                           getMaximumThumbSize().width);
            

        int minIndicatorX;

        // Default position for a value at or past max minus visible: the right end for
        // left-to-right bars, the left end otherwise.
        if (leftToRight) { 
            minIndicatorX = tsb.x + tsb.width - trackInsets.right - indicatorWidth + 1;            
        } else { 
            minIndicatorX = tsb.x + trackInsets.left;
        }

        if (value < max - sb.getVisibleAmount()) {
            int indicatorLength = 0;
            float maximumOffset = scrollbarInnerWidth - indicatorWidth;
            
            if (leftToRight) {
                indicatorLength = (int)(.5f + maximumOffset * ((value - min) / (scrollableAmt - visAmt)));
            } else { 
                // Right-to-left offsets are mirrored. For example, min 0, max 100, visible 20 and
                // value 0 give (100 − 20 − 0)/80 = 1, so the thumb takes the full offset and sits
                // at the right.
                indicatorLength = (int)(.5f + maximumOffset * ((max - visAmt - value) / (scrollableAmt - visAmt)));
            }
            
            minIndicatorX = indicatorLength + (sbInsets.left + trackInsets.left);
        }

        // As in the vertical case, a thumb filling the track is hidden, and any other thumb is
        // clamped inside the insets and centered across the bar.
        if (indicatorWidth >= tsb.width) {
            setThumbBounds(0, 0, 0, 0);
        } else {
            if (minIndicatorX + indicatorWidth > 
                tsb.x + tsb.width - trackInsets.right) {
                minIndicatorX = tsb.x + tsb.width - trackInsets.right - indicatorWidth;
            }
            if (minIndicatorX < tsb.x + trackInsets.left) {
                minIndicatorX = tsb.x + trackInsets.left;
            }

            int indicatorY = tsb.y;
            
            if (minIndicatorHeight >= scrollBarWidth) {
                minIndicatorHeight = scrollBarWidth;
            } else {
                indicatorY += (scrollBarWidth - minIndicatorHeight)/2;
            }
            setThumbBounds(minIndicatorX, indicatorY, indicatorWidth, minIndicatorHeight);
        }
    }

    /**
     * Skips layout until the bar has a positive size, then dispatches on orientation. The model
     * listener, the orientation handler and the layout machinery all call it.
     */
    public void layoutContainer(Container c) {
        JScrollBar sb = (JScrollBar)c;
        Dimension sbSize = sb.getSize();

        if (sbSize.width <= 0 || sbSize.height <= 0) {
            return;
        }

        switch (sb.getOrientation()) {
        case JScrollBar.HORIZONTAL:
            layoutHScrollbar(sb);
            break;

        case JScrollBar.VERTICAL:
            layoutVScrollbar(sb);
            break;

        default:
            break;
        }
    }

    /**
     * Computes the target value as current value plus direction × block increment, capped at max −
     * min. For example, value 10, block 30 and direction 1 give 40. When the FORWARD_TO_PROP view
     * has a border, a target that falls inside a border inset snaps to the minimum or to max −
     * min. The target is then written to the model and recorded in savedValue.
     */
    protected synchronized void scrollByBlock(int direction) {
        synchronized (this) {
            int blockIncrement = 
                Math.min(scrollbar.getValue() + scrollbar.getBlockIncrement(direction) * direction, 
                         scrollbar.getMaximum() - 
                         scrollbar.getMinimum()); 
            
            JViewport jv = 
                (JViewport)(scrollbar.getClientProperty(FORWARD_TO_PROP));

            // check if maybe even too much
            if (jv != null) {
                Component view = jv.getView();
                
                if (view instanceof JComponent) {
                    JComponent jc = (JComponent) view;
                    Border border = jc.getBorder();
                    Rectangle r   = jc.getBounds();
                        
                    if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
                        if (border != null && border.getBorderInsets(jc).top >= blockIncrement) {
                            blockIncrement = scrollbar.getMinimum();
                        }
                            
                    } else { // JScrollBar.HORIZONTAL                            
                        if (SwingUtilities2.isLeftToRight(scrollbar)) {
                            if (border != null && border.getBorderInsets(jc).left >= blockIncrement) {
                                blockIncrement = scrollbar.getMinimum();
                            }
                                
                            // In left-to-right mode, a target at or past the view's right edge,
                            // less its right inset, jumps to max − min. This overrides the minimum
                            // chosen above.
                            if (border != null && r.x + r.width - border.getBorderInsets(jc).right <= blockIncrement) {
                                blockIncrement = scrollbar.getMaximum() - scrollbar.getMinimum();
                            }
                        } else {
                            if (border != null && border.getBorderInsets(jc).right >= blockIncrement) {
                                blockIncrement = scrollbar.getMinimum();
                            }
                                    
                            // In right-to-left mode, the view's x plus its left inset is the
                            // comparison point for jumping to max − min.
                            if (border != null && r.x + border.getBorderInsets(jc).left >= blockIncrement) {
                                blockIncrement = scrollbar.getMaximum() - scrollbar.getMinimum();
                            }
                        }
                    }
                }
            }
            scrollbar.setValue(blockIncrement);
            savedValue = blockIncrement;
        }
    }

    /**
     * On every model change it keeps savedValue in step with the model unless a track press has
     * pinned it, then lays out and clears trackPressed. So a pin lasts for exactly one
     * notification.
     */
    protected class ModelListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            synchronized (KindleScrollBarUI.this) {
                if (!trackPressed) {
                    savedValue = scrollbar.getValue();
                }

                layoutContainer(scrollbar);
                trackPressed = false;
            }
        }
    }

    /**
     * When the model is replaced, the shared modelListener moves from the old model to the new
     * one, so layout keeps following the active model.
     */
    public class PropertyChangeHandler implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent e) {
            if ("model".equals(e.getPropertyName())) {
                synchronized (KindleScrollBarUI.this) {
                    BoundedRangeModel oldModel = (BoundedRangeModel)e.getOldValue();
                    BoundedRangeModel newModel = (BoundedRangeModel)e.getNewValue();

                    oldModel.removeChangeListener(modelListener);
                    newModel.addChangeListener(modelListener);
                    scrollbar.repaint();
                    scrollbar.revalidate();
                }
            }
        }
    }

    /**
     * Each component gets its own instance, because the layout rectangles and the press state are
     * per-instance fields.
     */
    public static ComponentUI createUI(JComponent c) {
        return new KindleScrollBarUI();
    }

    /**
     * Carries one of the direction or jump codes. Jumps set savedValue before setValue, so the
     * model listener and the saved value agree.
     */
    private class ScrollAction extends AbstractAction {
        private int dir;

        ScrollAction(int dir) {
            this.dir = dir;
        }
        public void actionPerformed(ActionEvent e) {
            if (dir == NEGATIVE_SCROLL || dir == POSITIVE_SCROLL) {
                scrollByBlock(dir);
            } else if (dir == MIN_SCROLL) {
                savedValue = scrollbar.getMinimum();
                scrollbar.setValue(savedValue);
            } else if (dir == MAX_SCROLL)  {
                savedValue = scrollbar.getMaximum();
                scrollbar.setValue(savedValue);
            } 
            
        }
    }

    /**
     * Handles presses on the track. A press outside the thumb steps the value one block toward the
     * press point; a press on the thumb only starts an adjustment.
     */
    protected class TrackListener extends MouseAdapter {

        protected transient int currentMouseX;
        protected transient int currentMouseY;
        private transient int direction = 1;
        
        public void mouseReleased(MouseEvent e) {
            // Right and middle buttons, disabled bars and points outside trackRect with no
            // adjustment pending are ignored.
            if (SwingUtilities.isRightMouseButton(e)
                || SwingUtilities.isMiddleMouseButton(e)) {
                return;
            }
            if (!scrollbar.isEnabled()) {
                return;
            }
            if (!trackRect.contains(e.getPoint()) && !scrollbar.getValueIsAdjusting()) { // ignore releases outside the track with no press pending
                return;
            }
            scrollbar.repaint(trackRect.x, trackRect.y, trackRect.width, trackRect.height);
            
            trackHighlight = NO_HIGHLIGHT;
            // The flag is set before setValueIsAdjusting(false), so a change notification fired by
            // that call lays out the thumb from savedValue.
            trackPressed = true; // stick the thumb pos
            
            scrollbar.setValueIsAdjusting(false);
        }


        /**
         * Ignores right and middle buttons, disabled bars and points outside trackRect. Otherwise
         * it takes focus if allowed, pins the layout value and marks the model as adjusting before
         * deciding whether to scroll.
         */
        public void mousePressed(MouseEvent e) {
            if (SwingUtilities.isRightMouseButton(e)
                || SwingUtilities.isMiddleMouseButton(e)) {
                return;
            }
            if (!scrollbar.isEnabled()) {
                return;
            }
            if (!trackRect.contains(e.getPoint())) { // ignore presses outside the track
                return;
            }
            if (!scrollbar.hasFocus() && scrollbar.isRequestFocusEnabled()) {
                scrollbar.requestFocus();
            }
            trackPressed = true;
            scrollbar.setValueIsAdjusting(true);

            currentMouseX = e.getX();
            currentMouseY = e.getY();
            
            if (thumbRect.contains(currentMouseX,currentMouseY)) {
                return;
            }

            // Direction is -1 when the press is above or left of the thumb's top-left corner, and
            // 1 otherwise; with no visible thumb the bar's center is used. For example, thumb y 60
            // and press y 20 give -1, which lowers the value by one block.
            Dimension d = scrollbar.getSize();
            direction = 1;
            switch (scrollbar.getOrientation()) {
            case JScrollBar.VERTICAL:
                if (thumbRect.isEmpty()) {
                    int scrollbarCenter = d.height / 2;
                    direction = currentMouseY < scrollbarCenter ? -1 : 1;
                } else {
                    int thumbY = thumbRect.y;
                    direction = currentMouseY < thumbY ? -1 : 1;
                }
                break;
            
            case JScrollBar.HORIZONTAL:
                if (thumbRect.isEmpty()) {
                    int scrollbarCenter = d.width / 2;
                    direction = currentMouseX < scrollbarCenter ? -1 : 1;
                } else {
                    int thumbX = thumbRect.x;
                    direction = currentMouseX < thumbX ? -1 : 1;
                }
                // Right-to-left bars invert the horizontal direction, to match the mirrored thumb
                // position in layoutHScrollbar.
                if (!SwingUtilities2.isLeftToRight(scrollbar)) {
                    direction = -direction;
                }
                break;
            }
            scrollByBlock(direction);
        }
    }
}

/*
 * Sizes and paints Kindle buttons through one shared UI object. installUI installs defaults, then
 * listeners, then keyboard maps, and uninstallUI undoes them in reverse order. paint lays out the
 * icon and text into static scratch rectangles and records whether the label was cut short. It
 * then fills a background shaped after the button's border and draws the icon, the text and an
 * optional underline. Client properties on each button steer the drawing, and pressedInset and the
 * rectangles live on the single instance, so every button using this UI shares them.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.ShadowedBorder;
import com.amazon.ebook.util.log.Log;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;
import com.sun.java.swing.LookAndFeel;
import com.sun.java.swing.SwingUtilities2;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.UIResource;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.plaf.ButtonUI;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ComponentUI;

public class KindleButtonUI extends ComponentUI
    implements ButtonUI {

    private static final Log LOG = Log.getLogger("KindleButtonUI");
    /**
     * Default accessibility data that installDefaults attaches to each button; it is unmodifiable,
     * so the one shared map can go to every button without any of them changing it for the rest.
     */
    protected static final Map DEFAULT_A11Y_BUTTON;

    // default underline thickness, used unless the client overrides it
    private static final int defaultUnderlineThickness = 2;
    
    static {
        // Marks the button accessible, gives it the button role and maps a single "tap" action to
        // itself.
        Map a11yData = new HashMap();
        a11yData.put("accessible", AccessibleInterface.PROPERTY_VALUE_TRUE);
        a11yData.put("aria-role", "button");
        
        Map actions = new HashMap();
        actions.put("tap", "tap");
        a11yData.put("actionMap", actions);
        
        DEFAULT_A11Y_BUTTON = Collections.unmodifiableMap(a11yData);
    }

    /**
     * The holder class is loaded only when createUI first reads INSTANCE, so the shared UI is
     * built lazily on first use.
     */
    private static final class HOLDER {
        private static final KindleButtonUI INSTANCE = new KindleButtonUI();
    }
    
    /**
     * Pixels to shrink the fill on each side while a highlighted ThinBorder button is pressed;
     * installDefaults overwrites it from the "xorgap" default, so the last button installed sets
     * it for every button.
     */
    private int pressedInset = 4;

    // creating these once and recycling them.
    private static Rectangle viewRect = new Rectangle();
    private static Rectangle textRect = new Rectangle();
    private static Rectangle iconRect = new Rectangle();
    /**
     * Each entry holds one laid-out text line, and the array length of two is passed as the count
     * of line slots; preferredSizeRects serves the same role when measuring.
     */
    private static Rectangle[] textRects = { new Rectangle(), new Rectangle() };
    private static Rectangle[] preferredSizeRects = { new Rectangle(), new Rectangle() };

    /**
     * Every button gets the same instance, so per-button data must go into client properties
     * rather than fields.
     */
    public static ComponentUI createUI(JComponent c) {
        return HOLDER.INSTANCE;
    }

    /**
     * The sizing rectangles are zeroed first because they are reused across buttons and calls; the
     * helper then measures against the button's column limit and icon-text gap.
     */
    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        int maxColumns = KindleSwingUtilities.getMaxColumns(b);
        for (int idx = 0; idx < preferredSizeRects.length; idx++) {
            preferredSizeRects[idx].height = 0;
            preferredSizeRects[idx].width = 0;
            preferredSizeRects[idx].y = 0;
            preferredSizeRects[idx].x = 0;
        }
        Dimension size =
            KindleSwingUtilities.getPreferredButtonSize(b, preferredSizeRects,
                                                        maxColumns, preferredSizeRects.length, b.getIconTextGap());
        return size;
    }

    /**
     * Minimum and maximum both equal the preferred size, so a layout manager that honors them
     * keeps the button at exactly that size.
     */
    public Dimension getMinimumSize(JComponent c) {
        return getPreferredSize(c);
    }

    public Dimension getMaximumSize(JComponent c) {
        return getPreferredSize(c);
    }

    /**
     * Order matters: installKeyboardActions looks up the listener that installListeners stored, so
     * it must run after it.
     */
    public void installUI(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        installDefaults(b);
        installListeners(b);
        installKeyboardActions(b);
    }

    /**
     * Subclasses override this to read their own UIManager keys; for example "CheckBox." makes
     * installDefaults read "CheckBox.margin".
     */
    protected String getPropertyPrefix() {
        return "Button.";
    }

    public void installDefaults(AbstractButton b) {
        // changing background to trasparent so that we can handle the buttons ourselves
        b.setContentAreaFilled(false);
        b.setOpaque(false);
        b.setFocusPainted(false);
        b.setRolloverEnabled(false);
        
        String pp = getPropertyPrefix();
        // Only a margin that is unset or came from UI defaults is replaced, so a margin set by
        // application code is kept.
        if (b.getMargin() == null || (b.getMargin() instanceof UIResource)) {
            b.setMargin(UIManager.getInsets(pp + "margin"));
        }
        pressedInset = UIManager.getInt(pp + "xorgap");

        LookAndFeel.installColorsAndFont(b, pp + "background",
                                         pp + "foreground", pp + "font");

        // paintBackground later walks this border's structure to decide the shape of the fill.
        LookAndFeel.installBorder(b, pp + "border");
        KindleSwingUtilities.considerUsingBackwardsCompatibleFonts(b);

        // lets paintBackground fill the button background
        b.putClientProperty("highlight.normal.button",
                            Boolean.TRUE);

        // add default accessible data
        b.putClientProperty("default_a11y_data", DEFAULT_A11Y_BUTTON);
    }
    
    

    /**
     * One listener per button receives mouse, motion, focus, property and change events; it is
     * stored as a client property keyed by this UI object so the keyboard and uninstall steps can
     * retrieve it.
     */
    protected void installListeners(AbstractButton b) {
        KindleButtonListener listener = new KindleButtonListener(b);
        b.putClientProperty(this, listener);
        b.addMouseListener(listener);
        b.addMouseMotionListener(listener);
        b.addFocusListener(listener);
        b.addPropertyChangeListener(listener);
        b.addChangeListener(listener);
    }

    /**
     * Both focus conditions get the shared UIManager input maps, then the listener adds its own
     * actions; if no listener is stored, only the maps are set.
     */
    protected void installKeyboardActions(AbstractButton b) {
        SwingUtilities2.replaceUIInputMap(b, JComponent.
                                          WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT));
        SwingUtilities2.replaceUIInputMap(b, JComponent.
                                          WHEN_FOCUSED, getInputMap(JComponent.WHEN_FOCUSED));
        KindleButtonListener listener = (KindleButtonListener) b.
            getClientProperty(this);
        if (listener != null) {
            listener.installKeyboardActions(b);
        }
    }

    /**
     * Any other condition, such as WHEN_IN_FOCUSED_WINDOW, gets null.
     */
    InputMap getInputMap(int condition) {
        if (condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT) {
            return (InputMap) UIManager.get("Button.ancestorInputMap");
        } else if (condition == JComponent.WHEN_FOCUSED) {
            return (InputMap) UIManager.get("Button.focusInputMap");
        }
        return null;
    }

    public void paint(Graphics g, JComponent comp) {
        if (Log.isDebugEnabled()) {
            LOG.debug("painting button " + comp.hashCode() + "   " + comp);
        }
        AbstractButton b = (AbstractButton) comp;
        ButtonModel model = b.getModel();

        FontMetrics fm = g.getFontMetrics();
        Insets i = comp.getInsets();

        // The view area is the button minus its insets; a 100x40 button with insets of 5 on every
        // side gives a view rectangle of (5,5,90,30).
        viewRect.x = i.left;
        viewRect.y = i.top;
        viewRect.width = b.getWidth() - (i.right + viewRect.x);
        viewRect.height = b.getHeight() - (i.bottom + viewRect.y);

        // The static scratch rectangles still hold the previous button's layout, so they are
        // cleared before laying out this one.
        textRect.x = textRect.y = textRect.width = textRect.height = 0;
        iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
        for (int idx = 0; idx < textRects.length; idx++) {
            textRects[idx].height = 0;
            textRects[idx].width = 0;
            textRects[idx].y = 0;
            textRects[idx].x = 0;
        }

        g.setFont(comp.getFont());
        String text = b.getText();
        int maxColumns = KindleSwingUtilities.getMaxColumns(b);

        // With both text and icon and "menu.item.icon.style" set, a first layout pass with zero
        // gap measures the leftover width, and that becomes the gap for the real pass; a 300-wide
        // view with 200-wide text and a 40-wide icon gives a gap of 60. Otherwise the button's
        // icon-text gap is used, and with only text or only an icon the gap stays 0.
        int gap = 0;
        if (text != null && b.getIcon() != null) {
            if (b.getClientProperty("menu.item.icon.style") != null) {
                KindleSwingUtilities.layoutCompoundButtonLabel(b, fm, text, b.getIcon(),
                                                               b.getVerticalAlignment(),
                                                               b.getHorizontalAlignment(),
                                                               b.getVerticalTextPosition(),
                                                               b.getHorizontalTextPosition(),
                                                               viewRect, iconRect,
                                                               textRect, textRects,
                                                               maxColumns, textRects.length, 0);
                gap = Math.max(0, viewRect.width - textRect.width - iconRect.width);
                // The measuring pass filled the rectangles, so they are reset so the real pass
                // starts from the same state.
                textRect.x = textRect.y = textRect.width = textRect.height = 0;
                iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;
                for (int idx = 0; idx < textRects.length; idx++) {
                    textRects[idx].height = 0;
                    textRects[idx].width = 0;
                    textRects[idx].y = 0;
                    textRects[idx].x = 0;
                }
            } else {
                gap = b.getIconTextGap();
            }
        }
        
        // This pass fills iconRect, textRect and textRects and returns the text lines to draw.
        String[] textColumns =
            KindleSwingUtilities.layoutCompoundButtonLabel(b, fm, text, b.getIcon(),
                                                           b.getVerticalAlignment(),
                                                           b.getHorizontalAlignment(),
                                                           b.getVerticalTextPosition(),
                                                           b.getHorizontalTextPosition(),
                                                           viewRect, iconRect,
                                                           textRect, textRects,
                                                           maxColumns, textRects.length, gap);

        // If the last laid-out line is not the tail of the text, characters were dropped; otherwise
        // the flag is cleared.
        if (textColumns.length > 0 &&
            !text.endsWith(textColumns[textColumns.length - 1])) {
            // indicating that the text is truncated
            b.putClientProperty("is_truncated", Boolean.TRUE);
        } else {
            // Storing null removes the property, so a button whose text fits again stops reporting
            // truncation.
            b.putClientProperty("is_truncated", null);
        }
        
        Graphics2D g2 = (Graphics2D) g;
        Composite composite = g2.getComposite();
        // All drawing below uses SrcOver; the caller's composite is restored after the text and
        // underline are drawn.
        g2.setComposite(AlphaComposite.SrcOver);
        Rectangle clientRect = null;

        Color bgColor;
        // While armed and pressed, the colors swap: the fill uses the foreground here, and the
        // text later uses the background, inverting the button while it is held.
        if (model.isArmed() && model.isPressed()) {
                bgColor = b.getForeground();            
        } else {
            bgColor = b.getBackground();
        }

        if (model.isPressed()) {
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }


        // paintBackground never sets a color of its own, so it fills with the color chosen here.
        g.setColor(bgColor);
        paintBackground(g, b);
        

        // ICON RENDERING
        if (b.getIcon() != null) {
            paintIcon(g, comp, iconRect);
        }

        // Text Rendering

        if (text != null && text.length() > 0) {
            Color color;
            if (model.isEnabled()) {
                if (model.isArmed() &&
                    model.isPressed()) {
                        color = b.getBackground();
                } else {
                    color = b.getForeground();
                }
            } else {
                // Disabled text takes its color from the prefix's "disabledText" key, for example
                // "Button.disabledText".
                color = UIManager.getColor(getPropertyPrefix() + "disabledText");
            }
            g.setColor(color);

            KindleSwingBidiUtilities.paintComponentText(b, g, textColumns, textRects);   
        }
        
        // paint underline if requested
        if (Boolean.TRUE.equals(comp.getClientProperty("is.underlined.text"))) {
            paintUnderline(b, g, fm, textRects);
        }

        g2.setComposite(composite);
        // After a pressed frame, Toolkit.sync pushes the drawing to the screen at once unless
        // "no.toolkit.sync" is TRUE.
        if (model.isPressed()) {
            if (!Boolean.TRUE.equals(b.getClientProperty("no.toolkit.sync"))) {
                Toolkit.getDefaultToolkit().sync();
            }
        }
     
    }

    /**
     * With ascent 20, descent 8 and leading 2, the baseline is 1 + 20 = 21, the default gap is 4
     * and the thickness is 2, capped at 8 / 4 = 2; each line's underline starts 25 pixels below
     * its rectangle's top and is 2 pixels tall.
     */
    private void paintUnderline(JComponent b, Graphics g, FontMetrics fm, Rectangle[] textRects) {

        int descent = fm.getDescent();
        int leading = fm.getLeading();

        // calculating the base line from the font metrics & height
        int baseline = leading / 2 + fm.getAscent();

        // amount of pixels between text baseline and underline
        // client is allowed to override 
        int gap;
        Object clientProp = b.getClientProperty("underlined.descent.height");
        if (clientProp != null) {
            // The client value must be an Integer, or the cast throws.
            gap = ((Integer) clientProp).intValue();
        } else {
            gap = descent / 2;
        }

        // client is allowed to override 
        int thickness;
        clientProp = b.getClientProperty("underline.thickness");
        if (clientProp != null) {
            thickness = ((Integer) clientProp).intValue();
        } else {
            thickness = defaultUnderlineThickness;
        }

        // do some heuristics in case of extreme configurations
        // ensuring that the underline is no more than 1/4 of the font's descent
        if (thickness > descent / 4) {
            // The cap also applies to a client-supplied thickness; with a descent below 4 the
            // thickness becomes 0 and nothing visible is drawn.
            thickness = descent / 4;
        }

        // ensure that the underline doesn't go in the leading
        if (gap + thickness > descent) {
            // With descent 8, a client gap of 7 and thickness 2, the sum 9 exceeds the descent, so
            // the gap becomes 6 and the underline ends at the bottom of the descent.
            gap = descent - thickness;
        }

        // draw an underline below each line of text
        for (int i = 0; i < textRects.length; i++) {
            // Unused text rectangles still have zero width, so they draw nothing.
            g.fillRect(textRects[i].x, textRects[i].y + baseline + gap,
                       textRects[i].width, thickness);
        }

    }

    /**
     * Fills the background in the current color, shaped after the border. The area covered by a
     * TapBorder's insets is left unpainted, and the first non-compound border found decides the
     * shape: rounded for ThinBorder, RoundBorder, ShadowedBorder or CorneredAndRoundedBorder, and
     * a plain rectangle otherwise.
     */
    protected void paintBackground(Graphics g,
                                   AbstractButton b) {
        Dimension size = b.getSize();
        Border thinBorder = b.getBorder();
        ButtonModel model = b.getModel();
        int topInset = 0;
        int leftInset = 0;
        int bottomInset = 0;
        int rightInset = 0;
        int width = size.width;
        int height = size.height;

        // look for a tap border so its insets can be left out of the painted area
        if (thinBorder instanceof CompoundBorder) {
            CompoundBorder compoundBorder = (CompoundBorder) thinBorder;
            Border outsideBorder = compoundBorder.getOutsideBorder();
            // When the outermost border is a TapBorder, its insets are excluded and the accessible
            // position and size are recorded; the search then moves to the inside border, and if
            // that is compound, to its outside border.
            if (outsideBorder instanceof TapBorder) {
                Insets outsideInsets = ((TapBorder) outsideBorder).getBorderInsets();
                topInset = outsideInsets.top;
                leftInset = outsideInsets.left;
                bottomInset = outsideInsets.bottom;
                rightInset = outsideInsets.right;
                addAccessData(b, outsideInsets);
                outsideBorder = ((CompoundBorder) thinBorder).getInsideBorder();
                if (outsideBorder instanceof CompoundBorder) {
                    outsideBorder = ((CompoundBorder) outsideBorder).getOutsideBorder();
                }
            }

            // One more nesting level may hold another TapBorder; its insets replace the earlier
            // ones rather than adding to them.
            if (outsideBorder instanceof CompoundBorder) {
                CompoundBorder cb = (CompoundBorder) outsideBorder;
                outsideBorder = cb.getOutsideBorder();
                if (outsideBorder instanceof TapBorder) {
                    Insets outsideInsets = ((TapBorder) outsideBorder).getBorderInsets();
                    topInset = outsideInsets.top;
                    leftInset = outsideInsets.left;
                    bottomInset = outsideInsets.bottom;
                    rightInset = outsideInsets.right;
                    outsideBorder = cb.getInsideBorder();
                }
            }

            // A 200x60 button with TapBorder insets of 10 at the top and 10 at the bottom gives a
            // 200x40 fill area starting at y 10.
            width = width - leftInset - rightInset;
            height = height - topInset - bottomInset;


            if (outsideBorder instanceof ThinBorder) {
                ThinBorder tb = (ThinBorder) outsideBorder;
                int corners = tb.getRoundCorners();
                // The ThinBorder fill is one pixel smaller in each direction than the area.
                int rectWidth = width - 1;
                int rectHeight = height - 1;
                // A pressed, highlighted button gets a smaller rounded fill instead; with
                // pressedInset 4, a top inset of 10 and a 200x40 area, it fills 192x32 at (4,14)
                // using the radii as arc sizes.
                if (model.isPressed() && Boolean.TRUE.equals(b.getClientProperty("highlight.normal.button"))) {
                    // inset rect
                    g.fillRoundRect(pressedInset + leftInset, pressedInset + topInset, width - pressedInset * 2,
                                    height - pressedInset * 2, tb.getRadiusX(), tb.getRadiusY());
                    return;
                }
                // With neither side rounded, the fill is square.
                if ((corners & ThinBorder.ROUND_LEFT) == 0 &&
                    (corners & ThinBorder.ROUND_RIGHT) == 0) {
                    g.fillRect(leftInset, topInset, rectWidth, rectHeight);
                } else {
                    // fill the rounded shape, then square off the side that is not rounded
                    g.fillRoundRect(leftInset, topInset, rectWidth, rectHeight, tb.getRadiusX() << 1, tb.getRadiusY() << 1);
                    // The flags are compared exactly, so a border with both sides rounded skips
                    // both squaring fills and stays fully rounded; ROUND_LEFT alone squares a
                    // strip radiusX wide at the right edge.
                    if (corners == ThinBorder.ROUND_LEFT) {
                        g.fillRect(rectWidth - tb.getRadiusX() + leftInset, topInset, tb.getRadiusX(), rectHeight);
                    } else if (corners == ThinBorder.ROUND_RIGHT) {
                        g.fillRect(leftInset, topInset, tb.getRadiusX(), rectHeight);
                    }
                }
            } else {
                // Arc sizes are twice the border radii, or the shadow's diameter; any other border
                // type gets a plain rectangle.
                if (outsideBorder instanceof RoundBorder) {
                    RoundBorder roundBorder = (RoundBorder) outsideBorder;
                    g.fillRoundRect(leftInset, topInset, width, height, roundBorder.getRadiusX() << 1, roundBorder.getRadiusY() << 1);
                } else if (outsideBorder instanceof ShadowedBorder) {
                    ShadowedBorder shadowedBorder = (ShadowedBorder) outsideBorder;
                    g.fillRoundRect(leftInset, topInset, width, height, shadowedBorder.getDiameter(), shadowedBorder.getDiameter());
                } else if (outsideBorder instanceof CorneredAndRoundedBorder) {
                    CorneredAndRoundedBorder corneredBorder = (CorneredAndRoundedBorder) outsideBorder;
                    g.fillRoundRect(leftInset, topInset, width, height, corneredBorder.getRadiusX() << 1, corneredBorder.getRadiusY() << 1);
                } else {
                    g.fillRect(leftInset, topInset, width, height);
                }
            }
        } else {
            //this is a plain border
            Boolean highlight = (Boolean) b.getClientProperty("highlight.normal.button");
            // If the highlight property is absent, the whole area is filled; if it is FALSE, no
            // background is drawn; if it is TRUE and the button is pressed with
            // "button.xor.insets" set, the fill shrinks by those insets.
            if (highlight != null) {
                if (highlight.booleanValue()) {
                    Insets xorInset = (Insets) (b.getClientProperty("button.xor.insets"));
                    if (xorInset != null && model.isPressed()) {
                        g.fillRect(xorInset.left + leftInset, xorInset.top + topInset, width - xorInset.right - xorInset.left, height - xorInset.bottom - xorInset.top);
                    } else {
                        g.fillRect(leftInset, topInset, width, height);
                    }
                }
            } else {
                g.fillRect(leftInset, topInset, width, height);
            }
        }
    }

    /**
     * Picks the icon variant in priority order: the disabled ones (selected or not), then pressed
     * while armed, then rollover, then selected. If the chosen variant is null, the default icon
     * is drawn. Rollover applies only if rollover has been re-enabled after installDefaults turned
     * it off.
     */
    protected void paintIcon(Graphics g, JComponent c, Rectangle r) {
        if (Log.isDebugEnabled()) {
            LOG.debug(">>>>> Entering paintIcon for " + c.hashCode());
        }
        AbstractButton b = (AbstractButton) c;
        Icon icon = b.getIcon();
        Icon tmpIcon = null;

        if (icon == null) {
            return;
        }

        ButtonModel model = b.getModel();

        if (!model.isEnabled()) {
            if (model.isSelected()) {
                tmpIcon = b.getDisabledSelectedIcon();
            } else {
                tmpIcon = b.getDisabledIcon();
            }
        } else if (model.isPressed() && model.isArmed()) {
            tmpIcon = b.getPressedIcon();
        } else if (b.isRolloverEnabled() && model.isRollover()) {
            if (model.isSelected()) {
                tmpIcon = b.getRolloverSelectedIcon();
            } else {
                tmpIcon = b.getRolloverIcon();
            }
        } else if (model.isSelected()) {
            tmpIcon = b.getSelectedIcon();
        }

        if (tmpIcon != null) {
            icon = tmpIcon;
        }

        Graphics2D g2 = (Graphics2D) g;
        Composite composite = g2.getComposite();

        // The icon is drawn fully opaque, and the previous composite is put back afterwards.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        icon.paintIcon(c, g, r.x, r.y);
        
        g2.setComposite(composite);
    }

    /**
     * Paints straight away, without clearing the background first; a null graphics is ignored.
     */
    public void update(Graphics g, JComponent c) {
        if (g != null) {
            paint(g, c);
        }
    }

    /**
     * Reverses installUI's order, so the listener is still stored when keyboard actions are
     * removed.
     */
    public void uninstallUI(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        uninstallKeyboardActions(b);
        uninstallListeners(b);
        uninstallDefaults(b);
    }

    protected void uninstallKeyboardActions(AbstractButton b) {
        SwingUtilities2.replaceUIInputMap(b, JComponent.
                                          WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
        SwingUtilities2.replaceUIInputMap(b, JComponent.
                                          WHEN_FOCUSED, null);
        KindleButtonListener listener = (KindleButtonListener) b.
            getClientProperty(this);
        // The listener removes the actions it added; it is still retrievable because
        // uninstallListeners has not run yet.
        if (listener != null) {
            listener.uninstallKeyboardActions(b);
        }
    }

    protected void uninstallListeners(AbstractButton b) {
        KindleButtonListener listener = (KindleButtonListener) b.
            getClientProperty(this);
        // The stored listener is dropped before it is detached, so later lookups under this UI key
        // find nothing.
        b.putClientProperty(this, null);
        if (listener != null) {
            b.removeMouseListener(listener);
            b.removeMouseListener(listener);
            b.removeMouseMotionListener(listener);
            b.removeFocusListener(listener);
            b.removeChangeListener(listener);
            b.removePropertyChangeListener(listener);
        }
    }

    public void uninstallDefaults(AbstractButton b) {
        // Reverts the UI-resource border installed by installDefaults.
        LookAndFeel.uninstallBorder(b);
    }

    /**
     * Populates accessible data to associated button.
     */
    private void addAccessData(AbstractButton b, Insets outsideInsets) {
        // Runs on every paint of a TapBorder button, so the data follows the button's current
        // place, and getLocationOnScreen needs the button to be showing. A button at screen y 100,
        // 60 tall, with TapBorder insets of 10 at top and bottom, records a top of 110 and a
        // height of 40; the left edge and width use the full button.
        Map positionData = new HashMap();
        positionData.put("top", new Integer(b.getLocationOnScreen().y + outsideInsets.top));
        positionData.put("left", new Integer(b.getLocationOnScreen().x));
        AccessibleUtils.addAccessDataEntry(b, "position", positionData);
        
        Map sizeData = new HashMap();
        sizeData.put("height", new Integer(b.getSize().height).intValue()- (outsideInsets.top + outsideInsets.bottom));
        sizeData.put("width", new Integer(b.getSize().width));
        AccessibleUtils.addAccessDataEntry(b, "size", sizeData);
        
    }
}

/*
 * Paints and measures Swing radio buttons for the Kindle look and feel: a default radio or check
 * icon beside text that is cut to fit the button. One shared instance serves every button.
 * `installDefaults` reads icons, colours and layout values from `UIManager` under the
 * "RadioButton." prefix and sets accessibility data as a client property. `paint` and
 * `getPreferredSize` both run `layoutCompoundLabel` to place icon and text, using static scratch
 * rectangles reused on every call. The "classic.look" client property switches the layout to one
 * that resolves leading and trailing positions by text direction and pins the icon to the far
 * edge.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.KindleColor;
import com.amazon.ebook.util.text.LanguageTag;
import com.amazon.ebook.util.text.StringUtil;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.sun.java.swing.SwingUtilities2;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.micro.MicroGraphicsUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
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

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

public class KindleRadioButtonUI extends KindleToggleButtonUI {

    /**
     * The A11y values we set on any RadioButton instance, which we install
     * through {@link KindleRadioButtonUI#installDefaults(javax.swing.AbstractButton)}
     */
    protected static final Map DEFAULT_A11Y_RADIO;
    static {
        // The map is wrapped unmodifiable because the one instance is put on every radio button as
        // a client property, so no single button can change it for all the others.
        final Map <String, Object>  map = new HashMap<String, Object>();

        map.put( "accessible", AccessibleInterface.PROPERTY_VALUE_TRUE );
        map.put( "aria-role", "radioButton" );

        DEFAULT_A11Y_RADIO = Collections.unmodifiableMap( map );
    }

    /**
     * Lazy holder idiom: the instance is built on first use of `createUI`, and the JVM's class
     * initialisation makes that construction happen once.
     */
    private static final class HOLDER {
        private static final KindleRadioButtonUI instance = new KindleRadioButtonUI();
    }

    /**
     * Static scratch objects reused on every paint and size query so layout allocates nothing;
     * their contents are only meaningful during the call that just filled them.
     */
    private static Dimension size = new Dimension();
    private static Rectangle viewRect = new Rectangle();
    private static Rectangle iconRect3 = new Rectangle();
    private static Rectangle textRect3 = new Rectangle();
    private static Rectangle prefViewRect = new Rectangle();
    private static Rectangle prefIconRect = new Rectangle();
    private static Rectangle prefTextRect = new Rectangle();
    private static Insets cachedInsets = new Insets(0, 0, 0, 0);

    /**
     * Colours, widths and icons are read from `UIManager` with the `RadioButton.` prefix. Because
     * every button shares this instance, they hold one value set for all radio buttons.
     */
    protected Color selectColor;
    protected Color disabledTextColor;
    protected int disabledLineWidth;
    protected int enabledLineWidth;
    protected Icon icon;
    protected Icon iconCheck;

    /**
     * Guards the `UIManager` lookups so only the first install after construction or after
     * `uninstallDefaults` performs them.
     */
    private boolean defaultsInstalled = false;

    private static final String radioButtonPrefix = "RadioButton.";
    
    /**
     * Ignores `c` and returns the shared instance for every button.
     */
    public static ComponentUI createUI(final JComponent c) {
        return HOLDER.instance;
    }

    @Override
    public void installDefaults(final AbstractButton b) {
        super.installDefaults(b);

        // With a shared instance, later buttons skip these lookups and reuse the values read for
        // the first one, until `uninstallDefaults` clears the flag.
        if (!defaultsInstalled) {
            icon = UIManager.getIcon(getPropertyPrefix() + "icon");
            iconCheck = UIManager.getIcon(getPropertyPrefix() + "iconCheck");
            selectColor = UIManager.getColor(getPropertyPrefix() + "select");
            disabledTextColor = UIManager.getColor(getPropertyPrefix() + "disabledText");
            disabledLineWidth = UIManager.getInt(getPropertyPrefix() + "disabledLineWidth");
            enabledLineWidth = UIManager.getInt(getPropertyPrefix() + "enabledLineWidth");

            defaultsInstalled = true;
        }

        // These per-button settings run on every install, unlike the cached values above, since
        // they are stored on the button itself.
        b.setOpaque(true);
        b.setVerticalTextPosition(UIManager.getInt(getPropertyPrefix() + "verticaltextposition"));
        b.setHorizontalTextPosition(UIManager.getInt(getPropertyPrefix() + "horizontaltextposition"));
        b.setIconTextGap(UIManager.getInt(getPropertyPrefix() + "textgap"));

        // Turn off highlight on click for radio buttons.
        b.putClientProperty("highlight.normal.button", null);
        // Every radio button gets the same unmodifiable map, marking it accessible with the role
        // "radioButton".
        b.putClientProperty("default_a11y_data", DEFAULT_A11Y_RADIO);
    }

    @Override
    public void uninstallDefaults(final AbstractButton b) {
        super.uninstallDefaults(b);

        // Clearing the flag makes the next `installDefaults` re-read all icons and colours,
        // picking up any `UIManager` changes.
        defaultsInstalled = false;
    }

    @Override
    protected Color getSelectColor() {
        return selectColor;
    }

    @Override
    protected Color getDisabledTextColor() {
        return disabledTextColor;
    }

    @Override
    protected Color getFocusColor() {
        return KindleLookAndFeel.getFocusColor();
    }

    @Override
    public synchronized void paint(final Graphics g, final JComponent c) {

        final AbstractButton button = (AbstractButton) c;
        final ButtonModel model = button.getModel();

        g.setFont(c.getFont());

        final FontMetrics fm = g.getFontMetrics();

        // Only the presence of the property matters; any non-null value selects the classic
        // layout.
        final boolean classicLook = c.getClientProperty("classic.look") != null;

        Icon newIcon = button.getIcon();

        Insets newInsets = c.getInsets();
        // Reuses the static `Dimension` rather than allocating a new one for each paint.
        size = button.getSize(size);

        int horizontalAlignment = button.getHorizontalAlignment();
        int horizontalTextPosition = button.getHorizontalTextPosition();

        if (classicLook) {
            viewRect.x = newInsets.left;
            viewRect.y = newInsets.top;
            viewRect.width = size.width - (newInsets.right + viewRect.x);
            viewRect.height = size.height - (newInsets.bottom + viewRect.y);

            // `layoutCompoundLabel` only tells LEFT, RIGHT and CENTER apart. So LEADING and
            // TRAILING are mapped here by the current language's direction: LEADING becomes LEFT
            // in left-to-right text and RIGHT otherwise.
            final boolean isLTR = (LanguageTag.getTextDirection(LanguageTag.getCurrent()) == LanguageTag.TextDirection.LEFT_TO_RIGHT)? true : false;

            switch (horizontalAlignment) {
            case AbstractButton.LEADING:
                horizontalAlignment = (isLTR) ? SwingConstants.LEFT : SwingConstants.RIGHT;
                break;

            case AbstractButton.TRAILING:
                horizontalAlignment = (isLTR) ? SwingConstants.RIGHT : SwingConstants.LEFT;
                break;

            default:    // don't do anything by default
                break;
            }

            switch (horizontalTextPosition) {
            case AbstractButton.LEADING:
                horizontalTextPosition = (isLTR) ? SwingConstants.LEFT : SwingConstants.RIGHT;
                break;

            case AbstractButton.TRAILING:
                horizontalTextPosition = (isLTR) ? SwingConstants.RIGHT : SwingConstants.LEFT;
                break;

            default:    // don't do anything by default
                break;
            }
        } else {
            // View area is the button minus its insets. For a 200x40 button with left 10 and right
            // 10: x = 10, width = 200 - (10 + 10) = 180.
            viewRect.setLocation(0, 0);
            viewRect.setSize(size);

            viewRect.x += newInsets.left;
            viewRect.y += newInsets.top;
            viewRect.width -= (newInsets.right + viewRect.x);
            viewRect.height -= (newInsets.bottom + viewRect.y);
        }

        iconRect3.setBounds(0, 0, 0, 0);
        textRect3.setBounds(0, 0, 0, 0);

        // Without a custom icon the default radio or check icon is laid out. The gap is 0 when
        // there is no text, so an icon-only button is not widened. The returned string may be
        // shorter than the button text when it had to be cut.
        final String text = layoutCompoundLabel(classicLook, fm,
                                                button.getText(),
                                                newIcon != null ? newIcon :
                                                getDefaultIcon(c),
                                                button.getVerticalAlignment(),
                                                horizontalAlignment,
                                                button.getVerticalTextPosition(),
                                                horizontalTextPosition,
                                                viewRect,
                                                iconRect3,
                                                textRect3,
                                                button.getText() == null ? 0 : button.getIconTextGap());


        // The truncation mark is set whenever the laid out text differs from the button text, and
        // cleared otherwise.
        if (button.getText() != null && !button.getText().equals(text)) {
            // The mark is set whenever the laid-out text differs from the button text, which
            // happens when `layoutCompoundLabel` truncated it.
            button.putClientProperty("is_truncated", Boolean.TRUE);
        } else {
            button.putClientProperty("is_truncated", null);
        }

        // `installDefaults` clears this property, so the inverted pressed look below applies only
        // if it is set again after installation.
        final Object invertedSelectionClientProperty = button.getClientProperty("highlight.normal.button");

        // In the inverted pressed state, text antialiasing is turned off before the white-on-black
        // text is drawn.
        if (model.isPressed() && invertedSelectionClientProperty != null) {
            ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
        
        // fill background
        if (c.isOpaque()) {

            // The pressed inverted state fills black so the white text drawn later stands out.
            if (model.isPressed() && invertedSelectionClientProperty != null) {
                g.setColor(KindleColor.BLACK);
            }
            else {
                g.setColor(button.getBackground());
            }
            
            Insets xorInsets = (Insets) button.getClientProperty("button.xor.insets");
            
            // While pressed with `button.xor.insets` set, only the area inside those insets is
            // filled; otherwise the whole button is painted.
            if (xorInsets != null && model.isPressed()) {
                g.fillRect(xorInsets.left,
                           xorInsets.top,
                           size.width - xorInsets.right - xorInsets.left,
                           size.height - xorInsets.bottom - xorInsets.top);
            }
            else {
                g.fillRect(0, 0, size.width, size.height);
            }
        }

        // Saves the composite so the full-opacity source-over set for the icon can be undone right
        // after the icon is drawn.
        final Composite composite = ((Graphics2D) g).getComposite();
        ((Graphics2D) g).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));

        g.setColor(model.isEnabled() ? button.getForeground() : getDisabledTextColor());

        // Paint the Icon
        if (newIcon != null) {
            // A custom icon is replaced by its state variant, checked in this order: disabled,
            // pressed and armed, selected (rollover first), then plain rollover. Any variant left
            // null falls back to the base icon at the null check below.
            if (!model.isEnabled()) {
                if (model.isSelected()) {
                    newIcon = button.getDisabledSelectedIcon();
                } else {
                    newIcon = button.getDisabledIcon();
                }
            } else if (model.isPressed() && model.isArmed()) {
                newIcon = button.getPressedIcon();
                if (newIcon == null) {
                    // Use selected icon
                    newIcon = button.getSelectedIcon();
                }
            } else if (model.isSelected()) {
                if (button.isRolloverEnabled() && model.isRollover()) {
                    newIcon = button.getRolloverSelectedIcon();
                    if (newIcon == null) {
                        newIcon = button.getSelectedIcon();
                    }
                } else {
                    newIcon = button.getSelectedIcon();
                }
            } else if (button.isRolloverEnabled() && model.isRollover()) {
                newIcon = button.getRolloverIcon();
            }

            if (newIcon == null) {
                newIcon = button.getIcon();
            }

            if (newIcon != null) {
                newIcon.paintIcon(c, g, iconRect3.x, iconRect3.y);
            }
            
        } else {
            // The default icon is drawn one icon-text gap lower than its laid-out position.
            Icon defaultIcon = getDefaultIcon(c);
            defaultIcon.paintIcon(c, g, iconRect3.x, iconRect3.y + button.getIconTextGap());
        }

        ((Graphics2D) g).setComposite(composite);

        // `text` is never null here, because `layoutCompoundLabel` turns null into an empty
        // string.
        if (text != null) {

            // The mnemonic index is passed so the mnemonic character can be underlined within the
            // possibly truncated text.
            int mnemIndex = button.getDisplayedMnemonicIndex();
            
            Graphics2D g2d = (Graphics2D) g;
            
            final Composite textComposite = g2d.getComposite();
            g2d.setComposite(AlphaComposite.SrcOver);
            
            if (model.isEnabled()) {
                // *** paint the text normally

                if (model.isPressed() && invertedSelectionClientProperty != null) {
                    g.setColor(KindleColor.WHITE);
                }

                else {
                    g.setColor(button.getForeground());
                }
                
                // Text is drawn at its baseline: the top of the laid-out text box plus the font
                // ascent.
                MicroGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
                                             textRect3.x,
                                             textRect3.y + fm.getAscent());
            } else {
                // *** paint the text disabled
                g.setColor(getDisabledTextColor());
                MicroGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemIndex,
                                             textRect3.x,
                                             textRect3.y + fm.getAscent());
            }
            
            g2d.setComposite(textComposite);     
        }

        if (model.isPressed() && invertedSelectionClientProperty != null) {
            // Flushes the toolkit so the inverted pressed frame is pushed to the display straight
            // away.
            Toolkit.getDefaultToolkit().sync();
        }
    }

    /**
     * Draws nothing.
     */
    protected void paintFocus(final Graphics g, final Rectangle t, final Dimension d) {
        // intentionally blank
    }

    @Override
    protected String getPropertyPrefix() {
        return radioButtonPrefix;
    }

    protected Icon getDefaultIcon(final JComponent button) {
        // Only the presence of `radiobutton.checkbox` matters; it swaps the round icon for the
        // check icon.
        final boolean checkbox = button.getClientProperty("radiobutton.checkbox") != null;
        return checkbox ? iconCheck : icon;
    }

    /**
     * One reusable rectangle passed to the column-based sizing helper; its length, 1, is passed as
     * the rectangle count.
     */
    private static Rectangle[] columnRects = { new Rectangle() };

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getPreferredSize(final JComponent c) {

        // A button that holds child components gets no preferred size from this UI.
        if( c.getComponentCount() > 0 ) {
            return null;
        }

        final AbstractButton b = (AbstractButton) c;
        final int columns = KindleSwingUtilities.getMaxColumns(b);
        // When a maximum column count is set, sizing is handed to `KindleSwingUtilities` after the
        // scratch rectangle is zeroed, so no earlier result leaks into this one.
        if (columns > 0) {
            for (int i = 0; i < columnRects.length; i++) {
                Rectangle r = columnRects[i];
                r.height = 0;
                r.width = 0;
                r.y = 0;
                r.x = 0;
            }
            return KindleSwingUtilities.getPreferredButtonSize(b,
                                                               columnRects,
                                                               columns,
                                                               columnRects.length,
                                                               b.getIconTextGap());
        }

        Icon icon = b.getIcon();
        String text = b.getText();

        if (icon == null) {
            icon = getDefaultIcon(c);
        }

        Font font = b.getFont();
        FontMetrics fm = b.getToolkit().getFontMetrics(font);

        prefViewRect.x = prefViewRect.y = 0;
        // A 32767-pixel view means `layoutCompoundLabel` will not cut the text for normal lengths,
        // so the full text width is measured.
        prefViewRect.width = 0x7FFF;
        prefViewRect.height = 0x7FFF;
        prefIconRect.x = prefIconRect.y = prefIconRect.width = prefIconRect.height = 0;
        prefTextRect.x = prefTextRect.y = prefTextRect.width = prefTextRect.height = 0;

        final boolean classicLook = c.getClientProperty("classic.look") != null;
        layoutCompoundLabel(classicLook, fm, text, icon,
                            b.getVerticalAlignment(),
                            b.getHorizontalAlignment(),
                            b.getVerticalTextPosition(),
                            b.getHorizontalTextPosition(),
                            prefViewRect,
                            prefIconRect,
                            prefTextRect,
                            (text == null) ? 0 : b.getIconTextGap());

        // Preferred size is the union of the icon and text boxes plus insets. Example: icon 20x20,
        // text 50x16, gap 4, text on the right and centred vertically give icon x 0..20 and text x
        // 24..74, y 2..18. That is 74x20 before insets; the anchoring shift moves both boxes
        // equally and leaves this unchanged.
        int x1 = Math.min(prefIconRect.x, prefTextRect.x);
        int x2 = Math.max(prefIconRect.x + prefIconRect.width, prefTextRect.x + prefTextRect.width);
        int y1 = Math.min(prefIconRect.y, prefTextRect.y);
        int y2 = Math.max(prefIconRect.y + prefIconRect.height, prefTextRect.y + prefTextRect.height);
        int width = x2 - x1;
        int height = y2 - y1;

        // Reuses the static `Insets` rather than allocating a new one.
        cachedInsets = b.getInsets(cachedInsets);
        width += cachedInsets.left + cachedInsets.right;
        height += cachedInsets.top + cachedInsets.bottom;

        return new Dimension(width, height);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getMinimumSize(final JComponent c) {
        // With columns set, minimum and maximum both equal the preferred size, so layout managers
        // cannot stretch or shrink the button.
        if (KindleSwingUtilities.getMaxColumns((AbstractButton)c) > 0) {
            return getPreferredSize(c);
        } else {
            return super.getMinimumSize(c);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dimension getMaximumSize(final JComponent c) {
        if (KindleSwingUtilities.getMaxColumns((AbstractButton)c) > 0) {
            return getPreferredSize(c);
        } else {
            return super.getMaximumSize(c);
        }
    }

    /**
     * Fills `iconR` and `textR` with positions inside `viewR` and returns the text to draw, which
     * is the input, "" for null, or a truncated copy. Boxes are first placed relative to the
     * icon's top-left corner, then the combined label box is anchored by the alignments.
     */
    public static String layoutCompoundLabel(final boolean classicLook,
                                             final FontMetrics fm,
                                             String text, final Icon icon,
                                             final int verticalAlignment,
                                             final int horizontalAlignment,
                                             final int verticalTextPosition,
                                             final int horizontalTextPosition,
                                             final Rectangle viewR,
                                             final Rectangle iconR,
                                             final Rectangle textR, final int gap) {
        /* Initialize the icon bounds rectangle iconR.
        */

        if (icon != null) {
            iconR.width = icon.getIconWidth();
            iconR.height = icon.getIconHeight();
        } else {
            iconR.height = iconR.width = 0;
        }

        /* Initialize the text bounds rectangle textR.  If a null
                 * or and empty String was specified we substitute "" here
                 * and use 0,0,0,0 for textR.
        */

        boolean textIsEmpty = (text == null) || text.equals("");
        // A negative left side bearing means the first glyph extends left of the drawing origin.
        // The width is widened by that amount for layout and corrected at the end.
        int lsb = 0;

        if (textIsEmpty) {
            textR.width = textR.height = 0;
            text = "";
        } else {
            textR.width = SwingUtilities.computeStringWidth(fm, text);
            lsb = SwingUtilities2.getLeftSideBearing(fm.getFont(), text); 
            if( lsb < 0 ) {
                textR.width -= lsb;
            }

            textR.height = fm.getHeight();
        }

        /* Unless both text and icon are non-null, we effectively ignore
             * the value of textIconGap.
        */

        int textIconGap = (textIsEmpty || (icon == null)) ? 0 : gap;

        if (!textIsEmpty) {
            // If the text is too long, clip it
            if (textR.width > viewR.width - textIconGap - iconR.width) {
                text = StringUtil.truncateToWidth(fm, text, viewR.width - textIconGap - iconR.width);
                textR.width = SwingUtilities.computeStringWidth(fm, text);
            }
        }

        int labelAnchorX = 0;
        int labelAnchorY = 0;

        if (classicLook) {
            // In the classic layout the icon is always 2 pixels below the label top, whatever the
            // vertical text position.
            iconR.y = 2;    // +2 for a bit of vertical offset

            if (verticalTextPosition == SwingConstants.TOP) {
                if (horizontalTextPosition != SwingConstants.CENTER) {
                    textR.y = 0;
                } else {
                    textR.y = -(textR.height + textIconGap);
                }
            } else if (verticalTextPosition == SwingConstants.CENTER) {
                textR.y = (iconR.height - textR.height) / 2;
            } else {   // (verticalTextPosition == BOTTOM)

                if (horizontalTextPosition != SwingConstants.CENTER) {
                    textR.y = iconR.height - textR.height;
                } else {
                    textR.y = iconR.height + textIconGap;
                }
            }

            if (horizontalTextPosition == SwingConstants.LEFT) {
                // Text sits left of the origin and the icon is pushed right by the rest of the
                // view. Example: view 180, icon 20, text 50, gap 4 give textR.x = -54 and iconR.x
                // = 106. The label then spans exactly 180, so after LEFT anchoring the text starts
                // at the left edge and the icon ends at the right edge.
                textR.x = -(textR.width + textIconGap);
                iconR.x = viewR.width - iconR.width + textR.x;

            } else if (horizontalTextPosition == SwingConstants.CENTER) {
                textR.x = (iconR.width - textR.width) / 2;
            } else {    // (horizontalTextPosition == RIGHT)

                textR.x = iconR.width + textIconGap;
            }
        } else {
            // The non-classic layout stacks text above or below the icon with the gap between
            // them, or centres the two vertically.
            if (verticalTextPosition == SwingConstants.TOP) {
                textR.y = 0;
                iconR.y = textR.height + textIconGap;
            } else if (verticalTextPosition == SwingConstants.CENTER) {
                textR.y = (iconR.height - textR.height) / 2;
                iconR.y = 0;
            } else {   // (verticalTextPosition == BOTTOM)

                iconR.y = 0;
                textR.y = iconR.height + textIconGap;
            }

            iconR.x = 0;

            if (horizontalTextPosition == SwingConstants.LEFT) {
                textR.x = -(textR.width + textIconGap);
            } else if (horizontalTextPosition == SwingConstants.CENTER) {
                textR.x = (iconR.width - textR.width) / 2;
            } else {    // (horizontalTextPosition == RIGHT)

                textR.x = iconR.width + textIconGap;
            }
        }

        /* labelR is the combination of the text and icon bounding
        rectangles.
        */
        int labelR_x = Math.min(iconR.x, textR.x);
        // `labelR` is the smallest box holding both rectangles; its offset from the origin is
        // subtracted when anchoring.
        int labelR_width = Math.max(iconR.x + iconR.width, textR.x + textR.width) - labelR_x;

        int labelR_y = Math.min(iconR.y, textR.y);
        int labelR_height = Math.max(iconR.y + iconR.height, textR.y + textR.height) - labelR_y;

        /* Compute the positions of labelR wrt viewR.
        */

        if (verticalAlignment == SwingConstants.TOP) {
            labelAnchorY = viewR.y - labelR_y;
        } else if (verticalAlignment == SwingConstants.CENTER) {
            // Centres the label in the view. Example: view y 0, height 40, label y 0, height 20:
            // anchor = 20 - 10 = 10.
            labelAnchorY = (viewR.y + (viewR.height / 2)) - (labelR_y + (labelR_height / 2));
        } else {   // (verticalAlignment == BOTTOM)

            labelAnchorY = (viewR.y + viewR.height) - (labelR_y + labelR_height);
        }

        if (horizontalAlignment == SwingConstants.LEFT) {
            labelAnchorX = viewR.x - labelR_x;
        } else if (horizontalAlignment == SwingConstants.RIGHT) {
            labelAnchorX = (viewR.x + viewR.width) - (labelR_x + labelR_width);
        } else {    // (horizontalAlignment == CENTER)

            labelAnchorX = (viewR.x + (viewR.width / 2)) - (labelR_x + (labelR_width / 2));
        }

        /* Move the text rectangle into place.
        */

        {
            textR.x += labelAnchorX;
            textR.y += labelAnchorY;
        }

        /* Move the icon rectangle into place.
        */

        {
            iconR.x += labelAnchorX;
            iconR.y += labelAnchorY;
        }

        // Undoes the earlier widening and moves the text origin right by the overhang. With lsb =
        // -2, a 52-wide box becomes 50 wide and starts 2 pixels further right, so the overhanging
        // glyph stays inside the laid-out area.
        if (lsb < 0) {
            textR.width += lsb; 
            textR.x -= lsb; 
        }

        return text;
    }
}

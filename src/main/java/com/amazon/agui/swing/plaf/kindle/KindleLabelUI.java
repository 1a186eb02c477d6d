package com.amazon.agui.swing.plaf.kindle;

import com.amazon.ebook.util.DisplayInfo;
import com.amazon.i18n.text.BidiUtil;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.sun.java.swing.LookAndFeel;
import com.sun.java.swing.SwingUtilities2;
import com.sun.java.swing.UIManager;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.plaf.LabelUI;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;

public class KindleLabelUI
extends ComponentUI
implements LabelUI {
    protected static final Map DEFAULT_A11Y_LABEL;
    // Shared scratch geometry reused by paint(), never allocated per call
    private static Rectangle iconRect;
    private static Rectangle textRect;
    private static Rectangle[] textRects;
    private static Rectangle paintBounds;
    private static Insets paintInsets;
    // Shared scratch geometry reused by getPreferredSize()
    private static Rectangle prefIconRect;
    private static Rectangle prefTextRect;
    private static Rectangle[] prefTextRects;
    private static Rectangle prefBounds;
    private static Insets prefInsets;

    private static final class HOLDER {
        /**
         * All labels share this one instance, and it keeps its layout scratch in static fields, so
         * paint and getPreferredSize calls must not overlap, for example from several threads.
         */
        private static KindleLabelUI instance = new KindleLabelUI();
    }

    public static ComponentUI createUI(JComponent jComponent) {
        return HOLDER.instance;
    }

    /**
     * Reads alignment, text position and icon gap from the label and returns the text as laid-out
     * lines; n caps the columns and n2 caps the rows.
     */
    protected String[] layoutCL(JLabel jLabel, FontMetrics fontMetrics, String string, Icon icon, Rectangle rectangle, Rectangle rectangle2, Rectangle rectangle3, Rectangle[] arrrectangle, int n, int n2) {
        int n3 = jLabel.getVerticalAlignment();
        int n4 = jLabel.getHorizontalAlignment();
        int n5 = jLabel.getVerticalTextPosition();
        int n6 = jLabel.getHorizontalTextPosition();
        int n7 = jLabel.getIconTextGap();
        return KindleSwingUtilities.layoutCompoundLabel(jLabel, fontMetrics, string, icon, n3, n4, n5, n6, rectangle, rectangle2, rectangle3, arrrectangle, n, n2, n7);
    }

    /**
     * Grows prefTextRects to at least n slots and never shrinks it. Existing rectangles are kept
     * and new slots get fresh ones; for example, length 2 and n 5 copies 2 and creates 3.
     */
    private static void ensurePreferredRectCapacity(int n) {
        int n2 = prefTextRects.length;
        if (n > n2) {
            Rectangle[] arrrectangle = new Rectangle[n];
            System.arraycopy(prefTextRects, 0, arrrectangle, 0, n2);
            prefTextRects = arrrectangle;
            int n3 = n2;
            while (n3 < n) {
                KindleLabelUI.prefTextRects[n3] = new Rectangle();
                ++n3;
            }
        }
    }

    /**
     * Same growth rule as ensurePreferredRectCapacity, for the paint-side array.
     */
    private static void ensurePaintRectCapacity(int n) {
        int n2 = textRects.length;
        if (n > n2) {
            Rectangle[] arrrectangle = new Rectangle[n];
            System.arraycopy(textRects, 0, arrrectangle, 0, n2);
            textRects = arrrectangle;
            int n3 = n2;
            while (n3 < n) {
                KindleLabelUI.textRects[n3] = new Rectangle();
                ++n3;
            }
        }
    }

    /**
     * Width reserved left of the text for the list symbol, including the gap.
     */
    private static int measureSymbolWidth(JLabel jLabel, String string, FontMetrics fontMetrics) {
        int n = KindleLabelUI.getListItemSpacing(jLabel);
        // Without an explicit spacing, a single space separates the symbol from the text
        if (n == -1) {
            return fontMetrics.stringWidth(string + " ");
        }
        return fontMetrics.stringWidth(string) + n;
    }

    public Dimension getPreferredSize(JComponent jComponent) {
        JLabel jLabel = (JLabel)jComponent;
        String string = jLabel.getText();
        Icon icon = jLabel.isEnabled() ? jLabel.getIcon() : jLabel.getDisabledIcon();
        Insets insets = jLabel.getInsets(prefInsets);
        Font font = jLabel.getFont();
        FontMetrics fontMetrics = jLabel.getToolkit().getFontMetrics(font);
        int n = 0;
        String string2 = KindleLabelUI.getListItemSymbol(jLabel);
        if (string2 != null) {
            n = KindleLabelUI.measureSymbolWidth(jLabel, string2, fontMetrics);
        }
        int n2 = insets.left + insets.right + n;
        int n3 = insets.top + insets.bottom;
        // No icon and no drawable text: only the insets plus the symbol width.
        if (icon == null && (string == null || string.length() == 0 || font == null)) {
            return new Dimension(n2, n3);
        }
        // Reaching here with empty text means icon is non-null, because the previous test returned
        // otherwise.
        if (string == null || string.length() == 0 || icon != null && font == null) {
            return new Dimension(icon.getIconWidth() + n2, icon.getIconHeight() + n3);
        }
        // Cleared so a rectangle the layout leaves untouched measures as zero instead of keeping
        // an earlier label's values.
        prefTextRect.height = 0;
        prefTextRect.width = 0;
        prefTextRect.y = 0;
        prefTextRect.x = 0;
        prefIconRect.height = 0;
        prefIconRect.width = 0;
        prefIconRect.y = 0;
        prefIconRect.x = 0;
        int n4 = KindleLabelUI.getMaxRows(jLabel);
        // Two rows by default when maxRows is not set
        if (n4 == 0) {
            n4 = 2;
        }
        KindleLabelUI.ensurePreferredRectCapacity(n4);
        int n5 = 0;
        // Clears every slot, not just n4, because the array keeps any larger size from earlier
        // labels.
        while (n5 < prefTextRects.length) {
            Rectangle rectangle = prefTextRects[n5];
            rectangle.height = 0;
            rectangle.width = 0;
            rectangle.y = 0;
            rectangle.x = 0;
            ++n5;
        }
        prefBounds.x = insets.left;
        prefBounds.y = insets.top;
        // Lay out in an effectively unbounded area to measure the natural size
        prefBounds.height = 32767;
        prefBounds.width = 32767;
        int n6 = KindleLabelUI.getMaxColumns(jLabel);
        this.layoutCL(jLabel, fontMetrics, string, icon, prefBounds, prefIconRect, prefTextRect, prefTextRects, n6, n4);
        // Bounding box of icon and text. For example, icon x 0 width 20 and text x 24 width 100
        // give 124, plus insets and symbol width.
        int n7 = Math.min(prefIconRect.x, prefTextRect.x);
        int n8 = Math.max(prefIconRect.x + prefIconRect.width, prefTextRect.x + prefTextRect.width);
        int n9 = Math.min(prefIconRect.y, prefTextRect.y);
        int n10 = Math.max(prefIconRect.y + prefIconRect.height, prefTextRect.y + prefTextRect.height);
        return new Dimension(n8 - n7 + n2, n10 - n9 + n3);
    }

    /**
     * A missing, non-Integer or non-positive value yields 0, meaning unset.
     */
    private static int getMaxColumns(JLabel jLabel) {
        Object object = jLabel.getClientProperty("maxColumns");
        if (object instanceof Integer) {
            int n = (Integer)object;
            if (n > 0) {
                return n;
            }
        }
        return 0;
    }

    private static int getMaxRows(JLabel jLabel) {
        Object object = jLabel.getClientProperty("maxRows");
        if (object instanceof Integer) {
            int n = (Integer)object;
            if (n > 0) {
                return n;
            }
        }
        return 0;
    }

    /**
     * Minimum, preferred and maximum are equal, so layouts neither shrink nor stretch a label.
     */
    public Dimension getMinimumSize(JComponent jComponent) {
        return this.getPreferredSize(jComponent);
    }

    public Dimension getMaximumSize(JComponent jComponent) {
        return this.getPreferredSize(jComponent);
    }

    public void installUI(JComponent jComponent) {
        LookAndFeel.installColorsAndFont(jComponent, "Label.background", "Label.foreground", "Label.font");
        KindleSwingUtilities.considerUsingBackwardsCompatibleFonts(jComponent);
        // Every label gets the same unmodifiable map.
        jComponent.putClientProperty("default_a11y_data", DEFAULT_A11Y_LABEL);
        KindleSwingBidiUtilities.setBaseDirection(jComponent, DisplayInfo.baseDirection);
    }

    /**
     * -1 means unset; 0 is kept and means no gap after the symbol.
     */
    private static int getListItemSpacing(JLabel jLabel) {
        Object object = jLabel.getClientProperty("listItemSpacing");
        if (object instanceof Integer) {
            int n = (Integer)object;
            if (n >= 0) {
                return n;
            }
        }
        return -1;
    }

    private static String getListItemSymbol(JLabel jLabel) {
        Object object = jLabel.getClientProperty("listItemSymbol");
        if (object instanceof String) {
            return (String)object;
        }
        return null;
    }

    public void paint(Graphics graphics, JComponent jComponent) {
        JLabel jLabel = (JLabel)jComponent;
        String string = jLabel.getText();
        // The property must be a Boolean or absent, because any other type fails this cast.
        Boolean bl = (Boolean)jLabel.getClientProperty("autoOrientation");
        if (bl != null && bl.booleanValue()) {
            BidiUtil.Direction direction = BidiUtil.getDirection(string, BidiUtil.Option.FIRST_STRONG);
            SwingUtilities2.setLeftToRight(jComponent, direction == BidiUtil.Direction.LTR);
        }
        Icon icon = jLabel.isEnabled() ? jLabel.getIcon() : jLabel.getDisabledIcon();
        if (icon == null && (string == null || string.length() == 0)) {
            return;
        }
        // The insets are filled into the shared paintInsets, so widening left below leaves the
        // component's own insets alone.
        Insets insets = jComponent.getInsets(paintInsets);
        FontMetrics fontMetrics = graphics.getFontMetrics();
        int n = 0;
        String string2 = KindleLabelUI.getListItemSymbol(jLabel);
        if (string2 != null) {
            n = KindleLabelUI.measureSymbolWidth(jLabel, string2, fontMetrics);
            insets.left += n;
        }
        paintBounds.x = insets.left;
        paintBounds.y = insets.top;
        // A component smaller than its insets yields a negative width or height here.
        paintBounds.width = jComponent.getWidth() - (insets.left + insets.right);
        paintBounds.height = jComponent.getHeight() - (insets.top + insets.bottom);
        iconRect.height = 0;
        iconRect.width = 0;
        iconRect.y = 0;
        iconRect.x = 0;
        textRect.height = 0;
        textRect.width = 0;
        textRect.y = 0;
        textRect.x = 0;
        int n2 = KindleLabelUI.getMaxRows(jLabel);
        if (n2 == 0) {
            n2 = 2;
        }
        KindleLabelUI.ensurePaintRectCapacity(n2);
        int n3 = 0;
        while (n3 < textRects.length) {
            Rectangle rectangle = textRects[n3];
            rectangle.height = 0;
            rectangle.width = 0;
            rectangle.y = 0;
            rectangle.x = 0;
            ++n3;
        }
        int n4 = KindleLabelUI.getMaxColumns(jLabel);
        String[] arrstring = this.layoutCL(jLabel, fontMetrics, string, icon, paintBounds, iconRect, textRect, textRects, n4, n2);
        // If the last laid-out line is not a suffix of the text, the text was cut; otherwise the
        // flag is cleared.
        if (arrstring.length > 0 && !string.endsWith(arrstring[arrstring.length - 1])) {
            jLabel.putClientProperty("is_truncated", Boolean.TRUE);
        } else {
            jLabel.putClientProperty("is_truncated", null);
        }
        if (icon != null) {
            icon.paintIcon(jComponent, graphics, iconRect.x, iconRect.y);
        }
        if (string != null && string.length() > 0) {
            graphics.setColor(jLabel.isEnabled() ? jLabel.getForeground() : UIManager.getColor("Label.disabledForeground"));
            if (string2 != null) {
                // The list symbol is drawn in the space reserved left of the first text line
                Rectangle rectangle = new Rectangle(textRects[0]);
                // For example, a first line at x 30 with symbol width 12 gives a symbol box at x
                // 18, width 12.
                rectangle.x -= n;
                rectangle.width = n;
                KindleSwingBidiUtilities.paintComponentText(jComponent, graphics, new String[]{string2}, new Rectangle[]{rectangle});
            }
            KindleSwingBidiUtilities.paintComponentText(jComponent, graphics, arrstring, textRects);
        }
    }

    static {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("accessible", AccessibleInterface.PROPERTY_VALUE_TRUE);
        hashMap.put("aria-role", "label");
        DEFAULT_A11Y_LABEL = Collections.unmodifiableMap(hashMap);
        iconRect = new Rectangle();
        textRect = new Rectangle();
        // Both arrays start with two slots, matching the default row count.
        textRects = new Rectangle[]{new Rectangle(), new Rectangle()};
        paintBounds = new Rectangle();
        paintInsets = new Insets(0, 0, 0, 0);
        prefIconRect = new Rectangle();
        prefTextRect = new Rectangle();
        prefTextRects = new Rectangle[]{new Rectangle(), new Rectangle()};
        prefBounds = new Rectangle();
        prefInsets = new Insets(0, 0, 0, 0);
    }
}

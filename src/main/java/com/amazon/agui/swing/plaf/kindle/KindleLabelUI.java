/*
 * Sizes and paints JLabel components for the Kindle look and feel, and one UI object serves every
 * label. getPreferredSize lays the label out in a near-unbounded area through layoutCL and returns
 * the union of the icon and text rectangles plus insets. paint lays the label out inside the
 * component's insets, records truncation in a client property, then draws the icon, an optional
 * list symbol and the text lines. Each path has its own static scratch rectangles, insets and line
 * array, shared by all labels and overwritten on every call. The client properties maxRows,
 * maxColumns, listItemSymbol, listItemSpacing and autoOrientation steer the layout.
 */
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
    /**
     * Read-only accessibility defaults (an accessible flag and aria-role "label") that installUI
     * attaches to each label under the default_a11y_data client property.
     */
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

    /**
     * Holds the single instance; the JVM initializes this nested class on its first access, which
     * happens in createUI.
     */
    private static final class HOLDER {
        private static KindleLabelUI instance = new KindleLabelUI();
    }

    /**
     * The argument is ignored and every label gets the same object, so per-label data must live on
     * the label, for example in client properties.
     */
    public static ComponentUI createUI(JComponent jComponent) {
        return HOLDER.instance;
    }

    /**
     * Reads alignment, text position and icon gap from the label and returns the text as laid-out
     * lines; maxColumns caps the columns and maxRows caps the rows.
     */
    protected String[] layoutCL(JLabel jLabel, FontMetrics fontMetrics, String text, Icon icon, Rectangle viewR, Rectangle iconR, Rectangle textR, Rectangle[] lineRects, int maxColumns, int maxRows) {
        int verticalAlignment = jLabel.getVerticalAlignment();
        int horizontalAlignment = jLabel.getHorizontalAlignment();
        int verticalTextPosition = jLabel.getVerticalTextPosition();
        int horizontalTextPosition = jLabel.getHorizontalTextPosition();
        int iconTextGap = jLabel.getIconTextGap();
        // Callers read iconR, textR and lineRects after this returns, so the layout writes its
        // results into those rectangles.
        return KindleSwingUtilities.layoutCompoundLabel(jLabel, fontMetrics, text, icon, verticalAlignment, horizontalAlignment, verticalTextPosition, horizontalTextPosition, viewR, iconR, textR, lineRects, maxColumns, maxRows, iconTextGap);
    }

    /**
     * Grows prefTextRects to at least capacity slots and never shrinks it. Existing rectangles are kept
     * and new slots get fresh ones; for example, length 2 and capacity 5 copies 2 and creates 3.
     */
    private static void ensurePreferredRectCapacity(int capacity) {
        int oldLength = prefTextRects.length;
        if (capacity > oldLength) {
            Rectangle[] grown = new Rectangle[capacity];
            System.arraycopy(prefTextRects, 0, grown, 0, oldLength);
            prefTextRects = grown;
            int i = oldLength;
            while (i < capacity) {
                KindleLabelUI.prefTextRects[i] = new Rectangle();
                ++i;
            }
        }
    }

    /**
     * Follows the same growth rule as ensurePreferredRectCapacity, but for textRects; with
     * separate arrays, getPreferredSize can run without overwriting paint geometry.
     */
    private static void ensurePaintRectCapacity(int capacity) {
        int oldLength = textRects.length;
        if (capacity > oldLength) {
            Rectangle[] grown = new Rectangle[capacity];
            System.arraycopy(textRects, 0, grown, 0, oldLength);
            textRects = grown;
            int i = oldLength;
            while (i < capacity) {
                KindleLabelUI.textRects[i] = new Rectangle();
                ++i;
            }
        }
    }

    /**
     * Returns the width reserved left of the text for a list symbol; with listItemSpacing 4, it is
     * the symbol's width plus 4 pixels.
     */
    private static int measureSymbolWidth(JLabel jLabel, String symbol, FontMetrics fontMetrics) {
        int spacing = KindleLabelUI.getListItemSpacing(jLabel);
        // Without an explicit spacing, a single space separates the symbol from the text
        if (spacing == -1) {
            return fontMetrics.stringWidth(symbol + " ");
        }
        return fontMetrics.stringWidth(symbol) + spacing;
    }

    public Dimension getPreferredSize(JComponent jComponent) {
        JLabel jLabel = (JLabel)jComponent;
        String text = jLabel.getText();
        // A disabled label is measured with its disabled icon, matching what paint draws.
        Icon icon = jLabel.isEnabled() ? jLabel.getIcon() : jLabel.getDisabledIcon();
        // Fills the shared prefInsets rather than allocating a new Insets.
        Insets insets = jLabel.getInsets(prefInsets);
        Font font = jLabel.getFont();
        FontMetrics fontMetrics = jLabel.getToolkit().getFontMetrics(font);
        int symbolWidth = 0;
        String symbol = KindleLabelUI.getListItemSymbol(jLabel);
        if (symbol != null) {
            symbolWidth = KindleLabelUI.measureSymbolWidth(jLabel, symbol, fontMetrics);
        }
        // The symbol width is added to the width in every return path, including the empty-label
        // cases.
        int extraWidth = insets.left + insets.right + symbolWidth;
        int extraHeight = insets.top + insets.bottom;
        // With no icon and nothing measurable as text, the size is only insets plus symbol width.
        if (icon == null && (text == null || text.length() == 0 || font == null)) {
            return new Dimension(extraWidth, extraHeight);
        }
        // Covers an icon with empty text, or an icon whose label has no font; the size is the icon
        // plus extras.
        if (text == null || text.length() == 0 || icon != null && font == null) {
            return new Dimension(icon.getIconWidth() + extraWidth, icon.getIconHeight() + extraHeight);
        }
        // Resets the shared rectangles so values from the previously measured label cannot leak
        // into this layout.
        prefTextRect.height = 0;
        prefTextRect.width = 0;
        prefTextRect.y = 0;
        prefTextRect.x = 0;
        prefIconRect.height = 0;
        prefIconRect.width = 0;
        prefIconRect.y = 0;
        prefIconRect.x = 0;
        int maxRows = KindleLabelUI.getMaxRows(jLabel);
        // Two rows by default when maxRows is not set
        if (maxRows == 0) {
            maxRows = 2;
        }
        KindleLabelUI.ensurePreferredRectCapacity(maxRows);
        int i = 0;
        // Clears every slot, not just maxRows, because the array keeps any larger size from earlier
        // labels.
        while (i < prefTextRects.length) {
            Rectangle rectangle = prefTextRects[i];
            rectangle.height = 0;
            rectangle.width = 0;
            rectangle.y = 0;
            rectangle.x = 0;
            ++i;
        }
        prefBounds.x = insets.left;
        prefBounds.y = insets.top;
        // Lay out in an effectively unbounded area to measure the natural size
        prefBounds.height = Short.MAX_VALUE;
        prefBounds.width = Short.MAX_VALUE;
        int maxColumns = KindleLabelUI.getMaxColumns(jLabel);
        this.layoutCL(jLabel, fontMetrics, text, icon, prefBounds, prefIconRect, prefTextRect, prefTextRects, maxColumns, maxRows);
        // Unions the icon and text boxes. For example, an icon at x=0, width 20 and text at x=24,
        // width 50 give minX 0 and maxX 74, so the width is 74 plus extras.
        int minX = Math.min(prefIconRect.x, prefTextRect.x);
        int maxX = Math.max(prefIconRect.x + prefIconRect.width, prefTextRect.x + prefTextRect.width);
        int minY = Math.min(prefIconRect.y, prefTextRect.y);
        int maxY = Math.max(prefIconRect.y + prefIconRect.height, prefTextRect.y + prefTextRect.height);
        return new Dimension(maxX - minX + extraWidth, maxY - minY + extraHeight);
    }

    /**
     * Returns the maxColumns property if it is a positive Integer; otherwise it returns 0.
     */
    private static int getMaxColumns(JLabel jLabel) {
        Object value = jLabel.getClientProperty("maxColumns");
        if (value instanceof Integer) {
            int columns = (Integer)value;
            if (columns > 0) {
                return columns;
            }
        }
        return 0;
    }

    /**
     * Returns the maxRows property if it is a positive Integer; otherwise 0, which callers replace
     * with 2.
     */
    private static int getMaxRows(JLabel jLabel) {
        Object value = jLabel.getClientProperty("maxRows");
        if (value instanceof Integer) {
            int rows = (Integer)value;
            if (rows > 0) {
                return rows;
            }
        }
        return 0;
    }

    /**
     * Minimum and maximum both equal the preferred size, so layout managers get one fixed size.
     */
    public Dimension getMinimumSize(JComponent jComponent) {
        return this.getPreferredSize(jComponent);
    }

    public Dimension getMaximumSize(JComponent jComponent) {
        return this.getPreferredSize(jComponent);
    }

    /**
     * Applies the Label.* colours and font, attaches the accessibility defaults and sets the base
     * text direction from DisplayInfo.
     */
    public void installUI(JComponent jComponent) {
        LookAndFeel.installColorsAndFont(jComponent, "Label.background", "Label.foreground", "Label.font");
        KindleSwingUtilities.considerUsingBackwardsCompatibleFonts(jComponent);
        jComponent.putClientProperty("default_a11y_data", DEFAULT_A11Y_LABEL);
        KindleSwingBidiUtilities.setBaseDirection(jComponent, DisplayInfo.baseDirection);
    }

    /**
     * Zero is a valid spacing; a missing, non-Integer or negative value gives -1, which
     * measureSymbolWidth treats as "use a space".
     */
    private static int getListItemSpacing(JLabel jLabel) {
        Object value = jLabel.getClientProperty("listItemSpacing");
        if (value instanceof Integer) {
            int spacing = (Integer)value;
            if (spacing >= 0) {
                return spacing;
            }
        }
        return -1;
    }

    /**
     * Any non-String value is ignored, so no symbol is drawn or reserved.
     */
    private static String getListItemSymbol(JLabel jLabel) {
        Object value = jLabel.getClientProperty("listItemSymbol");
        if (value instanceof String) {
            return (String)value;
        }
        return null;
    }

    public void paint(Graphics graphics, JComponent jComponent) {
        JLabel jLabel = (JLabel)jComponent;
        String text = jLabel.getText();
        Boolean autoOrientation = (Boolean)jLabel.getClientProperty("autoOrientation");
        if (autoOrientation != null && autoOrientation.booleanValue()) {
            // The first strong character decides the direction; a left-to-right result makes the
            // component left-to-right, and any other result makes it right-to-left.
            BidiUtil.Direction direction = BidiUtil.getDirection(text, BidiUtil.Option.FIRST_STRONG);
            SwingUtilities2.setLeftToRight(jComponent, direction == BidiUtil.Direction.LTR);
        }
        Icon icon = jLabel.isEnabled() ? jLabel.getIcon() : jLabel.getDisabledIcon();
        // Returns before the truncation flag is touched, so an empty label keeps its previous
        // is_truncated value.
        if (icon == null && (text == null || text.length() == 0)) {
            return;
        }
        Insets insets = jComponent.getInsets(paintInsets);
        // Measures with the Graphics font, whereas getPreferredSize uses the label's font through
        // the toolkit.
        FontMetrics fontMetrics = graphics.getFontMetrics();
        int symbolWidth = 0;
        String symbol = KindleLabelUI.getListItemSymbol(jLabel);
        if (symbol != null) {
            symbolWidth = KindleLabelUI.measureSymbolWidth(jLabel, symbol, fontMetrics);
            // Widening the left inset moves the layout area right by the symbol width. For
            // example, a width of 200, insets of 5 and a symbol of 12 give x=17 and width
            // 200-(17+5)=178.
            insets.left += symbolWidth;
        }
        paintBounds.x = insets.left;
        paintBounds.y = insets.top;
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
        // Uses the same default of two rows as getPreferredSize, so the painted layout matches the
        // measured one.
        int maxRows = KindleLabelUI.getMaxRows(jLabel);
        if (maxRows == 0) {
            maxRows = 2;
        }
        KindleLabelUI.ensurePaintRectCapacity(maxRows);
        // Clears every slot of the shared line array, including slots left over from an earlier
        // label with more rows.
        int i = 0;
        while (i < textRects.length) {
            Rectangle rectangle = textRects[i];
            rectangle.height = 0;
            rectangle.width = 0;
            rectangle.y = 0;
            rectangle.x = 0;
            ++i;
        }
        int maxColumns = KindleLabelUI.getMaxColumns(jLabel);
        String[] lines = this.layoutCL(jLabel, fontMetrics, text, icon, paintBounds, iconRect, textRect, textRects, maxColumns, maxRows);
        // If the last laid-out line is not a suffix of the text, the text was cut; otherwise the
        // flag is cleared.
        if (lines.length > 0 && !text.endsWith(lines[lines.length - 1])) {
            jLabel.putClientProperty("is_truncated", Boolean.TRUE);
        } else {
            jLabel.putClientProperty("is_truncated", null);
        }
        if (icon != null) {
            icon.paintIcon(jComponent, graphics, iconRect.x, iconRect.y);
        }
        if (text != null && text.length() > 0) {
            // A disabled label draws its text in the Label.disabledForeground colour from
            // UIManager.
            graphics.setColor(jLabel.isEnabled() ? jLabel.getForeground() : UIManager.getColor("Label.disabledForeground"));
            if (symbol != null) {
                // The list symbol is drawn in the space reserved left of the first text line
                Rectangle symbolRect = new Rectangle(textRects[0]);
                symbolRect.x -= symbolWidth;
                symbolRect.width = symbolWidth;
                // The symbol is painted through the same bidi-aware routine as the text lines.
                KindleSwingBidiUtilities.paintComponentText(jComponent, graphics, new String[]{symbol}, new Rectangle[]{symbolRect});
            }
            KindleSwingBidiUtilities.paintComponentText(jComponent, graphics, lines, textRects);
        }
    }

    static {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("accessible", AccessibleInterface.PROPERTY_VALUE_TRUE);
        hashMap.put("aria-role", "label");
        DEFAULT_A11Y_LABEL = Collections.unmodifiableMap(hashMap);
        iconRect = new Rectangle();
        textRect = new Rectangle();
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

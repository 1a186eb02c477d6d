package com.amazon.agui.swing.plaf.kindle;

import com.amazon.kindle.agui.util.AccessibleInterface;
import com.sun.java.swing.SwingUtilities2;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.text.FieldView;
import com.sun.java.swing.text.GlyphView;
import com.sun.java.swing.text.ParagraphView;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Look and feel for JTextField and its subclasses.
 */
public class KindleTextFieldUI extends KindleTextUI {
    /**
     * Only the outer map is unmodifiable. The nested "actionMap" stays a plain HashMap, and every
     * text field shares this one instance, so a change to it reaches them all.
     */
    protected static final Map DEFAULT_A11Y_TEXTFIELD;

    static {

        Map properties = new HashMap();
        properties.put("accessible", AccessibleInterface.PROPERTY_VALUE_TRUE);
        properties.put("aria-role", "textbox");

        Map actionMap = new HashMap();
        actionMap.put("tap", "tap");

        properties.put("actionMap", actionMap);

        DEFAULT_A11Y_TEXTFIELD = Collections.unmodifiableMap(properties);
    }

    public static ComponentUI createUI(JComponent c) {
        return new KindleTextFieldUI();
    }

    public void installUI( JComponent c ) {
        super.installUI(c);

        // Kindle: background to the background color defined in the theme
        boolean isEditable=((JTextComponent)c).isEditable();
        updateEditableBackground(c, isEditable);

        // Kindle: selectAllTextOnFocusGained is set to true here; the behaviour itself lives in KindleTextUI.
        c.putClientProperty("selectAllTextOnFocusGained",Boolean.TRUE);
        c.putClientProperty( "default_a11y_data", DEFAULT_A11Y_TEXTFIELD );
    }

    public Dimension getPreferredSize(JComponent c) {
        // Add extra padding of "maxAscent - ascent" pixels (if positive)
        // to the preferred height.
        Dimension size = super.getPreferredSize(c);
        // Before install textComponent is null, and the size from super is returned unchanged.
        if (textComponent != null) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            FontMetrics fm = toolkit.getFontMetrics(textComponent.getFont());
            int padding = fm.getMaxAscent() - fm.getAscent();
            // Padding is added only when the maximum ascent exceeds the ascent.
            if (padding > 0) {
                size.height += padding;
            }
            // Include the border of the text component in the preferred size
            Border border=textComponent.getBorder();
            if (border != null) {
                Insets borderSpace=border.getBorderInsets(textComponent);
                size.height+=(borderSpace.top+borderSpace.bottom);
                size.width+=(borderSpace.left+borderSpace.right);
            }

        }
        return size;
    }

    protected void propertyChange(PropertyChangeEvent evt) {

        // Following propertyChange section is to check the background color of the text field,
        // and if it is instance of UIResource and if the text field is not editable, we use the
        // the inactiveBackground. If the text is editable we use the theme background color.
        String propertyName=evt.getPropertyName();
        // Only the "editable" property is handled here.
        if ((propertyName.equals("editable"))) {
          JComponent src=(JComponent)evt.getSource();
          Boolean isEditable=(Boolean)evt.getNewValue();

          updateEditableBackground(src, isEditable);
        }
    }

    private  void updateEditableBackground(JComponent component, boolean isEditable) {
        // Only a UIResource background is replaced, so a color the application set survives
        // changes to editable.
        if (component.getBackground() instanceof UIResource) {  // update the background only if its not by default.
          if (!isEditable) {
            component.setBackground(UIManager.getColor(getPropertyPrefix()+".inactiveBackground"));
          }
          else {
            component.setBackground(UIManager.getColor(getPropertyPrefix()+".background"));
          }
        }
    }

    /**
     * Subclasses that override this also change the UIManager keys read for the background and the
     * inactive background.
     */
    protected String getPropertyPrefix()
    {
        return "TextField";
    }

    /**
     * Creates the view for an element.
     *
     * @param elem Element for which a view should be created
     * @return A view
     */
    public View create(Element elem)
    {
        Document doc = elem.getDocument();
        Object i18nFlag = doc.getProperty("i18n");
        // The i18n views are used only when the document property equals Boolean.TRUE. Any other
        // element name, or a missing flag, falls back to FieldView.
        if ((i18nFlag != null) && i18nFlag.equals(Boolean.TRUE)) {
            String kind = elem.getName();
            if (kind != null) {
                if (kind.equals(AbstractDocument.ContentElementName)) {
                    return new GlyphView(elem);
                } else if (kind.equals(AbstractDocument.ParagraphElementName)) {
                    return new I18nFieldView(elem);
                }
            }
        }
        return new FieldView(elem);
    }

    /**
     * Renders a plain text field with only one line.
     * Used for i18n documents.
     */
    static class I18nFieldView extends ParagraphView {

        I18nFieldView(Element elem) {
            super(elem);
          }

        public int getFlowSpan(int index) {
            // An unbounded flow span keeps the whole content on one row, so it never wraps.
            return Integer.MAX_VALUE;
        }

        protected void setJustification(int justification) {
            // Justification is not supported by this pseudo paragraph. For
            // now align always left
        }

        Shape adjustAllocation(Shape a) {
            if (a != null) {
                Rectangle bounds = a.getBounds();
                int vSpan = (int) getPreferredSpan(View.Y_AXIS);
                int hSpan = (int) getPreferredSpan(View.X_AXIS);
                // The line is centred vertically. Example: height 20 and vSpan 14 give y + 3 and
                // height 14. If the allocation is shorter, slop is negative, so the bounds grow
                // and move up.
                if (bounds.height != vSpan) {
                    int slop = bounds.height - vSpan;
                    bounds.y += slop / 2;
                    bounds.height -= slop;
                }
                Container container = getContainer();
                if (container instanceof JTextField) {
                    JTextField field = (JTextField) container;
                    BoundedRangeModel vis = field.getHorizontalVisibility();
                    int max = Math.max(hSpan, bounds.width);
                    int value = vis.getValue();
                    // Extent is capped at one pixel less than the allocation and at max. Value is
                    // pulled back so that value + extent never passes max. Example: hSpan 300 and
                    // width 100 give max 300 and extent 99, so a value of 250 becomes 201.
                    int extent = Math.min(max, bounds.width - 1);
                    if (value + extent > max) {
                        value = max - extent;
                    }
                    vis.setRangeProperties(value, extent, vis.getMinimum(),
                                           max, false);

                    if (hSpan < bounds.width) {
                        // horizontally align the interior
                        int slop = bounds.width - 1 - hSpan;
                        int align = field.getHorizontalAlignment();

                        // LEADING and TRAILING are resolved against the field's orientation so the
                        // switch only sees absolute values. LEFT, and any value not handled,
                        // leaves the bounds as they are.
                        if (SwingUtilities2.isLeftToRight(field)) {
                            if(align == LEADING) {
                                align = LEFT;
                            }
                            else if(align == TRAILING) {
                                align = RIGHT;
                            }
                        }
                        else {
                            if(align == LEADING) {
                                align = RIGHT;
                            }
                            else if(align == TRAILING) {
                                align = LEFT;
                            }
                        }
                        switch (align) {
                        case SwingConstants.CENTER:
                            bounds.x += slop / 2;
                            bounds.width -= slop;
                            break;
                        case SwingConstants.RIGHT:
                            bounds.x += slop;
                            bounds.width -= slop;
                            break;
                        }
                    }
                    else {
                        // adjust the allocation to match the bounded range.
                        bounds.width = hSpan;
                        bounds.x -= vis.getValue();
                    }
                }
                return bounds;
            }
            // A null allocation passes through as null.
            return null;
        }

        void updateHorizontalVisibility() {
            Container c = getContainer();
            if (c instanceof JTextField) {
                JTextField tf = (JTextField)c;
                BoundedRangeModel vis = tf.getHorizontalVisibility();
                int hSpan = (int)getPreferredSpan(View.X_AXIS);
                int extent = vis.getExtent();
                int maximum = Math.max(hSpan, extent);
                // An extent of 0 means the visibility model has not been sized yet, so the whole
                // span counts as visible and the value starts at 0.
                if (extent == 0) {
                    extent = maximum;
                }
                int value = maximum - extent;
                int oldValue = vis.getValue();
                if (oldValue + extent > maximum) {
                    oldValue = maximum - extent;
                }
                // The old scroll position is kept but clamped into [0, maximum - extent]. Example:
                // hSpan 200, extent 80 and old value 150 give 120.
                value = Math.max(0, Math.min(value, oldValue));
                vis.setRangeProperties(value, extent, 0, maximum, false);
            }
        }

        /**
         * Paints the field.
         *
         * @param g Graphics context
         * @param allocation Rectangle allocated to field. Necessary for
         *        horizontal scrolling.
         */
        public void paint(Graphics g, Shape allocation) {
            // clip to the allocation, then render the super with the
            // adjusted allocation.
            Rectangle r = (Rectangle) allocation;
            // Clipping uses the unadjusted allocation because the adjusted bounds reach past it
            // when the text is scrolled.
            g.clipRect(r.x, r.y, r.width, r.height);
            super.paint(g, adjustAllocation(allocation));

        }

        /**
         * How the view should be resized if the preferred span changes.
         *
         * @param axis Axis for which resize is needed
         * @return Weight used for resize calculation. 1 for x axis, 0 for y.
         */
        public int getResizeWeight(int axis) {
            // Forces the super to expand along the x axis.
            if (axis == X_AXIS) {
                return 1;
            }
            return 0;
        }

        /**
         * Caret placement and hit testing use the same adjusted allocation as paint, so they line
         * up with the drawn text.
         */
        public Shape modelToView(int pos, Shape a, Position.Bias b)
            throws BadLocationException {
            return super.modelToView(pos, adjustAllocation(a), b);
        }

        public Shape modelToView(int p0, Position.Bias b0, int p1, Position.Bias b1,
                                 Shape a) throws BadLocationException {
            return super.modelToView(p0, b0, p1, b1, adjustAllocation(a));
        }

        public int viewToModel(float fx, float fy, Shape a, Position.Bias[] bias) {
            return super.viewToModel(fx, fy, adjustAllocation(a), bias);
        }

        /**
         * Visibility is recomputed after super so the preferred span already includes the inserted
         * text.
         */
        public void insertUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
            super.insertUpdate(changes, adjustAllocation(a), f);
            updateHorizontalVisibility();
        }

        public void removeUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
            super.removeUpdate(changes, adjustAllocation(a), f);
            updateHorizontalVisibility();
        }
    }

}

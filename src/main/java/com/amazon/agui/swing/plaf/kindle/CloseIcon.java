package com.amazon.agui.swing.plaf.kindle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * 
 * This class is an icon which is a small x in a colored square.
 *
 */
class CloseIcon implements Icon {

    private int width;

    private int height;

    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    private float strokeWidth;

    private Insets insets;

    private int xorGap = 5;

    private Color normalColor;

    private Color armedColor;

    private Color xorColor;
    
    private boolean ignoreButtonState;

    /**
     * Creates a new instance of CloseIcon
     * 
     * @param normalColor
     *            color of the border square and x if unarmed/unpressed/unselected
     * @param armedColor
     *            color of the border square and x if armed/pressed/selected
     * @param xorColor
     *            a color used to XOR
     * @param d
     *            dimension of the square
     * @param insets
     *            insets
     */
    public CloseIcon(Color normalColor, Color armedColor, Color xorColor, Dimension d, Insets insets) {
        this.normalColor = normalColor;
        this.armedColor = armedColor;
        this.xorColor = xorColor;
        this.width = d.width;
        this.height = d.height;
        this.insets = insets;
        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        strokeWidth = ((Float) bundle.getObject("factory.closeIcon.stroke.width")).floatValue();
        xorGap = ((Integer) bundle.getObject("factory.closeIcon.xor.gap")).intValue();
        // The gap is dropped to 0 when any inset is larger than it, so the pressed fill never
        // shrinks past the region the x is drawn in. For example, a gap of 5 with a left inset of
        // 6 gives a gap of 0.
        if ((xorGap < insets.bottom) || (xorGap < insets.top) || (xorGap < insets.left) || (xorGap < insets.right)) {
            xorGap = 0;
        }

    }
    
    /**
     * Creates a new instance of CloseIcon
     * 
     * @param normalColor
     *            color of the border square and x if unarmed/unpressed/unselected
     * @param armedColor
     *            color of the border square and x if armed/pressed/selected
     * @param xorColor
     *            a color used to XOR
     * @param d
     *            dimension of the square
     * @param insets
     *            insets
     * @param ignoreButtonState
     *            if true, ignore the button states (select/armed/pressed) when
     *            deciding which color to use. If false, consider button state
     */
    public CloseIcon(Color normalColor, Color armedColor, Color xorColor, Dimension d, Insets insets,
            boolean ignoreButtonState) {
        this(normalColor, armedColor, xorColor, d, insets);
        this.ignoreButtonState = ignoreButtonState;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getIconHeight() {
        return height;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getIconWidth() {
        return width;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        boolean buttonPressed = false;

        // The caller's color is saved here and put back at the end, so painting the icon does not
        // change the color of g.
        Color saveColor = g.getColor();
        
        // Only a JButton's model is checked. Other components, and icons built with
        // ignoreButtonState, always get the unpressed look.
        if ((c instanceof JButton) && (!ignoreButtonState)) {
            ButtonModel bm = ((JButton) c).getModel();
            // button is selected if it is armed, pressed, or selected
            if (bm.isArmed() || bm.isPressed() || bm.isSelected()) {
                buttonPressed = true;
            }
        }

        // paint the border rectangle with the correct color
        g.setColor(buttonPressed ? armedColor : normalColor);
        if (buttonPressed) {
            // The pressed fill is inset by the gap on every side. A 30x30 icon with a gap of 5
            // fills 20x20, starting at (x+5, y+5).
            g.fillRect(x + xorGap, y + xorGap, width - (2 * xorGap), height - (2 * xorGap));
        } else {
            g.fillRect(x, y, width, height);
        }

        // A pressed icon draws its x in xorColor. An unpressed icon draws it in armedColor over
        // the normalColor square.
        g.setColor(buttonPressed ? xorColor : armedColor);

        // paint the x
        int drawX1 = x + insets.left;
        int drawX2 = x + width - insets.right - 1;
        int drawY1 = y + insets.top;
        int drawY2 = y + height - insets.bottom - 1;

        // The cast requires g to be a Graphics2D. The unpressed x is two stroked diagonals from
        // the inset corners.
        if (!buttonPressed) {
            ((Graphics2D) g).setStroke(new BasicStroke(strokeWidth));
            // draw two lines as the x
            g.drawLine(drawX1, drawY1, drawX2, drawY2);
            g.drawLine(drawX1, drawY2, drawX2, drawY1);
        } else {
            // draw two x pixel by pixel 
            int w = (int) strokeWidth;

            for (int i = drawX1; i <= drawX2; i++) {
                // This is integer linear interpolation along the diagonal, and it divides by
                // drawX2 - drawX1. The icon must therefore be wider than insets.left +
                // insets.right + 1. For example, drawX1=4, drawX2=25, drawY1=4, drawY2=25 and i=10
                // give j = 21*6/21 + 4 = 10.
                int j = ((drawY2 - drawY1) * (i - drawX1)) / (drawX2 - drawX1) + drawY1;
                // Offsetting by w/2 centers each w-by-w square on the line point. With w=3 the
                // square starts 1 pixel up and left.
                g.fillRect(i - (w / 2), j - (w / 2), w, w);

                int j2 = ((drawY1 - drawY2) * (i - drawX1)) / (drawX2 - drawX1) + drawY2;
                g.fillRect(i - (w / 2), j2 - (w / 2), w, w);
            }
        }

        g.setColor(saveColor);
    }

}

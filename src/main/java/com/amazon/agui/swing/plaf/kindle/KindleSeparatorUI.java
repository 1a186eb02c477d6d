/*
 * Paints and sizes separators as a solid bar in the foreground colour whose thickness can come
 * from the "separator.thickness" client property. A single shared instance serves every separator,
 * so the delegate keeps no per-component state. installUI only sets colours from the look-and-feel
 * defaults, and the listener and uninstall hooks do nothing.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.LookAndFeel;
import com.sun.java.swing.plaf.SeparatorUI;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;

public class KindleSeparatorUI extends ComponentUI implements SeparatorUI {
    /**
     * Marker meaning no thickness was set; getPreferredSize replaces it with defaults of 2 wide
     * for vertical or 4 high for horizontal.
     */
    private static final int unsetThickness = -17;

    /**
     * Holder class whose static initializer creates the shared instance the first time createUI is
     * called.
     */
    private static final class HOLDER {
        private static final KindleSeparatorUI INSTANCE;

        static {
            INSTANCE = new KindleSeparatorUI();
        }
    }

    /**
     * Returns the same delegate for every component, ignoring the argument.
     */
    public static ComponentUI createUI(final JComponent c) {
        return HOLDER.INSTANCE;
    }

    @Override
    public void installUI(final JComponent c) {
        final JSeparator separator = (JSeparator) c;
        this.installDefaults(separator);
        this.installListeners(separator);
    }

    @Override
    public void uninstallUI(final JComponent c) {
        final JSeparator separator = (JSeparator) c;
        this.uninstallDefaults(separator);
        this.uninstallListeners(separator);
    }

    /**
     * Sets the separator's colours from the "Separator.background" and "Separator.foreground"
     * defaults.
     */
    protected void installDefaults(final JSeparator c) {
        LookAndFeel.installColors(c, "Separator.background", "Separator.foreground");
    }

    protected void installListeners(final JSeparator c) {
    }

    protected void uninstallDefaults(final JSeparator c) {
    }

    protected void uninstallListeners(final JSeparator c) {
    }

    @Override
    public void paint(final Graphics g, final JComponent c) {
        final Dimension s = c.getSize();
        final int thickness = this.getThickness(c, true);
        // Painting fills a line of thickness pixels from the origin.
        if (((JSeparator) c).getOrientation() == JSeparator.VERTICAL) {
            g.setColor(c.getForeground());
            g.fillRect(0, 0, thickness, s.height);
        } else {
            g.setColor(c.getForeground());
            g.fillRect(0, 0, s.width, thickness);
        }
    }

    // Returns -17 when no thickness is set and the value is not used for painting
    private int getThickness(final JComponent c, final boolean paint) {
        // Painting starts from 1, so any property below 1 still paints a 1-pixel line; sizing
        // starts from the marker, so a property of 3 gives 3 and no property gives the marker.
        int thickness = paint ? 1 : -17;
        final Object prop = c.getClientProperty("separator.thickness");
        if (prop instanceof Integer) {
            thickness = Math.max(thickness, (int) prop);
        }
        return thickness;
    }

    @Override
    public Dimension getPreferredSize(final JComponent c) {
        final int thickness = this.getThickness(c, false);
        if (((JSeparator) c).getOrientation() == JSeparator.VERTICAL) {
            // Preferred size has only the thickness dimension; the other stays 0 and is left to
            // the enclosing layout.
            return new Dimension((thickness == -17) ? 2 : thickness, 0);
        }
        return new Dimension(0, (thickness == -17) ? 4 : thickness);
    }

    @Override
    public Dimension getMinimumSize(final JComponent c) {
        // Returning null leaves minimum and maximum sizes to the component's own default
        // calculation.
        return null;
    }

    @Override
    public Dimension getMaximumSize(final JComponent c) {
        return null;
    }
}

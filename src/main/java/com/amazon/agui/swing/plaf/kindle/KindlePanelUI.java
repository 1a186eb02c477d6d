/*
 * Supplies a single shared panel delegate that installs colors, font, border and focus traversal
 * keys from UIManager and paints the background itself. An opaque panel whose TWOTONE_BACKGROUND
 * client property is Boolean true is painted in two halves. The top half uses an alternate color:
 * the ALT_BACKGROUND client property if it is a Color, otherwise the Panel.altBackground default.
 * The bottom half uses the panel background. Other opaque panels are filled in one color. Because
 * every panel shares the instance, altBackground is reread from UIManager on each install.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.LookAndFeel;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.PanelUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;

public class KindlePanelUI extends ComponentUI
            implements PanelUI {

    private Color altBackground;
    
    /**
     * The holder class delays creating the single instance until createUI first runs, and class
     * initialization makes that creation happen exactly once.
     */
    private static final class HOLDER {
        private static final KindlePanelUI instance = new KindlePanelUI();
    }
    public static ComponentUI createUI(JComponent c) {
        return HOLDER.instance;
    }
    public void installUI(JComponent c) {
        installDefaults((JPanel)c);
    }

    public void uninstallUI(JComponent c) {
    }

    protected void installDefaults(JPanel p) {
        LookAndFeel.installColorsAndFont(p, "Panel.background", 
                                         "Panel.foreground", "Panel.font");
        LookAndFeel.installBorder(p, "Panel.border");
        KindleSwingUtilities.considerUsingBackwardsCompatibleFonts(p);
        altBackground = UIManager.getColor("Panel.altBackground");
        // Replaces all four focus traversal key sets with the sets configured under the Panel
        // prefix.
        p.setFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS,
                (Set)UIManager.get("Panel.upCycleTraversalKeys"));
        p.setFocusTraversalKeys(KeyboardFocusManager.DOWN_CYCLE_TRAVERSAL_KEYS,
                (Set)UIManager.get("Panel.downCycleTraversalKeys"));
        p.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                (Set)UIManager.get("Panel.forwardTraversalKeys"));
        p.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                (Set)UIManager.get("Panel.backwardTraversalKeys"));
    }

    protected void uninstallDefaults(JPanel p) {
        LookAndFeel.uninstallBorder(p);
    }
    
    public void update(Graphics g, JComponent c) {
        if (c.isOpaque()) {
            Object twotone = c.getClientProperty("TWOTONE_BACKGROUND");
            if (twotone instanceof Boolean && (Boolean) twotone) {
                Object alt = c.getClientProperty("ALT_BACKGROUND");
                Color altBg = alt instanceof Color ? (Color) alt : altBackground;
                c.getSize();
                Graphics2D g2 = (Graphics2D) g;
                g2.setBackground(altBg);
                g2.clearRect(0, 0, c.getWidth(), c.getHeight() / 2);
                g2.setBackground(c.getBackground());
                // The bottom half takes the remaining rows, so an odd height leaves no gap: a
                // height of 101 gives 50 rows on top and 51 below.
                g2.clearRect(0, c.getHeight()/2, c.getWidth(), c.getHeight() - c.getHeight() / 2);
            } else {
                Graphics2D g2 = (Graphics2D) g;
                g2.setBackground(c.getBackground());
                g2.clearRect(0, 0, c.getWidth(), c.getHeight());
            }
        }
        // The background is cleared here instead of in paint, and paint then runs for every panel,
        // transparent ones included.
        paint(g, c);
    }
}

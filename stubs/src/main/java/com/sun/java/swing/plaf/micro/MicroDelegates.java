/*
 * Part of the stand-in for the device runtime's micro look and feel: the JDK's components cast their
 * delegate to a javax.swing.plaf type (ButtonUI, LabelUI, ...), while the device's delegates need only
 * be ComponentUIs. A delegate that is not of the type its component casts to is handed over in a
 * wrapper of that type, which passes every call on to it. The button and label delegates paint
 * with the device's Graphics, a RenderPipeContext, as their text may need its renderer.
 */
package com.sun.java.swing.plaf.micro;

import com.sun.agui.graphics.RenderPipeContext;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class MicroDelegates {

    /** What a wrapper passes its calls on to. */
    interface Wrapper {
        ComponentUI getDelegate();
    }

    /** The delegate in a wrapper of the given type, or null where no wrapper of that type exists. */
    static ComponentUI wrap(Class type, ComponentUI ui) {
        if (type == javax.swing.plaf.ButtonUI.class) return new ButtonUI(ui);
        if (type == javax.swing.plaf.LabelUI.class) return new LabelUI(ui);
        if (type == javax.swing.plaf.PanelUI.class) return new PanelUI(ui);
        if (type == javax.swing.plaf.ProgressBarUI.class) return new ProgressBarUI(ui);
        if (type == javax.swing.plaf.ScrollBarUI.class) return new ScrollBarUI(ui);
        if (type == javax.swing.plaf.ScrollPaneUI.class) return new ScrollPaneUI(ui);
        if (type == javax.swing.plaf.SeparatorUI.class) return new SeparatorUI(ui);
        if (type == javax.swing.plaf.SpinnerUI.class) return new SpinnerUI(ui);
        return null;
    }

    /** The delegate a wrapper passes on to, or the given delegate itself. */
    public static ComponentUI unwrap(ComponentUI ui) {
        return ui instanceof Wrapper ? ((Wrapper) ui).getDelegate() : ui;
    }

    static class ButtonUI extends javax.swing.plaf.ButtonUI implements Wrapper {
        private final ComponentUI ui;
        ButtonUI(ComponentUI ui) { this.ui = ui; }
        public ComponentUI getDelegate() { return ui; }
        public void installUI(JComponent c) { ui.installUI(c); }
        public void uninstallUI(JComponent c) { ui.uninstallUI(c); }
        public void paint(Graphics g, JComponent c) { ui.paint(new RenderPipeContext((Graphics2D) g), c); }
        public void update(Graphics g, JComponent c) { ui.update(new RenderPipeContext((Graphics2D) g), c); }
        public Dimension getPreferredSize(JComponent c) { return ui.getPreferredSize(c); }
        public Dimension getMinimumSize(JComponent c) { return ui.getMinimumSize(c); }
        public Dimension getMaximumSize(JComponent c) { return ui.getMaximumSize(c); }
        public boolean contains(JComponent c, int x, int y) { return ui.contains(c, x, y); }
    }

    static class LabelUI extends javax.swing.plaf.LabelUI implements Wrapper {
        private final ComponentUI ui;
        LabelUI(ComponentUI ui) { this.ui = ui; }
        public ComponentUI getDelegate() { return ui; }
        public void installUI(JComponent c) { ui.installUI(c); }
        public void uninstallUI(JComponent c) { ui.uninstallUI(c); }
        public void paint(Graphics g, JComponent c) { ui.paint(new RenderPipeContext((Graphics2D) g), c); }
        public void update(Graphics g, JComponent c) { ui.update(new RenderPipeContext((Graphics2D) g), c); }
        public Dimension getPreferredSize(JComponent c) { return ui.getPreferredSize(c); }
        public Dimension getMinimumSize(JComponent c) { return ui.getMinimumSize(c); }
        public Dimension getMaximumSize(JComponent c) { return ui.getMaximumSize(c); }
        public boolean contains(JComponent c, int x, int y) { return ui.contains(c, x, y); }
    }

    static class PanelUI extends javax.swing.plaf.PanelUI implements Wrapper {
        private final ComponentUI ui;
        PanelUI(ComponentUI ui) { this.ui = ui; }
        public ComponentUI getDelegate() { return ui; }
        public void installUI(JComponent c) { ui.installUI(c); }
        public void uninstallUI(JComponent c) { ui.uninstallUI(c); }
        public void paint(Graphics g, JComponent c) { ui.paint(g, c); }
        public void update(Graphics g, JComponent c) { ui.update(g, c); }
        public Dimension getPreferredSize(JComponent c) { return ui.getPreferredSize(c); }
        public Dimension getMinimumSize(JComponent c) { return ui.getMinimumSize(c); }
        public Dimension getMaximumSize(JComponent c) { return ui.getMaximumSize(c); }
        public boolean contains(JComponent c, int x, int y) { return ui.contains(c, x, y); }
    }

    static class ProgressBarUI extends javax.swing.plaf.ProgressBarUI implements Wrapper {
        private final ComponentUI ui;
        ProgressBarUI(ComponentUI ui) { this.ui = ui; }
        public ComponentUI getDelegate() { return ui; }
        public void installUI(JComponent c) { ui.installUI(c); }
        public void uninstallUI(JComponent c) { ui.uninstallUI(c); }
        public void paint(Graphics g, JComponent c) { ui.paint(g, c); }
        public void update(Graphics g, JComponent c) { ui.update(g, c); }
        public Dimension getPreferredSize(JComponent c) { return ui.getPreferredSize(c); }
        public Dimension getMinimumSize(JComponent c) { return ui.getMinimumSize(c); }
        public Dimension getMaximumSize(JComponent c) { return ui.getMaximumSize(c); }
        public boolean contains(JComponent c, int x, int y) { return ui.contains(c, x, y); }
    }

    static class ScrollBarUI extends javax.swing.plaf.ScrollBarUI implements Wrapper {
        private final ComponentUI ui;
        ScrollBarUI(ComponentUI ui) { this.ui = ui; }
        public ComponentUI getDelegate() { return ui; }
        public void installUI(JComponent c) { ui.installUI(c); }
        public void uninstallUI(JComponent c) { ui.uninstallUI(c); }
        public void paint(Graphics g, JComponent c) { ui.paint(g, c); }
        public void update(Graphics g, JComponent c) { ui.update(g, c); }
        public Dimension getPreferredSize(JComponent c) { return ui.getPreferredSize(c); }
        public Dimension getMinimumSize(JComponent c) { return ui.getMinimumSize(c); }
        public Dimension getMaximumSize(JComponent c) { return ui.getMaximumSize(c); }
        public boolean contains(JComponent c, int x, int y) { return ui.contains(c, x, y); }
    }

    static class ScrollPaneUI extends javax.swing.plaf.ScrollPaneUI implements Wrapper {
        private final ComponentUI ui;
        ScrollPaneUI(ComponentUI ui) { this.ui = ui; }
        public ComponentUI getDelegate() { return ui; }
        public void installUI(JComponent c) { ui.installUI(c); }
        public void uninstallUI(JComponent c) { ui.uninstallUI(c); }
        public void paint(Graphics g, JComponent c) { ui.paint(g, c); }
        public void update(Graphics g, JComponent c) { ui.update(g, c); }
        public Dimension getPreferredSize(JComponent c) { return ui.getPreferredSize(c); }
        public Dimension getMinimumSize(JComponent c) { return ui.getMinimumSize(c); }
        public Dimension getMaximumSize(JComponent c) { return ui.getMaximumSize(c); }
        public boolean contains(JComponent c, int x, int y) { return ui.contains(c, x, y); }
    }

    static class SeparatorUI extends javax.swing.plaf.SeparatorUI implements Wrapper {
        private final ComponentUI ui;
        SeparatorUI(ComponentUI ui) { this.ui = ui; }
        public ComponentUI getDelegate() { return ui; }
        public void installUI(JComponent c) { ui.installUI(c); }
        public void uninstallUI(JComponent c) { ui.uninstallUI(c); }
        public void paint(Graphics g, JComponent c) { ui.paint(g, c); }
        public void update(Graphics g, JComponent c) { ui.update(g, c); }
        public Dimension getPreferredSize(JComponent c) { return ui.getPreferredSize(c); }
        public Dimension getMinimumSize(JComponent c) { return ui.getMinimumSize(c); }
        public Dimension getMaximumSize(JComponent c) { return ui.getMaximumSize(c); }
        public boolean contains(JComponent c, int x, int y) { return ui.contains(c, x, y); }
    }

    static class SpinnerUI extends javax.swing.plaf.SpinnerUI implements Wrapper {
        private final ComponentUI ui;
        SpinnerUI(ComponentUI ui) { this.ui = ui; }
        public ComponentUI getDelegate() { return ui; }
        public void installUI(JComponent c) { ui.installUI(c); }
        public void uninstallUI(JComponent c) { ui.uninstallUI(c); }
        public void paint(Graphics g, JComponent c) { ui.paint(g, c); }
        public void update(Graphics g, JComponent c) { ui.update(g, c); }
        public Dimension getPreferredSize(JComponent c) { return ui.getPreferredSize(c); }
        public Dimension getMinimumSize(JComponent c) { return ui.getMinimumSize(c); }
        public Dimension getMaximumSize(JComponent c) { return ui.getMaximumSize(c); }
        public boolean contains(JComponent c, int x, int y) { return ui.contains(c, x, y); }
    }
}

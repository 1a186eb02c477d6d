package com.amazon.agui.swing;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Shows a component in the example's root frame, in place of the frame's own controls, and puts
 * them back. The root frame stays open: closing an application frame would end the application's
 * windows for the tests after.
 */
public class RootFrameContent {

    private static Container saved;

    /** On the event thread: shows the component alone in the root frame, laid out. */
    public static <T extends JComponent> T show(T component, Object constraints) throws Exception {
        JFrame root = Host.setUp();
        if (saved == null) {
            saved = root.getContentPane();
        }
        JPanel pane = new JPanel(new BorderLayout());
        pane.add(component, constraints);
        root.setContentPane(pane);
        root.validate();
        return component;
    }

    /** Puts the root frame's own controls back. */
    public static void restore() throws Exception {
        Host.onEdt(() -> {
            if (saved != null) {
                JFrame root = Host.setUp();
                root.setContentPane(saved);
                root.validate();
                saved = null;
            }
            return null;
        });
    }
}

/*
 * Checks that common Swing components get this look and feel's own UI delegates and that each of
 * them paints something. It also checks that theme resource entries appear among the UIManager
 * defaults. Both tests rely on Host.setUp having installed the look and feel before they run.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.access.swing.AJComponent;

import example.Host;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class LookAndFeelTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        // Host.setUp is synchronized and builds the root frame only on its first call, so every
        // test class can call it and they all share one host.
        Host.setUp();
    }

    @Test
    public void componentsGetTheProjectsDelegatesAndPaint() throws Exception {
        // Host.onEdt runs the work with invokeAndWait and rethrows any Error raised on the event
        // thread, so a failed assertEquals inside still fails this test.
        Host.onEdt(() -> {
            JComponent[] components = {new JButton("OK"), new JLabel("Title"),
                    new JScrollPane(new JTextArea("text", 3, 10)), new JTextField("field"), new JSpinner()};
            // This array is indexed in step with components: the i-th class is the delegate
            // expected for the i-th component, so reordering one array needs the same reordering
            // in the other.
            Class[] delegates = {KindleButtonUI.class, KindleLabelUI.class, KindleScrollPaneUI.class,
                    KindleTextFieldUI.class, KindleSpinnerUI.class};
            for (int i = 0; i < components.length; i++) {
                assertEquals(delegates[i], AJComponent.accessor.getComponentUI(components[i]).getClass());
                // A new component has zero size, and Host.paint builds its image at the current
                // size, so each component is first sized to its preference and laid out.
                components[i].setSize(components[i].getPreferredSize());
                components[i].doLayout();
                // Host.drawn is true once any pixel differs from the top-left one, so a delegate
                // that paints nothing over the magenta fill fails here. The class name labels the
                // failure.
                assertTrue(components[i].getClass().getName(), Host.drawn(Host.paint(components[i])));
            }
            return null;
        });
    }

    @Test
    public void theThemesResourcesAreLookAndFeelDefaults() {
        // Only the gray theme, which the host adds to the color theme, defines this key.
        assertNotNull(UIManager.get("Spinner.dragThreshold"));
        // assertSame, not assertEquals: UIManager must hand back the very instance held by the
        // theme bundle, not an equal copy.
        assertSame(ResourceBundle.getBundle("com.amazon.agui.swing.plaf.kindle.resources.KindleThemeResourcesDNT")
                .getObject("ScrollPane.border.focussed"), UIManager.get("ScrollPane.border.focussed"));
    }
}

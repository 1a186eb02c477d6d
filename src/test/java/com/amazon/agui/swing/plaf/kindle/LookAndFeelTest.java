package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.access.swing.AJComponent;

import example.Host;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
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
        Host.setUp();
    }

    /** Paints the component at its preferred size (on the event thread); true if it drew anything. */
    static boolean paints(JComponent c) {
        c.setSize(c.getPreferredSize());
        c.doLayout();
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.MAGENTA);
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        c.paint(g);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) != Color.MAGENTA.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void componentsGetTheProjectsDelegatesAndPaint() throws Exception {
        Host.onEdt(() -> {
            JComponent[] components = {new JButton("OK"), new JLabel("Title"),
                    new JScrollPane(new JTextArea("text", 3, 10)), new JTextField("field"), new JSpinner()};
            Class[] delegates = {KindleButtonUI.class, KindleLabelUI.class, KindleScrollPaneUI.class,
                    KindleTextFieldUI.class, KindleSpinnerUI.class};
            for (int i = 0; i < components.length; i++) {
                assertEquals(delegates[i], AJComponent.accessor.getComponentUI(components[i]).getClass());
                assertTrue(components[i].getClass().getName(), paints(components[i]));
            }
            return null;
        });
    }

    @Test
    public void theThemesResourcesAreLookAndFeelDefaults() {
        // Only the gray theme, which the host adds to the color theme, defines this key.
        assertNotNull(UIManager.get("Spinner.dragThreshold"));
        assertSame(ResourceBundle.getBundle("com.amazon.agui.swing.plaf.kindle.resources.KindleThemeResourcesDNT")
                .getObject("ScrollPane.border.focussed"), UIManager.get("ScrollPane.border.focussed"));
    }
}

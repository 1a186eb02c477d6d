/*
 * Tests the theme that the look and feel installs. UIManager's defaults must come from the theme's
 * resource bundles layered over each other. The micro look and feel's delegates must paint tabs,
 * trees, internal frame titles and slider parts through the theme. The painting checks draw into
 * images with Host.paint, or straight onto a magenta background, and compare single pixels with
 * the UIManager colours that rgb() reads.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.java.swing.plaf.micro.MicroLookAndFeel;

import example.Host;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindleThemeTest {

    /**
     * Prefix of the theme resource bundle names; each bundle is loaded by its full class name.
     */
    private static final String RESOURCES = "com.amazon.agui.swing.plaf.kindle.resources.";

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    private static int rgb(String key) {
        // Throws NullPointerException if UIManager holds no colour for key.
        return UIManager.getColor(key).getRGB();
    }

    @Test
    public void theThemesTablesLayeredAreTheLookAndFeelsDefaults() throws Exception {
        KindleTheme theme = (KindleTheme) KindleLookAndFeel.getTheme();
        assertEquals("Kindle-Color", theme.getName());
        // The look and feel's focus colour must be the very object the theme returns.
        assertSame(theme.getFocusColor(), KindleLookAndFeel.getFocusColor());
        // Entries from the base bundle reach UIManager by equal value, while the colour bundle's
        // MenuBar.border must be the same object.
        assertEquals(ResourceBundle.getBundle(RESOURCES + "KindleThemeResourcesDNT").getObject("TitlePane.gap"),
                UIManager.get("TitlePane.gap"));
        assertSame(ResourceBundle.getBundle(RESOURCES + "KindleColorThemeResourcesDNT").getObject("MenuBar.border"),
                UIManager.get("MenuBar.border"));
        assertEquals("the host's gray table over the colour table",
                ResourceBundle.getBundle(RESOURCES + "KindleGrayThemeResourcesDNT").getObject("Panel.altBackground"),
                UIManager.get("Panel.altBackground"));
        assertNull("an entry the theme sets to null", UIManager.get("CheckBoxMenuItem.checkIcon"));
    }

    @Test
    public void theMicroDelegatesPaintTabsTreesAndTitlesThroughTheThemesHooks() throws Exception {
        Host.onEdt(() -> {
            JTabbedPane tabs = new JTabbedPane();
            tabs.addTab("One", new JLabel("1"));
            tabs.addTab("Two", new JLabel("2"));
            tabs.setSize(200, 100);
            tabs.doLayout();
            BufferedImage tabbed = Host.paint(tabs);
            // Tab 0 is selected; its top edge, two pixels in from its left, is drawn in the
            // foreground colour.
            Rectangle selected = tabs.getUI().getTabBounds(tabs, 0), other = tabs.getUI().getTabBounds(tabs, 1);
            assertEquals(rgb("TabbedPane.foreground"), tabbed.getRGB(selected.x + 2, selected.y));
            // The unselected tab's outline starts lower, so the probe reads five pixels below the
            // top of its bounds.
            assertEquals("an unselected tab is lower", rgb("TabbedPane.foreground"),
                    tabbed.getRGB(other.x + 2, other.y + 5));
            assertEquals("the selected tab's content shows on the pane's background", tabs.getBackground().getRGB(),
                    tabbed.getRGB(150, 90));

            JTree tree = new JTree();
            // A default JTree sized to its preferred size paints its rows, so row 0's bounds
            // locate the root's folder icon for the probes.
            tree.setSize(tree.getPreferredSize());
            BufferedImage trees = Host.paint(tree);
            Rectangle root = tree.getRowBounds(0);
            assertEquals("the folder's side", rgb("Tree.foreground"), trees.getRGB(root.x, root.y + 10));
            assertEquals("the folder's tab", rgb("Tree.foreground"), trees.getRGB(root.x + 12, root.y + 3));

            JInternalFrame frame = new JInternalFrame("Title", true, true, true, true);
            frame.setSize(200, 80);
            // The title pane is the BasicInternalFrameUI north pane; it is widened 100 pixels past
            // its preferred width and laid out before painting.
            JComponent title = ((BasicInternalFrameUI) frame.getUI()).getNorthPane();
            title.setSize(title.getPreferredSize().width + 100, title.getPreferredSize().height);
            title.doLayout();
            BufferedImage titled = Host.paint(title);
            // A frame that was never selected paints its title in the inactive colours: the
            // background at (1, 1), and at least one pixel of the inactive foreground.
            assertEquals(rgb("InternalFrame.inactiveTitleBackground"), titled.getRGB(1, 1));
            assertTrue(Host.pixels(titled, rgb("InternalFrame.inactiveTitleForeground")) > 0);
            return null;
        });
    }

    @Test
    public void theSliderThumbsAndTrackPaint() throws Exception {
        Host.onEdt(() -> {
            JSlider slider = new JSlider();
            BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            // Magenta makes any pixel that the icon or track leaves unpainted easy to tell apart.
            g.setColor(Color.MAGENTA);
            g.fillRect(0, 0, 100, 40);
            Icon thumb = UIManager.getIcon("Slider.horizontalThumbIcon");
            thumb.paintIcon(slider, g, 2, 2);
            // The icon is drawn at x 2, so column 3 at half the icon's height lies on the thumb's
            // foreground outline.
            assertEquals(slider.getForeground().getRGB(), image.getRGB(3, 2 + thumb.getIconHeight() / 2));
            assertEquals("its middle line", slider.getBackground().getRGB(),
                    image.getRGB(2 + thumb.getIconWidth() / 2, 2 + thumb.getIconHeight() / 2));

            // The theme is fetched from MicroLookAndFeel so that its painting hooks can be called
            // directly.
            KindleTheme theme = (KindleTheme) MicroLookAndFeel.getCurrentTheme();
            theme.horizontalSliderThumbIcon(slider, g, 30, 2);
            // With the thumb drawn at (30, 2), the pixel at (34, 4) lies inside it and must be
            // foreground.
            assertEquals(slider.getForeground().getRGB(), image.getRGB(34, 4));
            // The track fills the bottom half, y 20 to 40, with the thumb at x 40 to 60. At x 30,
            // before the thumb, the track is filled in the foreground colour, while x 70, past the
            // thumb, stays magenta.
            theme.sliderTrackIcon(g, slider, new Rectangle(0, 20, 100, 20), new Rectangle(40, 20, 20, 20), 2, 12,
                    true, false);
            assertEquals("filled up to the thumb", slider.getForeground().getRGB(), image.getRGB(30, 32));
            assertEquals(Color.MAGENTA.getRGB(), image.getRGB(70, 32));
            g.dispose();
            return null;
        });
    }
}

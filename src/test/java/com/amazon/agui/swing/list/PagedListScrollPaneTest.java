/*
 * Checks that a paged scroll pane limits the maximum width of a vertically wrapping list to a
 * column count read from the component resource bundle. It also checks that the check-box and
 * radio-button cell renderers turn a list value and its selected flag into a row's text, icon,
 * checked state and font style. Each test builds and inspects its components on the event thread
 * through Host.onEdt, after Host.setUp has run once for the class. The root frame content is
 * restored after every test, so the pane shown by the first test never carries into the next.
 */
package com.amazon.agui.swing.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.amazon.agui.swing.RootFrameContent;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PagedListScrollPaneTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        // Runs once before any test in the class, so every Host.onEdt and Host.paint call below
        // finds the host already prepared.
        Host.setUp();
    }

    @After
    public void restoreRootFrame() throws Exception {
        // The first test puts its pane into the root frame, and restoring here keeps one test's
        // layout out of another's.
        RootFrameContent.restore();
    }

    @Test
    public void aWrappedListOfCheckBoxRowsIsCappedAtItsColumnLimit() throws Exception {
        // The bundle is loaded on the test thread and captured by the lambdas; its keys supply
        // both the expected column cap and the expected font styles.
        ResourceBundle resources = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        // The pane is returned out of the first event-thread task so that a second task, queued
        // after it, measures and paints it once showing it has been handled.
        PagedListScrollPane pane = Host.onEdt(() -> {
            JList list = new JList(new String[] {"Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta", "Eta"});
            // Seven items wrapped at three visible rows need three columns (7 / 3 rounded up),
            // each fixed at 150 pixels, so an uncapped list would be 450 pixels wide plus insets.
            list.setLayoutOrientation(JList.VERTICAL_WRAP);
            list.setVisibleRowCount(3);
            list.setFixedCellWidth(150);
            list.setCellRenderer(new CheckBoxListCellRenderer(list));
            // Selecting index 1 makes the renderer draw one row in its selected form when the pane
            // is painted.
            list.setSelectedIndex(1);
            PagedListScrollPane p = new PagedListScrollPane(list);
            RootFrameContent.show(p, BorderLayout.CENTER);
            return p;
        });
        Host.onEdt(() -> {
            int columns = ((Integer) resources.getObject("PagedListScrollPane.maxListColumns")).intValue();
            // The expected width is the bundle's column count times the fixed cell width plus the
            // pane's side insets; a limit of 2 columns, for example, gives 300 plus left and right
            // insets.
            assertEquals(columns * 150 + pane.getInsets().left + pane.getInsets().right, pane.getMaximumSize().width);
            // Beyond the size check, painting the pane must leave some drawn pixels.
            assertTrue(Host.drawn(Host.paint(pane)));
            return null;
        });
    }

    @Test
    public void rendererRowsShowTheSelectionInTheirMarkAndStyle() throws Exception {
        ResourceBundle resources = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        Host.onEdt(() -> {
            JList list = new JList(new String[] {"Alpha"});
            // The list font is taken before any row is rendered, so the size check below shows
            // that selection changes only the style and keeps the point size.
            Font font = list.getFont();
            CheckBoxListCellRenderer check = new CheckBoxListCellRenderer(list);
            // Index 0 with isSelected true must give a checked box whose text is the value's
            // string.
            JCheckBox row = (JCheckBox) check.getListCellRendererComponent(list, "Alpha", 0, true, false);
            assertTrue(row.isSelected());
            assertEquals("Alpha", row.getText());
            assertEquals(resources.getObject("CheckBoxListCellRenderer.selectedStyle"), row.getFont().getStyle());
            assertEquals(font.getSize(), row.getFont().getSize());
            // A null value renders as empty text, and with isSelected false the box is unchecked
            // and uses the unselected style.
            row = (JCheckBox) check.getListCellRendererComponent(list, null, 1, false, false);
            assertFalse(row.isSelected());
            assertEquals("", row.getText());
            assertEquals(resources.getObject("CheckBoxListCellRenderer.unselectedStyle"), row.getFont().getStyle());
            // When the value is an Icon, the row must use that very instance as its icon rather
            // than text.
            Icon icon = new ImageIcon(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB));
            assertSame(icon, ((JCheckBox) check.getListCellRendererComponent(list, icon, 2, false, false)).getIcon());

            // The radio renderer is given LEFT as a text position, which is read back below as the
            // row's horizontal text position.
            RadioButtonListCellRenderer radio = new RadioButtonListCellRenderer(list, SwingConstants.LEFT,
                    SwingConstants.CENTER);
            JRadioButton choice = (JRadioButton) radio.getListCellRendererComponent(list, "Beta", 0, true, false);
            assertTrue(choice.isSelected());
            assertEquals(SwingConstants.LEFT, choice.getHorizontalTextPosition());
            assertEquals(resources.getObject("RadioButtonListCellRenderer.selectedStyle"), choice.getFont().getStyle());
            return null;
        });
    }
}

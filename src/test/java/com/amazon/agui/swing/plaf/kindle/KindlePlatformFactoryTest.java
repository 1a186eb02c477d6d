package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.access.swing.AJComponent;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindlePlatformFactoryTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void theOtherComponentsGetTheirDelegatesAndPaint() throws Exception {
        Host.onEdt(() -> {
            JPopupMenu popup = new JPopupMenu();
            popup.add(new JMenuItem("Item"));
            JTable table = new JTable(new Object[][] {{"a", "b"}}, new Object[] {"One", "Two"});
            JTextArea area = new JTextArea("one two three four five six", 3, 8);
            area.setLineWrap(true);
            JComponent[] components = {new JList(new String[] {"a", "b"}), table, table.getTableHeader(), area,
                    new JTextPane(), new JEditorPane("text/plain", "editor"), new JFormattedTextField(42),
                    new JRadioButtonMenuItem("Radio", true), popup, new JSlider()};
            Class[] delegates = {KindleListUI.class, KindleTableUI.class, KindleTableHeaderUI.class,
                    KindleTextAreaUI.class, KindleTextPaneUI.class, KindleEditorPaneUI.class,
                    KindleFormattedTextFieldUI.class, KindleRadioButtonMenuItemUI.class, KindlePopupMenuUI.class,
                    KindleSliderUI.class};
            for (int i = 0; i < components.length; i++) {
                JComponent c = components[i];
                assertEquals(delegates[i], AJComponent.accessor.getComponentUI(c).getClass());
                c.setSize(Math.max(20, c.getPreferredSize().width), Math.max(20, c.getPreferredSize().height));
                c.doLayout();
                assertTrue(c.getClass().getName(), Host.drawn(Host.paint(c)));
            }
            assertEquals("the wrapped area holds three lines", 3 * area.getFontMetrics(area.getFont()).getHeight(),
                    area.getPreferredSize().height);
            return null;
        });
    }

    @Test
    public void aComboBoxOpensItsListAndTakesTheTappedChoice() throws Exception {
        JComboBox combo = Host.onEdt(() -> {
            JComboBox c = new JComboBox(new String[] {"one", "two", "three"});
            assertEquals(KindleComboBoxUI.class, AJComponent.accessor.getComponentUI(c).getClass());
            Container controls = (Container) ((BorderLayout) Host.setUp().getContentPane().getLayout())
                    .getLayoutComponent(BorderLayout.CENTER);
            controls.add(c);
            controls.validate();
            assertTrue(Host.drawn(Host.paint(c)));
            return c;
        });
        try {
            Host.tap(combo);
            assertTrue(combo.isPopupVisible());
            JList list = ((javax.swing.plaf.basic.ComboPopup) combo.getUI().getAccessibleChild(combo, 0)).getList();
            Host.tap(list, 5, list.getCellBounds(2, 2).y + 2);
            assertEquals("three", combo.getSelectedItem());
        } finally {
            Host.onEdt(() -> {
                combo.setPopupVisible(false);
                Container parent = combo.getParent();
                parent.remove(combo);
                parent.validate();
                return null;
            });
        }
    }
}

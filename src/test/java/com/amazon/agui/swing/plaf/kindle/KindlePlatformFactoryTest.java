/*
 * Checks that a JComboBox is given the combo-box UI class, and that tapping it opens its popup and
 * tapping the third row selects that choice. The combo is added to the root frame's centre
 * container so it is showing for the taps. The finally block closes the popup and removes the
 * combo even when an assertion fails, leaving the shared frame as it was.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.access.swing.AJComponent;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindlePlatformFactoryTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void aComboBoxOpensItsListAndTakesTheTappedChoice() throws Exception {
        JComboBox combo = Host.onEdt(() -> {
            JComboBox c = new JComboBox(new String[] {"one", "two", "three"});
            assertEquals(KindleComboBoxUI.class, AJComponent.accessor.getComponentUI(c).getClass());
            // Same container lookup as elsewhere: the CENTER component of the content pane's
            // BorderLayout of what Host.setUp returns.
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
            // The UI's first accessible child is taken as the popup, and its JList holds the rows
            // to tap.
            JList list = ((javax.swing.plaf.basic.ComboPopup) combo.getUI().getAccessibleChild(combo, 0)).getList();
            // The tap lands 5 pixels in and 2 pixels below the top of the cell at index 2, inside
            // the third row.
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

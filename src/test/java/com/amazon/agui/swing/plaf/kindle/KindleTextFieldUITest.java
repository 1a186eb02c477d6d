/*
 * Tests the text field delegate. A field's background follows its editable state, switching
 * between the theme's TextField.background and TextField.inactiveBackground, unless the
 * application set its own colour. The preferred height must also grow to hold both the top and
 * bottom of the border.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import example.Host;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.junit.BeforeClass;
import org.junit.Test;

public class KindleTextFieldUITest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void aReadOnlyFieldTakesTheInactiveBackgroundAndAnEditableOneTheThemes() throws Exception {
        Host.onEdt(() -> {
            JTextField field = new JTextField("field", 10);
            Color editable = UIManager.getColor("TextField.background");
            assertEquals(editable, field.getBackground());
            // Making the field read-only swaps in the inactive background, which must differ from
            // the editable one; making it editable again restores the theme colour.
            field.setEditable(false);
            assertEquals(UIManager.getColor("TextField.inactiveBackground"), field.getBackground());
            assertNotEquals(editable, field.getBackground());
            field.setEditable(true);
            assertEquals(editable, field.getBackground());

            // Once the application sets RED, a change of editable state no longer replaces the
            // background.
            field.setBackground(Color.RED);
            field.setEditable(false);
            assertEquals("a colour the application set stays", Color.RED, field.getBackground());
            return null;
        });
    }

    @Test
    public void thePreferredHeightHoldsTheBordersTopAndBottom() throws Exception {
        Host.onEdt(() -> {
            JTextField field = new JTextField("field", 10);
            field.setBorder(new EmptyBorder(0, 0, 0, 0));
            int bare = field.getPreferredSize().height;
            // A 10-pixel top inset alone gives the bare height plus 20. A 10-pixel bottom inset
            // alone gives the same height, so one-sided border space is matched on the other side.
            field.setBorder(new EmptyBorder(10, 0, 0, 0));
            int top = field.getPreferredSize().height;
            field.setBorder(new EmptyBorder(0, 0, 10, 0));
            assertEquals(top, field.getPreferredSize().height);
            assertEquals(bare + 2 * 10, top);
            return null;
        });
    }
}

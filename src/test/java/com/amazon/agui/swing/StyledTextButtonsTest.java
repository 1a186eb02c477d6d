/*
 * Taps a BorderedButton and an UnderlinedButton and checks that each runs its action. The bordered
 * button must swap its border when disabled. The underlined button must paint a horizontal run in
 * its foreground colour at least as wide as its text. actions collects the name given to action()
 * each time an action fires.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.border.Border;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class StyledTextButtonsTest {

    private final List<String> actions = new ArrayList<String>();

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    private Action action(final String name) {
        // The action's own name is a fixed string unlike the button text, so a button showing "Go"
        // proves it uses the text argument and not the action's name.
        return new AbstractAction("name of the action") {
            public void actionPerformed(ActionEvent e) {
                actions.add(name);
            }
        };
    }

    @Test
    public void aBorderedButtonShowsItsTextRunsItsActionAndChangesItsBorderWhenDisabled() throws Exception {
        BorderedButton button = Host.onEdt(() -> new BorderedButton("Go", action("bordered")));
        WidgetDriver.show(button);
        Host.tap(button);

        assertEquals(Arrays.asList("bordered"), actions);
        assertEquals("Go", button.getText());
        Host.onEdt(() -> {
            // Compared by identity: disabling the button must install a different Border object.
            Border enabled = button.getBorder();
            button.setEnabled(false);
            assertNotSame(enabled, button.getBorder());
            return null;
        });
    }

    @Test
    public void anUnderlinedButtonDrawsALineUnderItsTextAndRunsItsAction() throws Exception {
        UnderlinedButton button = Host.onEdt(() -> new UnderlinedButton("Link", action("underlined")));
        WidgetDriver.show(button);
        Host.tap(button);

        assertEquals(Arrays.asList("underlined"), actions);
        Host.onEdt(() -> {
            BufferedImage image = Host.paint(button);
            // The text is measured in the button's own font, which gives the shortest length the
            // underline must reach.
            int textWidth = button.getFontMetrics(button.getFont()).stringWidth("Link");
            int longest = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                // run counts consecutive foreground pixels in a row and resets on any other
                // colour. longest keeps the largest run over every row, so a line under the text
                // gives at least the text width.
                int run = 0;
                for (int x = 0; x < image.getWidth(); x++) {
                    run = image.getRGB(x, y) == button.getForeground().getRGB() ? run + 1 : 0;
                    longest = Math.max(longest, run);
                }
            }
            assertTrue(longest >= textWidth);
            return null;
        });
    }
}

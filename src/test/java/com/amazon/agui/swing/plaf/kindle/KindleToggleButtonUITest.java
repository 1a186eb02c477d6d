/*
 * Tests how the toggle delegate reacts to presses and taps. show() adds each button to the host
 * frame's centre controls, counts its action events in fired, and records it in shown so the
 * @After hook removes it. press() sends only a primary-button press, and pixels() captures a
 * painting so that states can be compared. A default JToggleButton flips and fires on the press,
 * while classic toggles, radio buttons and check boxes flip on the release. A radio button whose
 * text does not fit is marked with IS_TRUNCATED.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleToggleButtonUITest {

    /**
     * Every button that show() added, so removeButtons can take each one out again.
     */
    private final List<AbstractButton> shown = new ArrayList<AbstractButton>();
    /**
     * Action events fired by any shown button; a test may reset the count with getAndSet(0).
     */
    private final AtomicInteger fired = new AtomicInteger();

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void removeButtons() throws Exception {
        Host.onEdt(() -> {
            for (AbstractButton b : shown) {
                Container parent = b.getParent();
                parent.remove(b);
                parent.validate();
            }
            return null;
        });
    }

    /** The button shown among the root frame's controls at its preferred size, counting its actions. */
    private <T extends AbstractButton> T show(T b) throws Exception {
        return Host.onEdt(() -> {
            b.addActionListener(e -> fired.incrementAndGet());
            Container controls = (Container) ((BorderLayout) Host.setUp().getContentPane().getLayout())
                    .getLayoutComponent(BorderLayout.CENTER);
            controls.add(b);
            controls.validate();
            shown.add(b);
            return b;
        });
    }

    private static void press(AbstractButton b) throws Exception {
        Host.onEdt(() -> {
            // A lone MOUSE_PRESSED at (5, 5) with button 1 down and no release, so the effect of
            // the press alone can be checked.
            b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    private static int[] pixels(AbstractButton b) throws Exception {
        BufferedImage image = Host.onEdt(() -> Host.paint(b));
        // The painted image, read row by row into one RGB array for Arrays.equals comparisons.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    public void theSwitchFlipsAndActsOnThePressAndShowsItsOnOrOffState() throws Exception {
        JToggleButton toggle = show(new JToggleButton("Wireless"));
        int[] off = pixels(toggle);
        press(toggle);
        // After the press alone, before any release, the switch is on and has fired once.
        assertTrue(toggle.isSelected());
        assertEquals(1, fired.get());
        assertFalse("an on switch differs from an off one", Arrays.equals(off, pixels(toggle)));

        Host.onEdt(() -> {
            // A release with no button mask must neither flip the switch back nor fire again.
            toggle.dispatchEvent(new MouseEvent(toggle, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        assertTrue("the release leaves it on", toggle.isSelected());
        assertEquals(1, fired.get());
        // A full tap turns it off and fires a second time.
        Host.tap(toggle);
        assertFalse(toggle.isSelected());
        assertEquals(2, fired.get());
    }

    @Test
    public void classicTogglesRadioButtonsAndCheckBoxesFlipOnTheReleaseAndCutWhatDoesNotFit() throws Exception {
        JToggleButton classic = new JToggleButton("Classic");
        // Set before show, the CLASSIC_LOOK_AND_FEEL client property makes this toggle flip on the
        // release, like the radio button and the check box.
        classic.putClientProperty(KindleSwingUtilities.CLASSIC_LOOK_AND_FEEL, Boolean.TRUE);
        AbstractButton[] buttons = {show(classic), show(new JRadioButton("Radio")), show(new JCheckBox("Check"))};
        for (AbstractButton b : buttons) {
            int[] unselected = pixels(b);
            // A press alone leaves each button unselected. The tap then selects it and fires
            // exactly once, and the counter is reset for the next button.
            press(b);
            assertFalse(b.isSelected());
            Host.tap(b);
            assertTrue(b.isSelected());
            assertEquals(1, fired.getAndSet(0));
            if (!(b instanceof JCheckBox)) { // the check box images are blank placeholders
                assertNotEquals(Arrays.toString(unselected), Arrays.toString(pixels(b)));
            }
        }

        JRadioButton radio = (JRadioButton) buttons[1];
        // The property is unset at first. Painting after setting text wider than the width the
        // button was laid out at sets it to TRUE.
        assertNull(radio.getClientProperty(KindleSwingUtilities.IS_TRUNCATED));
        Object truncated = Host.onEdt(() -> {
            radio.setText("A radio button with far more text than its width holds");
            Host.paint(radio);
            return radio.getClientProperty(KindleSwingUtilities.IS_TRUNCATED);
        });
        assertEquals(Boolean.TRUE, truncated);
    }
}

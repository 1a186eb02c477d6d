/*
 * Checks that a horizontal spinner over 0 to 10 at 5 steps up with its right arrow and down with
 * its left one. The directions swap under a right-to-left default locale. The default locale is
 * captured when the test object is built and restored after each test. Every widget the driver has
 * shown is then closed.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;

import java.awt.Component;
import java.util.Locale;

import javax.swing.SpinnerNumberModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class HorizontalSpinnerTest {

    /**
     * JUnit builds a new instance for each test, so this captures the default locale before that
     * test changes it.
     */
    private final Locale locale = Locale.getDefault();

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(locale);
        WidgetDriver.closeAll();
    }

    /** A shown spinner over 0..10 at 5, with its parts left to right: button, editor, button. */
    private static Component[] shownParts(HorizontalSpinner spinner) throws Exception {
        WidgetDriver.show(spinner);
        return Host.onEdt(() -> {
            Component[] parts = {null, spinner.getEditor(), null};
            for (int i = 0; i < spinner.getComponentCount(); i++) {
                Component c = spinner.getComponent(i);
                if (c instanceof SpinArrowButton) {
                    // Each arrow button is sorted by its x relative to the editor, so the array
                    // order is left to right whatever order the spinner adds its children in.
                    parts[c.getX() < spinner.getEditor().getX() ? 0 : 2] = c;
                }
            }
            // The parts must not overlap: each one ends at or before the start of the next.
            assertTrue(parts[0].getX() + parts[0].getWidth() <= parts[1].getX());
            assertTrue(parts[1].getX() + parts[1].getWidth() <= parts[2].getX());
            return parts;
        });
    }

    private static HorizontalSpinner spinner() throws Exception {
        return Host.onEdt(() -> {
            HorizontalSpinner spinner = new HorizontalSpinner();
            spinner.setModel(new SpinnerNumberModel(5, 0, 10, 1));
            return spinner;
        });
    }

    @Test
    public void theRightArrowStepsUpAndTheLeftArrowDown() throws Exception {
        HorizontalSpinner spinner = spinner();
        Component[] parts = shownParts(spinner);
        Host.tap(parts[2]);
        // One step up from 5 gives 6; then two steps down give 4.
        assertEquals(6, spinner.getValue());
        Host.tap(parts[0]);
        Host.tap(parts[0]);
        assertEquals(4, spinner.getValue());
    }

    @Test
    public void inRightToLeftTextTheLeftArrowStepsUp() throws Exception {
        // The Hebrew locale is set before the spinner is built, so the spinner is created under a
        // right-to-left locale.
        Locale.setDefault(new Locale("he"));
        HorizontalSpinner spinner = spinner();
        Component[] parts = shownParts(spinner);
        Host.tap(parts[0]);
        // Here the left arrow steps up from 5 to 6, and the two taps on the right arrow step down
        // to 4.
        assertEquals(6, spinner.getValue());
        Host.tap(parts[2]);
        Host.tap(parts[2]);
        assertEquals(4, spinner.getValue());
    }
}

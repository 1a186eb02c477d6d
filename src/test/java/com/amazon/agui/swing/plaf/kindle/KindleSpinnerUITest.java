/*
 * Tests the spinner delegate's arrow buttons and its date stepping. One test adds a number spinner
 * to the host frame's centre controls and holds the next arrow with press and release events until
 * the value reaches its maximum. It then checks which arrow is disabled, and the @After hook
 * removes the spinner through the shown field. The other test steps a date spinner with its
 * increment action, with the caret placed in different fields of the text.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.agui.swing.SpinArrowButton;
import com.amazon.agui.swing.WidgetDriver;

import example.Host;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class KindleSpinnerUITest {

    /**
     * The spinner a test added to the host frame, or null if it added none; removeSpinner takes it
     * out after each test.
     */
    private JSpinner shown;

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void removeSpinner() throws Exception {
        if (shown != null) {
            Host.onEdt(() -> {
                // Validating the parent after the removal lays out the remaining controls again
                // for the next test.
                Container parent = shown.getParent();
                parent.remove(shown);
                parent.validate();
                return null;
            });
        }
    }

    private static void mouse(Component c, int id) throws Exception {
        Host.onEdt(() -> {
            WidgetDriver.mouse(c, id, 5, 5);
            return null;
        });
    }

    @Test
    public void holdingAnArrowStepsOnUntilTheLimitWhereThatArrowIsDisabled() throws Exception {
        shown = Host.onEdt(() -> {
            JSpinner spinner = new JSpinner(new SpinnerNumberModel(7, 0, 10, 1));
            // The content pane's BorderLayout centre component holds test controls. Adding the
            // spinner there gives it a real size and position on screen.
            Container controls = (Container) ((BorderLayout) Host.setUp().getContentPane().getLayout())
                    .getLayoutComponent(BorderLayout.CENTER);
            controls.add(spinner);
            controls.validate();
            return spinner;
        });
        // The next arrow is child 0 and the previous arrow is child 1; next must sit above
        // previous.
        Component next = shown.getComponent(0), previous = shown.getComponent(1);
        assertTrue(next instanceof SpinArrowButton && previous instanceof SpinArrowButton);
        assertTrue("next is above previous", next.getY() < previous.getY());

        mouse(next, MouseEvent.MOUSE_PRESSED);
        // Holding next repeats steps from 7. The loop polls every 100 ms, for at most 5 seconds,
        // until the value reaches the maximum of 10.
        for (int i = 0; i < 50 && !Integer.valueOf(10).equals(shown.getValue()); i++) {
            Thread.sleep(100);
        }
        // The press is held 300 ms longer at the limit; the value must still read 10 afterwards.
        Thread.sleep(300);
        mouse(next, MouseEvent.MOUSE_RELEASED);
        assertEquals(10, shown.getValue());
        // At the maximum the next arrow is disabled, while previous stays usable.
        assertFalse(next.isEnabled());
        assertTrue(previous.isEnabled());

        mouse(previous, MouseEvent.MOUSE_PRESSED);
        // Pressing previous steps down from 10. Polling every 20 ms for at most one second waits
        // for that first change, which must enable next again.
        for (int i = 0; i < 50 && Integer.valueOf(10).equals(shown.getValue()); i++) {
            Thread.sleep(20);
        }
        mouse(previous, MouseEvent.MOUSE_RELEASED);
        assertTrue(next.isEnabled());
    }

    @Test
    public void aStepChangesTheDateFieldUnderTheCaretAndSelectsIt() throws Exception {
        Host.onEdt(() -> {
            Calendar start = Calendar.getInstance();
            // January 31 at 10:00 lets a one-day step cross into February, so the month changes
            // too.
            start.set(2020, Calendar.JANUARY, 31, 10, 0);
            // The model's step field is DAY_OF_MONTH, but the assertions show that the caret
            // position chooses which field is stepped.
            JSpinner spinner = new JSpinner(new SpinnerDateModel(start.getTime(), null, null, Calendar.DAY_OF_MONTH));
            spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm"));
            JFormattedTextField field = ((JSpinner.DateEditor) spinner.getEditor()).getTextField();

            // In "yyyy-MM-dd HH:mm" the hour takes characters 11 and 12, so caret 12 is inside HH.
            // Increment adds an hour, 10:00 becomes 11:00, and "11" is selected.
            field.setCaretPosition(12);
            spinner.getActionMap().get("increment").actionPerformed(new ActionEvent(spinner, 0, "increment"));
            assertEquals("2020-01-31 11:00", field.getText());
            assertEquals("11", field.getSelectedText());

            // Position 9 lies inside dd, so one day is added: January 31 rolls to February 1, and
            // "01" is selected.
            field.setCaretPosition(9);
            spinner.getActionMap().get("increment").actionPerformed(new ActionEvent(spinner, 0, "increment"));
            assertEquals("2020-02-01 11:00", field.getText());
            assertEquals("01", field.getSelectedText());
            return null;
        });
    }
}

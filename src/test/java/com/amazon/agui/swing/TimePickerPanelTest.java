/*
 * Tests TimePickerPanel's hour and minute fields, its meridiem menu and its time listener under a
 * 12-hour locale (US) and a 24-hour one (UK). show sets the default locale before building the
 * panel, then finds the hour and minute fields by name. fired records every time the listener
 * reports. Focus changes are requested inside Host.onEdt and waited for outside it, because
 * leaving a field rewrites and reports its value. tearDown restores the locale, closes widget
 * frames and disposes any menu frame still showing.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;
import example.ToolkitExample;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TimePickerPanelTest {

    /**
     * Captures the default locale when the test instance is created, so tearDown can restore it
     * after show changes it.
     */
    private final Locale locale = Locale.getDefault();
    private final List<Date> fired = new ArrayList<Date>();
    private TimePickerPanel panel;
    private JTextField hour;
    private JTextField minute;

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(locale);
        WidgetDriver.closeAll();
        Host.onEdt(() -> {
            for (Frame f : Frame.getFrames()) {
                // Menu frames are found by their title suffix. A test that fails while its menu is
                // open would otherwise leave the menu showing for the tests after it.
                if (f.isShowing() && f.getTitle().endsWith("_A:KindleMenu")) {
                    f.dispose();
                }
            }
            return null;
        });
    }

    private static Date at(int hourOfDay, int minuteOfHour) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, seconds and milliseconds included, so dates built from the
        // same hour and minute compare equal. The date part is fixed, so only the time of day
        // varies.
        c.clear();
        c.set(2020, Calendar.JANUARY, 1, hourOfDay, minuteOfHour);
        return c.getTime();
    }

    /** A panel built for the given time in the given default locale, shown. */
    private void show(Locale l, int hourOfDay, int minuteOfHour) throws Exception {
        Locale.setDefault(l);
        panel = Host.onEdt(() -> new TimePickerPanel.Builder(ToolkitExample.APP_ID)
                .setDate(at(hourOfDay, minuteOfHour)).build());
        panel.addTimeListener((source, time) -> fired.add(time));
        WidgetDriver.show(panel);
        hour = WidgetDriver.find(panel, JTextField.class, "hour");
        minute = WidgetDriver.find(panel, JTextField.class, "minute");
    }

    @Test
    public void typedHourAndMinuteWithTheMeridiemChosenFromItsMenuMakeTheTime() throws Exception {
        // Starts at 9:30 AM. Typing 10 and 45 and then picking PM must give 22:45.
        show(Locale.US, 9, 30);
        Host.onEdt(() -> {
            WidgetDriver.type(hour, "10");
            WidgetDriver.type(minute, "45");
            // Enter in the minute field opens the meridiem menu, which stands after the minute.
            WidgetDriver.press(minute, KeyEvent.VK_ENTER);
            return null;
        });
        JFrame[] menu = new JFrame[1];
        // Polls all frames for a showing one whose title ends with the menu suffix, keeping the
        // last one found.
        WidgetDriver.waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f.getTitle().endsWith("_A:KindleMenu")) {
                    menu[0] = (JFrame) f;
                }
            }
            return menu[0] != null;
        });
        Host.tap(WidgetDriver.find(menu[0].getContentPane(), AbstractButton.class, "PM"));
        // Waits for the menu to close before the time is read.
        WidgetDriver.waitFor(() -> !menu[0].isShowing());

        assertEquals(at(22, 45), panel.getTime());
        assertEquals(at(22, 45), fired.get(fired.size() - 1));
        assertTrue(WidgetDriver.find(panel, JLabel.class, "meridiem").getText().startsWith("PM"));
    }

    @Test
    public void twelveHourFieldsTakeHoursOneToTwelveOnTheSameDayAndMinutesToFiftyNine() throws Exception {
        show(Locale.US, 21, 30);
        Host.onEdt(() -> {
            // In 12-hour mode a typed 0 is refused and leaves the field empty. Typing 13 keeps
            // only the 1 because 13 exceeds 12, and a following 2 makes 12, which at 21:30 stays
            // PM.
            WidgetDriver.type(hour, "0");
            assertEquals("", hour.getText());
            WidgetDriver.type(hour, "13");
            assertEquals("1", hour.getText());
            WidgetDriver.type(hour, "2");
            // 12 PM is noon of the same day.
            assertEquals(at(12, 30), panel.getTime());

            // 79 is cut to 7 because no minute can pass 59. The field shows 7 until it loses
            // focus.
            WidgetDriver.type(minute, "79");
            assertEquals("7", minute.getText());
            minute.requestFocus();
            return null;
        });
        // Leaving a field shows its value in two digits and tells the listeners; an emptied field
        // shows the time's value again.
        WidgetDriver.waitFor(() -> minute.isFocusOwner());
        Host.onEdt(() -> {
            // Clearing the hour and focusing it makes the minute lose focus, which formats the
            // minute as 07 and reports 12:07. Focusing the minute again then makes the emptied
            // hour show 12 once more.
            hour.setText("");
            hour.requestFocus();
            return null;
        });
        WidgetDriver.waitFor(() -> "07".equals(minute.getText()));
        assertEquals(at(12, 7), fired.get(fired.size() - 1));
        Host.onEdt(() -> minute.requestFocusInWindow());
        WidgetDriver.waitFor(() -> "12".equals(hour.getText()));

        Host.onEdt(() -> {
            // Midnight shows as 12 with AM, and minute 5 is padded to 05.
            panel.setTime(at(0, 5));
            assertEquals("12", hour.getText());
            assertEquals("05", minute.getText());
            assertTrue(WidgetDriver.find(panel, JLabel.class, "meridiem").getText().startsWith("AM"));
            return null;
        });
    }

    @Test
    public void aLetterTypedIntoTheHourStaysOutAndLeavingTheFieldReportsTheTime() throws Exception {
        show(Locale.UK, 9, 30);
        Host.onEdt(() -> {
            // Starts from an empty hour, so the typed 7 is the field's whole value.
            hour.setText("");
            WidgetDriver.type(hour, "7");
            // The letter x as the keyboard sends it: pressed, then typed.
            WidgetDriver.press(hour, KeyEvent.VK_X);
            WidgetDriver.type(hour, "x");
            // The letter must be refused both as a key press and as typed text.
            assertEquals("7", hour.getText());
            hour.requestFocus();
            return null;
        });
        // The hour is focused first, then focus moves to the minute, so leaving the hour pads it
        // to 07 and reports 7:30.
        WidgetDriver.waitFor(() -> hour.isFocusOwner());
        Host.onEdt(() -> minute.requestFocusInWindow());
        WidgetDriver.waitFor(() -> "07".equals(hour.getText()));
        assertEquals(at(7, 30), fired.get(fired.size() - 1));
    }

    @Test
    public void twentyFourHourFieldsTakeHoursZeroToTwentyThreeWithoutAMeridiem() throws Exception {
        show(Locale.UK, 9, 30);
        Host.onEdt(() -> {
            // Under the 24-hour locale there is no meridiem label, so find returns null.
            assertNull(WidgetDriver.find(panel, JLabel.class, "meridiem"));
            WidgetDriver.type(hour, "0");
            // Hour 0 is accepted here, unlike in 12-hour mode. 24 is cut to 2, and a following 3
            // gives 23.
            assertEquals(at(0, 30), panel.getTime());
            hour.setText("");
            WidgetDriver.type(hour, "24");
            assertEquals("2", hour.getText());
            WidgetDriver.type(hour, "3");
            assertEquals(at(23, 30), panel.getTime());
            return null;
        });
    }

    @Test
    public void aPanelBuiltWithoutADateStartsAtTheCurrentTime() throws Exception {
        Locale.setDefault(Locale.US);
        // The built time must fall between clock readings taken before and after construction.
        long before = System.currentTimeMillis();
        panel = Host.onEdt(() -> new TimePickerPanel.Builder(ToolkitExample.APP_ID).build());
        assertTrue(panel.getTime().getTime() >= before && panel.getTime().getTime() <= System.currentTimeMillis());
    }
}

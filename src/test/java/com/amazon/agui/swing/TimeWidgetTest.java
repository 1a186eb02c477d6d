/*
 * Tests TimeWidget, which shows a Date as hour and minute spinners, plus an AM/PM spinner where
 * the locale uses one, and gives the time back through getTime. Every date comes from at, and
 * every widget gets the same UTC zone. Widgets are built on the event thread through Host.onEdt.
 * The first test shows a widget in a frame and taps its spinner arrows; the @After step disposes
 * that frame after each test.
 */
package com.amazon.agui.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import example.Host;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JSpinner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TimeWidgetTest {

    /**
     * Passed both to at and to every widget, so the dates built here and those the widget reads
     * agree whatever the machine's default zone is.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    private static Date at(int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance(UTC);
        // Clearing zeroes seconds and milliseconds, so two calls with the same hour and minute
        // give equal Dates for assertEquals.
        c.clear();
        // Fixed day; only the hour and minute vary between calls.
        c.set(2020, Calendar.JANUARY, 1, hourOfDay, minute);
        return c.getTime();
    }

    /**
     * Searches the whole component tree by component name and returns null when nothing matches,
     * which the UK case relies on.
     */
    private static JSpinner spinner(TimeWidget widget, String name) {
        return WidgetDriver.find(widget, JSpinner.class, name);
    }

    /** Taps the spinner's increment button; its value must then be the given one. */
    private static void stepTo(JSpinner spinner, String value) throws Exception {
        Host.tap(spinner.getComponent(0));
        // Spinner values are the displayed Strings, so the expectation is text such as "00", not a
        // number.
        assertEquals(value, spinner.getValue());
    }

    @Test
    public void theSpinnersArrowsSetTheTime() throws Exception {
        TimeWidget widget = Host.onEdt(() -> new TimeWidget(at(11, 59), Locale.US, UTC));
        WidgetDriver.show(widget);

        // The minute wraps from 59 to "00" without carrying into the hour, so flipping AM to PM
        // next turns 11:00 AM into 11 PM, the 23:00 checked below.
        stepTo(spinner(widget, "MinuteSpinner"), "00");
        stepTo(spinner(widget, "ampmSpinner"), "PM");

        assertEquals(at(23, 0), Host.onEdt(() -> widget.getTime()));
    }

    @Test
    public void twelveAndTwentyFourHourFormsShowAndGiveTheTime() throws Exception {
        Host.onEdt(() -> {
            TimeWidget us = new TimeWidget(at(19, 5), Locale.US, UTC);
            // 19:05 shows as hour " 7", padded with a space, and minute "05", padded with a zero.
            assertEquals(" 7", spinner(us, "HourSpinner").getValue());
            assertEquals("05", spinner(us, "MinuteSpinner").getValue());
            // AM/PM stands after the minute in en_US.
            assertSame(spinner(us, "ampmSpinner"), us.getComponent(4));
            assertEquals(at(19, 5), us.getTime());
            // Hour 0 and hour 12 are the two ends of the 12-hour clock; both must come back
            // unchanged through getTime.
            assertEquals(at(0, 30), new TimeWidget(at(0, 30), Locale.US, UTC).getTime());
            assertEquals(at(12, 30), new TimeWidget(at(12, 30), Locale.US, UTC).getTime());

            TimeWidget uk = new TimeWidget(at(19, 5), Locale.UK, UTC);
            assertEquals("19", spinner(uk, "HourSpinner").getValue());
            // The UK form is 24-hour, so no AM/PM spinner exists and find returns null.
            assertNull(spinner(uk, "ampmSpinner"));
            assertEquals(at(19, 5), uk.getTime());

            // In Korean AM/PM stands before the hour.
            TimeWidget ko = new TimeWidget(at(19, 5), Locale.KOREA, UTC);
            assertSame(spinner(ko, "ampmSpinner"), ko.getComponent(0));
            assertEquals(at(19, 5), ko.getTime());
            // The Callable handed to onEdt must return a value, so null is returned.
            return null;
        });
    }
}

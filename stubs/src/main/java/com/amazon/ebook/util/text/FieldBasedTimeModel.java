/*
 * Stand-in for the device runtime's com.amazon.ebook.util.text.FieldBasedTimeModel: a time kept
 * in a java.util.Calendar, shown the way the locale's short time pattern
 * (DateFormat.getTimeInstance(SHORT, locale)) shows it: 12 or 24 hours, where AM/PM stands, the
 * separator between hour and minute, and the width of each field.
 */
package com.amazon.ebook.util.text;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FieldBasedTimeModel {

    private final Calendar calendar;
    private final Locale locale;
    /** The pattern with its quoted text blanked out, for finding the field letters. */
    private final String fields;
    /** The pattern with the quote marks removed, for reading literal text. */
    private final String literal;

    private FieldBasedTimeModel(Date time, Locale locale, TimeZone zone) {
        this.locale = locale;
        this.calendar = Calendar.getInstance(zone, locale);
        this.calendar.setTime(time);
        String pattern = ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, locale)).toPattern();
        StringBuffer f = new StringBuffer();
        StringBuffer l = new StringBuffer();
        boolean quoted = false;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else {
                f.append(quoted ? ' ' : c);
                l.append(c);
            }
        }
        this.fields = f.toString();
        this.literal = l.toString();
    }

    /** The current time in the default locale and time zone. */
    public static FieldBasedTimeModel createDefault() {
        return create(new Date(), Locale.getDefault(), TimeZone.getDefault());
    }

    public static FieldBasedTimeModel bbj() {
        return createDefault();
    }

    public static FieldBasedTimeModel create(Date time, Locale locale, TimeZone zone) {
        return new FieldBasedTimeModel(time, locale, zone);
    }

    /**
     * The value as the pattern shows that field: HOUR_OF_DAY 0-23 becomes 1-12 in 12-hour
     * format, and a value is padded with zeros to the width of its field ("mm" gives "05").
     */
    public String formatField(int field, int value) {
        int width = 1;
        if (field == Calendar.HOUR_OF_DAY || field == Calendar.HOUR) {
            width = run(hourIndex());
            if (!is24HourFormat()) {
                value = value % 12 == 0 ? 12 : value % 12;
            }
        } else if (field == Calendar.MINUTE) {
            width = run(fields.indexOf('m'));
        }
        String s = String.valueOf(value);
        while (s.length() < width) {
            s = "0" + s;
        }
        return s;
    }

    public int get(int field) {
        return calendar.get(field);
    }

    public void setField(int field, int value) {
        calendar.set(field, value);
    }

    /** True if the pattern counts hours 0-23 (H) or 1-24 (k). */
    public boolean is24HourFormat() {
        return fields.indexOf('H') >= 0 || fields.indexOf('k') >= 0;
    }

    public boolean bbm() {
        return is24HourFormat();
    }

    /** 1 if AM/PM stands before the hour, 0 if after it (or there is none). */
    public int getAmPmPosition() {
        int amPm = fields.indexOf('a');
        return amPm >= 0 && amPm < hourIndex() ? 1 : 0;
    }

    public int bbr() {
        return getAmPmPosition();
    }

    /** The text between the hour and the minute fields, e.g. ":". */
    public String getTimeSeparator() {
        int start = hourIndex() + run(hourIndex());
        return literal.substring(start, fields.indexOf('m'));
    }

    /** The locale's names for AM ([0]) and PM ([1]). */
    public String[] getAmPmStrings() {
        return DateFormatSymbols.getInstance(locale).getAmPmStrings();
    }

    public boolean isAm() {
        return calendar.get(Calendar.AM_PM) == Calendar.AM;
    }

    public Date getTime() {
        return calendar.getTime();
    }

    private int hourIndex() {
        for (int i = 0; i < fields.length(); i++) {
            if ("HkhK".indexOf(fields.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }

    /** The number of times the letter at index repeats there. */
    private int run(int index) {
        int end = index;
        while (end < fields.length() && fields.charAt(end) == fields.charAt(index)) {
            end++;
        }
        return end - index;
    }
}

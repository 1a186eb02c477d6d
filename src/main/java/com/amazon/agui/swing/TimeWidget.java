/*
 * Builds a Swing time picker from a FieldBasedTimeModel. Each constructor sets the model and
 * resource bundle, then initUI fills hour, minute and, outside 24-hour format, AM/PM spinners
 * whose list models hold the model's formatted field strings, and lays them out in one
 * GridBagLayout row ordered by the model's AM/PM position. Spinner edits stay only in the spinners
 * until getTime or getModel calls pushSpinnersToModel, which parses the selected strings back into
 * model fields. The accessibility methods expose a combined "time" entry plus named increment and
 * decrement buttons for each spinner, looked up by the names that TimeSpinner.setName gives those
 * buttons.
 */
package com.amazon.agui.swing;

import com.amazon.ebook.util.text.FieldBasedTimeModel;
import com.amazon.ebook.util.text.format.MessageFormat;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleWidgetData;
import com.amazon.kindle.agui.util.MultipleAccessibilityWidgetData;
import com.amazon.kindle.agui.util.UIWidgetData;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.border.Border;

/**
 * This widget is a time picker with hour and minute spinners and, in 12-hour
 * format, an AM/PM spinner.
 */
public class TimeWidget extends JPanel implements MultipleAccessibilityWidgetData
{
	/* Constants */
	private static final String SPACE = " ";
	/**
	 * Source of the formatted field strings, separator and AM/PM settings used to build the
	 * spinners, and the target of pushSpinnersToModel; each constructor sets it before initUI
	 * runs.
	 */
	private FieldBasedTimeModel timeModel = null;
	private TimeSpinner minuteSpinner;
	private TimeSpinner hourSpinner;
	/**
	 * Stays null in 24-hour format, so code that touches it first checks the format or tests for
	 * null.
	 */
	private TimeSpinner ampmSpinner = null;
	private JLabel separatorLabel;
	/**
	 * Enabled state reported by isEnabled and by the accessibility data; setEnabled stores it here
	 * and forwards it to each child component.
	 */
	private boolean enabled = true;

	private static final String TIME_WIDGET_NAME = "TimeWidget";
	private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
	/**
	 * Loaded in every constructor before initUI; supplies the aria-label message patterns.
	 */
	private ResourceBundle bundle;

	/**
	 * Creates a TimeWidget object with a default model.
	 */
    public TimeWidget()
	{
	    this.timeModel = FieldBasedTimeModel.createDefault();
	    this.bundle = ResourceBundle.getBundle(RESOURCES);
	    // initUI must run after the model is set, because it reads the model's format, fields,
	    // separator and AM/PM strings.
	    this.initUI();
	}
    
    /**
     * Creates a widget using the provided model
     * @param model a provided model.
     */
    public TimeWidget(FieldBasedTimeModel model) {
        this.timeModel = model;
        this.bundle = ResourceBundle.getBundle(RESOURCES);
        this.initUI();
    }

    /**
     * Creates a TimeWidget object with a model initialized to a given instant.
     * @param time to initialize the model
     * @param locale to initialize the model
     * @param timeZone to initialize the model
     */
    public TimeWidget(Date time, Locale locale, TimeZone timeZone) {
        this.timeModel = FieldBasedTimeModel.create(time, locale, timeZone);
        this.bundle = ResourceBundle.getBundle(RESOURCES);
        this.initUI();
    }
    
    /**
     * Adds a leading space character to single character values.
     * @param number the formatted value, no validation is done here
     * @return the value with a leading space if it has only one character
     */
    private String padToTwoDigits(String number) {
        String result = number;
        // Pads only one-character values: "5" becomes " 5", while "12" and an empty string come
        // back unchanged.
        if (result.length() == 1) {
            result = SPACE + number;
        }
        return result;
    }

	/**
	 * Creates a CyclingSpinnerListModel for the picker based on sixty strings in [0 .. 59].
     * @return model with one item per minute value.
	 */
	private SpinnerListModel createMinuteModel()
	{
	    final String[] strings = new String[60];
	    // One entry per minute index 0 to 59, each formatted by the model and padded, so spinner
	    // values are strings rather than numbers.
	    for (int i = 0; i < strings.length; i++) {
	        strings[i] = this.padToTwoDigits(this.timeModel.formatField(Calendar.MINUTE, i));
	    }
		SpinnerListModel model = new CyclingSpinnerListModel(strings);
		int currentMinute = this.timeModel.get(Calendar.MINUTE);
        // Selects the current minute by formatting it the same way as the list entries;
        // SpinnerListModel.setValue matches by equals and throws IllegalArgumentException for a
        // value not in the list.
        model.setValue(this.padToTwoDigits(this.timeModel.formatField(Calendar.MINUTE, currentMinute)));
        return model;
	}

	/**
	 * Creates a CyclingSpinnerListModel for the picker based on twelve strings in [0 .. 11]
	 * or twenty four strings in [0 .. 23]
     * @param is24Hour set false for twelve hours, or true for twenty four hours.
	 * @return model with one item per hour value.
	 */
	private SpinnerListModel createHourModel(boolean is24Hour)
	{
	    // Twelve entries cover indexes 0 to 11 and twenty-four cover 0 to 23; every entry is
	    // formatted as an HOUR_OF_DAY value and padded.
	    final int arraySize = is24Hour ? 24 : 12;
	    final String[] strings = new String[arraySize];
	    for (int i = 0; i < strings.length; i++) {
	        strings[i] = this.padToTwoDigits(this.timeModel.formatField(Calendar.HOUR_OF_DAY, i));
	    }
	    SpinnerListModel model = new CyclingSpinnerListModel(strings);
	    int currentHour = this.timeModel.get(Calendar.HOUR_OF_DAY);
        // Selects the entry equal to the model's current HOUR_OF_DAY, formatted and padded like
        // the list entries.
        model.setValue(this.padToTwoDigits(this.timeModel.formatField(Calendar.HOUR_OF_DAY, currentHour)));
        return model;
	}

	/**
     * Initializes the UI.
	 */
	private void initUI()
	{
	    // The hour spinner is built first because the separator label copies its font.
	    this.hourSpinner = new TimeSpinner(createHourModel(this.timeModel.is24HourFormat()));

        this.separatorLabel = new JLabel(this.timeModel.getTimeSeparator());
        // TimeSpinner.getFont returns the font from the resource bundle, so the separator matches
        // the spinner text.
        this.separatorLabel.setFont(this.hourSpinner.getFont());

	    this.minuteSpinner = new TimeSpinner(createMinuteModel());

	    // These names also rename each spinner's increment and decrement buttons, which the
	    // accessibility lookup matches against.
	    hourSpinner.setName("HourSpinner");
        minuteSpinner.setName("MinuteSpinner");

	    if (!this.timeModel.is24HourFormat()) {
            final String[] ampmStrings = this.timeModel.getAmPmStrings();
	        SpinnerListModel model = new CyclingSpinnerListModel(ampmStrings);
	        // Index 0 of the model's AM/PM strings is taken as AM and index 1 as PM;
	        // pushSpinnersToModel relies on the same order.
	        model.setValue(this.timeModel.isAm() ? ampmStrings[0] : ampmStrings[1]);
	        this.ampmSpinner = new TimeSpinner(model);
	        this.ampmSpinner.setName("ampmSpinner");
	    } 

	    this.setLayout(new GridBagLayout());
	    GridBagConstraints gbc = new GridBagConstraints();	    
	    gbc.gridy = 0;
	    gbc.gridx = 0;
	    // Columns are filled left to right by incrementing gridx; in 12-hour layouts a rigid area
	    // the size of the separator spaces the AM/PM spinner from the time fields.
	    if (this.timeModel.is24HourFormat()) {
	        this.add(this.hourSpinner, gbc);
            gbc.gridx++;
            this.add(this.separatorLabel, gbc);
            gbc.gridx++;
            this.add(this.minuteSpinner, gbc);
        } else if (this.timeModel.getAmPmPosition() == 1) {
            // AM/PM spinner placed before the hour
	        this.add(this.ampmSpinner, gbc);
            gbc.gridx++;
            this.add(Box.createRigidArea(this.separatorLabel.getPreferredSize()), gbc);
            gbc.gridx++;
            this.add(this.hourSpinner, gbc);
            gbc.gridx++;
            this.add(this.separatorLabel, gbc);
            gbc.gridx++;
            this.add(this.minuteSpinner, gbc);
	    } else {
            this.add(this.hourSpinner, gbc);
            gbc.gridx++;
            this.add(this.separatorLabel, gbc);
            gbc.gridx++;
            this.add(this.minuteSpinner, gbc);
            gbc.gridx++;
            this.add(Box.createRigidArea(this.separatorLabel.getPreferredSize()), gbc);
            gbc.gridx++;
            this.add(this.ampmSpinner, gbc);
        }
        
	    this.setName(TIME_WIDGET_NAME);
	}

	/**
	 * Returns the enabled state of this widget.
	 * @return true if widget is enabled, false otherwise
	 */
	public boolean isEnabled()
	{
		return this.enabled;		
	}

	/**
	 * Sets the enabled state of this widget and all of its children.
 	 * @param arg true or false
	 */
	public void setEnabled(boolean arg)
	{
		// The stored flag answers isEnabled; the AM/PM spinner is skipped when it is absent in
		// 24-hour format.
		this.enabled = arg;
		if (this.ampmSpinner != null) {
		    this.ampmSpinner.setEnabled(arg);
		}
		this.minuteSpinner.setEnabled(arg);
        this.separatorLabel.setEnabled(arg);
		this.hourSpinner.setEnabled(arg);
	}
	
	/**
	 * JSpinner whose border and font come from the resource bundle and whose setName also names
	 * its two arrow buttons.
	 */
	private class TimeSpinner extends JSpinner
	{
		/**
		 * Child positions of the increment and decrement buttons inside the spinner, also used as
		 * button indexes by the accessibility data.
		 */
		private static final int INCREMENT_INDEX = 0;
		private static final int DECREMENT_INDEX = 1;

		/**
		 * The implicit JSpinner constructor has already installed the UI and its buttons, so only
		 * the border is replaced here.
		 */
		TimeSpinner()
		{
			super.setBorder(
				(Border)ResourceBundle.getBundle(RESOURCES).getObject("TimeWidget.border"));
		}

		TimeSpinner(final SpinnerModel model) {
		    this();
		    // The list model replaces the default number model that the JSpinner constructor
		    // created.
		    super.setModel(model);
		}

		//ensure children have a derivative name as well
		public void setName(String name)
		{
			super.setName(name);
			// Takes child 0 as the increment button and child 1 as the decrement button; a spinner
			// named "HourSpinner" yields "HourSpinner_IncrementButton" and
			// "HourSpinner_DecrementButton".
			Component c = getComponent(INCREMENT_INDEX);
			c.setName(name + "_IncrementButton");
			c = getComponent(DECREMENT_INDEX);
			c.setName(name + "_DecrementButton");
		}
		
		public Font getFont()
		{
			// Reads the bundle on each call rather than caching, so every caller, including the
			// separator label, gets the configured font.
			return (Font) ResourceBundle.getBundle(RESOURCES).getObject(
			"timeWidget.timeSpinner.font");
		}
	}

	/**
	 * SpinnerListModel that wraps around: past the last entry the next value is the first, and
	 * before the first the previous value is the last.
	 */
	private class CyclingSpinnerListModel extends SpinnerListModel
	{
	    Object firstValue;
        Object lastValue;

        public CyclingSpinnerListModel(Object[] values)
		{
			super(values);
			// Ends are kept for wraparound; an empty array is already rejected by the
			// SpinnerListModel constructor before these lines.
			firstValue = values[0];
			lastValue = values[values.length - 1];
		}

		public Object getNextValue()
		{
			Object ret = super.getNextValue();
			// The superclass returns null at the end of the list; for minutes, asking for the
			// value after index 59 yields index 0.
			if (ret == null) {
				ret = firstValue;
			}
			return ret;
		}

		public Object getPreviousValue()
		{
			Object ret = super.getPreviousValue();
			// Same at the start: the value before the first hour entry is the last one, index 11
			// or 23.
			if (ret == null) {
				ret = lastValue;
			}
			return ret;
		}
	}
	
	/**
	 * Convenience method for back end to gather the date information.
	 * @return the time of the model after applying the spinner values
	 */
	public Date getTime()
	{
	    // Copies spinner selections into the model before reading it, so the returned Date
	    // reflects what the user picked.
	    this.pushSpinnersToModel();
	    return this.timeModel.getTime();
	}

    /**
     * Returns the TimeWidget's time model so that the time value can be
     * interpreted correctly according to the same rules used by the widget, regardless
     * of the current system settings.
     * @return the TimeWidget's model
     */
    public FieldBasedTimeModel getModel() {
        // Pushes first as well, so callers get a model that already holds the displayed values.
        this.pushSpinnersToModel();
        return timeModel;
    }
    
    /**
     * Synchronized on the widget so two pushes cannot interleave their field updates on the shared
     * model.
     */
    private synchronized void pushSpinnersToModel() {
        
        timeModel.setField(Calendar.MINUTE, Integer.parseInt((String) this.minuteSpinner.getValue()));
        // Hour strings are trimmed to remove the padding from padToTwoDigits before parsing.
        int hour = Integer.parseInt(((String) this.hourSpinner.getValue()).trim());
        
        if (timeModel.is24HourFormat()) {
            this.timeModel.setField(Calendar.HOUR_OF_DAY, hour);
        } else {
            final String[] amPmStrings = this.timeModel.getAmPmStrings();
            // A value equal to the first AM/PM string means AM; anything else means PM.
            int amPm = ((String) this.ampmSpinner.getValue()).equals(amPmStrings[0])
                    ? Calendar.AM
                    : Calendar.PM;

            // set AM_PM first, then HOUR_OF_DAY explicitly
            this.timeModel.setField(Calendar.AM_PM, amPm);
            // Builds a 0 to 23 hour: PM with hour 11 gives 12 + 11 % 12 = 23, AM with hour 0 gives
            // 0, and the % 12 maps a 12 entry to 0 or 12.
            this.timeModel.setField(Calendar.HOUR_OF_DAY, (amPm > Calendar.AM ? 12 : 0) + hour % 12);
        }
    }
	
	private String getDisplayedTimeText() {
	    // Joins hour and minute with a space, so hour "10" and minute "30" give "10 30"; the AM/PM
	    // string is then added before or after according to the model's position.
	    String displayedTime = hourSpinner.getValue() + SPACE + minuteSpinner.getValue();
	    if (timeModel.is24HourFormat()) {
	        // already done
        } else if (timeModel.getAmPmPosition() == 1) {
            displayedTime = ampmSpinner.getValue() + SPACE + displayedTime;
        } else {
            displayedTime = displayedTime + SPACE + ampmSpinner.getValue();
        }
	    return displayedTime;
	}


	/***************************************************************************************************/
	// begin accessibility code, uses the MultipleAccessibilityWidgetData interface.
	
	/**
	 * Children are not enumerated.
	 */
	public boolean shouldEnumerateChildren()
	{
		// Children are reported through getWidgetNames and findWidgetDataByName instead.
		return false;
	}

	/**
	 * Returns the names this widget provides, except of course itself.
	 */
	public List getWidgetNames()
	{
		List result = new ArrayList();
		result.add("time");
		// Component indexes 0 and 1 are the increment and decrement buttons named by
		// TimeSpinner.setName, giving five names in 24-hour format and seven otherwise.
		result.add(hourSpinner.getComponent(0).getName());
		result.add(hourSpinner.getComponent(1).getName());
		result.add(minuteSpinner.getComponent(0).getName());
		result.add(minuteSpinner.getComponent(1).getName());
		if (!timeModel.is24HourFormat()) {
		    result.add(ampmSpinner.getComponent(0).getName());
		    result.add(ampmSpinner.getComponent(1).getName());
		}
		return result;
	}

	/**
	 * Gets a new UIWidgetData object corresponding to a child of this widget.
	 */
	public UIWidgetData getWidgetInfo(String name)
	{
		return findWidgetDataByName(name);
	}

	/**
	 * Gets a new AccessibleWidgetData object corresponding to a child of this widget.
	 */
	public AccessibleWidgetData getAccessibilityWidgetInfo(String name)
	{
		return findWidgetDataByName(name);
	}
	
	/**
	 * Creates a widget data based on a widget name.
	 */
	AccessibleWidgetData findWidgetDataByName(String name)
	{
		// Checks the combined "time" name first, then each button name, and returns null for an
		// unknown name; decrement entries carry the next spinner so flow order continues to it,
		// and in 24-hour format the minute decrement gets the null ampmSpinner.
		if ("time".equals(name)) {
			return new SpinnerWidgetTimeData();
		} else if (hourSpinner.getComponent(0).getName().equals(name)) {
			return new SpinnerWidgetButtonData(hourSpinner, TimeSpinner.INCREMENT_INDEX);
		} else if (hourSpinner.getComponent(1).getName().equals(name)) {
			return new SpinnerWidgetButtonData(hourSpinner, TimeSpinner.DECREMENT_INDEX,
			    minuteSpinner);
		} else if (minuteSpinner.getComponent(0).getName().equals(name)) {
			return new SpinnerWidgetButtonData(minuteSpinner, TimeSpinner.INCREMENT_INDEX);
		} else if (minuteSpinner.getComponent(1).getName().equals(name)) {
			return new SpinnerWidgetButtonData(minuteSpinner, TimeSpinner.DECREMENT_INDEX,
			    this.ampmSpinner);
		} else if (!timeModel.is24HourFormat()) {
		    if (ampmSpinner.getComponent(0).getName().equals(name)) {
			    return new SpinnerWidgetButtonData(ampmSpinner, TimeSpinner.INCREMENT_INDEX);
		    }
		    if (ampmSpinner.getComponent(1).getName().equals(name)) {
			    return new SpinnerWidgetButtonData(ampmSpinner, TimeSpinner.DECREMENT_INDEX);
		    }
		}
		return null;
	}

	/**
	 * Accessibility data for one spinner arrow button, identified by its spinner and button index;
	 * nextSpinner is where flow goes after the decrement button, or null.
	 */
	private class SpinnerWidgetButtonData implements AccessibleWidgetData
	{
		private TimeSpinner spinner;
		private int buttonIndex;
		private TimeSpinner nextSpinner;

		public SpinnerWidgetButtonData(TimeSpinner spinner, int buttonIndex)
		{
			this(spinner, buttonIndex, null);
		}

		public SpinnerWidgetButtonData(TimeSpinner spinner, int buttonIndex, TimeSpinner nextSpinner)
		{
			super();
			this.spinner = spinner;
			this.buttonIndex = buttonIndex;
			this.nextSpinner = nextSpinner;
		}

		public HashMap getAccessDataTable()
		{
			HashMap attributes = new HashMap();
			attributes.put("accessible",
				AccessibleInterface.PROPERTY_VALUE_TRUE);
			attributes.put("aria-role", "button");

			HashMap action = new HashMap();
			// Default tap description; AM/PM buttons replace it below with a toggle description.
			String description = buttonIndex == TimeSpinner.INCREMENT_INDEX
				? "tap_to_increase"
				: "tap_to_decrease";
            // The label is chosen by comparing spinner identity and fills the matching bundle
            // pattern with the full displayed time.
            if (TimeWidget.this.hourSpinner == this.spinner) {
                attributes.put(
                        "aria-label", 
                        MessageFormat.format(
                                TimeWidget.this.bundle.getString("timeWidget.timeSpinner.hour"), new String[] {
                                    TimeWidget.this.getDisplayedTimeText()}));
            } else if (TimeWidget.this.minuteSpinner == this.spinner) {
                attributes.put(
                        "aria-label", 
                        MessageFormat.format(
                                TimeWidget.this.bundle.getString("timeWidget.timeSpinner.minute"), new String[] {
                                    TimeWidget.this.getDisplayedTimeText()}));
            } else if (!TimeWidget.this.timeModel.is24HourFormat() && TimeWidget.this.ampmSpinner == this.spinner) {
                description = "tap_to_toggle";
                attributes.put(
                    "aria-label", 
                    MessageFormat.format(
                        TimeWidget.this.bundle.getString("timeWidget.timeSpinner.ampm"), new String[] {
                            TimeWidget.this.getDisplayedTimeText()}));
            }

			// Increment flows to the same spinner's decrement and decrement flows to the next
			// spinner's increment, so the order runs hour, minute, AM/PM; a decrement with no next
			// spinner gets no flowto entry.
			if (buttonIndex == TimeSpinner.INCREMENT_INDEX)
			{
				attributes.put(
					"aria-flowto",
					((JComponent) spinner.getComponent(TimeSpinner.DECREMENT_INDEX)).getName());
			} else if (this.nextSpinner != null) {
				attributes.put(
					"aria-flowto",
					((JComponent) this.nextSpinner.getComponent(TimeSpinner.INCREMENT_INDEX)).getName());		
			}
			action.put("tap", description);
			attributes.put("actionMap", action);			
			return attributes;
		}
		
		public Boolean isWidgetVisible()
		{
			return new Boolean(TimeWidget.this.isVisible());
		}
		
		public Boolean isWidgetEnabled()
		{
			return new Boolean(TimeWidget.this.isEnabled());
		}
		
		public Object getValue()
		{
			return this.spinner.getValue();
		}
		
		public Integer getWidgetXPosition()
		{
			// Screen coordinates of the button itself; getLocationOnScreen throws
			// IllegalComponentStateException when the component is not showing.
			return new Integer(
				this.spinner.getComponent(buttonIndex).getLocationOnScreen().x);
		}
		
		public Integer getWidgetYPosition()
		{
			return new Integer(
				this.spinner.getComponent(buttonIndex).getLocationOnScreen().y);
		}
		
		public Integer getWidgetWidth()
		{
			return new Integer(this.spinner.getComponent(buttonIndex).getWidth());
		}

		public Integer getWidgetHeight()
		{				
			return new Integer(this.spinner.getComponent(buttonIndex).getHeight());
		}
		
		public HashMap getCustomData()
		{
			return null;
		}

		public String getName()
		{
			return spinner.getComponent(buttonIndex).getName();
		}
	}
	
	/**
	 * Accessibility data for the whole time display, with bounds spanning from the leftmost to the
	 * rightmost spinner of the current layout.
	 */
	private class SpinnerWidgetTimeData implements AccessibleWidgetData
	{
		private static final String TIME_NAME = "time";
		
		public HashMap getAccessDataTable()
		{
			HashMap attributes = new HashMap();
			attributes.put("accessible",
				AccessibleInterface.PROPERTY_VALUE_TRUE);
			attributes.put("aria-role", "label");			
			return attributes;
		}
	
		public Boolean isWidgetVisible()
		{
			return new Boolean(TimeWidget.this.isVisible());
		}
		
		public Boolean isWidgetEnabled()
		{
			return new Boolean(TimeWidget.this.isEnabled());
		}
		
		public Object getValue()
		{
			return TimeWidget.this.getDisplayedTimeText();
		}
		
		public Integer getWidgetXPosition()
		{
			// The leftmost spinner is the hour spinner unless the AM/PM spinner is placed first.
			int time = 0;
			if (timeModel.is24HourFormat()) {
				time = hourSpinner.getLocationOnScreen().x;
			} else if (timeModel.getAmPmPosition() == 1) {
				time = ampmSpinner.getLocationOnScreen().x;
			} else {
				time = hourSpinner.getLocationOnScreen().x;
			}
			return new Integer(time);
		}
		
		public Integer getWidgetYPosition()
		{
			int time = 0;
			if (timeModel.is24HourFormat()) {
				time = hourSpinner.getLocationOnScreen().y;
			} else if (timeModel.getAmPmPosition() == 1) {
				time = ampmSpinner.getLocationOnScreen().y;
			} else {
				time = hourSpinner.getLocationOnScreen().y;
			}
			return new Integer(time);
		}
		
		public Integer getWidgetWidth()
		{
			int width = 0;
			if (timeModel.is24HourFormat()) {
				// Width runs from the left edge of the leftmost spinner to the right edge of the
				// rightmost: hour at x 100 and minute at x 160 with width 40 give 100.
				width = minuteSpinner.getLocationOnScreen().x
				    - hourSpinner.getLocationOnScreen().x + minuteSpinner.getWidth();
			} else if (timeModel.getAmPmPosition() == 1) {
				width = minuteSpinner.getLocationOnScreen().x
                    - ampmSpinner.getLocationOnScreen().x + minuteSpinner.getWidth();			    
			} else {
				width = ampmSpinner.getLocationOnScreen().x
                    - hourSpinner.getLocationOnScreen().x + ampmSpinner.getWidth();			    
			}
			return new Integer(width);
		}
		
		public Integer getWidgetHeight()
		{				
			// Uses the hour spinner's height, since all spinners share one layout row.
			return new Integer(hourSpinner.getHeight());
		}
		
		/**
		 * No custom data
		 */
		public HashMap getCustomData()
		{
			return null;
		}
	
		public String getName()
		{
			return TIME_NAME;
		}
	}
}

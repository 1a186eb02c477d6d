package com.amazon.agui.swing;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.text.FieldBasedTimeModel;
import com.amazon.ebook.util.text.StringUtil;
import com.amazon.ebook.util.text.format.MessageFormat;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;
import com.amazon.kindle.keyboard.KeyboardUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Panel with hour and minute text fields and, in 12hr mode, an AM/PM
 * picker label that opens a menu.
 */
public class TimePickerPanel extends JPanel {
    private static final Log LOG = Log.tm("TimePickerPanel");

    private static final String hourName = "hour";
    private static final String minuteName = "minute";
    private static final String meridiemName = "meridiem";
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";


    private static final String meridiemLabelFormat = "{0}  \uf816";

    private static final int minHour24   = 0; // Hour is 0 based IF TimeModel 24hr
    private static final int maxHour24   = 23;
    private static final int minHour12   = 1; // Hour is 12 based IF TimeModel !24hr (12hr)
    private static final int maxHour12   = 12;

    private static final int minMinute   = 0;
    private static final int maxMinute   = 59;

    private JTextField hourField;
    private JTextField minuteField;
    private JLabel meridiemLabel;

    /**
     * Current meridiem string - based on last click in the sub-menu.
     */
    private String meridiem;

    private FieldBasedTimeModel   timeModel;
    private KindleMenu            meridiemMenu;
    private List                  timeListeners = new ArrayList();
    private String[]              amPmStrings;
    private Date                  time;

    private String                appId;
    private String                namePrefix;
    // Should these dims be set up some other way?
    private Dimension             widgetSpacing;
    private Dimension             inputFieldSize;
    private Dimension             meridiemPickerSize;

    public static class Builder {
        private String appId;
        // Should these dims be set up some other way?
        private String namePrefix;
        private Dimension widgetSpacing;
        private Dimension inputFieldSize;
        private Dimension meridiemPickerSize;
        private Date date;

        public Builder(String appId) {
            if ( StringUtil.pp( appId )) {
                throw new IllegalArgumentException("appId cannot be null");
            } else {
                this.appId = appId;
            }

            // Initialize defaults
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
            // Defaults come from the bundle. The setters below override them and reject null.
            widgetSpacing = (Dimension) bundle.getObject("timePickerPanel.widget.spacing");
            inputFieldSize = (Dimension) bundle.getObject("timePickerPanel.inputField.size");
            meridiemPickerSize = (Dimension) bundle.getObject("timePickerPanel.meridiemPicker.size");
        }

        public Builder setWidgetSpacing(Dimension widgetSpacing) {
            if ( widgetSpacing == null ) {
                throw new IllegalArgumentException("dim cannot be null");
            } else {
                this.widgetSpacing = widgetSpacing;
            }
            return this;
        }

        public Builder setInputFieldSize( Dimension inputFieldSize) {
            if ( inputFieldSize == null ) {
                throw new IllegalArgumentException("dim cannot be null");
            } else {
                this.inputFieldSize = inputFieldSize;
            }
            return this;
        }

        public Builder setMeridiemPickerSize(Dimension meridiemPickerSize){
            if ( meridiemPickerSize == null ) {
                throw new IllegalArgumentException("dim cannot be null");
            } else {
                this.meridiemPickerSize = meridiemPickerSize;
            }
            return this;
        }

        public Builder setNamePrefix( String namePrefix) {
            // a null prefix is allowed; the component naming logic handles it
            this.namePrefix = namePrefix;
            return this;
        }

        public TimePickerPanel build() {
            return new TimePickerPanel(this);
        }

        public Builder setDate(Date date) {
            if (date == null) {
                throw new IllegalArgumentException("date is null");
            }

            this.date = date;
            return this;
        }
    } // end Builder class

    private TimePickerPanel( Builder builder ) {

        this.appId = builder.appId;
        this.namePrefix = builder.namePrefix;
        this.widgetSpacing = builder.widgetSpacing;
        this.inputFieldSize = builder.inputFieldSize;
        this.meridiemPickerSize = builder.meridiemPickerSize;
        // The builder's Date, or the current time when none was set, becomes the panel's time.
        this.time = (builder.date != null) ? builder.date : new Date();

        this.timeModel = FieldBasedTimeModel.bbj();
        // Fetched before initGUI, because createComponents and the menu index into it.
        this.amPmStrings = timeModel.getAmPmStrings();

        initGUI();
    }

    public void initGUI() {

        setLayout( new BoxLayout(this, BoxLayout.X_AXIS) );

        // The order matters. Layout adds the created components, and the listeners and the menu
        // reference hourField, minuteField and meridiemLabel.
        createComponents();
        layoutComponents();
        installListeners();
    }


    /**
     * Adds the already created components in the appropriate arrangement
     */
    private void layoutComponents() {

        // removeAll lets layout run again without adding components twice.
        removeAll();

        // meridiemLabel exists only when bbm() is false, so this branch never adds it. Otherwise
        // bbr() == 1 puts the label first, and any other value puts it after the minute field.
        if (timeModel.bbm()) {
        // T T : T T
        add(hourField);
        add(Box.createRigidArea( widgetSpacing ));
        add(minuteField);
        }
        else {
            if ( timeModel.bbr() == 1) {
                // M T T : T T
                add(meridiemLabel);
                add(Box.createRigidArea( widgetSpacing ));
                add(hourField);
                add(Box.createRigidArea( widgetSpacing ));
                add(minuteField);
            } else {
                // T T : T T M
                add(hourField);
                add(Box.createRigidArea( widgetSpacing ));
                add(minuteField);
                add(Box.createRigidArea( widgetSpacing ));
                add(meridiemLabel);
            }
        }
        // The glue takes the spare width, so the fixed-size fields stay packed at the start.
        add(Box.createHorizontalGlue());
    }

    private void createComponents() {

        ResourceBundle bundle = ResourceBundle.getBundle( RESOURCES );

        hourField = new JTextField();
        minuteField = new JTextField();

        // Super simple addition to let us pass in multiple instances of the TimePicker
        if (StringUtil.pp(namePrefix)) {
            hourField.setName(hourName);
            minuteField.setName(minuteName);
        } else {
            hourField.setName(namePrefix + hourName);
            minuteField.setName(namePrefix + minuteName);
        }

        // The label, and later the menu, are created only when bbm() is false. Every later use of
        // them is guarded the same way.
        if (!timeModel.bbm() ) {
            meridiemLabel = new  MeridiemPickerLabel();
            meridiemLabel.setHorizontalAlignment(SwingConstants.CENTER);

            if (StringUtil.pp(namePrefix)) {
                meridiemLabel.setName(meridiemName);
            } else {
                meridiemLabel.setName(namePrefix + meridiemName);
            }

            // amPmStrings is indexed by the Calendar.AM_PM value, AM being 0 and PM 1.
            setMeridiem( amPmStrings[getCalendarField(Calendar.AM_PM)]);
            meridiemLabel.setBorder((Border) bundle.getObject("timePickerPanel.meridiemPicker.border"));

            // None of the components have font set specifically.  lets borrow from the JTextField
            meridiemLabel.setFont( hourField.getFont());

            setComponentSize( meridiemLabel, meridiemPickerSize );
        }

        KeyboardUtils.a(hourField,   ":pad:", true, false, false);
        KeyboardUtils.a(minuteField, ":pad:", true, false, false);

        // Set alignment here
        hourField.setHorizontalAlignment(SwingConstants.CENTER);
        minuteField.setHorizontalAlignment(SwingConstants.CENTER);

        setComponentSize(hourField, inputFieldSize );
        setComponentSize(minuteField, inputFieldSize );

    }

    /**
     * Installs the key and focus listeners on the input fields and, in 12hr
     * mode, creates the meridiem menu.
     */
    private void installListeners() {

        // Keep the API symetric and safe and put all listener install logic
        // in one place.

        KeyAdapter keyListener = new KeyAdapter() {

            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (ke.getSource() == hourField) {
                        minuteField.requestFocus();
                    } else if (ke.getSource() == minuteField) {
                        // Enter from the minute field goes on to the meridiem menu only when bbr()
                        // == 0. Otherwise focus leaves the panel for its parent.
                        if (!timeModel.bbm() && (timeModel.bbr() == 0)) {
                            // 12hr format with the meridiem on the right: open its menu next
                            showMeridiemMenu();
                        } else {
                            getParent().requestFocusInWindow();
                        }
                    }
                }
            }

            public void keyTyped(KeyEvent ke) {

                // If not a digit, keep it out of the time field.
                if(!Character.isDigit(ke.getKeyChar())) {
                    ke.consume();
                    return;
                }

                JTextField field = (JTextField) ke.getSource();

				/*
				 * Handle scenario such as:
				 *
				 * |||1|2||| -> |||1||2| -> |||1|2| -> |||1|212| -> |||1|2| -> |||1|21|| -> |||1|21|2|
				 *
				 * Where | denotes caret/selection start and end
				 *
				 */
                String text = field.getText();
                // keyTyped runs before the field inserts the character, so the new text is rebuilt
                // here. The typed digit replaces the selection, or goes in at the caret. With "1"
                // and the caret at the end, typing "3" gives "13".
                int num = -1;

                if (field.getSelectedText() != null) {
                    text = text.substring(0, field.getSelectionStart()) + ke.getKeyChar()
                            + text.substring(field.getSelectionEnd());

                    num = Integer.parseInt(text);
                } else {
                    int caretPosition = field.getCaretPosition();
                    text = text.substring(0, caretPosition) + ke.getKeyChar()
                            + text.substring(caretPosition);

                    num = Integer.parseInt(text);
                }


                // Hour ranges are dependent upon 24 vs 12 hour mode
                int min, max;
                // The hour takes 0-23 when bbm() is true, else 1-12. Minutes take 0-59.
                if (field == hourField) {

                    min = (timeModel.bbm()) ? minHour24 : minHour12;
                    max = (timeModel.bbm()) ? maxHour24 : maxHour12;

                } else { // Minute place

                    min = minMinute;
                    max = maxMinute;
                }

                // Consuming the event keeps the character out of the field. In 12hr mode "13" is
                // rejected for the hour. So is a "0" typed into an empty hour field, since 0 is
                // below 1. Each accepted keystroke updates the stored time at once, so typing "1"
                // then "2" sets the hour to 1, then to 12.
                if(num < min || num > max) {
                    // digit is out of bounds, do not update time field
                    ke.consume();
                } else {
                    if (field == hourField) {
                        if (!timeModel.bbm()) {
                            // 12 hr mode
                            // Calendar's HOUR runs 0-11, so 12 is set as 0: 12 AM is midnight
                            // and 12 PM noon of the same day. AM_PM is set again from the
                            // current meridiem.
                            setCalendarField(Calendar.HOUR, num % 12);
                            setCalendarField(Calendar.AM_PM, amPmStrings[0].equals(meridiem) ? Calendar.AM : Calendar.PM);
                        } else {
                            // 24 hr mode
                            setCalendarField(Calendar.HOUR_OF_DAY, num);
                        }
                    } else {
                        setCalendarField(Calendar.MINUTE, num);
                    }
                }
            }
        };

        FocusAdapter focusListener = new FocusAdapter() {

            public void focusLost(FocusEvent fe) {
                JTextField field = (JTextField) fe.getSource();
                String text = field.getText();
                int num;

                // The stored time is already current from keyTyped. This only normalises the text,
                // e.g. 7 becomes "07", and notifies listeners.
                if (text.isEmpty()) {
                    // time field is empty, set it to the stored time
                    if (field == hourField) {
                        if (timeModel.bbm()) {
                            // 24 hr mode
                            num = getCalendarField(Calendar.HOUR_OF_DAY);
                        } else {
                            // 12 hr mode
                            num = getCalendarField(Calendar.HOUR);
                        }
                    } else {
                        num = getCalendarField(Calendar.MINUTE);
                    }
                } else {
                    // Trust it is a valid value ...
                    num = Integer.parseInt(text);
                }

				/* Ensure text field value is correctly formatted as "HH" or "mm" */
                field.setText(String.format("%02d", num));
                // Listeners are notified on every loss of focus, even when nothing changed.
                fireTimeChanged();
            }
        };

        hourField.addKeyListener( keyListener );
        minuteField.addKeyListener( keyListener );
        hourField.addFocusListener( focusListener );
        minuteField.addFocusListener( focusListener );

        if (!timeModel.bbm()) {
            createMeridiemMenu();
        }
    }



    private void createMeridiemMenu() {
        final ResourceBundle bundle = ResourceBundle.getBundle( RESOURCES );

        meridiemMenu = new KindleMenu( appId, false );
        AbstractButton amButton = meridiemMenu.addAction(new AbstractAction(amPmStrings[0]) {

            public void actionPerformed(ActionEvent ae) {

                setMeridiem( amPmStrings[0] );

                // When bbr() == 1 the label comes before the hour, so picking a meridiem moves on
                // to the hour field.
                if (timeModel.bbr() == 1) {
                    hourField.requestFocus();
                }

                fireTimeChanged();
            }
        });
        AbstractButton pmButton = meridiemMenu.addAction(new AbstractAction(amPmStrings[1]) {

            public void actionPerformed(ActionEvent ae) {

                setMeridiem( amPmStrings[1] );

                if (timeModel.bbr() == 1) {
                    hourField.requestFocus();
                }

                fireTimeChanged();
            }
        });

        // Attach the menu to a label that acts as the menu button
        ActionMap actionMap = new ActionMap();
        actionMap.put( "tap", new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                showMeridiemMenu();
            }

            // The tap action follows the label's enabled state, so setEnabled(false) also stops
            // the menu from opening. The "tap" key matches the actionMap entry in getAccessData.
            public boolean isEnabled() {
                return meridiemLabel.isEnabled();
            }
        });

        meridiemLabel.setActionMap( actionMap );
        meridiemLabel.addMouseListener(new GestureDispatcher());
        meridiemMenu.triggerUI();

        // Write some of the component styling policy in code ... sigh...
        amButton.setBorder((Border) bundle.getObject("timePickerPanel.meridiemPicker.amBtn.border"));
        pmButton.setBorder((Border) bundle.getObject("timePickerPanel.meridiemPicker.pmBtn.border"));

        amButton.setHorizontalAlignment(SwingConstants.CENTER);
        amButton.setVerticalAlignment(SwingConstants.CENTER);

        pmButton.setHorizontalAlignment(SwingConstants.CENTER);
        pmButton.setVerticalAlignment(SwingConstants.CENTER);
    }



    /**
     * Display the meridiem menu directly under the AM/PM label, centered
     */
    private void showMeridiemMenu() {

        // Save for return
        // should really traverse to a previous or next?
        getParent().requestFocus();

        // Focus moved to the parent first, so a focused hour or minute field gets focusLost,
        // reformats its text and notifies listeners. getLocationOnScreen requires the label to be
        // showing.
        Point origin =  meridiemLabel.getLocationOnScreen();
        int x = (int) origin.getX() + meridiemLabel.getWidth()/2;
        // The notch sits at the bottom centre of the label. A label at (100, 40) sized 80x30 gives
        // (140, 70).
        int y = (int) origin.getY() + meridiemLabel.getHeight();

        Rectangle dialogBounds = meridiemMenu.getDialogBounds();
        // The menu is made as wide as the label.
        dialogBounds.width = meridiemLabel.getWidth();
        meridiemMenu.setDialogBounds(dialogBounds);

        meridiemMenu.setNotchPosition( x, y );
        meridiemMenu.postDialog();
    }

    public void setEnabled(boolean isEnabled) {
        hourField.setEnabled(isEnabled);
        AccessibleUtils.addAccessDataEntry(hourField, "accessible", isEnabled);

        minuteField.setEnabled(isEnabled);
        AccessibleUtils.addAccessDataEntry(minuteField, "accessible", isEnabled);

        // Same guard as in createComponents. The label exists only when bbm() is false.
        if (!timeModel.bbm()) {
            meridiemLabel.setEnabled(isEnabled);
        }
    }


    public void setComponentSize( JComponent component, Dimension dims) {

        if ( component == null || dims == null) {
            throw new IllegalArgumentException("args are null");
        } else {
            // The same size is used for preferred, minimum and maximum, so BoxLayout neither
            // stretches nor shrinks the component.
            component.setPreferredSize( dims );
            component.setMinimumSize( dims );
            component.setMaximumSize( dims );
        }
    }


    /**
     * Refreshes the meridiem label text from the current meridiem
     */
    private void updateMeridiemLabel() {
        // {0} is replaced by the current meridiem string.
        meridiemLabel.setText( MessageFormat.format(meridiemLabelFormat, new String[]{this.meridiem}));
    }


    /**
     * Sets the meridiem, updates the label and the AM/PM field of the time
     */
    private void setMeridiem( String mer )
    {
        // Compared with equals against the model's two strings, so only those exact strings pass.
        if ((!amPmStrings[0].equals(mer)) &&
            (!amPmStrings[1].equals(mer)))
        {
            throw new IllegalArgumentException("mer must be AM or PM (locale-specific)");
        }

        this.meridiem = mer;
        updateMeridiemLabel();

        // Keeps the AM_PM field of the stored time in step with the label.
        setCalendarField(Calendar.AM_PM, amPmStrings[0].equals(this.meridiem) ? Calendar.AM : Calendar.PM);
    }


    public void addTimeListener( TimeListener tl ) {

        if (tl == null) {
            throw new IllegalArgumentException("listener cannot be null");
        } else {
            timeListeners.add(tl);
        }

    }

    public void removeTimeListener( TimeListener tl ) {

        if (tl == null) {
            throw new IllegalArgumentException("listener cannot be null");
        } else {
            timeListeners.remove(tl);
        }
    }


    /**
     * Notifies all listeners of the current time.
     */
    private void fireTimeChanged() {

        // Each listener receives getTime(), the Date held at the moment of the call.
        int size = timeListeners.size();
        for( int i =0; i < size; i++) {
            ((TimeListener) timeListeners.get( i )).timeChanged( this, getTime() );
        }
    }


    /**
     * Sets the Date that this Time Panel is supposed to manage
     */
    public void setTime( Date date ){
        if (date == null){
            throw new IllegalArgumentException("time is null");
        }

        // The given Date is stored as is, and listeners are not notified. In 12hr mode setMeridiem
        // writes back the AM_PM value the date already has.
        time = date;

        if (timeModel.bbm()) {
            // 24hr mode
            hourField.setText(String.format("%02d", getCalendarField(Calendar.HOUR_OF_DAY)));
            minuteField.setText(String.format("%02d", getCalendarField(Calendar.MINUTE)));

        } else {
            // 12hr mode
            setMeridiem(amPmStrings[getCalendarField(Calendar.AM_PM)]);
            hourField.setText(String.format("%02d", getCalendarField(Calendar.HOUR)));
            minuteField.setText(String.format("%02d", getCalendarField(Calendar.MINUTE)));
        }

        // Logs 24-hour values in either mode.
        LOG.debug(String.format("CAFL #setTime(\"%02d:%02d\")",
                getCalendarField(Calendar.HOUR_OF_DAY), getCalendarField(Calendar.MINUTE)));
    }

    /**
     * Helper to manipulate the time model.
     *
     * @param field time field to set (see Calendar.HOUR, etc.)
     *
     * @param value time field value
     */
    private void setCalendarField(int field, int value)
    {

        // A fresh Calendar in the default zone and locale is used on each call. c.getTime()
        // returns a new Date, so time is replaced rather than changed in place. A Date handed to a
        // listener earlier keeps its old value.
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        c.set(field, value);
        time = c.getTime();
    }


    private int getCalendarField(int field)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int val = c.get(field);

        // Calendar.get(Calendar.HOUR) returns "0 - 11" but we need "1 - 12", even @ noon.
        // So map 0 to 12 when we're in 12 hour mode.
        if ((field == Calendar.HOUR) && !timeModel.bbm()) {

            val = (val == 0) ? 12 : val;
        }
        return val;
    }

    /**
     * Returns the time currently held by this panel.
     */
    public Date getTime(){
        return time;
    }

    public void setDescription(int field, String description) {
        JComponent comp = null;
        // Fields other than MINUTE, AM_PM and HOUR leave comp null. So does AM_PM when bbm() is
        // true, since meridiemLabel is then never created.
        switch (field) {
            case Calendar.MINUTE:
                comp = minuteField;
                break;
            case Calendar.AM_PM:
                comp = meridiemLabel;
                break;
            case Calendar.HOUR:
                comp = hourField;
                break;
        }
        AccessibleUtils.addAccessDataEntry(comp, "aria-description", description);
    }

    /**
     * Notified when the time of a TimePickerPanel changes.
     */
    public static interface TimeListener {

        /**
         * @param source the panel whose time changed
         * @param time the panel's current time
         */
        public void timeChanged(TimePickerPanel source, Date time);
    }

    private class MeridiemPickerLabel extends JLabel implements AccessibleInterface {

        @Override
        public HashMap getAccessData() {
            // Starts from the stored access data when present, then overwrites these keys. The
            // aria-label reflects the meridiem at call time.
            HashMap accessInfo = AccessibleUtils.getAccessData(this);

            if (accessInfo == null) {
                accessInfo = new HashMap();
            }

            accessInfo.put( "accessible", isEnabled() );
            accessInfo.put( "aria-role", "dropdown" );
            accessInfo.put("aria-label", meridiem);

            HashMap actionMap = new HashMap();
            actionMap.put("tap", "tap");
            accessInfo.put("actionMap", actionMap);

            return accessInfo;
        }
    }

} // end TimePickerPanel

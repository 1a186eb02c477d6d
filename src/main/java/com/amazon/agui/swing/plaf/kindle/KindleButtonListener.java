package com.amazon.agui.swing.plaf.kindle;

import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;
import com.sun.access.swing.AJComponent;
import com.sun.java.swing.SwingUtilities2;
import com.sun.java.swing.UIManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.microedition.plaf.ButtonUI;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The KindleButtonListener class is our custom Button Listener object that will be used instead of the standard
 * BasicButtonListener. This KindleButtonListener implements the behavior necessary for special touch screen behavior,
 * noticing flick gestures as the user moves their fingers on the touch screen so that we don't accidentally highlight
 * buttons as the mouse moves, and will support a long press, which we implement by maintaining armed (arming is the
 * highlighting of the button) after a mouse press with a timer that reduces it.
 *
 */
public class KindleButtonListener implements FocusListener, MouseListener, MouseMotionListener, PropertyChangeListener, ChangeListener {
    
    
  /**
   * This is the timer based arm lifecycle manager. Buttons that only receive a mouse pressed event are
   * disarmed by a timer, and this class handles that.
   *
   */
	private class DisarmAction implements ActionListener {
		private AbstractButton button;
		/**
		 * The press number this timer was started for. The disarm is skipped if a newer press has
		 * happened since.
		 */
		private final int pressId;

	DisarmAction(AbstractButton button, int pressId) {
			this.button = button;
			this.pressId = pressId;
		}

		
		/**
		 * This method will handle disarming the button after a certain period of time.
		 * @param e the event passed as a result of the timer being triggered. We ignore this parameter.
		 */
	@Override
	public void actionPerformed(ActionEvent e) {
		disarmButton(button, pressId);
	    }
	}

    static final Log LOG = Log.tm("KindleButtonListener");
    
    static final LogMessage MOUSE_PRESSED_MESSAGE = new LogMessage("mousePressed", new String[] { "btn", "event time", "current time" });
    static final LogMessage MOUSE_RELEASED_MESSAGE = new LogMessage("mouseReleased", new String[] { "btn", "event time", "current time" });
    
    private boolean secondaryInputMapInstalled;

    // timer based arming for buttons lacking mouse released events.
    Timer disarmTimer = null; // holds the press action event to disarm the button if no mouse up is received.
    /**
     * Cycles through 0..MAX_PRESS_ID. Only equality with the latest value matters, so the wrap is
     * harmless, since startDisarmTimer stops the previous timer.
     */
    int pressId = -1; // used to track the last mousepress so that we can distinguish changing presses.
    final int MAX_PRESS_ID = 5;  // the press id wraps back to 0 after this value.
    /**
     * The button stays armed for one second after a press that gets no release.
     */
    private static final int DISARM_DELAY = 1000; // milliseconds to wait for disarming buttons.
    

    /**
     * A value of -1 means no press has been seen yet, so the first press is never treated as a
     * multi-click.
     */
    transient long lastClickTime = -1;

    // used to determine if a mouse release is the drop for a double click
    transient boolean multiClick = false;

    /**
     * This flag is used to determine if mouse movement has triggered a possible flick gesture. If a flick is determined, this
     * behavior is much like a drag and drop in standard swing. While this flag is set, mouse entered, exited and released
     * events do no button state maintenance.
     */
    transient boolean flickGesture = false;

    /**
     * Constructor for the button listener.
     * @param b arg that is ignored.
     */
    public KindleButtonListener(AbstractButton b) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent prop) {
        // Keeps the button's opacity in step with its content-area fill.
        if (prop.getPropertyName().equals("contentAreaFilled")) {
            checkOpacity((AbstractButton) prop.getSource());
        }
    }

    /**
     * checkOpacity
     * 
     * @param b
     *            AbstractButton to set the opacity on
     */
    protected void checkOpacity(AbstractButton b) {
        b.setOpaque(b.isContentAreaFilled());
    }

    /**
     * Installs the focused input map of the given button.
     * 
     * @param c the button
     */
    public void installKeyboardActions(JComponent c) {
        AbstractButton button = (AbstractButton) c;
        // Only the WHEN_FOCUSED map is installed here.
        SwingUtilities2.replaceUIInputMap(c, JComponent.WHEN_FOCUSED, getFocusInputMap(JComponent.WHEN_FOCUSED, c));
    }

    /**
     * Removes the input maps of the given button.
     * 
     * @param c the button
     */
    public void uninstallKeyboardActions(JComponent c) {
        if (secondaryInputMapInstalled) {
            SwingUtilities2.replaceUIInputMap(c, JComponent.WHEN_IN_FOCUSED_WINDOW, null);
            secondaryInputMapInstalled = false;
        }
        SwingUtilities2.replaceUIInputMap(c, JComponent.WHEN_FOCUSED, null);
    }

    /**
     * Returns the input map for the given condition, looked up by the property prefix of the button's UI.
     */
    InputMap getFocusInputMap(int condition, JComponent c) {
        // Null is returned for any other condition, or when the button's UI is not a
        // KindleButtonUI.
        if (condition == JComponent.WHEN_FOCUSED) {
            String prefix;
            ButtonUI ui = (ButtonUI) AJComponent.accessor.getComponentUI((AbstractButton) c);
            if (ui != null && ui instanceof KindleButtonUI) {
                prefix = ((KindleButtonUI) ui).getPropertyPrefix();
                return (InputMap) UIManager.get(prefix + "focusInputMap");
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        AbstractButton btn = (AbstractButton) e.getSource();

        // Only toggle buttons are handled here. State changes on other buttons are ignored.
        if (btn instanceof JToggleButton) {
            // do the normal repaint, for toggle buttons, just repaint the graphics

            if (btn instanceof JRadioButton) {

                // special radio button case:
                // here we will force update in addition to the repaint
                if (btn.getClientProperty("highlight.normal.button") != null) {
                    ButtonModel model = btn.getModel();
                    if (model.isPressed()) {
                        // Paints the pressed look straight away rather than waiting for a queued
                        // repaint, then arms the same one-second disarm used for JButton presses.
                        btn.update(btn.getGraphics());
                        startDisarmTimer(btn);
                    }
                }
                else {
                    btn.repaint();
                }
            }
            else {
                btn.repaint();
            }

            // Every toggle state change records aria-selected as true or false, based on the
            // model's selected state.
            AccessibleUtils.addEventBasedAccessDataEntry(btn, "aria-selected",
                    btn.getModel().isSelected() ? AccessibleInterface.PROPERTY_VALUE_TRUE : AccessibleInterface.PROPERTY_VALUE_FALSE);

        }
    }

    /**
     * focusGained: 
     * 
     * This is not currently implemented.
     */
    @Override
    public void focusGained(FocusEvent evt) {
    }

@Override
public void focusLost(FocusEvent evt) {
    AbstractButton b = (AbstractButton) evt.getSource();
    if (Log.baL())
        LOG.debug("focusLost - setArmed(false)");
    // Clears both armed and pressed, so a button that loses focus in the middle of a press is not
    // left highlighted.
    b.getModel().setArmed(false);
    b.getModel().setPressed(false);
}



@Override
public void mouseMoved(MouseEvent evt) {
    //  nothing is done on mouse moves.
}







@Override
public void mouseDragged(MouseEvent evt) {
    //  for now we're not doing anything with mouse dragging.
}
    /**
     * mouseClicked: not currently implemented.
     * 
     * @param evt MouseEvent information about the click.
     */
@Override
public void mouseClicked(MouseEvent evt) {
}
    /**
     * mousePressed: Called when a mouse press event has occured. This implementation can handle modal interactions
     * depending upon the nature of the requested interaction, e.g. press for long press, press & release for toggle.
     * We will enable the button for 'arming' and 'pressing'. This will allow us to support all forms of interaction with
     * the button.
     * 
     * This is the first call for a long press interaction with the kindle.
     * 
     * @param evt MouseEvent that was detected.
     */
    @Override
    public void mousePressed(MouseEvent evt) {
        AbstractButton b = (AbstractButton) evt.getSource();

        if (Log.baL())
            LOG.i(MOUSE_PRESSED_MESSAGE,
                  new String[] { Integer.toString(evt.getButton()), Long.toString(evt.getWhen()),        
                          Long.toString(System.currentTimeMillis()) }, null);        

        if (SwingUtilities.isLeftMouseButton(evt)) {
            // this is called on every qualified event so we always need to reset the flick flag.
            flickGesture = false;
            // A left press outside the button's bounds only clears the flick flag.
            if (b.contains(evt.getX(), evt.getY())) {
                long multiClickThreshhold = b.getMultiClickThreshhold();
                long lastTime = lastClickTime;
                // The time is stored before the check, so each press is compared with the one
                // before it. With a 300 ms threshold, presses at 1000 and 1200 count as a
                // multi-click.
                long currentTime = lastClickTime = evt.getWhen();
                // The second press of a multi-click arms nothing. Its release is then swallowed by
                // mouseReleased.
                if (lastTime != -1 && currentTime - lastTime < multiClickThreshhold) {
                    multiClick = true;
                    return;
                }
                // only arm the button if it is enabled.
                ButtonModel model = b.getModel();
                if (model.isEnabled()) {
                    if (!model.isArmed()) {
                        if (Log.baL())
                            LOG.debug("MousePressed - setArmed(true)");
                        model.setArmed(true);
                    }
                    model.setPressed(true);
                }
                else {
                    // A disabled button gets no focus request, no disarm timer and no extra model
                    // update.
                    return;
                }
                // request focus if the button does not have it yet.
                if (!b.hasFocus()) {
                    b.requestFocus();
                }

                // Only a JButton starts the disarm timer here. Radio buttons start it from
                // stateChanged.
                if (b instanceof JButton) {
                    // special button case
                    if (b.getClientProperty("highlight.normal.button") != null) {
                        b.update(b.getGraphics());
                    }
                    // start timer to disarm the button
                    startDisarmTimer(b);
                }
                extraMousePressedModelUpdate(b);
            }
        } 
        else if (9 != evt.getButton())
        {
            // here the mouse press has occured on a location other than the left button. in this case, the mouse press most likely was part of a flick gesture
            // which could have been initiated on a button. if that's the case, we need to take that button and turn off the arming that occured during mouse press.
            ButtonModel model = b.getModel();
            // Any non-left press other than button number 9 is treated as a flick. It disarms the
            // button and suppresses enter, exit and release handling until the next left press or
            // release.
            if (b.isRolloverEnabled()) {
                model.setRollover(false);
            }
            if (Log.baL())
                LOG.debug("MousePressed Flick Gesture - setArmed(false)");
            model.setArmed(false);
            model.setPressed(false);
            flickGesture = true;
        }
    }

    /**
     * Called during mouse pressed to allow subclasses to change modes & navigation behavior. This is a mechanism to allow general
     * button pressing and navigation to be in this class. This is an empty implementation for when more specific button behavior
     * needs to be implemented similar to the way Swing does it using the UI to get some button type specific behavior.
     * @param button that has been pressed and needs further processing after a press.
     */
    protected void extraMousePressedModelUpdate(AbstractButton button) {
    }

    /**
     * Called during mouse release to allow subclasses to change modes and navigation behavior. This default
     * implementation releases and disarms the button.
     * @param button that is being operated on.
     */
    protected void extraMouseReleasedModelUpdate(AbstractButton button) {
        ButtonModel model = button.getModel();
        model.setPressed(false);
        if (Log.baL())
            LOG.debug("extraMouseReleaseModelUpdate - setArmed(false)");
        model.setArmed(false);
    }

    /**
     * Handles processing of a mouse release event to change the state of a button being operated on by the user. Will take
     * into account things like flick gestures that should be ignored.
     * @param evt MouseEvent that this came from
     */
    @Override
    public void mouseReleased(MouseEvent evt) {

        if (Log.baL())
            LOG.i(MOUSE_RELEASED_MESSAGE,
                  new String[] { Integer.toString(evt.getButton()), Long.toString(evt.getWhen()),
                          Long.toString(System.currentTimeMillis()) }, null);
        
        if (SwingUtilities.isLeftMouseButton(evt)) {
            // A release that ends a multi-click or a flick resets both flags and leaves the model
            // alone. Releases from other buttons are ignored entirely.
            if (multiClick || flickGesture) {
                multiClick = false;
                flickGesture = false;
                return;
            }

            AbstractButton b = (AbstractButton) evt.getSource();
            extraMouseReleasedModelUpdate(b);
        }
    }

    /**
     * Handles what happens when the mouse enters a button: turns rollover on and re-arms a pressed button.
     * @param evt MouseEvent mouse move event.
     */
    @Override
    public void mouseEntered(MouseEvent evt) {

        // if we're in the middle of a flick gesture, just return.
        if (flickGesture) {
            return;
        }

        AbstractButton b = (AbstractButton) evt.getSource();
        ButtonModel model = b.getModel();
        if (b.isRolloverEnabled()) {
            model.setRollover(true);
        }
        // Re-arms only if a press is still in progress, so moving back onto a held button
        // highlights it again.
        if (model.isPressed()) {
            if (Log.baL())
                LOG.debug("MouseEntered - setArmed(true)");
            model.setArmed(true);
        }
    }

    /**
     * Handles mouse exit events: turns rollover off and disarms the button.
     * @param evt MouseEvent mouse event that occured.
     */
    @Override
    public void mouseExited(MouseEvent evt) {

        // if we're in the middle of a flick gesture, just return.
        if (flickGesture) {
            return;
        }

        // otherwise go ahead and set things back to normal.
        AbstractButton b = (AbstractButton) evt.getSource();
        ButtonModel model = b.getModel();
        if (b.isRolloverEnabled()) {
            model.setRollover(false);
        }

        if (Log.baL())
            LOG.debug("MouseExited - setArmed(false)");
        // Leaving the button disarms it but keeps it pressed, so mouseEntered can re-arm it.
        model.setArmed(false);
    }
    
	/**
	 * Synchronized with disarmModel so pressId is read and written consistently. Any pending timer
	 * is stopped first, leaving at most one live disarm.
	 */
	private synchronized void startDisarmTimer(AbstractButton b) {
        if ( disarmTimer != null){
            disarmTimer.stop();
            disarmTimer = null;
        }
	// Wraps from MAX_PRESS_ID back to 0, for example 5 becomes 0.
	pressId++;
	if( pressId > MAX_PRESS_ID )
	    pressId = 0;
	DisarmAction a = new DisarmAction(b, pressId);
	disarmTimer = new Timer(DISARM_DELAY, a);
	// One-shot: the timer fires once and does not repeat.
	disarmTimer.setRepeats(false);
	disarmTimer.start();
    }
    
    	/*
	 * This actually clears the button state after the timeout. 
	 */
	private synchronized void disarmModel(ButtonModel modelToDisarm, int pressId) {
		// A timer from an older press must not clear the state set by a newer one.
		if (pressId != this.pressId) {
			LOG.info("This timer cancel does not correspond to current mouse pressed. skipping");
			return;
		}
		modelToDisarm.setArmed(false);
		modelToDisarm.setPressed(false);
		if (Log.baL())
			LOG.debug("setArmedStatus - setArmed(false)");
	}

	/*
	 * Called by the DisarmAction inner class when the timer expires
	 */
	private void disarmButton(AbstractButton buttonToDisarm, int pressId) {
		if (buttonToDisarm != null) {
			disarmModel(buttonToDisarm.getModel(), pressId);
			// The repaint runs whether or not the disarm was skipped.
			buttonToDisarm.repaint();

		}
	}

}

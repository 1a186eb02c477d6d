/*
 * Installs a JSpinner look in which the next button, the editor and the previous button are
 * stacked vertically, with the editor's text shown centered and read-only. installUI sets a
 * SpinnerLayout, adds the three parts under the names "Next", "Previous" and "Editor", and wires
 * one shared property listener and two shared arrow handlers. The handlers step the model on
 * button clicks, on key bindings from the shared action map, and on a repeat timer while a button
 * is held. After each step, and on editor, enabled or value changes, updateEnabledState and the
 * handlers enable or disable each arrow button according to whether the model has a value in that
 * direction. For number models, SpinnerLayout sizes the editor from a synthetic widest number
 * built from the font's widest digits.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.SpinArrowButton;
import com.sun.access.swing.AJComponent;
import com.sun.java.swing.LookAndFeel;
import com.sun.java.swing.SwingUtilities2;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.ActionMapUIResource;
import com.sun.java.swing.plaf.UIResource;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.InternationalFormatter;

/**
 * Only the spinner field is per-instance; the listener, the arrow handlers, the drag threshold and
 * the measured digit widths are statics that every spinner using this UI shares.
 */
public class KindleSpinnerUI extends ComponentUI
{
    /*
     * The default insets of the arrow button within the spinner
     */
    private static Insets DEFAULT_INSETS = new Insets(0, 0, 0, 0);

    /*
     * Values for the digit that is most and next-most wide
     */
    private static int widestDigit = 0;
    /**
     * Both start at zero, which computeEditorWidth reads as "not yet measured". Once
     * recordDigitWidths has set them, every later spinner reuses these statics, whatever its font.
     */
    private static int secondWidestDigit = 0;

    /*
     * The spinner this UI is installed on.
     */
    protected JSpinner spinner;

    /*
     * The size used for a missing spinner part.
     */
    private static final Dimension zeroSize = new Dimension(0, 0);

    /*
     * Installation delegates
     */
    private static final PropertyChangeListener propertyChangeListener =
            new PropertyChangeHandler();

    /*
     * Shared handlers for the increment and decrement arrow buttons.
     */
    protected static final ArrowButtonHandler incrementButtonHandler =
            new ArrowButtonHandler("increment", true);

    /**
     * Each handler is a single instance that all spinners share. Its press state and repeat timer
     * therefore serve one press at a time, and the spinner it acts on is found from each event.
     */
    protected static final ArrowButtonHandler decrementButtonHandler =
            new ArrowButtonHandler("decrement", false);

    /*
     * The current drag threshold.
     */
    protected static int dragThreshold = 100;

    /**
     * Each spinner gets its own instance because the spinner field and the layout belong to one
     * component.
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new KindleSpinnerUI();
    }

    @Override
    public void installUI(JComponent c)
    {
        spinner = (JSpinner) c;
        // The layout has to be set before the parts are added. spinner.add passes each name to
        // SpinnerLayout.addLayoutComponent, and that is the only way the layout learns which
        // component is Next, Previous or Editor.
        installDefaults();
        installListeners();
        addSpinnerPart(createNextButton(), "Next");
        addSpinnerPart(createPreviousButton(), "Previous");
        addSpinnerPart(createEditor(), "Editor");
        // Runs after the parts are added because it reads the arrow buttons back from the layout.
        updateEnabledState();
        installKeyboardActions();
    }

    private void addSpinnerPart(final Component part, final String name)
    {
        // createEditor can return null when the spinner has no editor, so that part is then left
        // out.
        if (part != null)
        {
            spinner.add(part, name);
        }
    }

    @Override
    public void uninstallUI(JComponent c)
    {
        // uninstallListeners still reads spinner.getEditor(), so it has to run before the field is
        // cleared.
        uninstallDefaults();
        uninstallListeners();
        spinner = null;
        // Runs after the layout is set to null, so SpinnerLayout's part references are not cleared
        // one by one. The layout object is simply dropped.
        c.removeAll();
    }

    protected void installListeners()
    {
        spinner.addPropertyChangeListener(propertyChangeListener);
    }

    protected void uninstallListeners()
    {
        spinner.removePropertyChangeListener(propertyChangeListener);
        // Takes the shared listener off the editor's text field as well, matching what
        // addEditorListener registered.
        removeEditorListener(spinner.getEditor());
    }

    protected void installDefaults()
    {
        spinner.setLayout(createLayout());
        LookAndFeel.installBorder(spinner.getEditor(), "Spinner.border");
        LookAndFeel.installColorsAndFont(
                spinner, "Spinner.background", "Spinner.foreground",
                "Spinner.font");
        KindleSwingUtilities.considerUsingBackwardsCompatibleFonts(spinner);
        // Overwrites the shared static, so the threshold from the current defaults applies to
        // drags on every spinner's arrow buttons.
        dragThreshold = (Integer) UIManager.get("Spinner.dragThreshold");
        // Replaces the spinner's traversal key sets so that only Ctrl+Tab and Ctrl+Shift+Tab move
        // focus out of it. Plain Tab is no longer a traversal key on the spinner itself.
        HashSet<KeyStroke> forwardKeys = new HashSet<KeyStroke>();
        forwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_MASK));
        spinner.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);
        HashSet<KeyStroke> backwardKeys = new HashSet<KeyStroke>();
        backwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        spinner.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    }

    protected void uninstallDefaults()
    {
        // Dropping the layout leaves the parts' bounds as they were until uninstallUI removes
        // them.
        spinner.setLayout(null);
    }

    protected LayoutManager createLayout()
    {
        return new SpinnerLayout();
    }

    protected PropertyChangeListener createPropertyChangeListener()
    {
        return new PropertyChangeHandler();
    }

    protected Component createPreviousButton()
    {
        return createArrowButton(SwingConstants.SOUTH, decrementButtonHandler);
    }

    protected Component createNextButton()
    {
        return createArrowButton(SwingConstants.TOP, incrementButtonHandler);
    }

    /**
     * Creates an arrow button pointing in the given direction, wired to the
     * given handler.
     */
    protected Component createArrowButton(int arrowType, ArrowButtonHandler handler)
    {
        // The same handler is the action listener that steps on a click and the mouse listener
        // that starts and stops auto-repeat while the button is held.
        AbstractButton b = new SpinArrowButton(arrowType);
        b.addActionListener(handler);
        b.addMouseListener(handler);
        b.addMouseMotionListener(handler);
        Border buttonBorder = UIManager.getBorder("Spinner.arrowButtonBorder");
        // A UIResource border would be swapped out by code that replaces only UI-supplied values.
        // Wrapping it in a CompoundBorder with no inner border keeps the look but makes the
        // button's border a plain value.
        if (buttonBorder instanceof UIResource)
        {
            // Wrap the border so it is no longer a UIResource.
            b.setBorder(new CompoundBorder(buttonBorder, null));
        }
        else
        {
            b.setBorder(buttonBorder);
        }
        return b;
    }

    protected JComponent createEditor()
    {
        // The editor component belongs to the JSpinner; installUI adds it under "Editor", and
        // replaceEditor handles later swaps.
        final JComponent editor = spinner.getEditor();
        clearEditorBorder(editor);
        addEditorListener(editor);
        return editor;
    }

    protected void replaceEditor(JComponent oldEditor, JComponent newEditor)
    {
        // Called from PropertyChangeHandler when the spinner's "editor" property changes, with the
        // values taken from that event.
        spinner.remove(oldEditor);
        clearEditorBorder(newEditor);
        addEditorListener(newEditor);
        spinner.add(newEditor, "Editor");
    }

    private void clearEditorBorder(JComponent editor)
    {
        // Does nothing unless the defaults say editor borders should not be painted. In that case
        // a UI-supplied border on the editor, or on its text field, is removed.
        if (!UIManager.getBoolean("Spinner.editorBorderPainted"))
        {
            // A borderless JPanel editor, such as a JSpinner.DefaultEditor, is treated as a
            // wrapper, so the border check moves to its first child, normally the text field.
            if (editor instanceof JPanel && editor.getBorder() == null && editor.getComponentCount() > 0)
            {
                editor = (JComponent) editor.getComponent(0);
            }
            if (editor != null && editor.getBorder() instanceof UIResource)
            {
                editor.setBorder(null);
            }
        }
    }

    private void addEditorListener(JComponent editor)
    {
        if (!UIManager.getBoolean("Spinner.editorBorderPainted"))
        {
            if (editor instanceof JPanel && editor.getBorder() == null && editor.getComponentCount() > 0)
            {
                editor = (JComponent) editor.getComponent(0);
            }
            // The listener is added only when the field has no border or a UI-supplied one.
            // PropertyChangeHandler then strips any UIResource border set later and refreshes the
            // buttons on "value" changes.
            if (editor != null && (editor.getBorder() == null || editor.getBorder() instanceof UIResource))
            {
                editor.addPropertyChangeListener(propertyChangeListener);
            }
        }
    }

    private void removeEditorListener(JComponent editor)
    {
        if (!UIManager.getBoolean("Spinner.editorBorderPainted"))
        {
            // Unlike the add path, this unwraps any non-empty JPanel whether or not it has a
            // border of its own.
            if (editor instanceof JPanel && editor.getComponentCount() > 0)
            {
                editor = (JComponent) editor.getComponent(0);
            }
            if (editor != null)
            {
                editor.removePropertyChangeListener(propertyChangeListener);
            }
        }
    }

    private void updateEnabledState()
    {
        // Enable or disable the spinner's children
        setEnabledRecursively(spinner, spinner.isEnabled());
        // With everything enabled, each arrow button is then disabled when the model has no value
        // in its direction. For example, a number model at its maximum returns null from
        // getNextValue, so the next button is disabled.
        if (spinner != null && spinner.isEnabled())
        {
            SpinnerLayout spinnerLayout = (SpinnerLayout) spinner.getLayout();
            setEnabledIfNonNull(spinnerLayout.getPreviousButton(), spinner.getPreviousValue());
            setEnabledIfNonNull(spinnerLayout.getNextButton(), spinner.getNextValue());
        }
    }

    private void setEnabledRecursively(Container container, boolean enabled)
    {
        // Walks the whole subtree, so the editor's text field also receives the spinner's enabled
        // state, including the text field that addLayoutComponent disabled.
        for (int i = container.getComponentCount() - 1; i >= 0; --i)
        {
            Component child = container.getComponent(i);
            child.setEnabled(enabled);
            if (child instanceof Container)
            {
                setEnabledRecursively((Container) child, enabled);
            }
        }
    }

    private void setEnabledIfNonNull(Component child, Object value)
    {
        if (child == null)
        {
            return;
        }
        // Enabled exactly when the model reports a value in that direction.
        child.setEnabled(value != null);
    }

    private void installKeyboardActions()
    {
        InputMap iMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Installs the input map as a UI-level map, so bindings the application added to the
        // spinner take precedence. The bindings apply while focus is anywhere inside the spinner.
        SwingUtilities2.replaceUIInputMap(spinner, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, iMap);
        SwingUtilities2.replaceUIActionMap(spinner, getActionMap());
    }

    private InputMap getInputMap(int condition)
    {
        if (condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
        {
            return (InputMap) UIManager.get("Spinner.ancestorInputMap");
        }
        return null;
    }

    private ActionMap getActionMap()
    {
        ActionMap map = (ActionMap) UIManager.get("Spinner.actionMap");

        // The map is built once and stored in the look-and-feel defaults, so every spinner shares
        // the same map and therefore the same two handlers.
        if (map == null)
        {
            map = createDefaultActionMap();
            if (map != null)
            {
                UIManager.getLookAndFeelDefaults().put("Spinner.actionMap", map);
            }
        }
        return map;
    }

    private ActionMap createDefaultActionMap()
    {
        // Key bindings in "Spinner.ancestorInputMap" that name "increment" or "decrement" run
        // these same handlers. Their events come from the spinner, not from a button.
        ActionMap map = new ActionMapUIResource();
        map.put("increment", incrementButtonHandler);
        map.put("decrement", decrementButtonHandler);
        return map;
    }

    /**
     * Handles the incrementing and decrementing of the arrowbuttons in a
     * <code>JSpinner</code>. These actions are also registered in the shared
     * <code>ActionMap</code>.
     */
    private static class ArrowButtonHandler extends AbstractAction implements UIResource, MouseListener, MouseMotionListener
    {
        /**
         * Fires this handler's actionPerformed with the timer as source. In that case the target
         * is the spinner recorded at mouse press.
         */
        final Timer autoRepeatTimer;
        final boolean isNext;
        /**
         * Set only between a left press on an arrow button and its release, or until a drag leaves
         * the threshold.
         */
        JSpinner spinner = null;
        Point location = null; // location of initial mouse press

        /**
         * Constructs an object that increments or decrements the value of a
         * <code>JSpinner</code>.
         * 
         * @param name "increment" or "decrement"
         * @param isNext controls whether the values itereated forwards or
         *            backwards.
         */
        ArrowButtonHandler(final String name, final boolean isNext)
        {
            super(name);
            this.isNext = isNext;
            // When a button is held, the first repeat comes 300 ms after the press and each
            // further step comes every 120 ms until release.
            this.autoRepeatTimer = new Timer(120, this);
            this.autoRepeatTimer.setInitialDelay(300);
        }

        private JSpinner findSpinner(final AWTEvent ev)
        {
            Object src = ev.getSource();
            // Climbs the parent chain from the event source. An arrow button inside a spinner
            // resolves to that spinner, and a key binding fired on the spinner resolves to the
            // spinner itself.
            while (src instanceof Component)
            {
                if (src instanceof JSpinner)
                {
                    return (JSpinner) src;
                }
                src = ((Component) src).getParent();
            }
            return null;
        }

        @Override
        public void actionPerformed(final ActionEvent ev)
        {
            // Timer ticks carry no component, so they use the spinner captured at press. Any other
            // source is resolved through its parents.
            JSpinner spinner = this.spinner;
            if (!(ev.getSource() instanceof Timer))
            {
                // Most likely resulted from a key binding action.
                spinner = findSpinner(ev);
            }
            if (spinner != null)
            {
                try
                {
                    // The date field under the caret is read before commitEdit, which parses the
                    // text typed so far and may throw ParseException.
                    int calendarField = getCalendarFieldAtCaret(spinner);
                    spinner.commitEdit();
                    // Setting the model's calendar field makes the next or previous value step
                    // that field, for example minutes when the caret sits in the minutes digits.
                    if (calendarField != -1)
                    {
                        ((SpinnerDateModel) spinner.getModel()).setCalendarField(calendarField);
                    }
                    // A null value means the model is at its limit in this direction, so the value
                    // is left unchanged.
                    Object value = (isNext) ? spinner.getNextValue() : spinner.getPreviousValue();
                    if (value != null)
                    {
                        spinner.setValue(value);
                        selectEditedDateField(spinner);
                    }

                    // After stepping forward, the previous button may have been disabled at the
                    // lower limit. It is re-enabled once a previous value exists, and the reverse
                    // happens for a backward step.
                    Component spinnerPart = (isNext) ? ((SpinnerLayout) spinner.getLayout()).getPreviousButton() : ((SpinnerLayout) spinner.getLayout()).getNextButton();
                    if (spinnerPart != null && !spinnerPart.isEnabled() && ((isNext) ? spinner.getPreviousValue() : spinner.getNextValue()) != null)
                    {
                        spinnerPart.setEnabled(true);
                    }
                    // Once the step reaches the limit, for example 9 to 10 with a maximum of 10,
                    // getNextValue returns null and the button just used is disabled.
                    value = (isNext) ? spinner.getNextValue() : spinner.getPreviousValue();
                    if (value == null)
                    {
                        spinnerPart = (isNext) ? ((SpinnerLayout) spinner.getLayout()).getNextButton() : ((SpinnerLayout) spinner.getLayout()).getPreviousButton();
                        if (spinnerPart != null && spinnerPart.isEnabled())
                        {
                            spinnerPart.setEnabled(false);
                        }
                    }
                }
                catch (IllegalArgumentException iae)
                {
                    // setValue rejects values the model refuses with IllegalArgumentException, and
                    // commitEdit throws ParseException on unparsable text. Both end in the
                    // look-and-feel's error feedback with the value unchanged.
                    UIManager.getLookAndFeel().provideErrorFeedback(spinner);
                }
                catch (ParseException pe)
                {
                    UIManager.getLookAndFeel().provideErrorFeedback(spinner);
                }
            }
        }

        private void selectEditedDateField(final JSpinner spinner)
        {
            JComponent editor = spinner.getEditor();
            // Only date editors get a selection, so that after a step the edited field is
            // highlighted and the caret stays in that field for the next step.
            if (editor instanceof JSpinner.DateEditor)
            {
                JSpinner.DateEditor dateEditor = (JSpinner.DateEditor) editor;
                JFormattedTextField editField = dateEditor.getTextField();
                Format f = dateEditor.getFormat();
                Object value;
                // Nothing is selected when the editor has no format or the spinner has no value to
                // format.
                if (f == null || (value = spinner.getValue()) == null)
                {
                    return;
                }
                SpinnerDateModel model = dateEditor.getModel();
                // Maps the model's calendar field back to a format attribute. For Calendar.HOUR
                // this gives HOUR0, which is why HOUR1 is tried next for patterns using the 1 to
                // 12 hour.
                DateFormat.Field field = DateFormat.Field.ofCalendarField(model.getCalendarField());

                if (field != null)
                {
                    try
                    {
                        AttributedCharacterIterator iterator = f.formatToCharacterIterator(value);
                        // Formats the current value afresh, so attribute positions line up with
                        // the text the field shows after setValue.
                        if (!selectFieldRun(editField, iterator, field) && field == DateFormat.Field.HOUR0)
                        {
                            selectFieldRun(editField, iterator, DateFormat.Field.HOUR1);
                        }
                    }
                    catch (IllegalArgumentException iae)
                    {
                        // Ignore, leave selection as it is
                    }
                }
            }
        }

        private boolean selectFieldRun(final JFormattedTextField editField, final AttributedCharacterIterator iterator, final DateFormat.Field field)
        {
            // The document length bounds the selection, because the formatted run could be longer
            // than the text actually in the field.
            int max = editField.getDocument().getLength();
            iterator.first();
            do
            {
                Map attrs = iterator.getAttributes();
                if (attrs != null && attrs.containsKey(field))
                {
                    int start = iterator.getRunStart(field);
                    int end = iterator.getRunLimit(field);
                    // The field counts as found even when its bounds do not fit the document, so
                    // the HOUR1 fallback is then skipped.
                    if (start != -1 && end != -1 && start <= max && end <= max)
                    {
                        editField.select(start, end);
                    }
                    return true;
                }
            } while (iterator.next() != CharacterIterator.DONE);
            return false;
        }

        /**
         * Returns a Calendar field constant for the date field at the selection start, or -1 when
         * the editor is not a date editor, the formatter is not an InternationalFormatter, or no
         * date field is there.
         */
        private int getCalendarFieldAtCaret(final JSpinner spinner)
        {
            JComponent editor = spinner.getEditor();
            if (editor instanceof JSpinner.DateEditor)
            {
                JFormattedTextField editField = ((JSpinner.DateEditor) editor).getTextField();
                int selectionStart = editField.getSelectionStart();
                JFormattedTextField.AbstractFormatter formatter = editField.getFormatter();
                if (formatter instanceof InternationalFormatter)
                {
                    Format.Field[] fields = ((InternationalFormatter) formatter).getFields(selectionStart);
                    for (int i = 0; i < fields.length; i++)
                    {
                        if (fields[i] instanceof DateFormat.Field)
                        {
                            int calendarField;
                            // HOUR1 reports no calendar field of its own, so it is mapped to
                            // Calendar.HOUR here. Otherwise the 1 to 12 hour could never be chosen
                            // as the field to step.
                            if (fields[i] == DateFormat.Field.HOUR1)
                            {
                                calendarField = Calendar.HOUR;
                            }
                            else
                            {
                                calendarField = ((DateFormat.Field) fields[i]).getCalendarField();
                            }
                            if (calendarField != -1)
                            {
                                return calendarField;
                            }
                        }
                    }
                }
            }
            return -1;
        }

        @Override
        public void mousePressed(final MouseEvent ev)
        {
            // Right or middle presses and presses on a disabled button, such as one at the model's
            // limit, start nothing.
            if (!SwingUtilities.isLeftMouseButton(ev) || !ev.getComponent().isEnabled())
            {
                return;
            }
            this.spinner = findSpinner(ev);
            // The click itself steps once through the action listener, and the timer adds further
            // steps only if the button is still held after the initial delay.
            autoRepeatTimer.start();
            // A mouse click doesn't generate a focus event
            location = ev.getPoint();
            requestFocusOnNext();
        }

        @Override
        public void mouseReleased(final MouseEvent ev)
        {
            if (!SwingUtilities.isLeftMouseButton(ev))
            {
                return;
            }
            // Ends auto-repeat for any left release, including one that follows a drag that
            // already cleared the state.
            autoRepeatTimer.stop();
            spinner = null;
            location = null;
        }

        @Override
        public void mouseClicked(MouseEvent ev)
        {
        }

        @Override
        public void mouseEntered(MouseEvent ev)
        {
        }

        @Override
        public void mouseExited(MouseEvent ev)
        {
        }

        /*
         * If the user drags the mouse off the JSpinner, make sure it doesn't
         * keep spinning.
         */
        @Override
        public void mouseDragged(MouseEvent ev)
        {
            if (location == null)
            {
                return;
            }
            // Distance is measured per axis from the press point. With a threshold of 100, a press
            // at (5, 5) dragged to (110, 5) gives 105 > 100 and stops repeating.
            if (Math.abs(ev.getX() - location.x) > dragThreshold || Math.abs(ev.getY() - location.y) > dragThreshold)
            {
                autoRepeatTimer.stop();
                spinner = null;
                location = null;
            }
        }

        @Override
        public void mouseMoved(MouseEvent ev)
        {
        }

        /**
         * Unless focus is already inside the spinner, moves it to the
         * component following the spinner if that component lies within it.
         */
        private void requestFocusOnNext()
        {
            // Leaves focus alone when it is already inside the spinner, so clicking an arrow does
            // not move the caret's component.
            Component oldFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if (!spinner.isRequestFocusEnabled() || oldFocus != null && SwingUtilities.isDescendingFrom(oldFocus, spinner))
            {
                return;
            }

            // Traversal order is defined by the nearest focus cycle root, which is the spinner
            // itself if it is one.
            Container root = spinner;
            if (!root.isFocusCycleRoot())
            {
                root = root.getFocusCycleRootAncestor();
            }

            if (root != null)
            {
                Component next = root.getFocusTraversalPolicy().getComponentAfter(root, spinner);
                // The component after the spinner is focused only if it lies inside the spinner,
                // so a click never sends focus to a neighbouring control.
                if (next != null && SwingUtilities.isDescendingFrom(next, spinner))
                {
                    next.requestFocus();
                }
            }
        }
    }

    /**
     * Tracks the three parts by the names installUI and replaceEditor pass to add. It stacks them
     * vertically and sizes the editor to the widest value the model can show.
     */
    protected class SpinnerLayout implements LayoutManager
    {
        protected Component nextButton = null;
        protected Component previousButton = null;
        protected Component editor = null;

        @Override
        public void addLayoutComponent(final String name, final Component c)
        {
            // Any other name is ignored, so a component added without one of these three names is
            // neither placed nor sized.
            if ("Next".equals(name))
            {
                nextButton = c;
            }
            else if ("Previous".equals(name))
            {
                previousButton = c;
            }
            else if ("Editor".equals(name))
            {
                editor = c;
                editor.setFont(spinner.getFont());
                if (editor instanceof JSpinner.DefaultEditor)
                {
                    JTextField textField = ((JSpinner.DefaultEditor) editor).getTextField();
                    if (textField != null)
                    {
                        textField.setFont(spinner.getFont());
                        // The field only displays the value. Changes come from the arrow buttons
                        // and the key bindings, and the field cannot take focus or typing.
                        textField.setEditable(false);
                        textField.setFocusable(false);
                        textField.setEnabled(false);
                        textField.setHorizontalAlignment(SwingConstants.CENTER);
                    }
                }
            }
        }

        @Override
        public void removeLayoutComponent(final Component c)
        {
            // Clears the matching reference so that sizing and bounds treat the part as absent,
            // with a zero size through preferredSizeOf.
            if (c == nextButton)
            {
                nextButton = null;
            }
            else if (c == previousButton)
            {
                previousButton = null;
            }
            else if (c == editor)
            {
                editor = null;
            }
        }

        public Component getNextButton()
        {
            return nextButton;
        }

        public Component getPreviousButton()
        {
            return previousButton;
        }

        /**
         * Returns the editor width in pixels: the widest list item for list models, a synthetic
         * widest number for number models, otherwise the editor's preferred width, plus the text
         * field and editor insets.
         */
        private int computeEditorWidth()
        {
            FontMetrics editorFM = editor.getFontMetrics(editor.getFont());
            int currentWidth = 0;

            SpinnerModel model = spinner.getModel();
            // Every list element is measured through String.valueOf, so an empty list yields a
            // width of 0 before the insets.
            if (model instanceof SpinnerListModel)
            {
                SpinnerListModel listModel = (SpinnerListModel) model;
                List list = listModel.getList();
                for (Object aList : list)
                {
                    currentWidth = Math.max(currentWidth, editorFM.stringWidth(String.valueOf(aList)));
                }
            }
            else if (model instanceof SpinnerNumberModel)
            {
                // The formatter uses the default locale, so digits, grouping and the decimal
                // separator match what a default number editor would show.
                SpinnerNumberModel numberModel = (SpinnerNumberModel) model;
                NumberFormat format = NumberFormat.getInstance();

                Comparable min = numberModel.getMinimum();
                Comparable max = numberModel.getMaximum();
                double start = numberModel.getNumber().doubleValue();
                double step = numberModel.getStepSize().doubleValue();

                // A missing bound falls back to the current value, so only the present bounds and
                // the current value shape the synthetic number.
                double minValue = start;
                double maxValue = start;
                if (min != null)
                {
                    minValue = ((Number) min).doubleValue();
                }
                if (max != null)
                {
                    maxValue = ((Number) max).doubleValue();
                }
                // Measures the digits only once, while both cached values are still zero.
                if (widestDigit == 0 && secondWidestDigit == 0)
                {
                    recordDigitWidths(editorFM, format);
                }
                // Uses the larger of the maximum and the negated minimum as the magnitude. For min
                // 0 and max 250 with 8 the widest digit, buildWidestValue returns 888.
                double maxDbl = buildWidestValue(secondWidestDigit, widestDigit, (int) java.lang.Math.floor(java.lang.Math.max(maxValue, -minValue)));
                // The most fraction digits among the upper bound, lower bound and step decides how
                // many fraction digits to add. A step of 0.5 gives 1, while whole bounds give 0.
                int nUpper = countFractionDigits(maxValue - java.lang.Math.floor(maxValue));
                int nLower = countFractionDigits(minValue - java.lang.Math.floor(minValue));
                int nSteps = countFractionDigits(step - java.lang.Math.floor(step));
                int nFraction = java.lang.Math.max(java.lang.Math.max(nUpper, nLower), nSteps);
                // Beyond one fraction digit, each extra digit is shifted into the integer part
                // instead. The number of digits formatted is what matters for the measured width,
                // not the exact value.
                while (nFraction > 1)
                {
                    maxDbl = maxDbl * 10 + widestDigit;
                    nFraction--;
                }
                // One fraction digit adds a tenth of the widest digit, so 888 becomes 888.8 and is
                // measured as "888.8". A widest digit of 0 would add nothing, so the second widest
                // is used then.
                if (nFraction == 1)
                {
                    if (widestDigit != 0)
                    {
                        maxDbl += 0.1 * widestDigit;
                    }
                    else
                    {
                        maxDbl += 0.1 * secondWidestDigit;
                    }
                }
                String maxString = format.format(maxDbl);
                currentWidth = editorFM.stringWidth(maxString);
                // A negative or missing minimum means a minus sign can appear, so "-888.8" is
                // measured too.
                if (minValue < 0 || min == null)
                {
                    String minString = format.format(-maxDbl);
                    currentWidth = java.lang.Math.max(currentWidth, editorFM.stringWidth(minString));
                }
                // An open bound means values outside the synthetic number are possible, so the
                // editor's own preferred width is kept as a floor.
                if (min == null || max == null)
                {
                    currentWidth = java.lang.Math.max(currentWidth, preferredSizeOf(editor).width);
                }
            }
            else
            {
                // Date and other models are not measured here and rely on the editor's preferred
                // size.
                currentWidth = preferredSizeOf(editor).width;
            }
            // The measured text width excludes padding, so the text field's insets and then the
            // editor panel's insets are added on both sides.
            if (editor instanceof JSpinner.DefaultEditor)
            {
                Insets insets = ((JSpinner.DefaultEditor) editor).getTextField().getInsets();
                currentWidth += insets.left + insets.right;
                insets = ((JSpinner.DefaultEditor) editor).getInsets();
                currentWidth += insets.left + insets.right;
            }
            return currentWidth;
        }

        /*
         * Records which digits render widest and second widest with the given
         * font metrics.
         */
        private void recordDigitWidths(final FontMetrics editorFM, final NumberFormat format)
        {
            int widthLimit = 0;
            int widestWidth = 0;
            int digitWidth = 0;
            // Iterates from 9 down with strict comparisons, so on a tie the higher digit wins. If
            // 9 measures 7 and 8 measures 8, then 8 becomes widest and 9 second widest.
            for (int i = 9; i >= 0; i--)
            {
                digitWidth = editorFM.stringWidth(format.format(i));
                if (digitWidth > widestWidth)
                {
                    widthLimit = widestWidth;
                    secondWidestDigit = widestDigit;
                    widestWidth = digitWidth;
                    widestDigit = i;
                }
                else if (digitWidth > widthLimit)
                {
                    widthLimit = digitWidth;
                    secondWidestDigit = i;
                }
            }
        }

        private int countFractionDigits(double fraction)
        {
            int nDigits = 0;
            // Counts decimal places by scaling by 10 until the value is whole. For 0.25, the value
            // goes 0.25 to 2.5 to 25, giving 2.
            double digit = java.lang.Math.abs(fraction);
            while (java.lang.Math.floor(digit) < digit)
            {
                nDigits++;
                digit *= 10;
            }
            return nDigits;
        }

        private int buildWidestValue(final int secondWidestDigit, final int widestDigit, int maxDigits)
        {
            int maxValue;
            // A leading 0 would vanish when formatted, so a widest digit of 0 starts with the
            // second widest digit instead.
            if (widestDigit > 0)
            {
                maxValue = widestDigit;
            }
            else
            {
                maxValue = secondWidestDigit;
            }
            // Adds one widest digit per decimal place of maxDigits beyond the first. For 250 the
            // loop runs twice, so 8 becomes 88 and then 888.
            while (10 <= maxDigits)
            {
                maxValue = 10 * maxValue + widestDigit;
                maxDigits /= 10;
            }
            return maxValue;
        }

        private Dimension preferredSizeOf(Component c)
        {
            // Absent parts count as zero-sized, so every sizing step works whether or not a part
            // is present.
            return ((c == null) ? zeroSize : c.getPreferredSize());
        }

        /**
         * @return The vertical stacking, in default orientation, of the elements
         *         of the spinner.
         */
        protected Dimension computeSpinnerDimension(Dimension editorDimensions, Dimension nextDimensions, Dimension previousDimensions)
        {
            // Heights add up because the three parts are stacked, and the width is that of the
            // widest part.
            Dimension layoutDimens = new Dimension(editorDimensions.width, editorDimensions.height);
            layoutDimens.height += nextDimensions.height + previousDimensions.height;
            layoutDimens.width = Math.max(layoutDimens.width, Math.max(nextDimensions.width, previousDimensions.width));
            return layoutDimens;
        }

        @Override
        public Dimension preferredLayoutSize(Container parent)
        {
            Dimension nextD = preferredSizeOf(nextButton);
            Dimension previousD = preferredSizeOf(previousButton);
            Dimension editorD = preferredSizeOf(editor);

            /*
             * Set the editor's preferred width to the value according to the
             * current spinner model and its current number of columns.
             */
            editorD.width = Math.max(editorD.width, computeEditorWidth());

            // The stacked size is measured from preferred sizes, so the editor width matches what
            // layoutContainer later assigns.
            Dimension size = computeSpinnerDimension(editorD, nextD, previousD);

            Insets ins = parent.getInsets();
            // Only the arrow insets' top and bottom are added, matching the two vertical gaps
            // setComponentBounds leaves around the editor.
            Insets insetsArrow = UIManager.getInsets("Spinner.arrowButtonInsets");

            if (insetsArrow == null)
            {
                insetsArrow = DEFAULT_INSETS;
            }

            // The container insets are added on both axes, the arrow insets only vertically.
            size.height += ins.top + ins.bottom;
            size.height += insetsArrow.top + insetsArrow.bottom;
            size.width += ins.left + ins.right;

            // Account for the spinner's border.
            Border spinnerBorder = spinner.getBorder();
            // The spinner's border insets are added on top of the container insets.
            if (spinnerBorder != null)
            {
                Insets borderInsets = spinnerBorder.getBorderInsets(spinner);
                size.width += borderInsets.left + borderInsets.right;
                size.height += borderInsets.top + borderInsets.bottom;
            }

            return size;
        }

        @Override
        public Dimension minimumLayoutSize(final Container parent)
        {
            /*
             * The minimum size is the preferred size and vice versa, those
             * values are computed identically.
             */
            return preferredLayoutSize(parent);
        }

        protected void setBounds(final Component component, final int x, final int y, final int width, final int height)
        {
            // Lets layout place parts without checking each one for null.
            if (component != null)
            {
                component.setBounds(x, y, width, height);
            }
        }

        @Override
        public void layoutContainer(final Container parent)
        {
            // Computed the same way as preferredLayoutSize, so the editor gets the width the
            // preferred size assumed.
            Dimension editorD = preferredSizeOf(editor);

            /*
             * Set the editor's preferred width to the value according to the
             * current spinner model and its current number of columns.
             */
            editorD.width = Math.max(editorD.width, computeEditorWidth());

            Dimension previousD = preferredSizeOf(previousButton);
            Dimension nextD = preferredSizeOf(nextButton);

            // The border insets are added into this Insets object, and setComponentBounds uses the
            // sum as the top-left origin.
            Insets insets = parent.getInsets();
            Border spinnerBorder = spinner.getBorder();
            // Account for the spinner's border.
            if (spinnerBorder != null)
            {
                Insets borderInsets = spinnerBorder.getBorderInsets(spinner);
                insets.left += borderInsets.left;
                insets.right += borderInsets.right;
                insets.top += borderInsets.top;
                insets.bottom += borderInsets.bottom;
            }

            // The layout insets are taken from the UI defaults.
            Insets insetsArrow = UIManager.getInsets("Spinner.arrowButtonInsets");

            if (insetsArrow == null)
            {
                insetsArrow = DEFAULT_INSETS;
            }

            // Parts are placed at their preferred sizes and are not stretched to the container's
            // actual bounds.
            setComponentBounds(editorD, nextD, previousD, insets, insetsArrow);
        }

        /**
         * Places the next button, the editor and the previous button from top
         * to bottom, each centered horizontally.
         */
        protected void setComponentBounds(final Dimension editorDimension, final Dimension nextDimension, final Dimension previousDimension, Insets insets, Insets arrowInsets)
        {
            // All parts start at the left inset and are shifted right by half their shortfall from
            // the widest part. With widths 20, 50 and 20 and a left inset of 2, both buttons go to
            // x = 17 and the editor to x = 2.
            int nextX = insets.left;
            int editorX = insets.left;
            int previousX = editorX;
            int widestEditor = Math.max(previousDimension.width, nextDimension.width);
            widestEditor = Math.max(widestEditor, editorDimension.width);

            // Integer division rounds an odd shortfall down, so a part may sit one pixel left of
            // true center.
            if (previousDimension.width < widestEditor)
            {
                previousX += (widestEditor - previousDimension.width) / 2;
            }
            if (nextDimension.width < widestEditor)
            {
                nextX += (widestEditor - nextDimension.width) / 2;
            }
            if (editorDimension.width < widestEditor)
            {
                editorX += (widestEditor - editorDimension.width) / 2;
            }

            // Top to bottom: next button, a gap of arrowInsets.bottom, the editor, a gap of
            // arrowInsets.top, then the previous button.
            int y = insets.top;
            setBounds(nextButton, nextX, y, nextDimension.width, nextDimension.height);
            y += nextDimension.height + arrowInsets.bottom;
            setBounds(editor, editorX, y, editorDimension.width, editorDimension.height);
            y += editorDimension.height + arrowInsets.top;
            setBounds(previousButton, previousX, y, previousDimension.width, previousDimension.height);
        }
    }

    /**
     * Listens for editor and enabled changes on the spinner, and for border
     * and value changes on its editor field.
     */
    private static class PropertyChangeHandler implements PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent e)
        {
            // The single static instance is registered on spinners and on their editor fields, so
            // the event source decides which branch applies.
            String propertyName = e.getPropertyName();
            if (e.getSource() instanceof JSpinner)
            {
                JSpinner spinner = (JSpinner) e.getSource();
                // The spinner's UI is looked up for each event, so events from a spinner with a
                // different UI are ignored.
                ComponentUI ui = AJComponent.accessor.getComponentUI(spinner);
                if (ui instanceof KindleSpinnerUI)
                {
                    KindleSpinnerUI kindleUI = (KindleSpinnerUI) ui;
                    // A new editor has to be re-registered with the layout and listeners, and its
                    // arrow states recomputed for the new editor's parts.
                    if ("editor".equals(propertyName))
                    {
                        JComponent oldEditor = (JComponent) e.getOldValue();
                        JComponent newEditor = (JComponent) e.getNewValue();
                        kindleUI.replaceEditor(oldEditor, newEditor);
                        kindleUI.updateEnabledState();
                    }
                    else if ("enabled".equals(propertyName))
                    {
                        // Re-enabling the spinner restores the children and then disables any
                        // arrow button whose direction has no value.
                        kindleUI.updateEnabledState();
                    }
                }
            }
            else if (e.getSource() instanceof JComponent)
            {
                JComponent comp = (JComponent) e.getSource();
                // Fires for the text field inside a panel editor. A border set later on the field
                // is stripped again when it is a UIResource and editor borders are not painted.
                if (comp.getParent() instanceof JPanel && comp.getParent().getParent() instanceof JSpinner && "border".equals(propertyName))
                {
                    JSpinner spinner = (JSpinner) comp.getParent().getParent();
                    ComponentUI ui = AJComponent.accessor.getComponentUI(spinner);
                    if (ui instanceof KindleSpinnerUI)
                    {
                        KindleSpinnerUI kindleUI = (KindleSpinnerUI) ui;
                        // The field is passed directly. Since it is not a JPanel,
                        // clearEditorBorder checks its own border.
                        kindleUI.clearEditorBorder(comp);
                    }
                }
                else if (comp.getParent() instanceof JSpinner.DefaultEditor && comp.getParent().getParent() instanceof JSpinner && "value".equals(propertyName))
                {
                    JSpinner spinner = (JSpinner) comp.getParent().getParent();
                    ComponentUI ui = AJComponent.accessor.getComponentUI(spinner);
                    if (ui instanceof KindleSpinnerUI)
                    {
                        KindleSpinnerUI kindleUI = (KindleSpinnerUI) ui;
                        // A value change from any source, including code calling setValue,
                        // refreshes the arrow buttons so they match the new limits.
                        kindleUI.updateEnabledState();
                    }
                }
            }
        }
    }
}

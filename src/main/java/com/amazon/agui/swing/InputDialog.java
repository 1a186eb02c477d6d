package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingBidiUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Dialog with an optional description above a single-line field or a wrapped multi-row text area,
 * whose command bar buttons can be enabled or disabled from the input text.
 */
public class InputDialog extends ButtonActionDialog {

   private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
   
   private final String KEY_WINDOWID = new String("InputDialog");

   /**
    * Values for the optionType argument of showDialog.
    */
   public static final int CANCEL_UPDATE_OPTIONS = 0;
   public static final int CANCEL_SAVE_OPTIONS = 1;
   
   public static final int DEFAULT_INPUT_ROWS = 1;

   /**
    * Bit flags for setButtonDisablePolicy; DISABLE_IF_EMPTY_OR_EQUAL combines both checks.
    */
   public static final int DISABLE_NEVER = 0;
   public static final int DISABLE_IF_EMPTY = 1;
   public static final int DISABLE_IF_EQUAL = 1 << 1;
   public static final int DISABLE_IF_EMPTY_OR_EQUAL = DISABLE_IF_EMPTY | DISABLE_IF_EQUAL;
   private int m_buttonDisablePolicy;

   protected JLabel descriptionLabel;
   private int descriptionRows;
   private JTextComponent textComponent;
   private JScrollPane inputScrollPane;
   private String originalInputText;
   private int descriptionInputGap;
   private int textComponentGap;
   private Insets inputDialogInsets;
   private Box.Filler descriptionSpacer;
   private int rows;
   private DocumentListener documentListener;
   
   protected Insets contentInsets;

   /**
    * Default constructor.
    */
   public InputDialog() {
      this(null, DEFAULT_INPUT_ROWS, "abc");
   }

   /**
    * Constructor that creates a single-row input dialog.
    * @param windowId
    *           identifier to keep track of the dialog's bounds
    */
   public InputDialog(String windowId) {
      this(windowId, DEFAULT_INPUT_ROWS, "abc");
   }

   /**
    * Constructor that creates a multi-row input dialog or a single-row input dialog depending on the number of rows
    * given.
    * @param windowId
    *           identifier to keep track of the dialog's bounds
    * @param rows
    *           the number of visible rows in the text component
    */
   public InputDialog(String windowId, int rows) {
      this(windowId, rows, "abc");
   }

   /**
    * Constructor that creates a multi-row input dialog or a single-row input dialog depending on the number of rows
    * given.
    * @param windowId
    *           identifier to keep track of the dialog's bounds
    * @param rows
    *           the number of visible rows in the text component
    * @param title
    *           the title for the Dialog  
    */
   public InputDialog(String windowId, int rows, String title) {

      super(windowId, title);
      this.rows = rows;
      initUI();
   }

   private void initUI() {
      ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
      setCloseIconButtonEnabled(false);

      contentInsets = getContentPane().getInsets();
      descriptionInputGap = ((Integer) bundle.getObject("InputDialog.description_input_gap")).intValue();
      textComponentGap = ((Integer) bundle.getObject("InputDialog.text_component_gap")).intValue();
      descriptionRows = ((Integer) bundle.getObject("InputDialog.description.rows")).intValue();
      inputDialogInsets = getInputDialogInsets();

      float inputDialogAlignmentX = ((Float) bundle.getObject("InputDialog.description_input_alignmentX")).floatValue();

      descriptionLabel = new JLabel();
      descriptionLabel.setFont((Font) bundle.getObject("InputDialog.description.font"));
      descriptionLabel.setAlignmentX(inputDialogAlignmentX);
      descriptionLabel.putClientProperty("maxRows", new Integer(descriptionRows));
      descriptionLabel.setName("InputDialog.description");

      // More than one row uses a word-wrapping text area inside a scroll pane; one row or fewer
      // uses the fixed-height single-line field with no scroll pane.
      if (rows > 1) {
         textComponent = new JTextArea();
         ((JTextArea) textComponent).setLineWrap(true);
         ((JTextArea) textComponent).setRows(rows);
         ((JTextArea) textComponent).setWrapStyleWord(true);
         textComponent.setDocument(new LimitedAutoOrientationDocument(textComponent));
      }
      else {
         textComponent = new JInputTextField();
         KindleSwingBidiUtilities.enableAutoOrientation(textComponent, true);
      }

      textComponent.setFont((Font) bundle.getObject("InputDialog.input.font"));
      textComponent.setBackground((Color) bundle.getObject("InputDialog.input.background.color"));
      textComponent.setName("InputDialog.inputField");

      // column width of the description comes from the resources
      descriptionLabel.putClientProperty("columnWidth", bundle.getObject("InputDialog.description.column.width"));

      JPanel contentPanel = new JPanel();
      contentPanel.setBorder(getPanelBorder(rows));

      if (rows > 1) {
         // input scroll pane
         inputScrollPane = new JScrollPane(textComponent);
         inputScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
         inputScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
         inputScrollPane.setViewportBorder(BorderFactory.createEmptyBorder(inputDialogInsets.top,
               inputDialogInsets.left, inputDialogInsets.bottom, inputDialogInsets.right));
         inputScrollPane.setAlignmentX(inputDialogAlignmentX);
         // Top separator is turned off only for multi-row dialogs.
         getCommandBar().setUseTopSeparator(false);
      }

      contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
      contentPanel.add(descriptionLabel);
      // Spacer between description and input; setDescription reshapes it later, so it is kept in a
      // field.
      descriptionSpacer = (Box.Filler) Box.createVerticalStrut(textComponentGap);
      descriptionSpacer.setAlignmentX(inputDialogAlignmentX);
      descriptionSpacer.setBackground(KindleColor.white);
      contentPanel.add(descriptionSpacer);

      if (rows > 1) {
         contentPanel.add(inputScrollPane);
      }
      else {
         textComponent.setAlignmentX(inputDialogAlignmentX);
         contentPanel.add(textComponent);
      }

      GridBagConstraints contentConstraints = new GridBagConstraints();
      // Content panel takes all of the content pane's space in both directions.
      contentConstraints.fill = GridBagConstraints.BOTH;
      contentConstraints.weightx = 1.0;
      contentConstraints.gridwidth = GridBagConstraints.REMAINDER;
      contentConstraints.weighty = 1.0;
      contentConstraints.gridheight = GridBagConstraints.REMAINDER;

      GridBagLayout gridLayout = new GridBagLayout();

      getContentPane().setLayout(gridLayout);
      getContentPane().add(contentPanel);
      gridLayout.setConstraints(contentPanel, contentConstraints);

      // Initial size is computed only after every component exists, since calculateBounds measures
      // them.
      setDialogBounds(calculateBounds());
   }

   /*
    * (non-Javadoc)
    * @see com.amazon.agui.swing.KindleDialog#getWindowId()
    */
   @Override
   public String getWindowId() {
      return KEY_WINDOWID;
   }

   /**
    * Height of the dialog needed to show its parts, limited by getMaxDialogBounds by shrinking the
    * description rows.
    */
   protected Rectangle calculateBounds() {
      ResourceBundle.getBundle(RESOURCES);

      // start with the minimum size
      Rectangle minimumBounds = this.getMinDialogBounds();
      // The minimum height is discarded; the height is rebuilt from the command bar, title,
      // insets, input and description below.
      minimumBounds.height = 0;

      // reserver space for the command bar if it is currently empty
      if (this.getCommandBar() != null) {
         CommandBar commandBar = this.getCommandBar();
         // An empty command bar has no preferred height, so a throwaway button is added only to
         // measure it and removed straight after.
         if (commandBar.getComponentCount() == 0) {
            commandBar.add(new ButtonAction("x", null));
            minimumBounds.height += getCommandBar().getPreferredSize().height;
            commandBar.removeAll();
         }
         else {
            minimumBounds.height += getCommandBar().getPreferredSize().height;
         }
      }

      // allocate space for the title bar if there is one
      if (this.getTitlePanel() != null) {
         minimumBounds.height += this.getTitlePanel().getPreferredSize().height;
      }

      // allocate space to display the input area non-scrollable
      Rectangle bounds = new Rectangle(minimumBounds);
      bounds.height += getContentInsetHeight();

      // row height of the input text
      int inputTextRowHeight = this.getFontMetrics(textComponent.getFont()).getHeight();
      if (rows > 1) {
         bounds.height += inputDialogInsets.top + inputDialogInsets.bottom;
         // Caps the text area at exactly its row count, e.g. rows 3 with a 24 pixel font height
         // gives 72. The next line then reads this cap, while a single-row field reports the fixed
         // resource row height.
         textComponent.setMaximumSize(new Dimension(Integer.MAX_VALUE, inputTextRowHeight * (rows)));
      }

      bounds.height += textComponent.getMaximumSize().height;
      bounds.height += descriptionSpacer.getPreferredSize().height;

      Rectangle maxBounds = this.getMaxDialogBounds();

      // size the description label to using the column width
      int descColumns = bounds.width - contentInsets.left - contentInsets.right - inputDialogInsets.left
            - inputDialogInsets.right;
      descriptionLabel.putClientProperty("maxColumns", new Integer(descColumns));
      Dimension descriptionSize = descriptionLabel.getPreferredSize();

      // if description can be displayed non-scrollable then do so
      if (bounds.height + descriptionSize.height <= maxBounds.height) {
         bounds.height += descriptionSize.height;
      }
      else {
         // determine how many rows will fit
         Toolkit toolkit = Toolkit.getDefaultToolkit();
         FontMetrics metrics = toolkit.getFontMetrics(descriptionLabel.getFont());
         int rowHeight = metrics.getHeight();

         // Whole description rows that fit in the height left over, e.g. max 600, used 480, row
         // height 28 gives 120 / 28 = 4 rows. At least one row is kept even if nothing fits, so
         // the dialog may then exceed the maximum height.
         int rows = (maxBounds.height - bounds.height) / rowHeight;
         if (rows <= 0) {
            rows = 1;
         }

         // Overwrites the row limit set by setDescriptionRows; setDescriptionFont restores
         // descriptionRows before its own recalculation.
         descriptionLabel.putClientProperty("maxRows", new Integer(rows));
         bounds.height += descriptionLabel.getPreferredSize().height;
      }

      return bounds;
   }

   protected int getContentInsetHeight() {
      return contentInsets.top + contentInsets.bottom;
   }

   /**
    * Returns the minimum dialog bounds.
    * @return minimum dialog bounds
    */
   protected Rectangle getMinDialogBounds() {
      return getDialogBounds();
   }

   /**
    * Returns the maximum dialog bounds.
    * @return maximum dialog bounds
    */
   protected Rectangle getMaxDialogBounds() {
      ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
      return (Rectangle) bundle.getObject("InputDialog.bounds.max");
   }

   protected Insets getInputDialogInsets() {
      ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
      return (Insets) bundle.getObject("InputDialog.input.insets");
   }

   /**
    * A null border leaves the content panel without a border.
    */
   protected Border getPanelBorder(int rows) {
     return null;
   }

   /**
    * Adds a button to this dialog.
    */
   @Override
   public void addButton(Action a) {
      if(a == null) {
         throw new NullPointerException("action");
      }
      // Mirrors updateCommandBarButtons: the first button is always added enabled, and later
      // buttons start disabled if the current text already breaks the policy.
      if(getCommandBar().getComponentCount() > 0 && isDisabledByPolicy()) {
         a.setEnabled(false);
      }
      super.addButton(a);
   }

   /**
    * Method to set description text. By default a single line is displayed; to allow more lines, call
    * setDescriptionRows().
    * @param description
    * The text to show in the description
    */
   public void setDescription(String description) {
      Dimension max, min;

      // With a description the gap is fixed at descriptionInputGap. Without one, the spacer may
      // collapse to 0 and grow at most to textComponentGap.
      if (description != null && description.length() > 0) {
         min = new Dimension(0, descriptionInputGap);
         max = new Dimension(Short.MAX_VALUE, descriptionInputGap);
      } else {
         min = new Dimension(0, 0);
         max = new Dimension(Short.MAX_VALUE, textComponentGap);
      }

      descriptionSpacer.changeShape(min, min, max);
      descriptionLabel.setText(description);
      
      // Bounds depend on the description height, so every change resizes the dialog.
      setDialogBounds(calculateBounds());      
   }
   
   /**
    * Returns the description associated to this dialog.
    * 
    * @return the description
    * @see #setDescription(String)
    */
   public String getDescription() {
      return descriptionLabel.getText();
   }

   public void setDescriptionFont(Font font) {
      if(font == null) {
         throw new NullPointerException("font");
      }
      // Relayout happens only on a real font change.
      if(descriptionLabel.getFont().equals(font) == false) {
         descriptionLabel.setFont(font);
         
         // update column size for the description label as it is based on the size of the input text
         // field
         int descColumns = textComponent.getPreferredSize().width;
         descriptionLabel.putClientProperty("maxColumns", new Integer(descColumns));
         // Restores the caller's row count, because calculateBounds may have lowered maxRows to
         // fit the maximum height.
         descriptionLabel.putClientProperty("maxRows", new Integer(descriptionRows));
         
         setDialogBounds(calculateBounds());
      }
   }
   
   /**
    * Returns the font used for the description.
    * 
    * @return the description font
    * @see #setDescriptionFont(Font)
    */
   public Font getDescriptionFont() {
      return descriptionLabel.getFont();
   }

   /**
    * Method to set the number of rows for the description
    * @param rows
    * the number of rows to display. 0 indicates to display an unlimited number of rows.
    */
   public void setDescriptionRows(int rows) {
      // 0 means unlimited rows; negative values are rejected.
      if (rows < 0) {
         throw new IllegalArgumentException("rows");
      }
      descriptionRows = rows;
      descriptionLabel.putClientProperty("maxRows", new Integer(rows));      
      setDialogBounds(calculateBounds());
   }
   
   /**
    * Returns the number of rows of the description text area.
    * 
    * @return the number of rows
    * @see #setDescriptionRows(int)
    */
   public int getDescriptionRows() {
      return descriptionRows;      
   }

   /**
    * Always returns null; use getTextComponent() instead.
    * @return null
    */
   public JTextArea getTextArea() {
      return null;
   }

   /**
    * Returns the JTextComponent
    * @return the JTextComponent. This might return either a JTextField or a JTextArea.
    */
   public JTextComponent getTextComponent() {
      return textComponent;
   }

   /**
    * Sets the text to be part of the input dialog.
    * @param text
    */
   public void setInputText(String text) {
      // Kept as the reference value for DISABLE_IF_EQUAL.
      originalInputText = text;
      textComponent.setText(text);
      textComponent.validate();

      // Non-empty initial text is selected so the first keystroke replaces it.
      if (originalInputText != null && originalInputText.length() > 0) {
         textComponent.selectAll();
      }
   }

   /**
    * 
    * @return the input text
    */
   public String getInputText() {
      return textComponent.getText();
   }

   /**
    * Sets the policy of how the buttons are disabled.
    * @param policy
    */
   public void setButtonDisablePolicy(int policy) {
      // Flags occupy the two low bits, so every valid combination lies in 0..3.
      if (policy < DISABLE_NEVER || policy > DISABLE_IF_EMPTY_OR_EQUAL) {
         throw new IllegalArgumentException("policy");
      }
      
      if (m_buttonDisablePolicy == policy) {
         return;
      }

      m_buttonDisablePolicy = policy;
      
      // Reapplies the new policy to the current text at once; switching to DISABLE_NEVER therefore
      // re-enables every button except the first, which is left as it is.
      updateCommandBarButtons();
      
      // At most one listener is registered, and it is removed only when the policy returns to
      // DISABLE_NEVER.
      if (policy == DISABLE_NEVER) {
         if (documentListener != null) {
            textComponent.getDocument().removeDocumentListener(documentListener);
            documentListener = null;
         }  
      }
      else if (documentListener == null) {
         // Any edit to the document re-evaluates whether the buttons are enabled.
         documentListener = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
               updateCommandBarButtons();
            }

            public void removeUpdate(DocumentEvent e) {
               updateCommandBarButtons();
            }

            public void changedUpdate(DocumentEvent e) {
               updateCommandBarButtons();
            }
         };
         textComponent.getDocument().addDocumentListener(documentListener);
      }
   }

   public int getButtonDisablePolicy() {
      return m_buttonDisablePolicy;
   }
   
   private void updateCommandBarButtons() {
      boolean enabled = !isDisabledByPolicy();

      Component[] components = getCommandBar().getComponents();
      // Starts at index 1, so the first command bar component is never touched. In the optionType
      // overloads that first button is cancel, which therefore stays usable whatever the text
      // holds.
      for (int i = 1; i < components.length; i++) {
         if (components[i].isEnabled() != enabled) {
            components[i].setEnabled(enabled);
         }
      }
   }
   
   /**
    * True when the typed text should disable the buttons. Example with policy
    * DISABLE_IF_EMPTY_OR_EQUAL (3) and original text "abc": "" is disabled as empty, "abc" is
    * disabled as equal, "abcd" leaves the buttons enabled. With DISABLE_IF_EQUAL alone an empty
    * field never counts as equal, and a null original text never matches.
    */
   private boolean isDisabledByPolicy() {
      String text = getInputText();
      boolean disabledIfEmpty = (m_buttonDisablePolicy & DISABLE_IF_EMPTY) != 0 && text.length() == 0;
      boolean disabledIfEqual = (m_buttonDisablePolicy & DISABLE_IF_EQUAL) != 0 && text.length() > 0
            && text.equals(originalInputText);

      return disabledIfEmpty || disabledIfEqual;
   }

   /**
    * Shows a dialog with an option
    * @param title
    * The name of the dialog. If null then no dialog name is displayed
    * @param description
    * The description text that is displayed between the title and the input field. If null then the description
    * is omitted and there is more space for the input text.
    * @param maxDescriptionRows
    * The number of lines that the description is allowed to use, 0 is unlimited. This is ignored for 
    * if description is not specified.
    * @param options
    * A list of button names, this cannot be null and must contain at least one entry.
    * @param rows
    * The number of rows used to display the input text field. Typically this should be at least 1 but may be more if the
    * input text is multi-lines.
    * @param text
    * The initial text in the input text field.
    * @return String.
    * The text that was entered by the user.
    * 
    * @throws IllegalArgumentException
    * Is thrown if the a parameter is invalid.
    */
   public static String showDialog(String windowID, String title, String description, int maxDescriptionRows,
         String[] options, int buttonDisablePolicy, int rows, String text) {

      // Arguments are checked before any dialog is created.
      if (maxDescriptionRows < 0) {
         throw new IllegalArgumentException("maxDescriptionRows cannot be negative");
      }
      if (options == null) {
         throw new NullPointerException("options cannot be null");
      }
      if (buttonDisablePolicy < DISABLE_NEVER || buttonDisablePolicy > DISABLE_IF_EMPTY_OR_EQUAL) {
         throw new IllegalArgumentException("buttonDisablePolicy must be on of the predefined values");
      }
      if (rows < 1) {
         throw new IllegalArgumentException("rows must be greater than zero");
      }

      InputDialog dialog = new InputDialog(windowID, rows);

      // set the title
      if (title != null) {
         dialog.setTitleBarEnabled(true);
         dialog.setTitle(title);
      }
      else {
         dialog.setTitleBarEnabled(false);
      }

      // set the description
      dialog.setDescription(description);
      // Must follow setDescription, whose relayout would otherwise use the old row limit.
      dialog.setDescriptionRows(maxDescriptionRows);

      ButtonReference buttonReference = new ButtonReference();

      for (int i = 0; i < options.length; i++) {
         ButtonAction action = new ButtonAction(options[i], buttonReference);

         // the test id is based on the button position, not its name
         action.putValue("lab126TestID", "Button." + (i + 1));

         dialog.addButton(action);
      }

      // Sets the reference text before the policy so the first button update already compares
      // against it.
      dialog.setInputText(text);
      dialog.setButtonDisablePolicy(buttonDisablePolicy);

      // display the dialog
      dialog.postDialog(true);

      // determine option that was selected
      int selected = 0;

      for (int i = 0; i < options.length; i++) {
         String buttonName = buttonReference.pressedButtonName;

         if (buttonName != null && options[i] != null && buttonName.equals(options[i])) {
            selected = i;
            break;
         }
      }

      // Index 0 (the first option) and a pressed name matching no option both leave selected at 0
      // and return null. Any later option returns the edited text.
      if (selected > 0) {
         return dialog.getInputText();
      }
      else {
         // cancel
         return null;
      }
   }

   /**
    * Shows a dialog with an option
    * @param title
    * The name of the dialog. If null then no dialog name is displayed
    * @param description
    * The description text that is displayed between the title and the input field. If null then the description
    * is omitted and there is more space for the input text.
    * @param maxDescriptionRows
    * The number of lines that the description is allowed to use, 0 is unlimited. This is ignored for 
    * if description is not specified.
    * @param options
    * A list of button names, this cannot be null and must contain at least one entry.
    * @param rows
    * The number of rows used to display the input text field. Typically this should be at least 1 but may be more if the
    * input text is multi-lines.
    * @param text
    * The initial text in the input text field.
    * @return String.
    * The text that was entered by the user.
    * 
    * @throws IllegalArgumentException
    * Is thrown if the a parameter is invalid.
    */
   public static String showDialog(String windowID, String title, String description, int maxDescriptionRows,
         String[] options, int rows, String text) {
      return showDialog(windowID, title, description, maxDescriptionRows, options, DISABLE_NEVER, rows, text);
   }

   /**
    * Shows a dialog with an option
    * @param title
    * The name of the dialog. If null then no dialog name is displayed
    * @param description
    * The description text that is displayed between the title and the input field. If null then the description
    * is omitted and there is more space for the input text.
    * @param options
    * A list of button names, this cannot be null and must contain at least one entry.
    * @param rows
    * The number of rows used to display the input text field. Typically this should be at least 1 but may be more if the
    * input text is multi-lines.
    * @param text
    * The initial text in the input text field.
    * @return String.
    * The text that was entered by the user.
    * 
    * @throws IllegalArgumentException
    * Is thrown if the a parameter is invalid.
    */
   public static String showDialog(String windowID, String title, String description, String[] options,
         int buttonDisablePolicy, int rows, String text) {
      // One description row when a description is given, otherwise 0.
      return showDialog(windowID, title, description, description != null ? 1 : 0, options, buttonDisablePolicy, rows,
            text);
   }

   /**
    * Shows a dialog with an option
    * @param title
    * The name of the dialog. If null then no dialog name is displayed
    * @param description
    * The description text that is displayed between the title and the input field. If null then the description
    * is omitted and there is more space for the input text.
    * @param options
    * A list of button names, this cannot be null and must contain at least one entry.
    * @param rows
    * The number of rows used to display the input text field. Typically this should be at least 1 but may be more if the
    * input text is multi-lines.
    * @param text
    * The initial text in the input text field.
    * @return String.
    * The text that was entered by the user.
    * 
    * @throws IllegalArgumentException
    * Is thrown if the a parameter is invalid.
    */
   public static String showDialog(String windowID, String title, String description, String[] options, int rows,
         String text) {
      return showDialog(windowID, title, description, options, DISABLE_NEVER, rows, text);
   }

   /**
    * Shows a dialog with an option
    * @param title
    * The name of the dialog. If null then no dialog name is displayed
    * @param options
    * A list of button names, this cannot be null and must contain at least one entry.
    * @param rows
    * The number of rows used to display the input text field. Typically this should be at least 1 but may be more if the
    * input text is multi-lines.
    * @param text
    * The initial text in the input text field.
    * @return String.
    * The text that was entered by the user.
    */
   public static String showDialog(String windowID, String title, String[] options, int rows, String text) {
      return showDialog(windowID, title, null, options, rows, text);
   }

   public static String showDialog(String windowID, String title, String description, int maxDescriptionRows,
         int optionType, int buttonDisablePolicy, int rows, String text) {

      String[] options = null;
      ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);

      switch (optionType) {
         case CANCEL_UPDATE_OPTIONS:
            // Cancel is always the first option, so choosing it makes showDialog return null.
            options = new String[] {(String) bundle.getObject("dialog.button.cancel.name"),
                  (String) bundle.getObject("dialog.button.update.name")};
            break;
         case CANCEL_SAVE_OPTIONS:
            options = new String[] {(String) bundle.getObject("dialog.button.cancel.name"),
                  (String) bundle.getObject("dialog.button.save.name")};
            break;
         default:
            // Only CANCEL_UPDATE_OPTIONS and CANCEL_SAVE_OPTIONS are accepted.
            throw new IllegalArgumentException("Unknown optionType");
      }

      return showDialog(windowID, title, description, maxDescriptionRows, options, buttonDisablePolicy, rows, text);

   }

   public static String showDialog(String windowID, String title, String description, int maxDescriptionRows,
         int optionType, int rows, String text) {

      return showDialog(windowID, title, description, maxDescriptionRows, optionType, DISABLE_NEVER, rows, text);
   }

   public static String showDialog(String windowID, String title, String description, int optionType, int rows,
         String text) {
      return showDialog(windowID, title, description, description != null ? 1 : 0, optionType, rows, text);
   }

   public static String showDialog(String windowID, String title, int optionType, int rows, String text) {
      return showDialog(windowID, title, null, optionType, rows, text);
   }

   /**
    * Single-line field whose preferred, minimum and maximum heights are all fixed to the resource
    * row height, so the vertical BoxLayout neither stretches nor squeezes it.
    */
   private class JInputTextField extends JTextField {
      public Dimension getPreferredSize() {
         Dimension preferredSize = super.getPreferredSize();
         preferredSize.height = ((Integer) ResourceBundle.getBundle(RESOURCES).getObject(
               "InputDialog.input.row.height")).intValue();
         return preferredSize;
      }

      public Dimension getMaximumSize() {
         Dimension maximumSize = super.getMaximumSize();
         maximumSize.height = ((Integer) ResourceBundle.getBundle(RESOURCES).getObject(
               "InputDialog.input.row.height")).intValue();
         return maximumSize;
      }

      public Dimension getMinimumSize() {
         Dimension minimumSize = super.getMinimumSize();
         minimumSize.height = ((Integer) ResourceBundle.getBundle(RESOURCES).getObject(
               "InputDialog.input.row.height")).intValue();
         return minimumSize;
      }

   }
}

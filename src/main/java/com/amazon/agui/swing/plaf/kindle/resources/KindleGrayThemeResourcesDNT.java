/*
 * Supplies the gray theme's look-and-feel defaults as a table of key/value rows. Each row pairs a
 * Swing key, such as "Button.background" or "ScrollBar.border", with a color, a border or an
 * integer. The constructor does all the work by filling the inherited CONTENTS_DEFAULT field, and
 * the class declares no lookup methods of its own. Private static aliases let many keys share one
 * value, so recoloring a role such as disabled text means editing one alias. One static margin
 * border is shared as the inner part of several compound button borders, while the remaining
 * borders and all pixVal sizes are built again on each construction.
 */
package com.amazon.agui.swing.plaf.kindle.resources;

import com.amazon.agui.swing.KindleColor;
import com.amazon.agui.swing.plaf.kindle.ButtonThinBorder;
import com.amazon.agui.swing.plaf.kindle.KindleThemeConstants;
import com.amazon.agui.swing.plaf.kindle.RoundBorder;
import com.amazon.agui.swing.plaf.kindle.ThinBorder;
import com.amazon.ebook.util.KindleResourceBundle;
import com.sun.java.swing.plaf.BorderUIResource;
import com.sun.java.swing.plaf.ColorUIResource;
import com.sun.java.swing.plaf.micro.MicroBorders;

import java.awt.Color;

import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * None of COLOR_*, EMPTY_BORDER_0_0_0_0, INTEGER_50, pixVal or CONTENTS_DEFAULT is declared here,
 * so each is inherited from KindleResourceBundle or KindleThemeConstants. CONTENTS_DEFAULT must
 * come from the superclass, because interface fields are final and could not be assigned in the
 * constructor.
 */
public class KindleGrayThemeResourcesDNT extends KindleResourceBundle implements KindleThemeConstants {

    /**
     * BACKGROUND and FOREGROUND serve as the background and foreground of nearly every component.
     * Where the table swaps them, as in RoundArrowButton, the option pane title panes and the
     * active InternalFrame title, that area is drawn inverted.
     */
    private static final ColorUIResource BACKGROUND = COLOR_WHITE;
    private static final ColorUIResource FOREGROUND = COLOR_BLACK;
    /**
     * Used for both the normal and the selected accelerator color of MenuItem, CheckBoxMenuItem
     * and RadioButtonMenuItem, so accelerator text keeps one color when its item is selected.
     */
    private static final ColorUIResource ACCELERATOR_COLOR = COLOR_DARK_GRAY;
    /**
     * Most disabledText, disabledForeground and inactiveForeground keys point here.
     * RoundArrowButton.disabledText instead uses COLOR_DARK_GRAY, and the arrow buttons'
     * "disabled" keys use COLOR_LIGHT_GRAY, so changing this alias leaves those untouched.
     */
    private static final ColorUIResource DISABLED_TEXT = COLOR_GRAY_06;
    private static final ColorUIResource SCROLL_BUTTON_COLOR = COLOR_TRANSLUCENT_WHITE;
    /**
     * This and SCROLL_BAR_BORDER wrap the same EMPTY_BORDER_0_0_0_0 object in two separate
     * BorderUIResource wrappers. The UIResource marker is how Swing UI delegates tell theme
     * defaults from borders an application set: a delegate may replace a marked border when the
     * look and feel is reinstalled, but it keeps an unmarked one.
     */
    private static final BorderUIResource ROUND_ARROW_BUTTON_BORDER = new BorderUIResource(EMPTY_BORDER_0_0_0_0);
    private static final BorderUIResource SCROLL_BAR_BORDER = new BorderUIResource(EMPTY_BORDER_0_0_0_0);
    /**
     * A LineBorder one pixel thick with square corners, because the third argument turns rounding
     * off.
     */
    private static final BorderUIResource SCROLL_ARROW_BUTTON_BORDER = new BorderUIResource(new LineBorder(COLOR_GRAY_04, 1, false));
    /**
     * A single static instance serves as the inner border of the ToolBar.buttonBorder,
     * SquareArrowButton, SpinArrowButton, Button, ToggleButton and ComboBox rows. Every such
     * compound border, in every instance of this bundle, therefore shares this one object.
     */
    private static final MicroBorders.MarginBorder MARGIN_BORDER = new MicroBorders.MarginBorder();

    /**
     * Each construction builds a fresh table. The static aliases above are shared across
     * instances, but every RoundBorder, ButtonThinBorder, EmptyBorder and CompoundBorder written
     * inline below is a new object. Each pixVal(...) size is also computed at this point, not when
     * the class is loaded.
     */
    public KindleGrayThemeResourcesDNT() {
        // Rows are {key, value} pairs and keys are not repeated. In a CompoundBorder the first
        // argument is the outer border and the second the inner, so the round or thin outline is
        // painted outside MARGIN_BORDER or the EmptyBorder padding. EmptyBorder takes top, left,
        // bottom, right in that order. For example, ProgressBar.border pads only left and right by
        // pixVal(1.36f), and ScrollPane.viewportBorder pads left by pixVal(6.45f) but right by
        // only pixVal(3.4f). Menu and menu item selection backgrounds equal BACKGROUND, whereas
        // tables, the combo box and the text components mark selection with COLOR_LIGHT_GRAY.
        // ToolBar rows use COLOR_BLACK behind COLOR_WHITE, the reverse of the
        // BACKGROUND/FOREGROUND pair.
        CONTENTS_DEFAULT = new Object[][]{
            {"control", BACKGROUND},
            {"controlShadow", COLOR_LIGHT_GRAY},
            {"controlDkShadow", COLOR_BLACK},
            {"controlLtHighlight", COLOR_WHITE},
            // RoundArrowButton
            {"RoundArrowButton.background", FOREGROUND},
            {"RoundArrowButton.foreground", BACKGROUND},
            {"RoundArrowButton.disabledText", COLOR_DARK_GRAY},
            {"RoundArrowButton.border", ROUND_ARROW_BUTTON_BORDER},
            // SquareArrowButton
            {"SquareArrowButton.background", BACKGROUND},
            {"SquareArrowButton.foreground", FOREGROUND},
            {"SquareArrowButton.disabled", COLOR_LIGHT_GRAY},
            // SpinArrowButton
            {"SpinArrowButton.background", BACKGROUND},
            {"SpinArrowButton.foreground", FOREGROUND},
            {"SpinArrowButton.disabled", COLOR_LIGHT_GRAY},
            // ScrollArrowButton
            {"ScrollArrowButton.border", SCROLL_ARROW_BUTTON_BORDER},
            {"ScrollArrowButton.background", BACKGROUND},
            {"ScrollArrowButton.foreground", FOREGROUND},
            {"ScrollArrowButton.disabled", COLOR_LIGHT_GRAY},
            {"Button.background", BACKGROUND},
            {"Button.disabledText", DISABLED_TEXT},
            {"Button.foreground", FOREGROUND},
            {"ToggleButton.background", BACKGROUND},
            {"ToggleButton.disabledText", DISABLED_TEXT},
            {"ToggleButton.foreground", FOREGROUND},
            {"ToggleButton.select", FOREGROUND},
            {"CheckBox.background", BACKGROUND},
            {"CheckBox.disabledText", DISABLED_TEXT},
            {"CheckBox.foreground", FOREGROUND},
            {"CheckBox.select", FOREGROUND},
            {"RadioButton.background", BACKGROUND},
            {"RadioButton.disabledText", DISABLED_TEXT},
            {"RadioButton.foreground", FOREGROUND},
            {"RadioButton.select", FOREGROUND},
            {"MenuItem.acceleratorForeground", ACCELERATOR_COLOR},
            {"MenuItem.acceleratorSelectionForeground", ACCELERATOR_COLOR},
            {"MenuItem.background", BACKGROUND},
            {"MenuItem.disabledForeground", DISABLED_TEXT},
            {"MenuItem.foreground", FOREGROUND},
            {"MenuItem.selectionBackground", BACKGROUND},
            {"MenuItem.selectionForeground", FOREGROUND},
            {"CheckBoxMenuItem.acceleratorForeground", ACCELERATOR_COLOR},
            {"CheckBoxMenuItem.acceleratorSelectionForeground", ACCELERATOR_COLOR},
            {"CheckBoxMenuItem.background", BACKGROUND},
            {"CheckBoxMenuItem.disabledForeground", DISABLED_TEXT},
            {"CheckBoxMenuItem.foreground", FOREGROUND},
            {"CheckBoxMenuItem.selectionBackground", BACKGROUND},
            {"CheckBoxMenuItem.selectionForeground", FOREGROUND},
            {"RadioButtonMenuItem.acceleratorForeground", ACCELERATOR_COLOR},
            {"RadioButtonMenuItem.acceleratorSelectionForeground", ACCELERATOR_COLOR},
            {"RadioButtonMenuItem.background", BACKGROUND},
            {"RadioButtonMenuItem.disabledForeground", DISABLED_TEXT},
            {"RadioButtonMenuItem.foreground", FOREGROUND},
            {"RadioButtonMenuItem.selectionBackground", BACKGROUND},
            {"RadioButtonMenuItem.selectionForeground", FOREGROUND},
            {"Separator.background", FOREGROUND},
            {"Separator.foreground", FOREGROUND},
            {"Label.background", BACKGROUND},
            {"Label.disabledForeground", DISABLED_TEXT},
            {"Label.foreground", FOREGROUND},
            {"Menu.background", BACKGROUND},
            {"Menu.foreground", FOREGROUND},
            {"Menu.selectionBackground", BACKGROUND},
            {"Menu.selectionForeground", FOREGROUND},
            {"MenuBar.background", COLOR_DARK_GRAY},
            {"PopupMenu.background", BACKGROUND},
            {"ProgressBar.background", BACKGROUND},
            {"ProgressBar.foreground", FOREGROUND},
            {"ScrollBar.background", BACKGROUND},
            {"ScrollBar.foreground", FOREGROUND},
            {"ScrollBar.shadow", COLOR_BLACK},
            {"ScrollBar.track", COLOR_WHITE},
            {"ScrollBar.trackHighlight", COLOR_BLACK},
            {"scrollbar.look1.trackHighlight", KindleColor.GRAY_03},
            {"ScrollBar.thumb", COLOR_BLACK},
            {"ScrollBar.border", SCROLL_BAR_BORDER},
            {"ScrollBar.button", SCROLL_BUTTON_COLOR},
            {"ScrollBar.disabledColor", COLOR_GRAY_04},
            {"ScrollPane.background", BACKGROUND},
            {"ScrollPane.foreground", FOREGROUND},
            {"Slider.background", BACKGROUND},
            {"Slider.foreground", FOREGROUND},
            {"Slider.shadow", COLOR_LIGHT_GRAY},
            {"OptionPane.background", BACKGROUND},
            {"OptionPane.errorDialog.titlePane.background", FOREGROUND},
            {"OptionPane.errorDialog.titlePane.foreground", BACKGROUND},
            {"OptionPane.errorDialog.titlePane.shadow", BACKGROUND},
            {"OptionPane.messageForeground", FOREGROUND},
            {"OptionPane.questionDialog.titlePane.background", FOREGROUND},
            {"OptionPane.questionDialog.titlePane.foreground", BACKGROUND},
            {"OptionPane.questionDialog.titlePane.shadow", BACKGROUND},
            {"OptionPane.warningDialog.titlePane.background", FOREGROUND},
            {"OptionPane.warningDialog.titlePane.foreground", BACKGROUND},
            {"OptionPane.warningDialog.titlePane.shadow", BACKGROUND},
            // InternalFrame
            {"InternalFrame.activeTitleBackground", FOREGROUND},
            {"InternalFrame.activeTitleForeground", BACKGROUND},
            {"InternalFrame.activeTitleSeparator", BACKGROUND},
            {"InternalFrame.inactiveTitleBackground", COLOR_DARK_GRAY},
            {"InternalFrame.inactiveTitleForeground", BACKGROUND},
            {"InternalFrame.inactiveTitleSeparator", BACKGROUND},
            {"Panel.background", BACKGROUND},
            {"Panel.altBackground", COLOR_LIGHT_GRAY},
            {"Panel.foreground", FOREGROUND},
            {"TabbedPane.background", BACKGROUND},
            {"TabbedPane.disabledForeground", DISABLED_TEXT},
            {"TabbedPane.foreground", FOREGROUND},
            {"TabbedPane.selected", COLOR_BLACK},
            {"TabbedPane.shadow", COLOR_LIGHT_GRAY},
            {"TableHeader.background", BACKGROUND},
            {"TableHeader.foreground", FOREGROUND},
            {"Table.focusCellBackground", COLOR_LIGHT_GRAY},
            {"Table.focusCellForeground", FOREGROUND},
            {"Table.gridColor", COLOR_BLACK},
            {"Table.selectionBackground", COLOR_LIGHT_GRAY},
            {"Table.selectionForeground", FOREGROUND},
            // Viewport
            {"Viewport.background", BACKGROUND},
            {"Viewport.foreground", FOREGROUND},
            // ComboBox
            {"ComboBox.background", BACKGROUND},
            {"ComboBox.disabledBackground", BACKGROUND},
            {"ComboBox.disabledForeground", DISABLED_TEXT},
            {"ComboBox.foreground", FOREGROUND},
            {"ComboBox.selectionForeground", FOREGROUND},
            {"ComboBox.selectionBackground", COLOR_LIGHT_GRAY},
            // List
            {"List.background", BACKGROUND},
            {"List.foreground", FOREGROUND},
            {"List.selectionBackground", BACKGROUND}, // Don't change the selection item
            {"List.selectionForeground", FOREGROUND},
            // PasswordField
            {"PasswordField.caretForeground", FOREGROUND},
            {"PasswordField.foreground", FOREGROUND},
            {"PasswordField.inactiveForeground", DISABLED_TEXT},
            {"PasswordField.selectionBackground", COLOR_LIGHT_GRAY},
            {"PasswordField.selectionForeground", FOREGROUND},
            // FormattedTextField
            {"FormattedTextField.caretForeground", FOREGROUND},
            {"FormattedTextField.foreground", FOREGROUND},
            {"FormattedTextField.inactiveForeground", DISABLED_TEXT},
            {"FormattedTextField.selectionBackground", COLOR_LIGHT_GRAY},
            {"FormattedTextField.selectionForeground", FOREGROUND},
            // TextField
            {"TextField.background", BACKGROUND},
            {"TextField.caretForeground", FOREGROUND},
            {"TextField.foreground", FOREGROUND},
            {"TextField.inactiveForeground", DISABLED_TEXT},
            {"TextField.selectionBackground", COLOR_LIGHT_GRAY},
            {"TextField.selectionForeground", FOREGROUND},
            // TextArea
            {"TextArea.background", BACKGROUND},
            {"TextArea.caretForeground", FOREGROUND},
            {"TextArea.foreground", FOREGROUND},
            {"TextArea.inactiveForeground", DISABLED_TEXT},
            {"TextArea.selectionBackground", COLOR_LIGHT_GRAY},
            {"TextArea.selectionForeground", FOREGROUND},
            // TextPane
            {"TextPane.background", BACKGROUND},
            {"TextPane.caretForeground", FOREGROUND},
            {"TextPane.foreground", FOREGROUND},
            {"TextPane.inactiveForeground", DISABLED_TEXT},
            {"TextPane.selectionBackground", COLOR_LIGHT_GRAY},
            {"TextPane.selectionForeground", FOREGROUND},
            // EditorPane
            {"EditorPane.background", BACKGROUND},
            {"EditorPane.caretForeground", FOREGROUND},
            {"EditorPane.foreground", FOREGROUND},
            {"EditorPane.inactiveForeground", DISABLED_TEXT},
            {"EditorPane.selectionBackground", COLOR_LIGHT_GRAY},
            {"EditorPane.selectionForeground", FOREGROUND},
            // Tree
            {"Tree.background", BACKGROUND},
            {"Tree.foreground", FOREGROUND},
            {"Tree.hash", COLOR_BLACK},
            {"Tree.textBackground", BACKGROUND},
            {"Tree.textForeground", FOREGROUND},
            {"Spinner.background", BACKGROUND},
            {"Spinner.foreground", FOREGROUND},
            {"Spinner.dragThreshold", INTEGER_50},
            // ToolBar
            {"ToolBar.background", COLOR_BLACK},
            {"ToolBar.foreground", COLOR_WHITE},
            {"ToolBar.separatorBackground", COLOR_WHITE},
            {"ToolBar.separatorForeground", COLOR_WHITE},
            // BORDERS
            {"ToolBar.buttonBorder", new CompoundBorder(
            new RoundBorder(pixVal(1.7f), pixVal(1.7f), Color.white, Color.white),
            MARGIN_BORDER)
            },
            {"ProgressBar.border", new BorderUIResource(new EmptyBorder(pixVal(0.f), pixVal(1.36f), pixVal(0.f), pixVal(1.36f)))},
            {"SquareArrowButton.border", new BorderUIResource.CompoundBorderUIResource(
            new RoundBorder(pixVal(1.36f), pixVal(1.36f), pixVal(0.44f), KindleColor.black, KindleColor.black),
            MARGIN_BORDER)
            },
            {"SpinArrowButton.border", new BorderUIResource.CompoundBorderUIResource(
            new RoundBorder(pixVal(1.36f), pixVal(1.36f), pixVal(0.44f), KindleColor.black, KindleColor.black),
            MARGIN_BORDER)
            },
            {"Button.border", new BorderUIResource.CompoundBorderUIResource(
            new ButtonThinBorder(pixVal(4.42f), pixVal(4.42f), KindleColor.black, ThinBorder.ROUND_ALL),
            MARGIN_BORDER)
            },
            {"ToggleButton.border", new BorderUIResource.CompoundBorderUIResource(
            new ButtonThinBorder(pixVal(4.42f), pixVal(4.42f), KindleColor.black, ThinBorder.ROUND_ALL),
            MARGIN_BORDER)
            },
            {"ComboBox.border", new BorderUIResource.CompoundBorderUIResource(
            new ButtonThinBorder(pixVal(4.42f), pixVal(4.42f), KindleColor.black, ThinBorder.ROUND_ALL),
            MARGIN_BORDER)
            },
            {"Menu.border", new RoundBorder(pixVal(3.06f), pixVal(3.06f), KindleColor.black, KindleColor.black)},
            {"PopupMenu.border", new RoundBorder(pixVal(3.06f), pixVal(3.06f), KindleColor.black, KindleColor.black)},
            {"ScrollPane.viewportBorder", new BorderUIResource(new EmptyBorder(pixVal(3.74f), pixVal(6.45f), pixVal(3.74f), pixVal(3.4f)))},
            {"InternalFrame.border", new BorderUIResource.CompoundBorderUIResource(
            new RoundBorder(pixVal(8.49f), pixVal(8.49f), KindleColor.black, KindleColor.black),
            new EmptyBorder(pixVal(2.72f), pixVal(2.72f), pixVal(2.72f), pixVal(2.72f)))
            },
            {"InternalFrame.optionDialogBorder", new BorderUIResource.CompoundBorderUIResource(
            new RoundBorder(pixVal(8.49f), pixVal(8.49f), KindleColor.black, KindleColor.black),
            new EmptyBorder(pixVal(2.72f), pixVal(2.72f), pixVal(2.72f), pixVal(2.72f)))
            },
            {"OptionPane.border", new BorderUIResource(new EmptyBorder(pixVal(0.f), pixVal(2.04f), pixVal(0.f), pixVal(2.04f)))},
            {"ToolBar.border", new BorderUIResource(new EmptyBorder(pixVal(2.04f), pixVal(2.04f), pixVal(2.04f), pixVal(2.04f)))}
        };
    }
}

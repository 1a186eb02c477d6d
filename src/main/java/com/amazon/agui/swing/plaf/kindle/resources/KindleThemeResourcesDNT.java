/*
 * Builds the key/value tables that a Kindle resource bundle serves as Swing UI defaults: fonts,
 * icons, margins, borders, colours, sizes and a few option-pane button texts. The constructor
 * assigns five tables, each an array of two-element rows with a string key followed by its value.
 * The default table comes first, then four tables whose names carry a screen size and a third
 * number. Most sizes in the default table are passed through pixVal with a fractional argument
 * before being stored. A few are stored as plain literals instead.
 */
package com.amazon.agui.swing.plaf.kindle.resources;

import com.amazon.agui.swing.KindleColor;
import com.amazon.agui.swing.plaf.kindle.KindleTheme;
import com.amazon.agui.swing.plaf.kindle.KindleThemeConstants;
import com.amazon.ebook.util.KindleResourceBundle;
import com.sun.java.swing.plaf.BorderUIResource;
import com.sun.java.swing.plaf.DimensionUIResource;
import com.sun.java.swing.plaf.InsetsUIResource;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.EmptyBorder;

/**
 * Resource bundle of theme values keyed by UI names, with one default table and four tables named
 * by size that override a few slider entries. It implements KindleThemeConstants so shared fonts,
 * icons, margins and borders can be named unqualified.
 */
public class KindleThemeResourcesDNT
        extends KindleResourceBundle
        implements KindleThemeConstants {

    /**
     * Every table and every border, inset, dimension and array in it is created anew on each
     * construction. Two instances therefore never share these objects, and changing an array taken
     * from one leaves the other as it was.
     */
    public KindleThemeResourcesDNT() {
        // Literal values here skip pixVal: the 1 and 3 line widths in the borders, the zero track
        // insets, Slider.look4.labelLimit 4 and Slider.look3.slideheight 8. The thumb-height
        // percent is a Float fraction of 0.50, not a size. The vertical slider thumb takes the
        // horizontal thumb's two pixVal arguments in swapped order. Each Xs array has five
        // entries, like its Ys partner. The focused text-field border swaps the 1-wide line and
        // 4.42 padding for a 3-wide line and 3.74 padding. Some entries use plain Dimension or
        // Insets rather than the UIResource types.
        CONTENTS_DEFAULT =
                new Object[][] {
                        {"ScrollPane.border", SCROLL_PANE_BORDER},
                        {"RoundArrowButton.margin", ARROW_BUTTON_MARGIN},
                        {"SquareArrowButton.margin", ARROW_BUTTON_MARGIN},
                        {"SpinArrowButton.margin", ARROW_BUTTON_MARGIN},
                        {"ScrollArrowButton.margin", ARROW_BUTTON_MARGIN},
                        {"InternalFrame.closeIcon", INTERNAL_FRAME_EMPTY_ICON},
                        {"InternalFrame.iconifyIcon", INTERNAL_FRAME_EMPTY_ICON},
                        {"InternalFrame.maximizeIcon", INTERNAL_FRAME_EMPTY_ICON},
                        {"InternalFrame.minimizeIcon", INTERNAL_FRAME_EMPTY_ICON},
                        {"CheckBox.margin", RADIOBUTTON_MARGIN},
                        {"RadioButton.margin", RADIOBUTTON_MARGIN},
                        {"KindleUnderlineIcon.unselectedHeight", INTEGER_1},

                        {"TitledBorder.font", BORDER_FONT},
                        {"Label.font", LABEL_FONT},
                        {"Button.font", BUTTON_FONT},
                        {"ToggleButton.font", BUTTON_FONT},
                        {"CheckBox.font", BUTTON_FONT},
                        {"CheckBox.icon",CHECKBOX_ICON},
                        {"CheckBox.verticaltextposition", VERTICAL_TEXT_POS},
                        {"CheckBox.horizontaltextposition",HORIZONTAL_TEXT_POS},
                        {"RadioButton.font", BUTTON_FONT},
                        {"RadioButton.icon", RADIOBUTTON_ICON},
                        {"RadioButton.iconCheck", RADIOBUTTON_ICON_WITH_CHECKBOX},
                        {"RadioButton.verticaltextposition", VERTICAL_TEXT_POS},
                        {"RadioButton.horizontaltextposition", HORIZONTAL_TEXT_POS},
                        {"RadioButton.textgap", INTEGER_1},
                        // Menus
                        {"MenuItem.acceleratorFont", ACCELERATOR_FONT},
                        {"MenuItem.borderPainted", Boolean.TRUE},
                        {"MenuItem.font", MENU_ITEM_FONT},
                        {"CheckBoxMenuItem.acceleratorFont", ACCELERATOR_FONT},
                        {"CheckBoxMenuItem.borderPainted", Boolean.TRUE},
                        {"CheckBoxMenuItem.font", MENU_ITEM_FONT},
                        {"CheckBoxMenuItem.checkIcon", CHECKBOX_ICON},
                        {"RadioButtonMenuItem.acceleratorFont", ACCELERATOR_FONT},
                        {"RadioButtonMenuItem.borderPainted", Boolean.TRUE},
                        {"RadioButtonMenuItem.font", MENU_ITEM_FONT},
                        {"RadioButtonMenuItem.checkIcon", RADIOBUTTON_ICON},
                        {"Menu.borderPainted", Boolean.TRUE},
                        {"Menu.font", MENU_ITEM_FONT},

                        {"ScrollBar.allowsAbsolutePositioning", Boolean.TRUE},
                        {"ScrollBar.maximumThumbSize", new DimensionUIResource(pixVal(1391.09F), pixVal(1391.09F))},

                        {"ScrollPane.font", LABEL_FONT},

                        {"OptionPane.cancelButtonText","cancel"},
                        {"OptionPane.noButtonText","no"},
                        {"OptionPane.okButtonText","ok"},
                        {"OptionPane.yesButtonText","yes"},
                        {"InternalFrame.titleFont", INTERNAL_FRAME_TITLE_FONT},
                        {"Panel.font", LABEL_FONT},
                        {"TabbedPane.font", LABEL_FONT},
                        {"TableHeader.font", TABLE_HEADER_FONT},
                        {"Table.font", TABLE_CELL_FONT},
                        {"Viewport.font", LABEL_FONT},
                        {"ComboBox.font", LABEL_FONT},
                        {"List.font", LABEL_FONT},

                        {"PasswordField.caretBlinkRate", TEXT_CARET_BLINK_RATE},
                        {"PasswordField.font", LABEL_FONT_PLAIN},
                        {"FormattedTextField.caretBlinkRate", TEXT_CARET_BLINK_RATE},
                        {"FormattedTextField.font", LABEL_FONT_PLAIN},
                        {"TextField.caretBlinkRate", TEXT_CARET_BLINK_RATE},
                        {"TextField.font", LABEL_FONT_PLAIN},
                        {"TextArea.border", TEXT_AREA_BORDER},
                        {"TextArea.caretBlinkRate", TEXT_CARET_BLINK_RATE},
                        {"TextArea.font", LABEL_FONT_PLAIN},
                        {"TextPane.border", TEXT_AREA_BORDER},
                        {"TextPane.caretBlinkRate", TEXT_CARET_BLINK_RATE},
                        {"TextPane.font", LABEL_FONT_PLAIN},
                        {"EditorPane.border", TEXT_AREA_BORDER},
                        {"EditorPane.caretBlinkRate", TEXT_CARET_BLINK_RATE},
                        {"EditorPane.font", LABEL_FONT_PLAIN},

                        {"Spinner.font", SPINNER_FONT},

                        // Dimensions
                        {"Button.margin", new InsetsUIResource(pixVal(2.72F), pixVal(6.45F), pixVal(2.72F), pixVal(6.45F))},
                        {"ToggleButton.margin",new InsetsUIResource(pixVal(2.72F), pixVal(6.45F), pixVal(2.72F), pixVal(6.45F))},
                        {"ToggleButton.margin.notclassic",new InsetsUIResource(pixVal(4.37F), pixVal(6.79F), pixVal(4.37F), pixVal(6.79F))},
                        {"ToggleButton.minSize.notclassic", new Dimension(pixVal(62.84F), pixVal(26.06F))},
                        {"ToggleButton.insidewidth.notclassic", new Integer(pixVal(11.57F))},
                        {"ToggleButton.insidegap.notclassic", new Integer(pixVal(1.49F))},

                        // Menus
                        {"MenuItem.margin", new InsetsUIResource(pixVal(1.02F), pixVal(1.02F), pixVal(1.02F), pixVal(1.02F))},
                        {"CheckBoxMenuItem.margin", new InsetsUIResource(pixVal(1.02F), pixVal(1.02F), pixVal(1.02F), pixVal(1.02F))},
                        {"RadioButtonMenuItem.margin",new InsetsUIResource(pixVal(1.02F), pixVal(1.02F), pixVal(1.02F), pixVal(1.02F))},

                        {"ScrollBar.trackInsets", new InsetsUIResource(0,0,0,0)},
                        {"ScrollBar.thumbCorner.width", new Integer(pixVal(1.92F))},

                        {"Slider.horizontalThumbIcon", new KindleTheme.HorizontalSliderThumb(pixVal(5.43F), pixVal(9.17F))},
                        {"Slider.verticalThumbIcon", new KindleTheme.VerticalSliderThumb(pixVal(9.17F), pixVal(5.43F))},
                        {"TabbedPane.contentBorderInsets", new InsetsUIResource(pixVal(2.04F),  pixVal(2.04F),  pixVal(2.04F),  pixVal(2.04F))},
                        {"TabbedPane.tabInsets", new InsetsUIResource(pixVal(4.42F),  pixVal(4.42F),  pixVal(4.42F),  pixVal(4.42F))},

                        {"PasswordField.border", new BorderUIResource.CompoundBorderUIResource(
                                BorderFactory.createLineBorder(KindleColor.black,1),
                                new EmptyBorder(pixVal(4.42F), pixVal(4.42F), pixVal(4.42F), pixVal(4.42F)))},
                        {"FormattedTextField.border", new BorderUIResource.CompoundBorderUIResource(
                                BorderFactory.createLineBorder(KindleColor.black,1),
                                new EmptyBorder(pixVal(4.42F), pixVal(4.42F), pixVal(4.42F), pixVal(4.42F)))},
                        {"TextField.border", new BorderUIResource.CompoundBorderUIResource(
                                BorderFactory.createLineBorder(KindleColor.black,1),
                                new EmptyBorder(pixVal(4.42F), pixVal(4.42F), pixVal(4.42F), pixVal(4.42F)))},

                        {"KindleUnderlineIcon.selectedHeight", new Integer(pixVal(2.04F))},
                        {"KindleUnderlineIcon.defaultWidth", new Integer(pixVal(21.4F))},

                        {"Button.xorgap", new Integer(pixVal(1.7F))},

                        {"SquareArrowButton.minWidth", new Integer(pixVal(11.55F))},
                        {"SquareArrowButton.prefWidth", new Integer(pixVal(23.09F))},
                        {"SpinArrowButton.minWidth", new Integer(pixVal(17.32F))},
                        {"SpinArrowButton.prefWidth", new Integer(pixVal(17.32F))},
                        {"ScrollArrowButton.minWidth", new Integer(pixVal(19.36F))},
                        {"ScrollArrowButton.prefWidth", new Integer(pixVal(19.36F))},
                        {"CheckBox.textgap", new Integer(pixVal(2.04F))},

                        {"ProgressBar.cellLength", new Integer(pixVal(1.36F))},
                        {"ProgressBar.cellSpacing", new Integer(pixVal(1.36F))},
                        {"ProgressBar.cellHeight", new Integer(pixVal(8.49F))},

                        {"ProgressBar.Small.Size", new Integer(pixVal(0.75F))},
                        {"ProgressBar.Small.Spacing", new Integer(pixVal(1.4F))},
                        {"ProgressBar.Big.Size", new Integer(pixVal(1.4F))},
                        {"ProgressBar.Big.Spacing", new Integer(pixVal(0.75F))},
                        {"ProgressBar.dots.gap", new Integer(pixVal(3.46F))},
                        {"ProgressBar.cellArcHeight", new Integer(pixVal(8.49F))},

                        {"ScrollBar.width", new Integer(pixVal(12.0F))},
                        {"TrackBar.width", new Integer(pixVal(0.68F))},
                        {"ThumbBar.width", new Integer(pixVal(1.99F))},
                        {"scrollbar.look1.width", new Integer(pixVal(26.88F))},
                        {"scrollbar.look1.trackBar.width", new Integer(pixVal(3.36F))},
                        {"scrollbar.look1.thumbBar.width", new Integer(pixVal(3.36F))},
                        {"scrollbar.look1.thumbCorner.width", pixVal(3.12F)},
                        {"scrollbar.look1.thumb.height.percent", 0.50F},

                        {"ScrollBar.minimumThumbSize", new DimensionUIResource(pixVal(1.7F), pixVal(1.7F))},

                        {"Slider.cellLength", new Integer(pixVal(5.09F))},
                        {"Slider.cellSpacing", new Integer(pixVal(2.04F))},
                        {"Slider.horizontalTickChange", new Integer(pixVal(0.34F))},
                        {"Slider.verticalTickChange", new Integer(pixVal(1.3F))},
                        {"Slider.labelYOffset", new Integer(pixVal(2.4F))},
                        {"Slider.look4.labelBottomBorder", new Integer(pixVal(10.0F))},
                        {"Slider.look4.labelLimit", new Integer(4)},
                        {"Slider.look2.circlediameter", new Integer(pixVal(16.98F))},
                        {"Slider.look2.preferredheight", new Integer(pixVal(22.42F))},
                        {"Slider.look2.slideheight", new Integer(pixVal(8.15F))},
                        {"Slider.look2.linewidth", new Integer(pixVal(0.34F))},
                        {"Slider.look2.circlewidth", new Integer(pixVal(1.36F))},
                        {"Slider.look3.circlediameter", new Integer(pixVal(11.32F))},
                        {"Slider.look3.circlewidth", new Integer(pixVal(1.26F))},
                        {"Slider.look3.preferredheight", new Integer(pixVal(29.84F))},
                        {"Slider.look3.linewidth", new Integer(pixVal(0.34F))},
                        {"Slider.look3.labeloffset", new Integer(pixVal(1.28F))},
                        {"Slider.look3.tickoffset", new Integer(pixVal(15.24F))},
                        {"Slider.look3.ticklength", new Integer(pixVal(8.16F))},
                        {"Slider.look3.trackpadding", new Integer(pixVal(7.82F))},
                        {"Slider.look3.slideheight", new Integer(8)},
                        {"Slider.look4.cellLength", new Integer(pixVal(6.72F))},
                        {"Slider.look4.cellHeight", new Integer(pixVal(3.36F))},
                        {"Slider.look4.cellSpacing", new Integer(pixVal(1.44F))},

                        {"TabbedPane.borderRadiusX", new Integer(pixVal(4.42F))},
                        {"TabbedPane.borderRadiusY", new Integer(pixVal(4.42F))},
                        {"Table.rowHeight", new Integer(pixVal(21.4F))},
                        {"Spinner.arrowButtonInsets", new Insets(pixVal(2.04F),  pixVal(2.04F),  pixVal(2.04F),  pixVal(2.04F))},
                        {"ToolBar.buttonMargin", new InsetsUIResource(pixVal(6.45F),  pixVal(6.45F),  pixVal(6.45F),  pixVal(6.45F))},
                        {"ProgressBar.preferredInnerHorizontalClassic", new Dimension(pixVal(62.49F), pixVal(9.17F))},
                        {"ProgressBar.preferredInnerVerticalClassic", new Dimension(pixVal(9.17F), pixVal(62.49F))},

                        {"ToolBar.border", new BorderUIResource(new EmptyBorder(pixVal(2.04F),  pixVal(2.04F),  pixVal(2.04F),  pixVal(2.04F)))},
                        {"TitlePane.gap", new Integer(pixVal(2.04F))},
                        {"TextField.border.focussed", new BorderUIResource.CompoundBorderUIResource(
                                BorderFactory.createLineBorder(KindleColor.black, 3),
                                new EmptyBorder(pixVal(3.74F), pixVal(3.74F), pixVal(3.74F), pixVal(3.74F)))},
                        {"ScrollPane.border.focussed", new BorderUIResource.CompoundBorderUIResource(
                                new EmptyBorder(pixVal(0F), pixVal(0F), pixVal(0F), pixVal(0F)),
                                BorderFactory.createLineBorder(KindleColor.black, 3))},

                        {"HorizontalSlider.Xs", new int[]{pixVal(0F), pixVal(6.11F), pixVal(6.11F), pixVal(3.06F), pixVal(0F)}},
                        {"HorizontalSlider.Ys", new int[]{pixVal(0F), pixVal(0F), pixVal(3.4F), pixVal(6.11F), pixVal(3.4F)}},
                        {"VerticalSlider.Xs", new int[]{pixVal(0F), pixVal(3.74F), pixVal(6.11F), pixVal(3.74F), pixVal(0F)}},
                        {"VerticalSlider.Ys", new int[]{pixVal(0F), pixVal(0F), pixVal(3.06F), pixVal(6.11F), pixVal(6.11F)}},

                        {"waypointslider.waypoint.default.diameter", new Integer(pixVal(5.17F))},
                        {"waypointslider.waypoint.default.border.width", new Integer(pixVal(0.68F))},
                        {"waypointslider.waypoint.default.fillcolor", KindleColor.white},
                        {"waypointslider.waypoint.default.bordercolor", KindleColor.black},
                        {"waypointslider.preferredsize", new Dimension(pixVal(215.5F), pixVal(17.24F))},
                        {"waypointslider.preferredheight", new Integer(pixVal(17.24F))},
                        {"waypointslider.trackheight", new Integer(pixVal(1.36F))},
                        {"waypointslider.line.strokewidth", new Integer(pixVal(0.68F))},
                        {"waypointslider.circle.strokewidth", new Integer(pixVal(0.68F))},
                        {"waypointslider.thumb.border.width", new Integer(pixVal(1.36F))},
                        {"waypointslider.thumb.diameter", new Integer(pixVal(8.62F))},
                };

        // Holds only Slider.look4 keys. Slider.look4.cellStroke appears only in these per-size
        // tables and never in CONTENTS_DEFAULT. The cell sizes here are plain integers, not pixVal
        // results, so they stay fixed whatever pixVal returns.
        CONTENTS_600x800_167 =
                new Object[][] {
                        {"Slider.look4.cellLength", new Integer(15)},
                        {"Slider.look4.cellSpacing", new Integer(4)},
                        {"Slider.look4.cellHeight", new Integer(7)},
                        {"Slider.look4.cellStroke", new Float(1)},
                };

        // Same four keys as the 600x800_167 table, with cells scaled up from 15/4/7 to 19/5/9 for
        // length, spacing and height. The stroke stays at 1.
        CONTENTS_758x1024_212 =
                new Object[][] {
                        {"Slider.look4.cellLength", new Integer(19)},
                        {"Slider.look4.cellSpacing", new Integer(5)},
                        {"Slider.look4.cellHeight", new Integer(9)},
                        {"Slider.look4.cellStroke", new Float(1)},
                };

        // Unlike the two smaller tables, this one also sets Slider.look3.slideheight, raising it
        // from the default literal 8 to 12. Its cellStroke is 3 where the two smaller tables use
        // 1.
        CONTENTS_1072x1448_300 =
                new Object[][] {
                        {"Slider.look3.slideheight", new Integer(12)},
                        {"Slider.look4.cellLength", new Integer(25)},
                        {"Slider.look4.cellSpacing", new Integer(9)},
                        {"Slider.look4.cellHeight", new Integer(11)},
                        {"Slider.look4.cellStroke", new Float(3)},
                };

        // Same five keys as the 1072x1448_300 table. Slideheight and stroke are unchanged at 12
        // and 3, and the cells grow from 25/9/11 to 29/10/12.
        CONTENTS_1264x1680_300 =
                new Object[][] {
                        {"Slider.look3.slideheight", new Integer(12)},
                        {"Slider.look4.cellLength", new Integer(29)},
                        {"Slider.look4.cellSpacing", new Integer(10)},
                        {"Slider.look4.cellHeight", new Integer(12)},
                        {"Slider.look4.cellStroke", new Float(3)},
                };
    }
}

/*
 * Supplies the Portuguese look-and-feel tables through one constructor that fills three inherited
 * arrays. CONTENTS_DEFAULT holds colors, fonts, labels and sizes derived through pixVal.
 * CONTENTS_DPI_167 and CONTENTS_DPI_212 hold literal pixel values for two screen densities. The
 * two density arrays list the same keys in the same order, so a key added to one needs a matching
 * row in the other. The four caret dialog constants are the only shared values, and each is read
 * by exactly one row. No lookup happens in this class; it only assigns the arrays.
 */
package com.amazon.agui.swing.resources;

import com.amazon.agui.swing.KindleColor;
import com.amazon.agui.swing.plaf.kindle.FragmentBorder;
import com.amazon.agui.swing.plaf.kindle.RoundBorder;
import com.amazon.agui.swing.plaf.kindle.ThinBorder;
import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontFactory;
import com.sun.java.swing.plaf.micro.MicroBorders;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Portuguese bundle of component look-and-feel values and labels, named with the "_pt" locale
 * suffix that Java ResourceBundle naming uses. Each entry is a {key, value} pair, and readers must
 * cast a value to the type stored here (Integer, Float, Font, Border, Insets, Dimension,
 * Rectangle, Boolean or String), so changing a value's type breaks the code that reads that key.
 * Keys end in "Font", "font", "Border", "insets", "size" and so on, but the value type, not the
 * name, is what counts.
 */
public class ComponentResources_pt extends KindleResourceBundle {
    /**
     * Caret dialog border radius and thickness for the 167 PPI table. Only the two
     * "CaretDialog.border.*" entries read these constants. KDialog.border repeats 5, 5, 3 as
     * literals, so changing a constant here does not change the dialog border.
     */
    private static final int CARET_DIALOG_BORDER_RADIUS_DEFAULT = 5;
    /**
     * Stored as the "CaretDialog.border.thickness" row of CONTENTS_DPI_167 and boxed there into an
     * Integer, so a reader of that key gets an Integer, not an int. It is used as a literal, not
     * passed through pixVal the way the default-table sizes are.
     */
    private static final int CARET_DIALOG_BORDER_THICKNESS_DEFAULT = 3;
    /**
     * 212 PPI counterparts of the two constants above, scaled by about 212/167 ≈ 1.27 and rounded:
     * 5 × 1.27 ≈ 6.3 gives 6, and 3 × 1.27 ≈ 3.8 gives 4. KDialog.border in the 212 table repeats
     * 6, 6, 4 as literals, so the two places must be kept in step by hand.
     */
    private static final int CARET_DIALOG_BORDER_RADIUS_212DPI = 6;
    /**
     * Read only by the "CaretDialog.border.thickness" row of CONTENTS_DPI_212. Moving from 3 to 4
     * keeps the 212 border close to the 167 one on screen, since 3 pixels × 212/167 ≈ 3.8, which
     * rounds to 4.
     */
    private static final int CARET_DIALOG_BORDER_THICKNESS_212DPI = 4;

    /**
     * All three arrays are assigned here, so every construction creates new Border, Insets,
     * Dimension and Rectangle objects and calls FontFactory.getInstance().createFont once per font
     * row. pixVal is an inherited method and is called while the object is still being
     * constructed. Its result goes where an int is required: Insets, EmptyBorder and Dimension
     * arguments, and new Integer(...). It must therefore return an int-compatible value for these
     * rows to compile.
     */
    public ComponentResources_pt() {
        CONTENTS_DEFAULT = new Object[][] {
            {"PagingContainer.item.border.width", new Integer(2)},
            {"Component.color.background", KindleColor.white},
            {"Component.color.foreground", KindleColor.black},
            {"Component.color.disabled.background", KindleColor.white},
            {"Component.color.disabled.foreground", KindleColor.lightGray},
            {"ContentItemView.max_primary_lines", new Integer(1)},
            {"ContentItemView.max_tag_lines", new Integer(2)},
            {"ContentItemView.primary_font_collection.small", FontFactory.getInstance().createFont("SansSerif", Font.BOLD, 7)},
            {"ContentItemView.primary_font.small", FontFactory.getInstance().createFont("Serif", Font.BOLD, 7)},
            {"ContentItemView.secondary_font.small", FontFactory.getInstance().createFont("Serif", Font.BOLD, 6)},
            {"ContentItemView.tertiary_font_collection.small", FontFactory.getInstance().createFont("SansSerif", Font.BOLD, 6)},
            {"ContentItemView.tertiary_font.small", FontFactory.getInstance().createFont("Serif", Font.BOLD, 6)},
            {"ContentItemView.tag_font.small", FontFactory.getInstance().createFont("SansSerif", Font.PLAIN, 5)},
            {"ContentItemView.tag_font_cover.small", FontFactory.getInstance().createFont("SansSerif", Font.PLAIN, 6)},
            {"ContentItemView.primary_font_collection.medium", FontFactory.getInstance().createFont("SansSerif", Font.BOLD, 10)},
            {"ContentItemView.primary_font.medium", FontFactory.getInstance().createFont("Serif", Font.BOLD, 10)},
            {"ContentItemView.secondary_font.medium", FontFactory.getInstance().createFont("Serif", Font.BOLD, 7)},
            {"ContentItemView.tertiary_font_collection.medium", FontFactory.getInstance().createFont("SansSerif", Font.BOLD, 10)},
            {"ContentItemView.tertiary_font.medium", FontFactory.getInstance().createFont("Serif", Font.BOLD, 10)},
            {"ContentItemView.tag_font.medium", FontFactory.getInstance().createFont("SansSerif", Font.PLAIN, 6)},
            {"ContentItemView.tag_font_cover.medium", FontFactory.getInstance().createFont("SansSerif", Font.PLAIN, 6)},
            {"ContentItemView.primary_font_collection.large", FontFactory.getInstance().createFont("SansSerif", Font.BOLD, 15)},
            {"ContentItemView.primary_font.large", FontFactory.getInstance().createFont("Serif", Font.BOLD, 15)},
            {"ContentItemView.secondary_font.large", FontFactory.getInstance().createFont("Serif", Font.BOLD, 14)},
            {"ContentItemView.tertiary_font_collection.large", FontFactory.getInstance().createFont("SansSerif", Font.BOLD, 15)},
            {"ContentItemView.tertiary_font.large", FontFactory.getInstance().createFont("Serif", Font.BOLD, 15)},
            {"ContentItemView.tag_font.large", FontFactory.getInstance().createFont("SansSerif", Font.PLAIN, 8)},
            {"ContentItemView.tag_font_cover.large", FontFactory.getInstance().createFont("SansSerif", Font.PLAIN, 8)},
            {"ContentItemView.tag_separator", ","},
            {"ContentItemView.disarm_delay", new Integer(3000)},
            {"ContentItemView.image.filter.threshold", new Integer(0x3f)},
            {"KDialog.close_button.text", "Fechar"},
            {"KDialog.close_icon.background", KindleColor.white},
            {"KDialog.close_icon.foreground", KindleColor.black},
            {"KDialog.close_icon.xorcolor", KindleColor.white},
            {"KDialog.title.color.background", KindleColor.white},
            {"KDialog.title.font", FontFactory.getInstance().createFont("dialog", Font.BOLD, 10)},
            {"KDialog.border.color", KindleColor.black},
            {"KDialog.title.color.foreground", KindleColor.black},
            {"KDialog.title.outer.border", new FragmentBorder(KindleColor.black, FragmentBorder.BOTTOM, pixVal(1.02f))},
            {"KDialog.title.color.line", KindleColor.black},
            {"MenuCellRenderer.font", FontFactory.getInstance().createFont("dialog", Font.PLAIN, 10)},
            {"MenuCellRenderer.background", KindleColor.white},
            {"MenuCellRenderer.foreground", KindleColor.black},
            {"CheckBoxListCellRenderer.selectedStyle", new Integer(1)},
            {"CheckBoxListCellRenderer.unselectedStyle", new Integer(1)},
            {"RadioButtonListCellRenderer.selectedStyle", new Integer(1)},
            {"RadioButtonListCellRenderer.unselectedStyle", new Integer(1)},
            {"PagedListScrollPane.maxListColumns", new Integer(2)},
            {"DetailView.itemViewAlignmentX", new Float(0.0f)},
            {"DetailView.menuPanelAlignmentX", new Float(0.0f)},
            {"DetailView.insets", new Insets(pixVal(6.79f), 0, pixVal(11.55f), 0)},
            {"MenuDialog.menu_entry.font", FontFactory.getInstance().createFont("dialog", Font.PLAIN, 10)},

            {"MenuDialog.button.insets", new Insets(0, pixVal(6.79f), pixVal(9.51f), pixVal(6.79f))},
            {"MenuDialog.button.insets.scrolling", new Insets(0, pixVal(6.79f), pixVal(9.51f), 0)},
            {"MenuDialog.button.horizontal.alignment", new Integer(SwingConstants.LEADING)},
            {"MenuDialog.title", "Menu"},

            {"ConfirmationDialog.message.font", FontFactory.getInstance().createFont("dialog", Font.PLAIN, 9)},
            {"ConfirmationDialog.message.border", new EmptyBorder(pixVal(6.8f), pixVal(10.19f), pixVal(5.44f), pixVal(10.19f))},

            {"InputDialog.input.font", FontFactory.getInstance().createFont("dialog", Font.PLAIN, 9)},
            {"InputDialog.description_input_gap", new Integer(pixVal(2.38f))},
            {"InputDialog.text_component_gap", new Integer(pixVal(4.755f))},
            {"InputDialog.input.background.color", KindleColor.white},
            {"InputDialog.description.font", FontFactory.getInstance().createFont("dialog", Font.PLAIN, 9)},
            {"InputDialog.description.rows", new Integer(3)},
            {"InputDialog.content.border", new EmptyBorder(pixVal(7.13f), pixVal(10.19f), pixVal(11.55f), pixVal(10.19f))},
            {"InputDialog.content.border.nodiv", new EmptyBorder(pixVal(7.13f), pixVal(10.19f), 0, pixVal(10.19f))},

            {"dialog.button.cancel.name", "Cancelar"},
            {"dialog.button.update.name", "Atualiza\u00E7\u00E3o"},
            {"dialog.button.save.name", "Salvar"},
            {"dialog.button.ok.name", "OK"},
            {"dialog.button.yes.name", "Sim"},
            {"dialog.button.no.name", "N\u00E3o"},
            {"dialog.button.close.name", "Fechar"},

            {"action.switch_app.store.name", "Comprar na Loja Kindle"},
            {"action.switch_app.store.target", "com.lab126.store"},
            {"action.switch_app.settings.name", "Configura\u00E7\u00F5es"},
            {"action.switch_app.settings.target", "com.lab126.booklet.settings"},
            {"action.switch_app.home.name", "Ir para o In\u00EDcio"},
            {"action.switch_app.home.target", "com.lab126.booklet.home"},
            {"action.switch_app.reader.name", "Ir para o Leitor"},
            {"action.switch_app.reader.target", "com.lab126.booklet.reader"},
            {"action.turn_wireless.on.name", "Ligar wireless"},
            {"action.turn_wireless.off.name", "Desligar wireless"},

            {"action.switch_app.ad.name", "Ver ofertas especiais"},
            {"action.switch_app.ad.target", "com.amazon.kindle.booklet.ad"},

            {"action.switch_app.imageviewer.name", "Ir para o Visualizador de Imagens"},
            {"action.switch_app.imageviewer.target", "com.lab126.booklet.imageviewer"},

            {"action.screen_orientation.portrait.name", "Modo retrato"},
            {"action.screen_orientation.landscape.name", "Modo de paisagem"},
            {"action.screen_light.name", "Luz de tela"},

            // ContentExcerptView resources
            {"ContentExcerptView.alignmentX", new Float(0.5f)},
            {"ContentExcerptView.alignmentY", new Float(0.5f)},

            {"ContentExcerptView.textAreaAlignmentX", new Float(0.0f)},
            {"ContentExcerptView.textAreaColumns", new Integer(15)},

            {"ContentExcerptView.fragmentFont", FontFactory.getInstance().createFont("Serif", Font.PLAIN, 9)},
            {"ContentExcerptView.locationFont", FontFactory.getInstance().createFont("Serif", Font.BOLD, 9)},

            {"ContentExcerptView.selectionBackground", KindleColor.black},
            {"ContentExcerptView.selectionForeground", KindleColor.white},

            {"ContentExcerptView.background", KindleColor.white},
            {"ContentExcerptView.foreground", KindleColor.black},

            {"ExtendedContentExcerptView.counterAlignmentX", new Float(1.0f)},

            {"ExtendedContentExcerptView.primaryFont", FontFactory.getInstance().createFont("Serif", Font.BOLD, 11)},
            {"ExtendedContentExcerptView.secondaryFont", FontFactory.getInstance().createFont("Serif", Font.PLAIN, 10)},
            {"ExtendedContentExcerptView.counterFont", FontFactory.getInstance().createFont("Serif", Font.BOLD, 9)},

            // detailed view properties
            {"DetailItemView.iconAlignmentY", new Float(0.0f)},

            {"DetailItemView.areaAlignmentX", new Float(0.0f)},

            {"DetailItemView.panelAlignmentY", new Float(0.0f)},

            {"DetailItemView.background", KindleColor.white},
            {"DetailItemView.foreground", KindleColor.black},

            {"DetailItemView.font", FontFactory.getInstance().createFont("dialog", Font.PLAIN, 10)},

            {"DetailItemView.tag.maxrows", new Integer(1)},

            {"DetailItemView.icon.font", FontFactory.getInstance().createFont("dialog", Font.PLAIN, 6)},

            // Areas
            {"AreaAttributes.foreground", KindleColor.black},
            {"AreaFactory.titleArea.font", FontFactory.getInstance().createFont("Serif", Font.PLAIN, 8)},
            {"AreaFactory.titleArea.lines", new Integer(5)},

            {"AreaFactory.authorArea.foreground", KindleColor.GRAY_10},
            {"AreaFactory.authorArea.font", FontFactory.getInstance().createFont("Serif", Font.PLAIN, 7)},
            {"AreaFactory.authorArea.font2", FontFactory.getInstance().createFont("Serif", Font.BOLD, 8)},

            {"AreaFactory.tagArea.font", FontFactory.getInstance().createFont("Serif", Font.PLAIN, 5)},
            {"AreaFactory.inCollectionsArea.font", FontFactory.getInstance().createFont("Serif", Font.BOLD, 7)},

            // pending downloads
            {"PendingContentItemView.stateTemplate", "{0} - {1,number,percent}"},
            {"PendingContentItemView.Cover.backgroundColor", KindleColor.white},
            {"PendingContentItemView.Cover.foregroundColor", KindleColor.lightGray},

            {"PendingContentItemView.Cover.textFont", FontFactory.getInstance().createFont("Serif", Font.BOLD, 6)},
            {"PendingContentItemView.Cover.percentFont", FontFactory.getInstance().createFont("Serif", Font.BOLD, 13)},

            // Command Bars
            {"CommandBar.panel.gap",              new Integer(1)},
            {"CommandBar.panel.background",       KindleColor.BLACK},
            {"CommandBar.panel.button.font",      FontFactory.getInstance().createFont("dialog", Font.PLAIN, 10)},
            {"CommandBar.footer.background",      KindleColor.BLACK},
            {"CommandBar.footer.button.font",     FontFactory.getInstance().createFont("dialog", Font.PLAIN, 10)},
            {"CommandBar.dialog.background",      KindleColor.BLACK},
            {"CommandBar.dialog.border",          new FragmentBorder(KindleColor.white, FragmentBorder.LEFT + FragmentBorder.RIGHT, pixVal(6.8f))},
            {"CommandBar.dialog.button.font",     FontFactory.getInstance().createFont("dialog", Font.BOLD, 10)},
            {"CommandBar.dialog.gap",             new Integer(1)},
            {"CommandBar.no.button.border",       new EmptyBorder(0, 0, 0, 0)},
            {"CommandBar.default.button.xor.insets", new Insets(pixVal(1.02f), 0, pixVal(1.02f), 0)},

            // commonly used words, phrases
            {"toggle.button.on.label", "Ligado"},
            {"toggle.button.off.label", "Desligado"},

            {"CaretDialog.border.topcolor", KindleColor.black},
            {"CaretDialog.border.bottomcolor", KindleColor.black},

            {"CaretBorder.caret.offset.right", new Float(11.89f)},
            {"CaretBorder.caret.offset.left",  new Float(11.89f)},

            {"NotchBorder.thickness.system",   new Float(1.02)},
            {"NotchBorder.notch.height",       new Float(4.85f)},
            {"NotchBorder.notch.width",        new Float(10.1f)},
            {"NotchBorder.offset.relative",    new Float(16.64f)},
            {"NotchBorder.color",              KindleColor.BLACK},
            // RoundBorder
            {"roundborder.caret.height", new Integer(pixVal(5.4f))},
            {"roundborder.caret.width", new Integer(pixVal(9.51f))},
            {"AnchoredDialog.default.size", new Dimension(pixVal(100.0f), pixVal(150.0f))},
            {"AnchoredDialog.app.insets", new Float(5.77f)},

            {"separator.color", KindleColor.black},

            // MultiToggle
            {"MultiToggle.background", KindleColor.lightGray},
            {"MultiToggle.widthPreserved", Boolean.FALSE},

            // Header/HeaderBar
            {"Header.text.font", FontFactory.getInstance().createFont("SansSerif", Font.BOLD, 10)},
            {"Header.number.font", FontFactory.getInstance().createFont("SansSerif", Font.BOLD, 10)},
            {"Header.number.template", "({0,number,integer})"},
            {"Header.background", KindleColor.GRAY_01},
            {"Header.foreground", KindleColor.black},
            {"Header.separator.color", KindleColor.GRAY_02},
            {"HeaderBar.background", KindleColor.WHITE},
            {"HeaderBar.foreground", KindleColor.BLACK},
            {"HeaderBar.text.font", FontFactory.getInstance().createFont("dialog", Font.BOLD, 8)},

            // Description
            {"Description.column.width", new Integer(1)},
            {"Description.rows", new Integer(2)},
            {"Description.background", KindleColor.WHITE},
            {"Description.foreground", KindleColor.black},
            {"Description.font", FontFactory.getInstance().createFont("SansSerif", Font.PLAIN, 8)},

            // SpinnerBallWidget
            {"SpinnerBallWidget.ball.color", KindleColor.BLACK},
            {"SpinnerBallWidget.background", KindleColor.WHITE}
        };

        // Values for 167 PPI devices
        CONTENTS_DPI_167 = new Object[][] {
            {"ContentItemView.primary_secondary_margin", new Integer(20)},
            {"ContentItemView.primary_tertiary_margin", new Integer(10)},
            {"ContentItemView.primary_tertiary_margin_collection", new Integer(10)},
            {"ContentItemView.primary_secondary_gap", new Integer(1)},
            {"ContentItemView.progress_gap", new Integer(1)},
            {"ContentItemView.image_gap", new Integer(10)},
            {"ContentItemView.tag_gap", new Integer(1)},
            { "ContentItemView.tag_vertical_gap", new Integer(10)},
            { "ContentItemView.progress_tertiary_gap", new Integer(1)},
            {"ContentItemView.tag_icon_gap", new Integer(10)},
            {"ContentItemView.image_primary_gap", new Integer(2)},
            {"ContentItemView.tertiary_primary_gap", new Integer(15)},
            {"ContentItemView.max_tertiary_width", new Integer(80)},
            {"ContentItemView.max_tag_width", new Integer(50)},
            {"ContentItemView.max_primary_width", new Integer(340)},
            {"ContentItemView.max_secondary_width", new Integer(140)},
            {"ContentItemView.screen_width_divisor.small", new Integer(3)},
            {"ContentItemView.screen_width_divisor.large", new Integer(5)},
            {"ContentItemView.checkbox.width", new Integer(40)},
            {"ContentItemView.checkbox.topgap", new Integer(20)},
            {"KDialog.close_icon.size", new Dimension(60, 60)},
            {"KDialog.close_icon.margin", new Insets(24, 24, 24, 24)},
            {"KDialog.close_icon_button.border", new CompoundBorder(new EmptyBorder(5, 5, 5, 5),
                                                                    new RoundBorder(7, 7, 1, KindleColor.black, KindleColor.black))},
            {"KDialog.title.inner.border", new EmptyBorder(0, 16, 0, 0)},
            {"KDialog.title.height", new Integer(55)},
            {"KDialog.border", new RoundBorder(5, 5, 3, KindleColor.black, KindleColor.black)},
            {"KDialog.location_size.default.portrait", new Rectangle(51, 120, 498, 542)},
            {"KDialog.location_size.default.landscape", new Rectangle(51, 120, 498, 542)},
            {"KDialog.closearea", new Dimension(100, 54)},
            {"KDialog.title.close.gap", new Integer(20)},

            {"MenuCellRenderer.cellBorder", new EmptyBorder(10, 0, 10, 0)},
            {"ListCellRenderer.cellBorder", new EmptyBorder(10, 4, 10, 4)},
            {"ListCellRenderer.iconTextGap", new Integer(8)},
            {"ListCellRenderer.reducedCellGap", new Integer(2)},
            {"ListCellRenderer.reducedCellWidth", new Integer(80)},

            {"DetailView.toppanelheight", new Integer(260)},

            {"DetailView.insets.closebutton", new Insets(0, 0, 0, 3)},

            {"DetailView.closearea", new Dimension(100, 60)},

            {"DetailView.border", new EmptyBorder(0, 0, 0, 0)},
            {"DetailView.menuBorder", new EmptyBorder(0, 0, 0, 0)},

            {"MenuDialog.menu_entry.height", new Integer(58)},
            {"MenuDialog.separator.height", new Integer(31)},
            {"MenuDialog.content.insets", new Insets(5, 0, 5, 0)},
            {"MenuDialog.location_size.default.portrait", new Rectangle(51, 120, 501, 542)},
            {"MenuDialog.location_size.default.landscape", new Rectangle(51, 120, 501, 542)},
            {"ConfirmationDialog.width", new Integer(500)},
            {"ConfirmationDialog.insets", new Insets(50, 50, 50, 50)},
            {"ConfirmationDialog.border.insets", new Insets(4, 4, 4, 4)},
            {"ConfirmationDialog.content.insets", new Insets(20, 20, 20, 20)},
            {"ConfirmationDialog.description.insets", new Insets(8, 0, 0, 0)},

            {"InputDialog.bounds.min", new Rectangle(30, 120, 470, 135)},
            {"InputDialog.bounds.max", new Rectangle(30, 120, 470, 440)},
            {"InputDialog.input.insets", new Insets(10, 10, 10, 10)},
            {"InputDialog.input.row.height", new Integer(50)},
            {"InputDialog.description.column.width", new Integer(1)},
            {"InputDialog.description_input_alignmentX", new Float(0.0f)},

            {"ContentExcerptView.textAreaTabSize", new Integer(4)},
            {"ContentExcerptView.textAreaBorder", BorderFactory.createEmptyBorder(0, 25, 0, 0)},
            {"ContentExcerptView.fragmentLocationGap", new Integer(5)},

            {"ContentExcerptView.topExcerptGap", new Integer(15)},
            {"ContentExcerptView.bottomExcerptGap", new Integer(15)},

            {"ExtendedContentExcerptView.counterMinWidth", new Integer(80)},

            {"ExtendedContentExcerptView.counterTopGap", new Integer(3)},
            {"ExtendedContentExcerptView.counterGap", new Integer(20)},
            {"ExtendedContentExcerptView.primarySecondaryGap", new Integer(5)},
            {"ExtendedContentExcerptView.secondaryFragmentGap", new Integer(5)},

            {"DetailItemView.iconGap", new Integer(10)},
            {"DetailItemView.maxProgressBarWidth", new Integer(300)},

            {"DetailItemView.iconbordergap", new Integer(119)},
            {"DetailItemView.iconwidth", new Integer(120)},

            {"DetailItemView.tag.border", new EmptyBorder(0, 20, 0, 10)},

            {"DetailItemView.icon.border", new EmptyBorder(9, 20, 0, 10)},
            {"DetailItemView.icon.border2", new EmptyBorder(0, 20, 0, 10)},
            {"DetailItemView.icon.icontextgap", new Integer(9)},

            {"DetailItemView.panel.topgap", new Integer(22)},

            {"AreaFactory.titleArea.insets", new Insets(2, 0, 2, 0)},
            {"AreaFactory.authorArea.insets", new Insets(2, 0, 2, 0)},
            {"AreaFactory.tagArea.insets", new Insets(0, 0, 2, 0)},
            {"AreaFactory.progressArea.insets", new Insets(2, 0, 2, 0)},
            {"AreaFactory.inCollectionsArea.insets", new Insets(2, 0, 0, 0)},

            {"PendingContentItemView.Cover.width", new Integer(142)},
            {"PendingContentItemView.Cover.height", new Integer(185)},
            {"PendingContentItemView.Cover.borderWidth", new Integer(2)},
            {"PendingContentItemView.max_secondary_width", new Integer(200)},


            {"CommandBar.panel.border",               new FragmentBorder(KindleColor.BLACK, FragmentBorder.BOTTOM, 1)},
            {"CommandBar.panel.buttonPreferredSize",  new Dimension(265, 64)},
            {"CommandBar.footer.border",              new FragmentBorder(KindleColor.BLACK, FragmentBorder.TOP, 1)},
            {"CommandBar.footer.gap",                 new Integer(2)},
            {"CommandBar.footer.buttonPreferredSize", new Dimension(220, 63)},
            {"CommandBar.dialog.buttonPreferredSize", new Dimension(220, 64)},

            {"factory.icon.size",              new Integer(40)},
            {"factory.icon.checkbox.gap",      new Integer(8)},
            {"factory.closeIcon.stroke.width", new Float(3.0f)},
            {"factory.closeIcon.xor.gap",      new Integer(3)},
            {"Factory.checkmarkIcon.size",     new Dimension(20, 18)},
            {"Factory.icon.checkbox.magic.2",  new Integer(2)},
            {"Factory.icon.checkbox.magic.4",  new Integer(4)},
            {"Factory.icon.checkbox.magic.8",  new Integer(8)},

            {"AnchoredDialog.system.offset.y", new Integer(98)},
            {"CaretDialog.border.radius", new Integer(CARET_DIALOG_BORDER_RADIUS_DEFAULT)},
            {"CaretDialog.border.thickness", new Integer(CARET_DIALOG_BORDER_THICKNESS_DEFAULT)},

            {"separator.insets", new Insets(0, 30, 0, 30)},

            {"separator.insets.scrolling", new Insets(0, 30, 0, 0)},
            {"MultiToggle.horizontalGap", new Integer(0)},
            {"MultiToggle.singleButton.border", new CompoundBorder(new ThinBorder(10, 10, KindleColor.black, ThinBorder.ROUND_ALL),
                                                                   new MicroBorders.MarginBorder())},
            {"MultiToggle.middleButton.border", new CompoundBorder(new ThinBorder(10, 10, KindleColor.black, ThinBorder.ROUND_NONE),
                                                                   new MicroBorders.MarginBorder())},
            {"MultiToggle.leftButton.border", new CompoundBorder(new ThinBorder(10, 10, KindleColor.black, ThinBorder.ROUND_LEFT),
                                                                 new MicroBorders.MarginBorder())},
            {"MultiToggle.rightButton.border", new CompoundBorder(new ThinBorder(10, 10, KindleColor.black, ThinBorder.ROUND_RIGHT),
                                                                  new MicroBorders.MarginBorder())},
            {"Header.margins", new Insets(20, 30, 21, 30)},
            {"Header.gap", new Integer(10)},
            {"HeaderBar.margins", new Insets(0, 30, 0, 30)},
            {"HeaderBar.height", new Integer(40)},
            {"HeaderBar.gap", new Integer(30)},
            {"HeaderBar.subgap", new Integer(4)},
            {"HeaderBar.separatorgap", new Integer(6)},
            {"HeaderBar.baseline", new Integer(26)},
            {"HeaderBar.xor.top.margin", new Integer(0)},
            {"HeaderBar.xor.bottom.margin", new Integer(6)},
            {"HeaderBar.xor.left.margin", new Integer(6)},
            {"HeaderBar.xor.right.margin", new Integer(6)},
            {"HeaderBar.xor.round.rect.arc.length", new Integer(7) },

            // Description
            {"Description.border", new EmptyBorder(20, 20, 20, 20)},

            // SpinnerBallWidget
            {"SpinnerBallWidget.size", new Dimension(40, 40)},
            {"SpinnerBallWidget.ball.gap", new Integer(14)},
            {"SpinnerBallWidget.ball.height", new Integer(10)},
            {"SpinnerBallWidget.ball.margin", new Integer(1)},

            // Interactive List
            {"InteractiveList.hgap",                new Integer(20) },
            {"InteractiveList.leftRightGap",        new Integer(30) },
            {"InteractiveList.coverview.maxheight", new Integer(265)},
            {"InteractiveList.separatorgap",        new Integer(1)  }
        };

        // Values for 212 PPI devices
        CONTENTS_DPI_212 = new Object[][] {
            {"ContentItemView.primary_secondary_margin", new Integer(25)},
            {"ContentItemView.primary_tertiary_margin", new Integer(13)},
            {"ContentItemView.primary_tertiary_margin_collection", new Integer(13)},
            {"ContentItemView.primary_secondary_gap", new Integer(1)},
            {"ContentItemView.progress_gap", new Integer(1)},
            {"ContentItemView.image_gap", new Integer(13)},
            {"ContentItemView.tag_gap", new Integer(1)},
            { "ContentItemView.tag_vertical_gap", new Integer(13)},
            { "ContentItemView.progress_tertiary_gap", new Integer(1) },
            {"ContentItemView.tag_icon_gap", new Integer(13)},
            {"ContentItemView.image_primary_gap", new Integer(3)},
            {"ContentItemView.tertiary_primary_gap", new Integer(19)},
            {"ContentItemView.max_tertiary_width", new Integer(101)},
            {"ContentItemView.max_tag_width", new Integer(63)},
            {"ContentItemView.max_primary_width", new Integer(430)},
            {"ContentItemView.max_secondary_width", new Integer(177)},
            {"ContentItemView.screen_width_divisor.small", new Integer(4)},
            {"ContentItemView.screen_width_divisor.large", new Integer(6)},
            {"ContentItemView.checkbox.width", new Integer(51)},
            {"ContentItemView.checkbox.topgap", new Integer(26)},
            {"KDialog.close_icon.size", new Dimension(75, 75)},
            {"KDialog.close_icon.margin", new Insets(30, 30, 30, 30)},
            {"KDialog.close_icon_button.border", new CompoundBorder(new EmptyBorder(6, 6, 6, 6),
                                                                    new RoundBorder(9, 9, 1, KindleColor.black, KindleColor.black))},
            {"KDialog.title.inner.border", new EmptyBorder(0, 20, 0, 0)},
            {"KDialog.title.height", new Integer(70)},
            {"KDialog.border", new RoundBorder(6, 6, 4, KindleColor.black, KindleColor.black)},
            {"KDialog.location_size.default.portrait", new Rectangle(64, 154, 628, 694)},
            {"KDialog.location_size.default.landscape", new Rectangle(64, 154, 628, 694)},
            {"KDialog.closearea", new Dimension(126, 69)},
            {"KDialog.title.close.gap", new Integer(25)},

            {"MenuCellRenderer.cellBorder", new EmptyBorder(13, 0, 13, 0)},
            {"ListCellRenderer.cellBorder", new EmptyBorder(13, 5, 13, 5)},
            {"ListCellRenderer.iconTextGap", new Integer(10)},
            {"ListCellRenderer.reducedCellGap", new Integer(3)},
            {"ListCellRenderer.reducedCellWidth", new Integer(101)},

            {"DetailView.toppanelheight", new Integer(333)},

            {"DetailView.insets.closebutton", new Insets(0, 0, 0, 4)},
            {"DetailView.closearea", new Dimension(126, 76)},
            {"DetailView.border", new EmptyBorder(0, 0, 0, 0)},
            {"DetailView.menuBorder", new EmptyBorder(0, 0, 0, 0)},

            {"MenuDialog.menu_entry.height", new Integer(74)},
            {"MenuDialog.separator.height", new Integer(40)},
            {"MenuDialog.content.insets", new Insets(6, 0, 6, 0)},
            {"MenuDialog.location_size.default.portrait", new Rectangle(64, 154, 633, 694)},
            {"MenuDialog.location_size.default.landscape", new Rectangle(64, 154, 633, 694)},
            {"ConfirmationDialog.width", new Integer(632)},
            {"ConfirmationDialog.insets", new Insets(63, 64, 63, 64)},
            {"ConfirmationDialog.border.insets", new Insets(5, 5, 5, 5)},
            {"ConfirmationDialog.content.insets", new Insets(25, 26, 25, 26)},
            {"ConfirmationDialog.description.insets", new Insets(10, 0, 0, 0)},

            {"InputDialog.bounds.min", new Rectangle(38, 154, 594, 170)},
            {"InputDialog.bounds.max", new Rectangle(38, 154, 594, 563)},
            {"InputDialog.input.insets", new Insets(13, 13, 13, 13)},
            {"InputDialog.input.row.height", new Integer(63)},
            {"InputDialog.description.column.width", new Integer(1)},
            {"InputDialog.description_input_alignmentX", new Float(0.0f)},

            {"ContentExcerptView.textAreaTabSize", new Integer(4)},
            {"ContentExcerptView.textAreaBorder", BorderFactory.createEmptyBorder(0, 41, 0, 0)},
            {"ContentExcerptView.fragmentLocationGap", new Integer(6)},

            {"ContentExcerptView.topExcerptGap", new Integer(19)},
            {"ContentExcerptView.bottomExcerptGap", new Integer(19)},

            {"ExtendedContentExcerptView.counterMinWidth", new Integer(101)},

            {"ExtendedContentExcerptView.counterTopGap", new Integer(4)},
            {"ExtendedContentExcerptView.counterGap", new Integer(25)},
            {"ExtendedContentExcerptView.primarySecondaryGap", new Integer(6)},
            {"ExtendedContentExcerptView.secondaryFragmentGap", new Integer(6)},

            {"DetailItemView.iconGap", new Integer(13)},
            {"DetailItemView.maxProgressBarWidth", new Integer(379)},

            {"DetailItemView.iconbordergap", new Integer(150)},
            {"DetailItemView.iconwidth", new Integer(152)},

            {"DetailItemView.tag.border", new EmptyBorder(0, 33, 0, 17)},
            {"DetailItemView.icon.border", new EmptyBorder(14, 33, 0, 17)},
            {"DetailItemView.icon.border2", new EmptyBorder(0, 33, 0, 17)},
            {"DetailItemView.icon.icontextgap", new Integer(11)},

            {"DetailItemView.panel.topgap", new Integer(28)},

            {"AreaFactory.titleArea.insets", new Insets(3, 0, 3, 0)},
            {"AreaFactory.authorArea.insets", new Insets(3, 0, 3, 0)},
            {"AreaFactory.tagArea.insets", new Insets(0, 0, 3, 0)},
            {"AreaFactory.progressArea.insets", new Insets(3, 0, 3, 0)},
            {"AreaFactory.inCollectionsArea.insets", new Insets(3, 0, 0, 0)},

            {"PendingContentItemView.Cover.width", new Integer(179)},
            {"PendingContentItemView.Cover.height", new Integer(237)},
            {"PendingContentItemView.Cover.borderWidth", new Integer(3)},
            {"PendingContentItemView.max_secondary_width", new Integer(253)},

            {"CommandBar.panel.border",               new FragmentBorder(KindleColor.BLACK, FragmentBorder.BOTTOM, 2)},
            {"CommandBar.panel.buttonPreferredSize",  new Dimension(335, 82)},
            {"CommandBar.footer.border",              new FragmentBorder(KindleColor.BLACK, FragmentBorder.TOP, 2)},
            {"CommandBar.footer.gap",                 new Integer(3)},
            {"CommandBar.footer.buttonPreferredSize", new Dimension(278, 82)},
            {"CommandBar.dialog.buttonPreferredSize", new Dimension(278, 80)},

            {"factory.icon.size"             , new Integer(51)},
            {"factory.icon.checkbox.gap"     , new Integer(10)},
            {"factory.closeIcon.stroke.width", new Float(5.0f)},
            {"factory.closeIcon.xor.gap"     , new Integer(4)},
            {"Factory.checkmarkIcon.size"    , new Dimension(25, 23)},
            {"Factory.icon.checkbox.magic.2" , new Integer(3)},
            {"Factory.icon.checkbox.magic.4" , new Integer(5)},
            {"Factory.icon.checkbox.magic.8" , new Integer(10)},

            {"AnchoredDialog.system.offset.y", new Integer(122)},
            {"CaretDialog.border.radius", new Integer(CARET_DIALOG_BORDER_RADIUS_212DPI)},
            {"CaretDialog.border.thickness", new Integer(CARET_DIALOG_BORDER_THICKNESS_212DPI)},

            {"separator.insets",                    new Insets(0, 38, 0, 38)},

            {"separator.insets.scrolling",          new Insets(0, 38, 0, 0)},
            {"MultiToggle.horizontalGap",           new Integer(0)},
            {"MultiToggle.singleButton.border",     new CompoundBorder(new ThinBorder(13, 13, KindleColor.black, ThinBorder.ROUND_ALL),
                                                                       new MicroBorders.MarginBorder())},
            {"MultiToggle.middleButton.border",     new CompoundBorder(new ThinBorder(13, 13, KindleColor.black, ThinBorder.ROUND_NONE),
                                                                       new MicroBorders.MarginBorder())},
            {"MultiToggle.leftButton.border",       new CompoundBorder(new ThinBorder(13, 13, KindleColor.black, ThinBorder.ROUND_LEFT),
                                                                       new MicroBorders.MarginBorder())},
            {"MultiToggle.rightButton.border",      new CompoundBorder(new ThinBorder(13, 13, KindleColor.black, ThinBorder.ROUND_RIGHT),
                                                                       new MicroBorders.MarginBorder())},
            {"Header.margins",                      new Insets(25, 38, 27, 38)},
            {"Header.gap",                          new Integer(13)},
            {"HeaderBar.margins",                   new Insets(0, 38, 0, 38)},
            {"HeaderBar.height",                    new Integer(51)},
            {"HeaderBar.gap",                       new Integer(38)},
            {"HeaderBar.subgap",                    new Integer(5)},
            {"HeaderBar.separatorgap",              new Integer(8)},
            {"HeaderBar.baseline",                  new Integer(33)},
            {"HeaderBar.xor.top.margin",            new Integer(0)},
            {"HeaderBar.xor.bottom.margin",         new Integer(8)},
            {"HeaderBar.xor.left.margin",           new Integer(8)},
            {"HeaderBar.xor.right.margin",          new Integer(8)},
            {"HeaderBar.xor.round.rect.arc.length", new Integer(9)},

            // Description
            {"Description.border", new EmptyBorder(20, 20, 20, 20)},

            // SpinnerBallWidget
            {"SpinnerBallWidget.size",        new Dimension(51, 51)},
            {"SpinnerBallWidget.ball.gap",    new Integer(18)},
            {"SpinnerBallWidget.ball.height", new Integer(13)},
            {"SpinnerBallWidget.ball.margin", new Integer(1)},

            // Interactive List
            {"InteractiveList.hgap",                new Integer(26) },
            {"InteractiveList.leftRightGap",        new Integer(38) },
            {"InteractiveList.coverview.maxheight", new Integer(339)},
            {"InteractiveList.separatorgap",        new Integer(1)  }
        };
    } // End of Constructor

} // End of class

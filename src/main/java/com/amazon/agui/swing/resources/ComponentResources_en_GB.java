/*
 * Builds a table of appearance settings and text for the Kindle Swing widgets. The table holds
 * colours, FontCache fonts, borders, insets, sizes, bounds, message patterns, button and action
 * labels, image resource paths and switch-app target ids. The class extends KindleResourceBundle
 * and does all its work in its constructor. The constructor fills three inherited two-column
 * tables: CONTENTS_DEFAULT with the full set, and CONTENTS_600x800_167 and CONTENTS_1264x1680_300
 * with other values for a few default keys. Most lengths go through the inherited pixVal helper,
 * which turns a fractional measurement into an int. The two static round-border values are
 * computed once at class load and shared by the KDialog and CaretDialog entries.
 */
package com.amazon.agui.swing.resources;

import com.amazon.agui.swing.KindleColor;
import com.amazon.agui.swing.plaf.kindle.FragmentBorder;
import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.agui.swing.plaf.kindle.RoundBorder;
import com.amazon.agui.swing.plaf.kindle.ThinBorder;
import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;
import com.sun.java.swing.plaf.micro.MicroBorders;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * Keeps no state of its own beyond the two static round-border ints; every setting lives in the
 * inherited tables the constructor assigns. Each row is a plain {String key, Object value} pair,
 * so only the object stored here fixes a key's value type. Gaps and widths are Integer, alignments
 * are Float, and the rest are Font, Border, Insets, Dimension, Rectangle, Color, String or
 * Boolean. When editing a value, keep its wrapper type. Float rows also mix kinds:
 * NotchBorder.notch.height stores the raw 4.85f, while factory.closeIcon.stroke.width stores a
 * pixVal int widened to Float.
 */
public class ComponentResources_en_GB extends KindleResourceBundle
{

    // Corner radius and line thickness shared by the round dialog borders.
    private static final int roundBorderRadius = pixVal(2.04f);
    /**
     * Both round-border fields are set in a static initializer, so they exist before any
     * constructor builds its table rows. KDialog.border passes roundBorderRadius as both of
     * RoundBorder's first two arguments and roundBorderThickness as the third.
     * CaretDialog.border.radius and CaretDialog.border.thickness store the same two ints boxed as
     * Integer, so editing one field here moves the dialog border and the caret dialog setting
     * together. ContentItemView.screen_width_divisor.large and .small pass the same 2.04f and
     * 1.36f literals to pixVal directly, so they do not follow edits to these fields.
     */
    private static final int roundBorderThickness = pixVal(1.36f);

    /**
     * Takes no arguments and reassigns all three tables on every call. Each instance therefore
     * gets its own Border, Insets, Dimension, Rectangle and GridBagConstraints objects, while its
     * fonts come from the shared FontCache instance. No row reads another row. Each value is built
     * only from literals, pixVal results, the two static fields, KindleColor or Color constants,
     * Swing constants and FontCache. Any exception thrown by FontCache, pixVal,
     * KindleSwingUtilities or a border constructor while a table is built ends construction, and
     * the tables not yet assigned are left unset.
     */
    public ComponentResources_en_GB()
    {
    // Patterns use java.text.MessageFormat syntax. With "Downloading" and 0.42,
    // PendingContentItemView.stateTemplate gives "Downloading - 42%". With 7,
    // Header.number.template gives "(7)". With 2 and 5, the about.collection page format gives "2
    // OF 5". Some sizes skip pixVal and stay fixed integers: PagingContainer.item.border.width 2,
    // the LineBorder width 2, and the CorneredAndRoundedBorder insets and radii. Some pairs share
    // numbers: the portrait and landscape KDialog and MenuDialog rectangles are equal, and each
    // min/max InputDialog bounds pair differs only in height (57.74f versus 191.21f). The four
    // MultiToggle borders each wrap a ThinBorder in a MarginBorder and differ only in ROUND_ALL,
    // ROUND_NONE, ROUND_LEFT or ROUND_RIGHT.
    CONTENTS_DEFAULT = new Object[][]
    {
		// Start of PagingContainer resources
		{ "PagingContainer.item.border.width", new Integer(2) },
		{ "PagingContainer.custom.separator.outer.border", BorderFactory.createEmptyBorder() },
		{ "PagingContainer.custom.separator.inner.border", BorderFactory.createMatteBorder(0, 0,
		    new Integer(2).intValue(), 0, KindleColor.GRAY_04) },

		// Start of current resources
        { "Component.color.background", KindleColor.white },
        { "Component.color.foreground", KindleColor.black },
        { "Component.color.disabled.background", KindleColor.white },
        { "Component.color.disabled.foreground", KindleColor.lightGray },

        { "ContentItemView.max_primary_lines", new Integer(1) },
        { "ContentItemView.max_tag_lines", new Integer(2) },

        { "ContentItemView.primary_font_collection.small", FontCache.getInstance().getFont("SansSerif", Font.BOLD, 7) },
        { "ContentItemView.primary_font.small", FontCache.getInstance().getFont("Serif", Font.BOLD, 7) },
        { "ContentItemView.secondary_font.small", FontCache.getInstance().getFont("Serif", Font.BOLD, 6) },
        { "ContentItemView.tertiary_font_collection.small", FontCache.getInstance().getFont("SansSerif", Font.BOLD, 6) },
        { "ContentItemView.tertiary_font.small", FontCache.getInstance().getFont("Serif", Font.BOLD, 6) },
        { "ContentItemView.tag_font.small", FontCache.getInstance().getFont("SansSerif", Font.PLAIN, 5) },
        { "ContentItemView.tag_font_cover.small", FontCache.getInstance().getFont("SansSerif", Font.PLAIN, 6) },

        { "ContentItemView.primary_font_collection.medium", FontCache.getInstance().getFont("SansSerif", Font.BOLD, 10) },
        { "ContentItemView.primary_font.medium", FontCache.getInstance().getFont("Serif", Font.BOLD, 10) },
        { "ContentItemView.secondary_font.medium", FontCache.getInstance().getFont("Serif", Font.BOLD, 7) },
        { "ContentItemView.tertiary_font_collection.medium", FontCache.getInstance().getFont("SansSerif", Font.BOLD, 10) },
        { "ContentItemView.tertiary_font.medium", FontCache.getInstance().getFont("Serif", Font.BOLD, 10) },
        { "ContentItemView.tag_font.medium", FontCache.getInstance().getFont("SansSerif", Font.PLAIN, 6) },
        { "ContentItemView.tag_font_cover.medium", FontCache.getInstance().getFont("SansSerif", Font.PLAIN, 6) },

        { "ContentItemView.primary_font_collection.large", FontCache.getInstance().getFont("SansSerif", Font.BOLD, 15) },
        { "ContentItemView.primary_font.large", FontCache.getInstance().getFont("Serif", Font.BOLD, 15) },
        { "ContentItemView.secondary_font.large", FontCache.getInstance().getFont("Serif", Font.BOLD, 14) },
        { "ContentItemView.tertiary_font_collection.large", FontCache.getInstance().getFont("SansSerif", Font.BOLD, 15) },
        { "ContentItemView.tertiary_font.large", FontCache.getInstance().getFont("Serif", Font.BOLD, 15) },
        { "ContentItemView.tag_font.large", FontCache.getInstance().getFont("SansSerif", Font.PLAIN, 8) },
        { "ContentItemView.tag_font_cover.large", FontCache.getInstance().getFont("SansSerif", Font.PLAIN, 8) },
        { "ContentItemView.tag_separator", "," },
        { "ContentItemView.disarm_delay", new Integer(3000) },
        { "ContentItemView.image.filter.threshold", new Integer(63) },

        { "KDialog.close_button.text", "CLOSE" },
        { "KDialog.close_icon.background", KindleColor.white },
        { "KDialog.close_icon.foreground", KindleColor.black },
        { "KDialog.close_icon.disablecolor", KindleColor.lightGray },
        { "KDialog.close_icon.xorcolor", KindleColor.white },
        { "KDialog.title.color.background", KindleColor.white },
        { "KDialog.title.font", FontCache.getInstance().getFont("dialogMedium", Font.PLAIN, 11) },
        { "KDialog.border.color", KindleColor.black },
        { "KDialog.title.color.foreground", KindleColor.black },
        { "KDialog.title.border", new EmptyBorder(pixVal(8.7f), pixVal(12f), pixVal(3.3f), pixVal(12f)) },
        { "KDialog.title.outer.border", new FragmentBorder(KindleColor.black, FragmentBorder.BOTTOM, pixVal(1.02f)) },
        { "KDialog.commandbar.border", new EmptyBorder(pixVal(17.28f), pixVal(12f), pixVal(7.2f), pixVal(12f)) },
        { "KDialog.contentpane.border", new EmptyBorder(0, pixVal(12f), 0, pixVal(12f)) },
        { "KDialog.contentpane.insets", new Insets(0, pixVal(12f), 0, pixVal(12f)) },
        { "KDialog.title.color.line", KindleColor.black },

        { "MenuCellRenderer.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 10) },
        { "MenuCellRenderer.background", KindleColor.white },
        { "MenuCellRenderer.foreground", KindleColor.black },

        { "CheckBoxListCellRenderer.selectedStyle", new Integer(Font.BOLD) },
        { "CheckBoxListCellRenderer.unselectedStyle", new Integer(Font.BOLD) },

        { "RadioButtonListCellRenderer.selectedStyle", new Integer(Font.BOLD) },
        { "RadioButtonListCellRenderer.unselectedStyle", new Integer(Font.BOLD) },

        { "PagedListScrollPane.maxListColumns", new Integer(2) },

        { "DetailView.itemViewAlignmentX", new Float(0) },
        { "DetailView.menuPanelAlignmentX", new Float(0) },

        { "TextedDetailView.insets", new Insets(0, 0, pixVal(17.28f), 0) },
        { "TextedDetailView.button.insets", new Insets(pixVal(8.15f), pixVal(3.4f), pixVal(8.15f), 0) },
        { "TextedDetailView.menu_entry.font", FontCache.getInstance().getFont("dialog", Font.BOLD, 10) },
        { "TextedDetailView.insets.textarea.width", new Integer(pixVal(192.1f)) },
        { "TextedDetailView.description.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 8) },

        { "MenuDialog.menu_entry.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 9) },
        // this is the insets used when the deck is not scrolling.
        { "MenuDialog.button.insets", new Insets(0, pixVal(6.79f), pixVal(9.51f), pixVal(6.79f)) },
        { "MenuDialog.button.insets.scrolling", new Insets(0, pixVal(6.79f), pixVal(9.51f), 0) },
        // this is the horizontal alignment of text inside of a card
        { "MenuDialog.button.horizontal.alignment", new Integer(SwingConstants.LEADING) },
        { "MenuDialog.title", "Menu" },

        { "InputDialog.input.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 9) },
        { "InputDialog.description_input_gap", new Integer(pixVal(2.38f)) },
        { "InputDialog.text_component_gap", new Integer(pixVal(4.755f)) },
        { "InputDialog.input.background.color", KindleColor.white },
        { "InputDialog.description.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 9) },
        { "InputDialog.description.rows", new Integer(3) },
        { "InputDialog.content.border", new EmptyBorder(0, 0, 0, 0) },
        { "InputDialog.content.border.nodiv", new EmptyBorder(0, 0, 0, 0) },
        { "ReaderInputDialog.content.border", new EmptyBorder(pixVal(7.13f), pixVal(10.19f), pixVal(14.75f),
            pixVal(10.19f)) },
        { "ReaderInputDialog.content.border.nodiv",
            new EmptyBorder(pixVal(7.13f), pixVal(10.19f), 0, pixVal(10.19f)) },
        { "ReaderInputDialog.bounds.min", new Rectangle(pixVal(12.91f), pixVal(52.3f), pixVal(201.74f),
            pixVal(57.74f)) },
        { "ReaderInputDialog.bounds.max", new Rectangle(pixVal(12.91f), pixVal(52.3f), pixVal(201.74f),
            pixVal(191.21f)) },
        { "ReaderInputDialog.input.insets", new Insets(pixVal(4.42f), pixVal(4.42f), pixVal(4.42f), pixVal(4.42f)) },

        // Action Labels
        { "dialog.button.cancel.name", "CANCEL" }, { "dialog.button.update.name", "UPDATE" },
        { "dialog.button.save.name", "SAVE" }, { "dialog.button.ok.name", "OK" }, { "dialog.button.yes.name", "YES" },
        { "dialog.button.no.name", "NO" },{"dialog.button.close.name","CLOSE"},

        { "timeWidget.timeSpinner.ampm", "Time {0}. AMPM" }, { "timeWidget.timeSpinner.hour", "Time {0}. Hour" },
        { "timeWidget.timeSpinner.minute", "Time {0}. Minute" },
        { "timeWidget.timeSpinner.font", FontCache.getInstance().getFont("dialog", Font.BOLD, 11) },

        { "action.switch_app.store.name", "Kindle Store" },
        { "action.switch_app.audible.store.name", "Audible Store" },
        { "action.switch_app.store.target", "com.lab126.store" },

        { "action.switch_app.store.recs.name", "Kindle Store Recommendations" },
        { "action.switch_app.store.recs.target", "com.lab126.store" },

        { "action.switch_app.settings.name", "Settings" },
        { "action.switch_app.settings.target", "com.lab126.booklet.settings" },

        { "action.switch_app.home.name", "Go to Home" },
        { "action.switch_app.home.target", "com.lab126.booklet.home" },

        { "action.switch_app.bookwizard.name", "Go to Book Wizard" },
        { "action.switch_app.bookwizard.target", "com.lab126.booklet.bookwizard" },

        { "action.switch_app.reader.name", "Go to Reader" },
        { "action.switch_app.reader.target", "com.lab126.booklet.reader" },

        { "action.switch_app.achievements.name", "View Progress" },
        { "action.switch_app.achievements.target", "com.lab126.booklet.badges" },

        { "action.turn_wireless.on.name", "Turn On Wireless" },
        { "action.turn_wireless.off.name", "Turn Off Wireless" },

        { "action.switch_app.ad.name", "View Special Offers" },
        { "action.switch_app.ad.target", "com.amazon.kindle.booklet.ad" },

        { "action.switch_app.imageviewer.name", "Go to Image Viewer" },
        { "action.switch_app.imageviewer.target", "com.lab126.booklet.imageviewer" },

        { "action.screen_orientation.portrait.name", "Portrait Mode" },
        { "action.screen_orientation.landscape.name", "Landscape Mode" },
        { "action.screen_light.name", "Screen Light" },

        { "action.switch_app.badges.name", "Achievements" }, 
        { "action.switch_app.badges.target", "" },

        { "ContentExcerptView.alignmentX", new Float(.5f) },
        { "ContentExcerptView.alignmentY", new Float(.5f) },
        { "ContentExcerptView.textAreaAlignmentX", new Float(0f) },
        { "ContentExcerptView.textAreaColumns", new Integer(15) },
        { "ContentExcerptView.fragmentFont", FontCache.getInstance().getFont("Serif", Font.PLAIN, 9) },
        { "ContentExcerptView.locationFont", FontCache.getInstance().getFont("Serif", Font.BOLD, 9) },
        { "ContentExcerptView.selectionBackground", KindleColor.black },
        { "ContentExcerptView.selectionForeground", KindleColor.white },
        { "ContentExcerptView.background", KindleColor.white },
        { "ContentExcerptView.foreground", KindleColor.black },

        { "ExtendedContentExcerptView.counterAlignmentX", new Float(1.0f) },
        { "ExtendedContentExcerptView.primaryFont", FontCache.getInstance().getFont("Serif", Font.BOLD, 11) },
        { "ExtendedContentExcerptView.secondaryFont", FontCache.getInstance().getFont("Serif", Font.PLAIN, 10) },
        { "ExtendedContentExcerptView.counterFont", FontCache.getInstance().getFont("Serif", Font.BOLD, 9) },

        { "DetailViewDialog.border.thickness", new Integer(pixVal(.68f)) },
        { "DetailViewDialog.round.corners.radius", new Insets(pixVal(.96f), pixVal(.96f), pixVal(.96f), pixVal(.96f)) },

        { "DetailItemView.iconAlignmentY", new Float(0.0f) },
        { "DetailItemView.areaAlignmentX", new Float(0) },
        { "DetailItemView.panelAlignmentY", new Float(0) },
        { "DetailItemView.background", KindleColor.white },
        { "DetailItemView.foreground", KindleColor.black },
        { "DetailItemView.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 10) },
        { "DetailItemView.tag.maxrows", new Integer(1) },
        { "DetailItemView.tag.maxcols.width", new Integer(pixVal(31.2f)) },
        { "DetailItemView.icon.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 6) },

        { "DetailItemView.bounds.width", new Integer(pixVal(216.48f)) },

        // This is the close button.
        { "DetailView.closebutton.border", new EmptyBorder(pixVal(10.19f), pixVal(0f), pixVal(0f), pixVal(10.19f)) },

        { "AreaAttributes.foreground", KindleColor.black },

        { "AreaFactory.titleArea.font", FontCache.getInstance().getFont("Serif", Font.PLAIN, 8) },
        { "AreaFactory.titleArea.lines", new Integer(5) },
        { "AreaFactory.authorArea.foreground", KindleColor.GRAY_10 },
        { "AreaFactory.authorArea.font", FontCache.getInstance().getFont("Serif", Font.PLAIN, 7) },
        { "AreaFactory.authorArea.font2", FontCache.getInstance().getFont("Serif", Font.BOLD, 8) },
        { "AreaFactory.tagArea.font", FontCache.getInstance().getFont("Serif", Font.PLAIN, 5) },
        { "AreaFactory.inCollectionsArea.font", FontCache.getInstance().getFont("Serif", Font.BOLD, 7) },

        { "PendingContentItemView.stateTemplate", "{0} - {1,number,percent}" },
        { "PendingContentItemView.Cover.backgroundColor", KindleColor.white },
        { "PendingContentItemView.Cover.foregroundColor", KindleColor.lightGray },
        { "PendingContentItemView.Cover.textFont", FontCache.getInstance().getFont("Serif", Font.BOLD, 6) },
        { "PendingContentItemView.Cover.percentFont", FontCache.getInstance().getFont("Serif", Font.BOLD, 13) },

        { "CommandBar.panel.gap", new Integer(1) },
        { "CommandBar.panel.background", KindleColor.BLACK },
        { "CommandBar.panel.button.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 10) },

        { "CommandBar.footer.background", KindleColor.BLACK },
        { "CommandBar.footer.button.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 10) },

        { "CommandBar.dialog.background", KindleColor.BLACK },
        { "CommandBar.dialog.border", new FragmentBorder(KindleColor.white, FragmentBorder.LEFT + FragmentBorder.RIGHT,
            pixVal(6.8f)) },
        { "CommandBar.dialog.button.font", FontCache.getInstance().getFont("dialog", Font.BOLD, 10) },
        { "CommandBar.dialog.gap", new Integer(1) },

        { "CommandBar.no.button.border", new EmptyBorder(0, 0, 0, 0) },
        { "CommandBar.button.border",
            new CompoundBorder(new ThinBorder(pixVal(2.20f), pixVal(2.20f)), new EmptyBorder(pixVal(8.64f),
                pixVal(8.64f), pixVal(8.64f), pixVal(8.64f))) },
        { "CommandBar.default.button.xor.insets", new Insets(pixVal(1.02f), 0, pixVal(1.02f), 0) },
        { "CommandBar.borderless.gap", new Integer(pixVal(2.40f)) },
        { "CommandBar.borderless.background", KindleColor.WHITE },
        { "CommandBar.borderless.button.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 9) },
        { "CommandBar.button.line.border",
            new CompoundBorder(new LineBorder(Color.BLACK, 2), new EmptyBorder(pixVal(8.64f), pixVal(9.88f),
                pixVal(8.64f), pixVal(9.88f))) },
        { "CommandBar.line.border.background", KindleColor.WHITE },        
        { "CommandBar.line.border.button.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 9) },        
        { "CommandBar.line.border.gap", new Integer(pixVal(6.30F)) },
        { "CommandBar.line.border.buttonPreferredSize", new Dimension (pixVal(26.05F), pixVal(26.05F)) },

        { "toggle.button.on.label", "On" }, { "toggle.button.off.label", "Off" },

        { "CaretDialog.border.topcolor", KindleColor.black },
        { "CaretDialog.border.bottomcolor", KindleColor.black },

        { "CaretBorder.caret.offset.right", new Float(11.89f) },
        { "CaretBorder.caret.offset.left", new Float(11.89f) },

        // border for bottom notch
        { "NotchBorder.thickness.system", new Float(1.02f) }, 
        { "NotchBorder.notch.height", new Float(4.85f) },
        { "NotchBorder.notch.width", new Float(10.1f) },
        { "NotchBorder.offset.relative", new Float(9.51f) },
        { "NotchBorder.color", KindleColor.BLACK },

        // border for default dialog
        { "Notch.max.thickness", new Float(.68f) },
        { "Notch.min.thickness", new Float(.68f) },
        { "AnchoredDialogBorder.thickness.system", new Float(.68f) }, 
        { "AnchoredDialogBorder.color", KindleColor.darkGray }, 
        { "AnchoredDialogBorder.edge.max.thickness", new Float(.68f) },
        { "AnchoredDialogBorder.edge.min.thickness", new Float(.68f) },

        { "roundborder.caret.height", new Integer(pixVal(5.4f)) }, 
        { "roundborder.caret.width", new Integer(pixVal(9.51f)) },

        { "AnchoredDialog.default.size", new Dimension(pixVal(100f), pixVal(150f)) }, 
        { "AnchoredDialog.app.insets", new Float(5.77f) },

        { "separator.color", new Color(0xb2b2b2) },

        { "MultiToggle.background", KindleColor.lightGray }, { "MultiToggle.widthPreserved", Boolean.FALSE },

        { "Header.text.font", FontCache.getInstance().getFont("SansSerif", Font.BOLD, 10) },
        { "Header.number.font", FontCache.getInstance().getFont("SansSerif", Font.BOLD, 10) },
        { "Header.number.template", "({0,number,integer})" }, { "Header.background", KindleColor.GRAY_01 },
        { "Header.foreground", KindleColor.black }, { "Header.separator.color", KindleColor.GRAY_02 },

        { "HeaderBar.background", KindleColor.WHITE }, { "HeaderBar.foreground", KindleColor.BLACK },
        { "HeaderBar.text.font", FontCache.getInstance().getFont("dialog", Font.BOLD, 8) },

        { "Description.column.width", new Integer(1) }, { "Description.rows", new Integer(2) },
        { "Description.background", KindleColor.WHITE }, { "Description.foreground", KindleColor.black },
        { "Description.font", FontCache.getInstance().getFont("SansSerif", Font.PLAIN, 8) },

        { "SpinnerBallWidget.ball.color", KindleColor.BLACK }, { "SpinnerBallWidget.background", KindleColor.WHITE },

        { "Factory.icon.check.foreground.color", KindleColor.WHITE },
        { "StarRatingWidget.max.value", new Integer(5) },

        { "ContentItemView.primary_secondary_margin", new Integer(pixVal(8.49f)) },
        { "ContentItemView.primary_tertiary_margin", new Integer(pixVal(4.42f)) },
        { "ContentItemView.primary_tertiary_margin_collection", new Integer(pixVal(4.42f)) },

        // Small divisions
        { "ContentItemView.primary_secondary_gap", new Integer(pixVal(.34f)) },
        { "ContentItemView.progress_gap", new Integer(pixVal(.34f)) },
        { "ContentItemView.image_gap", new Integer(pixVal(4.42f)) },
        { "ContentItemView.tag_gap", new Integer(pixVal(.34f)) },
        { "ContentItemView.tag_vertical_gap", new Integer(pixVal(4.42f)) },
        { "ContentItemView.progress_tertiary_gap", new Integer(pixVal(.34f)) },
        { "ContentItemView.tag_icon_gap", new Integer(pixVal(4.42f)) },
        { "ContentItemView.image_primary_gap", new Integer(pixVal(1.02f)) },

        { "ContentItemView.tertiary_primary_gap", new Integer(pixVal(6.45f)) },

        // Maximum widths of the text areas.
        { "ContentItemView.max_tertiary_width", new Integer(pixVal(34.3f)) },
        { "ContentItemView.max_tag_width", new Integer(pixVal(21.4f)) },
        { "ContentItemView.max_primary_width", new Integer(pixVal(146.04f)) },
        { "ContentItemView.max_secondary_width", new Integer(pixVal(60.11f)) },

        { "ContentItemView.screen_width_divisor.small", new Integer(pixVal(1.36f)) },
        { "ContentItemView.screen_width_divisor.large", new Integer(pixVal(2.04f)) },

        { "ContentItemView.checkbox.width", new Integer(pixVal(17.32f)) },
        { "ContentItemView.checkbox.topgap", new Integer(pixVal(8.83f)) },

        { "KDialog.close_icon.size", new Dimension(pixVal(17.37f), pixVal(17.37f)) },
        { "KDialog.close_icon.margin", new Insets(pixVal(5f), pixVal(5f), pixVal(5f), pixVal(5f)) },

        { "KDialog.title.inner.border", new EmptyBorder(0, pixVal(6.79f), 0, 0) },
        { "KDialog.title.height", new Integer(pixVal(38.4f)) },

        { "KDialog.location_size.default.portrait", new Rectangle(pixVal(20.64f), pixVal(77.76f), pixVal(216f),
            pixVal(235.70f)) }, { "KDialog.location_size.default.landscape", new Rectangle(pixVal(20.64f),
            pixVal(77.76f), pixVal(216f), pixVal(235.70f)) },

        { "KDialog.closearea", new Dimension(pixVal(42.79f), pixVal(23.43f)) },
        { "KDialog.title.close.gap", new Integer(pixVal(7.2f)) },

        { "ReaderKDialog.location_size.default.portrait", new Rectangle(pixVal(21.74f), pixVal(52.3f), pixVal(213.28f),
            pixVal(235.70f)) },
        { "ReaderKDialog.title.height", new Integer(pixVal(23.77f)) },
        { "ReaderKDialog.title.close.gap", new Integer(pixVal(8.49f)) },
        { "ReaderKDialog.title.font", FontCache.getInstance().getFont("dialog", Font.BOLD, 10) },
        { "ReaderKDialog.close_icon.size", new Dimension(pixVal(25.47f), pixVal(25.47f)) },
        { "ReaderKDialog.close_icon.margin",
            new Insets(pixVal(10.19f), pixVal(10.19f), pixVal(10.19f), pixVal(10.19f)) },

        // These are for the edges of the menu and list items.
        { "MenuCellRenderer.cellBorder", new EmptyBorder(pixVal(4.42f), 0, pixVal(4.42f), 0) },
        { "ListCellRenderer.cellBorder",
            new EmptyBorder(pixVal(4.42f), pixVal(1.7f), pixVal(4.42f), pixVal(1.7f)) },
        { "ListCellRenderer.iconTextGap", new Integer(pixVal(3.4f)) },
        { "ListCellRenderer.reducedCellGap", new Integer(pixVal(1.02f)) },
        { "ListCellRenderer.reducedCellWidth", new Integer(pixVal(34.3f)) },

        { "DetailView.toppanelheight", new Integer(pixVal(113.09f)) },

        { "DetailView.insets.closebutton", new Insets(0, 0, 0, pixVal(1.36f)) },

        { "DetailView.closearea", new Dimension(pixVal(42.79f), pixVal(25.81f)) },

        { "DetailView.border", new EmptyBorder(0, 0, 0, 0) },

        { "DetailView.menuBorder", new EmptyBorder(0, 0, 0, 0) },

        { "DetailView.bounds.width", new Integer(pixVal(216)) },

        { "DetailView.link.font", FontCache.getInstance().getFont("Amazon Ember Regular", Font.PLAIN, 7) },

        { "DetailView.linkpanel.horizontal.gap", new Integer(pixVal(7.7f)) },
        { "DetailView.link.innnerBorder", new MatteBorder(/*top*/pixVal(6.3f), /*left*/2, /*bottom*/0, /*right*/2,
            KindleColor.WHITE) },
        { "DetailView.link.midBorder", new MatteBorder(/* top */0, /* left */0, /* bottom */2, /* right */0,
            KindleColor.BLACK) },
        { "DetailView.link.outerBorder", new MatteBorder(/* top */0, /* left */0, /* bottom */
         pixVal(8.2f),
            /* right */0, KindleColor.WHITE) },

        { "DetailView.minimum.space.between.panels", new Integer(pixVal(2.4f)) },

        { "MenuDialog.menu_entry.height", new Integer(pixVal(25.13f)) },
        { "MenuDialog.separator.height", new Integer(pixVal(13.58f)) },
        { "MenuDialog.content.insets", new Insets(pixVal(2.04f), 0, pixVal(2.04f), 0) },

        { "MenuDialog.location_size.default.portrait", new Rectangle(pixVal(21.74f), pixVal(52.3f),
            pixVal(214.98f), pixVal(235.70f)) }, { "MenuDialog.location_size.default.landscape",
            new Rectangle(pixVal(21.74f), pixVal(52.3f), pixVal(214.98f), pixVal(235.70f)) },

        { "ConfirmationDialog.width", new Integer(pixVal(216.00f)) },
        { "ConfirmationDialog.insets", new Insets(pixVal(20.64f), pixVal(20.64f), pixVal(20.64f), pixVal(20.64f)) },
        { "ConfirmationDialog.border.insets", new Insets(0, 0, 0, 0) },
        { "ConfirmationDialog.description.insets", new Insets(0, 0, 0, 0) },

        { "ConfirmationDialog.message.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 9) },

        { "InputDialog.bounds.min", new Rectangle(pixVal(12.91f), pixVal(52.3f), pixVal(216.0f), pixVal(57.74f)) },
        { "InputDialog.bounds.max", new Rectangle(pixVal(12.91f), pixVal(52.3f), pixVal(216.0f), pixVal(191.21f)) },
        { "InputDialog.input.insets", new Insets(pixVal(4.42f), pixVal(4.42f), pixVal(4.42f), pixVal(4.42f)) },

        { "InputDialog.input.row.height", new Integer(pixVal(21.4f)) },

        { "InputDialog.description.column.width", new Integer(pixVal(.34f)) },

        { "ContentExcerptView.textAreaTabSize", new Integer(pixVal(1.36f)) },
        { "ContentExcerptView.textAreaBorder", BorderFactory.createEmptyBorder(0, pixVal(13.92f), 0, 0) },
        // The space between the \" at the end of a fragment and the fragment location.
        { "ContentExcerptView.fragmentLocationGap", new Integer(pixVal(2.04f)) },
        { "ContentExcerptView.topExcerptGap", new Integer(pixVal(6.45f)) },
        { "ContentExcerptView.bottomExcerptGap", new Integer(pixVal(6.45f)) },

        { "ExtendedContentExcerptView.counterMinWidth", new Integer(pixVal(34.3f)) },
        { "ExtendedContentExcerptView.counterTopGap", new Integer(pixVal(1.36f)) },
        { "ExtendedContentExcerptView.counterGap", new Integer(pixVal(8.49f)) },
        { "ExtendedContentExcerptView.primarySecondaryGap", new Integer(pixVal(2.04f)) },
        { "ExtendedContentExcerptView.secondaryFragmentGap", new Integer(pixVal(2.04f)) },

        { "DetailItemView.border", new EmptyBorder(pixVal(6.79f), 0, pixVal(9.12f), 0) },
        { "DetailItemView.iconGap", new Integer(pixVal(4.42f)) },

        { "DetailItemView.maxProgressBarWidth", new Integer(pixVal(128.72f)) },
        { "DetailItemView.iconbordergap", new Integer(pixVal(50.94f)) },
        { "DetailItemView.iconwidth", new Integer(pixVal(51.62f)) },
        { "DetailItemView.tag.border", new EmptyBorder(0, pixVal(11.21f), 0, pixVal(5.77f)) },
        { "DetailItemView.icon.border", new EmptyBorder(pixVal(4.75f), pixVal(11.21f), 0, pixVal(5.77f)) },
        { "DetailItemView.icon.border2", new EmptyBorder(0, pixVal(11.21f), 0, pixVal(5.77f)) },
        { "DetailItemView.icon.icontextgap", new Integer(pixVal(3.74f)) },
        { "DetailItemView.panel.topgap", new Integer(pixVal(9.51f)) },

        { "AreaFactory.titleArea.insets", new Insets(pixVal(1.02f), 0, pixVal(1.02f), 0) },
        { "AreaFactory.authorArea.insets", new Insets(pixVal(1.02f), 0, pixVal(1.02f), 0) },
        { "AreaFactory.tagArea.insets", new Insets(0, 0, pixVal(1.02f), 0) },
        { "AreaFactory.progressArea.insets", new Insets(pixVal(1.02f), 0, pixVal(1.02f), 0) },
        { "AreaFactory.inCollectionsArea.insets", new Insets(pixVal(1.02f), 0, 0, 0) },

        { "PendingContentItemView.Cover.width", new Integer(pixVal(60.79f)) },
        { "PendingContentItemView.Cover.height", new Integer(pixVal(80.49f)) },
        { "PendingContentItemView.Cover.borderWidth", new Integer(pixVal(1.02f)) },
        { "PendingContentItemView.max_secondary_width", new Integer(pixVal(85.92f)) },

        { "CommandBar.panel.border", new FragmentBorder(KindleColor.BLACK, FragmentBorder.BOTTOM, pixVal(.68f)) },
        { "CommandBar.panel.buttonPreferredSize", new Dimension(pixVal(113.77F), pixVal(27.85f)) },

        { "CommandBar.footer.border", new FragmentBorder(KindleColor.BLACK, FragmentBorder.TOP, pixVal(.68f)) },
        { "CommandBar.footer.gap", new Integer(pixVal(1.02f)) },
        { "CommandBar.footer.buttonPreferredSize", new Dimension( pixVal(94.42f), pixVal(27.85f)) },

        { "CommandBar.dialog.buttonPreferredSize", new Dimension( pixVal(94.42f), pixVal(27.17f)) },

        { "CommandBar.borderless.buttonPreferredSize", new Dimension( pixVal(26.88F), pixVal(26.88F)) },

        { "factory.icon.size", new Integer(pixVal(17.32f)) },
        { "factory.icon.checkbox.gap", new Integer(pixVal(3.4f)) },
        { "factory.closeIcon.xor.gap", new Integer(pixVal(1.36f)) },

        // Check box resources
        { "Factory.checkbox.selected.image",
            "com/amazon/kindle/restricted/systembar/resources/assets/checkbox_check.png" },
        { "Factory.checkbox.unselected.image", "com/amazon/kindle/restricted/systembar/resources/assets/checkbox.png" },

        { "Factory.checkmark.image", "com/amazon/kindle/restricted/systembar/resources/assets/check_mark.png" },
        { "Factory.checkmark.active.image", "com/amazon/kindle/restricted/systembar/resources/assets/check_mark_active.png" },
        { "Factory.checkmark.font", FontCache.getInstance().getFont("dialog", Font.BOLD, 12) },

        { "KindleIconFactory.loading_icon.label.dnt" , "\u22EF"},

        // the font for the loading icon label
        { "KindleIconFactory.loading_icon.label.font", FontCache.getInstance().getFont("dialog", Font.BOLD, 8) },

        { "AnchoredDialog.system.offset.y", new Integer(pixVal(41.43f)) },

        { "separator.insets", new Insets(0, pixVal(11.08f), 0, pixVal(11.08f)) },
        { "separator.insets.scrolling", new Insets(0, pixVal(11.08f), 0, 0) }, { "MultiToggle.horizontalGap",
            new Integer(0) },

        { "Header.margins", new Insets(pixVal(8.49f), pixVal(12.91f), pixVal(9.17f), pixVal(12.91f)) },
        { "Header.gap", new Integer(pixVal(4.42f)) },

        { "HeaderBar.margins", new Insets(0, pixVal(11.08f), 0, pixVal(11.08f)) },
        { "HeaderBar.height", new Integer(pixVal(17.32f)) },
        { "HeaderBar.gap", new Integer(pixVal(12.91f)) },
        { "HeaderBar.subgap", new Integer(pixVal(1.7f)) },
        { "HeaderBar.separatorgap", new Integer(pixVal(2.72f)) },
        { "HeaderBar.baseline", new Integer(pixVal(11.21f)) },
        { "HeaderBar.xor.top.margin", new Integer(0) },
        { "HeaderBar.xor.bottom.margin", new Integer(pixVal(2.72f)) },
        { "HeaderBar.xor.left.margin", new Integer(pixVal(2.72f)) },
        { "HeaderBar.xor.right.margin", new Integer(pixVal(2.72f)) },
        { "HeaderBar.xor.round.rect.arc.length", new Integer(pixVal(3.06f)) },


        { "Description.border", new EmptyBorder(pixVal(6.79f), pixVal(6.79f), pixVal(6.79f), pixVal(6.79f)) },

        { "SpinnerBallWidget.size", new Dimension(pixVal(17.32f), pixVal(17.32f)) },
        { "SpinnerBallWidget.ball.gap", new Integer(pixVal(6.11f)) },
        { "SpinnerBallWidget.ball.height", new Integer(pixVal(4.42f)) },
        { "SpinnerBallWidget.ball.margin", new Integer(pixVal(.34f)) },

        { "InteractiveList.hgap", new Integer(pixVal(8.83f)) },
        { "InteractiveList.leftRightGap", new Integer(pixVal(12.91f)) },
        { "InteractiveList.coverview.maxheight", new Integer(pixVal(115.13f)) },
        { "InteractiveList.separatorgap", new Integer(pixVal(.34f)) }, { "FixedWidthScrollBarPanel.preferred.size",
            new Dimension(pixVal(12.91f), 0) }, { "StarRatingWidget.line.thickness", new Integer(pixVal(.68f)) },
        { "KDialog.close_icon_button.border",
            new CompoundBorder(
                new EmptyBorder(pixVal(2.04f), pixVal(2.04f), pixVal(2.04f), pixVal(2.04f)), 
                new RoundBorder(pixVal(3.06f), pixVal(3.06f), pixVal(.44f), KindleColor.black, KindleColor.black)) },

        { "KDialog.border", new RoundBorder(roundBorderRadius, roundBorderRadius, roundBorderThickness,
                KindleColor.black, KindleColor.black) },

        { "factory.closeIcon.stroke.width", new Float(pixVal(1.7f)) },

        { "CaretDialog.border.radius", new Integer(roundBorderRadius) },

        { "CaretDialog.border.thickness", new Integer(roundBorderThickness) },

        { "InputDialog.description_input_alignmentX", new Float(0) },

        // Border for a single-button toggle box
        { "MultiToggle.singleButton.border",
                new CompoundBorder(
                        new ThinBorder(pixVal(4.42f), pixVal(4.42f), KindleColor.black, ThinBorder.ROUND_ALL),
                        new MicroBorders.MarginBorder()) },

        // Border for a middle button of a toggle box
        { "MultiToggle.middleButton.border",
        new CompoundBorder(
                new ThinBorder(pixVal(4.42f), pixVal(4.42f), KindleColor.black, ThinBorder.ROUND_NONE),
                new MicroBorders.MarginBorder()) },

        // Border for the left button of a toggle box
        { "MultiToggle.leftButton.border",
                new CompoundBorder(
                        new ThinBorder(pixVal(4.42f), pixVal(4.42f), KindleColor.black, ThinBorder.ROUND_LEFT),
                        new MicroBorders.MarginBorder()) },

        // Border for the right button of a toggle box
        { "MultiToggle.rightButton.border",
                new CompoundBorder(
                        new ThinBorder(pixVal(4.42f), pixVal(4.42f), KindleColor.black, ThinBorder.ROUND_RIGHT),
                        new MicroBorders.MarginBorder()) },

        { "RoundBorder.insets.thickness", new Integer(pixVal(1.02f)) },
        { "RoundBorderWithCaret.insets.thickness", new Integer(pixVal(1.36f)) },

        { "KindleComboBoxUI.ArrowButton.margin.insets", new Insets( pixVal(2.72f), pixVal(1.02f), pixVal(2.72f), pixVal(1.02f)) },

        { "ThinBorder.insets", new Insets(pixVal(1.36f),pixVal(1.36f),pixVal(1.36f),pixVal(1.36f))},

    	{ "TimeWidget.border", 
    		BorderFactory.createEmptyBorder(pixVal(2.04f), pixVal(2.04f), pixVal(2.04f),pixVal(2.04f))
    	},

        { "ProgressBar.preferredInnerHorizontal.dimension", new Dimension(pixVal(49.58f), pixVal(4.38f))},
    	{ "ProgressBar.preferredInnerVertical.dimension", new Dimension(pixVal(4.08f), pixVal(49.58f))},
        { "ProgressBar.preferredInnerHorizontalClassic.dimension", new Dimension(pixVal(49.58f), pixVal(7.47f))},
        { "ProgressBar.preferredInnerVerticalClassic.dimension", new Dimension(pixVal(7.47f), pixVal(49.58f))},
        { "ProgressBar.min.relativeLength", new Integer(pixVal(13.44f)) },

        // Tooltip resources
        { "tooltip.dialog.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 8) },

        { "tooltip.dialog.close.icon.insets", new Insets ( pixVal(4.16F), pixVal(4.16F), pixVal(4.16F), pixVal(4.16F) )},

        { "tooltip.dialog.close.icon.dimension", new Dimension ( pixVal(14.94F), pixVal(14.94F) )},

        {"tooltip.dialog.width", new Integer(pixVal(216.0F)) },
        {"tooltip.text.area.min.height", new Integer(pixVal(24.0F)) },

        {"tooltip.panel.border", BorderFactory.createEmptyBorder( pixVal(14.88F), pixVal(13.44F), pixVal(14.88F), pixVal(13.44F) )},

        {"tooltip.text.area.border", BorderFactory.createEmptyBorder(0, 0, 0, pixVal(4.80F)) },

        {"tooltip.text.area.constraints", KindleSwingUtilities.createGridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0)},

        {"tooltip.close.icon.constraints", KindleSwingUtilities.createGridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0)},

        { "about.collection.page.navigation.button.message.format", "{0} OF {1}" },
        { "about.collection.scroll.icon.width", new Integer(pixVal(21.56f)) },
        { "about.collection.scroll.icon.text.gap", new Integer(pixVal(64.67f)) },
        { "about.collection.page.width", new Dimension(pixVal(216.72f),pixVal(102.2f)) },

        { "ProgressBarWidget.default.bar.gap", new Integer(pixVal(2.72f)) },
        { "ProgressBarWidget.bar.color", KindleColor.black },
        { "ProgressBarWidget.bar.disabled.color", KindleColor.lightGray },

        { "MultilineToggleButton.background", KindleColor.WHITE },
        { "MultilineToggleButton.foreground", KindleColor.BLACK },

        { "list.separator.insets", new Insets ( 0,0,0,0 ) },
        { "list.separator.color", KindleColor.GRAY_02 },
        { "list.separator.thickness", new Integer(pixVal(.5f)) },
        { "timePickerPanel.widget.spacing", new Dimension( pixVal(7.0f), pixVal(7.0f) ) },
        { "timePickerPanel.inputField.size", new Dimension( pixVal(20.855f) , pixVal(21.538f) ) },
        { "timePickerPanel.meridiemPicker.size", new Dimension( pixVal(36.0f), pixVal(21.6f) ) },
        { "timePickerPanel.meridiemPicker.border",
            BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder( KindleColor.GRAY_14 ),
                BorderFactory.createEmptyBorder()
            )
        },
        { "timePickerPanel.meridiemPicker.amBtn.border", BorderFactory.createEmptyBorder() },
        { "timePickerPanel.meridiemPicker.pmBtn.border", BorderFactory.createEmptyBorder( 0, 0, pixVal( 7.90f ), 0 ) },
        { "CorneredAndRoundedBorder.default.insets", new Insets ( 10,10,10,10) },
        { "CorneredAndRoundedBorder.default.color", Color.BLACK },
        { "CorneredAndRoundedBorder.default.radiusX", new Integer(2) },
        { "CorneredAndRoundedBorder.default.radiusY", new Integer(2) },
        { "TapBorder.default.insets", new Insets(0,0,0,0) },

        // KindleSelectionComponent resources

        { "kindleselectioncomponent.cell.seperator.thickness", new Integer(pixVal(.48f)) },
        { "kindleselectioncomponent.cell.icongap", new Integer(pixVal(13.58f)) },
        { "kindleselectioncomponent.cell.button.insets", new Insets(pixVal(4.15f), pixVal(7.1f), pixVal(4.15f), pixVal(4.1f)) },
        { "kindleselectioncomponent.cell.buttonxor.topbottom", new Integer(pixVal(1.02f)) }
    };

    // Repeats eleven keys that CONTENTS_DEFAULT also defines, with other values. Seven of them are
    // gap, margin and width keys that the default table sets to pixVal(.34f); here they are the
    // fixed Integer 1. Notch.min.thickness and Notch.max.thickness rise from the raw Float .68f to
    // .87f. DetailItemView.bounds.width becomes pixVal(210f) instead of pixVal(216.48f).
    // DetailView.bounds.width passes 216f where the default row passes the int 216. Every key here
    // must keep the same wrapper type as its default row, because both rows are read under the
    // same name.
    CONTENTS_600x800_167 = new Object[][] {  
            {"Notch.min.thickness",new Float(0.87f)},
            {"Notch.max.thickness",new Float(0.87f)},
            {"ContentItemView.primary_secondary_gap", new Integer(1)},
            {"ContentItemView.progress_gap", new Integer(1)},
            {"ContentItemView.tag_gap", new Integer(1)},
            {"ContentItemView.progress_tertiary_gap", new Integer(1)},           
            {"InputDialog.description.column.width",new Integer(1)},
            {"SpinnerBallWidget.ball.margin",new Integer(1)},
            {"InteractiveList.separatorgap",new Integer(1)},

            {"DetailItemView.bounds.width",new Integer(pixVal(210f))},
            {"DetailView.bounds.width",new Integer(pixVal(216f))}
    };

    // Gives other values for two keys from CONTENTS_DEFAULT.
    // ProgressBar.preferredInnerHorizontal.dimension keeps the 49.58f width and raises the height
    // measurement from 4.38f to 4.58f. DetailItemView.bounds.width uses 209.86f, which differs
    // from both the default 216.48f and the 210f in CONTENTS_600x800_167. Both entries keep the
    // Dimension and Integer types of their default rows. The other horizontal and vertical
    // ProgressBar dimensions are not repeated here.
    CONTENTS_1264x1680_300 = new Object[][] {
    
    { "ProgressBar.preferredInnerHorizontal.dimension", new Dimension(pixVal(49.58f), pixVal(4.58f))},
    { "DetailItemView.bounds.width",new Integer(pixVal(209.86f) )}

    };
    }

}

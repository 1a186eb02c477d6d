/*
 * Builds three tables of layout values keyed by strings such as bordered.button.*,
 * underlined.button.*, Toast.* and ProgressBar.*. One is a full default table, and two short
 * tables for the 1264x1680 and 600x800 displays re-declare only some of the default keys with
 * other values. Most sizes are float literals passed through pixVal to get int values. A few are
 * raw ints: the underline thickness, the matte border widths, and the 1264x1680 button width and
 * height. Every value, including the border and font objects, is created in the constructor rather
 * than at lookup time.
 */
package com.amazon.agui.swing.resources;

import com.amazon.agui.swing.plaf.kindle.CorneredAndRoundedBorder;
import com.amazon.agui.swing.plaf.kindle.TapBorder;
import com.amazon.ebook.util.KindleResourceBundle;
import com.amazon.ebook.util.text.FontCache;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.border.EmptyBorder;

/**
 * Default ResourceBundle for Components layout settings, with overrides
 * for the 1264x1680 (300 dpi) and 600x800 (167 dpi) displays.
 */
public class ComponentLayoutResourceBundle extends KindleResourceBundle
{

    /**
     * Assigns the three inherited CONTENTS_* tables, each made of two-element {key, value} rows.
     */
    public ComponentLayoutResourceBundle()
    {
        // The enabled and disabled bordered-button borders differ only in outline color:
        // Color.BLACK versus 0xACACAC. Each is a compound border built from the outside in: a
        // TapBorder, then a CorneredAndRoundedBorder with the outline color, then an EmptyBorder
        // adding pixVal(8.69f) of left and right padding. Because of that order, the padding sits
        // inside the outline. Underlined buttons use the same padding EmptyBorder on its own, and
        // share the bordered buttons' font, minimum width and height values.
        CONTENTS_DEFAULT = new Object[][]
            {
            		/* bordered.button.* is for rounded, bordered button drawing: */
                    { "bordered.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 9) },
                    { "bordered.button.minimum.width",  new Integer(pixVal(27.0f)) },
                    { "bordered.button.height",             new Integer(pixVal(27.0f)) },
                    { "bordered.button.enabled.border", BorderFactory.createCompoundBorder(
                            new TapBorder(pixVal(1.95f), 0, pixVal(1.95f), 0),
                            BorderFactory.createCompoundBorder(
                            	new CorneredAndRoundedBorder(
                            			pixVal(1.04f),
                            			pixVal(1.04f),
                            			Color.BLACK, 
                            			new Insets(pixVal(1.04f), pixVal(1.04f), pixVal(1.04f), pixVal(1.04f))
                            		),
                                new EmptyBorder(0, pixVal(8.69f), 0, pixVal(8.69f))
                            )
                        )
                    },
                    { "bordered.button.disabled.border", BorderFactory.createCompoundBorder(
                            new TapBorder(pixVal(1.95f), 0, pixVal(1.95f), 0),
                            BorderFactory.createCompoundBorder(
                            	new CorneredAndRoundedBorder(
                            			pixVal(1.04f),
                            			pixVal(1.04f),
                            			new Color(0xACACAC), 
                            			new Insets(pixVal(1.04f), pixVal(1.04f), pixVal(1.04f), pixVal(1.04f))
                            		),
                                new EmptyBorder(0, pixVal(8.69f), 0, pixVal(8.69f))
                            )
                        )
                    },
                    /* underlined.button.* is for underlined button drawing: */
                    { "underlined.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 9) },
                    { "underlined.button.border", new EmptyBorder(0, pixVal(8.69f), 0, pixVal(8.69f)) },
                    { "underlined.button.underline.thickness", new Integer(2) },
                    { "underlined.button.minimum.width", new Integer(pixVal(27.0f)) },
                    { "underlined.button.height", new Integer(pixVal(27.0f)) },
                    /* Toast generic feature. */
                    { "Toast.dialog.border", BorderFactory.createMatteBorder(4, 0, 0, 0, Color.BLACK) },
                    { "Toast.dialog.dimension", new Rectangle(pixVal(0.0f), pixVal(308.16f), pixVal(257.28f), pixVal(38.36f)) },
                    { "Toast.main.panel.size", new Dimension(pixVal(256.0f), pixVal(37.0f)) },
                    { "Toast.content.panel.size", new Dimension(pixVal(230.5f), pixVal(32.88f)) },
                    { "Toast.content.panel.font.offset", new Integer(pixVal(4.32f)) },
                    { "Toast.content.message.preferred.size", new Dimension(pixVal(215.28f), pixVal(28.08f)) },
                    { "Toast.message.font", FontCache.bbx().p("message", Font.PLAIN, 8) },
                    { "Toast.content.message.border", BorderFactory.createEmptyBorder(0, 0, 0, 0) },
                    { "Toast.main.rigid.gap", new Dimension(pixVal(8.45f), pixVal(30.08f)) },
                    { "Toast.message.rigid.gap", new Dimension(pixVal(10.7f), pixVal(28.08f)) },
                    { "Toast.content.rigid.gap", new Dimension(pixVal(8.15f), pixVal(28.08f)) },
                    { "Toast.content.button.size", new Dimension(pixVal(40.56f), pixVal(18.72f)) },
                    { "Toast.button.border", BorderFactory.createCompoundBorder(
                            BorderFactory.createEmptyBorder(0, 0, 0, 0),
                            BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK)) },
                    { "Toast.button.font", FontCache.bbx().p("dialogaction", Font.PLAIN, 8) },
                    { "Toast.close.button.size", new Dimension(pixVal(12.15f), pixVal(12.15f)) },
                    { "Toast.close_icon.margin", new Insets(pixVal(2.0f), pixVal(2.0f), pixVal(2.0f), pixVal(2.0f)) },
                    /* ProgressBar resources */
                    { "ProgressBar.bigdot.font", FontCache.bbx().p("Kindle Symbol", Font.BOLD, 3) },
                    { "ProgressBar.smalldot.font", FontCache.bbx().p("Kindle Symbol", Font.PLAIN, 2) }
            };

        // These are the 1264x1680 overrides. Button fonts go from size 9 to 10. Minimum width and
        // height become the raw ints 112 and 130 instead of pixVal(27.0f). The toast width changes
        // from 257.28 to 261.52, and both ProgressBar dot sizes drop by one. Keys not listed here,
        // such as the borders, are not overridden.
        CONTENTS_1264x1680_300 = new Object[][]
            {
                    { "bordered.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 10) },
                    { "bordered.button.minimum.width",  new Integer(112) },
                    { "bordered.button.height", new Integer(130) },
                    { "underlined.button.font", FontCache.bbx().p("dialog", Font.PLAIN, 10) },
                    { "underlined.button.minimum.width",  new Integer(112) },
                    { "underlined.button.height", new Integer(130) },
                    { "Toast.dialog.dimension", new Rectangle(pixVal(0.0f), pixVal(308.16f), pixVal(261.52f), pixVal(38.36f)) },
                    { "ProgressBar.bigdot.font", FontCache.bbx().p("Kindle Symbol", Font.BOLD, 2) },
                    { "ProgressBar.smalldot.font", FontCache.bbx().p("Kindle Symbol", Font.PLAIN, 1) },
            };

        // For 600x800, only Toast.dialog.dimension is overridden. The Rectangle's y moves from
        // 308.16 to 306.8 and its width from 257.28 to 259.0, while x and height stay the same.
        CONTENTS_600x800_167 = new Object[][]
            {
                    { "Toast.dialog.dimension", new Rectangle(pixVal(0.0f), pixVal(306.8f), pixVal(259.0f), pixVal(38.36f)) },
            };
    }

}

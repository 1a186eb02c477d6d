/*
 * Holds the theme's shared colors, fonts, borders, insets, icons and boxed integers as static
 * final interface fields, so any class implementing the interface reads them by simple name. The
 * fields are set once, in declaration order, when the interface is first initialized; that is also
 * when the FontCache lookups and KindleIconFactory calls run. Most values are wrapped in
 * UIResource types, which marks them as look-and-feel defaults. Code such as KindleTextFieldUI
 * only replaces a background that is still a UIResource, so a color a program sets itself is left
 * alone.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.KindleColor;
import com.amazon.ebook.util.text.FontCache;
import com.sun.java.swing.plaf.BorderUIResource;
import com.sun.java.swing.plaf.ColorUIResource;
import com.sun.java.swing.plaf.FontUIResource;
import com.sun.java.swing.plaf.InsetsUIResource;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * This class provides theme constants used by the <code>KindleTheme</code>, 
 * or an extending <code>KindleTheme</code>. Each "constant" is defined to be 
 * final static variable of a particular type.
 */
public interface KindleThemeConstants {

    /**
     * Wrapping plain AWT colors in ColorUIResource keeps them replaceable as defaults; a bare
     * Color would count as set by the program.
     */
    public static final ColorUIResource COLOR_BLACK        = new ColorUIResource(Color.black);
    public static final ColorUIResource COLOR_WHITE        = new ColorUIResource(Color.white);

    /**
     * The fourth argument is alpha on a 0 to 255 scale, so 158 makes this white partly see-through
     * rather than opaque.
     */
    public static final ColorUIResource COLOR_TRANSLUCENT_WHITE = new ColorUIResource(new Color(255,255,255,158));

    /**
     * These take their values from KindleColor, so changing that class changes these theme colors
     * too.
     */
    public static final ColorUIResource COLOR_LIGHT_GRAY   = new ColorUIResource(KindleColor.lightGray);
    public static final ColorUIResource COLOR_DARK_GRAY    = new ColorUIResource(KindleColor.darkGray);

    public static final ColorUIResource COLOR_GRAY_06      = new ColorUIResource(KindleColor.GRAY_06);
    public static final ColorUIResource COLOR_GRAY_04      = new ColorUIResource(KindleColor.GRAY_04);
    public static final ColorUIResource COLOR_GRAY_02      = new ColorUIResource(KindleColor.GRAY_02);
 
    //
    // Font definitions
    //

    public static final Font BORDER_FONT = new FontUIResource(FontCache.getInstance().getFont("dialog",Font.BOLD,9));

    /**
     * Each font is fetched by family name, style and point size when the interface initializes;
     * the FontUIResource wrapper marks it as a default.
     */
    public static final Font LABEL_FONT_PLAIN = new FontUIResource(FontCache.getInstance().getFont("dialog",Font.PLAIN,8));
    public static final Font LABEL_FONT = new FontUIResource(FontCache.getInstance().getFont("dialog",Font.BOLD,8));

    public static final Font SPINNER_FONT = new FontUIResource(FontCache.getInstance().getFont("dialog",Font.BOLD,11));

    public static final Font BUTTON_FONT = new FontUIResource(FontCache.getInstance().getFont("dialog",Font.BOLD,8));

    public static final Font MENU_ITEM_FONT = new FontUIResource(FontCache.getInstance().getFont("dialog",Font.BOLD,8));

    /**
     * Font.ITALIC and Font.BOLD are separate bit flags, so adding them gives the same style as
     * combining them with a bitwise OR.
     */
    public static final Font ACCELERATOR_FONT = new FontUIResource(FontCache.getInstance().getFont("dialog",Font.ITALIC+Font.BOLD,7));

    public static final Font INTERNAL_FRAME_TITLE_FONT = new FontUIResource(FontCache.getInstance().getFont("dialog",Font.BOLD,7));

    public static final Font TABLE_HEADER_FONT = new FontUIResource(FontCache.getInstance().getFont("dialog",Font.BOLD,8));

    public static final Font TABLE_CELL_FONT = new FontUIResource(FontCache.getInstance().getFont("dialog",Font.PLAIN,8));

    //
    // Common and reusable Borders
    //

    public static final EmptyBorder EMPTY_BORDER_0_0_0_0 = new EmptyBorder(0,0,0,0);
    /**
     * Adds one pixel of blank space on every side and paints nothing.
     */
    public static final EmptyBorder EMPTY_BORDER_1_1_1_1 = new EmptyBorder(1,1,1,1);

    //
    // Common and reusable Objects
    //
    
    public static final Integer VERTICAL_TEXT_POS = new Integer(SwingConstants.CENTER);
    /**
     * Boxed to Integer so the SwingConstants values can be stored where only objects are accepted.
     */
    public static final Integer HORIZONTAL_TEXT_POS = new Integer(SwingConstants.LEFT);

    //
    // Miscellaneous
    //
    
    public static final InsetsUIResource ARROW_BUTTON_MARGIN = new InsetsUIResource(0,0,0,0);
    /**
     * Zero on all four sides, so these buttons get no extra margin.
     */
    public static final InsetsUIResource RADIOBUTTON_MARGIN = new InsetsUIResource(0,0,0,0);

    /**
     * The outer part is the zero empty border declared above, so the insets come only from the
     * one-pixel black line: one pixel on each side. That earlier field must stay declared before
     * this one.
     */
    public static final BorderUIResource.CompoundBorderUIResource SCROLL_PANE_BORDER =
      new BorderUIResource.CompoundBorderUIResource(
        EMPTY_BORDER_0_0_0_0, 
        BorderFactory.createLineBorder(KindleColor.black, 1) 
      );

    /**
     * Each icon is fetched once, and every component that uses these fields shares the same
     * instance.
     */
    public static final Icon CHECKBOX_ICON = KindleIconFactory.getCheckBoxIcon();
    public static final Icon RADIOBUTTON_ICON = KindleIconFactory.getRadioButtonIcon();
    public static final Icon RADIOBUTTON_ICON_WITH_CHECKBOX = KindleIconFactory.getCheckBoxWithoutBoxIcon();
    /**
     * Built from a nested class of KindleTheme when this interface initializes.
     */
    public static final KindleTheme.InternalFrameEmptyIcon INTERNAL_FRAME_EMPTY_ICON = new KindleTheme.InternalFrameEmptyIcon();

    //
    // Pre-allocated Integers
    //
    
    public static final Integer INTEGER_1 = new Integer(1);
    /**
     * Each boxed value is a separate object made with new Integer, so compare them with equals,
     * not ==.
     */
    public static final Integer INTEGER_2 = new Integer(2);
    public static final Integer INTEGER_3 = new Integer(3);
    public static final Integer INTEGER_4 = new Integer(4);
    public static final Integer INTEGER_5 = new Integer(5);
    public static final Integer INTEGER_6 = new Integer(6);
    public static final Integer INTEGER_10 = new Integer(10);
    public static final Integer INTEGER_12 = new Integer(12);
    public static final Integer INTEGER_13 = new Integer(13);
    public static final Integer INTEGER_15 = new Integer(15);
    public static final Integer INTEGER_19 = new Integer(19);
    public static final Integer INTEGER_20 = new Integer(20);
    public static final Integer INTEGER_22 = new Integer(22);
    public static final Integer INTEGER_24 = new Integer(24);
    public static final Integer INTEGER_25 = new Integer(25);
    public static final Integer INTEGER_27 = new Integer(27);
    public static final Integer INTEGER_28 = new Integer(28);
    public static final Integer INTEGER_34 = new Integer(34);
    public static final Integer INTEGER_39 = new Integer(39);
    public static final Integer INTEGER_40 = new Integer(40);
    public static final Integer INTEGER_45 = new Integer(45);
    public static final Integer INTEGER_47 = new Integer(47);
    public static final Integer INTEGER_50 = new Integer(50);
    public static final Integer INTEGER_51 = new Integer(51);
    public static final Integer INTEGER_54 = new Integer(54);
    public static final Integer INTEGER_57 = new Integer(57);
    public static final Integer INTEGER_63 = new Integer(63);
    public static final Integer INTEGER_66 = new Integer(66);
    public static final Integer INTEGER_68 = new Integer(68);

    /**
     * Value for key of property "caret blink rate". Integer.MAX_VALUE stops
     * caret from blinking.
     */
    public static final Integer TEXT_CARET_BLINK_RATE = new Integer(Integer.MAX_VALUE);    
    
    /**
     * A zero-inset empty border wrapped as a BorderUIResource: text areas get no border space, and
     * the border still counts as a default.
     */
    public static final BorderUIResource TEXT_AREA_BORDER = new BorderUIResource(EMPTY_BORDER_0_0_0_0);

    public static final ColorUIResource COLOR_BLUE     = new ColorUIResource( Color.blue );
    public static final ColorUIResource COLOR_CYAN     = new ColorUIResource( Color.cyan );
    public static final ColorUIResource COLOR_GREEN    = new ColorUIResource( Color.green );
    public static final ColorUIResource COLOR_MAGENTA  = new ColorUIResource( Color.magenta );
    public static final ColorUIResource COLOR_ORANGE   = new ColorUIResource( Color.orange );
    public static final ColorUIResource COLOR_PINK     = new ColorUIResource( Color.pink );
    public static final ColorUIResource COLOR_RED      = new ColorUIResource( Color.red );

    /**
     * With only three arguments the color is fully opaque.
     */
    public static final ColorUIResource BACKGROUND = new ColorUIResource(new Color(0xb9,0xff,0xff));
    /**
     * An alias, not a copy: FOREGROUND is the same object as COLOR_BLUE, so it must be declared
     * after that field.
     */
    public static final ColorUIResource FOREGROUND = COLOR_BLUE;

    /** For color of disabled text. */
    public static final ColorUIResource DISABLED_TEXT = COLOR_LIGHT_GRAY;

}

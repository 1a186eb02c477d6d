/*
 * Supplies a theme resource bundle whose constructor fills the CONTENTS_DEFAULT table, inherited
 * from KindleResourceBundle, with rows that pair Swing default keys such as Button.background or
 * TextField.border with a color or border. Colors come from unqualified constants, and most roles
 * within a component family get a different one. Borders kept in static fields are built once when
 * the class loads and are reused by every instance of the bundle, sometimes under more than one
 * key. Borders written inline in the table are built anew on each construction. No other work is
 * done after the constructor returns.
 */
package com.amazon.agui.swing.plaf.kindle.resources;

import com.amazon.agui.swing.KindleColor;
import com.amazon.agui.swing.plaf.kindle.ButtonRoundBorder;
import com.amazon.agui.swing.plaf.kindle.ButtonThinBorder;
import com.amazon.agui.swing.plaf.kindle.KindleThemeConstants;
import com.amazon.agui.swing.plaf.kindle.OctagonalBorder;
import com.amazon.agui.swing.plaf.kindle.RoundBorder;
import com.amazon.agui.swing.plaf.kindle.ThinBorder;
import com.amazon.agui.swing.plaf.kindle.UnderlineBorder;
import com.amazon.ebook.util.KindleResourceBundle;
import com.sun.java.swing.plaf.BorderUIResource;
import com.sun.java.swing.plaf.micro.MicroBorders;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.EmptyBorder;

/**
 * Theme resource bundle that assigns distinct colors and borders to the component keys.
 */
public class KindleColorThemeResourcesDNT extends KindleResourceBundle implements KindleThemeConstants {


	/**
	 * One instance serves both Button.border and ToggleButton.border, so whatever state this
	 * border holds is seen by both kinds of button and by every bundle instance. The
	 * ButtonThinBorder is passed first and the MicroBorders margin border second, following the
	 * outside-then-inside order of Swing compound borders.
	 */
	private static final BorderUIResource.CompoundBorderUIResource buttonThinCompoundBorder =
		new BorderUIResource.CompoundBorderUIResource(new ButtonThinBorder(10, 10, Color.blue, ThinBorder.ROUND_ALL), new MicroBorders.MarginBorder());

	/**
	 * Used only for Menu.border, so changes here reach menus alone. The integer arguments and both
	 * colors are passed straight to UnderlineBorder, whose meaning for them is defined there.
	 */
	private static final UnderlineBorder underlineMenuBorder = 
	        new UnderlineBorder(1, Color.black, 4, Color.red, 10);

	/**
	 * Assigned only to PopupMenu.border. MenuBar.border uses its own OctagonalBorder, built inline
	 * with different integer arguments and white instead of yellow, so changing this field does
	 * not affect the menu bar.
	 */
	private static final OctagonalBorder octagonalPopupBorder = 
	        new OctagonalBorder(8,8, 4, Color.black, Color.yellow);

	/**
	 * Wraps the shared EMPTY_BORDER_0_0_0_0 constant and is the only border the table gives to
	 * ScrollBar.border.
	 */
	private static final BorderUIResource emptyScrollBarBorder = new BorderUIResource(EMPTY_BORDER_0_0_0_0);

	/**
	 * A ButtonRoundBorder outside the MicroBorders margin border, used only for ComboBox.border.
	 * Combo boxes therefore get an outline that differs from the thin compound border the buttons
	 * use.
	 */
	private static final BorderUIResource.CompoundBorderUIResource buttonRoundCompoundBorder =
		new BorderUIResource.CompoundBorderUIResource(new ButtonRoundBorder(5, 5, Color.blue, Color.blue), new MicroBorders.MarginBorder());
	
	/**
	 * Builds the whole table again on every construction, so the inline borders are new objects
	 * for each bundle instance while the static fields stay shared. The inline sizes are float
	 * products handed to pixVal. 1.0f/2.0f*2.72f gives 1.36, 1.25f*2.72f gives 3.4, 1.625f*2.72f
	 * gives 4.42, 1.375f*2.72f gives 3.74 and 1.0f*2.72f gives 2.72. ToolBar.border uses 2.04f
	 * directly, and both InternalFrame rounded borders use 6.79f directly. InternalFrame.border
	 * and InternalFrame.optionDialogBorder are built from identical arguments yet are two separate
	 * objects.
	 */
	public KindleColorThemeResourcesDNT() {
		// Each row is a two-element {key, value} Object array with a String key. Some keys occur
		// more than once. control maps first to BACKGROUND and later to COLOR_RED. controlShadow
		// and ToolBar.border each repeat with the same construction. The value that takes effect
		// therefore depends on how the bundle reads the rows, so check every occurrence of a key
		// before changing it. KindleArrowButton swaps BACKGROUND and FOREGROUND relative to
		// Button. TextArea, TextPane and EditorPane share the single TEXT_AREA_BORDER. The three
		// text field borders each pair a 3-pixel line border with an inner EmptyBorder of
		// pixVal(3.74f) on every side.
		CONTENTS_DEFAULT = new Object[][] {
		    {"control", BACKGROUND},
		    {"controlShadow", COLOR_LIGHT_GRAY},
		    {"controlDkShadow", COLOR_BLACK},
		    {"controlLtHighlight", COLOR_WHITE},

	        /////////////
	      // Arrow Button /
	    /////////////
		        
	    {"KindleArrowButton.background",	FOREGROUND},
	    {"KindleArrowButton.foreground",	BACKGROUND},

	    	/////////////
			/* Button */
	    /////////////

	    {"Button.background",         BACKGROUND},
	    {"Button.border",             buttonThinCompoundBorder},
	    {"Button.disabledText",       DISABLED_TEXT},
	    {"Button.foreground",         FOREGROUND},

	      /* ToggleButton */
	    {"ToggleButton.background",   BACKGROUND},
	    {"ToggleButton.border",       buttonThinCompoundBorder},
	    {"ToggleButton.disabledText", DISABLED_TEXT},
	    {"ToggleButton.foreground",   FOREGROUND},
	    {"ToggleButton.select",		  BACKGROUND},

	      /* CheckBox */
	    {"CheckBox.background",        BACKGROUND},
	    {"CheckBox.disabledText",      DISABLED_TEXT},
	    {"CheckBox.foreground",        FOREGROUND},
	    {"CheckBox.select",   		   FOREGROUND},
	    
		  /* RadioButton */
	    {"RadioButton.background",	   BACKGROUND},
	    {"RadioButton.disabledText",   DISABLED_TEXT},
	    {"RadioButton.foreground",     FOREGROUND},
	    {"RadioButton.select",		   FOREGROUND},
	      
	          /////////////
	        /* Menu */
	      /////////////
	    
	      /* MenuItem */
	    {"MenuItem.acceleratorForeground",        COLOR_WHITE},
	    {"MenuItem.acceleratorSelectionForeground", COLOR_RED},
	    {"MenuItem.background",                     COLOR_PINK},
	    {"MenuItem.disabledForeground",             COLOR_GREEN},
	    {"MenuItem.foreground",                     COLOR_BLUE},
	    {"MenuItem.selectionBackground",            COLOR_WHITE},
	    {"MenuItem.selectionForeground",               COLOR_BLACK},
	    
	 /* CheckBoxMenuItem */
	    {"CheckBoxMenuItem.acceleratorForeground",        COLOR_LIGHT_GRAY},
	    {"CheckBoxMenuItem.acceleratorSelectionForeground", COLOR_ORANGE},
	    {"CheckBoxMenuItem.background",                     COLOR_PINK},
	    {"CheckBoxMenuItem.disabledForeground",             COLOR_WHITE},
	    {"CheckBoxMenuItem.foreground",                     COLOR_BLUE},
	    {"CheckBoxMenuItem.selectionBackground",            COLOR_BLACK},
	    {"CheckBoxMenuItem.selectionForeground",               COLOR_WHITE},

	 /* RadioButtonMenuItem */
	    {"RadioButtonMenuItem.acceleratorForeground",        COLOR_GREEN},
	    {"RadioButtonMenuItem.acceleratorSelectionForeground", COLOR_BLACK},
	    {"RadioButtonMenuItem.background",                     COLOR_ORANGE},
	    {"RadioButtonMenuItem.disabledForeground",             COLOR_LIGHT_GRAY},
	    {"RadioButtonMenuItem.foreground",                     COLOR_RED},
	    {"RadioButtonMenuItem.selectionBackground",            COLOR_WHITE},
	    {"RadioButtonMenuItem.selectionForeground",               COLOR_BLACK},

	    /* Separator */
	    {"Separator.background",       COLOR_WHITE},
	    {"Separator.foreground",       COLOR_BLACK},

	          ///////////////////
	        /* Misc. Components */
	      ///////////////////

	    {"Label.background",           COLOR_PINK},
	    {"Label.disabledForeground",   COLOR_ORANGE},
	    {"Label.foreground",           COLOR_RED},

	    {"Menu.background",            COLOR_CYAN},
	    {"Menu.border",				   underlineMenuBorder},
	    {"Menu.foreground",            COLOR_WHITE},
	    {"Menu.selectionBackground",   COLOR_GREEN},
	    {"Menu.selectionForeground",   COLOR_RED},
	    
	    {"MenuBar.background",         COLOR_BLUE},
	    
	    {"MenuBar.border", 		       new OctagonalBorder(2,8,8, Color.black, Color.white)},
	    
	    {"PopupMenu.background",       COLOR_MAGENTA}, 
	    {"PopupMenu.border",           octagonalPopupBorder},
	    
	    {"ProgressBar.background",     COLOR_GREEN},
	    {"ProgressBar.foreground",     COLOR_BLACK},
	    
	    {"ScrollBar.background",       COLOR_ORANGE},
	    {"ScrollBar.border",           emptyScrollBarBorder},
	    {"ScrollBar.foreground",       COLOR_RED},
	    {"ScrollBar.shadow",           COLOR_GREEN},
	    {"ScrollBar.thumb",            COLOR_MAGENTA},
	    
	    {"ScrollPane.background",      COLOR_WHITE},
	    
		{"Slider.background",          COLOR_WHITE},
	    {"Slider.foreground",          COLOR_BLUE},
	    {"Slider.shadow",              COLOR_RED},
	    
	    {"OptionPane.background",      COLOR_ORANGE},
	        
	     /* OptionPane ErrorDialog TitlePane */
	    {"OptionPane.errorDialog.titlePane.background",             COLOR_WHITE},
	    {"OptionPane.errorDialog.titlePane.foreground",             COLOR_BLUE},
	    {"OptionPane.errorDialog.titlePane.shadow",                 COLOR_WHITE},
	    
	    {"OptionPane.messageForeground",                            COLOR_BLUE},
	    
	     /* OptionPane QuestionDialog TitlePane */
	    {"OptionPane.questionDialog.titlePane.background",          COLOR_ORANGE},
	    {"OptionPane.questionDialog.titlePane.foreground",          COLOR_WHITE},
	    {"OptionPane.questionDialog.titlePane.shadow",              COLOR_ORANGE},

	    /* OptionPane WarningDialog TitlePane */
	    {"OptionPane.warningDialog.titlePane.background",           COLOR_GREEN},
	    {"OptionPane.warningDialog.titlePane.foreground",           COLOR_ORANGE},
	    {"OptionPane.warningDialog.titlePane.shadow",               COLOR_GREEN},

	          /* InternalFrame */
	    {"InternalFrame.activeTitleBackground",         COLOR_PINK },
	    {"InternalFrame.activeTitleForeground",         COLOR_RED },
	    {"InternalFrame.activeTitleSeparator",          COLOR_PINK},

	    {"InternalFrame.inactiveTitleBackground",       COLOR_RED},
	    {"InternalFrame.inactiveTitleForeground",       COLOR_BLUE},
	    {"InternalFrame.inactiveTitleSeparator",        COLOR_RED},
	     
	    
		{"control",        COLOR_RED},

	    {"Panel.background",           COLOR_ORANGE},
	    
		{"TabbedPane.background",      COLOR_BLUE},
	    {"TabbedPane.disabledForeground", COLOR_GREEN},
	    {"TabbedPane.foreground",      COLOR_WHITE},
	    {"TabbedPane.selected",        COLOR_RED},
	    {"TabbedPane.shadow",          COLOR_ORANGE},

	    {"TableHeader.background",     COLOR_GREEN},
	    {"TableHeader.foreground",     COLOR_ORANGE},

	    {"Table.focusCellBackground",  COLOR_MAGENTA},
	    {"Table.focusCellForeground",  COLOR_BLACK},
	    {"Table.gridColor",            COLOR_GREEN},
	    {"Table.selectionBackground",  COLOR_MAGENTA},
	    {"Table.selectionForeground",     COLOR_BLACK},

	    {"Viewport.background",        COLOR_CYAN},
	    {"Viewport.foreground",        COLOR_BLUE},

	     /* ------------------------------------------------------------ */
	   /* Text components */
	 /* ------------------------------------------------------------ */

	    {"ComboBox.background",              COLOR_PINK},
	    {"ComboBox.disabledBackground",              COLOR_RED},
	    {"ComboBox.disabledForeground",              COLOR_WHITE},
	    {"ComboBox.foreground",                  COLOR_CYAN},
	    {"ComboBox.selectionBackground",        COLOR_ORANGE},
	    {"ComboBox.selectionForeground",        COLOR_BLUE},
	    {"ComboBox.border", 					buttonRoundCompoundBorder},

	    {"List.background",                        COLOR_WHITE},
	    {"List.foreground",               	       COLOR_BLUE},
	    {"List.selectionBackground",               COLOR_ORANGE},
	    {"List.selectionForeground",               COLOR_RED},

	    /* PasswordField */
	    
	    {"PasswordField.caretForeground",           COLOR_RED},
	    {"PasswordField.foreground",                COLOR_ORANGE},
	    {"PasswordField.inactiveForeground",        COLOR_MAGENTA},
	    {"PasswordField.selectionBackground",       COLOR_CYAN},
	    {"PasswordField.selectionForeground",       COLOR_BLUE},
	    
	     /* FormattedTextField */
	    
	    {"FormattedTextField.caretForeground",           COLOR_RED},
	    {"FormattedTextField.foreground",                COLOR_ORANGE},
	    {"FormattedTextField.inactiveForeground",        COLOR_MAGENTA},
	    {"FormattedTextField.selectionBackground",       COLOR_CYAN},
	    {"FormattedTextField.selectionForeground",       COLOR_BLUE},
	    
	    /* TextField */
	    {"TextField.background",                    COLOR_BLUE},
	    {"TextField.caretForeground",               COLOR_RED},
	    {"TextField.foreground",                    COLOR_ORANGE},
	    {"TextField.inactiveForeground",            COLOR_MAGENTA},
	    {"TextField.selectionBackground",           COLOR_CYAN},
	    {"TextField.selectionForeground",           COLOR_BLUE},

	    /* TextArea */
	    {"TextArea.background",                     COLOR_PINK},
	    {"TextArea.border", 	 		     TEXT_AREA_BORDER},
	    {"TextArea.caretForeground",                COLOR_RED},
	    {"TextArea.foreground",                     COLOR_WHITE},
	    {"TextArea.inactiveForeground",             COLOR_BLUE},
	    {"TextArea.selectionBackground",            COLOR_BLACK},
	    {"TextArea.selectionForeground",            COLOR_GREEN},
	    
	    /* TextPane */
	    {"TextPane.background",                     COLOR_PINK},
	    {"TextPane.border", 	 		     TEXT_AREA_BORDER},
	    {"TextPane.caretForeground",                COLOR_RED},
	    {"TextPane.foreground",                     COLOR_WHITE},
	    {"TextPane.inactiveForeground",             COLOR_BLUE},
	    {"TextPane.selectionBackground",            COLOR_BLACK},
	    {"TextPane.selectionForeground",            COLOR_GREEN},
	    
	    /* EditorPane */
	    {"EditorPane.background",                     COLOR_PINK},
	    {"EditorPane.border", 	 		     TEXT_AREA_BORDER},
	    {"EditorPane.caretForeground",                COLOR_RED},
	    {"EditorPane.foreground",                     COLOR_WHITE},
	    {"EditorPane.inactiveForeground",             COLOR_BLUE},
	    {"EditorPane.selectionBackground",            COLOR_BLACK},
	    {"EditorPane.selectionForeground",            COLOR_GREEN},
	    
	          /* JTree */
	    {"Tree.background",         COLOR_PINK},
	    {"Tree.foreground",         COLOR_BLUE},
	    {"Tree.hash",               COLOR_RED},
	    {"Tree.textBackground",     COLOR_LIGHT_GRAY},
	    {"Tree.textForeground",     COLOR_CYAN},
	    
	    {"Spinner.background",COLOR_PINK},
	    {"Spinner.foreground",COLOR_GREEN},
	    
	    {"controlShadow",COLOR_LIGHT_GRAY},
	    
	    {"ToolBar.background", COLOR_GREEN},
	    {"ToolBar.foreground", COLOR_RED},
	    {"ToolBar.separatorBackground",COLOR_RED},
	    {"ToolBar.separatorForeground",COLOR_RED},

	    //All the borders
	    {"ToolBar.border", new BorderUIResource(new EmptyBorder(pixVal(2.04f),pixVal(2.04f),pixVal(2.04f),pixVal(2.04f)))},
	    {"ProgressBar.border",new BorderUIResource(new EmptyBorder(pixVal(1.0f/2.0f*2.72f),pixVal(1.0f/2.0f*2.72f),pixVal(1.0f/2.0f*2.72f),pixVal(1.0f/2.0f*2.72f)))},
	    {"OptionPane.border", new BorderUIResource.CompoundBorderUIResource(new RoundBorder(pixVal(1.25f*2.72f),pixVal(1.25f*2.72f),Color.red,Color.red), new EmptyBorder(pixVal(1.625f*2.72f),pixVal(1.625f*2.72f),pixVal(1.625f*2.72f),pixVal(1.625f*2.72f)))},
	    {"InternalFrame.border",new BorderUIResource.CompoundBorderUIResource(new RoundBorder(pixVal(6.79f),pixVal(6.79f),Color.black,Color.black), new EmptyBorder(pixVal(1.0f*2.72f),pixVal(1.0f*2.72f),pixVal(1.0f*2.72f),pixVal(1.0f*2.72f)))},
	    {"InternalFrame.optionDialogBorder",new BorderUIResource.CompoundBorderUIResource(new RoundBorder(pixVal(6.79f),pixVal(6.79f),Color.black,Color.black), new EmptyBorder(pixVal(1.0f*2.72f),pixVal(1.0f*2.72f),pixVal(1.0f*2.72f),pixVal(1.0f*2.72f)))},
		 
	          ///////////////////
	        /* Password Fields */
	      ///////////////////
		   {"PasswordField.border",   new BorderUIResource.CompoundBorderUIResource(BorderFactory.createLineBorder(KindleColor.black,3), new EmptyBorder(pixVal(1.375f*2.72f), pixVal(1.375f*2.72f), pixVal(1.375f*2.72f), pixVal(1.375f*2.72f)))},
		   
	          ///////////////////
	        /* Formatted Text Fields */
	      ///////////////////		   
		   {"FormattedTextField.border", new BorderUIResource.CompoundBorderUIResource(BorderFactory.createLineBorder(KindleColor.black,3), new EmptyBorder(pixVal(1.375f*2.72f), pixVal(1.375f*2.72f), pixVal(1.375f*2.72f), pixVal(1.375f*2.72f)))},
		   
	          ///////////////////
	        /* Text Fields */
	      ///////////////////			   
		   {"TextField.border", new BorderUIResource.CompoundBorderUIResource(BorderFactory.createLineBorder(KindleColor.black,3), new EmptyBorder(pixVal(1.375f*2.72f), pixVal(1.375f*2.72f), pixVal(1.375f*2.72f), pixVal(1.375f*2.72f)))},

		   {"ToolBar.border", new BorderUIResource(new EmptyBorder(pixVal(2.04f),pixVal(2.04f),pixVal(2.04f),pixVal(2.04f)))},
        };	
	}

}

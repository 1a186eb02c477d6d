/*
 * Color variant of the Kindle theme. getResources starts from the parent's resources and copies
 * every key of the color resource bundle for the default locale on top, so bundle entries replace
 * any entries with the same name. The control and window-title getters each return a fixed
 * constant from KindleThemeConstants. The native look is reported on only for this exact class.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.ebook.util.ResourceBundleUtil;
import com.sun.java.swing.plaf.ColorUIResource;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

public class KindleColorTheme extends KindleTheme implements KindleThemeConstants {

    private static final String THEME_NAME = "Kindle-Color";
    
    /**
     * @return Map the theme resources plus the color resources from the resource bundle
     */

    public Map getResources() {
        // The parent's map is added to in place and returned, after the bundle keys have been
        // copied in.
        Map resources = super.getResources();

        // add color resources from resources bundle
        ResourceBundle bundle = ResourceBundleUtil.getBundle("com.amazon.agui.swing.plaf.kindle.resources.KindleColorThemeResourcesDNT",Locale.getDefault());
        for (Enumeration e = bundle.getKeys(); e.hasMoreElements();) {
            String key = (String)e.nextElement();
            resources.put(key, bundle.getObject(key));
        }

        return resources;
    }

    public KindleColorTheme() {}

    public KindleColorTheme(String name) {
        super(name);
    }

    public String getName() {
        return THEME_NAME;
    }

    // true only for this exact class, not for subclasses
    boolean isNativeLookEnabled() {
        if (this.getClass() == KindleColorTheme.class) {
            return true;
        }
        return false;
    }

    /**
     * Fixed colors for focus, controls and window titles; each call returns the same constant
     * rather than a color built per call.
     */
    public ColorUIResource getFocusColor() { return COLOR_LIGHT_GRAY; }    

    public ColorUIResource getControlShadow()     {return COLOR_LIGHT_GRAY;}

    public ColorUIResource getControlDarkShadow() {return COLOR_BLACK;}

    public ColorUIResource getControlInfo() { return COLOR_BLACK; }

    public ColorUIResource getControlHighlight()  { return COLOR_RED;}

    public ColorUIResource getWindowTitleBackground() { return COLOR_PINK; }

    public ColorUIResource getWindowTitleInactiveBackground() { 
        return KindleThemeConstants.COLOR_BLACK; 
    }

    public ColorUIResource getWindowTitleForeground() { return KindleThemeConstants.COLOR_BLACK;}

    public ColorUIResource getWindowTitleInactiveForeground() { 
        return KindleThemeConstants.COLOR_BLACK; 
    }
}

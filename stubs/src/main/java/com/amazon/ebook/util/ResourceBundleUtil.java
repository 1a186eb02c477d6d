/*
 * Stand-in for the device runtime's com.amazon.ebook.util.ResourceBundleUtil: loads a bundle
 * with java.util.ResourceBundle.getBundle.
 */
package com.amazon.ebook.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceBundleUtil {

    public static ResourceBundle getBundle(String baseName, Locale locale) {
        return ResourceBundle.getBundle(baseName, locale);
    }

    public static ResourceBundle b(String baseName, Locale locale) {
        return getBundle(baseName, locale);
    }
}

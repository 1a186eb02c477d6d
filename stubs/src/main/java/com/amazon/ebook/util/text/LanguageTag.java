/*
 * Stand-in for the device runtime's com.amazon.ebook.util.text.LanguageTag: the language of a
 * locale and the direction its text runs in (Arabic, Hebrew, Persian and Urdu right to left).
 */
package com.amazon.ebook.util.text;

import java.util.Locale;

public class LanguageTag {

    public static enum TextDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    private final Locale locale;

    private LanguageTag(Locale locale) {
        this.locale = locale;
    }

    public static LanguageTag forLocale(Locale locale) {
        return new LanguageTag(locale);
    }

    /** The tag of the default locale. */
    public static LanguageTag getCurrent() {
        return forLocale(Locale.getDefault());
    }

    public static TextDirection getTextDirection(LanguageTag tag) {
        String language = tag.locale.getLanguage();
        if (language.equals("ar") || language.equals("he") || language.equals("iw")
                || language.equals("fa") || language.equals("ur")) {
            return TextDirection.RIGHT_TO_LEFT;
        }
        return TextDirection.LEFT_TO_RIGHT;
    }
}

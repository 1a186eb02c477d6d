/*
 * Stand-in for the device runtime's com.amazon.i18n.text.BidiUtil: the direction of a text, as
 * decided by its first strongly directional character (Character.getDirectionality), and the default
 * direction, the current locale's (as LanguageTag has it).
 */
package com.amazon.i18n.text;

import com.amazon.ebook.util.text.LanguageTag;

public class BidiUtil {

    public static enum Direction { LTR, RTL }

    /** How the direction is found: FIRST_STRONG, the first strong character decides. */
    public static enum Option { FIRST_STRONG }

    public static Direction getDefaultDirection() {
        return LanguageTag.getTextDirection(LanguageTag.getCurrent()) == LanguageTag.TextDirection.RIGHT_TO_LEFT
                ? Direction.RTL : Direction.LTR;
    }

    /** The direction of the first strong character, or the default one if there is none. */
    public static Direction detectDirection(String text, Option option) {
        if (text != null) {
            for (int i = 0; i < text.length(); ) {
                int cp = text.codePointAt(i);
                byte d = Character.getDirectionality(cp);
                if (d == Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                    return Direction.LTR;
                }
                if (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                        || d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                    return Direction.RTL;
                }
                i += Character.charCount(cp);
            }
        }
        return getDefaultDirection();
    }

    public static Direction getDirection(String text, Option option) {
        return detectDirection(text, option);
    }
}

/*
 * Stand-in for the device runtime's com.amazon.ebook.util.text.StringUtil: string tests and
 * splitting, and text truncated, wrapped and fitted to pixel widths measured with a FontMetrics.
 * Truncated text ends with ELLIPSIS ("...").
 */
package com.amazon.ebook.util.text;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    private static final String ELLIPSIS = "...";

    /** A text with the metrics of its font and its width; fitToWidth updates both fields. */
    public static class AttributedText {
        public String text;
        public int width;
        private final FontMetrics metrics;

        public AttributedText(String text, FontMetrics metrics) {
            this.text = text;
            this.metrics = metrics;
            this.width = metrics.stringWidth(text);
        }
    }

    /** True if the string is null or empty. */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean pp(String s) {
        return isEmpty(s);
    }

    /** True if the string has content. */
    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean uO(String s) {
        return isNotEmpty(s);
    }

    /** The parts of the string between the separators (empty parts included). */
    public static String[] split(String s, char separator) {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int end;
        while ((end = s.indexOf(separator, start)) >= 0) {
            parts.add(s.substring(start, end));
            start = end + 1;
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    /** Every occurrence of target in s replaced by replacement. */
    public static String replace(String s, String target, String replacement) {
        return s.replace(target, replacement);
    }

    /** The first max tags (all of them if max is 0), joined with ", ". */
    public static String h(List tags, int max) {
        int n = max > 0 ? Math.min(max, tags.size()) : tags.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(tags.get(i));
        }
        return sb.toString();
    }

    /**
     * The text if it fits the width, else its longest head that fits with ELLIPSIS after it, or
     * "" if not even ELLIPSIS fits.
     */
    public static String truncateToWidth(FontMetrics fm, String text, int width) {
        if (fm.stringWidth(text) <= width) {
            return text;
        }
        for (int end = text.length() - 1; end >= 0; end--) {
            String s = text.substring(0, end).stripTrailing() + ELLIPSIS;
            if (fm.stringWidth(s) <= width) {
                return s;
            }
        }
        return "";
    }

    public static String a(FontMetrics fm, String text, int width) {
        return truncateToWidth(fm, text, width);
    }

    /**
     * Shortens the two texts so that together they fit the width. A text narrower than half the
     * width keeps its width and the other gets the rest; otherwise each gets half.
     */
    public static void fitToWidth(AttributedText first, AttributedText second, int width) {
        if (first.width + second.width <= width) {
            return;
        }
        int half = width / 2;
        int firstWidth = half;
        if (first.width <= half) {
            firstWidth = first.width;
        } else if (second.width <= half) {
            firstWidth = width - second.width;
        }
        fit(first, firstWidth);
        fit(second, width - firstWidth);
    }

    public static void a(AttributedText first, AttributedText second, int width) {
        fitToWidth(first, second, width);
    }

    private static void fit(AttributedText t, int width) {
        t.text = truncateToWidth(t.metrics, t.text, width);
        t.width = t.metrics.stringWidth(t.text);
    }

    /**
     * Wraps the text into at most maxLines lines: the first at most firstLineWidth wide, the
     * others at most width. A line breaks at its last space that lets it fit, or inside a word
     * that is wider than the line. The last allowed line takes the rest of the text, truncated.
     */
    public static List<String> b(FontMetrics fm, String text, int width, int firstLineWidth, int maxLines) {
        List<String> lines = new ArrayList<String>();
        int start = 0;
        while (start < text.length() && lines.size() < maxLines) {
            int lineWidth = lines.isEmpty() ? firstLineWidth : width;
            String rest = text.substring(start);
            if (lines.size() == maxLines - 1 || fm.stringWidth(rest) <= lineWidth) {
                lines.add(truncateToWidth(fm, rest, lineWidth));
                break;
            }
            int end = breakIndex(fm, text, start, lineWidth);
            lines.add(text.substring(start, end).stripTrailing());
            start = end;
            while (start < text.length() && text.charAt(start) == ' ') {
                start++;
            }
        }
        return lines;
    }

    public static List<String> wrapLines(FontMetrics fm, String text, int width, int maxLines) {
        return b(fm, text, width, width, maxLines);
    }

    public static List<String> e(FontMetrics fm, String text, int width, int maxLines) {
        return wrapLines(fm, text, width, maxLines);
    }

    public static List<String> splitIntoLines(FontMetrics fm, String text, int width, int maxLines) {
        return wrapLines(fm, text, width, maxLines);
    }

    /**
     * Where a line from start must end to fit the width: at the last space that lets it fit,
     * else after as many characters as fit.
     */
    private static int breakIndex(FontMetrics fm, String text, int start, int width) {
        int fits = start;
        while (fits < text.length() && fm.stringWidth(text.substring(start, fits + 1)) <= width) {
            fits++;
        }
        int space = text.lastIndexOf(' ', fits);
        return space > start ? space : fits;
    }
}

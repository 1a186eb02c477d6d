package com.amazon.kindle.agui.util;

/**
 * What test automation reads about one widget: its name, state, value and on-screen bounds, plus
 * the extra data map of {@link CustomWidgetData}.
 */
public interface UIWidgetData extends CustomWidgetData {

    /**
     * Returned for a position that cannot be read because the widget is not showing.
     */
    public static final Integer DEFAULT_INTEGER = Integer.valueOf(-1);

    public String getName();

    public Boolean isWidgetVisible();

    public Boolean isWidgetEnabled();

    public Object getValue();

    /** Screen x, or DEFAULT_INTEGER when the widget is not showing. */
    public Integer getWidgetXPosition();

    /** Screen y, or DEFAULT_INTEGER when the widget is not showing. */
    public Integer getWidgetYPosition();

    public Integer getWidgetWidth();

    public Integer getWidgetHeight();
}

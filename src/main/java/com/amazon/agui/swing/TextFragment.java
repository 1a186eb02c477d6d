/*
 * Holds a non-null string plus a selection range that is checked against its length at
 * construction and never changed afterwards.
 */
package com.amazon.agui.swing;

/**
 * TextFragment represents a fragment of text and an optional selection range.
 */
public class TextFragment
{
    private String text;
    private int start;
    private int selectionEnd;

    /**
     * Leaves both selection bounds at 0, so hasSelection returns false.
     */
    public TextFragment(String aFullText)
    {
        if (aFullText == null)
        {
            throw new NullPointerException( "text");
        }

        text = aFullText;
    }

    /**
     * Requires 0 <= start <= end <= text length, so an empty selection is allowed and hasSelection
     * reports it as none; a start past the length throws IllegalArgumentException.
     */
    public TextFragment(String aFullText, int aSelectionStart, int aSelectionEnd)
    {
        this(aFullText);

        if ((aSelectionStart < 0) || (aSelectionStart > aFullText.length()))
        {
            throw new IllegalArgumentException("bad selectionStart: " + aSelectionStart);
        }

        if (aSelectionEnd < aSelectionStart || aSelectionEnd > aFullText.length())
        {
            throw new IllegalArgumentException("bad selectionStart: " + aSelectionEnd);
        }

        start = aSelectionStart;
        selectionEnd = aSelectionEnd;
    }

    public String getText()
    {
        return text;
    }

    public int getSelectionStart()
    {
        return start;
    }

    public int getSelectionEnd()
    {
        return selectionEnd;
    }

    public boolean hasSelection()
    {
        return (start != selectionEnd);
    }
}

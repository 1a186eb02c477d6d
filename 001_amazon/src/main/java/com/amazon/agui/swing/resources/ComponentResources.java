package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;
import java.util.ResourceBundle;

/**
 * Base table of component resources, for every locale without a table of its own. It holds the
 * en_GB table plus the few keys that no table holds, and falls back to ComponentLayoutResourceBundle
 * for the layout keys that only that bundle holds (bordered.button.*, underlined.button.*, Toast.*,
 * ProgressBar.bigdot.font, ProgressBar.smalldot.font).
 */
public class ComponentResources extends ComponentResources_en_GB
{
    public ComponentResources()
    {
        Object[][] contents = new Object[][]
        {
            { "PaginatedTextView.text.font", FontCache.getInstance().getFont("dialog", Font.PLAIN, 9) },
            { "MessageOnlyDialog.content.top.margin", new Integer(pixVal(20.64f)) },
            { "MessageOnlyDialog.content.bottom.margin", new Integer(pixVal(20.64f)) }
        };
        Object[][] all = new Object[CONTENTS_DEFAULT.length + contents.length][];
        System.arraycopy(CONTENTS_DEFAULT, 0, all, 0, CONTENTS_DEFAULT.length);
        System.arraycopy(contents, 0, all, CONTENTS_DEFAULT.length, contents.length);
        CONTENTS_DEFAULT = all;
        setParent(ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentLayoutResourceBundle"));
    }
}

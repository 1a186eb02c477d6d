package com.amazon.agui.swing.resources;

import com.amazon.ebook.util.text.FontCache;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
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
        // The layout bundle's rows come first, so a key of the own table wins. It is not made the
        // parent: ResourceBundle caches a base bundle only while it has no parent of its own.
        ResourceBundle layout = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentLayoutResourceBundle");
        List rows = new ArrayList();
        for (Iterator keys = layout.keySet().iterator(); keys.hasNext(); )
        {
            String key = (String) keys.next();
            rows.add(new Object[] { key, layout.getObject(key) });
        }
        rows.addAll(Arrays.asList(CONTENTS_DEFAULT));
        rows.addAll(Arrays.asList(contents));
        CONTENTS_DEFAULT = (Object[][]) rows.toArray(new Object[rows.size()][]);
    }
}

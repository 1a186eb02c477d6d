/*
 * Checks how accessibility data is attached to components and read from them. It covers a posted
 * dialog's title panel and close button, the merging of default, event-based and client entries on
 * a button, and the data derived for scroll bars, unsupported controls and spoken strings. The
 * first two tests work on the event thread through Host.onEdt, while the last calls the helpers
 * directly.
 */
package com.amazon.kindle.agui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.agui.swing.KDialog;

import example.Host;
import example.ToolkitExample;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;

import org.junit.BeforeClass;
import org.junit.Test;

public class AccessibleUtilsTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @Test
    public void aDialogsTitleAndCloseButtonCarryTheirAccessibilityData() throws Exception {
        final KDialog dialog = Host.onEdt(() -> {
            KDialog d = new KDialog(ToolkitExample.APP_ID);
            d.setTitleBarEnabled(true);
            d.setTitle("Title");
            // The dialog is posted before the checks, because they read the title panel and close
            // button of the shown dialog.
            d.postDialog();
            return d;
        });
        try {
            Host.onEdt(() -> {
                HashMap title = AccessibleUtils.getAccessData(dialog.getTitlePanel());
                assertEquals(Boolean.TRUE, title.get(AccessibleInterface.KEY_ACCESSIBLE));
                assertEquals(AccessibleInterface.ROLE_ALERT_DIALOG, title.get(AccessibleInterface.KEY_ARIA_ROLE));

                // The close button is taken as the title panel's child at index 1, so changing the
                // panel's child order breaks this cast or the checks below.
                JComponent close = (JComponent) dialog.getTitlePanel().getComponent(1);
                HashMap data = AccessibleUtils.getAccessData(close);
                // The expected label comes from the same bundle the widgets use, so the check
                // holds in any locale.
                String label = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources")
                        .getString("KDialog.close_button.text");
                assertEquals(label, data.get(AccessibleInterface.KEY_ARIA_LABEL));
                assertEquals(AccessibleInterface.ROLE_BUTTON, data.get(AccessibleInterface.KEY_ARIA_ROLE));
                assertEquals(Boolean.TRUE, data.get(AccessibleInterface.KEY_IGNORE_INITIAL_FOCUS));
                return null;
            });
        } finally {
            Host.onEdt(() -> {
                dialog.closeDialog();
                return null;
            });
        }
    }

    @Test
    public void clientDataOverridesEventDataWhichOverridesTheDefaults() throws Exception {
        Host.onEdt(() -> {
            JButton button = new JButton("b");
            // The button's default map is kept so that the check at the end can show that merges
            // never write into it.
            Map defaults = (Map) button.getClientProperty("default_a11y_data");
            assertEquals("button", defaults.get("aria-role"));

            // Event entries set aria-role and aria-state, and the event role already overrides the
            // default "button" before any client entry exists.
            AccessibleUtils.addEventBasedAccessDataEntry(button, "aria-role", "event");
            AccessibleUtils.addEventBasedAccessDataEntry(button, "aria-state", "event");
            assertEquals("event", AccessibleUtils.getAccessData(button).get("aria-role"));
            AccessibleUtils.addAccessDataEntry(button, "aria-role", "client");
            // An empty key and a null value are expected to add nothing, as the size check below
            // confirms.
            AccessibleUtils.addAccessDataEntry(button, "", "ignored");
            AccessibleUtils.addAccessDataEntry(button, "aria-label", null);
            HashMap more = new HashMap();
            more.put("aria-label", "label");
            AccessibleUtils.addClientAccessDataMap(button, more);
            // Replacing with an empty map is expected to leave the client entries in place, since
            // role and label still read their client values below.
            AccessibleUtils.replaceAccessDataMap(button, new HashMap());

            HashMap merged = AccessibleUtils.getAccessData(button);
            assertEquals("client", merged.get("aria-role"));
            assertEquals("event", merged.get("aria-state"));
            assertEquals("label", merged.get("aria-label"));
            assertEquals(Boolean.TRUE, merged.get("accessible"));
            // The merge must hold exactly five keys, so neither the empty key nor the null label
            // may appear.
            assertEquals(5, merged.size());
            // The default map still says "button", which shows that the merge built a new map
            // instead of writing into the defaults.
            assertEquals("button", defaults.get("aria-role"));

            HashMap replacement = new HashMap();
            replacement.put("aria-role", "replaced");
            AccessibleUtils.replaceAccessDataMap(button, replacement);
            // After a non-empty replacement the client data equals that map, while the event state
            // still shows through in the merged data.
            assertEquals(replacement, AccessibleUtils.getClientAccessData(button));
            assertEquals("replaced", AccessibleUtils.getAccessData(button).get("aria-role"));
            assertEquals("event", AccessibleUtils.getAccessData(button).get("aria-state"));

            JButton bare = new JButton();
            // A button with no client data gives an empty map, and reading it creates no client
            // property.
            assertTrue(AccessibleUtils.getClientAccessData(bare).isEmpty());
            assertEquals(null, bare.getClientProperty(AccessibleUtils.CLIENT_PROPERTY_ACCESSIBLE_DATA_KEY));
            return null;
        });
    }

    @Test
    public void scrollbarUnsupportedAndSpokenStringDataAreDerivedFromTheirInputs() throws Exception {
        // A vertical bar with value 50, extent 40 and range 0..200: the top is 50/200 = 25% and
        // the bottom is (50+40)/200 = 45%.
        HashMap bar = AccessibleUtils.getScrollbarAccessibilityData(new JScrollBar(JScrollBar.VERTICAL, 50, 40, 0, 200));
        assertEquals(25.0, ((Double) bar.get(AccessibleInterface.KEY_SCROLL_EXTENT_TOP_PCT)).doubleValue(), 0);
        assertEquals(45.0, ((Double) bar.get(AccessibleInterface.KEY_SCROLL_EXTENT_BOTTOM_PCT)).doubleValue(), 0);
        // A null scroll bar gives an empty map rather than an exception.
        assertTrue(AccessibleUtils.getScrollbarAccessibilityData(null).isEmpty());

        HashMap unsupported = AccessibleUtils.getUnSupportedAccessDataMap();
        assertEquals(Boolean.FALSE, unsupported.get(AccessibleInterface.KEY_IS_ASR_SUPPORTED));
        assertTrue(((Map) unsupported.get(AccessibleInterface.ACTION_MAP)).isEmpty());
        // The allow-action variant sets its own flag and, unlike the plain unsupported map,
        // carries no action map.
        HashMap allowed = AccessibleUtils.getUnSupportedAllowActionAccessDataMap();
        assertEquals(Boolean.TRUE, allowed.get(AccessibleInterface.KEY_ALLOW_ACTION_IF_UNSUPPORTED));
        assertFalse(allowed.containsKey(AccessibleInterface.ACTION_MAP));

        // The text is wrapped in an SSML say-as element, so it is spelled out letter by letter.
        assertEquals("<say-as interpret-as=\"spell-out\">K2</say-as>", AccessibleUtils.getSpellOutString("K2"));
        // Both non-ASCII characters are dropped and the spaces and letters are kept; an empty
        // string stays empty.
        assertEquals("Read more", AccessibleUtils.removeUnicodeChars("Read\uf83d more\u2026"));
        assertEquals("", AccessibleUtils.removeUnicodeChars(""));
    }
}

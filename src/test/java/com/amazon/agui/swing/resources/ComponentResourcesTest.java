/*
 * Sets the default locale to US and checks two things: the component resources bundle gives the
 * base "OK" label, and it carries the layout bundle's entries, with the toast font equal to the
 * layout bundle's own.
 */
package com.amazon.agui.swing.resources;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

public class ComponentResourcesTest {

    @Test
    public void otherLocalesGetTheBaseTableAndTheLayoutKeys() {
        // The default locale is process-wide, so it is saved here and restored in finally, keeping
        // later tests from running under US.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            ResourceBundle bundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
            assertEquals("OK", bundle.getString("dialog.button.ok.name"));
            assertEquals(ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentLayoutResourceBundle")
                    .getObject("Toast.message.font"), bundle.getObject("Toast.message.font"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}

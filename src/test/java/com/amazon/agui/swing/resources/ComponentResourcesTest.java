package com.amazon.agui.swing.resources;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.Test;

public class ComponentResourcesTest {

    @Test
    public void theConfiguredScreensTableOverridesTheDefaultTable() {
        // The default screen is 600x800 at 167 dpi: its table sets 0.87 over the default 0.68.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "com.amazon.agui.swing.resources.ComponentResources", new Locale("en", "GB"));
        assertEquals(new Float(0.87f), bundle.getObject("Notch.min.thickness"));
    }

    @Test
    public void otherLocalesGetTheBaseTableAndTheLayoutKeys() {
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

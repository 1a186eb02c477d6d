/*
 * Switches the default locale through five languages. In each one it loads every listed bundle,
 * reads every key, checks the No label, and builds, lays out and paints a panel of widgets with a
 * confirmation dialog. widgetsAndDialog first runs once in setUpHost under the host's own locale,
 * before any switch. At the end the saved locale is restored and the bundle cache cleared, so
 * later tests see the original state.
 */
package com.amazon.agui.swing.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.agui.swing.CommandBar;
import com.amazon.agui.swing.ConfirmationDialog;
import com.amazon.agui.swing.HeaderBar;

import example.Host;
import example.ToolkitExample;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.junit.BeforeClass;
import org.junit.Test;

public class LocaleResourcesTest {

    private static final String CR = "com.amazon.agui.swing.resources.ComponentResources";

    /**
     * Short bundle names, joined to the resources package in the test, and each one is loaded in
     * every locale.
     */
    private static final String[] BUNDLES = {"ComponentResources", "AssetResources", "ComponentResources_large",
            "ComponentLayoutResourceBundle"};

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
        // The widgets' classes are set up in the host's own locale first.
        Host.onEdt(LocaleResourcesTest::widgetsAndDialog);
    }

    /** The example's controls and a confirmation dialog, laid out and painted. */
    private static JComponent widgetsAndDialog() {
        // The labels are fetched under the current default locale, so each locale's own strings
        // are what gets laid out and painted.
        ResourceBundle res = ResourceBundle.getBundle(CR);
        JPanel panel = new JPanel();
        panel.add(new JSpinner(new SpinnerNumberModel(5, 0, 10, 1)));
        panel.add(new JCheckBox(res.getString("dialog.button.yes.name"), true));
        panel.add(new JProgressBar(0, 100));
        panel.add(new HeaderBar("Library", "Example", "12:00"));
        CommandBar bar = new CommandBar(CommandBar.STYLE_FOOTER, CommandBar.BUTTON_LAYOUT_SAME_WIDTH, new int[] {2});
        bar.add(new AbstractAction(res.getString("dialog.button.no.name")) {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });
        panel.add(bar);
        panel.add(new JLabel(res.getString("dialog.button.no.name")));
        ConfirmationDialog dialog = new ConfirmationDialog(ToolkitExample.APP_ID);
        dialog.setMessage(res.getString("dialog.button.cancel.name"));
        panel.add(dialog);
        // The panel is never placed in a window, so it gets a fixed size here, and Host.layOut
        // then lays out every nested container as validate would.
        panel.setSize(600, 800);
        Host.layOut(panel);
        // Fails if the whole panel paints as a single colour.
        assertTrue(Host.drawn(Host.paint(panel)));
        return panel;
    }

    @Test
    public void inEachLocaleTheTablesLoadAndTheWidgetsAndDialogsBuildAndPaint() throws Exception {
        Locale saved = Locale.getDefault();
        try {
            for (Locale locale : new Locale[] {new Locale("pt"), Locale.UK, Locale.GERMAN, Locale.JAPANESE,
                    Locale.CHINESE}) {
                Locale.setDefault(locale);
                // Clearing the cache after each switch makes getBundle look the bundles up again
                // for the new default, instead of returning those found for the previous locale.
                ResourceBundle.clearCache();
                for (String name : BUNDLES) {
                    ResourceBundle bundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources." + name);
                    // Reading every key's value makes any entry that cannot be built in this
                    // locale throw here.
                    for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements(); ) {
                        bundle.getObject(keys.nextElement());
                    }
                }
                // The test expects only Portuguese to have its own No label; every other locale
                // here, UK English included, should fall back to "NO".
                assertEquals(locale.getLanguage().equals("pt") ? "N\u00e3o" : "NO",
                        ResourceBundle.getBundle(CR).getString("dialog.button.no.name"));
                Host.onEdt(LocaleResourcesTest::widgetsAndDialog);
            }
        } finally {
            Locale.setDefault(saved);
            ResourceBundle.clearCache();
        }
    }
}

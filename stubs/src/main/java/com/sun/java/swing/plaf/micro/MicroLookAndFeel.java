/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroLookAndFeel: the JDK's basic
 * look and feel whose defaults also hold the current theme's entries, and whose delegates come from
 * the registered PlatformFactory, as the device's Swing has them: its defaults name this class for
 * every delegate, and createUI asks the factory. Text components take their default document from
 * the registered DocumentFactory, and the JDK's standard editing keys (Metal's *.focusInputMap
 * entries, which the basic defaults lack).
 */
package com.sun.java.swing.plaf.micro;

import com.sun.java.swing.UIDefaults;
import com.sun.java.swing.plaf.ColorUIResource;
import com.sun.java.swing.text.DocumentFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.plaf.PlatformFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLookAndFeel;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class MicroLookAndFeel extends BasicLookAndFeel {

    private static MicroTheme currentTheme;

    public static void setCurrentTheme(MicroTheme theme) {
        currentTheme = theme;
    }

    public static MicroTheme getCurrentTheme() {
        return currentTheme;
    }

    public static ColorUIResource getControlShadow() {
        return currentTheme.getControlShadow();
    }

    public static ColorUIResource getControlDisabled() {
        return currentTheme.getControlDisabled();
    }

    public static ColorUIResource getFocusColor() {
        return currentTheme.getFocusColor();
    }

    public String getName() {
        return "Micro";
    }

    public String getID() {
        return "Micro";
    }

    public String getDescription() {
        return "The micro look and feel with its current theme";
    }

    public boolean isNativeLookAndFeel() {
        return false;
    }

    public boolean isSupportedLookAndFeel() {
        return true;
    }

    public javax.swing.UIDefaults getDefaults() {
        UIDefaults table = new UIDefaults();
        initClassDefaults(table);
        initSystemColorDefaults(table);
        initComponentDefaults(table);
        javax.swing.UIDefaults metal = new MetalLookAndFeel().getDefaults();
        for (Enumeration keys = metal.keys(); keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            if (String.valueOf(key).endsWith(".focusInputMap") && !table.containsKey(key)) {
                table.put(key, metal.get(key));
            }
        }
        if (currentTheme != null) {
            currentTheme.addCustomEntriesToTable(table);
        }
        return table;
    }

    /** The basic delegate's class name, by the component's UI class id. */
    private static final Map basicUIs = new HashMap();

    /** Every delegate is asked of createUI below, which knows the basic delegate it stands for. */
    protected void initClassDefaults(javax.swing.UIDefaults table) {
        javax.swing.UIDefaults basic = new javax.swing.UIDefaults();
        super.initClassDefaults(basic);
        // A plain JComponent subclass that asks for its delegate gets the factory's, as on the device.
        basic.put("ComponentUI", ComponentUI.class.getName());
        for (Enumeration keys = basic.keys(); keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            basicUIs.put(key, basic.get(key));
            table.put(key, MicroLookAndFeel.class.getName());
        }
    }

    /**
     * The delegate of every component: the registered factory's, in a wrapper of the type the
     * component casts to where it is not of that type; the basic delegate where no factory is
     * registered or no wrapper fits.
     */
    public static ComponentUI createUI(JComponent c) throws Exception {
        useDocumentFactory(c);
        Class basic = Class.forName((String) basicUIs.get(c.getUIClassID()));
        PlatformFactory factory = PlatformFactory.getPlatformFactory();
        if (factory != null) {
            ComponentUI ui = factory.createPlatformObject(c);
            Class type = basic;
            while (!type.getPackage().getName().equals("javax.swing.plaf")) {
                type = type.getSuperclass();
            }
            ComponentUI wrapper = type.isInstance(ui) ? ui : MicroDelegates.wrap(type, ui);
            if (wrapper != null) {
                return wrapper;
            }
        }
        return (ComponentUI) basic.getMethod("createUI", new Class[] {JComponent.class}).invoke(null, c);
    }

    /**
     * A text component under construction gets the registered factory's document in place of each
     * default document the JDK makes for it (one of exactly PlainDocument or DefaultStyledDocument).
     */
    private static void useDocumentFactory(JComponent c) {
        if (!(c instanceof JTextComponent) || ((JTextComponent) c).getDocument() != null
                || DocumentFactory.getDocumentFactory() == null) {
            return;
        }
        c.addPropertyChangeListener("document", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                Object doc = e.getNewValue();
                if (doc != null && (doc.getClass() == javax.swing.text.PlainDocument.class
                        || doc.getClass() == javax.swing.text.DefaultStyledDocument.class)) {
                    Document model = DocumentFactory.getDocumentFactory().createDefaultModel(e.getSource());
                    if (model != null) {
                        ((JTextComponent) e.getSource()).setDocument(model);
                    }
                }
            }
        });
    }
}

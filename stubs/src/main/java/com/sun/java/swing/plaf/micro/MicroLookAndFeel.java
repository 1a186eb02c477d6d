/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.micro.MicroLookAndFeel: the JDK's basic
 * look and feel whose defaults also hold the current theme's entries, and which answers
 * UIManager.getUI through the registered PlatformFactory, as the device's Swing does. Text components
 * take their default document from the registered DocumentFactory.
 */
package com.sun.java.swing.plaf.micro;

import com.sun.java.swing.UIDefaults;
import com.sun.java.swing.plaf.ColorUIResource;
import com.sun.java.swing.text.DocumentFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.microedition.plaf.PlatformFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLookAndFeel;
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
        UIDefaults table = new UIDefaults() {
            public ComponentUI getUI(JComponent c) {
                ComponentUI ui = platformUI(this, c);
                return ui != null ? ui : super.getUI(c);
            }
        };
        initClassDefaults(table);
        initSystemColorDefaults(table);
        initComponentDefaults(table);
        if (currentTheme != null) {
            currentTheme.addCustomEntriesToTable(table);
        }
        return table;
    }

    /**
     * The registered factory's delegate for the component, in a wrapper of the type the component
     * casts to where it is not of that type; null (the basic delegate) where no factory is registered
     * or no wrapper fits.
     */
    private static ComponentUI platformUI(UIDefaults table, JComponent c) {
        useDocumentFactory(c);
        PlatformFactory factory = PlatformFactory.getPlatformFactory();
        if (factory == null) {
            return null;
        }
        ComponentUI ui = factory.createPlatformObject(c);
        Class type = ComponentUI.class;
        Object basic = table.get(c.getUIClassID());
        if (basic != null) {
            try {
                type = basic instanceof Class ? (Class) basic : Class.forName((String) basic);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            while (!type.getPackage().getName().equals("javax.swing.plaf")) {
                type = type.getSuperclass();
            }
        }
        if (type.isInstance(ui)) {
            return ui;
        }
        return MicroDelegates.wrap(type, ui);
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

/*
 * Maps Swing component classes to delegate classes, then creates and installs a delegate for a
 * given component. The constructor fills a table from component class to delegate class.
 * getPlatformClass looks up a component's exact class and, if it has no entry, walks up the
 * superclasses until one matches. createPlatformObject calls the matched class's static
 * createUI(JComponent) through reflection and attaches the result to the component; internal
 * frames go through a separate setter. A component with no match anywhere in its class chain is
 * rejected with IllegalArgumentException.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.HorizontalSpinner;
import com.sun.access.swing.AJComponent;
import com.sun.access.swing.AJInternalFrame;
import com.sun.java.swing.plaf.micro.MicroDesktopPaneUI;
import com.sun.java.swing.plaf.micro.MicroInternalFrameUI;
import com.sun.java.swing.plaf.micro.MicroMenuBarUI;
import com.sun.java.swing.plaf.micro.MicroOptionPaneUI;
import com.sun.java.swing.plaf.micro.MicroRootPaneUI;
import com.sun.java.swing.plaf.micro.MicroTabbedPaneUI;
import com.sun.java.swing.plaf.micro.MicroTreeUI;
import com.sun.java.swing.plaf.micro.MicroViewportUI;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.plaf.PlatformFactory;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

/**
 * PlatformFactory place to override UI's
 */

public class KindlePlatformFactory extends PlatformFactory {
    /**
     * Both keys and values are Class objects. Lookup tries the exact runtime class first, so a
     * specific entry such as JCheckBox wins over its JToggleButton ancestor.
     */
    private Map map = new HashMap();

    public KindlePlatformFactory() {
        // AbstractButton and JComponent act as fallbacks for subclasses that have no entry of
        // their own and no mapped nearer ancestor.
        map.put(JComponent.class, KindleComponentUI.class);
        map.put(JLabel.class, KindleLabelUI.class);
        map.put(JButton.class, KindleButtonUI.class);
        map.put(AbstractButton.class, KindleButtonUI.class);
        map.put(JCheckBox.class, KindleCheckBoxUI.class);
        map.put(JRadioButton.class, KindleRadioButtonUI.class);
        map.put(JToggleButton.class, KindleToggleButtonUI.class);
        map.put(JPanel.class, KindlePanelUI.class);
        map.put(JComboBox.class, KindleComboBoxUI.class);
        map.put(JPasswordField.class, KindlePasswordFieldUI.class);
        map.put(JFormattedTextField.class, KindleFormattedTextFieldUI.class);
        map.put(JTextField.class, KindleTextFieldUI.class);
        map.put(JTextArea.class, KindleTextAreaUI.class);
        map.put(JTextPane.class, KindleTextPaneUI.class);
        map.put(JEditorPane.class, KindleEditorPaneUI.class);
        map.put(JTextComponent.class, KindleTextUI.class);
        map.put(JMenu.class, KindleMenuUI.class);
        map.put(JRadioButtonMenuItem.class, KindleRadioButtonMenuItemUI.class);
        map.put(JCheckBoxMenuItem.class, KindleCheckBoxMenuItemUI.class);
        map.put(JMenuItem.class, KindleMenuItemUI.class);
        map.put(JPopupMenu.class, KindlePopupMenuUI.class);
        map.put(JSlider.class, KindleSliderUI.class);
        map.put(WayPointSlider.class, WayPointSliderUI.class);
        map.put(JList.class, KindleListUI.class);
        map.put(JProgressBar.class, KindleProgressBarUI.class);
        map.put(JSpinner.class, KindleSpinnerUI.class);
        map.put(HorizontalSpinner.class, KindleHorizontalSpinnerUI.class);
        map.put(JSeparator.class, KindleSeparatorUI.class);
        map.put(JScrollPane.class, KindleScrollPaneUI.class);
        map.put(JScrollBar.class, KindleScrollBarUI.class);
        map.put(JTable.class, KindleTableUI.class);
        map.put(JTableHeader.class, KindleTableHeaderUI.class);
        // These containers use delegates from the micro look-and-feel package rather than ones
        // from this package.
        map.put(JMenuBar.class, MicroMenuBarUI.class);
        map.put(JTabbedPane.class, MicroTabbedPaneUI.class);
        map.put(JDesktopPane.class, MicroDesktopPaneUI.class);
        map.put(JOptionPane.class, MicroOptionPaneUI.class);
        map.put(JRootPane.class, MicroRootPaneUI.class);
        map.put(JViewport.class, MicroViewportUI.class);
        map.put(JTree.class, MicroTreeUI.class);
        map.put(JInternalFrame.class, MicroInternalFrameUI.class);
    }
    
    public ComponentUI createPlatformObject(Object component) {
        // A class with no mapped ancestor, such as one that does not extend JComponent, is
        // rejected here. A null argument fails at component.getClass().
        Class cls = getPlatformClass(component.getClass());
        if(cls == null) {
            throw new IllegalArgumentException("Cannot get UI delegate for object of type " + component.getClass());
        }
        
        try {
            // invoke with a null target calls the static createUI. A class without that method
            // ends in NoSuchMethodError. Any other failure, including an exception thrown inside
            // createUI or a failed cast to JComponent, becomes an IllegalArgumentException with
            // the cause attached.
            ComponentUI ui = (ComponentUI) cls.getMethod("createUI", new Class[] {JComponent.class}).invoke(null, component);
            
            // Internal frames receive their delegate through their own setter, and every other
            // component through the shared component accessor; both paths cast the argument to
            // JComponent.
            if (component instanceof JInternalFrame) {
                AJInternalFrame.setInternalFrameUI((JComponent)component, ui);
            } else {     
                AJComponent.accessor.setComponentUI((JComponent) component, ui);
            }
            
            return ui;
        } catch(NoSuchMethodException e) {
            throw (Error) (new NoSuchMethodError(e.getMessage()).initCause(e));
        } catch(Exception e) {
            throw (RuntimeException) (new IllegalArgumentException().initCause(e));
        } 
    }
    
    public Class getPlatformClass(Class componentClass) {
        // Recursion stops at the first mapped ancestor, or after Object, whose superclass is null.
        // Example: JToolBar has no entry, so the JComponent entry is returned.
        Class uiClass = (Class) map.get(componentClass);
        if(uiClass == null) {
            Class s = componentClass.getSuperclass();
            if (s != null) {
                uiClass = getPlatformClass(s);
            }
        }
        
        return uiClass;
    }

    public ComponentUI getPlatformObject(Object component) { return null; }
}

/*
 * Stand-in for the device runtime's com.sun.access.swing.AJComponent: access to a component's
 * delegate. On the JDK the component installs what UIManager.getUI hands it, which may be a wrapper
 * (MicroDelegates) around the project's delegate; getComponentUI answers the project's delegate.
 */
package com.sun.access.swing;

import com.sun.java.swing.plaf.micro.MicroDelegates;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class AJComponent {

    public static final AJComponent accessor = new AJComponent();

    public ComponentUI getComponentUI(JComponent c) {
        return MicroDelegates.unwrap(c.getUI());
    }

    /**
     * Called by the platform factory with the delegate it made for the component. The component's
     * own updateUI installs it, as UIManager.getUI's answer, so it is not installed here a second time.
     */
    public void setComponentUI(JComponent c, ComponentUI ui) {
    }
}

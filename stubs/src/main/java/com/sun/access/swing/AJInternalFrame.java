/*
 * Stand-in for the device runtime's com.sun.access.swing.AJInternalFrame: hands an internal frame its
 * delegate. As with AJComponent, the frame's own updateUI installs it.
 */
package com.sun.access.swing;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class AJInternalFrame {

    public static void setInternalFrameUI(JComponent frame, ComponentUI ui) {
        AJComponent.accessor.setComponentUI(frame, ui);
    }
}

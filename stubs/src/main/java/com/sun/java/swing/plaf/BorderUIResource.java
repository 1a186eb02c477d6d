/*
 * Stand-in for the device runtime's com.sun.java.swing.plaf.BorderUIResource: the JDK's BorderUIResource, marked as a device UI resource.
 */
package com.sun.java.swing.plaf;

import javax.swing.border.Border;

public class BorderUIResource extends javax.swing.plaf.BorderUIResource implements UIResource {

    public BorderUIResource(Border delegate) {
        super(delegate);
    }

    public static class CompoundBorderUIResource extends javax.swing.plaf.BorderUIResource.CompoundBorderUIResource
            implements UIResource {

        public CompoundBorderUIResource(Border outsideBorder, Border insideBorder) {
            super(outsideBorder, insideBorder);
        }
    }
}

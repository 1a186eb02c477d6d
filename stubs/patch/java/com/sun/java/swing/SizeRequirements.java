/*
 * Stand-in for the device runtime's com.sun.java.swing.SizeRequirements: the JDK's SizeRequirements
 * under the device's name (patched into java.desktop, whose package this is). The two factories
 * answer in this type.
 */
package com.sun.java.swing;

public class SizeRequirements extends javax.swing.SizeRequirements {

    public SizeRequirements() {
    }

    public SizeRequirements(int min, int pref, int max, float a) {
        super(min, pref, max, a);
    }

    private static SizeRequirements of(javax.swing.SizeRequirements r) {
        return new SizeRequirements(r.minimum, r.preferred, r.maximum, r.alignment);
    }

    public static SizeRequirements getTiledSizeRequirements(SizeRequirements[] children) {
        return of(javax.swing.SizeRequirements.getTiledSizeRequirements(children));
    }

    public static SizeRequirements getAlignedSizeRequirements(SizeRequirements[] children) {
        return of(javax.swing.SizeRequirements.getAlignedSizeRequirements(children));
    }
}

/*
 * Stand-in for the device runtime's javax.microedition.plaf.ProgressBarUI: the delegate marker type that the
 * project's delegate implements.
 */
package javax.microedition.plaf;

public interface ProgressBarUI {
}

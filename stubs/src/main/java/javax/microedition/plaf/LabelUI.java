/*
 * Stand-in for the device runtime's javax.microedition.plaf.LabelUI: the delegate marker type that the
 * project's delegate implements.
 */
package javax.microedition.plaf;

public interface LabelUI {
}

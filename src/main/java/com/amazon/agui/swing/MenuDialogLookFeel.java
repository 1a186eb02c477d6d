package com.amazon.agui.swing;

/**
 * Interface for properties of the menu dialog look and feel.  If you
 * override methods such that they use properties, you can define those
 * properties here.  Your subclassed menu dialog can implement this
 * interface to get access to those properties.
 */
public interface MenuDialogLookFeel {
}

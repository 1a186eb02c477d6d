package com.amazon.agui.swing.plaf.kindle;

import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.border.EmptyBorder;

/**
  *
  * Domain of discourse: graphics, text.
  */
public class TapBorder extends EmptyBorder {
  static private final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
  /**
   * Loaded during class initialization. A missing bundle or key, or a non-Insets value, fails
   * class loading.
   */
  static private ResourceBundle resourceBundle = ResourceBundle.getBundle(RESOURCES);
  /** The extra space drawn at the edge of the button for tapping. */
  static public final Insets DEFAULT_INSETS = (Insets) resourceBundle.getObject("TapBorder.default.insets");

  // ------------------------------------------------------------------------
  // Construction
  // ------------------------------------------------------------------------
  public TapBorder() {
    // Uses the insets configured in the resource bundle.
    this(DEFAULT_INSETS);
  }

  public TapBorder(Insets insets) {
    super(insets);
  }

  public TapBorder(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }
}

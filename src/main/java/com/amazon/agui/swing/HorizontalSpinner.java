package com.amazon.agui.swing;

import javax.swing.JSpinner;

/**
 * This class represents a horizontal type spinner, as opposed to a 
 * vertical type spinner.
 */
public class HorizontalSpinner extends JSpinner {
    
}

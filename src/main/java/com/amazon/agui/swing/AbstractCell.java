package com.amazon.agui.swing;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel base for cells: subclasses supply the separator thickness and insets, the base content
 * size, the bottom of the XOR insets, the inner component and the required content width.
 */
public abstract class AbstractCell extends JPanel 
{
    /**
     * set the cell separator thickness
     */
    protected abstract void setSeparatorThickness(int th);

    /**
     * get the cell separator thickness
     */
    protected abstract int getSeparatorThickness();

    /**
     * base content size
     */
    protected abstract void setBaseSize(int width, int height);

    /**
     * update the bottom bounds of the xor insets
     */
    protected abstract void updateXORInsetsBottom(int bottomBounds);

    /**
     * get the inner component of the cell
     */
    public abstract JComponent getInnerComponent();

    /**
     * required width of content area
     */
    public abstract int requiredWidthInPixels();

    /**
     * set the separator insets for a given cell
     */
    public abstract void setSeparatorInsets(int width, int height);
}

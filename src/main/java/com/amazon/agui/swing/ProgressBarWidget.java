/*
 * Draws a row of equal-width bars, filling those whose 1-based index is at most the current value
 * with one resource color and the rest with another. A DefaultBoundedRangeModel holds the value,
 * with minimum 0 and maximum equal to the bar count. setValue updates the model and requests a
 * repaint. paintComponent reads the bar count and value back from the model and divides the space
 * inside the insets among the bars.
 */
package com.amazon.agui.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.util.ResourceBundle;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JComponent;

public class ProgressBarWidget extends JComponent 
{
    /**
     * Resource bundle path.
     */
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    /*
     * The BoundedRangeModel of this progress bar
     */
    private DefaultBoundedRangeModel rangeModel;
    private int barGap;
    private int initialValue = 0;
    private int max;



    /**
     * The bar gap comes from the shared component resource bundle.
     */
    public ProgressBarWidget(int maxBars)
    {
        this(maxBars, ((Integer)ResourceBundle.getBundle(
                        RESOURCES).getObject("ProgressBarWidget.default.bar.gap")).intValue());
    }
    
    public ProgressBarWidget(int maxBars, int gap)
    {
        max = maxBars;
        barGap = gap;

        initGUI();
    }
    
    private void initGUI()
    {
        rangeModel = new DefaultBoundedRangeModel();
        rangeModel.setValue(initialValue);
        rangeModel.setMinimum(initialValue);
        rangeModel.setMaximum(max);
    }

    @Override
    public void paintComponent(Graphics g)
    {
        int barCount = rangeModel.getMaximum();
        Dimension d = getContentSize();
        // Integer division drops any remainder, e.g. a content width of 100 with 5 bars and a gap
        // of 4 gives 100/5 - 4 = 16 pixels per bar.
        int width = (d.width / barCount) - (1 * barGap);
        Insets insets = getInsets();
        //initialize start at 0,0
        int left = 0;
        int top = 0;
        
        if(getInsets() != null)
        {
            left = insets.left;
            top = insets.top; 
        }
        
        for(int i=0; i< barCount; i++)
        {
            // Bars are numbered from 1, so a value of 3 fills the first three bars.
            paintBar(g, new Point(left, top), width, d.height, i+1);
            // Each bar advances by its width plus the gap, e.g. 16 + 4 = 20, so bars start at
            // left, left+20, left+40, and so on.
            left += (width + barGap);
        }
    }
    
    private Dimension getContentSize()
    {
        // Subtracts the insets from the current size, e.g. 120x20 with insets of 2 on each side
        // gives 116x16.
        Insets insets = getInsets();
        Dimension curSize = getSize();
        
        if(insets == null)
            return curSize;
        
        curSize.width -= (insets.left + insets.right);
        curSize.height -= (insets.top + insets.bottom);
        
        return curSize;
    }
    
    private void paintBar(Graphics g, Point offset, int width, int height, int index)
    {
        ResourceBundle resources =  ResourceBundle.getBundle(RESOURCES);
        
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(index <= rangeModel.getValue() ? getProgressBarFillColor() : getProgressBarDisableColor());
        g2d.fillRect(offset.x, offset.y, width, height);
    }
    
    public int getValue()
    {
        return rangeModel.getValue();
    }
    
    public void setValue(int val)
    {
        // DefaultBoundedRangeModel clamps the value to its range, so values outside 0 to the bar
        // count are not stored as given.
        rangeModel.setValue(val);
        repaint();
    }
    
    public Color getProgressBarFillColor()
    {
        ResourceBundle resources =  ResourceBundle.getBundle(RESOURCES);
        return ((Color)resources.getObject("ProgressBarWidget.bar.color"));
    }

    public Color getProgressBarDisableColor()
    {
        ResourceBundle resources =  ResourceBundle.getBundle(RESOURCES);
        return ((Color)resources.getObject("ProgressBarWidget.bar.disabled.color"));
    }
}

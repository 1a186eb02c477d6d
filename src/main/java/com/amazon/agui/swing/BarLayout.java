/*
 * Arranges a container's children in one horizontal row, left to right or in reverse for
 * right-to-left containers, and centres each child vertically at its preferred height when the
 * container is taller. In width-preserving mode each child gets its preferred width: the row is
 * centred when there is spare room and scaled down in proportion when there is not. Otherwise the
 * width left after gaps is split into equal cells. The preferred size is built from the same rules
 * plus gaps and insets, and it doubles as the minimum size.
 */
package com.amazon.agui.swing;

import com.sun.java.swing.SwingUtilities2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Similar to BoxLayout with no vertical stretching.
 */
public class BarLayout implements LayoutManager
{
    /**
     * If false each component will be given same width.  Otherwise
     * components will have their preferred widths.
     */
    private boolean widthPreserved = true;
    
    /**
     * Amount of space between the components, in pixels.
     */
    private int horizontalGap;

    public BarLayout()
    {
    }

    public BarLayout(int horizontalGap)
    {
        // Goes through the setter so a negative gap is rejected here too.
        setHorizontalGap(horizontalGap);
    }

    public BarLayout(int horizontalGap, boolean widthPreserved)
    {
        this(horizontalGap);
        // The gap is set first, so a negative gap throws before the width mode is applied.
        setWidthPreserved(widthPreserved);
    }

    public int getHorizontalGap()
    {
        return horizontalGap;
    }

    public void setHorizontalGap(int horizontalGap)
    {
        if (horizontalGap < 0)
        {
            throw new IllegalArgumentException("gap cannot be < 0");
        }
        
        this.horizontalGap = horizontalGap;
    }

    public boolean isWidthPreserved()
    {
        return widthPreserved;
    }

    public void setWidthPreserved(boolean widthPreserved)
    {
        this.widthPreserved = widthPreserved;
    }
    
    /**
     * {@inheritDoc}
     */
    public void addLayoutComponent(String name, Component comp)
    {
    }

    /**
     * {@inheritDoc}
     */
    public void removeLayoutComponent(Component comp)
    {
    }

    /**
     * {@inheritDoc}
     */
    public Dimension preferredLayoutSize(Container parent)
    {
        // Holding the AWT tree lock keeps the child count and the children fixed while the size is
        // computed.
        synchronized (parent.getTreeLock())
        {
            final int componentCount = parent.getComponentCount();
            Dimension dim;
            
            if (widthPreserved)
            {
                dim = sumPreferredSize(parent);
            }
            else
            {
                dim = maxPreferredSize(parent);
                // Every child is sized as if it were as wide as the widest one, e.g. widest 40
                // with 3 children gives 120.
                dim.width *= componentCount;
            }
            
            // Gaps fall only between children, e.g. gap 5 with 3 children adds 10; zero or one
            // child adds none.
            if (componentCount > 1)
            {
                dim.width += horizontalGap * (componentCount - 1);
            }

            Insets insets = parent.getInsets();
            dim.width += insets.left + insets.right;
            dim.height += insets.top + insets.bottom;
            
            return dim;
        }
    }
    
    /**
     * Sum of the preferred widths and largest preferred height of the children.
     */
    private static Dimension sumPreferredSize(Container parent)
    {
        int totalWidth = 0;
        int maxHeight = 0;
        final int count = parent.getComponentCount();
        
        for (int i = 0; i < count; i++)
        {
            Dimension dim = parent.getComponent(i).getPreferredSize();
            totalWidth += dim.width;
            
            if (dim.height > maxHeight)
            {
                maxHeight = dim.height;
            }
        }
        
        return new Dimension(totalWidth, maxHeight);
    }

    /**
     * Largest preferred width and largest preferred height of the children.
     */
    private static Dimension maxPreferredSize(Container parent)
    {
        int maxWidth = 0;
        int maxHeight = 0;
        final int count = parent.getComponentCount();
        
        for (int i = 0; i < count; i++)
        {
            Dimension dim = parent.getComponent(i).getPreferredSize();
            
            if (dim.width > maxWidth)
            {
                maxWidth = dim.width;
            }
            
            if (dim.height > maxHeight)
            {
                maxHeight = dim.height;
            }
        }
        
        return new Dimension(maxWidth, maxHeight);
    }

    /**
     * {@inheritDoc}
     */
    public Dimension minimumLayoutSize(Container parent)
    {
        // The minimum equals the preferred size; when the container is narrower anyway,
        // layoutContainer scales the children down.
        return preferredLayoutSize(parent);
    }

    /**
     * {@inheritDoc}
     */
    public void layoutContainer(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets insets = parent.getInsets();
            int left = insets.left;
            int top = insets.top;
            // Width and height are the inner area inside the insets, and left and top are where
            // that area starts.
            int width = parent.getWidth() - (insets.left + insets.right);
            int height = parent.getHeight() - (insets.top + insets.bottom);
            int cellWidth = 0;
            boolean scaleNeeded = false;
            float rescale = 1.0f;
            final int componentCount = parent.getComponentCount();
            
            // Gaps are taken out of the width before any child is sized.
            if (componentCount > 1)
            {
                width -= horizontalGap * (componentCount - 1);
                if (width <= 0)
                {
                    // If the gaps alone use up the width, no bounds are set and the children keep
                    // their previous positions.
                    return;
                }
            }
            
            if (widthPreserved)
            {
                Dimension preferredDimension = sumPreferredSize(parent);
                
                if (width < preferredDimension.width)
                {
                    scaleNeeded = true;
                    // Each child is later shrunk by this ratio, e.g. 150 available over a 200
                    // preferred total gives 0.75, so an 80 wide child gets 60.
                    rescale = (float)width / preferredDimension.width;
                }
                else
                {
                    // Spare width is split evenly on both sides, e.g. 300 available with a 200
                    // total starts the row 50 further right.
                    left += (width - preferredDimension.width) >> 1;
                }
            }
            else if (componentCount > 1)
            {
                // Integer division leaves a remainder that is split onto the left, e.g. 103 over 4
                // children gives 25 wide cells and starts 1 further right.
                cellWidth = width / componentCount;
                left += (width % componentCount) >> 1;
                // From here on width holds the cell width; with zero or one child it stays the
                // whole inner width.
                width = cellWidth;
            }
            
            if (SwingUtilities2.isLeftToRight(parent))
            {
                
                for (int i = 0; i < componentCount; i++)
                {
                    Component comp = parent.getComponent(i);
                    Dimension preferredDimension = comp.getPreferredSize();
    
                    if (widthPreserved)
                    {
                        width = preferredDimension.width;
                        
                        if (scaleNeeded)
                        {
                            // The compound assignment truncates the scaled float back to an int,
                            // so scaled widths can sum to slightly less than the available width.
                            width *= rescale;
                        }
                    }
                    
                    // A shorter child is centred, e.g. height 30 and preferred 20 gives an offset
                    // of 5; a child as tall or taller is given exactly the inner height.
                    if (height > preferredDimension.height)
                    {
                        comp.setBounds(left,
                                       top + ((height - preferredDimension.height) >> 1), 
                                       width,
                                       preferredDimension.height);
                    }
                    else
                    {
                        comp.setBounds(left, 
                                       top, 
                                       width, 
                                       height);
                    }
                    
                    // Advances by the width just assigned, scaled or cell width, so the next child
                    // starts one gap after this one.
                    left += width + horizontalGap;
                }
            }
            else
            {
                // Children are visited from last to first while left still grows, so the last
                // child is placed leftmost.
                for (int i = componentCount - 1; i >= 0; i--)
                {
                    Component comp = parent.getComponent(i);
                    Dimension preferredDimension = comp.getPreferredSize();
    
                    if (widthPreserved)
                    {
                        width = preferredDimension.width;
                        
                        if (scaleNeeded)
                        {
                            width *= rescale;
                        }
                    }
                    
                    if (height > preferredDimension.height)
                    {
                        comp.setBounds(left, 
                                       top + ((height - preferredDimension.height) >> 1), 
                                       width,
                                       preferredDimension.height);
                    }
                    else
                    {
                        comp.setBounds(left, 
                                       top, 
                                       width, 
                                       height);
                    }
                    
                    left += width + horizontalGap;
                }
            }
        }
    }
}

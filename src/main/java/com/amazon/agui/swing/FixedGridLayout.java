package com.amazon.agui.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

/**
 * 
 * GridLayout variant whose cell sizes leave room for separators between rows.
 * 
 * In more detail: the cell widths are computed from the container width minus
 * insets, minus inter column spacing, divided by the number of columns of a
 * grid. The cell heights are computed the same way from the container height,
 * additionally minus the space taken by the separators. For grids with more
 * than one column, the vertical gap is derived from the configured maximum
 * cover view height and extra left/right padding is applied.
 */
class FixedGridLayout extends GridLayout
{
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
    /**
     * Read once when the class loads; the resource must be an Integer.
     */
    public static final int SEPARATOR_GAP = 
        (Integer) ResourceBundle.getBundle(RESOURCES).getObject("InteractiveList.separatorgap");

    private int leftRightGap;
    private int coverViewMaxHeight;
    
    public FixedGridLayout(int rows, int columns)
    {
        super(rows, columns);
        ResourceBundle resources =  ResourceBundle.getBundle(RESOURCES);
        if(columns > 1)
        {
            // this only applies to a grid > 1x1
            setHgap(((Integer) resources.getObject("InteractiveList.hgap")).intValue());
            leftRightGap = ((Integer) resources.getObject("InteractiveList.leftRightGap")).intValue();
            coverViewMaxHeight = ((Integer)resources.getObject("InteractiveList.coverview.maxheight")).intValue();
        }
    }    

    /**
     * See GridLayout.layoutContainer
     */
    public void layoutContainer(Container parent) 
    {
        synchronized (parent.getTreeLock())
        {
            Insets insets = parent.getInsets();
            int nComp = parent.getComponentCount();
            int nRows = getRows();
            int nCols = getColumns();

            if (nComp == 0) 
            {
                return;
            }
            
            // a single column grid keeps its vertical gap; multi column grids
            // spread the rows evenly over the container height
            if(nCols > 1)
            {
                // Spreads the leftover height over nRows + 1 equal gaps: above, between and below
                // the rows. Example: height 600, no insets, 2 rows, max cover height 200 gives
                // (600 - 400) / 3 = 66.
                int vpad = (parent.getHeight() - (insets.top + insets.bottom)
                            - (nRows * coverViewMaxHeight))/(nRows + 1);
    
                insets.left += leftRightGap;
                insets.right += leftRightGap;
                insets.top += vpad;
                insets.bottom += vpad;
                // The row loop steps by the stored vgap, and the value stays set after this pass.
                setVgap(vpad);
            }
                // width of a column
                int w = (parent.getWidth() 
                          - (insets.left + insets.right)
                             - (nCols - 1)*this.getHgap())/nCols;
                // height of a row, accounting for the space the separators take
                int h = (parent.getHeight() 
                             - (insets.top + insets.bottom)
                                - (nRows - 1)*this.getVgap()
                                - (nRows+1)*SEPARATOR_GAP)/nRows;
                
                int x = insets.left;
                for (int c = 0 ; c < nCols ; c++, x += w + this.getHgap()) 
                {
                    // Leave room for the separator above the first row.
                    int y = insets.top + SEPARATOR_GAP;
                    for (int r = 0 ; r < nRows ; r++, y += h + this.getVgap() + SEPARATOR_GAP) 
                    {
                        // Components are taken in row-major order even though columns form the
                        // outer loop; cells past the component count stay empty.
                        int i = r * nCols + c;
                        if (i < nComp) 
                        {
                            Component component = parent.getComponent(i);
                            component.setBounds(x, y, w, h);
                        }
                    }
            }
        }
    }
}

package com.amazon.agui.swing;

import com.amazon.ebook.util.log.Log;
import com.sun.java.swing.LookAndFeel;
import com.sun.java.swing.SizeRequirements;
import com.sun.java.swing.SwingUtilities2;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.UIResource;

import java.awt.AWTError;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Kindle toolbar.
 */
public class KToolBar extends JComponent
{
    // Whether the border is painted
    private boolean paintBorder = true;

    /** The log class for this component */
    private static final Log LOG = Log.getLogger( "KToolBar" );

    /**
     * One shared zero-width border for every icon-only button. EmptyBorder has no setters, so
     * sharing it is harmless.
     */
    private static final EmptyBorder EMPTY_BORDER_0_0_0_0 = new EmptyBorder(0, 0, 0, 0);
    
    /**
     * Our ContainerListener which styles the colors and borders
     * of dynamically added contents
     */
    private ContainerListener containerListener;

    /**
     * Creates a toolbar.
     */
    public KToolBar()
    {
        // The layout keeps this toolbar as its only target and throws an AWTError if any other
        // container asks it to lay out.
        setLayout( new HorizontalBoxLayout( this ) );
        
        // Colours and border are installed before the listener exists, so buttons styled later
        // read the toolbar colours that are already set.
        installDefaults();
        installListeners();
        
        // Opaque, so paintComponent fills the whole area with the background colour.
        setOpaque(true);
    }
    
    /**
     * Adds a previously created button to the toolbar.
     * @param button The <code>JButton</code> to add to the toolbar.
     * @param applyStyle Indicates whether the toolbar's style should be applied
     * to the button.
     * @return The <code>JButton</code> that was added to the toolbar.
     * @exception NullPointerException if <code>button</code> is <code>null</code>.
     */
    public JButton add(JButton button, boolean applyStyle)
    {
		if (Log.isDebugEnabled())
		{			
		    LOG.debug( "add: " + button );
		}
		
        // The debug line runs first, so a null button is logged as "add: null" before the
        // exception.
        if( button == null )
        {
            throw new NullPointerException("button");
        }
        
        // The margin and border come from the look and feel. Because add(button) then fires the
        // container listener, a border that is a UIResource is swapped straight afterwards for an
        // EmptyBorder of the same insets.
        if (applyStyle)
        {
            button.setMargin(UIManager.getInsets("ToolBar.buttonMargin"));
            button.setBorder(UIManager.getBorder("ToolBar.buttonBorder"));
        }
    
        add(button);
        
        // Hidden toolbars skip revalidation. Their layout is recomputed when they are next
        // validated.
        if (isVisible())
        {
			if (Log.isDebugEnabled())
			{			
			    LOG.debug( "revalidating KToolbar" );
			}

            revalidate();
        }

        return button;
    }

    /**
     * Similar to <code>JToolBar.add(Action)</code> except that a toolbar
     * style is applied to the button.
     * @param action The action to add to the toolbar.
     * @return The button component, constructed from the action, that was added to
     * the toolbar.
     * @see JToolBar.add(Action)
     */
    public JButton add(Action action)
    {
		if (Log.isDebugEnabled())
		{			
		    LOG.debug( "add: " + action );
		}

        // No toolbar margin or border is applied here. The container listener still disables
        // rollover and copies the toolbar colours.
        JButton button = createActionComponent(action);
        button.setAction(action);
        add(button);

        if (isVisible())
        {
			if (Log.isDebugEnabled())
			{			
			    LOG.debug( "revalidating KToolbar" );
			}

            revalidate();
        }
        
        return button;
    }

    /**
     * Similar to <code>JToolBar.add(Action)</code> except that a toolbar
     * style may be applied to the button.
     * @param action The action to add to the toolbar.
     * @param applyStyle Indicates whether the toolbar's style should be applied
     * to the button.
     * @return The button component, constructed from the action, that was added to
     * the toolbar.
     * @see JToolBar.add(Action)
     */
    public JButton add(Action action, boolean applyStyle)
    {
        // Delegates, so the null check and revalidation in add(JButton, boolean) also apply here.
        JButton button = createActionComponent(action);
        button.setAction(action);
		add(button, applyStyle);
        
		return button;
    }

    /**
     * Same as <code>JToolBar.createActionComponent</code>, but with a toolbar
     * style applied to the button.
     * @param action The action to add to the toolbar.
     * @return The button component, constructed from the action, that was added to
     * the toolbar.
     * @see JToolBar.createActionComponent(Action)
     */
    protected JButton createActionComponent(Action action)
    {
        // Subclasses can supply the action property listener through createActionChangeListener. A
        // null result falls back to the standard JButton listener.
        JButton b = new JButton()
            {
                /**
                 * {@inheritDoc}
                 */
                protected PropertyChangeListener createActionPropertyChangeListener(Action action)
                {
                    PropertyChangeListener pcl = KToolBar.this.createActionChangeListener(this);
                    if (pcl == null)
                    {                    
                        pcl = super.createActionPropertyChangeListener(action);
                    }
                    return pcl;
                }
            };

        // A button whose action has a small icon hides the action text and shows only the icon.
        if (action != null && action.getValue(Action.SMALL_ICON) != null)
        {
            b.putClientProperty("hideActionText", Boolean.TRUE);
        }

        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.setVerticalTextPosition(SwingConstants.BOTTOM);

        // hook to a method to set the border
        if( action != null )
        {
            // The "ButtonBorder" action value must be a Border, or the cast throws
            // ClassCastException. A border that is a UIResource is still replaced when the button
            // is added.
            final Border border = (Border) action.getValue( "ButtonBorder" );
            if ( border != null )
            {
                b.setBorder(border);
            }
        }

        return b;
    }

    /**
     * Creates and returns a property change listener with special rules to 
     * handle toolbar buttons
     * @return The created property change listener.
     * @see JToolBar.createActionChangeListener(JButton)
     */
    protected PropertyChangeListener createActionChangeListener(JButton b)
    {
        // Returning null keeps the standard JButton action listener unless a subclass overrides
        // this.
        return null;
    }

    /**
     * Adds a vertical separator to the toolbar.
     */
    public void addSeparator()
    {
        // Adds directly without revalidating. The container listener applies the separator
        // colours.
        super.add(new JSeparator(JSeparator.VERTICAL));
    }

    /**
     * Returns the index of the specified component in the tool bar, or
     * <code>-1</code> if the component is not in the tool bar.
     * 
     * @param component The <code>Component</code> to look up.
     * @return The index of the specified component in the tool bar.
     */
    public int getComponentIndex(Component component)
    {
        // Compares by identity, not equals. A null component returns -1.
        if( component != null )
        {
            Component[] comps = getComponents();
            for( int i = 0; i < comps.length; i++ )
            {
                if( comps[i] == component )
                {
                    return i;
                }
            }
        }

        return -1;
    }


    /**
     * Returns the component at the specified index.
     * 
     * @param i The index of the <code>Component</code> to retrieve.
     * @return The component at the specified index.
     */
    public Component getComponentAtIndex(int i)
    {
        int ncomponents = this.getComponentCount();

        // An out-of-range index returns null instead of throwing.
        if( i >= 0 && i < ncomponents )
        {
            return (this.getComponents())[i];
        }

        return null;
    }

    /**
     * Sums the preferred width of every child and takes the tallest height, hidden children
     * included. For example, children of 30x20 and 40x25 with insets of 2 on each side give 74x29.
     */
    public Dimension getPreferredSize()
    {
        Dimension size = new Dimension();
        Component[] comps = getComponents();
        
        for (int i = 0; i < comps.length; i++)
        {
            Dimension compSize = comps[i].getPreferredSize();
            size.width += compSize.width;
            if( compSize.height > size.height )
            {
                size.height = compSize.height;
            }
        }
        
        final Insets insets = getInsets();
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        
        return size;
    }

    /**
     * Minimum and maximum both equal the preferred size, so parent layouts neither stretch nor
     * squeeze the toolbar.
     */
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }
    
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }
    
    /**
     * Gets whether a border should be drawn around the toolbar
     * @return <code>true</code> if a border should be rendered
     * @see #setBorderPainted
     */
    public boolean isBorderPainted()
    {
        return paintBorder;
    }

    /**
     * Sets whether a border should be drawn around the toolbar or not.  This is
     * a bound property.
     * @param b <code>true</code> if a border should be rendered
     * @see #isBorderPainted
     * @see #paintBorder
     */
    public void setBorderPainted(boolean b) {
	// Only a real change fires "borderPainted" and relays out.
	if (paintBorder != b) {
	    boolean old = paintBorder;
	    paintBorder = b;
	    firePropertyChange("borderPainted", old, b);
	    revalidate();
	    repaint();
	}
    }
    
    /**
     * Paint the toolbar's border
     * @param g The Graphics object
     */
    protected void paintBorder( Graphics g )
    {
        if( isBorderPainted() )
        {
            super.paintBorder( g );
        }
    }
    
    /**
     * Paints the toolbar
     * @param g The Graphics object
     */
    protected void paintComponent( Graphics g )
    {
        // Only the background is filled. Children and the border are painted by JComponent after
        // this.
        if( isOpaque() ) 
        {
            g.setColor( getBackground() );
            g.fillRect( 0, 0, getWidth(), getHeight() );
        }
    }

    //  Installs the defaults
    private void installDefaults()
    {
        LookAndFeel.installColors( this, 
            "ToolBar.background", 
            "ToolBar.foreground" );
        LookAndFeel.installBorder( this, "ToolBar.border" );
        styleChildComponents(this);
    }
    

    private void installListeners()
    {
        // A single listener instance is created. Each call would still add it again, and only the
        // constructor calls this.
        if (containerListener == null)
        {
            containerListener = new ContainerListener()
            {
                public void componentAdded( ContainerEvent evt )
                {
                    Component c = evt.getChild();
                    setButtonNonRolloverBorderAndColors( c );

                    // Style the separators
                    styleSeparator(c);
                }
                
                public void componentRemoved( ContainerEvent evt )
                {
                }
            };
        }
        
        this.addContainerListener( containerListener );
    }
    
    /**
     * Styles all the components in the toolbar using the color of the toolbar
     */
    private void styleChildComponents( JComponent container )
    {
        final Component[] components = container.getComponents();
        for( int i = 0; i < components.length; i++)
        {
            if(components[i] instanceof JComponent)
            {
                final Component c = components[i];

                UIManager.getUI( (JComponent) c );

                // Style the buttons
                setButtonNonRolloverBorderAndColors( c );
                
                // Style the separators
                styleSeparator(c);
            }
        }
    }

    /**
     * Styles each separator using the toolbar separator colors from the UIManager
     */
    private void styleSeparator( Component c )
    {
        if(c instanceof JSeparator)
        {
            JSeparator sep = (JSeparator) c;
            sep.setBackground(UIManager.getColor("ToolBar.separatorBackground"));
            sep.setForeground(UIManager.getColor("ToolBar.separatorForeground"));
        }
    }
    
    /**
     * Returns true if the given button only contains an icon, false otherwise
     */
    private static boolean hasIconOnly( AbstractButton b )
    {
        // Null or empty text both count as no text.
        return b.getIcon()!=null && (b.getText()==null || b.getText().length()==0);
    }

    /**
     * Should be set to all buttons in the toolbar to remove rollover behaviour
     */
    protected void setButtonNonRolloverBorderAndColors( Component component )
    {
        if( component instanceof AbstractButton )
        {
            final AbstractButton button = (AbstractButton) component;
            // Only look-and-feel borders are replaced. A border set explicitly, such as one from
            // an action's "ButtonBorder", is kept. Non-icon buttons freeze their current insets,
            // margin included, so insets of 4,6,4,6 become EmptyBorder(4,6,4,6).
            if( button.getBorder() instanceof UIResource )
            {
                /*
                 * Icon-only buttons get no padding at all; other buttons
                 * keep their current insets as an empty border.
                 */
                if (hasIconOnly(button))
                {
                    button.setBorder(EMPTY_BORDER_0_0_0_0);
                }
                else
                {
                    button.setBorder(new EmptyBorder( button.getInsets()) );
                }
            }
            
            // The colours are copied when the button is added. Later changes to the toolbar
            // colours do not reach buttons already added.
            button.setRolloverEnabled( false );
            button.setBackground( getBackground() );
            button.setForeground( getForeground() );
        }
    }

    /**
     * Lays out the toolbar components horizontally in a single row.
     */
    private static class HorizontalBoxLayout implements LayoutManager2, Serializable 
    {
        private Container target;
        /**
         * The caches are transient. They are null after deserialisation, which forces
         * computeRequirements to rebuild them.
         */
        private transient SizeRequirements[] widthRequirements;
        private transient SizeRequirements[] heightRequirements;
        private transient SizeRequirements xTotal;
        private transient SizeRequirements yTotal;

        public HorizontalBoxLayout( Container target ) 
        {
            if (target == null) 
            {
                throw new NullPointerException("target");
            }
            this.target = target;
        }

        public final Container getTarget() 
        {
            return target;
        }

        /**
         * Clearing the caches is the only trigger that makes computeRequirements rebuild.
         */
        public synchronized void invalidateLayout(Container target) 
        {
            checkTarget(target);
            widthRequirements = null;
            heightRequirements = null;
            xTotal = null;
            yTotal = null;
        }

        /**
         * Constraints are ignored. Children are read straight from the target.
         */
        public void addLayoutComponent(String name, Component comp) { }
        public void removeLayoutComponent(Component comp) { }
        public void addLayoutComponent(Component comp, Object constraints) { }

        public Dimension preferredLayoutSize(Container target) 
        {
            Dimension size;
            synchronized (this) 
            {
                checkTarget(target);
                computeRequirements();
        
                size = new Dimension(xTotal.preferred, yTotal.preferred);
            }
            addInsets(size, target.getInsets());
            return size;
        }

        /**
         * Adds <code>insets</code> to <code>size</code>, clamping each
         * dimension to <code>Integer.MAX_VALUE</code>.
         * @param size in/out parameter, size to grow
         * @param insets insets to add
         */
        private static void addInsets( Dimension size, Insets insets )
        {
            // Long arithmetic stops an int overflow from wrapping. A width of Integer.MAX_VALUE -
            // 1 plus insets 3 and 3 clamps to Integer.MAX_VALUE instead of going negative.
            final long width = (long) size.width + (long) insets.left + (long) insets.right;
            size.width = (int) Math.min( width, Integer.MAX_VALUE );
            
            final long height = (long) size.height + (long) insets.top + (long) insets.bottom;
            size.height = (int) Math.min( height, Integer.MAX_VALUE );
        }

        public Dimension minimumLayoutSize(Container target) 
        {
            Dimension size;
            synchronized (this) 
            {
                checkTarget(target);
                computeRequirements();

                size = new Dimension(xTotal.minimum, yTotal.minimum);
            }
            addInsets( size, target.getInsets() );
            return size;
        }

        public Dimension maximumLayoutSize(Container target) 
        {
            Dimension size;
            synchronized (this) 
            {
                checkTarget(target);
                computeRequirements();
                size = new Dimension(xTotal.maximum, yTotal.maximum);
            }
            addInsets( size, target.getInsets() );
            return size;
        }

        public synchronized float getLayoutAlignmentX(Container target) 
        {
            checkTarget(target);
            computeRequirements();
            return xTotal.alignment;
        }

        public synchronized float getLayoutAlignmentY(Container target) 
        {
            checkTarget(target);
            computeRequirements();
            return yTotal.alignment;
        }

        public void layoutContainer(Container target) 
        {

            checkTarget(target);
            int nChildren = target.getComponentCount();
            int[] xOffsets = new int[nChildren];
            int[] xSpans = new int[nChildren];
            int[] yOffsets = new int[nChildren];
            int[] ySpans = new int[nChildren];

            // determine the child placements
            Dimension alloc = target.getSize();
            Insets in = target.getInsets();
            // The child offsets are relative to the inner area, so the insets are added back in
            // setBounds.
            alloc.width -= in.left + in.right;
            alloc.height -= in.top + in.bottom;

            // In right-to-left orientation the tiled positions run from the right edge.
            boolean ltr = SwingUtilities2.isLeftToRight(target);
           
            // The cached requirements are shared with the size queries, so they are read under the
            // same lock.
            synchronized(this) 
            {
                computeRequirements();
                SizeRequirements.calculateTiledPositions
                    (alloc.width, xTotal, widthRequirements, xOffsets, xSpans,ltr);
                SizeRequirements.calculateAlignedPositions
                    (alloc.height, yTotal, heightRequirements, yOffsets, ySpans);
            }

            // flush changes to the container
            for (int i = 0; i < nChildren; i++) 
            {
                Component c = target.getComponent(i);
                // Clamped through long for the same overflow reason as addInsets.
                c.setBounds( (int) Math.min( (long) in.left + (long) xOffsets[i], Integer.MAX_VALUE ), 
                    (int) Math.min( (long) in.top + (long) yOffsets[i], Integer.MAX_VALUE ), 
                    xSpans[i], ySpans[i] );
            }
        }
        
        //  ensures this layout is only used by its own target
        void checkTarget(Container target) 
        {
            if (this.target != target) 
            {
                throw new AWTError("HorizontalBoxLayout can't be shared");
            }
        }
        
        // recalc sizing needs
        void computeRequirements() 
        {
            // The requirements are reused until invalidateLayout nulls them. Hidden children get
            // zero sizes rather than being skipped, so array index i still matches
            // getComponent(i).
            if ((widthRequirements == null) || (heightRequirements == null)) 
            {
                int n = target.getComponentCount();
                widthRequirements =  new SizeRequirements[n];
                heightRequirements =  new SizeRequirements[n];
                for (int i = 0; i < n; i++) 
                {
                    Component c = target.getComponent(i);
                    if( ! c.isVisible() ) 
                    {
                        widthRequirements[i] = new SizeRequirements
                            (0, 0, 0, c.getAlignmentX());
                        heightRequirements[i] = new SizeRequirements
                            (0, 0, 0, c.getAlignmentY());
                    }
                    else 
                    {
                        Dimension min = c.getMinimumSize();
                        Dimension typ = c.getPreferredSize();
                        Dimension max = c.getMaximumSize();
                        widthRequirements[i] = new SizeRequirements
                            (min.width, typ.width, max.width, c.getAlignmentX());
                        heightRequirements[i] = new SizeRequirements
                            (min.height, typ.height, max.height, c.getAlignmentY());
                    }
                }

                // Widths add up along the row. Heights combine by alignment, so the total height
                // fits the tallest aligned child.
                xTotal = SizeRequirements.getTiledSizeRequirements
                    (widthRequirements);
                yTotal = 
                    SizeRequirements.getAlignedSizeRequirements
                    (heightRequirements);
            }
        }
    }
}

package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.RoundBorder;
import com.amazon.ebook.util.log.Log;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.BorderUIResource;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.border.Border;

/**
 * Arrow button drawn from bitmaps, one pair (enabled, disabled) per direction. Sizing is square:
 * one width value serves both axes.
 */
public class SpinArrowButton extends AbstractButton implements SwingConstants
{
    private static final Log LOG = Log.getLog("SpinArrowButton");

    protected Image enableArrowNorth;
    protected Image enableArrowSouth;
    protected Image disableArrowNorth;
    protected Image disableArrowSouth;
    protected int mMinWidth;
    protected int mPrefWidth;
    private int direction;
    protected Image enableArrowEast;
    protected Image enableArrowWest;
    protected Image disableArrowEast;
    protected Image disableArrowWest;

    private static final String PROPERTY_PREFIX = "SpinArrowButton.";


    protected String getPropertyPrefix()
    {
        return PROPERTY_PREFIX;
    }

    /**
     * Takes the button delegate from the look and feel, as the platform factory maps every
     * AbstractButton; init calls this from the constructor.
     */
    public void updateUI() {
        setUI((ButtonUI) UIManager.getUI(this));
    }

    public String getUIClassID() {
        return "ButtonUI";
    }


	public SpinArrowButton(int angle)
    {
		super();
		// No text or icon is set; the arrow comes from the bitmaps picked in getImage.
		init(null, null);
		setModel(new DefaultButtonModel());
		setOpaque(false);
        direction = angle;
        // delegate all "look and feel" handling here...

        String prefix = getPropertyPrefix();
        // An exception from any lookup skips the ones after it, so later colors stay unset and the
        // widths can stay 0, leaving a button sized by its insets alone.
        try
        {
            Color color = UIManager.getColor(prefix + "background");
            this.setBackground(color);
            Color c = UIManager.getColor(prefix + "foreground");
            this.setForeground(c);
            Border border = UIManager.getBorder(prefix + "border");
            this.setBorder(border);
            Insets insets = UIManager.getInsets(prefix + "margin");
            this.setMargin(insets);
            mMinWidth = UIManager.getInt(prefix + "minWidth");
            mPrefWidth = UIManager.getInt(prefix + "prefWidth");
        }
        catch(Exception ex)
        {
            if(Log.isDebugEnabled())
            {
                LOG.debug("button setup", ex);
            }
        }

        // Runs outside the try, so a missing bundle or key throws MissingResourceException out of
        // the constructor.
        loadArrowImages();
    }

    /**
     * Loads all eight images up front through the context class loader, so a direction change
     * needs no further loading.
     */
    private void loadArrowImages()
    {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(
                "com.amazon.agui.swing.resources.AssetResources");
        URL n = Thread.currentThread().getContextClassLoader().
            getResource(resourceBundle.getString("spin.arrow_n.icon.filename"));
        this.enableArrowNorth = new ImageIcon(n).getImage();

        URL s = Thread.currentThread().getContextClassLoader().
            getResource(resourceBundle.getString("spin.arrow_s.icon.filename"));
        this.enableArrowSouth = new ImageIcon(s).getImage();

        URL e = Thread.currentThread().getContextClassLoader().
            getResource(resourceBundle.getString("spin.arrow_e.icon.filename"));
        this.enableArrowEast = new ImageIcon(e).getImage();

        URL w = Thread.currentThread().getContextClassLoader().
            getResource(resourceBundle.getString("spin.arrow_w.icon.filename"));
        this.enableArrowWest = new ImageIcon(w).getImage();

        URL nd = Thread.currentThread().getContextClassLoader().
            getResource(resourceBundle.getString("spin.arrow_n_disable.icon.filename"));
        this.disableArrowNorth = new ImageIcon(nd).getImage();

        URL sd = Thread.currentThread().getContextClassLoader().
            getResource(resourceBundle.getString("spin.arrow_s_disable.icon.filename"));
        this.disableArrowSouth = new ImageIcon(sd).getImage();

        URL ed = Thread.currentThread().getContextClassLoader().
            getResource(resourceBundle.getString("spin.arrow_e_disable.icon.filename"));
        this.disableArrowEast = new ImageIcon(ed).getImage();

        URL wd = Thread.currentThread().getContextClassLoader().
            getResource(resourceBundle.getString("spin.arrow_w_disable.icon.filename"));
        this.disableArrowWest = new ImageIcon(wd).getImage();
    }

    /**
     * Any direction other than NORTH, SOUTH or EAST, including an invalid value, gets the west
     * image.
     */
    private Image getImage()
    {
        if (this.getModel().isEnabled())
        {
            if (getDirection() == NORTH)
                return this.enableArrowNorth;
            else if (getDirection() == SOUTH)
                return this.enableArrowSouth;
            else if (getDirection() == EAST)
                return this.enableArrowEast;
            else
                return this.enableArrowWest;
        }
        else
        {
            if (getDirection() == NORTH)
                return this.disableArrowNorth;
            else if (getDirection() == SOUTH)
                return this.disableArrowSouth;
            else if (getDirection() == EAST)
                return this.disableArrowEast;
            else
                return this.disableArrowWest;
        }
    }


    /**
     * Returns the direction of the arrow.
     * @return the direction of the arrow
     */
    public int getDirection()
    {
        return direction;
    }


    /**
     * Sets the direction of the arrow
     * @param newDirection the  direction of the arrow
     */
    public void setDirection(int newDirection)
    {
        // Nothing repaints here, so the new arrow shows only after the caller repaints.
        this.direction = newDirection;
        // don't bother firing a state change, let the caller trigger this
    }


	/**
	 * Paints the button.
	 */
	@Override
	public void paintComponent(Graphics g)
    {
		// Inner area minus insets, then centered. Example: width 40, insets 4 and 4, image 20
		// gives offset (32 - 20) / 2 = 6, drawn at x = 10. An odd remainder is truncated.
		Dimension size = this.getSize();
        Insets insets = this.getInsets();

        // adjust for button's insets...
        size.width -= insets.left + insets.right;
        size.height -= insets.top + insets.bottom;

        // draw the arrow into the Graphics object
        Image theImage = getImage();
        int textureX = size.width - theImage.getWidth(null);
        int textureY = size.height - theImage.getHeight(null);

        // center the texture
        textureX /= 2;
        textureY /= 2;

        Graphics2D g2 = (Graphics2D) g;
        Composite prevComposite = g2.getComposite();
        // SrcOver blends the image's alpha over the filled background. The previous composite is
        // restored after drawing.
        g2.setComposite(AlphaComposite.SrcOver);

        // Pressed or selected swaps the foreground and background colors.
        boolean xor = getModel().isPressed() || getModel().isSelected();

        Color fg;
        Color bg;

        if (xor)
        {
            // setup default pressed colors
            fg = getBackground();
            bg = getForeground();
        }
        else
        {
            // setup default unpressed colors
            fg = getForeground();
            bg = getBackground();
		}
		// Boolean.getBoolean is true only when the system property is the string "true". The
		// bitmap is drawn with its own pixels, so the color set below does not tint it. In this
		// mode the pressed state changes nothing this method paints.
		if (Boolean.getBoolean("buttons.noxor"))
		{
			// the background is never inverted in this mode
			g.setColor(getBackground());
			paintBackground(g);
			g.setColor(fg);

        }
        else
        {
			g.setColor(bg);
			paintBackground(g);
			g.setColor(fg);
		}

        // Offset by the left and top insets, since the centering was done on the inner area.
        g.drawImage(theImage, insets.left + textureX,
                              insets.top + textureY,
                              null);

        g2.setComposite(prevComposite);
    }


    /**
     * Fills the whole component, insets included, with the current color. The corners are rounded
     * when the border, or the outside part of a compound border, is a RoundBorder. fillRoundRect
     * takes arc diameters, so the radius is doubled: radius 6 gives arc 12.
     */
    protected void paintBackground(Graphics g)
    {
        // fill the background as a rounded rect
        Dimension size = this.getSize();
        // could be made to paint all borders using the Java2D API Shapes...

        Border border = getBorder();
        if (border instanceof BorderUIResource.CompoundBorderUIResource)
        {
            BorderUIResource.CompoundBorderUIResource compoundBorder = (BorderUIResource.CompoundBorderUIResource)border;
            Border outside = compoundBorder.getOutsideBorder();
            if (outside instanceof RoundBorder)
            {
                // positional information for the rounded rect
                RoundBorder roundBorder = (RoundBorder)outside;
                int centerX = roundBorder.getRadiusX() << 1;
                int centerY = roundBorder.getRadiusY() << 1;
                g.fillRoundRect(0, 0, size.width, size.height, centerX, centerY);
            }
            else
            {
                // fill a square
                g.fillRect(0, 0, size.width, size.height);
            }
        }
        else if (border instanceof RoundBorder)
        {
            // positional information for the rounded rect
            RoundBorder roundBorder = (RoundBorder)border;
            int centerX = roundBorder.getRadiusX() << 1;
            int centerY = roundBorder.getRadiusY() << 1;
            g.fillRoundRect(0, 0, size.width, size.height, centerX, centerY);
        }
        else
        {
            g.fillRect(0, 0, size.width, size.height);
        }
    }


    /**
     * Paints the border.
     */
    @Override
    protected void paintBorder(Graphics g)
    {
        // When enabled the color comes from the UIManager entry, not getForeground, so
        // setForeground does not affect the border.
        if (this.isBorderPainted())
        {
            if (this.isEnabled())
                g.setColor(UIManager.getColor(getPropertyPrefix() + "foreground"));
            else
                g.setColor(UIManager.getColor("Button.disabledText"));
            super.paintBorder(g);
        }
	}


    /**
     * Returns the preferred width and height of this button.
     */
    @Override
    public Dimension getPreferredSize()
    {
		// Square: mPrefWidth is used for both axes. Example: 30 with insets of 2 on each side
		// gives 34 by 34.
		Insets insets = this.getInsets();
		Dimension size = new Dimension(mPrefWidth + insets.left + insets.right,
                                      mPrefWidth + insets.top + insets.bottom);
		return size;
    }


    /**
     * Set the preferred width (and therefore height -- ignoring height).
     *
     * @param preferredSize the dimension with the desired preferred width.
     */
    @Override
    public void setPreferredSize( Dimension preferredSize )
    {
        super.setPreferredSize( preferredSize );
        // Only the width is kept; the height stored by super is never read, because
        // getPreferredSize is overridden. A null argument throws here.
        mPrefWidth = preferredSize.width;
    }


    /**
     * Returns the minimum width and height of this button.
     */
    @Override
    public Dimension getMinimumSize()
    {
		Insets insets = this.getInsets();
		Dimension size =  new Dimension(mMinWidth + insets.left + insets.right,
                                        mMinWidth + insets.top + insets.bottom);
		return size;
    }


    /**
     * Sets the minimum size.  The spin arrow button is always a square (uses a single
     * value).
     * @param minimumSize the new minimum size.  The height is
     *                    disregarded.
     */
    @Override
    public void setMinimumSize( Dimension minimumSize )
    {
        super.setMinimumSize( minimumSize );
        // As with the preferred size, the height is dropped and a null argument throws.
        mMinWidth = minimumSize.width;
    }


    /**
     * Returns infinite maximum width and height.
     */
    @Override
    public Dimension getMaximumSize()
    {
        // No upper bound, so a layout may stretch the button in either axis.
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }


    /**
     * Avoid receiving focus by default.
     */
    @Override
    public boolean isFocusTraversable()
    {
		// Keeps focus traversal from stopping on the arrow button.
		return false;
    }
}

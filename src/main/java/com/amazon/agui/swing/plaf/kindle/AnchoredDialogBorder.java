package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.KindleColor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.ResourceBundle;

import javax.swing.border.AbstractBorder;

/**
 * A border whose edge thicknesses depend on the edge facing the invoker.
 * Its thickness is defined by the max and min edge thickness,
 * "maxEdgeThickness" and "minEdgeThickness".
 */
public class AnchoredDialogBorder extends AbstractBorder {

    /** The resource bundle holding the border defaults. */
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
    
    /** The edge the dialog sits relative to the caret. */
    public static final int EDGE_TOP = 1;
    /**
     * Each INVOKER_EDGE_* constant has the same value as its EDGE_* constant, so the two sets can
     * be used interchangeably.
     */
    public static final int INVOKER_EDGE_TOP = 1;

    /** The edge the dialog sits relative to the caret. */
    public static final int EDGE_BOTTOM = 2;
    public static final int INVOKER_EDGE_BOTTOM = 2;

    /** The edge the dialog sits relative to the caret. */
    public static final int EDGE_LEFT = 3;
    public static final int INVOKER_EDGE_LEFT = 3;

    /** The edge the dialog sits relative to the caret. */
    public static final int EDGE_RIGHT = 4;
    public static final int INVOKER_EDGE_RIGHT = 4;

    /** The default border color. */
    protected Color borderColor = KindleColor.BLACK;

    /** The dialog border insets. */
    protected Insets insets;

    /** The thickness of the borders. */
    protected int maxEdgeThickness;

    /** The thickness of the thin line. */
    protected int minEdgeThickness;
    
    /** The top edge thickness when in the system chrome. */
    private static final int systemThickness =
        KindleSwingUtilities.pixelsFromPoints((Float)ResourceBundle.getBundle(RESOURCES).getObject("AnchoredDialogBorder.thickness.system"));

    /** The separator edge of the popup to follow an invoker of the dialog. */
    protected int invokerEdge = EDGE_TOP;

    /** The edges that write the border. */
    private int[] drawableEdges;

    /** Whether this dialog is in the system chrome. */
    private boolean inChrome = false;

    /**
     * Creates an anchored dialog border with the invoker on the top edge.
     */
    public AnchoredDialogBorder() {
        // The invoker defaults to the top edge.
        this(INVOKER_EDGE_TOP);
    }

    /**
     * Creates an anchored dialog border with the given invoker edge.
     */
    public AnchoredDialogBorder(int invokerEdge) {
        // The invoker edge is set first so that the updateInsets call at the end of loadResources
        // uses it. The insets computed here, with zero thicknesses and no edge list, are replaced
        // there.
        setInvokerEdge(invokerEdge);
        loadResources();
    }

    /**
     * A simpler constructor.
     */
    public AnchoredDialogBorder(
      int invokerEdge,
      int minEdgeThickness,
      int maxEdgeThickness) {

        this(invokerEdge);
        setEdgeThicknesses(minEdgeThickness, maxEdgeThickness);
    }

    /**
     * Initialize the border properties from the resource bundle.
     */
    private void loadResources() {

        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);

        // get the border color
        borderColor = (Color) bundle.getObject("AnchoredDialogBorder.color");
        // All four edges are drawn by default.
        setDrawableEdges(new int[] { EDGE_TOP, EDGE_LEFT, EDGE_BOTTOM, EDGE_RIGHT });
        // Max is set before min. setMinEdgeThickness rejects any value above the current max,
        // which is still 0 at this point, so a nonzero min set first would throw.
        setMaxEdgeThickness(
            KindleSwingUtilities.pixelsFromPoints(
                ((Float)bundle.getObject("AnchoredDialogBorder.edge.max.thickness")).floatValue()));
        setMinEdgeThickness(
            KindleSwingUtilities.pixelsFromPoints(
                ((Float)bundle.getObject("AnchoredDialogBorder.edge.min.thickness")).floatValue()));

        updateInsets();
    }

    /**
     * Returns the border insets of this border.
     * <p>
     * @param   c The component for which these insets value apply.
     * @return  The current border insets.
     * @see     #getBorderInsets(Component, Insets)
     */
    public Insets getBorderInsets(Component c) {
        // Returns the internal Insets object itself, so a caller that changes it changes this
        // border.
        return insets;
    }

    /**
     * Reinitializes the <code>insets</code> parameter with the
     * border insets of this border.
     * <p>
     * @param   c The component for which these insets value apply.
     * @param   insets The <code>insets</code> object.
     * @return  The <code>insets</code> object, freshly initialized to the current
     *          border insets.
     * @see     #getBorderInsets(Component)
     */
    public Insets getBorderInsets(Component c, Insets insets) {

        // Copies into the caller's object, so no new Insets is allocated.
        insets.bottom = this.insets.bottom;
        insets.top    = this.insets.top;
        insets.left   = this.insets.left;
        insets.right  = this.insets.right;

        return insets;
    }

    /**
     * Returns whether or not the border is opaque. If the border is opaque,
     * it is responsible for filling in every pixel within its bounds when
     * painting.
     *
     * @return 	always true.
     */
    public boolean isBorderOpaque() {
        return true;
    }

    /**
     * The getter and setters for the invoking component side.
     */
    public int getInvokerEdge() {
        return invokerEdge;
    }

    public void setInvokerEdge(int invokerEdge) {

        // Only the values 1 to 4 are accepted.
        if (invokerEdge != INVOKER_EDGE_TOP && invokerEdge != INVOKER_EDGE_BOTTOM
          && invokerEdge != INVOKER_EDGE_LEFT && invokerEdge != INVOKER_EDGE_RIGHT) {

            throw new IllegalArgumentException("Caret edge unsupported");
        }

        this.invokerEdge = invokerEdge;
        updateInsets();
    }

    /**
     * Set the edges that will be drawn.
     */
    public void setDrawableEdges(int[] drawableEdges) {

        // A null array is ignored and the previous edges are kept.
        if (drawableEdges != null) {

            this.drawableEdges = drawableEdges;
            updateInsets();
        }
    }

    public int[] getDrawableEdges() {
        return drawableEdges;
    }

    /**
     * True if the border is painted on the given edge.
     *
     * @param edge the edge to check.
     * @return true if the border is on the edge.
     */
    boolean isEdgeDrawn(int edge) {

        // The invoker edge always counts as drawn, and a null edge list means every edge is drawn.
        if (edge == invokerEdge || drawableEdges == null) {
            return true;
        }

        for (int i = 0; i < drawableEdges.length; i++) {

            if (edge == drawableEdges[i]) {
                return true;
            }
        }

        return false;
    }

    /**
     * The border color.
     */
    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {

        if (borderColor == null) {
            throw new IllegalArgumentException("the border color cannot be null.");
        }

        this.borderColor = borderColor;
    }

    /**
     * It checks whether this dialog is in the system chrome.
     */
    public boolean isInChrome() {
        return inChrome;
    }

    /**
     * It sets the invoker edge to the top if it is in system chrome.
     */
    public void setInChrome(boolean inChrome) {

        this.inChrome = inChrome;

        // Turning chrome off leaves the invoker edge where it is.
        if (inChrome) {
            setInvokerEdge(INVOKER_EDGE_TOP);
        }
    }

    /** 
     * Set the thicknesses.
     *
     * @param minEdgeThickness the minimum thickness.
     * @param maxEdgeThickness the maximum thickness.
     */
    public void setEdgeThicknesses(int minEdgeThickness, int maxEdgeThickness) {

        if (maxEdgeThickness < 0 && minEdgeThickness < 0) {
            throw new IllegalArgumentException("the thickness must be non negative");
        }

        // The minimum must not exceed the maximum; equal values are allowed.
        if (maxEdgeThickness < minEdgeThickness) {

            throw new IllegalArgumentException(
              "the minimum thickness cannot be greater than the maximum thickness");
        }

        this.maxEdgeThickness = maxEdgeThickness;
        this.minEdgeThickness = minEdgeThickness;
        updateInsets();
    }

    /** 
     * Set the thicknesses.
     *
     * @param minEdgeThickness the minimum thickness.
     * @param maxEdgeThickness the maximum thickness.
     */
    public void setEdgeThicknesses(float minEdgeThickness, float maxEdgeThickness) {
        setEdgeThicknesses(KindleSwingUtilities.pixelsFromPoints(minEdgeThickness),
                           KindleSwingUtilities.pixelsFromPoints(maxEdgeThickness));
    }

    public void setMaxEdgeThickness(int maxEdgeThickness) {

        // Checked against the current minimum, so when both are raised, the max must be set before
        // the min.
        if (maxEdgeThickness < minEdgeThickness || maxEdgeThickness < 0) {
            throw new IllegalArgumentException();
        }

        this.maxEdgeThickness = maxEdgeThickness;
        updateInsets();
    }

    public void setMaxEdgeThickness(float maxEdgeThickness) {
        setMaxEdgeThickness(KindleSwingUtilities.pixelsFromPoints(maxEdgeThickness));
    }

    public int getMaxEdgeThickness() {
        return maxEdgeThickness;
    }

    public void setMinEdgeThickness(int minEdgeThickness) {

        if (minEdgeThickness > maxEdgeThickness || minEdgeThickness < 0) {
            throw new IllegalArgumentException();
        }

        this.minEdgeThickness = minEdgeThickness;
        updateInsets();
    }

    public void setMinEdgeThickness(float minEdgeThickness) {
        setMinEdgeThickness(KindleSwingUtilities.pixelsFromPoints(minEdgeThickness));
    }

    public int getMinEdgeThickness() {
        return minEdgeThickness;
    }

    /**
     * Paint the edges that make up this border.
     *
     * @param c the component that is being drawn with this border.
     * @param g the graphics.
     * @param x the horizontal position of the border.
     * @param y the vertical position of the border.
     * @param w the width of the border.
     * @param h the height of the border.
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

        int invokerEdge = getInvokerEdge();
        
        // calculate the widths for each of the lines.
        int maxEdgeThickness = getMaxEdgeThickness();
        int minEdgeThickness = getMinEdgeThickness();

        boolean isBottomInvoker = invokerEdge == INVOKER_EDGE_BOTTOM;
        boolean isRightInvoker = invokerEdge == INVOKER_EDGE_RIGHT;

        int topEdge, leftEdge, bottomEdge, rightEdge;
        // The invoker edge is thin and the edge opposite it is thick. Example with min 1, max 3
        // and the invoker on top: top 1, left 1, bottom 3, right 3. In chrome the top edge always
        // uses systemThickness.
        topEdge = isInChrome() ? systemThickness : (isBottomInvoker ? maxEdgeThickness : minEdgeThickness);
        leftEdge = isRightInvoker ? maxEdgeThickness : minEdgeThickness;
        bottomEdge = isBottomInvoker ? minEdgeThickness : maxEdgeThickness;
        rightEdge = isRightInvoker ? minEdgeThickness : maxEdgeThickness;

        Color invokerBorderColor = getBorderColor();

        // calculate the height of the vertical lines.
        int heightOfSolidLines = h;

        // **** do the drawing ****
        Graphics2D graphics2d = (Graphics2D)g;
        Stroke oldStroke = graphics2d.getStroke();

        g.setColor(invokerBorderColor);
        graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // draw top edge
        graphics2d.setStroke(new BasicStroke((float)topEdge));
        // The top strip is painted on every call, whatever the drawable edges are.
        g.fillRect(x, y, w, topEdge);
        // Side strips fill only the space between the top and bottom strips. Example: h 100, top
        // 1, bottom 3 gives 96.
        heightOfSolidLines -= topEdge;
        

        // give the bottom edge its width.
        if (isEdgeDrawn(EDGE_BOTTOM)) {

            graphics2d.setStroke(new BasicStroke((float)bottomEdge));
            g.fillRect(x, y + h - bottomEdge, w, bottomEdge);
            heightOfSolidLines -= bottomEdge;
        }

        // give the right edge its width
        if (isEdgeDrawn(EDGE_RIGHT)) {

            graphics2d.setStroke(new BasicStroke((float)rightEdge));
            g.fillRect(x + w - rightEdge, y + topEdge, rightEdge, heightOfSolidLines);
        }

        // give the left edge its width.
        if (isEdgeDrawn(EDGE_LEFT)) {

            graphics2d.setStroke(new BasicStroke((float)leftEdge));
            g.fillRect(x, y + topEdge, leftEdge, heightOfSolidLines);
        }

        // Only the stroke is restored; the color and the antialiasing hint stay changed on g.
        graphics2d.setStroke(oldStroke);
    }

    /**
     * Update the insets based on the edge thicknesses and the edges
     * drawn by this border.
     */
    protected void updateInsets() {

        boolean drawTop    = isEdgeDrawn(EDGE_TOP);
        boolean drawLeft   = isEdgeDrawn(EDGE_LEFT);
        boolean drawBottom = isEdgeDrawn(EDGE_BOTTOM);
        boolean drawRight  = isEdgeDrawn(EDGE_RIGHT);

        int invokerEdge = getInvokerEdge();

        int maxEdgeThickness = getMaxEdgeThickness();
        int minEdgeThickness = getMinEdgeThickness();

        // The inset on the invoker's side is always max, even if that edge is missing from
        // drawableEdges. An edge that is not drawn gets an inset of 0.
        switch (invokerEdge) {

            case INVOKER_EDGE_BOTTOM:
                insets = new Insets(drawTop ? maxEdgeThickness : 0, drawLeft ? minEdgeThickness : 0, maxEdgeThickness, drawRight ? maxEdgeThickness : 0);
                break;

            case INVOKER_EDGE_TOP:
                insets = new Insets(maxEdgeThickness, drawLeft ? minEdgeThickness : 0, drawBottom ? maxEdgeThickness : 0, drawRight ? maxEdgeThickness : 0);
                break;

            case INVOKER_EDGE_LEFT:
                insets = new Insets(drawTop ? minEdgeThickness : 0, maxEdgeThickness, drawBottom ? maxEdgeThickness : 0, drawRight ? maxEdgeThickness : 0);
                break;

            case INVOKER_EDGE_RIGHT:
                insets = new Insets(drawTop ? minEdgeThickness : 0, drawLeft ? maxEdgeThickness : 0, drawBottom ? maxEdgeThickness : 0, maxEdgeThickness);
                break;
        }
    }
}

/*
 * Paints a rectangular border with a chevron-shaped notch cut into one edge, and reports matching
 * insets. paintBorder first resolves where the notch gap starts through computeNotchStart and
 * stores it in notchRealOffset. It then shrinks the painted rectangle by half of each edge's
 * stroke, plus the notch depth for outward notches, and hands off to draw. draw strokes four paths
 * in a fixed order: the thin notched edge, the thin leader leg, the thick remaining sides and the
 * thick tip leg. Insets are cached by updateInsets, which the height and thickness setters call
 * again.
 */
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
import java.awt.geom.GeneralPath;
import java.util.ResourceBundle;

public class NotchBorder extends AnchoredDialogBorder {
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    /**
     * Edge codes shared with the superclass's invokerEdge; the path builders and updateInsets only
     * act on these four values.
     */
    public static final int NOTCH_EDGE_TOP = 1;
    public static final int NOTCH_EDGE_BOTTOM = 2;
    public static final int NOTCH_EDGE_LEFT = 3;
    public static final int NOTCH_EDGE_RIGHT = 4;
    /**
     * The special offsets are negative so that setNotchOffset can tell them apart from pixel
     * offsets, which must be zero or more.
     */
    public static final int NOTCH_OFFSET_RIGHT = -1;
    public static final int NOTCH_OFFSET_LEFT = -2;
    public static final int NOTCH_OFFSET_CENTER = -3;
    /**
     * IN draws the chevron pointing into the bordered area, OUT draws it protruding beyond the
     * notched edge.
     */
    public static final int NOTCH_ORIENTATION_IN = 0;
    public static final int NOTCH_ORIENTATION_OUT = 1;
    private Color borderColor = KindleColor.darkGray;
    private int maxNotchThickness;
    private int minNotchThickness;
    private int notchHeight;
    private int notchWidth;
    private int notchOffset;
    /**
     * Absolute coordinate along the notched edge where the gap begins. paintBorder writes it
     * before each draw, and every path builder reads it.
     */
    private int notchRealOffset;
    /**
     * Minimum distance kept between the notch and either end of the edge; computeNotchStart uses
     * it to clamp the notch position.
     */
    private int notchMinRelativeOffset;
    private int notchOrientation = NOTCH_ORIENTATION_IN;
    /**
     * Read once when the class loads. It replaces the top edge thickness when isInChrome is true.
     */
    private static final int systemThickness =
        KindleSwingUtilities.pixelsFromPoints(((Float) ResourceBundle.getBundle(
                        RESOURCES).getObject("NotchBorder.thickness.system")).floatValue());

    public NotchBorder() {
        this(NOTCH_EDGE_TOP, NOTCH_OFFSET_CENTER);
    }

    public NotchBorder(int notchEdge, int notchOffset) {
        this(notchEdge, NOTCH_ORIENTATION_IN, notchOffset);
    }

    /**
     * Edge, orientation and offset are validated first; loadResources then fills in size, colour
     * and thickness and computes the insets.
     */
    public NotchBorder(int notchEdge, int notchOrientation, int notchOffset) {
        super(notchEdge);
        setNotchEdge(notchEdge);
        setNotchOrientation(notchOrientation);
        setNotchOffset(notchOffset);
        loadResources();
    }

    public NotchBorder(int notchEdge, float notchOffset) {
        // Converts the offset from points to pixels before delegating.
        this(notchEdge, KindleSwingUtilities.pixelsFromPoints(notchOffset));
    }

    public NotchBorder(int notchEdge, int notchOffset, int notchMinThickness,
            int notchMaxThickness) {
        this(notchEdge, notchOffset);
        // Runs after the resource defaults are loaded, so the given thicknesses replace them for
        // both the edges and the notch. It throws if max is below min.
        setThicknesses(notchMinThickness, notchMaxThickness);
    }

    public NotchBorder(int notchEdge, float notchOffset, float notchMinThickness,
            float notchMaxThickness) {
        this(notchEdge, KindleSwingUtilities.pixelsFromPoints(notchOffset),
                KindleSwingUtilities.pixelsFromPoints(notchMinThickness),
                KindleSwingUtilities.pixelsFromPoints(notchMaxThickness));
    }

    /**
     * Loading the resources from the resource bundle with the following keys
     * key : NotchBorder.color key : NotchBorder.notch.height key :
     * NotchBorder.notch.width key : NotchBorder.offset.relative key :
     * Notch.max.thickness key : Notch.min.thickness
     */
    private void loadResources() {
        // Every key read below must exist and hold the expected type. Otherwise ResourceBundle
        // throws MissingResourceException, or the cast throws ClassCastException, and the
        // constructor fails.
        ResourceBundle resource = ResourceBundle.getBundle(RESOURCES);

        Color c = (Color) resource.getObject("NotchBorder.color");
        borderColor = c;

        int h =
            KindleSwingUtilities.pixelsFromPoints(((Float) resource.getObject(
                        "NotchBorder.notch.height")).floatValue());
        setNotchHeight(h);

        int w =
            KindleSwingUtilities.pixelsFromPoints(((Float) resource.getObject(
                        "NotchBorder.notch.width")).floatValue());
        setNotchWidth(w);

        int offset =
            KindleSwingUtilities.pixelsFromPoints(((Float) resource.getObject(
                        "NotchBorder.offset.relative")).floatValue());
        setNotchMinRelativeOffset(offset);

        // The maximum is set before the minimum. setMinNotchThickness rejects a value above the
        // current maximum, and the maximum starts at 0, so the reverse order would throw for any
        // positive minimum.
        int maxThickness =
            KindleSwingUtilities.pixelsFromPoints(((Float) resource.getObject(
                        "Notch.max.thickness")).floatValue());
        setMaxThickness(maxThickness);

        int minThickness =
            KindleSwingUtilities.pixelsFromPoints(((Float) resource.getObject(
                        "Notch.min.thickness")).floatValue());
        setMinThickness(minThickness);

        // Recomputes the insets once all the values they depend on are loaded.
        updateInsets();
    }

    /**
     * Each call recomputes notchRealOffset from the current bounds, so getNotchRealOffset reflects
     * only the last paint.
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // Set instance variables
        notchRealOffset = computeNotchStart(x, y, w, h);

        // Edge thicknesses depend on the notch edge
        boolean isTopEdgeThicker = (invokerEdge == NOTCH_EDGE_BOTTOM);
        // Resulting thicknesses as (top, left, bottom, right): TOP notch gives (min or system,
        // min, max, max), BOTTOM gives (max, min, min, max), LEFT gives (min, min, max, max),
        // RIGHT gives (min, max, max, min). This is the same pattern updateInsets uses.
        boolean isLeftEdgeThicker = (invokerEdge == NOTCH_EDGE_RIGHT);
        int topEdgeThickness =
            isInChrome() ? systemThickness
                         : (isTopEdgeThicker ? maxEdgeThickness
                                             : minEdgeThickness);
        int leftEdgeThickness =
            isLeftEdgeThicker ? maxEdgeThickness : minEdgeThickness;
        int bottomEdgeThickness =
            isTopEdgeThicker ? minEdgeThickness : maxEdgeThickness;
        int rightEdgeThickness =
            isLeftEdgeThicker ? minEdgeThickness : maxEdgeThickness;

        // Set to the edge to be drawn
        int rectX = x + leftEdgeThickness / 2;
        int rectY = y + topEdgeThickness / 2;
        // Strokes are centred on the path, so insetting by half of each thickness keeps them
        // inside the bounds. Example: w=200, left 2, right 4 gives rectX=x+1 and
        // rectWidth=200-(1+2)=197.
        int rectWidth = w - (leftEdgeThickness / 2 + rightEdgeThickness / 2);
        int rectHeight =
            h - (topEdgeThickness / 2 + bottomEdgeThickness / 2);

        boolean isOutChevron = (notchOrientation == NOTCH_ORIENTATION_OUT);
        // An outward chevron sticks out past the notched side, so that side moves inward by the
        // notch depth plus half the extra tip stroke. Example: notchHeight 10 with edges 4/2 gives
        // 10+1=11. For TOP, rectY grows by 11 and rectHeight shrinks by 11. For BOTTOM and RIGHT
        // only the size shrinks.
        if (isOutChevron) {
            int leftwardsShift = 0;

            switch (invokerEdge) {
            case NOTCH_EDGE_TOP:
                leftwardsShift = notchHeight +
                        (maxEdgeThickness-minEdgeThickness)/2;
                rectY += leftwardsShift;
                rectHeight -= leftwardsShift;
                break;
            case NOTCH_EDGE_BOTTOM:
                leftwardsShift = notchHeight +
                        (maxEdgeThickness-minEdgeThickness)/2;
                rectHeight -= leftwardsShift;
                break;
            case NOTCH_EDGE_LEFT:
                leftwardsShift = notchHeight +
                        (maxEdgeThickness-minEdgeThickness)/2;
                rectX += leftwardsShift;
                rectWidth -= leftwardsShift;
                break;
            case NOTCH_EDGE_RIGHT:
                leftwardsShift = notchHeight +
                        (maxEdgeThickness-minEdgeThickness)/2;
                rectWidth -= leftwardsShift;
                break;
            default:
            }
      }

        // notchRealOffset was computed from the unshrunk bounds, so the notch position does not
        // move when the rectangle is shrunk.
        draw(g, c, rectX, rectY, rectWidth, rectHeight);
    }

    /**
     * Draws the border at the specified position with the specified width and
     * height.
     * 
     * @param g
     *            - the graphic to draw on
     * @param c
     *            - the component to be drawn on
     * @param x
     *            - the x position to draw at
     * @param y
     *            - the y position to draw at
     * @param width
     *            - the width of the graphic
     * @param height
     *            - the height of the graphic
     */
    protected void draw(Graphics g, Component c, int x, int y, int width,
            int height) {
        
        // The cast assumes a Graphics2D context; a plain Graphics would raise ClassCastException.
        Graphics2D g2 = (Graphics2D)g;
        
        // remember the initial stroke
        Stroke initialStroke = g2.getStroke();
        
        // The chevron apex lies at the middle of the gap. Example: gap start 90 and width 20 give
        // 100. For LEFT and RIGHT it is pushed further by half the difference between the notch
        // strokes.
        int pathNotchOffset = notchRealOffset + notchWidth / 2;
        if (invokerEdge == NOTCH_EDGE_LEFT || invokerEdge == NOTCH_EDGE_RIGHT)
            pathNotchOffset += (maxNotchThickness - minNotchThickness) / 2;

        // Only the stroke is saved and restored; the colour and antialiasing hint set here stay
        // set on g.
        g.setColor(borderColor);
        boolean isInWardChevron = (notchOrientation == NOTCH_ORIENTATION_IN);

        // Enable antialiasing
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        // Draw the border
        g2.setStroke(new BasicStroke(minEdgeThickness));
        // Thin strokes go first and thick strokes after, so the thick sides and tip paint over the
        // thin lines where they meet.
        GeneralPath edgePath = createEdgePath(g2, x, y, width, height,
                pathNotchOffset);
        g2.draw(edgePath);

        // Draw the leader lines of the various notch parts
        g2.setStroke(new BasicStroke(minNotchThickness));

        // One leg of the chevron, drawn at the thin notch stroke.
        g2.draw(createNotchLeaderPath(x, y, width, height, pathNotchOffset,
                isInWardChevron));

        // Draw the visible edge
        g2.setStroke(new BasicStroke(maxEdgeThickness, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
        // Square caps and miter joins make the thick sides meet in sharp corners.
        GeneralPath edgeSidePath = createEdgeSidePath(x, y, width, height,
                pathNotchOffset);
        
        g2.draw(edgeSidePath);
        
        // Draw the visible part of the notch
        g2.setStroke(new BasicStroke(maxNotchThickness, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));

        // The other leg of the chevron, drawn at the thick notch stroke.
        GeneralPath notchTipPath =
            createNotchTipPath(x, y, width, height, pathNotchOffset, isInWardChevron);
        
        g2.draw(notchTipPath);
        
        // Restore the initial stroke
        g2.setStroke(initialStroke);
    }

    /**
     * Draws the notched edge as two segments separated by the gap from notchRealOffset to
     * notchRealOffset + notchWidth. When isEdgeDrawn allows it, the path starts with the adjoining
     * left side (for TOP and BOTTOM) or top side (for LEFT and RIGHT), so corner and edge form one
     * subpath.
     */
    private GeneralPath createEdgePath(Graphics2D g2, int x, int y, int width, int height,
            int pathNotchOffset) {
        GeneralPath edgePath = new GeneralPath();

        if (invokerEdge == NOTCH_EDGE_TOP) {
            if (isEdgeDrawn(NOTCH_EDGE_LEFT)) {
                edgePath.moveTo(x, y + height);
                edgePath.lineTo(x, y);
            } else {
                edgePath.moveTo(x, y);
            }

            // notchRealOffset is already absolute, so it is used directly as a coordinate and not
            // added to x.
            edgePath.lineTo(notchRealOffset, y);

            // In chrome, the top line is stroked here at systemThickness, with the gap widened by
            // minEdgeThickness. edgePath then holds only the left side and the segment up to the
            // gap. The caller's stroke is put back afterwards.
            if (isInChrome()) {
                GeneralPath systemPath = new GeneralPath();
                systemPath.moveTo(x, y);
                systemPath.lineTo(notchRealOffset, y);

                systemPath.moveTo(notchRealOffset + notchWidth+minEdgeThickness, y);
                systemPath.lineTo(x + width, y);
                
                Stroke initialStroke = g2.getStroke();
                
                g2.setStroke(new BasicStroke(systemThickness));
                g2.draw(systemPath);
                
                g2.setStroke(initialStroke);
            } else {
                edgePath.moveTo(notchRealOffset + notchWidth, y);

                edgePath.lineTo(x + width, y);
            }
        } else if (invokerEdge == NOTCH_EDGE_BOTTOM) {
            if (isEdgeDrawn(NOTCH_EDGE_LEFT)) {
                edgePath.moveTo(x, y);
                edgePath.lineTo(x, y + height);
            } else {
                edgePath.moveTo(x, y + height);
            }
            edgePath.lineTo(notchRealOffset, y + height);

            edgePath.moveTo(notchRealOffset + notchWidth, y + height);

            edgePath.lineTo(x + width, y + height);
        } else if (invokerEdge == NOTCH_EDGE_LEFT) {
            if (isEdgeDrawn(NOTCH_EDGE_TOP)) {
                edgePath.moveTo(x + width, y);
                edgePath.lineTo(x, y);
            } else {
                edgePath.moveTo(x, y);
            }
            edgePath.lineTo(x, notchRealOffset);

            edgePath.moveTo(x, notchRealOffset + notchWidth);

            edgePath.lineTo(x, y + height);
        } else if (invokerEdge == NOTCH_EDGE_RIGHT) {
            if (isEdgeDrawn(NOTCH_EDGE_TOP)) {
                edgePath.moveTo(x, y);
                edgePath.lineTo(x + width, y);
            } else {
                edgePath.moveTo(x + width, y);
            }
            edgePath.lineTo(x + width, notchRealOffset);
            edgePath.moveTo(x + width, notchRealOffset + notchWidth);

            edgePath.lineTo(x + width, y + height);
        }

        return edgePath;
    }

    /**
     * Create the leader path of the notch.
     */
    private GeneralPath createNotchLeaderPath(int x, int y, int width, int height,
            int pathNotchOffset, boolean isInWardChevron) {
        // One straight leg from the apex to one end of the gap. The apex sits notchHeight plus
        // half the extra tip stroke away from the edge, inside the rectangle for IN and outside
        // for OUT. For TOP and BOTTOM it ends at the far end of the gap; for LEFT and RIGHT it
        // starts at the near end.
        GeneralPath leaderPath = new GeneralPath();
        if (invokerEdge == NOTCH_EDGE_TOP) {
            // Draw the caret
            if (notchOrientation == NOTCH_ORIENTATION_IN) {
                leaderPath.moveTo(pathNotchOffset, y + notchHeight + (maxNotchThickness-minNotchThickness)/2);
            } else {
                leaderPath.moveTo(pathNotchOffset, y - notchHeight - (maxNotchThickness-minNotchThickness)/2);
            }
            leaderPath.lineTo(notchRealOffset + notchWidth, y);
        } else if (invokerEdge == NOTCH_EDGE_BOTTOM) {
            if (isInWardChevron) {
                leaderPath.moveTo(pathNotchOffset, y + height - notchHeight - (maxNotchThickness-minNotchThickness)/2);
            } else {
                leaderPath.moveTo(pathNotchOffset, y + height + notchHeight + (maxNotchThickness-minNotchThickness)/2);
            }

            leaderPath.lineTo(notchRealOffset + notchWidth, y + height);
        } else if (invokerEdge == NOTCH_EDGE_LEFT) {
            // Vertical edges start at the gap's upper end and run to the apex, the reverse of the
            // horizontal cases.
            leaderPath.moveTo(x, notchRealOffset);

            if (isInWardChevron) {
                leaderPath.lineTo(x + notchHeight + (maxNotchThickness-minNotchThickness)/2, pathNotchOffset);
            } else {
                leaderPath.lineTo(x - notchHeight - (maxNotchThickness-minNotchThickness)/2, pathNotchOffset);
            }

        } else if (invokerEdge == NOTCH_EDGE_RIGHT) {
            leaderPath.moveTo(x + width, notchRealOffset);

            if (isInWardChevron) {
                leaderPath.lineTo(x + width - notchHeight - (maxNotchThickness-minNotchThickness)/2,
                        pathNotchOffset);
            } else {
                leaderPath.lineTo(x + width + notchHeight + (maxNotchThickness-minNotchThickness)/2,
                        pathNotchOffset);
            }
        }

        return leaderPath;
    }

    /**
     * Builds the sides not covered by createEdgePath: the far parallel side and the side opposite
     * the corner drawn there, each included only if isEdgeDrawn allows it. moveTo is used when a
     * side is skipped so that the next side still starts at the right corner.
     */
    private GeneralPath createEdgeSidePath(int x, int y, int width, int height,
            int pathNotchOffset) {
        GeneralPath edgePath = new GeneralPath();

        if (invokerEdge == NOTCH_EDGE_TOP) {
            // Starting half a thin stroke below the top line stops the square cap of the thick
            // stroke from poking above the notched edge.
            edgePath.moveTo(x + width, y + minEdgeThickness / 2);

            if (isEdgeDrawn(NOTCH_EDGE_RIGHT)) {
                // Go to the edge corner
                edgePath.lineTo(x + width, y + height);
            } else {
                edgePath.moveTo(x + width, y + height);
            }

            if (isEdgeDrawn(NOTCH_EDGE_BOTTOM)) {
                edgePath.lineTo(x, y + height);
            }
        } else if (invokerEdge == NOTCH_EDGE_BOTTOM) {
            if (isEdgeDrawn(NOTCH_EDGE_TOP)) {
                edgePath.moveTo(x, y);
                edgePath.lineTo(x + width, y);
            } else {
                edgePath.moveTo(x + width, y);
            }

            if (isEdgeDrawn(NOTCH_EDGE_RIGHT)) {
                edgePath.lineTo(x + width, y + height - minEdgeThickness / 2);
            }

        } else if (invokerEdge == NOTCH_EDGE_LEFT) {
            if (isEdgeDrawn(NOTCH_EDGE_RIGHT)) {
                edgePath.moveTo(x + width, y);
                edgePath.lineTo(x + width, y + height);
            } else {
                edgePath.moveTo(x + width, y + height);
            }

            if (isEdgeDrawn(NOTCH_EDGE_BOTTOM)) {
                edgePath.lineTo(x + minEdgeThickness / 2, y + height);
            }
        } else if (invokerEdge == NOTCH_EDGE_RIGHT) {
            if (isEdgeDrawn(NOTCH_EDGE_BOTTOM)) {
                edgePath.moveTo(x + width - minEdgeThickness / 2, y + height);
                edgePath.lineTo(x, y + height);
            } else {
                edgePath.moveTo(x, y + height);
            }

            if (isEdgeDrawn(NOTCH_EDGE_LEFT)) {
                edgePath.lineTo(x, y);
            }
        }

        return edgePath;
    }

    private GeneralPath createNotchTipPath(int x, int y, int width, int height,
            int pathNotchOffset, boolean isInWardChevron) {

        // The second chevron leg, from the gap end not used by the leader to a point notchHeight
        // away from the edge. Endpoints on the edge are offset by half the thin stroke, so the
        // thick leg starts inside the gap.
        GeneralPath notchTipPath = new GeneralPath();

        if (invokerEdge == NOTCH_EDGE_TOP) {
            if (isInWardChevron) {
                // For TOP and BOTTOM this leg starts at the gap's near end and the leader ends at
                // its far end, so the two legs meet at the apex.
                notchTipPath.moveTo(notchRealOffset + (minNotchThickness / 2), y + (minNotchThickness / 2));
                notchTipPath.lineTo(pathNotchOffset, y + notchHeight);
            } else {
                notchTipPath.moveTo(notchRealOffset + (minNotchThickness / 2), y - (minNotchThickness / 2));
                notchTipPath.lineTo(pathNotchOffset, y - notchHeight);
            }
        } else if (invokerEdge == NOTCH_EDGE_BOTTOM) {
            // Draw the caret lines
            if (isInWardChevron) {
                // Draw the caret tip and edge
                notchTipPath.moveTo(pathNotchOffset, y + height - notchHeight);
                // Draw the tip
                notchTipPath.lineTo(notchRealOffset + (minNotchThickness / 2), y + height
                        - (minNotchThickness / 2));
            } else {
                // Draw the caret tip and edge
                notchTipPath.moveTo(pathNotchOffset, y + height + notchHeight);

                notchTipPath.lineTo(notchRealOffset + (minNotchThickness / 2), y + height
                        + (minNotchThickness / 2));
            }
        } else if (invokerEdge == NOTCH_EDGE_LEFT) {
            // Draw the caret lines
            // Draw the caret tip and edge
            if (isInWardChevron) {
                notchTipPath.moveTo(x + (minNotchThickness / 2), notchRealOffset + notchWidth
                   - (minNotchThickness / 2));

                notchTipPath.lineTo(x + notchHeight, pathNotchOffset);
            } else {
                notchTipPath.moveTo(x - (minNotchThickness / 2), notchRealOffset + notchWidth
                   - (minNotchThickness / 2));

                notchTipPath.lineTo(x - notchHeight, pathNotchOffset);
            }
        } else if (invokerEdge == NOTCH_EDGE_RIGHT) {
            // Draw the caret lines
            // Draw the caret tip and edge

            if (isInWardChevron) {
                notchTipPath.moveTo(x + width - notchHeight, pathNotchOffset);

                notchTipPath.lineTo(x + width - (minNotchThickness / 2), notchRealOffset + notchWidth
                        - (minNotchThickness / 2));
            } else {
                notchTipPath.moveTo(x + width + notchHeight, pathNotchOffset);

                notchTipPath.lineTo(x + width + (minNotchThickness / 2), notchRealOffset + notchWidth
                        - (minNotchThickness / 2));
            }
        }
        return notchTipPath;
    }

    /**
     * Returns the absolute coordinate where the notch gap starts, kept within [start +
     * notchMinRelativeOffset + minEdge, end - notchMinRelativeOffset - notchWidth - maxEdge]. A
     * numeric offset is the notch centre; both bounds are compared with the centre minus
     * notchWidth/2. Example: x=0, width=200, relative 10, edges 2/4, notchWidth 20 gives bounds
     * 12..166; offset 100 returns 90, 5 returns 12, 190 returns 166.
     */
    private int computeNotchStart(int x, int y, int width, int height) {
        // Find out the offset of the edge
        if (invokerEdge == NOTCH_EDGE_LEFT) {
            // On a LEFT edge, RIGHT maps to the top end and LEFT to the bottom end; a RIGHT edge
            // swaps them.
            if (notchOffset == NOTCH_OFFSET_RIGHT)
                return y + notchMinRelativeOffset + minEdgeThickness;
            else if (notchOffset == NOTCH_OFFSET_LEFT)
                return y + height - notchMinRelativeOffset - notchWidth - maxEdgeThickness;
            else if (notchOffset == NOTCH_OFFSET_CENTER)
                return y + (height - notchWidth) / 2;
            else if ((notchOffset - (notchWidth / 2)) < (y + notchMinRelativeOffset + minEdgeThickness))
                return y + notchMinRelativeOffset + minEdgeThickness;
            else if ((notchOffset - (notchWidth / 2)) > (y + height - notchMinRelativeOffset - notchWidth - maxEdgeThickness))
                return y + height - notchMinRelativeOffset - notchWidth - maxEdgeThickness;
            else
                return (notchOffset - (notchWidth / 2));
        } else if (invokerEdge == NOTCH_EDGE_RIGHT) {
            // When the edge is too short, the lower bound exceeds the upper one. Vertical edges
            // test the lower bound first, horizontal edges the upper. Example: length 40, relative
            // 10, edges 2/4, notchWidth 20 give bounds 12 and 6. A centre at 18 (start 8) yields
            // 12 here and 6 for TOP or BOTTOM.
            if (notchOffset == NOTCH_OFFSET_RIGHT)
                return y + height - notchMinRelativeOffset - notchWidth - maxEdgeThickness;
            else if (notchOffset == NOTCH_OFFSET_LEFT)
                return y + notchMinRelativeOffset + minEdgeThickness;
            else if (notchOffset == NOTCH_OFFSET_CENTER)
                return y + (height - notchWidth) / 2;
            else if ((notchOffset - (notchWidth / 2)) < (y + notchMinRelativeOffset + minEdgeThickness))
                return y + notchMinRelativeOffset + minEdgeThickness;
            else if ((notchOffset - (notchWidth / 2)) > (y + height - notchMinRelativeOffset - notchWidth - maxEdgeThickness))
                return y + height - notchMinRelativeOffset - notchWidth - maxEdgeThickness;
            else
                return (notchOffset - (notchWidth / 2));
        } else {
            // TOP + BOTTOM
            if (notchOffset == NOTCH_OFFSET_RIGHT)
                return x + width - notchMinRelativeOffset - notchWidth - maxEdgeThickness;
            else if (notchOffset == NOTCH_OFFSET_LEFT)
                return x + notchMinRelativeOffset + minEdgeThickness;
            else if (notchOffset == NOTCH_OFFSET_CENTER)
                return x + (width - notchWidth) / 2;
            else if ((notchOffset - (notchWidth / 2)) > (x + width - notchMinRelativeOffset - notchWidth - maxEdgeThickness))
                return x + width - notchMinRelativeOffset - notchWidth - maxEdgeThickness;
            else if ((notchOffset - (notchWidth / 2)) < (x + notchMinRelativeOffset + minEdgeThickness))
                return x + notchMinRelativeOffset + minEdgeThickness;
            else
                return notchOffset - (notchWidth / 2);
        }
    }

    @Override
    protected void updateInsets() {
        // Only the notched side always gets notch space; each other side gets its stroke thickness
        // when isEdgeDrawn is true, and 0 otherwise.
        boolean hasTop = isEdgeDrawn(NOTCH_EDGE_TOP);
        boolean hasLeft = isEdgeDrawn(NOTCH_EDGE_LEFT);
        boolean hasBottom = isEdgeDrawn(NOTCH_EDGE_BOTTOM);
        boolean hasRight = isEdgeDrawn(NOTCH_EDGE_RIGHT);

        // Example: minEdge 2, notchHeight 10, notch strokes 4/2 gives 2+10+1=13.
        int notchInsets = minEdgeThickness + notchHeight + (maxNotchThickness - minNotchThickness)/2;

        switch (invokerEdge) {
        case NOTCH_EDGE_TOP:
            insets =
                new Insets(notchInsets, hasLeft ? minEdgeThickness : 0,
                        hasBottom ? maxEdgeThickness : 0,
                        hasRight ? maxEdgeThickness : 0);
            break;
        case NOTCH_EDGE_BOTTOM:
            insets =
                new Insets(hasTop ? maxEdgeThickness : 0,
                        hasLeft ? minEdgeThickness : 0, notchInsets,
                        hasRight ? maxEdgeThickness : 0);
            break;
        case NOTCH_EDGE_LEFT:
            insets =
                new Insets(hasTop ? minEdgeThickness : 0, notchInsets,
                        hasBottom ? maxEdgeThickness : 0,
                        hasRight ? maxEdgeThickness : 0);
            break;
        case NOTCH_EDGE_RIGHT:
            insets =
                new Insets(hasTop ? minEdgeThickness : 0, hasLeft
                        ? maxEdgeThickness : 0, hasBottom ? maxEdgeThickness
                        : 0, notchInsets);
            break;
        default:

        }
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // Returns the cached instance itself. A caller that changes it alters this border's insets
        // until the next updateInsets replaces it.
        return insets;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets borderInsets) {
        // Copies the cached values into the caller's object, leaving the cache untouched.
        borderInsets.bottom = insets.bottom;
        borderInsets.top = insets.top;
        borderInsets.left = insets.left;
        borderInsets.right = insets.right;
        return borderInsets;
    }

    @Override
    public boolean isBorderOpaque() {
        // Reported opaque regardless of colour or notch orientation.
        return true;
    }

    public int getNotchEdge() {
        return invokerEdge;
    }

    /**
     * Delegates to the superclass; nothing here calls updateInsets, so the cached insets keep the
     * previous edge's layout.
     */
    public void setNotchEdge(int notchEdge) {
        super.setInvokerEdge(notchEdge);
    }

    public int getNotchOffset() {
        return notchOffset;
    }

    /**
     * Set the notch offset. Supported values are: - a non-negative number: the
     * offset in pixel starting at the 'left/top' corner of the anchor
     * component. - NOTCH_OFFSET_CENTER, NOTCH_OFFSET_LEFT, NOTCH_OFFSET_RIGHT:
     * special case offsets. This method will throw an
     * IllegalArgumentException if the given notch offset is negative and not
     * a special case offset.
     * 
     * @param notchOffset
     *            the notch offset
     */
    public void setNotchOffset(int notchOffset) {
        // Zero passes this check; any other negative value passes only if it is one of the three
        // special offsets.
        if ((!isSpecialOffset(notchOffset)) && (notchOffset < 0)) {
            throw new IllegalArgumentException(
                "notchOffset must be greater than 0");
        }
        this.notchOffset = notchOffset;
    }

    private boolean isSpecialOffset(int offset) {
        return (offset == NOTCH_OFFSET_CENTER)
            || (offset == NOTCH_OFFSET_RIGHT)
            || (offset == NOTCH_OFFSET_LEFT);
    }

    /**
     * Converts points to pixels first. A result that is negative but happens to equal a special
     * offset is accepted as that special case.
     */
    public void setNotchOffset(float notchOffset) {
        setNotchOffset(KindleSwingUtilities.pixelsFromPoints(notchOffset));
    }

    public int getNotchOrientation() {
        return notchOrientation;
    }

    public void setNotchOrientation(int notchOrientation) {
        // Only 0 and 1 are accepted, and an invalid value leaves the previous orientation
        // unchanged.
        if ((notchOrientation != NOTCH_ORIENTATION_IN)
            && (notchOrientation != NOTCH_ORIENTATION_OUT)) {
            throw new IllegalArgumentException("notch orientation unsupported");
        }
        this.notchOrientation = notchOrientation;
    }

    @Override
    public Color getBorderColor() {
        return borderColor;
    }

    public void setThicknesses(int innerThickness, int outerThickness) {
        // Inner maps to the minimum and outer to the maximum, for both the edges and the notch
        // strokes. The notch setter throws when outer is below inner.
        setEdgeThicknesses(innerThickness, outerThickness);
        setNotchThicknesses(innerThickness, outerThickness);
    }

    public void setThicknesses(float innerThickness, float outerThickness) {
        setEdgeThicknesses(innerThickness, outerThickness);
        setNotchThicknesses(innerThickness, outerThickness);
    }

    public void setMaxThickness(int maxThickness) {
        // setMaxNotchThickness throws if the new value is below the current notch minimum. To
        // lower both values, set the minimum first; to raise both, set the maximum first.
        setMaxEdgeThickness(maxThickness);
        setMaxNotchThickness(maxThickness);
    }

    public void setMaxThickness(float maxThickness) {
        setMaxEdgeThickness(maxThickness);
        setMaxNotchThickness(maxThickness);
    }

    public int getMaxThickness() {
        return maxEdgeThickness;
    }

    /**
     * setMinNotchThickness throws if the new value exceeds the current notch maximum.
     */
    public void setMinThickness(int minThickness) {
        setMinEdgeThickness(minThickness);
        setMinNotchThickness(minThickness);
    }

    public void setMinThickness(float minThickness) {
        setMinEdgeThickness(minThickness);
        setMinNotchThickness(minThickness);
    }

    public int getMinThickness() {
        return minEdgeThickness;
    }

    /**
     * set the height of this notch (in pixel).
     * 
     * @param h
     *            height (in pixel)
     */
    public void setNotchHeight(int h) {
        if (h < 0) {
            throw new IllegalArgumentException(
                "Caret height cannot be negative");
        }
        notchHeight = h;
        // The notch depth is part of the notched side's inset, so it must be recomputed.
        updateInsets();
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    /**
     * set the width of this notch (in pixel).
     * 
     * @param w
     *            width (in pixel)
     */
    public void setNotchWidth(int w) {
        if (w < 0) {
            throw new IllegalArgumentException("Caret width cannot be negative");
        }
        // Width affects only painting, not insets, so updateInsets is not called.
        notchWidth = w;
    }

    public int getNotchWidth() {
        return notchWidth;
    }

    /**
     * return the real notch teeth position. This value is set by the drawing of
     * the border
     * 
     * @return the real notch teeth position
     */
    public int getNotchRealOffset() {
        // Holds 0 until the first paintBorder call, because the field is never set before then.
        return notchRealOffset;
    }

    public void setNotchMinRelativeOffset(int notchMinRelativeOffset) {
        // No validation is done and insets are not recomputed; the value takes effect at the next
        // paint through computeNotchStart.
        this.notchMinRelativeOffset = notchMinRelativeOffset;
    }

    /**
     * Sets both values at once, so the order rule of the single setters does not apply. Insets are
     * recomputed once both are set.
     */
    public void setNotchThicknesses(int min, int max) {
        if (max < 0 && min < 0)
            throw new IllegalArgumentException(
            "the thickness must be non negative");

        if (max < min)
            throw new IllegalArgumentException(
            "the minimum thickness cannot be greater than the maximum thickness");

        // Both values are stored before updateInsets runs, so the insets see a consistent pair.
        maxNotchThickness = max;
        minNotchThickness = min;
        updateInsets();
    }

    public void setNotchThicknesses(float min, float max) {
        setNotchThicknesses(KindleSwingUtilities.pixelsFromPoints(min),
                KindleSwingUtilities.pixelsFromPoints(max));
    }

    public void setMaxNotchThickness(int thickness) {
        // The new maximum is compared with the current minimum, so a call made while the minimum
        // is still higher throws even when the caller intends to lower the minimum next.
        if (thickness < minNotchThickness || thickness < 0)
            throw new IllegalArgumentException();

        maxNotchThickness = thickness;

        updateInsets();
    }

    public void setMaxNotchThickness(float thickness) {
        setMaxNotchThickness(KindleSwingUtilities.pixelsFromPoints(thickness));
    }

    public int getMaxNotchThickness() {
        return maxNotchThickness;
    }

    public void setMinNotchThickness(int thickness) {
        // The new minimum is compared with the current maximum, which is 0 until one is set, so
        // any positive minimum given before a maximum throws.
        if (thickness > maxNotchThickness || thickness < 0)
            throw new IllegalArgumentException();

        minNotchThickness = thickness;
        updateInsets();
    }

    public void setMinNotchThickness(float thickness) {
        setMinNotchThickness(KindleSwingUtilities.pixelsFromPoints(thickness));
    }

    public int getMinNotchThickness() {
        return minNotchThickness;
    }
}

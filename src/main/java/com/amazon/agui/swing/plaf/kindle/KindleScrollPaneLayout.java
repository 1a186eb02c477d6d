/*
 * Computes a scroll pane's preferred and minimum sizes and lays out its viewport, row and column
 * headers, scroll bars and corner components, reserving extra height for a scroll button whenever
 * a bar is shown. The three layout methods each re-read the pane's bar policies into shared fields
 * and then look at the inherited viewport, header, bar and corner fields. The sizing methods add
 * insets, viewport border, headers and bars. Where they count a vertical bar, they add the
 * vertical bar's button height once, and the horizontal bar's button height only when the vertical
 * one was not counted. layoutContainer shrinks one available rectangle in steps and re-decides bar
 * visibility after first sizing the viewport.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.SwingUtilities2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneLayout;
import javax.swing.Scrollable;
import javax.swing.border.Border;

public class KindleScrollPaneLayout extends ScrollPaneLayout {
    /**
     * Cached copies of the pane's bar policies, refreshed at the start of every sizing or layout
     * call, so values from the constructor only matter until the first call.
     */
    private int verticalPolicy;
    private int horizontalPolicy;
    /**
     * Shared zero insets used in place of a missing viewport border, so later arithmetic needs no
     * null checks.
     */
    static final Insets emptyInsets = new Insets(0, 0, 0, 0);
    /**
     * Shared instance handed out by getPreferredScrollButtonSize when a bar has no button; callers
     * must not modify it or every later caller sees the change.
     */
    private static final Dimension zeroSize = new Dimension(0, 0);

    public KindleScrollPaneLayout() {
        super();
        this.verticalPolicy = 20;
        this.horizontalPolicy = 30;
    }

    /**
     * Sums the pane insets, the viewport's preferred size and its border insets, then adds headers
     * and bars. For example, with zero insets, a 100x80 extent, a vertical bar 10 wide with
     * 12-high buttons and a horizontal bar 10 high, both bars needed gives 110 by 102, with the
     * button height counted once.
     */
    public Dimension preferredLayoutSize(Container parent) {
        JScrollPane scrollpane = (JScrollPane) parent;
        this.verticalPolicy = scrollpane.getVerticalScrollBarPolicy();
        this.horizontalPolicy = scrollpane.getHorizontalScrollBarPolicy();
        Insets insets = parent.getInsets();
        int prefWidth = insets.left + insets.right;
        int prefHeight = insets.top + insets.bottom;
        Dimension extentSize = null;
        Dimension viewSize = null;
        Component view = null;
        // Without a viewport, extent and view size stay null, so only an always-shown policy can
        // add a bar.
        if (super.viewport != null) {
            extentSize = super.viewport.getPreferredSize();
            viewSize = super.viewport.getViewSize();
            view = super.viewport.getView();
        }
        if (extentSize != null) {
            prefWidth += extentSize.width;
            prefHeight += extentSize.height;
        }
        Border viewportBorder = scrollpane.getViewportBorder();
        if (viewportBorder != null) {
            Insets vpbInsets = viewportBorder.getBorderInsets(parent);
            prefWidth += vpbInsets.left + vpbInsets.right;
            prefHeight += vpbInsets.top + vpbInsets.bottom;
        }
        // As in the minimum size, each header adds its own dimension and the cross dimension
        // uses max.
        if (super.rowHead != null && super.rowHead.isVisible()) {
            prefWidth += super.rowHead.getPreferredSize().width;
            prefHeight = Math.max(prefHeight, super.rowHead.getPreferredSize().height);
        }
        if (super.colHead != null && super.colHead.isVisible()) {
            prefWidth = Math.max(prefWidth, super.colHead.getPreferredSize().width);
            prefHeight += super.colHead.getPreferredSize().height;
        }
        // Set once the vertical bar's button height has been added, so the horizontal bar does not
        // add a second one.
        boolean canOmitCopies = false;
        // Policy 21 skips the bar, policy 22 counts it unconditionally, and any other value counts
        // it only when a scrolling view is taller than the extent.
        if (super.vsb != null && this.verticalPolicy != 21) {
            Dimension vsbPrefSize = super.vsb.getPreferredSize();
            if (this.verticalPolicy == 22) {
                prefWidth += vsbPrefSize.width;
                prefHeight += KindleScrollPaneLayout.getPreferredScrollButtonSize(super.vsb).height;
                canOmitCopies = true;
            } else if (viewSize != null && extentSize != null) {
                boolean canScroll = true;
                // A Scrollable view that tracks the viewport height never scrolls vertically, so
                // it never needs the bar.
                if (view instanceof Scrollable) {
                    canScroll = !((Scrollable) view).getScrollableTracksViewportHeight();
                }
                if (canScroll && viewSize.height > extentSize.height) {
                    prefWidth += vsbPrefSize.width;
                    prefHeight += KindleScrollPaneLayout.getPreferredScrollButtonSize(super.vsb).height;
                    canOmitCopies = true;
                }
            }
        }
        // Policy 31 skips the horizontal bar and 32 always counts it; otherwise it is counted only
        // when a scrolling view is wider than the extent.
        if (super.hsb != null && this.horizontalPolicy != 31) {
            Dimension hsbPrefSize = super.hsb.getPreferredSize();
            if (this.horizontalPolicy == 32) {
                prefHeight += hsbPrefSize.height;
                // The horizontal bar adds height, not width, because its button room is reserved
                // below the content.
                if (!canOmitCopies) {
                    prefHeight += KindleScrollPaneLayout.getPreferredScrollButtonSize(super.hsb).height;
                }
            } else if (viewSize != null && extentSize != null) {
                boolean canScroll = true;
                if (view instanceof Scrollable) {
                    canScroll = !((Scrollable) view).getScrollableTracksViewportWidth();
                }
                if (canScroll && viewSize.width > extentSize.width) {
                    prefHeight += hsbPrefSize.height;
                    if (!canOmitCopies) {
                        prefHeight += KindleScrollPaneLayout.getPreferredScrollButtonSize(super.hsb).height;
                    }
                }
            }
        }
        return new Dimension(prefWidth, prefHeight);
    }

    /**
     * Returns the preferred size of the first AbstractButton child of the bar, or the shared zero
     * size when the bar has none, so a bar without buttons reserves no extra height.
     */
    protected static Dimension getPreferredScrollButtonSize(JScrollBar bar) {
        for (Component comp : bar.getComponents()) {
            if (comp instanceof AbstractButton) {
                return comp.getPreferredSize();
            }
        }
        return KindleScrollPaneLayout.zeroSize;
    }

    /**
     * Mirrors preferredLayoutSize but starts from the viewport's minimum size; bar widths and
     * heights still come from the bars' preferred sizes.
     */
    @Override
    public Dimension minimumLayoutSize(Container parent) {
        JScrollPane scrollPane = (JScrollPane) parent;
        this.verticalPolicy = scrollPane.getVerticalScrollBarPolicy();
        this.horizontalPolicy = scrollPane.getHorizontalScrollBarPolicy();
        Insets insets = parent.getInsets();
        int minWidth = insets.left + insets.right;
        int minHeight = insets.top + insets.bottom;
        Dimension viewMinSize = null;
        Dimension viewSize = null;
        Component view = null;
        // The viewport's minimum size is added immediately here, unlike the preferred path which
        // adds the extent after the null checks.
        if (super.viewport != null) {
            viewMinSize = super.viewport.getMinimumSize();
            minWidth += viewMinSize.width;
            minHeight += viewMinSize.height;
            viewSize = super.viewport.getViewSize();
            view = super.viewport.getView();
        }
        Border viewportBorder = scrollPane.getViewportBorder();
        if (viewportBorder != null) {
            Insets vpbInsets = viewportBorder.getBorderInsets(parent);
            minWidth += vpbInsets.left + vpbInsets.right;
            minHeight += vpbInsets.top + vpbInsets.bottom;
        }
        if (super.rowHead != null && super.rowHead.isVisible()) {
            Dimension rowHeadMinSize = super.rowHead.getMinimumSize();
            minWidth += rowHeadMinSize.width;
            minHeight = Math.max(minHeight, rowHeadMinSize.height);
        }
        if (super.colHead != null && super.colHead.isVisible()) {
            Dimension colHeadMinSize = super.colHead.getMinimumSize();
            minWidth = Math.max(minWidth, colHeadMinSize.width);
            minHeight += colHeadMinSize.height;
        }
        boolean canOmitCopies = false;
        if (super.vsb != null && this.verticalPolicy != 21) {
            Dimension vsbMinSize = super.vsb.getPreferredSize();
            if (this.verticalPolicy == 22) {
                minWidth += vsbMinSize.width;
                minHeight += KindleScrollPaneLayout.getPreferredScrollButtonSize(super.vsb).height;
                canOmitCopies = true;
            } else if (viewSize != null && viewMinSize != null) {
                boolean canScroll = true;
                if (view instanceof Scrollable) {
                    canScroll = !((Scrollable) view).getScrollableTracksViewportHeight();
                }
                // A bar counts when the view size exceeds the viewport's minimum, so a view of 300
                // high in a 50-high minimum adds the bar width and button height.
                if (canScroll && viewSize.height > viewMinSize.height) {
                    minWidth += vsbMinSize.width;
                    minHeight += KindleScrollPaneLayout.getPreferredScrollButtonSize(super.vsb).height;
                    canOmitCopies = true;
                }
            }
        }
        if (super.hsb != null && this.horizontalPolicy != 31) {
            Dimension hsbMinSize = super.hsb.getPreferredSize();
            if (this.horizontalPolicy == 32) {
                minHeight += hsbMinSize.height;
                if (!canOmitCopies) {
                    minHeight += KindleScrollPaneLayout.getPreferredScrollButtonSize(super.hsb).height;
                }
            } else if (viewSize != null && viewMinSize != null) {
                boolean canScroll = true;
                if (view instanceof Scrollable) {
                    canScroll = !((Scrollable) view).getScrollableTracksViewportWidth();
                }
                if (canScroll && viewSize.width > viewMinSize.width) {
                    minHeight += hsbMinSize.height;
                    if (!canOmitCopies) {
                        minHeight += KindleScrollPaneLayout.getPreferredScrollButtonSize(super.hsb).height;
                    }
                }
            }
        }
        return new Dimension(minWidth, minHeight);
    }

    /**
     * Shrinks availR from the pane bounds by insets, bars, button room, headers and viewport
     * border in that order, then sizes every child from what remains. The viewport is sized twice
     * so that Scrollable tracking answers can reflect its actual size before bar decisions are
     * finalised.
     */
    @Override
    public void layoutContainer(Container parent) {
        JScrollPane scrollPane = (JScrollPane) parent;
        this.verticalPolicy = scrollPane.getVerticalScrollBarPolicy();
        this.horizontalPolicy = scrollPane.getHorizontalScrollBarPolicy();
        // The pane's bounds give its width and height; the origin is replaced by the insets so the
        // rectangle is in the pane's own coordinates.
        Rectangle availR = scrollPane.getBounds();
        Insets insets = scrollPane.getInsets();
        availR.x = insets.left;
        availR.y = insets.top;
        availR.width -= insets.left + insets.right;
        availR.height -= insets.top + insets.bottom;
        boolean leftToRight = SwingUtilities2.isLeftToRight(scrollPane);
        Component view = (viewport != null) ? viewport.getView() : null;
        Dimension viewPrefSize = (view != null) ? view.getPreferredSize() : KindleScrollPaneLayout.zeroSize;
        // The extent is the available size in view coordinates, compared against the view's
        // preferred size to decide each bar.
        Dimension extentSize = (viewport != null) ? viewport.toViewCoordinates(availR.getSize()) : KindleScrollPaneLayout.zeroSize;
        boolean viewTracksViewportWidth = false;
        boolean viewTracksViewportHeight = false;
        // A pane smaller than its insets gets no bars and skips the Scrollable queries.
        boolean isEmpty = availR.width < 0 || availR.height < 0;
        Scrollable sv = null;
        if (!isEmpty && view instanceof Scrollable) {
            sv = (Scrollable) view;
            viewTracksViewportWidth = sv.getScrollableTracksViewportWidth();
            viewTracksViewportHeight = sv.getScrollableTracksViewportHeight();
        }
        // Both bar rectangles copy the full available area before any space is taken from it.
        final Rectangle vsbR = new Rectangle(availR);
        final Rectangle hsbR = new Rectangle(availR);
        boolean vsbNeeded;
        if (isEmpty) {
            vsbNeeded = false;
        } else if (this.verticalPolicy == 22) {
            vsbNeeded = true;
        } else if (this.verticalPolicy == 21) {
            vsbNeeded = false;
        } else {
            // Bar shown only for a view that does not track height and is taller than the extent.
            vsbNeeded = (!viewTracksViewportHeight && viewPrefSize.height > extentSize.height);
        }

        if (super.vsb != null) {
            if (vsbNeeded) {
                adjustForVerticalBar(vsbNeeded, availR, leftToRight);
                // Recompute the extent after the vertical bar narrows availR, so the horizontal
                // decision sees the reduced width.
                extentSize = viewport.toViewCoordinates(availR.getSize());
            }
            // The client property tells the bar whether it will be shown, for anything that reads
            // it during layout.
            super.vsb.putClientProperty("JScrollBar.willShow", vsbNeeded);
        }
        boolean hsbNeeded;
        if (isEmpty) {
            hsbNeeded = false;
        } else if (this.horizontalPolicy == 32) {
            hsbNeeded = true;
        } else if (this.horizontalPolicy == 31) {
            hsbNeeded = false;
        } else {
            hsbNeeded = (!viewTracksViewportWidth && viewPrefSize.width > extentSize.width);
        }
        if (super.hsb != null) {
            if (hsbNeeded) {
                this.adjustForHorizontalBar(hsbNeeded, availR);
                // Adding a horizontal bar lowers the extent, which can make the view taller than
                // it, so the vertical decision is retried unless its policy forbids a bar.
                if (super.vsb != null && !vsbNeeded && this.verticalPolicy != 21) {
                    extentSize = viewport.toViewCoordinates(availR.getSize());
                    vsbNeeded = (viewPrefSize.height > extentSize.height);
                    if (vsbNeeded) {
                        this.adjustForVerticalBar(vsbNeeded, availR, leftToRight);
                    }
                    super.vsb.putClientProperty("JScrollBar.willShow", vsbNeeded);
                }
            }
            super.hsb.putClientProperty("JScrollBar.willShow", hsbNeeded);
        }
        // Reserve room for the scroll button height whenever any bar is shown
        final boolean lshouldAddFudge = hsbNeeded || vsbNeeded;
        if (lshouldAddFudge) {
            // The vertical bar's button height is reserved even when only the horizontal bar is
            // shown.
            Dimension buttonSize = KindleScrollPaneLayout.getPreferredScrollButtonSize(super.vsb);
            availR.height -= buttonSize.height;
        }
        final Rectangle rowHeadR = new Rectangle(0, 0, 0, 0);
        if (super.rowHead != null && super.rowHead.isVisible()) {
            // The row header takes at most the available width; in left-to-right it sits at the
            // left and the content moves right, otherwise it sits at the right edge.
            int rowHeadWidth = Math.min(availR.width, super.rowHead.getPreferredSize().width);
            rowHeadR.width = rowHeadWidth;
            availR.width -= rowHeadWidth;
            if (leftToRight) {
                rowHeadR.x = availR.x;
                availR.x += rowHeadWidth;
            } else {
                rowHeadR.x = availR.x + availR.width;
            }
        }
        // The column header starts at the current top and pushes the content down by its height,
        // capped at the available height.
        final Rectangle colHeadR = new Rectangle(0, availR.y, 0, 0);
        if (super.colHead != null && super.colHead.isVisible()) {
            int colHeadHeight = Math.min(availR.height, super.colHead.getPreferredSize().height);
            colHeadR.height = colHeadHeight;
            availR.y += colHeadHeight;
            availR.height -= colHeadHeight;
        }
        Border vpBorder = scrollPane.getViewportBorder();
        Insets vpbInsets;
        if (vpBorder != null) {
            vpbInsets = vpBorder.getBorderInsets(parent);
        } else {
            vpbInsets = KindleScrollPaneLayout.emptyInsets;
        }
        if (super.viewport != null) {
            // Sizing the viewport before asking the view whether it tracks width or height lets
            // that answer depend on the new viewport size.
            super.viewport.setBounds(availR);
            if (sv != null) {
                extentSize = super.viewport.toViewCoordinates(availR.getSize());
                boolean oldHSBNeeded = hsbNeeded;
                boolean oldVSBNeeded = vsbNeeded;
                viewTracksViewportWidth = sv.getScrollableTracksViewportWidth();
                viewTracksViewportHeight = sv.getScrollableTracksViewportHeight();
                // Only the policy values 20 and 30 are re-decided here; other policies keep the
                // decisions made above.
                if (super.vsb != null && this.verticalPolicy == 20) {
                    boolean newVSBNeeded = !viewTracksViewportHeight && viewPrefSize.height > extentSize.height;
                    if (newVSBNeeded != vsbNeeded) {
                        vsbNeeded = newVSBNeeded;
                        this.adjustForVerticalBar(vsbNeeded, availR, leftToRight);
                        extentSize = super.viewport.toViewCoordinates(availR.getSize());
                        super.vsb.putClientProperty("JScrollBar.willShow", vsbNeeded);
                    }
                }
                if (super.hsb != null && this.horizontalPolicy == 30) {
                    boolean newHSBbNeeded = !viewTracksViewportWidth && viewPrefSize.width > extentSize.width;
                    if (newHSBbNeeded != hsbNeeded) {
                        hsbNeeded = newHSBbNeeded;
                        this.adjustForHorizontalBar(hsbNeeded, availR);
                        super.hsb.putClientProperty("JScrollBar.willShow", hsbNeeded);
                        // Showing the horizontal bar can again force a vertical bar, as in the
                        // earlier pass.
                        if (super.vsb != null && !vsbNeeded && this.verticalPolicy != 21) {
                            extentSize = super.viewport.toViewCoordinates(availR.getSize());
                            vsbNeeded = (viewPrefSize.height > extentSize.height);
                            if (vsbNeeded) {
                                this.adjustForVerticalBar(vsbNeeded, availR, leftToRight);
                                super.vsb.putClientProperty("JScrollBar.willShow", vsbNeeded);
                            }
                        }
                    }
                }
                // If the bars changed, the reserved button height is given back when no bar
                // remains, or taken when a bar has just appeared.
                if (oldHSBNeeded != hsbNeeded || oldVSBNeeded != vsbNeeded) {
                    if (lshouldAddFudge) {
                        if (!hsbNeeded && !vsbNeeded) {
                            availR.height += getPreferredScrollButtonSize(super.vsb).height;
                        }
                    } else if (hsbNeeded || vsbNeeded) {
                        availR.height -= getPreferredScrollButtonSize(super.vsb).height;
                    }
                }
            }
            // The viewport border insets come out of the content area, and the viewport is then
            // sized to what remains.
            if (vpBorder != null) {
                availR.x += vpbInsets.left;
                availR.y += vpbInsets.top;
                availR.width -= vpbInsets.left + vpbInsets.right;
                availR.height -= vpbInsets.top + vpbInsets.bottom;
            }
            else {
                vpbInsets = KindleScrollPaneLayout.emptyInsets;
            }
            super.viewport.setBounds(availR);
        }
        // Headers are extended by the viewport border insets so they line up with the viewport's
        // outer edge rather than its inner content.
        rowHeadR.height = availR.height + vpbInsets.top + vpbInsets.bottom;
        rowHeadR.y = availR.y - vpbInsets.top;
        colHeadR.width = availR.width + vpbInsets.left + vpbInsets.right;
        colHeadR.x = availR.x - vpbInsets.left;
        if (super.rowHead != null) {
            super.rowHead.setBounds(rowHeadR);
        }
        if (super.colHead != null) {
            super.colHead.setBounds(colHeadR);
        }
        // Visible bars receive the full rectangles copied before any space was removed.
        if (super.vsb != null) {
            if (vsbNeeded) {
                super.vsb.setVisible(true);
                super.vsb.setBounds(vsbR);
            } else {
                super.vsb.setVisible(false);
            }
        }
        if (super.hsb != null) {
            if (hsbNeeded) {
                super.hsb.setVisible(true);
                super.hsb.setBounds(hsbR);
            } else {
                super.hsb.setVisible(false);
            }
        }
        // Without a vertical bar, the button height and bar width are zero, so the corners
        // collapse to zero width or height.
        int vsbButtonHeight = (super.vsb != null) ? KindleScrollPaneLayout.getPreferredScrollButtonSize(super.vsb).height : 0;
        int vsbPrefWidth = (super.vsb != null) ? super.vsb.getPreferredSize().width : 0;
        // X of the vertical bar column at the right of vsbR, where the corners beside it go.
        int vsbX = vsbR.x + vsbR.width - vsbPrefWidth;
        if (super.lowerLeft != null) {
            // Bottom corners are squares of the bar width placed above the reserved button room;
            // with hsbR.y 0, height 200, button 12 and width 10, they start at y 178.
            super.lowerLeft.setBounds(leftToRight ? rowHeadR.x : vsbX, hsbR.y + hsbR.height - vsbButtonHeight - vsbPrefWidth, leftToRight ? rowHeadR.width : vsbPrefWidth, vsbPrefWidth);
        }
        if (super.lowerRight != null) {
            super.lowerRight.setBounds(leftToRight ? vsbX : rowHeadR.x, hsbR.y + hsbR.height - vsbButtonHeight - vsbPrefWidth, leftToRight ? vsbPrefWidth : rowHeadR.width, vsbPrefWidth);
        }
        if (super.upperLeft != null) {
            // Top corners span the column header's height and swap sides with the row header in
            // right-to-left layout.
            super.upperLeft.setBounds(leftToRight ? rowHeadR.x : vsbX, colHeadR.y, leftToRight ? rowHeadR.width : vsbPrefWidth, colHeadR.height);
        }
        if (super.upperRight != null) {
            super.upperRight.setBounds(leftToRight ? vsbX : rowHeadR.x, colHeadR.y, leftToRight ? vsbPrefWidth : rowHeadR.width, colHeadR.height);
        }

    }

    /**
     * Removes the bar width from availR, or gives it back when spaceForVsb is false; the width
     * taken never exceeds the available width or drops below zero.
     */
    private void adjustForVerticalBar(boolean spaceForVsb, Rectangle availR, boolean leftToRight) {
        int vsbShownWidth = Math.max(0, Math.min(super.vsb.getPreferredSize().width, availR.width));

        if (spaceForVsb) {
            availR.width -= vsbShownWidth;
            // In right-to-left the bar is on the left, so the content origin moves right by the
            // bar width.
            if (!leftToRight) {
                availR.x += vsbShownWidth;
            }
        } else {
            availR.width += vsbShownWidth;
        }
    }

    /**
     * Removes the bar height from the bottom of availR, or adds it back, clamped between zero and
     * the available height.
     */
    private void adjustForHorizontalBar(boolean spaceForHsb, Rectangle availR) {
        int hsbShownHeight = Math.max(0, Math.min(super.hsb.getPreferredSize().height, availR.height));

        if (spaceForHsb) {
            availR.height -= hsbShownHeight;
        } else {
            availR.height += hsbShownHeight;
        }
    }
}

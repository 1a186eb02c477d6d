/*
 * Supplies the look-and-feel delegate for a JScrollPane and keeps its viewport, row and column
 * headers and both scroll bars in step. installUI installs defaults and listeners, sets a
 * KindleScrollPaneLayout, and tags the scroll bars with client properties that link them to each
 * other and to the viewport. Syncing runs both ways through shared listener fields. Viewport
 * changes go into syncScrollPaneWithViewport, which pushes values, extents and header positions
 * outward. Scroll bar model changes move the viewport's view position back, with a mirrored
 * mapping for the horizontal axis when the pane runs right-to-left. The scrollpane field is set in
 * installUI and cleared in uninstallUI, and every listener reads it at event time, so they expect
 * to fire only while the UI is installed.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.amazon.ebook.util.ResourceBundleUtil;
import com.amazon.kindle.agui.util.AccessibleUtils;
import com.sun.java.swing.LookAndFeel;
import com.sun.java.swing.SwingUtilities2;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.plaf.ActionMapUIResource;
import com.sun.java.swing.plaf.BorderUIResource;
import com.sun.java.swing.plaf.ScrollPaneUI;
import com.sun.java.swing.plaf.UIResource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ActionMap;
import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.JTextComponent;

/**
 * createUI builds a new instance for each component, so the listener fields and the two flags
 * belong to exactly one scroll pane.
 */
public class KindleScrollPaneUI extends ComponentUI implements ScrollPaneUI, ScrollPaneConstants {
    /**
     * Registered on the pane next to spPropertyChangeListener; it reacts to scroll bar replacement
     * and to "border" changes by refreshing the scroll bar client properties.
     */
    private PropertyChangeListener scrollBarSwapListener;
    protected JScrollPane scrollpane;
    protected ChangeListener vsbChangeListener;
    protected ChangeListener hsbChangeListener;
    protected ChangeListener viewportChangeListener;
    protected PropertyChangeListener spPropertyChangeListener;
    protected MouseListener vpMouseListener;
    protected ContainerListener vpContainerListener;
    /**
     * Attached only to views that are JTextComponents; it swaps the pane border on focus and can
     * select all text.
     */
    private transient FocusListener focusListener;
    private PropertyChangeListener verticalScrollBarPropertyListener;
    private PropertyChangeListener horizontalScrollBarPropertyListener;
    /**
     * Created lazily by getScrollBarPropertyChangeHandler; both per-bar property listener fields
     * end up referring to this one object.
     */
    private PropertyChangeListener scrollBarPropertyChangeHandler;
    /**
     * Set by HSBChangeListener in right-to-left mode when the extent width is 0.
     * syncScrollPaneWithViewport then keeps the scroll bar's own value instead of recomputing it
     * from the view position, until a nonzero extent clears the flag.
     */
    private boolean horizontalValueReset = false;
    /**
     * Only stored and returned by the two accessors below; nothing in this class reads it for
     * layout.
     */
    private boolean verticalScrollBarWillShow = false;
    /**
     * One map shared by every installed pane through the "default_a11y_data" client property;
     * wrapping it as unmodifiable keeps one pane from changing what the others see.
     */
    private static final Map defaultAccessibilityData;

    static {
        HashMap map = new HashMap();
        map.put("accessible", Boolean.TRUE);
        map.put("aria-role", "roleScrollPane");
        defaultAccessibilityData = Collections.unmodifiableMap(map);
    }

    /**
     * The component argument is ignored; the instance binds to its pane later, in installUI.
     */
    public static ComponentUI createUI(JComponent component) {
        return new KindleScrollPaneUI();
    }

    private void applyDefaultAccessibilityData() {
        scrollpane.putClientProperty("default_a11y_data", defaultAccessibilityData);
    }

    public void setVerticalScrollBarWillShow(boolean willShow) {
        verticalScrollBarWillShow = willShow;
    }

    public boolean getVerticalScrollBarWillShow() {
        return verticalScrollBarWillShow;
    }

    /**
     * Casts without checking, so the component must be a JScrollPane. Defaults come before
     * listeners, and listeners come before the viewport round trip below, which depends on them.
     */
    public void installUI(JComponent component) {
        scrollpane = (JScrollPane) component;
        installDefaults(scrollpane);
        installListeners(scrollpane);
        // Layout is set after the defaults, so the layout sees the installed border and viewport
        // border.
        component.setLayout(new KindleScrollPaneLayout());
        JScrollBar horizontalScrollBar = scrollpane.getHorizontalScrollBar();
        JScrollBar verticalScrollBar = scrollpane.getVerticalScrollBar();
        // Each bar carries a reference to the other under "JScrollBar.linkedWith"; the swap
        // listener and updateScrollBarFreeStanding keep this pairing current.
        horizontalScrollBar.putClientProperty("JScrollBar.linkedWith", verticalScrollBar);
        verticalScrollBar.putClientProperty("JScrollBar.linkedWith", horizontalScrollBar);
        JViewport viewport = scrollpane.getViewport();
        // Clearing and re-setting the viewport fires two "viewport" events into
        // PropertyChangeHandler. The first makes updateViewport remove the listeners that
        // installListeners just added; the second adds them back and clamps the view position. The
        // viewport therefore ends up with one copy of each listener and a normalized position.
        scrollpane.setViewport(null);
        scrollpane.setViewport(viewport);
        // Both bars forward to the current viewport; updateViewport and replaceScrollBar refresh
        // this key whenever the viewport or a bar changes.
        horizontalScrollBar.putClientProperty("JScrollBar.forwardTo", viewport);
        verticalScrollBar.putClientProperty("JScrollBar.forwardTo", viewport);
        applyDefaultAccessibilityData();
    }

    /**
     * uninstallDefaults reads the scrollpane field, not its argument, so it has to run before the
     * field is cleared below. uninstallListeners uses the argument and does not depend on the
     * field.
     */
    public void uninstallUI(JComponent component) {
        JScrollPane pane = (JScrollPane) component;
        uninstallDefaults(pane);
        uninstallListeners(pane);
        scrollpane = null;
        // Removes every client property this UI put on the bars, including "isFreeStanding", which
        // only the listeners set.
        JScrollBar horizontalScrollBar = pane.getHorizontalScrollBar();
        JScrollBar verticalScrollBar = pane.getVerticalScrollBar();
        horizontalScrollBar.putClientProperty("JScrollBar.linkedWith", null);
        verticalScrollBar.putClientProperty("JScrollBar.linkedWith", null);
        horizontalScrollBar.putClientProperty("JScrollBar.isFreeStanding", null);
        verticalScrollBar.putClientProperty("JScrollBar.isFreeStanding", null);
        horizontalScrollBar.putClientProperty("JScrollBar.forwardTo", null);
        verticalScrollBar.putClientProperty("JScrollBar.forwardTo", null);
    }

    /**
     * All listeners are created before any is attached. The vertical and horizontal property
     * listeners are the same shared handler, which tells the bars apart by event source.
     */
    public void installListeners(JScrollPane scrollpane) {
        vsbChangeListener = createVSBChangeListener();
        verticalScrollBarPropertyListener = getVerticalPropertyChangeListener();
        hsbChangeListener = createHSBChangeListener();
        horizontalScrollBarPropertyListener = getHorizontalPropertyChangeListener();
        viewportChangeListener = createViewportChangeListener();
        vpContainerListener = createVPContainerListener();
        spPropertyChangeListener = createPropertyChangeListener();
        vpMouseListener = createMouseListener();
        focusListener = createFocusListener();
        // Copies the arrow-key actions from the scroll bars into the pane's own ActionMap, unless
        // a direction's policy is "never".
        bindScrollBarActions(scrollpane, scrollpane.getActionMap());
        JViewport viewport = scrollpane.getViewport();
        JScrollBar verticalScrollBar = scrollpane.getVerticalScrollBar();
        JScrollBar horizontalScrollBar = scrollpane.getHorizontalScrollBar();
        if (viewport != null) {
            viewport.addMouseListener(vpMouseListener);
            viewport.addChangeListener(viewportChangeListener);
            viewport.addContainerListener(vpContainerListener);
            // addActionsTo attaches a GestureDispatcher to the view unless it already has one; the
            // cast assumes a non-null view is a JComponent.
            if (viewport.getView() != null) {
                JComponent view = (JComponent) viewport.getView();
                addActionsTo(view);
                // Only text views get the focus listener, because ScrollPaneUIFocusListener casts
                // the viewport's view to JTextComponent.
                if (view instanceof JTextComponent) {
                    view.addFocusListener(focusListener);
                }
            }
        }
        // The change listeners go on each bar's model rather than the bar itself, so
        // ScrollBarPropertyChangeHandler moves them when a bar's "model" property changes.
        if (verticalScrollBar != null) {
            verticalScrollBar.getModel().addChangeListener(vsbChangeListener);
            verticalScrollBar.addPropertyChangeListener(verticalScrollBarPropertyListener);
        }
        if (horizontalScrollBar != null) {
            horizontalScrollBar.getModel().addChangeListener(hsbChangeListener);
            horizontalScrollBar.addPropertyChangeListener(horizontalScrollBarPropertyListener);
        }
        scrollpane.addPropertyChangeListener(spPropertyChangeListener);
        // A second pane listener, separate from spPropertyChangeListener; both receive
        // "verticalScrollBar" and "horizontalScrollBar" events.
        scrollBarSwapListener = createScrollBarSwapListener();
        scrollpane.addPropertyChangeListener(scrollBarSwapListener);
    }

    /**
     * Mirrors installListeners on whatever viewport, view and bars the pane holds now. The
     * listener fields are nulled afterwards, so replaceScrollBar and addActionsTo treat them as
     * absent from then on.
     */
    public void uninstallListeners(JScrollPane scrollpane) {
        JViewport viewport = scrollpane.getViewport();
        JScrollBar verticalScrollBar = scrollpane.getVerticalScrollBar();
        JScrollBar horizontalScrollBar = scrollpane.getHorizontalScrollBar();
        if (viewport != null) {
            viewport.removeMouseListener(vpMouseListener);
            viewport.removeChangeListener(viewportChangeListener);
            viewport.removeContainerListener(vpContainerListener);
            if (viewport.getView() != null) {
                removeActionsFrom((JComponent) viewport.getView());
                // Removed from any view, text or not; removing a focus listener that was never
                // added has no effect in AWT.
                viewport.getView().removeFocusListener(focusListener);
            }
        }
        if (verticalScrollBar != null) {
            verticalScrollBar.getModel().removeChangeListener(vsbChangeListener);
            verticalScrollBar.removePropertyChangeListener(verticalScrollBarPropertyListener);
        }
        if (horizontalScrollBar != null) {
            horizontalScrollBar.getModel().removeChangeListener(hsbChangeListener);
            horizontalScrollBar.removePropertyChangeListener(horizontalScrollBarPropertyListener);
        }
        scrollpane.removePropertyChangeListener(spPropertyChangeListener);
        vpMouseListener = null;
        vsbChangeListener = null;
        hsbChangeListener = null;
        viewportChangeListener = null;
        vpContainerListener = null;
        spPropertyChangeListener = null;
        focusListener = null;
        scrollpane.removePropertyChangeListener(scrollBarSwapListener);
    }

    /**
     * A bar counts as free-standing when the pane's border is anything other than a
     * BorderUIResource, including null. For example, a BorderUIResource from the look-and-feel
     * gives FALSE, while a plain LineBorder set by the application gives TRUE.
     */
    private void updateScrollBarFreeStanding() {
        // The swap listener can call this after uninstallUI has cleared the field; returning early
        // skips the stale pane.
        if (scrollpane == null) {
            return;
        }
        Object freeStanding;
        if (scrollpane.getBorder() instanceof BorderUIResource) {
            freeStanding = Boolean.FALSE;
        } else {
            freeStanding = Boolean.TRUE;
        }
        JScrollBar horizontalScrollBar = scrollpane.getHorizontalScrollBar();
        JScrollBar verticalScrollBar = scrollpane.getVerticalScrollBar();
        horizontalScrollBar.putClientProperty("JScrollBar.isFreeStanding", freeStanding);
        verticalScrollBar.putClientProperty("JScrollBar.isFreeStanding", freeStanding);
        // The link is rewritten every time, so a bar replaced in the meantime still ends up paired
        // with its current partner.
        horizontalScrollBar.putClientProperty("JScrollBar.linkedWith", verticalScrollBar);
        verticalScrollBar.putClientProperty("JScrollBar.linkedWith", horizontalScrollBar);
    }

    protected MouseListener createMouseListener() {
        // addActionsTo recognizes this type and will not add a second dispatcher to a component
        // that already holds one.
        return new GestureDispatcher();
    }

    protected FocusListener createFocusListener() {
        return new ScrollPaneUIFocusListener();
    }

    /**
     * On a bar swap, the old bar loses its free-standing and link properties, the new bar is
     * marked not free-standing, and the current pair is linked again. A "border" change recomputes
     * free-standing for both bars.
     */
    protected PropertyChangeListener createScrollBarSwapListener() {
        return new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent e) {
                String propName = e.getPropertyName();
                // e.getOldValue and e.getNewValue are cast directly, so this branch expects both
                // the replaced bar and the new bar to be present.
                if (propName.equals("verticalScrollBar") || propName.equals("horizontalScrollBar")) {
                    ((JScrollBar) e.getOldValue()).putClientProperty("JScrollBar.isFreeStanding", null);
                    ((JScrollBar) e.getNewValue()).putClientProperty("JScrollBar.isFreeStanding", Boolean.FALSE);
                    ((JScrollBar) e.getOldValue()).putClientProperty("JScrollBar.linkedWith", null);
                    JScrollBar horizontalScrollBar = scrollpane.getHorizontalScrollBar();
                    JScrollBar verticalScrollBar = scrollpane.getVerticalScrollBar();
                    horizontalScrollBar.putClientProperty("JScrollBar.linkedWith", verticalScrollBar);
                    verticalScrollBar.putClientProperty("JScrollBar.linkedWith", horizontalScrollBar);
                } else if ("border".equals(propName)) {
                    updateScrollBarFreeStanding();
                }
            }
        };
    }

    /**
     * Only the viewport border is painted here; the view, headers and scroll bars are child
     * components and paint themselves.
     */
    public void paint(Graphics g, JComponent c) {
        Border viewportBorder = scrollpane.getViewportBorder();
        if (viewportBorder != null) {
            Rectangle r = getViewportBorderBounds();
            viewportBorder.paintBorder(scrollpane, g, r.x, r.y, r.width, r.height);
        }
    }

    /**
     * Starts from the pane size minus its insets and removes the visible headers and scroll bars.
     * Row-header width shifts x only left-to-right and vertical-bar width only right-to-left,
     * because those are the sides they occupy. Example: a 200x300 pane with 2-pixel insets gives
     * (2,2,196,296). A 20-pixel column header gives y 22 and height 276. A left-to-right vertical
     * bar 10 wide with an 8-high scroll button gives width 186 and height 268. A horizontal bar 10
     * high then gives height 258.
     */
    private Rectangle getViewportBorderBounds() {
        Rectangle rectangle = new Rectangle(scrollpane.getSize());
        Insets insets = scrollpane.getInsets();
        rectangle.x = insets.left;
        rectangle.y = insets.top;
        rectangle.width -= insets.left + insets.right;
        rectangle.height -= insets.top + insets.bottom;
        boolean isLeftToRight = SwingUtilities2.isLeftToRight(scrollpane);
        JViewport colHead = scrollpane.getColumnHeader();
        if (colHead != null && colHead.isVisible()) {
            int colHeadHeight = colHead.getHeight();
            rectangle.y += colHeadHeight;
            rectangle.height -= colHeadHeight;
        }
        JViewport rowHead = scrollpane.getRowHeader();
        if (rowHead != null && rowHead.isVisible()) {
            int rowHeadWidth = rowHead.getWidth();
            if (isLeftToRight) {
                rectangle.x += rowHeadWidth;
            }
            rectangle.width -= rowHeadWidth;
        }
        boolean isScrollBarExisting = false;
        JScrollBar vsb = scrollpane.getVerticalScrollBar();
        if (vsb != null && vsb.isVisible()) {
            // Uses the bar's preferred width, not its current width, so the border stays
            // consistent with what the layout would reserve.
            int vsbWidth = vsb.getPreferredSize().width;
            if (!isLeftToRight) {
                rectangle.x += vsbWidth;
            }
            rectangle.width -= vsbWidth;
            // A visible vertical bar also takes one scroll button's height from the bottom of the
            // border area.
            rectangle.height -= KindleScrollPaneLayout.getPreferredScrollButtonSize(vsb).height;
            isScrollBarExisting = true;
        }
        // check the horizontal scroll bar
        JScrollBar hsb = scrollpane.getHorizontalScrollBar();
        if (hsb != null && hsb.isVisible()) {
            rectangle.height -= hsb.getPreferredSize().height;
            // The scroll button height is subtracted once at most: the horizontal bar adds it only
            // when no vertical bar already did.
            if (isScrollBarExisting == false) {
                rectangle.height -= KindleScrollPaneLayout.getPreferredScrollButtonSize(hsb).height;
            }
        }
        return rectangle;
    }

    public Dimension getPreferredSize(JComponent c) {
        // Returning null makes JComponent fall back to the layout manager, here
        // KindleScrollPaneLayout; getMinimumSize inherits the same behavior.
        return null;
    }

    public Dimension getMinimumSize(JComponent c) {
        return getPreferredSize(c);
    }

    public Dimension getMaximumSize(JComponent c) {
        // Short.MAX_VALUE serves as an effectively unbounded size.
        return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
    }

    protected void installDefaults(JScrollPane scrollpane) {
        // Install order matches the uninstall path: uninstallDefaults removes only the border that
        // LookAndFeel.installBorder put in.
        LookAndFeel.installBorder(scrollpane, "ScrollPane.border");
        LookAndFeel.installColorsAndFont(scrollpane, "ScrollPane.background", "ScrollPane.foreground", "ScrollPane.font");
        KindleSwingUtilities.considerUsingBackwardsCompatibleFonts(scrollpane);
        Border border = scrollpane.getViewportBorder();
        // A viewport border set by the application, meaning not a UIResource, is kept. Only a
        // missing or look-and-feel border is replaced with the "ScrollPane.viewportBorder"
        // default.
        if (border == null || (border instanceof UIResource)) {
            scrollpane.setViewportBorder(UIManager.getBorder("ScrollPane.viewportBorder"));
        }
    }

    /**
     * Caches the map in the look-and-feel defaults, so every pane shares the first map built.
     * createActionMap returns an empty ActionMapUIResource, so the cached map starts with no
     * entries.
     */
    ActionMap getActionMap() {
        ActionMap map = (ActionMap) UIManager.get("ScrollPane.actionMap");
        if (map == null) {
            map = createActionMap();
            if (map != null) {
                UIManager.getLookAndFeelDefaults().put("ScrollPane.actionMap", map);
            }
        }
        return map;
    }

    ActionMap createActionMap() {
        return new ActionMapUIResource();
    }

    /**
     * 21 and 31 are the ScrollPaneConstants "never" policies for the vertical and horizontal bars.
     * A direction whose bar can never show gets no keys. The same map passed in is filled and
     * returned; if a bar's map lacks a key, putting null removes any existing binding for it.
     */
    ActionMap bindScrollBarActions(JScrollPane scrollpane, ActionMap actionmap) {
        if (scrollpane.getVerticalScrollBarPolicy() != 21) {
            ActionMap scrollBarActions = scrollpane.getVerticalScrollBar().getActionMap();
            actionmap.put("north", scrollBarActions.get("north"));
            actionmap.put("south", scrollBarActions.get("south"));
        }
        if (scrollpane.getHorizontalScrollBarPolicy() != 31) {
            ActionMap scrollBarActions = scrollpane.getHorizontalScrollBar().getActionMap();
            actionmap.put("west", scrollBarActions.get("west"));
            actionmap.put("east", scrollBarActions.get("east"));
        }
        return actionmap;
    }

    /**
     * Works on the scrollpane field, not the pane argument, and clears the viewport border only
     * when it came from the look-and-feel.
     */
    protected void uninstallDefaults(JScrollPane pane) {
        LookAndFeel.uninstallBorder(scrollpane);
        if (scrollpane.getViewportBorder() instanceof UIResource) {
            scrollpane.setViewportBorder(null);
        }
    }

    /**
     * Pushes the viewport's current geometry into both scroll bars and the headers; the viewport
     * change listener calls this on every viewport state change.
     */
    protected void syncScrollPaneWithViewport() {
        JViewport viewport = scrollpane.getViewport();
        JScrollBar verticalScrollBar = scrollpane.getVerticalScrollBar();
        JScrollBar horizontalScrollBar = scrollpane.getHorizontalScrollBar();
        JViewport rowHead = scrollpane.getRowHeader();
        JViewport colHead = scrollpane.getColumnHeader();
        boolean leftToRight = SwingUtilities2.isLeftToRight(scrollpane);
        if (viewport != null) {
            Dimension viewExtentSize = viewport.getExtentSize();
            Dimension viewSize = viewport.getViewSize();
            Point viewPosition = viewport.getViewPosition();
            if (verticalScrollBar != null) {
                int extentHeight = viewExtentSize.height;
                int viewHeight = viewSize.height;
                // Clamps the value into [0, viewHeight - extentHeight]. Example: a 1000-high view,
                // a 300 extent and y 800 give min(800, 700) = 700. A 200-high view in a 300 extent
                // gives min(y, -100), which clamps to 0.
                int value = Math.max(0, Math.min(viewPosition.y, viewHeight - extentHeight));
                verticalScrollBar.setValues(value, extentHeight, 0, viewHeight);
                Map verticalScrollBarAccessibilityData = AccessibleUtils.getScrollbarAccessibilityData(verticalScrollBar);
                // An existing "accessibility_data" map is cast to HashMap and updated in place, so
                // the property must hold a HashMap. Otherwise a new map is created, which keeps
                // other accessibility entries alongside the scroll bar's data.
                HashMap clientProperty = (HashMap) scrollpane.getClientProperty("accessibility_data");
                if (clientProperty == null)
                    clientProperty = new HashMap();
                clientProperty.putAll(verticalScrollBarAccessibilityData);
                scrollpane.putClientProperty("accessibility_data", clientProperty);
            }
            if (horizontalScrollBar != null) {
                int width = viewExtentSize.width;
                int value = viewSize.width;
                int position;
                // In left-to-right mode, x clamps the same way as the vertical value. Here "value"
                // is the view width and "width" is the extent width.
                if (leftToRight) {
                    position = Math.max(0, Math.min(viewPosition.x, value - width));
                } else {
                    // In right-to-left mode the bar value counts from the right edge. Example: a
                    // 1000-wide view, a 300 extent and view x 200 give position 1000 - 300 - 200 =
                    // 500.
                    position = horizontalScrollBar.getValue();
                    // After HSBChangeListener flagged a zero-extent reset, the bar's own value is
                    // kept, clamped, as long as the view position still matches it. The flag
                    // clears only once the extent is nonzero, so it survives layout passes where
                    // the width is still 0.
                    if (horizontalValueReset && (value - position) == viewPosition.x) {
                        position = Math.max(0, Math.min(value - width, position));
                        if (width != 0) {
                            horizontalValueReset = false;
                        }
                    } else {
                        // A view narrower than its extent is pushed to a negative x so its right
                        // edge lines up with the viewport. For example, view 200 in extent 300
                        // gives x = -100 and bar value 0.
                        if (width > value) {
                            viewPosition.x = value - width;
                            viewport.setViewPosition(viewPosition);
                            position = 0;
                        } else {
                            position = Math.max(0, Math.min(value - width, value - width - viewPosition.x));
                        }
                    }
                }
                // setValues updates value, extent, minimum and maximum together, so the model
                // never passes through a mismatched intermediate state.
                horizontalScrollBar.setValues(position, width, 0, value);
            }
            // The row header follows only the vertical scroll, and its x is pinned to 0.
            if (rowHead != null) {
                Point point = rowHead.getViewPosition();
                point.y = viewport.getViewPosition().y;
                point.x = 0;
                rowHead.setViewPosition(point);
            }
            if (colHead != null) {
                Point point = colHead.getViewPosition();
                // In right-to-left mode a negative viewport x, which happens when the view is
                // narrower than the extent, is clamped to 0 for the column header.
                if (leftToRight) {
                    point.x = viewport.getViewPosition().x;
                } else {
                    int viewX = Math.max(0, viewport.getViewPosition().x);
                    point.x = viewX;
                }
                point.y = 0;
                colHead.setViewPosition(point);
            }
        }
    }

    /**
     * Every viewport state change, whether position, extent or view size, funnels into the same
     * sync routine.
     */
    protected ChangeListener createViewportChangeListener() {
        return new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                syncScrollPaneWithViewport();
            }
        };
    }

    protected ChangeListener createHSBChangeListener() {
        return new HSBChangeListener();
    }

    /**
     * Inverse of the horizontal part of syncScrollPaneWithViewport: it turns a bar value into a
     * view x. In left-to-right mode x equals the value. In right-to-left mode x = viewWidth -
     * extent - value; for example 1000 - 300 - 500 gives 200.
     */
    public class HSBChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            JViewport viewport = scrollpane.getViewport();
            if (viewport != null) {
                BoundedRangeModel brm = (BoundedRangeModel) e.getSource();
                Point viewPosition = viewport.getViewPosition();
                int value = brm.getValue();
                if (SwingUtilities2.isLeftToRight(scrollpane)) {
                    viewPosition.x = value;
                } else {
                    int viewSizeWidth = viewport.getViewSize().width;
                    int extentSizeWidth = viewport.getExtentSize().width;
                    int oldX = viewPosition.x;
                    viewPosition.x = viewSizeWidth - extentSizeWidth - value;
                    // A zero extent while the old x equals the full view width marks the reset
                    // case that syncScrollPaneWithViewport handles on its next pass.
                    if (extentSizeWidth == 0 && value != 0 && oldX == viewSizeWidth) {
                        horizontalValueReset = true;
                    } else if (extentSizeWidth != 0 && oldX < 0 && viewPosition.x == 0) {
                        viewPosition.x += value;
                    }
                }
                // When the position changes, this fires the viewport's change event, so
                // syncScrollPaneWithViewport then writes the values back into both bars.
                viewport.setViewPosition(viewPosition);
                viewport.repaint();
            }
        }
    }

    private PropertyChangeListener getHorizontalPropertyChangeListener() {
        return getScrollBarPropertyChangeHandler();
    }

    /**
     * Lazily creates a single handler shared by both bars, so it has to distinguish them by event
     * source.
     */
    private PropertyChangeListener getScrollBarPropertyChangeHandler() {
        if (this.scrollBarPropertyChangeHandler == null) {
            this.scrollBarPropertyChangeHandler = new ScrollBarPropertyChangeHandler();
        }
        return this.scrollBarPropertyChangeHandler;
    }

    protected ChangeListener createVSBChangeListener() {
        return new VSBChangeListener();
    }

    /**
     * The vertical value maps directly to the view's y in either orientation; only the horizontal
     * axis is mirrored.
     */
    public class VSBChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            JViewport viewport = scrollpane.getViewport();
            if (viewport != null) {
                BoundedRangeModel brm = (BoundedRangeModel) e.getSource();
                Point viewPosition = viewport.getViewPosition();
                viewPosition.y = brm.getValue();
                viewport.setViewPosition(viewPosition);
                viewport.repaint();
            }
        }
    }

    private PropertyChangeListener getVerticalPropertyChangeListener() {
        return getScrollBarPropertyChangeHandler();
    }

    /**
     * On "model", moves the matching change listener from the old model to the new one. On the
     * horizontal bar's "componentOrientation", recomputes the view x with the same mirrored
     * mapping as HSBChangeListener, without its edge cases.
     */
    private class ScrollBarPropertyChangeHandler implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent event) {
            String propName = event.getPropertyName();
            Object source = event.getSource();
            if ("model".equals(propName)) {
                // scrollBar starts as the vertical bar and is switched only when the source is the
                // horizontal bar. Events from any other source leave listener null and change
                // nothing.
                JScrollBar scrollBar = scrollpane.getVerticalScrollBar();
                BoundedRangeModel oldModel = (BoundedRangeModel) event.getOldValue();
                ChangeListener listener = null;
                if (source == scrollBar) {
                    listener = vsbChangeListener;
                } else if (source == scrollpane.getHorizontalScrollBar()) {
                    scrollBar = scrollpane.getHorizontalScrollBar();
                    listener = hsbChangeListener;
                }
                if (listener != null) {
                    if (oldModel != null) {
                        oldModel.removeChangeListener(listener);
                    }
                    if (scrollBar.getModel() != null) {
                        scrollBar.getModel().addChangeListener(listener);
                    }
                }
            } 
            else if ( "componentOrientation".equals(propName) && source == scrollpane.getHorizontalScrollBar() ) {
                JScrollBar scrollBar = scrollpane.getHorizontalScrollBar();
                JViewport viewport = (JViewport) scrollpane.getViewport();
                Point viewPosition = viewport.getViewPosition();
                if (SwingUtilities2.isLeftToRight(scrollpane)) {
                    viewPosition.x = scrollBar.getValue();
                } else {
                    viewPosition.x = viewport.getViewSize().width - viewport.getExtentSize().width - scrollBar.getValue();
                }
                viewport.setViewPosition(viewPosition);
            } 
        }
    }
    
    protected PropertyChangeListener createPropertyChangeListener() {
        return new PropertyChangeHandler();
    }

    /**
     * Policy changes only trigger a new layout and repaint; deciding which bars show is left to
     * the layout.
     */
    protected void updateScrollBarDisplayPolicy()  {
        scrollpane.revalidate();
        scrollpane.repaint();
    }

    /**
     * Detaches the listeners and forwarding from the old viewport, normalizes the new viewport's
     * position, then attaches the listeners and forwarding to it. installUI depends on this to
     * re-register its viewport listeners exactly once.
     */
    protected void updateViewport(PropertyChangeEvent e) {
        JViewport oldViewport = (JViewport) e.getOldValue();
        JViewport newViewport = (JViewport) e.getNewValue();
        JScrollBar horizontalScrollBar = scrollpane.getHorizontalScrollBar();
        JScrollBar verticalScrollBar = scrollpane.getVerticalScrollBar();
        if (oldViewport != null) {
            oldViewport.removeMouseListener(vpMouseListener);
            oldViewport.removeChangeListener(viewportChangeListener);
            oldViewport.removeContainerListener(vpContainerListener);
            if (oldViewport.getView() != null) {
                oldViewport.getView().removeFocusListener(focusListener);
            }
            horizontalScrollBar.putClientProperty("JScrollBar.forwardTo", null);
            verticalScrollBar.putClientProperty("JScrollBar.forwardTo", null);
        }
        if (newViewport != null) {
            Point p = newViewport.getViewPosition();
            if (SwingUtilities2.isLeftToRight(scrollpane)) {
                // In left-to-right mode only a negative x is corrected; an x beyond the view's
                // width is left as it is.
                p.x = Math.max(p.x, 0);
            } else {
                int availableWidth = newViewport.getViewSize().width;
                int clipWidth = newViewport.getExtentSize().width;
                // If the visible amount is big enough and the component
                // is too small, running right-to-left we want to show
                // the rightmost part of the component
                if (clipWidth > availableWidth) {
                    // Example: a 200-wide view in a 300-wide clip gives x = -100, which shows the
                    // view flush against the right side.
                    p.x = availableWidth - clipWidth;
                } else {
                    // Otherwise x clamps into [0, viewWidth - clipWidth]. For example, x 900 with
                    // a 1000-wide view and a 300 clip becomes 700.
                    p.x = Math.max(0, Math.min(availableWidth - clipWidth, p.x));
                }
            }
            p.y = Math.max(p.y, 0);
            newViewport.setViewPosition(p);
            newViewport.addMouseListener(vpMouseListener);
            newViewport.addChangeListener(viewportChangeListener);
            newViewport.addContainerListener(vpContainerListener);
            if (newViewport.getView() != null) {
                Component referenceComponent = newViewport.getView();
                JComponent comp = null;
                if (referenceComponent instanceof JComponent) {
                    comp = (JComponent)referenceComponent;
                }
                if (referenceComponent instanceof JTextComponent) {
                    referenceComponent.addFocusListener(focusListener);
                    //Select all text on focus in of text components only if no property
                    //is specified
                    if (comp != null) {
                        // Only a missing property is defaulted to TRUE; an explicit FALSE set by
                        // the application is kept and turns off select-all on focus.
                        if (comp.getClientProperty ("selectAllTextOnFocusGained") == null) {
                            comp.putClientProperty ("selectAllTextOnFocusGained", Boolean.TRUE);
                        }
                    }
                } else {
                    // A view that is not a text component loses the viewport border entirely,
                    // including one set by the application.
                    scrollpane.setViewportBorder(null);
                }
            }
            horizontalScrollBar.putClientProperty("JScrollBar.forwardTo", newViewport);
            verticalScrollBar.putClientProperty("JScrollBar.forwardTo", newViewport);
        }
    }

    /**
     * Swaps in a focused border while an enabled, editable text view has focus, and puts the saved
     * border back on focus loss. Both methods read the viewport's current view rather than the
     * event source.
     */
    class ScrollPaneUIFocusListener implements FocusListener {

        Border prevBorder;

        @Override
        public void focusLost(FocusEvent e) {
            if (((JComponent) e.getSource()).isEnabled() && ((JTextComponent) scrollpane.getViewport().getView()).isEditable()) {
                scrollpane.setBorder(prevBorder);
            }
        }

        @Override
        public void focusGained(FocusEvent e) {
            if (((JComponent)e.getSource()).isEnabled()) {
                final JTextComponent myView = (JTextComponent) scrollpane.getViewport().getView();
                if (myView.isEditable()) {
                    prevBorder = scrollpane.getBorder();
                    Border btmp;
                    // Only a look-and-feel border is replaced by the "ScrollPane.border.focussed"
                    // resource. An application border stays, and focusLost then sets that same
                    // border again.
                    if (prevBorder instanceof UIResource) {
                        String lookAndFeelDefaultsPath = "com.amazon.agui.swing.plaf.kindle.resources.KindleThemeResourcesDNT";
                        ResourceBundle lookAndFeelDefaults = ResourceBundleUtil.getBundle(lookAndFeelDefaultsPath, Locale.getDefault());
                        btmp = (BorderUIResource.CompoundBorderUIResource) lookAndFeelDefaults.getObject("ScrollPane.border.focussed");
                        scrollpane.setBorder(btmp);
                    }
                    Object selectAllOnFocusProp = myView.getClientProperty("selectAllTextOnFocusGained");
                    if (selectAllOnFocusProp instanceof Boolean) {
                        boolean selectAll = (Boolean) selectAllOnFocusProp;
                        if (selectAll) {
                            // selectAll is deferred with invokeLater so it runs after the current
                            // focus event has been fully dispatched.
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    myView.selectAll();
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Aligns a new row header's y with the viewport, or with 0 when there is no viewport; its x is
     * left unchanged.
     */
    protected void updateRowHeader(PropertyChangeEvent e) {
        JViewport newRowHeader = (JViewport) e.getNewValue();
        if (newRowHeader != null) {
            JViewport viewport = scrollpane.getViewport();
            Point p = newRowHeader.getViewPosition();
            p.y = viewport != null ? viewport.getViewPosition().y : 0;
            newRowHeader.setViewPosition(p);
        }
    }

    /**
     * Aligns a new column header's x with the viewport, clamping negative x to 0 in right-to-left
     * mode as syncScrollPaneWithViewport does. It then adds the header to the pane under
     * COLUMN_HEADER.
     */
    protected void updateColumnHeader(PropertyChangeEvent e) {
      JViewport newColumnHeader = (JViewport) e.getNewValue();
      if (newColumnHeader != null) {
              JViewport viewport = scrollpane.getViewport();
              Point viewportLocation = newColumnHeader.getViewPosition();
              if (viewport == null) {
                  viewportLocation.x = 0;
              } else if (SwingUtilities2.isLeftToRight(scrollpane)) {
                  viewportLocation.x = viewport.getViewPosition().x;
              } else {
                  int viewX = Math.max(0, viewport.getViewPosition().x);
                  viewportLocation.x = viewX;
              }
              newColumnHeader.setViewPosition(viewportLocation);
              scrollpane.add(newColumnHeader, COLUMN_HEADER);
      }
  }

  /**
   * Passes the horizontal listener fields, which are null after uninstallListeners, so
   * replaceScrollBar skips them.
   */
  private void handleHorizontalScrollBarChange(PropertyChangeEvent e) {
     replaceScrollBar(e, hsbChangeListener, horizontalScrollBarPropertyListener);
 }

 private void handleVerticalScrollBarChange(PropertyChangeEvent e) {
     replaceScrollBar(e, vsbChangeListener, verticalScrollBarPropertyListener);
 }

 /**
  * Moves the given change and property listeners from the old bar (and its model) to the new one,
  * repoints "JScrollBar.forwardTo" at the current viewport, and copies the new bar's arrow actions
  * into the pane's ActionMap.
  */
 private void replaceScrollBar(PropertyChangeEvent e, ChangeListener changeListener, PropertyChangeListener propertyListener) {
     JScrollBar scrollBar = (JScrollBar) e.getOldValue();
     if (scrollBar != null) {
         if (changeListener != null) {
             scrollBar.getModel().removeChangeListener(changeListener);
         }
         if (propertyListener != null) {
             scrollBar.removePropertyChangeListener(propertyListener);
         }
     }
     scrollBar.putClientProperty("JScrollBar.forwardTo", null);
     scrollBar.putClientProperty("JScrollBar.forwardTo", null);
     scrollBar = (JScrollBar) e.getNewValue();
     if (scrollBar != null) {
         if (changeListener != null) {
             scrollBar.getModel().addChangeListener(changeListener);
         }
         if (propertyListener != null) {
             scrollBar.addPropertyChangeListener(propertyListener);
         }
     }
     JViewport viewport = scrollpane.getViewport();
     scrollBar.putClientProperty("JScrollBar.forwardTo", viewport);
     scrollBar.putClientProperty("JScrollBar.forwardTo", viewport);
     // Rebinding reads the new bar's ActionMap, so this has to come after the pane already holds
     // the new bar, which is true when the "...ScrollBar" property event fires.
     bindScrollBarActions(scrollpane, scrollpane.getActionMap());
 }

 /**
  * Routes each pane property change by name. Scroll bar swaps are also seen by
  * scrollBarSwapListener, which updates the bars' client properties independently of this handler.
  */
 public class PropertyChangeHandler implements PropertyChangeListener {

     public void propertyChange(PropertyChangeEvent e) {
         String propName = e.getPropertyName();
         if (propName.equals("verticalScrollBarDisplayPolicy")) {
             updateScrollBarDisplayPolicy();
         } else if (propName.equals("horizontalScrollBarDisplayPolicy")) {
             updateScrollBarDisplayPolicy();
         } else if (propName.equals("viewport")) {
             updateViewport(e);
         } else if (propName.equals("rowHeader")) {
             updateRowHeader(e);
         } else if (propName.equals("columnHeader")) {
             updateColumnHeader(e);
         } else if (propName.equals("verticalScrollBar")) {
             handleVerticalScrollBarChange(e);
         } else if (propName.equals("horizontalScrollBar")) {
             handleHorizontalScrollBarChange(e);
         } else if (propName.equals("componentOrientation")) {
             // The new orientation is copied onto each bar as a client property; relayout and
             // repaint then let the layout place the bars for it.
             if (scrollpane.getVerticalScrollBar() != null) {
                 scrollpane.getVerticalScrollBar().putClientProperty("componentOrientation", e.getNewValue());
             }
             if (scrollpane.getHorizontalScrollBar() != null) {
                 scrollpane.getHorizontalScrollBar().putClientProperty("componentOrientation", e.getNewValue());
             }
             scrollpane.revalidate();
             scrollpane.repaint();
         }
     }
 }

 /**
  * Removes only this UI's dispatcher; a GestureDispatcher from elsewhere stays on the component.
  */
 protected void removeActionsFrom(JComponent c) {
     c.removeMouseListener(vpMouseListener);
 }

 /**
  * Does nothing if the component already has any GestureDispatcher, even one this UI did not add.
  * That prevents duplicates when a view is re-added to the viewport.
  */
 protected void addActionsTo(JComponent c) {
     MouseListener[] mls = c.getMouseListeners();
     if (mls != null && mls.length > 0) {
         for (int i = 0; i < mls.length; i++) {
             if (mls[i] instanceof GestureDispatcher) {
                 return;
             }
         }
     }
     // The field is null after uninstallListeners, so a new dispatcher is created and kept in the
     // field for later removal.
     if (vpMouseListener == null) {
         vpMouseListener = new GestureDispatcher();
     }
     c.addMouseListener(vpMouseListener);
 }

 protected ContainerListener createVPContainerListener() {
     return new ViewportChildListener();
 }

 /**
  * Keeps gesture handling on whatever JComponent is placed in the viewport; children that are not
  * JComponents are ignored.
  */
 class ViewportChildListener implements ContainerListener {

     public void componentAdded(ContainerEvent e) {
         Component child = e.getChild();
         if (child instanceof JComponent) {
             KindleScrollPaneUI.this.addActionsTo((JComponent) child);
         }
     }

     public void componentRemoved(ContainerEvent e) {
         Component child = e.getChild();
         if (child instanceof JComponent) {
             KindleScrollPaneUI.this.removeActionsFrom((JComponent) child);
         }
     }
 }
}

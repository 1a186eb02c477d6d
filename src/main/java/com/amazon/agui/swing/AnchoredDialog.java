package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.AnchoredDialogBorder;
import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.agui.swing.plaf.kindle.NotchBorder;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;
import com.amazon.kindle.agui.util.NativeWindowSurface;
import com.amazon.kindle.util.windowsystem.NativeWindowSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.border.Border;

/**
 * The <code>AnchoredDialog</code> is a dialog with a pointed "notch"
 * border. If it is a "system" dialog, it is placed at a fixed
 * position near the upper right of the screen. Otherwise, it is
 * anchored relative to an invoker component (see
 * <code>setInvoker()</code>) or to a notch position (see
 * <code>setNotchPosition()</code>), and displays its notch on the
 * edge facing that anchor.
 */
public class AnchoredDialog extends KDialog implements ComponentListener {

    protected static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    private final static com.amazon.ebook.util.log.Log LOG = com.amazon.ebook.util.log.Log.tm("AnchoredDialog");

    private final static LogMessage NULL_INVOKER_MESSAGE = new LogMessage("NullInvoker");
    private final String KEY_WINDOWID = new String("AnchoredDialog");

    /**
     * The inset (padding) to keep from the sides of the screen for a
     * non-system dialog.
     */
    protected static final int APP_INSET = KindleSwingUtilities.pixelsFromPoints(5.77f);

    /**
     * The inset (padding) to provide on the sides of the screen when
     * the dialog is a system dialog.
     */
    private static final int SYSTEM_INSET = KindleSwingUtilities.pixelsFromPoints(3.4f);

    /**
     * The invoker (anchor) of this dialog. A <code>null</code> value
     * indicates no invoker.
     */
    protected Component invoker = null;

    /**
     * X position to be used as the notch location.
     */
    protected int xNotchPosition = 0;

    protected int yNotchPosition = 0;

    /**
     * The spacing between the dialog and its invoker.
     */
    protected int notchGap = 1;

    /**
     * The edge of the invoker to which this dialog is attached.
     */
    protected int notchEdge = NotchBorder.NOTCH_EDGE_TOP;

    /**
     * The orientation of the notch on the edge of the dialog to which
     * it is attached.
     */
    private int notchOrientation = NotchBorder.NOTCH_ORIENTATION_IN;

    /**
     * The offset of the notch along the edge of the dialog.
     */
    private int notchOffset = NotchBorder.NOTCH_OFFSET_CENTER;

    private boolean clipEnabled = true;

    /**
     * Create a dialog with the specified title and "dismiss mode" (a
     * constant defined in <code>KDialog</code>). The resulting dialog
     * is a system dialog. To modify this status, call the
     * <code>setSystemDialog()</code> method.
     * 
     * @param title
     *            the title of the dialog
     * @param dismissMode
     *            the dialog's automatic dismissal mode
     */
    public AnchoredDialog(final String title, final String dismissMode) {
        // A null dismiss mode falls back to "dismissible", the same default the one-argument
        // constructor passes.
        super(title, (dismissMode != null) ? dismissMode : "dismissible");
        // Must be set before initUI, which reads it to decide whether the new border starts in
        // chrome.
        systemDialog = true;
        initUI();
    }

    /**
     * Create a dialog with the specified title and a default dismiss
     * mode of "dismissible". The resulting dialog is a system dialog.
     * To modify this status, call the <code>setSystemDialog()</code>
     * method.
     * 
     * @param title
     *            the title of the dialog
     */
    public AnchoredDialog(final String title) {
        this(title, "dismissible");
    }

    /**
     * Create a dialog with the specified title and "dismissible"
     * status.
     * 
     * @param title
     *            the title of the dialog
     * @param systemDialog
     *            whether to set this a "system" dialog
     * @param dismissMode
     *            the dialog's automatic dismissal mode
     */
    public AnchoredDialog(final String title, final boolean systemDialog, final String dismissMode) {
        this(title, dismissMode);
        // Only the field changes here. The border keeps the in-chrome setting made in initUI until
        // calculatePositioning next runs.
        this.systemDialog = systemDialog;
    }

    /**
     * Create a dialog with the specified title and "dismissible"
     * status.
     * 
     * @param title
     *            the title of the dialog
     * @param systemDialog
     *            whether to set this a "system" dialog
     */
    public AnchoredDialog(final String title, final boolean systemDialog) {
        this(title);
        this.systemDialog = systemDialog;
    }

    /**
     * Create a dialog with the specified title and invoker
     * component. The dialog will be set to be a non-system dialog,
     * and the dismiss mode will be "dismissible".
     * 
     * @param title
     *            the title of the dialog
     * @param invoker
     *            the invoker (anchor) component
     */
    public AnchoredDialog(final String title, final Component invoker) {
        this(title, false);
        // Runs after the field is cleared by this(title, false), so setInvoker computes a
        // non-system position.
        setInvoker(invoker);
    }

    /**
     * Initialize the user interface elements: the border. This
     * implementation applies a <code>NotchBorder</code> to the dialog
     * and sets the default size.
     */
    private void initUI() {
        // Calls super.setDialogBounds rather than the overrides in this class, so no positioning
        // is computed before an invoker or notch position exists. Auto bordering and centering are
        // turned off because calculatePositioning places the dialog itself.
        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        AnchoredDialogBorder border = new NotchBorder();
        if (systemDialog)
            border.setInChrome(true);
        setBorder(border);
        super.setDialogBounds((Dimension) bundle.getObject("AnchoredDialog.default.size"));
        /**
         * The AnchoredDialog class implements it's own automatic
         * centered and bordering functionality so it is turned off in
         * KDialog.
         */
        setAutoBordersEnabled(false);
        setAutoCenteredEnabled(false);
        setCommandBarPosition(COMMAND_BAR_DISABLED);

    }

    /**
     * The native notch clip is applied after the normal paint on every repaint, unless clipping
     * was disabled with setClipEnabled.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (clipEnabled)
            applyNotchToWindow();
    }

    /**
     * Clips the native window to the notch shape. Only a NotchBorder that is not in chrome is
     * applied; system dialogs are skipped.
     */
    private void applyNotchToWindow() {
        Border border = getBorder();
        if (border instanceof NotchBorder) {
            NotchBorder b = (NotchBorder) border;
            if (!b.isInChrome()) {
                // set the window to handle clipping
                NativeWindowSurface surface = new NativeWindowSurface(getFrame());
                NativeWindowSystem dialogs = NativeWindowSystem.getInstance();
                int windowSystem = dialogs.openDisplay();
                try {
                    dialogs.notchWindow(windowSystem,
                                        surface.getWindowNativePeer(),
                                        b.getNotchWidth(),
                                        b.getNotchHeight(),
                                        b.getNotchRealOffset(),
                                        b.getNotchEdge(),
                                        b.getNotchOrientation(),
                                        b.getMinThickness(),
                                        b.getMaxThickness());
                }
                finally {
                    // Closed in finally so the display opened above is released even if
                    // notchWindow throws.
                    dialogs.closeDisplay(windowSystem);
                }
            }
        }
    }

    /**
     * Get the rectangle describing the system dialog's bounds.
     * 
     * @return the bounds for a system dialog
     */
    public Rectangle getSystemDialogBounds() {
        // Keeps the dialog's size and places its right edge SYSTEM_INSET from the screen's right
        // edge. For example, a 600 wide screen, a 300 wide dialog and an inset of 4 give x = 296.
        // A dialog wider than the screen is pinned to x = SYSTEM_INSET instead. The y value comes
        // from the resource bundle, not from the inset.
        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        Rectangle bounds = getDialogBounds();
        int yoffset = (Integer) bundle.getObject("AnchoredDialog.system.offset.y");
        bounds.setLocation(Math.max(screenWidth - bounds.width - SYSTEM_INSET, SYSTEM_INSET),
                           yoffset);
        return bounds;
    }

    /**
     * Calculate the positioning of this dialog according to the
     * parameters.
     */
    protected void calculatePositioning() {
        // Uses super.setDialogBounds throughout, because the overrides in this class call back
        // into this method and would recurse without end. Three cases: a system dialog goes to the
        // fixed system bounds; a dialog with an invoker is anchored to it; a dialog without one is
        // anchored to the notch position. A border that is not an AnchoredDialogBorder still gets
        // bounds, but no notch settings.
        AnchoredDialogBorder border = null;
        ResourceBundle.getBundle(RESOURCES);
        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

        // get the border coordinates, if there are any
        if (getBorder() instanceof AnchoredDialogBorder) {
            border = (AnchoredDialogBorder) getBorder();
        }

        // if this is a system dialog, position it in the appropriate
        // system dialog place
        if (systemDialog) {
            super.setDialogBounds(getSystemDialogBounds());
            if (border != null) {
                border.setInChrome(true);
                setNotchOffset(NotchBorder.NOTCH_OFFSET_RIGHT);
            }
        } else {
            // not a system dialog
            if (invoker != null) {
                // find the enclosing window in order to get the real
                // coordinates (in the screen's reference frame) of
                // the component
                Component window = findInvokerWindow();

                Rectangle bounds = getDialogBounds();
                // calculateYPosition may flip notchEdge between NOTCH_EDGE_TOP and
                // NOTCH_EDGE_BOTTOM, and calculateXPosition between NOTCH_EDGE_LEFT and
                // NOTCH_EDGE_RIGHT. Each only reads the edges it can flip, so their order does not
                // matter.
                int ypos = calculateYPosition(window, bounds, screenHeight);
                int xpos = calculateXPosition(window, bounds, screenWidth);

                bounds.setLocation(xpos, ypos);
                // set the ui dialog bounds
                super.setDialogBounds(bounds);

                // set the notch offset of the dialog
                if (border != null) {
                    // Must follow both position calculations, since the offset and the invoker
                    // edge use the possibly flipped notchEdge and the final x and y.
                    setNotchOffset(calculateNotchOffset(window, xpos, ypos));
                    border.setInChrome(false);
                    border.setInvokerEdge(notchEdge);
                    if (border instanceof NotchBorder) {
                        ((NotchBorder) border).setNotchOrientation(notchOrientation);
                    }
                }
            }
            else if (border != null) {
                LOG
                   .info("Calculate Positioning...");

                Rectangle bounds = getDialogBounds();
                int ypos = calculateYPosition(null, bounds, screenHeight);
                int xpos = calculateXPosition(null, bounds, screenWidth);

                LOG
                   .info("Set bounds location : x = " + xpos + " y = " + ypos);

                bounds.setLocation(xpos, ypos);
                // set the ui dialog bounds
                super.setDialogBounds(bounds);

                // set the notch offset of the dialog
                setNotchOffset(calculateNotchOffset(null, xpos, ypos));
                border.setInChrome(false);
                border.setInvokerEdge(notchEdge);
                if (border instanceof NotchBorder) {
                    ((NotchBorder) border).setNotchOrientation(notchOrientation);
                }
            } else {
                // in this case there's no invoker and it's not a
                // system dialog, so we can't calculate any position
                // for the dialog.
                LOG.b(NULL_INVOKER_MESSAGE,
                      null,
                      "The invoker is null and this is not a system dialog,"
                         + " the position will not be calculated.");
            }
        }
    }

    /**
     * Calculate the x position of this dialog according to the
     * parameters.
     * 
     * @param window
     *            the enclosing window of the invoker, or <code>null</code>
     */
    protected int calculateXPosition(Component window, Rectangle bounds, int screenWidth) {

        // Edges NOTCH_EDGE_TOP and NOTCH_EDGE_BOTTOM centre the dialog horizontally on the anchor
        // and clamp it inside APP_INSET. NOTCH_EDGE_LEFT places the dialog to the right of the
        // anchor and NOTCH_EDGE_RIGHT to the left, each flipping sides only if the other side
        // fits. Any other edge leaves x at the start value. With an invoker, x starts at its
        // parent's screen x and the invoker's own x is added per case.
        int xpos = window != null ? window.getX() : xNotchPosition;

        if (invoker != null) {
            switch (notchEdge) { // center the dialog horizontally on
            // the component
            case NotchBorder.NOTCH_EDGE_TOP:
            case NotchBorder.NOTCH_EDGE_BOTTOM:
                // Centres on the invoker. For example, window x 0, invoker x 100, invoker width 60
                // and dialog width 200 give 100 + 30 - 100 = 30.
                xpos += (invoker.getX() + invoker.getWidth() / 2 - bounds.width / 2);
                /*
                 * if the dialog goes past the right edge of the
                 * screen move it back to the right edge respecting the
                 * inset
                 */
                if (xpos + bounds.width > screenWidth - APP_INSET) {
                    xpos = screenWidth - APP_INSET - bounds.width;
                }
                // Checked after the right-edge clamp, so a dialog wider than the usable width ends
                // up at APP_INSET.
                if (xpos < APP_INSET) {
                    // if off the left edge move it back
                    xpos = APP_INSET;
                }
                break;
            case NotchBorder.NOTCH_EDGE_LEFT: // place the dialog to the right of the
                // component
                xpos = xpos + (invoker.getX() + invoker.getWidth() + notchGap);
                if (xpos + bounds.width > screenWidth - APP_INSET) {
                    // place the dialog on the left side of the
                    // invoking component because the dialog is off
                    // the right side of the screen
                    xpos = xpos - invoker.getWidth() - notchGap - notchGap - bounds.width;
                    // if no space available on the left of the
                    // invoker, then put it on the right of the
                    // invoker by default
                    if (xpos > APP_INSET) {
                        // The flip is kept only when the dialog clears the left inset. This must
                        // stay in step with the new side for the border and notch offset.
                        notchEdge = NotchBorder.NOTCH_EDGE_RIGHT;
                    }
                    else {
                        // Undoes the flip: the dialog goes back to the right of the invoker even
                        // though it overruns the right inset.
                        xpos = xpos + bounds.width + invoker.getWidth() + notchGap + notchGap;
                    }
                }
                break;
            case NotchBorder.NOTCH_EDGE_RIGHT:
                // place the dialog to the left of the component
                xpos = xpos + (invoker.getX() - notchGap - bounds.width);
                // Subtracting the invoker width, two gaps and the dialog width, or adding them
                // back, moves the dialog between the two sides of the invoker.
                if (xpos < APP_INSET) {
                    // place the dialog on the right side of the
                    // invoking component because the dialog is off
                    // the left side of the screen
                    xpos = xpos + invoker.getWidth() + notchGap + notchGap + bounds.width;
                    // if no space available on the right of the
                    // invoker, then put it on the left of the
                    // invoker by default
                    if (xpos + bounds.width < screenWidth - APP_INSET) {
                        notchEdge = NotchBorder.NOTCH_EDGE_LEFT;
                    }
                    else {
                        // Neither side fits, so the dialog stays on the left and may cross the
                        // left inset.
                        xpos = xpos - bounds.width - invoker.getWidth() - notchGap - notchGap;
                    }
                }
                break;
            }
        } else {
            switch (notchEdge) { // center the dialog horizontally on
            // the notch position
            case NotchBorder.NOTCH_EDGE_TOP:
            case NotchBorder.NOTCH_EDGE_BOTTOM:
                // Without an invoker the notch point is used directly and no notchGap is applied.
                xpos -= bounds.width / 2;
                /*
                 * if the dialog goes past the right edge of the
                 * screen move it back to the right edge respecting the
                 * inset
                 */
                if (xpos + bounds.width > screenWidth - APP_INSET) {
                    xpos = screenWidth - APP_INSET - bounds.width;
                }
                if (xpos < APP_INSET) {
                    // if off the left edge move it back
                    xpos = APP_INSET;
                }
                break;
            case NotchBorder.NOTCH_EDGE_LEFT: // place the dialog to the right of the
                // notch position

                if (xpos + bounds.width > screenWidth - APP_INSET) {
                    // place the dialog on the left side of the
                    // notch position because the dialog is off
                    // the right side of the screen
                    int newXpos = xpos - bounds.width;
                    // if no space available on the left, then keep
                    // it on the right by default
                 if(newXpos > APP_INSET){
                     // For NOTCH_EDGE_LEFT the dialog's left edge sits on the notch x. The flip
                     // puts its right edge there instead.
                     xpos =  newXpos;
                     notchEdge = NotchBorder.NOTCH_EDGE_RIGHT;
                    }
                }
                break;
            case NotchBorder.NOTCH_EDGE_RIGHT:
                // place the dialog to the left of the notch position
             if (xpos - bounds.width < APP_INSET){
                    // place the dialog on the right side of the
                    // notch position because the dialog is off
                    // the left side of the screen;
                    // if no space available on the right, then keep
                    // it on the left by default
                 if(xpos + bounds.width < screenWidth - APP_INSET){
                    // x stays at the notch point, so the dialog's left edge sits on it and the
                    // dialog lies to its right.
                    notchEdge = NotchBorder.NOTCH_EDGE_LEFT;
                 } else{
                     xpos = xpos - bounds.width;
                 }
             } else{
                 // Normal NOTCH_EDGE_RIGHT placement: the dialog's right edge sits on the notch x.
                 xpos = xpos - bounds.width;
             }
             
        }
    }
     
       

        return xpos;
    }

    /**
     * Calculate the y position of this dialog according to the
     * parameters.
     * 
     * @param window
     *            the enclosing window of the invoker, or <code>null</code>
     */
    protected int calculateYPosition(Component window, Rectangle bounds, int screenHeight) {
        // The same rules as calculateXPosition, applied vertically. NOTCH_EDGE_TOP places the
        // dialog below the anchor, NOTCH_EDGE_BOTTOM above it, and NOTCH_EDGE_LEFT and
        // NOTCH_EDGE_RIGHT centre it vertically. No inset is kept: the limits are 0 and
        // screenHeight.
        int ypos = window != null ? window.getY() : yNotchPosition;

        if (invoker != null) {
            switch (notchEdge) { // place the dialog below the
            // component
            case NotchBorder.NOTCH_EDGE_TOP:
                ypos = ypos + (invoker.getY() + invoker.getHeight() + notchGap);
                // Only the screen bottom is tested here. A flip above is kept only if the dialog's
                // top ends strictly below 0.
                if (ypos + bounds.height > screenHeight) {
                    // place the dialog above the invoking component
                    // because the dialog is off the bottom of the
                    // screen
                    ypos = ypos - invoker.getHeight() - notchGap - notchGap - bounds.height;
                    // if no space available above the invoker, then
                    // put it below the invoker by default
                    if (ypos > 0) {
                        notchEdge = NotchBorder.NOTCH_EDGE_BOTTOM;
                    }
                    else {
                        // Neither side fits, so the dialog goes back below the invoker and
                        // overruns the bottom.
                        ypos = ypos + bounds.height + invoker.getHeight() + notchGap + notchGap;
                    }
                }
                break;
            case NotchBorder.NOTCH_EDGE_BOTTOM:
                // place the dialog above the component
                ypos = ypos + (invoker.getY() - notchGap - bounds.height);
                if (ypos < 0) {
                    // place the dialog below the invoking component
                    // because the dialog is off the top of the screen
                    ypos = ypos + invoker.getHeight() + notchGap + notchGap + bounds.height;
                    // if no space available below the invoker, then
                    // put it above the invoker by default
                    if (ypos + bounds.height < screenHeight) {
                        notchEdge = NotchBorder.NOTCH_EDGE_TOP;
                    }
                    else {
                        // Neither side fits, so the dialog stays above the invoker with a negative
                        // y.
                        ypos = ypos - bounds.height - invoker.getHeight() - notchGap - notchGap;
                    }
                }
                break;
            case NotchBorder.NOTCH_EDGE_LEFT:
            case NotchBorder.NOTCH_EDGE_RIGHT:
                // Centres on the invoker, then clamps. A dialog taller than the screen ends at y =
                // 0 because the top check runs last.
                ypos = ypos + (invoker.getY() + invoker.getHeight() / 2 - bounds.height / 2);
                /*
                 * keep the dialog within the top and bottom edges of
                 * the screen
                 */
                if (ypos + bounds.height > screenHeight) {
                    ypos = screenHeight - bounds.height;
                }
                if (ypos < 0) {
                    ypos = 0;
                }
                break;
            }
        } else {
            switch (notchEdge) { // place the dialog below the
            // notch position
            case NotchBorder.NOTCH_EDGE_TOP:

                // For NOTCH_EDGE_TOP the dialog's top sits on the notch y. The flip puts its
                // bottom there instead.
                if (ypos + bounds.height > screenHeight) {
                    // place the dialog above the notch position
                    // because the dialog is off the bottom of the
                    // screen
                    int newYpos = ypos - bounds.height;
                    if (newYpos > 0) {
                        notchEdge = NotchBorder.NOTCH_EDGE_BOTTOM;
                        ypos = newYpos;
                    }
                }
                break;
            case NotchBorder.NOTCH_EDGE_BOTTOM:
                // place the dialog above the notch position

                if (ypos - bounds.height < 0) {
                    // place the dialog below the notch position
                    // because the dialog is off the top of the screen;
                    // if no space available below, then keep it
                    // above by default
                    if (ypos + bounds.height < screenHeight) {
                        // y stays at the notch point, so the dialog hangs below it.
                        notchEdge = NotchBorder.NOTCH_EDGE_TOP;
                    }
                    else {
                        ypos = ypos - bounds.height;
                    }
                }else{
                    ypos = ypos - bounds.height;
                }
                break;
            case NotchBorder.NOTCH_EDGE_LEFT:
            case NotchBorder.NOTCH_EDGE_RIGHT:
                // Vertically centred on the notch point, then clamped to the screen.
                ypos -= bounds.height / 2;
                /*
                 * keep the dialog within the top and bottom edges of
                 * the screen
                 */
                if (ypos + bounds.height > screenHeight) {
                    ypos = screenHeight - bounds.height;
                }
                if (ypos < 0) {
                    ypos = 0;
                }
                break;
            }
        }

        return ypos;
    }

    /**
     * Calculate the notch offset for the border of this dialog
     * according to the parameters.
     * 
     * @param window
     *            the enclosing window of the invoker, or <code>null</code>
     * @param xpos
     *            the x coordinate of the dialog
     * @param ypos
     *            the y coordinate of the dialog
     */
    protected int calculateNotchOffset(Component window, int xpos, int ypos) {

        // Gives the distance from the dialog's left edge (NOTCH_EDGE_TOP and NOTCH_EDGE_BOTTOM)
        // or top edge (NOTCH_EDGE_LEFT and NOTCH_EDGE_RIGHT) to the anchor point. For example, an
        // invoker centred at x 130 with the dialog at x 30 gives 100. Negative results become 0,
        // and any other edge gives 0. With an invoker, window must not be null; findInvokerWindow
        // never returns null.
        int offset = 0;

        if (invoker != null) {
            switch (notchEdge) {
            case NotchBorder.NOTCH_EDGE_TOP:
            case NotchBorder.NOTCH_EDGE_BOTTOM:
                offset = window.getX() + invoker.getX() + invoker.getWidth() / 2 - xpos;
                break;
            case NotchBorder.NOTCH_EDGE_LEFT:
            case NotchBorder.NOTCH_EDGE_RIGHT:
                offset = window.getY() + invoker.getY() + invoker.getHeight() / 2 - ypos;
                break;
            }
        } else {
            switch (notchEdge) {
            case NotchBorder.NOTCH_EDGE_TOP:
            case NotchBorder.NOTCH_EDGE_BOTTOM:
                offset = xNotchPosition - xpos;
                break;
            case NotchBorder.NOTCH_EDGE_LEFT:
            case NotchBorder.NOTCH_EDGE_RIGHT:
                offset = yNotchPosition - ypos;
                break;
            }
        }
        return Math.max(0, offset);
    }

    /**
     * Get the dialog inset, used to determine the location of the top
     * left corner of the dialog.
     * 
     * @return the inset
     */
    protected int getDialogInset() {
        // Same insets that the positioning code uses for the two dialog kinds.
        if (isSystemDialog())
            return SYSTEM_INSET;
        else
            return APP_INSET;
    }

    /**
     * Set the dimensions of the dialog (width and height).
     * 
     * @param dim
     *            the new dialog dimensions
     */
    @Override
    public void setDialogBounds(Dimension dim) {
        // Any size change repositions the dialog, so the caller's location may be replaced at
        // once.
        super.setDialogBounds(dim);
        calculatePositioning();
    }

    /**
     * Set the dimensions and point of origin of the dialog.
     * 
     * @param rect
     *            the new dialog bounds (in the coordinate frame of the
     *            screen)
     */
    @Override
    public void setDialogBounds(Rectangle rect) {
        // The location in rect is kept only if calculatePositioning leaves it. For a system
        // dialog, or one with an invoker or a usable border, it is recomputed.
        super.setDialogBounds(rect);
        calculatePositioning();
    }

    /**
     * Set the notch orientation on the edge of the dialog to which it
     * is attached.
     */
    public void setNotchOrientation(int orientation) {
        // Applied to the border immediately. It is also stored so calculatePositioning can reapply
        // it to a new NotchBorder.
        if (getBorder() instanceof NotchBorder)
            ((NotchBorder) getBorder()).setNotchOrientation(orientation);
        notchOrientation = orientation;
    }

    /**
     * Get the notch orientation on the edge of the dialog to which it
     * is attached.
     */
    public int getNotchOrientation() {
        return notchOrientation;
    }

    /**
     * Set the dialog xNotchPosition and yNotchPostion, clamped to the
     * screen, for use when no invoker component is set.
     * 
     * @param xPoint
     *            the x coordinate of the notch, in pixels
     * @param yPoint
     *            the y coordinate of the notch, in pixels
     */
    public void setNotchPosition(int xPoint, int yPoint) {
        // The border is taken out of chrome before positioning. For a system dialog,
        // calculatePositioning sets it back to in-chrome and the point is not used.
        if (getBorder() instanceof AnchoredDialogBorder) {
            ((AnchoredDialogBorder) getBorder()).setInChrome(false);
        }
        Dimension screenSize = KindleSwingUtilities.DEFAULT_KINDLE_SCREEN_SIZE;
        // Clamped to 0..DEFAULT_KINDLE_SCREEN_SIZE inclusive. This fixed size is used here, not
        // the toolkit screen size used for positioning. Negative input gives 0.
        yNotchPosition = Math.max(yPoint, 0);
        yNotchPosition = Math.min(yNotchPosition, screenSize.height);
        xNotchPosition = Math.max(xPoint, 0);
        xNotchPosition = Math.min(xNotchPosition, screenSize.width);
        LOG.info("set notch position xNotch = " + xNotchPosition + " ynotch = " + yNotchPosition);
        calculatePositioning();
    }

    /**
     * Set the dialog notch position.
     * 
     * @param x
     *            the x coordinate of the notch, in points
     * @param y
     *            the y coordinate of the notch, in points
     */
    public void setNotchPosition(float x, float y) {
        setNotchPosition(KindleSwingUtilities.pixelsFromPoints(x),
                         KindleSwingUtilities.pixelsFromPoints(y));
    }

    /**
     * Set the offset of the notch along the edge of the dialog.
     */
    public void setNotchOffset(int offset) {
        // The border's value is what getNotchOffset reports whenever the border is a NotchBorder,
        // so both are set.
        if (getBorder() instanceof NotchBorder)
            ((NotchBorder) getBorder()).setNotchOffset(offset);
        notchOffset = offset;
    }

    /**
     * Get the offset of the notch along the edge of the dialog.
     * 
     * @return the notch offset
     */
    public int getNotchOffset() {
        // The border is the source of truth. The field is only used when the border is not a
        // NotchBorder.
        if (getBorder() instanceof NotchBorder)
            return ((NotchBorder) getBorder()).getNotchOffset();
        return notchOffset;
    }

    /**
     * Set the "invoker" (anchor) component for this Dialog, i.e., the
     * component that is intended to be associated with it. A
     * <code>null</code> value removes the current invoker.
     * 
     * @param c
     *            the invoker (anchor) component
     */
    public void setInvoker(Component c) {
        /**
         * If we receive the same object, we decide to do nothing.
         */
        if (c != null && c.equals(invoker))
            return;

        // Put aside the old invoking component if it had a
        // ComponentListener
        if (invoker != null) {
            // The listener is removed from the old invoker so its moves and resizes stop
            // repositioning this dialog.
            invoker.removeComponentListener(this);
        }

        // Set whoever the new invoker is
        invoker = c;

        // Attach ourselves to the new invoker if we're not already a
        // ComponentListener
        if (invoker != null && !Arrays.asList(invoker.getComponentListeners()).contains(this)) {
            // The contains check avoids registering twice, which would reposition the dialog twice
            // per event.
            invoker.addComponentListener(this);
        }

        // A system dialog is placed at the fixed system bounds, so the invoker does not move it
        // here.
        if (!systemDialog) {
            calculatePositioning();
        }
    }

    /**
     * Get the invoker (anchor) component for this dialog if it
     * exists. Otherwise returns <code>null</code>.
     * 
     * @return the invoker (anchor) component
     */
    public Component getInvoker() {
        return invoker;
    }

    /**
     * Determine whether this dialog is positioned relative to the
     * screen rather than a given invoker component.
     * 
     * @return <code>true</code> if this dialog is not positioned
     *         relative to a given component
     */
    public boolean isSystemDialog() {
        return systemDialog;
    }

    /**
     * Set this dialog as a "system" dialog. A "system" dialog is not
     * positioned relative to an invoking component but rather upper
     * right on the screen. Calling this method will recompute the
     * positioning.
     * 
     * @param v
     *            set this dialog as a "system" dialog style
     */
    public void setSystemDialog(boolean v) {
        // Returns early when nothing changes, so no positioning is redone.
        if (v == systemDialog) // no change
            return;
        systemDialog = v;
        calculatePositioning();
    }

    public void setClipEnabled(boolean e) {
        clipEnabled = e;
    }

    public boolean isClipEnabled() {
        return clipEnabled;
    }

    /**
     * Get the enclosing window of the invoker. This serves to
     * determine the real position of the invoker on the screen.
     * 
     * @return a component at the screen origin of the invoker's parent,
     *         or an empty container if there is no enclosing window
     */
    private Component findInvokerWindow() {

        // Walks up the parent chain to the first Window.
        Component result = invoker;

        while (result != null && !(result instanceof java.awt.Window)) {
            result = result.getParent();
        }

        if (result != null) {
            // The invoker's x and y are in its parent's coordinates, so the base is the parent's
            // screen origin: the window's location plus the invoker's offset in the window, less
            // its offset in its parent.
            java.awt.Point inWindow = javax.swing.SwingUtilities.convertPoint(invoker, 0, 0, result);
            Component base = new java.awt.Container();
            base.setLocation(result.getX() + inWindow.x - invoker.getX(),
                             result.getY() + inWindow.y - invoker.getY());
            return base;
        }

        // Never returns null. A fresh Container has x and y of 0, so an invoker outside any window
        // is positioned from the origin, and calculateNotchOffset can dereference the result
        // safely.
        return new java.awt.Container();
    }

    /**
     * Set the edge of the invoker to which this dialog is attached.
     * This updates the border to match the given edge. The dialog
     * bounds will remain intact.
     * 
     * @param edge
     *            the edge of the invoker
     */
    public void setNotchEdge(int edge) {
        // Only the edge changes; nothing is repositioned until calculatePositioning runs. It may
        // also flip the edge again.
        if (getBorder() instanceof AnchoredDialogBorder) {
            ((AnchoredDialogBorder) getBorder()).setInvokerEdge(edge);
        }
        notchEdge = edge;

    }

    /**
     * Get the edge of the invoker to which this dialog is attached.
     * 
     * @return the edge of the invoker
     */
    public int getNotchEdge() {
        return notchEdge;
    }

    /************************************************************
     * ComponentListener implementation
     ***********************************************************/

    @Override
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * Called for the invoker, where this dialog registered itself in setInvoker, so the dialog
     * follows its anchor.
     */
    @Override
    public void componentMoved(ComponentEvent e) {
        calculatePositioning();
    }

    @Override
    public void componentResized(ComponentEvent e) {
        calculatePositioning();
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    public int getNotchGap() {
        return notchGap;
    }

    /**
     * Takes effect at the next positioning; nothing is recomputed here.
     */
    public void setNotchGap(int notchGap) {
        this.notchGap = notchGap;
    }

    /**
     * Another accessor for notchGap; there is no separate vertical gap.
     */
    public int getyGap() {
        return notchGap;
    }

    public void setyGap(int notchGap) {
        this.notchGap = notchGap;
    }

    @Override
    public String getWindowId() {
        return KEY_WINDOWID;
    }

}

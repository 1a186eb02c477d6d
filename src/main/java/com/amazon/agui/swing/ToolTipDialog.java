package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleIconFactory;
import com.amazon.agui.swing.plaf.kindle.NotchBorder;
import com.amazon.ebook.util.log.Log;
import com.amazon.kindle.agui.util.AccessibleInterface;
import com.amazon.kindle.agui.util.AccessibleUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * An AnchoredDialog variant used to display a brief description associated to
 * another on screen element. This dialog has no title bar. It auto adjusts
 * based on the display position and dimensions of the element it is attached
 * to.
 */
public class ToolTipDialog extends AnchoredDialog {

    /**
     * Logger is per instance, not static, so every dialog looks up its own.
     */
    Log LOG = Log.tm("ToolTipDialog");
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";
    protected JTextArea mTextArea;

    protected String mToolTipMessage;

    protected int mDialogWidth;
    protected AbstractAction mTapAction;
    protected JPanel mPanel;
    protected JButton closeIconButton;

    private ResourceBundle resourceBundle;

    public ToolTipDialog(String title) {
        this(title, null);
    }

    public ToolTipDialog(String title, String aMessage) {
        this(title, aMessage, null);
    }

    /**
     * Constructor assigns the tool tip message
     * 
     * @param title
     * @param aMessage
     * @param invoker
     */
    public ToolTipDialog(String title, String aMessage, Component invoker) {
        this(title, aMessage, null, invoker);
    }

    /**
     * Width, message and resource bundle must all be set before initGUI. initGUI reads the bundle
     * for borders and constraints, and its updateDialogBounds call uses mDialogWidth and
     * getMessage().
     */
    public ToolTipDialog(String title, String aMessage, String name,
            Component invoker) {
        super(title, false, name);
        notchGap = 0;
        mDialogWidth = getDefaultWidth();
        mToolTipMessage = aMessage;
        resourceBundle = ResourceBundle.getBundle(RESOURCES);
        initGUI(); // Can not initialize views before setting message text.

        setInvoker(invoker);
        setName("tooltip.dialog");
    }

    /**
     * Set action to be taken when user taps on the text area
     * 
     * @param action
     *            the tap action
     */
    public void setTapAction(AbstractAction action) {
        mTapAction = action;
    }

    @Override
    protected KindleFrameFactory.WindowParameters createFrameParameters() {
        KindleFrameFactory.WindowParameters params = super.createFrameParameters();
        params.setChromeDialog(true);
        params.setHasCaret(true);

        return params;
    }

    /**
     * Must run after mPanel, closeIconButton and mTextArea exist. initGUI calls it only after both
     * children are added. The close label must be a String in the bundle, or the cast throws.
     */
    protected void addAccessibleEntry() {
        AccessibleUtils.addAccessDataEntry(mPanel, "accessible",
                AccessibleInterface.PROPERTY_VALUE_TRUE);
        AccessibleUtils.addAccessDataEntry(mPanel, "aria-role", "alertdialog");

        AccessibleUtils.addAccessDataEntry(closeIconButton, "aria-label",
                (String) resourceBundle
                        .getObject("KDialog.close_button.text"));

        AccessibleUtils.addAccessDataEntry(closeIconButton,
                "ignoreInitialFocus", AccessibleInterface.VALUE_ACCESSIBLE_TRUE);
        AccessibleUtils.addAccessDataEntry(mTextArea, "aria-role", "label");
    }

    /**
     * The text area is read-only and never takes focus. It wraps at word boundaries, so its
     * preferred height grows with the text for a given width. The listener reads mTapAction at
     * click time, so setTapAction works after construction. The action receives a null ActionEvent
     * and must accept that.
     */
    protected void configureTextarea() {
        mTextArea = new JTextArea();
        mTextArea.setFocusable(false);
        mTextArea.setEditable(false);
        mTextArea.setLineWrap(true);
        mTextArea.setWrapStyleWord(true);
        mTextArea.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                if (mTapAction != null) {
                    mTapAction.actionPerformed(null);
                }
            }
        });

        Font font = getDialogFont();
        
        mTextArea.setFont(font);
        mTextArea.setName("tooltip.dialog.text");
        mTextArea.setBorder((Border) resourceBundle
                .getObject("tooltip.text.area.border"));
    }

    /**
     * Notch edge NOTCH_EDGE_TOP places the dialog below the invoker; see calculateYPosition. The
     * text area and close button must exist before updateDialogBounds, because the text width is
     * derived from the button's preferred size and the panel insets. The content pane layout must
     * be a FlowLayout, or the cast throws.
     */
    protected void initGUI() {
        setTitleBarEnabled(false);
        setNotchOrientation(NotchBorder.NOTCH_ORIENTATION_OUT);
        setNotchEdge(NotchBorder.NOTCH_EDGE_TOP);

        mPanel = new JPanel();
        mPanel.setLayout(new GridBagLayout());
        mPanel.setBorder((Border) resourceBundle
                .getObject("tooltip.panel.border"));

        configureTextarea();
        GridBagConstraints gc = (GridBagConstraints) resourceBundle
                .getObject("tooltip.text.area.constraints");
        mPanel.add(mTextArea, gc);

        // JButton(Action) takes its text and icon from the action, so updateCloseButtonParams then
        // swaps in the close icon and drops text and border.
        closeIconButton = new JButton(getCloseAction());
        updateCloseButtonParams();

        gc = (GridBagConstraints) resourceBundle
                .getObject("tooltip.close.icon.constraints");

        mPanel.add(closeIconButton, gc);

        addAccessibleEntry();

        updateDialogBounds();
        Container contentPane = getContentPane();
        ((FlowLayout) contentPane.getLayout()).setVgap(0);

        contentPane.add(mPanel);
    }
    
    /**
     * setAction reloads text and icon from the new action, so the close-button look is reapplied
     * afterwards.
     */
    public void setExitAction(AbstractAction closeListener) {
        closeIconButton.setAction(closeListener);
        updateCloseButtonParams();
    }
    
    protected void updateCloseButtonParams() {
        closeIconButton.setIcon(getCloseIcon());
        closeIconButton.setText(null);
        closeIconButton.setBorder(null);
    }

    /**
     * Changing the message or width always recomputes the dialog bounds at once.
     */
    public void updateText(String newText) {
        mToolTipMessage = newText;
        updateDialogBounds();
    }

    public void updateDialogWidth(int width) {
        mDialogWidth = width;
        updateDialogBounds();
    }

    protected String getMessage() {
        return mToolTipMessage;
    }

    /**
     * With line wrap on, getPreferredSize depends on the current width. The area is first sized to
     * the target width so the wrapped height can be measured. Example: dialog width 400, button
     * 40, panel insets 10 and 10 give a text width of 340.
     */
    protected void updateDialogBounds() {
        // Reset the text
        // Set the size of the text area so we can get the needed height
        mTextArea.setSize(getTextAreaWidth(), getMinTextAreaHeight());
        mTextArea.setText(getMessage());
        mTextArea.setSize(mTextArea.getPreferredSize());

        Dimension textAreaPrefSize = mTextArea.getPreferredSize();
        Dimension closeButPrefSize = closeIconButton.getPreferredSize();

        // Now set the preferred size of the content pane.
        Insets borderWidths = mPanel.getInsets();

        // Add up preferred widths of the labels and borders.
        int panelPrefWidth = (int) (textAreaPrefSize.getWidth() + closeButPrefSize
                .getWidth())
                + borderWidths.left + borderWidths.right;
        int panelPrefHeight = (int) (((isTitleBarEnabled() ? getTitlePanel()
                .getPreferredSize().getHeight() : 0) +
                (Math.max(textAreaPrefSize.getHeight(), closeButPrefSize
                        .getHeight()) + borderWidths.top + borderWidths.bottom)));
        mPanel.setPreferredSize(new Dimension(panelPrefWidth, panelPrefHeight));

        // Now since we are a dialog, we need to set the dialog bounds. First
        // get our content's
        // border. That will tell us how big we need to be to accommodate the
        // notch height
        // and the component's outer edges
        Rectangle bounds = new Rectangle();
        // The dialog border must be a NotchBorder, or this cast throws. Width adds both edge
        // thicknesses. Height also adds the notch height. Example: panel 400x80, edges 4 and 6,
        // notch 20 give 410x110.
        NotchBorder border = (NotchBorder) getBorder();
        // Add the width of our outer edges to the total width.
        bounds.width = panelPrefWidth + border.getMinEdgeThickness()
                + border.getMaxEdgeThickness();
        bounds.height = panelPrefHeight + border.getNotchHeight()
                + border.getMinEdgeThickness() + border.getMaxEdgeThickness();

        // Now set the bounds.
        setDialogBounds(bounds);
    }

    /**
     * Bundle values must be Integer. A missing key throws MissingResourceException.
     */
    protected int getMinTextAreaHeight() {
        // get it from resource
        return (Integer) ResourceBundle.getBundle(RESOURCES).getObject(
                "tooltip.text.area.min.height");
    }

    protected int getTextAreaWidth() {
        return mDialogWidth - closeIconButton.getPreferredSize().width
                - mPanel.getInsets().left - mPanel.getInsets().right;
    }

    protected int getDefaultWidth() {
        return (Integer) ResourceBundle.getBundle(RESOURCES).getObject(
                "tooltip.dialog.width");
    }
    
    protected Font getDialogFont() {
      return (Font) ResourceBundle.getBundle(RESOURCES).getObject(
              "tooltip.dialog.font");
  }
    
    @Override
    protected Icon getCloseIcon() {
        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        return KindleIconFactory
                .getCloseIcon(
                        (Dimension) bundle
                                .getObject("tooltip.dialog.close.icon.dimension"),
                        (Insets) bundle
                                .getObject("tooltip.dialog.close.icon.insets"));
    }

    /**
     * Only edges NOTCH_EDGE_TOP and NOTCH_EDGE_BOTTOM (below or above) are adjusted; other edges
     * keep xNotchPosition. The dialog is centred on the invoker's centre, or on xNotchPosition
     * without one. It is then clamped right, then left, so the left inset wins when the dialog is
     * wider than the space. Example: invoker x 100, width 60, dialog 300 gives 100+30-150 = -20,
     * clamped to APP_INSET.
     */
    @Override
    protected int calculateXPosition(Component component, Rectangle dialogSize,
            int appWidth) {
        int x = xNotchPosition;
        if (NotchBorder.NOTCH_EDGE_TOP == notchEdge || NotchBorder.NOTCH_EDGE_BOTTOM == notchEdge) {
            // If we are mounted top or bottom, then we want to center the
            // notches horizontal center on the invoker's horizontal center.
            if (null != invoker) {
                Point invokPoint = invoker.getLocationOnScreen();
                int invokerHalfWidth = invoker.getWidth() / 2;
                // We need to center the notch horizontally on the invoker
                // horizontal positon.
                x = invokPoint.x + invokerHalfWidth - (dialogSize.width / 2);
            } else {
                x -= (dialogSize.width / 2);
            }
            if ((x + dialogSize.width) > (appWidth - APP_INSET)) {
                // The right edge is past the screen edge so set the right
                // most
                // pos to the shiftedRight rectangle position
                x = appWidth - APP_INSET - dialogSize.width;
            }
            if (x < APP_INSET) {
                x = APP_INSET;
            }
        }
        
        LOG.info("Calculated x position : " + x);
        return x;
    }

    /**
     * Edge NOTCH_EDGE_TOP puts the dialog below the anchor and NOTCH_EDGE_BOTTOM above it,
     * notchGap apart. If the dialog overflows and the opposite side fits, notchEdge is flipped as
     * a side effect. Otherwise the overflow is kept. Example: invoker y 700, height 50, gap 0,
     * dialog 200, screen 800 gives 750, which overflows. The candidate 750-50-200 = 500 fits, so
     * the edge becomes NOTCH_EDGE_BOTTOM and y is 500.
     */
    @Override
    protected int calculateYPosition(Component component,
            Rectangle dialogBounds, int screenHeight) {
        int y = yNotchPosition - notchGap;

        if (invoker != null) {
            // Calculate the y pos based on invoker and dialog size
            switch (notchEdge) {
            case NotchBorder.NOTCH_EDGE_TOP:
                // On the bottom of the invoker
                y = invoker.getLocationOnScreen().y + invoker.getHeight() + notchGap;
                if (y + dialogBounds.height > screenHeight) {
                    // It is off the bottom of the screen so mount above the
                    // invoker
                    int candidate = y - invoker.getHeight() - 2 * notchGap
                            - dialogBounds.height;
                    if (candidate > 0) {
                        // Only if it fits on the top. Otherwise it actually
                        // looks better to truncate off the bottom.
                        notchEdge = NotchBorder.NOTCH_EDGE_BOTTOM;
                        y = candidate;
                        LOG.info("Calculated invoker y position - notch edge top1 : " + y);
                        return y;
                    }
                }
                LOG.info("Calculated invoker y position - notch edge top2 : " + y);
                return y;
            case NotchBorder.NOTCH_EDGE_BOTTOM:
                // On the top of the invoker
                y = invoker.getLocationOnScreen().y - notchGap - dialogBounds.height;
                if (y < 0) {
                    // It is off the top of the screen so mount below the
                    // invoker
                    int candidate = y + dialogBounds.height + 2 * notchGap
                            + invoker.getHeight();
                    if (candidate + dialogBounds.height < screenHeight) {
                        // Only if it fits on the bottom. Otherwise it actually
                        // looks better to truncate off the top.
                        notchEdge = NotchBorder.NOTCH_EDGE_TOP;
                        y = candidate;
                        LOG.info("Calculated invoker y position - notch edge bottom1 : " + y);
                        return y;
                    }
                }
                LOG.info("Calculated invoker y position - notch edge bottom2 : " + y);
                return y;
            }
        } else {
            // Without an invoker, y is the notch point. For NOTCH_EDGE_BOTTOM the dialog ends at
            // that point, so its top is y minus the height. When it flips to NOTCH_EDGE_TOP it
            // starts at the point instead.
            switch (notchEdge) {
            case NotchBorder.NOTCH_EDGE_TOP:
                if (y + dialogBounds.height > screenHeight) {
                    // It is off the bottom of the screen so mount above the
                    // invoker
                    int candidate = y - dialogBounds.height;
                    if (candidate > 0) {
                        // Only if it fits on the top. Otherwise it actually
                        // looks better to truncate off the bottom.
                        notchEdge = NotchBorder.NOTCH_EDGE_BOTTOM;
                        y = candidate;
                        LOG.info("Calculated y position - notch edge top1 : " + y);
                        return y;
                    }
                }
                LOG.info("Calculated y position - notch edge top2 : " + y);
                return y;
            case NotchBorder.NOTCH_EDGE_BOTTOM:
                if (y - dialogBounds.height < 0) {
                    // It is off the top of the screen so mount below the
                    // invoker
                    int candidate = y;
                    if (candidate + dialogBounds.height < screenHeight) {
                        // Only if it fits on the bottom. Otherwise it actually
                        // looks better to truncate off the top.
                        notchEdge = NotchBorder.NOTCH_EDGE_TOP;
                        y = candidate;
                        LOG.info("Calculated y position - notch edge bottom1 : " + y);
                        return y;
                    }
                }
                LOG.info("Calculated y position - notch edge bottom2 : " + (y - dialogBounds.height));
                return y - dialogBounds.height;
            }
        }

        // Reached only for notch edges other than NOTCH_EDGE_TOP and NOTCH_EDGE_BOTTOM.
        return y;
    }

    /**
     * Offset is the anchor x (invoker centre or xNotchPosition) minus the content width, never
     * below 0. Example: centre 500, width 300 gives 200. Other edges always give 0.
     */
    @Override
    protected int calculateNotchOffset(Component component,
            int contentWidth, int contentHeight) {
        int rightOffset = 0;
        // Either mounted top or bottom
        if (NotchBorder.NOTCH_EDGE_TOP == notchEdge || NotchBorder.NOTCH_EDGE_BOTTOM == notchEdge) {
            if (null != invoker) {
                // Since we are centering the notch position on the invoker, we
                // need to youch up
                // the notch offset to account for this, so we subtract half the
                // width of the invoker to
                // get the offset from the right size in the content.
                Point invokPoint = invoker.getLocationOnScreen();
                int invokerHalfWidth = invoker.getWidth() / 2;
                rightOffset = invokPoint.x + invokerHalfWidth
                        - contentWidth;
            } else {
                rightOffset = xNotchPosition - contentWidth;
            }
        }

        int ret = Math.max(0, rightOffset);
        LOG.info("Calculated notch offset : " + ret);
        return ret;
    }

    @Override
    public void setNotchPosition(int x, int y) {
        LOG.info("Set notch position : x= " + x + " y= " + y);
        super.setNotchPosition(x, y);
    }

    @Override
    public void setNotchPosition(float xRatio, float yRatio) {
        LOG.info("Set notch position float : x= " + xRatio + " y= " + yRatio);
        super.setNotchPosition(xRatio, yRatio);
    }
}

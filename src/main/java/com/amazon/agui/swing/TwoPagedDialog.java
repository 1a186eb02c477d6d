package com.amazon.agui.swing;

import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.text.format.MessageFormat;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A Two Paged dialog Consists of 2 views and a navigation bar at the bottom. The navigation bar has a flip button to
 * switch views. Flipping is not animated.
 */
public class TwoPagedDialog extends KDialog {

    /**
     * The LOG
     */
    private static Log LOG = Log.tm("TwoPagedDialog");
    /**
     * Indicates it is first page
     */
    protected static final int FIRST_PAGE = 1;
    /**
     * Indicates it is second page
     */
    protected static final int SECOND_PAGE = 2;
    /**
     * Stores the current page
     */
    protected int mCurrentpage;
    /**
     * View for first page
     */
    protected JPanel mFirstPageView;
    /**
     * View for second page
     */
    protected JPanel mSecondPageView;
    /**
     * Button for switching between the pages.
     */
    private JButton navigationButton;
    /**
     * Title text
     */
    private String titleText;
    /**
     * Stores content pane insets
     */
    protected Insets contentInsets;


    /**
     * This constructor does not call initGUI. Both views must be set and initGUI called
     * afterwards, or initGUI throws IllegalArgumentException.
     */
    public TwoPagedDialog(String mTextUIClassId) {
        super(mTextUIClassId);
    }

    /**
     * @param mTextUIClassId
     *            text UI class id
     * @param aTitle
     *            TwoPagedDialog title
     * @param aFirstPageView
     *            View for the first page
     * @param aSecondPageView
     *            View for the second page
     */
    public TwoPagedDialog(String mTextUIClassId, String aTitle, JPanel aFirstPageView, JPanel aSecondPageView) {
        super(mTextUIClassId);
        // Checked after the superclass constructor has already run.
        if (aTitle == null || aFirstPageView == null || aSecondPageView == null) {
            LOG.info("Null Title, or views");
            throw new IllegalArgumentException();
        }
        mFirstPageView = aFirstPageView;
        mSecondPageView = aSecondPageView;
        titleText = aTitle;

        initGUI(); // Can not initialize views before setting message text.
    }

    /**
     * Set the title of the Dialog
     * 
     * @param aTitleText
     *            title
     */
    public void setTitleText(String aTitleText) {
        // Only stored; it is shown the next time initGUI runs.
        titleText = aTitleText;
    }

    /**
     * Set First page view
     * 
     * @param aView
     *            View for the first page
     */
    public void setFirstPageView(JPanel aView) {
        if (aView == null) {
            LOG.info("View cannot be null");
            throw new IllegalArgumentException();
        }
        // Not shown until the next updateUI.
        mFirstPageView = aView;
    }

    /**
     * Set Second page view
     * 
     * @param aView
     *            View for the second page
     */
    public void setSecondPageView(JPanel aView) {
        if (aView == null) {
            LOG.info("View cannot be null");
            throw new IllegalArgumentException();
        }
    	mSecondPageView = aView;
    }

    /**
     * Always restarts on the first page. contentInsets is captured once here for updateBounds.
     * layoutNavigationBar must precede updateUI, which reuses navigationButton.
     */
    public void initGUI() {
        if (mFirstPageView == null || mSecondPageView == null) {
            LOG.info("View cannot be null");
            throw new IllegalArgumentException();
        }
        contentInsets = getContentPane().getInsets();
        mCurrentpage = FIRST_PAGE;

        setTitleBarEnabled(true);
        setTitle(titleText);
        layoutNavigationBar();
        updateUI();
        updateBounds();
    }

    /**
     * Layout the navigation command bar for Dialog.
     */
    public void layoutNavigationBar() {
        ResourceBundle bundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        int commandBarPos = 2;
        setCommandBarPosition(commandBarPos);
        // One button instance is kept and restyled by each createPageNavigationButton call.
        navigationButton = new JButton(createNavigationAction());
        navigationButton.setIconTextGap((Integer) bundle.getObject("about.collection.scroll.icon.text.gap"));
    }

    /**
     * Update the ui.
     */
    @Override
    public void updateUI() {
        // JPanel's constructor calls this before the dialog and its navigation button exist; the
        // panel then only takes its delegate.
        if (navigationButton == null) {
            super.updateUI();
            return;
        }
        // The content pane only ever holds the current page, and the command bar only the
        // navigation button.
        Container originalContainer = getContentPane();
        originalContainer.removeAll();
        originalContainer.add(isFirstPage() ? mFirstPageView : mSecondPageView);
        JButton scrollButt = createPageNavigationButton(isFirstPage() ? SwingConstants.EAST : SwingConstants.WEST);
        getCommandBar().removeAll();
        getCommandBar().add(scrollButt);
    }

    /**
     * Is current page first page
     * 
     * @return true if current page is the first page
     */
    protected boolean isFirstPage() {
        return mCurrentpage == FIRST_PAGE;
    }

    /**
     * Update the Dialog bounds. Height changed as per size of current view.
     */
    protected void updateBounds() {
        // Width is kept and only height is recomputed. Page height comes from a fixed resource
        // Dimension, not the current view, so both pages get the same height. Example: title 50,
        // page 400, bar 60, insets 5 and 5 give 520.
        Rectangle bound = getDialogBounds();
        bound.height = getTitlePanel().getPreferredSize().height + (int) getPageDimension().getHeight()
                + getCommandBar().getPreferredSize().height + contentInsets.bottom + contentInsets.top;
        setDialogBounds(bound);
    }

    protected Dimension getPageDimension() {
        return (Dimension) ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources")
                .getObject("about.collection.page.width");
    }

    /**
     * Creates a page navigation button for navigating to the other page, showing the current page number.
     * @param anDirection
     *            : direction in which flip has to be done
     * @return the created button
     */
    public JButton createPageNavigationButton(int anDirection) {
        // The format receives the current page number (1 or 2) and the total 2.
        String buttString = MessageFormat.format(ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources").getString(
                "about.collection.page.navigation.button.message.format"), new Object[] { new Integer(isFirstPage() ? 1 : 2), new Integer(2) });
        navigationButton.setText(buttString);
        // On the first page the arrow points EAST with text left of it. On the second page it
        // points WEST with text right of it.
        navigationButton.setIcon(new ScrollArrowIcon(getScrollIconWidth(), (int) getCommandBar()
                .getButtonPreferredSize().getHeight(), anDirection));
        navigationButton.setHorizontalTextPosition(anDirection == SwingConstants.EAST ? SwingConstants.LEFT : SwingConstants.RIGHT);
        navigationButton.setHorizontalAlignment(anDirection == SwingConstants.EAST ? SwingConstants.RIGHT : SwingConstants.LEFT);
        return navigationButton;
    }

    private int getScrollIconWidth() {
        return (Integer) ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources")
                .getObject("about.collection.scroll.icon.width");
    }

    private Action createNavigationAction() {
        return new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Bounds are not recomputed on a flip, since both pages share the fixed page
                // height.
                mCurrentpage = isFirstPage() ? SECOND_PAGE : FIRST_PAGE;
                updateUI();
                doLayout();
                revalidate();
                repaint();
            }
        };
    }
}

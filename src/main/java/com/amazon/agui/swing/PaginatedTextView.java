package com.amazon.agui.swing;

import com.amazon.ebook.util.log.Log;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A paginated textView that can be used load data in chunks on 
 * scrolling to next set of pages.
 * 
 * 
 */
public class PaginatedTextView extends JComponent implements ChangeListener
{
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    private static final Log LOG = Log.uf("PaginatedTextView");

    private JTextArea mTextArea;

    private JScrollPane scrollPane;

    /**
     * This is the viewport's y position at the last handled change. Each scroll distance is
     * measured from it.
     */
    private int lastViewY = 0;

    private int lineHeight;

    private boolean paginateData = true;

    private int textOffset = 0;

    /**
     * This is the number of characters appended per block. The first load takes twice this.
     */
    private int blockSize = 450;

    private static final int MIN_PAGE_SIZE = 1;

    private static final int DEFAULT_PAGE_SIZE = 8;

    private String mText;

    /**
     * Constructor to create the paginated textView and
     * lay out the contained text area inside a scroll pane
     * using BorderLayout.
     */
    public PaginatedTextView()
    {
        ResourceBundle resourceBundle = ResourceBundle.getBundle(RESOURCES);

        this.setLayout(new BorderLayout());

        // create the read-only text area that shows the text
        mTextArea = createTextArea();
        // The font must be set after the text area exists, because setFont writes to mTextArea and
        // computes lineHeight. setPageSize below needs that lineHeight.
        setFont((Font) resourceBundle.getObject("PaginatedTextView.text.font"));

        scrollPane = new JScrollPane(mTextArea);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        // The scroll bar is always shown until updateTextView finds the text taller than the
        // viewport.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.getViewport().addChangeListener(this);
        setPageSize(DEFAULT_PAGE_SIZE);

        add(scrollPane);
    }

    /**
     * Create Paginated text view and update the textView with given text
     *
     * @param text gets updated to the paginated text view.
     */
    public PaginatedTextView(String text)
    {
        this();

        updateTextView(text);
    }

    private JTextArea createTextArea()
    {
        mTextArea = new JTextArea();
        mTextArea.setEditable(false);
        mTextArea.setLineWrap(true);
        mTextArea.setWrapStyleWord(true);
        mTextArea.setHighlighter(null);
        mTextArea.setBorder(BorderFactory.createEmptyBorder());

        return mTextArea;
    }

    /**
     * Gets the text view of the paginated text view.
     * 
     * @return the text view of the paginated text view. If you 
     * modify the text view directly, it's caller's responsibility to
     * revalidate the paginated text view.
     * 
     */
    protected JTextArea getTextView()
    {
        return mTextArea;
    }

    /**
     * Update the text in the given
     * PaginatedTextView.
     * 
     * @param text parameter that contains the 
     * data that should updated to the PaginatedTextView.
     */
    public void updateTextView(String text)
    {
        this.mText = text;
        lastViewY = 0;
        textOffset = 0;

        if (paginateData)
        {
            // The first load takes up to two blocks. For example, 2000 characters with blockSize
            // 450 loads 900 and leaves textOffset at 900. Shorter text is loaded whole.
            int initBlockSize = Math.min(mText.length() - textOffset, blockSize * 2);
            mTextArea.setText(mText.substring(textOffset, textOffset + initBlockSize));
            textOffset += initBlockSize;
        }
        else
        {
            mTextArea.setText(text);
        }
        mTextArea.setCaretPosition(0);

        // if the entire text fits on the screen, then assume
        // there's only one page.
        double textViewHeight = mTextArea.getPreferredSize().getHeight();
        double viewPortHeight = scrollPane.getViewport().getPreferredSize().getHeight();
        // The policy is only ever switched to AS_NEEDED here, never back to ALWAYS.
        if (textViewHeight > viewPortHeight)
        {
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
    }

    /**
     * 
     * @param paginate to turn on/off pagination.
     */
    public void setPaginateData(boolean paginate)
    {
        paginateData = paginate;
    }

    /**
     * Sets the size of block for incremental pagination.
     * 
     * @param blockSize number of characters to be appended at the end of text view.
     */
    public void setBlockSize(int blockSize)
    {
        this.blockSize = blockSize;
    }

    /**
     * Sets the font of the text area and updates the line height.
     *
     * @param font the specified font.
     */
    @Override
    public void setFont(Font font)
    {
        mTextArea.setFont(font);
        lineHeight = mTextArea.getFontMetrics(font).getHeight();
    }

    /**
     * Sets the size of the viewport based on number of lines
     * 
     * @param pageSize the number of lines that should be shown in
     * the scrollPane viewport.
     */
    public void setPageSize(int pageSize)
    {
        // The height is lines times lineHeight, e.g. 8 x 20 = 160 px. It uses the lineHeight
        // current at the call, so a later setFont does not resize the viewport.
        scrollPane.getViewport().setPreferredSize(new Dimension(0, pageSize * lineHeight));
    }

    /**
     *
     * This method is invoked when the state of the panel changes.
     * We use this method to determine if the viewport has been scrolled
     * and reset the view in case the new view position falls in the middle
     * of a line.
     */
    @Override
    public void stateChanged(ChangeEvent evt)
    {
        // Only if there is text in the textview
        if (mTextArea.getText().length() > 0)
        {
            // Get the viewport and viewport position and calculate the
            // offset for first visible line in the viewport.
            JViewport viewport = (JViewport)evt.getSource();
            Rectangle viewRect = viewport.getViewRect();

            Point viewPortTopLeft = viewRect.getLocation();
            // These are the character offsets under the view's top-left and bottom-right corners.
            int startOffset = mTextArea.viewToModel(viewPortTopLeft);
            int endOffset = mTextArea.viewToModel(new Point(viewPortTopLeft.x + viewRect.width,
                    viewPortTopLeft.y + viewRect.height));

            JScrollBar scrollBar = scrollPane.getVerticalScrollBar();
            boolean atEnd = (scrollBar.getValue() + scrollBar.getModel().getExtent()) == 
                    (scrollBar.getModel().getMaximum());
            boolean atStart = scrollBar.getValue() == 0;

            // This is positive when scrolled down since the last handled position and negative
            // when scrolled up.
            int viewScrollPixels = (int) (viewPortTopLeft.getY() - lastViewY);
            // Line alignment is skipped at the very top. At the end it is skipped unless the move
            // was at least half a page.
            if ((endOffset - startOffset >= 0 && (!atEnd || 
                   !(viewScrollPixels < scrollPane.getViewport().getPreferredSize().getHeight() / 2.0))) &&
                    !atStart)
            {
                // Get the position within the text component
                // corresponding to the viewport position, and the rectangle taken
                // up by that character, which will be the relative to the
                // viewport position.
                try
                {
                    Rectangle charRectangle = mTextArea.modelToView(startOffset);
                    double yOffset = charRectangle.getY() - viewRect.getY();

                    // If partially visible line of text is visible in the viewport, adjust
                    // the viewport to have whole line visible in it.
                    if (Math.abs(yOffset) >= 1.0 && Math.abs(yOffset) < lineHeight)
                    {
                        // setViewPosition notifies change listeners, so this method runs again
                        // before lastViewY is assigned below.
                        adjustViewPosition(viewScrollPixels, yOffset, charRectangle);                    
                        lastViewY = (int)charRectangle.getY();
                    }
                    else
                    {
                        lastViewY = (int)viewPortTopLeft.getY();
                    }
                }
                catch (Exception e)
                {
                    if (Log.beF())
                    {
                        LOG.debug("Unable to get position of given char index ", e);
                    }
                    // On failure the current position is recorded, so the next distance is
                    // measured from here.
                    lastViewY = (int)viewPortTopLeft.getY();
                }
            }
            else
            {
                lastViewY = (int)viewPortTopLeft.getY();
            }
            
            // A block is appended only after a downward move of more than one line since the last
            // handled position.
            if (viewScrollPixels > lineHeight && paginateData)
            {
                appendNextBlock();
            }
        }
    }

    private void appendNextBlock()
    {
        // Appending stops once textOffset reaches the end of the text.
        if (paginateData && mText.length() > textOffset)
        {
            int blockSize = Math.min(mText.length() - textOffset, this.blockSize);
            getTextView().append(mText.substring(textOffset, textOffset + blockSize));
            textOffset += blockSize;
        }
    }

    private void adjustViewPosition(int viewY, double yOffset, Rectangle charRectangle)
    {
        // With charY 100 and lineHeight 20, scrolling down snaps to 100 if the line starts above
        // the view, otherwise to 80. Scrolling up snaps to 100 if it starts below, otherwise to
        // 120.
        int adjustedViewY = viewY > 0
                ?(yOffset < 0 ? (int)charRectangle.getY() : (int)charRectangle.getLocation().getY() - lineHeight)
                :(yOffset > 0 ? (int)charRectangle.getY() : (int)charRectangle.getLocation().getY() + lineHeight);
        scrollPane.getViewport().setViewPosition(new Point(0, adjustedViewY));
    }
}

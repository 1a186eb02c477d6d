package com.amazon.agui.swing;

import com.amazon.agui.swing.event.GestureDispatcher;
import com.amazon.ebook.util.text.FontUtil;
import com.amazon.ebook.util.text.StringUtil;
import com.amazon.kindle.agui.util.MultipleWidgetData;
import com.amazon.kindle.agui.util.UITestabilityUtils;
import com.amazon.kindle.agui.util.UIWidgetData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.Border;

/**
 * This class draws multiline text so that it is vertically and
 * horizontally centered.  It implements widget data for UI testability.
 *
 */

public class MultilineToggleButton extends JPanel implements MultipleWidgetData
{
    private static final String widgetName = "MultilineToggleButton";
    private static final String lineKeyPrefix = "line";
    /**
     * A second tap within 400 ms of the last accepted tap is ignored.
     */
    private static final long doubleTapWindowMillis = 400;

    private String mText;
    private Font mFont;
    private Dimension preferredSize;
    private Border border;
    private Action mAction;
    /**
     * Any value of 0 or below disables the timed deselect, since refreshSelection checks xorTime >
     * 0.
     */
    private int xorTime = -1; // set to -1 to turn xor off
    private Timer mXorTimer = null;

    private List lines;
    /**
     * Set when the text changes; paintText wraps the lines again only while this is true.
     */
    private boolean linesDirty; // computed dirty tracking

    // public state, indicated using JToggleButton semantics
    private boolean selected;
    /**
     * Starts at 0, so the first tap is never filtered as a double tap.
     */
    private long lastTapTime;

    public MultilineToggleButton( String text, java.awt.Font font, Dimension d, Border b, Action action )
    {
        mText = (text!=null) ? text : "";
        mFont = font;
        preferredSize = d;
        border = b;
        // The action must be non-null, because every accepted tap calls it.
        mAction = action;

        lines = new ArrayList();
        linesDirty = true;

        initGUI();
    }

    public void setXorTime( int time )
    {
        xorTime = time;
    }
    
    public String getText()
    {
        return mText;
    }
    
    public void setText( String text )
    {
        mText = text;
        // The lines are wrapped again on the next paint, not here.
        linesDirty = true;
        repaint();
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected( boolean s )
    {
        if( s != selected ) {
            selected = s;
            repaint();
        }
    }

    protected void paintComponent( Graphics g )
    {
        paintText( g );
    }


    /**
     * Sets up colors, actions, size and border.
     */
    private void initGUI()
    {
        // resources
        ResourceBundle bundle = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");

        // colors
        setBackground((Color) bundle.getObject("MultilineToggleButton.background"));
        setForeground((Color) bundle.getObject("MultilineToggleButton.foreground"));

        // actions
        ActionMap am = new ActionMap();
        
        // A fresh ActionMap with no parent replaces the inherited one, so "tap" is the only bound
        // action.
        am.put("tap", new TapAction());

        addMouseListener(new com.amazon.agui.swing.event.GestureDispatcher());

        setActionMap(am);

        // Set up the border and dimensions. Note that we have our
        // own method of applying the border, but we still use Swing's
        // setBorder method.
        setPreferredSize(preferredSize);

        setBorder(border);
    }

    /**
     * Wraps text into the inner area and stores each line with its drawing position. A null list
     * is left as it is; blank text leaves the list empty.
     */
    private void layoutLines( String text, List lines )
    {
        // allow for NULL lines data
        if( lines == null ) { return; }

        // clear list to start
        lines.clear();

        // allow for blank string
        if( StringUtil.pp(text) ) { return; }

        // calculate our dimensions and other metrics
        Dimension size = getSize();

        Insets ins = getInsets();
        Rectangle bounds = new Rectangle();
        if( ins != null )
        {
            bounds.x = ins.left;
            bounds.y = ins.top;
            bounds.width = size.width - (ins.right + ins.left);
            bounds.height = size.height - (ins.bottom + ins.top);
        }
        else
        {
            bounds.x = 0;
            bounds.y = 0;
            bounds.width = size.width;
            bounds.height = size.height;
        }

        // tool kit and font metrics
        Toolkit tk = Toolkit.getDefaultToolkit();
        FontMetrics fm = tk.getFontMetrics(mFont);
        // Must be positive, since the line count divides by it.
        int lineHeight = FontUtil.g(mFont);

        // compute our line data
        // and # of lines...
        int maxLines = Math.max( bounds.height / lineHeight, 1 );

        // text wrapping
        java.util.List wrapped = StringUtil.e( fm, text, bounds.width, maxLines );

        // starting ypos
        int ypos = (size.height - (lineHeight * wrapped.size()))/2;

        // lay out each line
        Iterator i = wrapped.iterator();
        // Lines are centred in the full component height, not the inset area: height 100 with
        // three 20-pixel lines starts at 20. maxLines is at least 1, so 10 inner pixels still
        // allow one line.
        while( i.hasNext() )
        {
            // current line
            String line = (String)i.next();

            // update locatedText to match
            LocatedText lt = new LocatedText();
            lt.text = line;
            // x centres the line in the full width; y moves from the top of the line to the text
            // baseline.
            lt.x = (size.width - fm.stringWidth( line )) / 2;
            lt.y = ypos + fm.getAscent();
            lines.add( lt );

            // advance ypos to next line
            ypos += lineHeight;
        }
    }

    /**
     * Called whenever the selection status of this button changes.
     */
    private void refreshSelection()
    {
        // Deselecting early stops a pending deselect timer.
        if(!selected && mXorTimer != null && mXorTimer.isRunning())
        {
            mXorTimer.stop();
        }

        // Paints directly instead of scheduling a repaint, so the change shows at once. With no
        // graphics (not displayable) it returns before any timer is started.
        Graphics g = getGraphics();

        if (g == null) { return; }

        paintText( g );

        // Flushes the drawing to the screen now.
        Toolkit.getDefaultToolkit().sync();

        if( selected && xorTime > 0 )
        {
            // One-shot timer: after xorTime ms it clears the selection and comes back here, where
            // selected is false, so no new timer starts.
            mXorTimer = new Timer( xorTime, new ActionListener() {
                public void actionPerformed( ActionEvent e )
                {
                    selected = false;
                    refreshSelection();
                }
            });
            mXorTimer.setRepeats(false);
            mXorTimer.start();
        }

        // Graphics from getGraphics must be disposed here.
        g.dispose();
    }

    private void paintText( Graphics g )
    {
        if ( g == null ) { return; }

        // recompute 'cached' lines if necessary
        if (linesDirty) 
        {
            layoutLines(mText, lines);
            linesDirty = false;
        }

        // Save current colors and font.
        Color origColor = g.getColor();
        Font origFont = g.getFont();

        // selection changes by swapping fore/background colors
        g.setColor( selected ? getForeground() : getBackground() );

        // turn off text anti-aliasing while selected
        Object aaMode = ((Graphics2D)g).getRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING );        
        // Anti-aliasing is off only while selected, and the saved hint is put back afterwards.
        if (selected) 
            ((Graphics2D)g).setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF );
        
        // get preferred size fill in background
        Dimension size = getSize();
        // Filled with the foreground when selected and the background otherwise; the text then
        // uses the other colour, so the button looks inverted.
        g.fillRect(0, 0, (int)size.getWidth(), (int)size.getHeight());

        // draw Swing border
        if ( border != null )
           border.paintBorder(this, g, 0, 0, (int)size.getWidth(), (int)size.getHeight());

        // set text color based on selection
        g.setColor( selected ? getBackground() : getForeground() );

        // set our font so we can paint our text
        g.setFont( mFont );

        // draw all our text
        Iterator i = lines.iterator();
        while( i.hasNext() )
        {
            LocatedText lt = (LocatedText)i.next();
            if( lt != null && StringUtil.uO(lt.text) )
            {
                g.drawString( lt.text, lt.x, lt.y );
            }
        }

        // restore anti-aliasing setting
        if (selected)
            ((Graphics2D)g).setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, aaMode );

        // Restore old colors and font.
        g.setColor(origColor);
        g.setFont(origFont);
    }

    private class TapAction extends AbstractAction
    {
        public void actionPerformed( ActionEvent e )
        {
            long now = System.currentTimeMillis();

            // handle potential double taps
            if( isWithinDebounce(now) ) return;

            // update debounce tracking
            lastTapTime = now;

            // toggle our selection state
            selected = !selected;
            // The selection flips before the client action runs, so the action sees the new state
            // through isSelected.
            refreshSelection();

            // dispatch tap action that client registered with us
            mAction.actionPerformed(e);
        }

        // Check timing to see if two clicks occur within
        // doubleTapWindowMillis - filter that second click out if so.
        private boolean isWithinDebounce( long now )
        {
            long delta = now - lastTapTime;

            // A disabled button drops every tap. A delta of 0 or less (same millisecond or clock
            // set back) is not filtered.
            return(!MultilineToggleButton.this.isEnabled() || ((delta > 0) && (delta < MultilineToggleButton.doubleTapWindowMillis)));
        }

    }

    private class LocatedText
    {
        public String text;
        public int x;
        public int y;
    }


    /**
     *   Interface implementation for UI testability
     */
    public UIWidgetData getWidgetInfo(String widgetName) {
        // Reports the lines from the last layout, so before the first paint there are none. Keys
        // are line1, line2 and so on, counting only the lines kept; the text joins them with
        // newlines.
        HashMap childMap = new HashMap();
        StringBuffer sb = new StringBuffer();

        // add our lines of text
        int count = 1;
        Iterator i = lines.iterator();
        while( i.hasNext() )
        {
            LocatedText lt = (LocatedText)i.next();
            if( lt != null && StringUtil.uO(lt.text) )
            {
                childMap.put(lineKeyPrefix + Integer.toString(count), lt.text);
                if (sb.length() > 0) { sb.append('\n'); }
                sb.append(lt.text);
                count++;
            }
        }

        // Make The Widget
        return UITestabilityUtils.getDefaultUIWidget(this, widgetName, sb.toString(), childMap);
    }

    public List getWidgetNames() {
        ArrayList widgets = new ArrayList();
        widgets.add(widgetName);
        return widgets;
    }

    public boolean shouldEnumerateChildren() {
        // The lines are reported through getWidgetInfo, not as children.
        return false;
    }

}

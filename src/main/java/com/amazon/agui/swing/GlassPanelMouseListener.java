package com.amazon.agui.swing;

import com.sun.awt.event.MouseEvents;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;

/**
 * MouseListener that forwards the event to the underlying component.
 */
public class GlassPanelMouseListener extends MouseInputAdapter
{
    /**
     * owning data source
     */
    private KDialog dialog = null;

    /**
     * Constructor
     * 
     * @param newDialog dialog that is creating listener
     */
    public GlassPanelMouseListener(KDialog newDialog)
    {
        this.dialog = newDialog;
    }
    
    /**
     * Mouse Clicked
     */
    public void mouseClicked(MouseEvent e)
    {
        // because we will reconstruct the close button event as a clicked
        // instead of a
        // press/release sequence, we need to catch a click event on the close
        // button area
        Point p = SwingUtilities.convertPoint(dialog.getFrame().getGlassPane(), e.getPoint(), dialog.getFrame());
        
        // check for close button action
        if ((dialog.getFrame().getWidth() - p.x < dialog.getClosearea().width) && (p.y < dialog.getClosearea().height))
        {
            // The click lies in the top-right close area, measured from the frame's right edge. A
            // custom close action takes precedence over closeDialog.
            Action closeAction = dialog.getCloseAction();
            if (closeAction != null)
            {
                // deal with a custom close action
                closeAction.actionPerformed(new ActionEvent(e.getSource(), e.getID(), null));
                // The custom action leaves the close button's state alone, so it is deselected
                // here.
                dialog.getCloseButton().getModel().setSelected(false);
            }
            else
            {
                // default close action
                dialog.closeDialog();
            }
        }
        else
        {
        	// Forwarded only when postMouseClickedProcess reports the click as unhandled.
        	if(!postMouseClickedProcess(e))
        		forwardEvent(e);
        }
    }

    /**
     * Hook for subclasses to handle a click outside the close area.
     * 
     * @param e MouseEvent
     * @return true if the click was handled and must not be forwarded
     */    
    protected boolean postMouseClickedProcess(MouseEvent e){
        return false;
    }
    
    /**
     * Mouse Moved
     */
    public void mouseMoved(MouseEvent e)
    {
        forwardEvent(e);
    }

    /**
     * Mouse Dragged
     */
    public void mouseDragged(MouseEvent e)
    {
        forwardEvent(e);
    }

    /**
     * Mouse Entered
     */
    public void mouseEntered(MouseEvent e)
    {
        forwardEvent(e);
    }

    /**
     * Mouse Exited
     */
    public void mouseExited(MouseEvent e)
    {
        forwardEvent(e);
    }

    /**
     * Mouse Pressed
     */
    public void mousePressed(MouseEvent e)
    {
        Component glass = dialog.getFrame().getGlassPane();
        
        // Frame coordinates, because the close area is measured from the frame's right edge.
        Point p = SwingUtilities.convertPoint(glass, e.getPoint(), dialog.getFrame());
        
        // grab the border margins for the close button, if any
        Border border = dialog.getTitlePanelBorder();
        // Insets stay 0 when there is no title border or it reports none.
        Insets borderInsets = null;
        int topInset = 0, rightInset = 0;
        if (border != null)
        {
            borderInsets = border.getBorderInsets(dialog.getTitlePanel());
        }
        if (borderInsets != null)
        {
            topInset = borderInsets.top;
            rightInset = borderInsets.right;
        }
        
        // A press in the close area is moved to the close button's center, inset by the title
        // border. Example: dialog width 400, right inset 5, button 30 by 20, top inset 3 gives
        // (380, 13).
        if (dialog.getFrame().getWidth() - p.x < dialog.getClosearea().width && p.y < dialog.getClosearea().height)
        {
            // here, we send in a region that will always be over the button --
            // the button overlaps the center of the clear area iff the state is
            // pressed
            // this way we make sure we always get both the press and release
            // events regardless of how far the mouse moved
            e = MouseEvents.createMouseEvent(glass, e.getID(), e.getWhen(), e.getModifiers(),
                    dialog.getSize().width - rightInset - dialog.getCloseButton().getSize().width / 2,
                    topInset + dialog.getCloseButton().getSize().height / 2, e.getClickCount(), e.isPopupTrigger(), e
                            .getButton());
        }
        
        forwardEvent(e);
    }

    /**
     * Mouse Released
     */
    public void mouseReleased(MouseEvent e)
    {
        forwardEvent(e);
    }

    /**
     * Forwards the event to the client component
     * 
     * @param e event to forward
     */
    private void forwardEvent(MouseEvent e)
    {
        Component glass = dialog.getFrame().getGlassPane();
        
        Point p = e.getPoint();
        Container content = dialog.getFrame().getContentPane();
        p = SwingUtilities.convertPoint(glass, p, content);

        // Points above the content pane are dropped.
        if (p.y < 0)
        {
            return; // we forward events only to our components below
        }

        // Null when no component lies under the point; the event is then dropped.
        Component dispatchComponent = SwingUtilities.getDeepestComponentAt(content, p.x, p.y);
        
        if (dispatchComponent != null)
        {
            // Convert from the original glass pane point into the target's own coordinates.
            p = SwingUtilities.convertPoint(glass, e.getPoint(), dispatchComponent);
            MouseEvent newEvent = MouseEvents.createMouseEvent(dispatchComponent, e.getID(), e.getWhen(), e
                    .getModifiers(), p.x, p.y, e.getClickCount(), e.isPopupTrigger(), e.getButton());
            
            // A component level dispatch rather than going through the event
            // queue
            dispatchComponent.dispatchEvent(newEvent);
        }
    }

}

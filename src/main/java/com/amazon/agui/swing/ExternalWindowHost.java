package com.amazon.agui.swing;

import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.log.LogMessage;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Registers this component's window-relative bounds with KindleFrameFactory as the host region for
 * id. The region is reset when the component leaves its frame.
 */
public class ExternalWindowHost extends JComponent {
    private static final Log LOG = Log.tm("ExternalWindowHost");
    private static final LogMessage parentNotJFrameMessage = new LogMessage("ParentNotJFrame");
    /**
     * This is subtracted from the reported height. At 0 the full height is used.
     */
    private static final int heightOffset = 0;
    private String id;
    private String statusText;
    private final List notificationListeners;

    /**
     * Constructor that puts the basic content in correct UI form. The status text shows a waiting message when
     * debug logging is enabled, otherwise it is empty.
     * 
     */
    public ExternalWindowHost(String id) {
        // When Log.baL() is false the status text is empty, so paintComponent draws nothing
        // visible.
        this(id, Log.baL() ? "EWH:" + id + " waiting for EWC client to load..." : "");
    }

    /**
     * Constructor that puts basic content in correct UI form.
     * 
     */
    public ExternalWindowHost(String id, String statusText) {
        super();
        this.id = id;
        this.statusText = statusText;
        this.notificationListeners = new LinkedList();
        this.addComponentListener(new EWHComponentListener());
    }

    /**
     * Establishes Notify Event Listener. Called code updates the supplied listener's status based on Swing events.
     * 
     */
    public synchronized void addNotifyEventListener(ExternalWindowHost.NotificationListener listener) {
        this.notificationListeners.add(listener);
    }

    /**
     * Signals ExternalWindowHost is currently being displayed and assigned its host region.
     * 
     */
    public synchronized void addNotify() {
        super.addNotify();
        // The region is assigned before onAddNotify runs, so listeners can rely on it being set.
        this.updateHostRegion();
        // Listeners run in the order they were added, under this object's lock. A listener that
        // adds another listener during this loop breaks the iteration.
        ListIterator it = this.notificationListeners.listIterator();

        while (it.hasNext()) {
            ExternalWindowHost.NotificationListener l = (ExternalWindowHost.NotificationListener) it.next();
            l.onAddNotify();
        }

    }

    /**
     * Signals ExternalWindowHost is no longer being displayed and the host region has been removed.
     * 
     */
    public synchronized void removeNotify() {
        super.removeNotify();
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w instanceof JFrame) {
            // The region is reset before listeners get onRemoveNotify.
            KindleFrameFactory.resetHostRegion((JFrame) w);
        } else {
            // Without a JFrame ancestor only a log entry is written, and listeners are still
            // notified.
            LOG.a(parentNotJFrameMessage);
        }

        ListIterator it = this.notificationListeners.listIterator();

        while (it.hasNext()) {
            ExternalWindowHost.NotificationListener l = (ExternalWindowHost.NotificationListener) it.next();
            l.onRemoveNotify();
        }

    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawString(this.statusText, 15, 25);
    }

    protected void updateHostRegion() {
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w instanceof JFrame) {
            JFrame f = (JFrame) w;
            // The bounds are converted into the window's coordinate space before being registered.
            Rectangle r = SwingUtilities.convertRectangle(this.getParent(), this.getBounds(), w);
            KindleFrameFactory.setHostRegion(f, this.id, r.x, r.y, r.width, r.height - heightOffset);
        } else {
            LOG.a(parentNotJFrameMessage);
        }

    }

    /**
     * There is no remove method, so listeners stay registered for the host's lifetime.
     */
    public interface NotificationListener {
        void onAddNotify();

        void onRemoveNotify();
    }

    private class EWHComponentListener extends ComponentAdapter {
        public void componentResized(ComponentEvent e) {
            // Without this, the registered region would keep the size it had at addNotify.
            ExternalWindowHost.this.updateHostRegion();
        }
    }
}

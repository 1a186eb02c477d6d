package com.amazon.agui.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A ProgressSpinner is a progress indicator that fills its arcs one by one and starts
 * over after all of them are filled.
 */
public class ProgressSpinner extends JComponent
{

    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    /**
     * Set to -1 so that the frame++ after the clearing paint brings the cycle back to frame 0.
     */
    private static final int STOPPED = -1;

    /**
     * There are 8 arcs to paint.
     */
    private static final int ARC_COUNT = 8;
    private static final int DEFAULT_DELAY = 1000;

    /**
     * Start angles in degrees, counter-clockwise from 3 o'clock as Arc2D uses them. Stepping down
     * by 45 from 90 fills the arcs clockwise, starting at 12 o'clock.
     */
    private static final int ARC_ANGLES[] = 
    { 
        90, 45, 360, 315, 270, 225, 180, 135 
    };

    private static final int ARC_ANGLE = 45;
    private Arc2D.Float[] arcs = new Arc2D.Float[ARC_COUNT];
    private Shape innerCircle;
    private Timer timer;
    private int margin=  1;
    private int ballGap = 10;
    private boolean colorChanged = false;
    private int ballHeight = 10;
    /**
     * These defaults are overwritten from the resources in initGUI.
     */
    private Color ballColor = KindleColor.BLACK;
    private int frame = 0;

    /**
     * Creates a ProgressSpinner.
     */
    public ProgressSpinner()
    {
        this(DEFAULT_DELAY);
    }

    /**
     * Creates a ProgressSpinner that repaints every timerDelay milliseconds.
     *
     * @param timerDelay The time between repaints to rotating the ProgressSpinner in milliseconds.
     */
    public ProgressSpinner(int timerDelay)
    {
        timer = new Timer(timerDelay, new RepaintAction());
        initGUI();
    }

    /**
     * Sets ProgressSpinner properties that come from defaults in the resource bundle.
     */
    private void initGUI()
    {
        ResourceBundle resources =  ResourceBundle.getBundle(RESOURCES);
        setPreferredSize((Dimension)resources.getObject("SpinnerBallWidget.size"));
        ballColor = (Color)resources.getObject("SpinnerBallWidget.ball.color");
        setBackground((Color)resources.getObject("SpinnerBallWidget.background"));
        ballGap = ((Integer)resources.getObject("SpinnerBallWidget.ball.gap")).intValue();
        ballHeight = ((Integer)resources.getObject("SpinnerBallWidget.ball.height")).intValue();
        margin = ((Integer)resources.getObject("SpinnerBallWidget.ball.margin")).intValue();
        // The resource background color is used both to clear the component and to hollow out the
        // ring.
        setOpaque(true);
    }

    /**
     * @return The distance between the outside radius and the inside radius of the ProgressSpinner.
     */
    public int getRingHeight()
    {
        return ballHeight;
    }

    /** 
     * Sets the height of the donut shaped ProgressSpinner to height.
     *
     * @param height The distance between the outside radius and the inside radius of the ProgressSpinner
     */
    public void setRingHeight(int height)
    {
        this.ballHeight = height;
        revalidate();
    }

    /**
     * @return The ProgressSpinner Color.
     */
    public Color getBallColor()
    {
        return ballColor;
    }

    /** 
     * Sets the ProgressSpinner Color.
     *
     * @param color The ProgressSpinner Color.
     */
    public void setBallColor(Color color)
    {
        this.ballColor = color;
        colorChanged = true;
        revalidate();
    }

    /**
     * Starts spinning the ProgressSpinner.
     */
    public void start()
    {
        timer.start();
    }

    /**
     * Pauses the ProgressSpinner rotation.  It can be started again with 
     * a call to start().
     */
    public void pause()
    {
        timer.stop();
    }

    /**
     * Stops spinning the ProgressSpinner.
     */
    public void stop()
    {
        pause();
        frame = STOPPED;
        // Requests a repaint right away so the cleared state shows without waiting for a timer
        // tick; the event argument is ignored, so null is accepted.
        new RepaintAction().actionPerformed(null);
    }

    /**
     * Recalculates the shapes for the current size before laying out.
     */
    @Override
    public void doLayout()
    {
        // The arcs and inner circle are only built here, so a layout must happen before the first
        // paint. The setters call revalidate to trigger it.
        updateShapes();
        super.doLayout();
    }

    /**
     * @return ProgressSpinner's minimum size.
     */
    @Override
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /**
     * @return ProgressSpinner's maximum size.  ProgressSpinner is not allowed to be resized.
     */
    @Override
    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    /**
     * Updates ProgressSpinner shapes, in case it was resized.
     */
    private void updateShapes()
    {
        // The spinner is a circle fitted to the smaller side minus the margins. For example, 40x50
        // with margin 1 gives a diameter of 38.
        int size = Math.min(getWidth(), getHeight());
        size -= 2 * margin;

        // ballGap is in degrees here. With gap 10, each arc covers 35 degrees starting 10 degrees
        // before its slot, so ARC_ANGLES 90 spans 80 to 115.
        int arcWidth = ARC_ANGLE - ballGap;

        for (int i = 0; i < arcs.length; i++)
        {
            arcs[i] = new Arc2D.Float(margin, margin, size, size, 
                    ARC_ANGLES[i] - ballGap, arcWidth, Arc2D.PIE);
        }

        // Inset by ballHeight on every side, so the ring is ballHeight thick. For example, a
        // diameter of 38 with height 10 gives an inner circle of 18 at (11, 11).
        innerCircle = new Ellipse2D.Float(margin + ballHeight, margin + ballHeight, size - 2 * ballHeight, size - 2 * ballHeight);

    }

    /**
     * Returns the spinner gap (empty space before each ball in spinner)
     *
     * @return Returns the spinner gap.
     */
    public int getSpinnerGap()
    {
        return ballGap;
    }

    /**
     * Sets the spinner gap (empty space before each ball in spinner)
     *
     * @param spinnerGap The spinnerGap to set.
     */
    public void setSpinnerGap(int spinnerGap)
    {
        this.ballGap = spinnerGap;
        revalidate();
    }

    /** 
     * Paints the ProgressSpinner.  Fills all of the arcs up to and including the current frame.
     * Once we reach ARC_COUNT, the spinner is stopped and the next paint clears it and starts over.
     * The inner circle is filled with the background to give the ring shape.
     * When stopped or after a color change, the component is just cleared.
     *
     * @param g The <code>Graphics</code> instance.
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        // The clearing paint also advances frame, so after a color change the cycle skips one
        // step; from STOPPED it returns to 0.
        if (frame == STOPPED || colorChanged)
        {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            frame++;
            colorChanged = false;
            return;
        }
        g2.setColor(getBackground());
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setColor(ballColor);
        // Fills arcs 0 through frame, so frame 2 shows three arcs.
        for (int i = 0; i < ARC_COUNT; i++)
        {
            g2.fill(arcs[i]);
            if (i == frame)
            {
                break;
            }
        }
        frame++;
        // After the eighth arc, the next paint clears the component and the cycle starts over.
        if (frame >= ARC_COUNT)
        {
            frame = STOPPED;
        }
        g2.setColor(this.getBackground());
        // Painted after the arcs so the PIE wedges become ring segments.
        g2.fill(innerCircle);
    }

    /**
     * Repaints the ProgressSpinner on every timer tick.
     */
    private class RepaintAction extends AbstractAction {
        /**
         * Called once for each timer tick.  Requests a repaint of the ProgressSpinner if it is showing.
         *
         * @param e The event that caused the action to occur.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // The repaint is queued on the event thread. A hidden spinner is not repainted, so its
            // frame does not advance.
            SwingUtilities.invokeLater( new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) {
                            repaint();
                        }
                    }
            });
        }
    };
}

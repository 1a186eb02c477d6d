package com.amazon.agui.swing.plaf.kindle;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Look and feel for JSlider: the basic slider, plus the drag state and track length that
 * subclasses such as WayPointSliderUI read.
 */
public class KindleSliderUI extends BasicSliderUI {

    /**
     * True while the thumb is dragged. The track listener sets it on a press on the thumb and
     * clears it on release; subclasses' listeners may set it too.
     */
    protected boolean isDragging;

    /**
     * Read by subclasses' track listeners on a press. False unless a subclass sets it.
     */
    protected boolean thumbJumpOnPress;

    public KindleSliderUI() {
        // The basic constructor ignores its slider; installUI sets it.
        super(null);
    }

    public static ComponentUI createUI(JComponent c) {
        return new KindleSliderUI();
    }

    protected TrackListener createTrackListener(JSlider slider) {
        return new TrackListener();
    }

    /**
     * Returns the length of the track along the slider's orientation.
     */
    protected int getTrackLength() {
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            return trackRect.width;
        }
        return trackRect.height;
    }

    /**
     * The basic track listener, keeping isDragging in step with it.
     */
    public class TrackListener extends BasicSliderUI.TrackListener {

        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            isDragging = KindleSliderUI.this.isDragging();
        }

        public void mouseReleased(MouseEvent e) {
            isDragging = false;
            super.mouseReleased(e);
        }
    }
}

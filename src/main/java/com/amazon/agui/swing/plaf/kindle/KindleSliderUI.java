package com.amazon.agui.swing.plaf.kindle;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Look and feel for JSlider: the basic slider with the current theme's track and thumb, plus the
 * drag state and track length that subclasses such as WayPointSliderUI read.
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
     * The basic change listener, which leaves the thumb where the drag put it while isDragging is
     * set.
     */
    protected ChangeListener createChangeListener(JSlider slider) {
        return new ChangeHandler() {
            public void stateChanged(ChangeEvent e) {
                if (!isDragging) {
                    super.stateChanged(e);
                }
            }
        };
    }

    /**
     * The theme's track, 8 pixels across and 4 in from the bottom (when vertical, right) edge of
     * trackRect, filled from the minimum's end up to the thumb.
     */
    public void paintTrack(Graphics g) {
        KindleTheme theme = (KindleTheme) KindleLookAndFeel.getTheme();
        theme.sliderTrackIcon(g, slider, trackRect, thumbRect, 4, 8, true, drawInverted());
    }

    public void paintThumb(Graphics g) {
        KindleTheme theme = (KindleTheme) KindleLookAndFeel.getTheme();
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            theme.horizontalSliderThumbIcon(slider, g, thumbRect.x, thumbRect.y);
        } else {
            theme.verticalSliderThumbIcon(slider, g, thumbRect.x, thumbRect.y);
        }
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

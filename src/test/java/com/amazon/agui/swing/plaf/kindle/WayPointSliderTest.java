/*
 * Drives a WayPointSlider over 0..100 with synthetic mouse events. It checks marker snapping, the
 * order of snap listener calls, where the delegate draws the thumb and markers, and how the
 * current marker follows marker changes. show builds the slider with its markers and a listener
 * that records each snap, x maps a value to a pixel through the delegate, and drag sends one
 * press, the drags and a release. valueUnderThumb reads the thumb's position back from a painted
 * image. Each test must call show first, because x, drag and valueUnderThumb all read the slider
 * field.
 */
package com.amazon.agui.swing.plaf.kindle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.amazon.agui.swing.WidgetDriver;

import example.Host;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicSliderUI;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class WayPointSliderTest {

    /**
     * Holds the listener calls in order, as "to v" or "away v". JUnit 4 builds a new instance for
     * each test method, so each test starts with an empty list.
     */
    private final List<String> snaps = new ArrayList<String>();
    private WayPointSlider slider;

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    @After
    public void closeFrames() throws Exception {
        WidgetDriver.closeAll();
    }

    /** A slider over 0..100 at 10 with markers at the given values, shown. */
    private void show(int... markers) throws Exception {
        slider = Host.onEdt(() -> {
            WayPointSlider s = new WayPointSlider(SwingConstants.HORIZONTAL, 0, 100, 10);
            for (int value : markers) {
                s.addWayPointMarker(new WayPointMarker(value));
            }
            s.addSnapListener(new WayPointSnapListener() {
                public void snappedToWayPoint(WayPointMarker wayPoint) {
                    snaps.add("to " + wayPoint.getValue());
                }

                public void snappedAwayFromWayPoint(WayPointMarker wayPoint) {
                    snaps.add("away " + wayPoint.getValue());
                }
            });
            return s;
        });
        WidgetDriver.show(slider);
    }

    /** The x at which the slider takes the value. */
    private int x(int value) {
        // Scans rightward from x=0 for the first pixel whose value reaches the target, using the
        // delegate's own mapping so track insets need no constants. The value must lie within
        // 0..100: the delegate never reports more than the maximum, so the scan would not stop.
        BasicSliderUI ui = (BasicSliderUI) slider.getUI();
        int x = 0;
        while (ui.valueForXPosition(x) < value) {
            x++;
        }
        return x;
    }

    /** Presses at the first x, drags through the others and lets go at the last. */
    private void drag(int... xs) throws Exception {
        Host.onEdt(() -> {
            // Every event goes along the vertical middle so it lands on the track. The height is
            // read on the event thread, after show.
            int y = slider.getHeight() / 2;
            WidgetDriver.mouse(slider, MouseEvent.MOUSE_PRESSED, xs[0], y);
            for (int i = 1; i < xs.length; i++) {
                WidgetDriver.mouse(slider, MouseEvent.MOUSE_DRAGGED, xs[i], y);
            }
            // The release repeats the last x, so the slider keeps the value the drag ended on.
            WidgetDriver.mouse(slider, MouseEvent.MOUSE_RELEASED, xs[xs.length - 1], y);
            return null;
        });
    }

    @Test
    public void draggingPastMarkersSnapsToEachAndTheDelegatePaintsThem() throws Exception {
        show(50, 80);
        assertSame(WayPointSliderUI.class, slider.getUI().getClass());
        // The 71 positions cover the values 20 through 90 one by one, so the drag passes through
        // both markers' zones and ends at 90, beyond them.
        int[] xs = new int[71];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = x(20 + i);
        }
        drag(xs);

        // Each marker is snapped to and then left before the next is reached, which gives exactly
        // these four calls in this order.
        assertEquals(Arrays.asList("to 50", "away 50", "to 80", "away 80"), snaps);
        assertEquals(90, slider.getValue());
        Host.onEdt(() -> {
            // The slider is painted with its markers and then without them. The rows through the
            // middle must differ somewhere, which shows that the delegate draws the markers.
            BufferedImage marked = Host.paint(slider);
            slider.removeAllWayPointMarkers();
            BufferedImage plain = Host.paint(slider);
            int differ = 0;
            for (int x = 0; x < marked.getWidth(); x++) {
                differ += marked.getRGB(x, slider.getHeight() / 2) != plain.getRGB(x, slider.getHeight() / 2) ? 1 : 0;
            }
            assertFalse(differ == 0);
            return null;
        });
    }

    @Test
    public void aMarkerSnapsWithinFivePercentOfTheTrackAndNearAnEdgeTheEdgeWins() throws Exception {
        show(4, 50);
        // x(0) is 0 because the delegate gives the minimum for every x left of the track. track is
        // therefore the pixel distance from the slider's left edge to value 100.
        int track = x(100) - x(0);
        // Going 6% of that distance past 50 stays outside the snap zone, so no call is recorded.
        drag(x(30), x(50) + track * 6 / 100);
        assertEquals(Arrays.asList(), snaps);
        // Both 4% to the right and 4% to the left of 50 are inside the zone, so there is one snap.
        // The value stays at 50 even though the release happens away from it.
        drag(x(30), x(50) + track * 4 / 100, x(50) - track * 4 / 100);
        assertEquals(Arrays.asList("to 50"), snaps);
        assertEquals(50, slider.getValue());
        // Dragging from 50 to 70 leaves the zone, so the only new call is "away 50".
        drag(x(50), x(70));
        assertEquals(Arrays.asList("to 50", "away 50"), snaps);

        // Snapped to the marker at 4, a drag onto the track's left end leaves it for the minimum.
        drag(x(4), x(0));
        // snaps is never cleared within a test, so the press at 4 and the move to the edge append
        // their two calls after the earlier ones.
        assertEquals(Arrays.asList("to 50", "away 50", "to 4", "away 4"), snaps);
        assertEquals(0, slider.getValue());
    }

    /** The value at the middle of the painted thumb, the only ink above the track. */
    private int valueUnderThumb() throws Exception {
        return Host.onEdt(() -> {
            BufferedImage image = Host.paint(slider);
            int left = image.getWidth(), right = 0;
            // Only the top third of the rows is scanned. left and right end up at the outermost
            // columns that differ from the background there.
            for (int y = 0; y < image.getHeight() / 3; y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    if (image.getRGB(x, y) != slider.getBackground().getRGB()) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                    }
                }
            }
            // The midpoint is turned back into a value with the same mapping x uses. If no pixel
            // differs, left stays at the width and right at 0, so the midpoint is width/2.
            return ((BasicSliderUI) slider.getUI()).valueForXPosition((left + right) / 2);
        });
    }

    @Test
    public void afterADragOrATapTheThumbIsUnderTheFingerAndMovesWithTheValue() throws Exception {
        show();
        // A release two pixels past x(20) is expected to give 20, both as the value and as the
        // thumb's centre.
        drag(x(10), x(20) + 2);
        assertEquals(20, slider.getValue());
        assertEquals(20, valueUnderThumb());
        // Host.tap sends a press, a release and a click at one point, so the thumb must jump to
        // the tapped value without any drag.
        Host.tap(slider, x(35), slider.getHeight() / 2);
        assertEquals(35, slider.getValue());
        assertEquals(35, valueUnderThumb());
        Host.onEdt(() -> {
            // A setValue with no mouse input must also move the drawn thumb.
            slider.setValue(0);
            return null;
        });
        assertEquals(0, valueUnderThumb());
    }

    @Test
    public void theSnappedMarkerStaysCurrentWhileOtherMarkersComeAndGo() throws Exception {
        show(50);
        drag(x(30), x(50));
        assertEquals(Arrays.asList("to 50"), snaps);
        Host.onEdt(() -> {
            // Adding and removing a different marker must keep the same snapped instance current.
            // Only removing that marker itself clears it to null.
            WayPointMarker snapped = slider.getCurrentWayPoint();
            WayPointMarker low = new WayPointMarker(20);
            slider.addWayPointMarker(low);
            assertSame(snapped, slider.getCurrentWayPoint());
            slider.removeWayPointMarker(low);
            assertSame(snapped, slider.getCurrentWayPoint());
            slider.removeWayPointMarker(snapped);
            assertNull(slider.getCurrentWayPoint());
            return null;
        });
    }

    @Test
    public void anInvertedSlidersThumbIsDrawnAtItsValue() throws Exception {
        show();
        Host.onEdt(() -> {
            // When the slider is inverted, BasicSliderUI's valueForXPosition applies the inversion
            // too, so reading back through it must still give 30.
            slider.setInverted(true);
            slider.setValue(30);
            return null;
        });
        assertEquals(30, valueUnderThumb());
    }
}

package example;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The example's host, set up once for the tests through its own setUpHost and createRootFrame, and
 * what the tests do with it: work on the event thread, taps, painting.
 */
public class Host {

    private static JFrame root;

    /** Sets the host up and shows the application's root frame, once. */
    public static synchronized JFrame setUp() throws Exception {
        if (root == null) {
            ToolkitExample.setUpHost();
            root = onEdt(() -> {
                JFrame frame = ToolkitExample.createRootFrame();
                frame.setVisible(true);
                return frame;
            });
        }
        return root;
    }

    public static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        if (failure.get() instanceof Error) {
            throw (Error) failure.get();
        } else if (failure.get() != null) {
            throw (Exception) failure.get();
        }
        return result.get();
    }

    /** A tap as the device sends it: press, release and click of button 1 at the given point. */
    public static void tap(Component c, int x, int y) throws Exception {
        onEdt(() -> {
            long when = System.currentTimeMillis();
            int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED};
            for (int i = 0; i < ids.length; i++) {
                c.dispatchEvent(new MouseEvent(c, ids[i], when, i == 0 ? MouseEvent.BUTTON1_DOWN_MASK : 0,
                        x, y, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
    }

    /** A tap at the centre of the component. */
    public static void tap(Component c) throws Exception {
        tap(c, c.getWidth() / 2, c.getHeight() / 2);
    }

    /** The component painted at its current size over magenta (call on the event thread). */
    public static BufferedImage paint(JComponent c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.MAGENTA);
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        c.paint(g);
        g.dispose();
        return image;
    }

    /** Lays the container and everything in it out, as a window's validate would. */
    public static void layOut(Container c) {
        c.doLayout();
        for (Component child : c.getComponents()) {
            if (child instanceof Container) {
                layOut((Container) child);
            }
        }
    }

    /** How many pixels of the image are of the given colour. */
    public static int pixels(BufferedImage image, int rgb) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                n += image.getRGB(x, y) == rgb ? 1 : 0;
            }
        }
        return n;
    }

    /** True if the image holds more than one colour: something drawn over the magenta or over a background. */
    public static boolean drawn(BufferedImage image) {
        int first = image.getRGB(0, 0);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) != first) {
                    return true;
                }
            }
        }
        return false;
    }
}

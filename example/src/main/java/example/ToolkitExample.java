package example;

import com.amazon.agui.swing.CommandBar;
import com.amazon.agui.swing.ConfirmationDialog;
import com.amazon.agui.swing.HeaderBar;
import com.amazon.agui.swing.KindleFrameFactory;
import com.amazon.agui.swing.KindleTextDocumentFactory;
import com.amazon.agui.swing.event.EventQueueExceptionHandler;
import com.amazon.agui.swing.plaf.kindle.KindleColorTheme;
import com.amazon.agui.swing.plaf.kindle.KindleLookAndFeel;
import com.amazon.agui.swing.plaf.kindle.KindlePlatformFactory;
import com.sun.java.swing.plaf.micro.MicroLookAndFeel;
import com.sun.java.swing.text.DocumentFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.microedition.plaf.PlatformFactory;
import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The host's part of the toolkit: the theme, the look and feel, the platform and document
 * factories, and the application's root frame, with a few of the controls in it.
 */
public class ToolkitExample {

    public static final String APP_ID = "example.app";

    /**
     * Sets the host up as the device does: the gray theme on the micro look and feel, the toolkit's
     * look and feel, its delegates and default documents, and event-thread exceptions handed to the
     * toolkit's handler.
     */
    public static void setUpHost() throws Exception {
        MicroLookAndFeel.setCurrentTheme(
                new KindleColorTheme("com.amazon.agui.swing.plaf.kindle.resources.KindleGrayThemeResourcesDNT"));
        UIManager.setLookAndFeel(new KindleLookAndFeel());
        PlatformFactory.setPlatformFactory(new KindlePlatformFactory());
        DocumentFactory.setDocumentFactory(new KindleTextDocumentFactory());
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                new EventQueueExceptionHandler().handle(e);
            }
        });
    }

    /** The application's root frame, with a header, some controls and a command bar. */
    public static JFrame createRootFrame() {
        JFrame root = KindleFrameFactory.createKindleFrame(APP_ID, KindleFrameFactory.LAYER_APPLICATION,
                KindleFrameFactory.ROLE_APPLICATION);
        JPanel controls = new JPanel();
        controls.add(new JSpinner(new SpinnerNumberModel(5, 0, 10, 1)));
        controls.add(new JCheckBox("Wrap lines", true));
        JProgressBar progress = new JProgressBar(0, 100);
        progress.setValue(40);
        controls.add(progress);

        CommandBar commandBar = new CommandBar(CommandBar.STYLE_FOOTER, CommandBar.BUTTON_LAYOUT_SAME_WIDTH,
                new int[] {2});
        commandBar.add(new AbstractAction("Ask") {
            public void actionPerformed(ActionEvent e) {
                ask();
            }
        });
        commandBar.add(new AbstractAction("Quit") {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        root.getContentPane().add(new HeaderBar("Library", "Example", "12:00"), BorderLayout.NORTH);
        root.getContentPane().add(controls, BorderLayout.CENTER);
        root.getContentPane().add(commandBar, BorderLayout.SOUTH);
        root.setBounds(0, 0, 600, 800);
        return root;
    }

    /** Posts a confirmation dialog and prints the answer. */
    static void ask() {
        new Thread() {
            public void run() {
                int answer = ConfirmationDialog.showDialog(APP_ID, "Keep the example open?", "Question",
                        ConfirmationDialog.NO_YES_OPTIONS);
                System.out.println("answer: " + answer);
            }
        }.start();
    }

    public static void main(String[] args) throws Exception {
        setUpHost();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                createRootFrame().setVisible(true);
            }
        });
        ask();
    }
}

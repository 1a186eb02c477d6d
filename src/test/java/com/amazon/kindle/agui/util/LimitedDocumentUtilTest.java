/*
 * Checks LimitedDocumentUtil.isWithinMaximum, the check the limited documents make before an
 * insert. A field in a shown frame takes text up to its preferred width, and a wrapping text area
 * is checked against its maximum height once it has a size. fits asks whether one more "m" fits,
 * and fitsWith sets each text in turn and records y or n.
 */
package com.amazon.kindle.agui.util;

import static org.junit.Assert.assertEquals;

import com.amazon.agui.swing.KindleFrameFactory;

import example.Host;
import example.ToolkitExample;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

public class LimitedDocumentUtilTest {

    @BeforeClass
    public static void setUpHost() throws Exception {
        Host.setUp();
    }

    /** Asks, as the limited documents do before an insert, with a measuring field of its own. */
    private static boolean fits(JTextComponent c) {
        // A separate field does the measuring, so the probe leaves the component under test
        // unchanged.
        JTextField measuring = new JTextField();
        return LimitedDocumentUtil.isWithinMaximum("m", (AbstractDocument) c.getDocument(), c, measuring,
                c.getUI().getRootView(c), measuring.getUI().getRootView(measuring));
    }

    private static String fitsWith(JTextComponent c, String... texts) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < texts.length; i++) {
            c.setText(texts[i]);
            sb.append(fits(c) ? 'y' : 'n');
        }
        return sb.toString();
    }

    @Test
    public void textFitsAFieldUpToItsPreferredWidth() throws Exception {
        // The field sits in a frame from the frame factory so that validate gives it a real size.
        // The frame is disposed in finally.
        final JFrame frame = Host.onEdt(() -> KindleFrameFactory.createKindleDialogFrame(ToolkitExample.APP_ID, false, null));
        try {
            Host.onEdt(() -> {
                JTextField field = new JTextField(6);
                JPanel panel = new JPanel();
                panel.add(field);
                frame.getContentPane().add(panel);
                frame.setBounds(0, 0, 400, 200);
                frame.setVisible(true);
                frame.validate();
                // With six columns, the empty text and "mm" leave room for another "m" but twenty
                // m's do not, which gives "yyn".
                assertEquals("yyn", fitsWith(field, "", "mm", "mmmmmmmmmmmmmmmmmmmm"));
                return null;
            });
        } finally {
            Host.onEdt(() -> {
                frame.dispose();
                return null;
            });
        }
    }

    @Test
    public void heightIsCheckedAgainstTheMaximumSizeAndAnUnlaidComponentIsNotSqueezed() throws Exception {
        Host.onEdt(() -> {
            JTextArea area = new JTextArea();
            area.setLineWrap(true);
            // Before it has any size, the area is expected to accept even four lines.
            assertEquals("yy", fitsWith(area, "one", "one\ntwo\nthree\nfour"));
            area.setSize(area.getPreferredSize());
            // The maximum height is pinned to the preferred height for four lines, so the
            // four-line text still fits while five lines, taller than the maximum, do not.
            area.setMaximumSize(new Dimension(1000, area.getPreferredSize().height));
            assertEquals("yn", fitsWith(area, "one\ntwo\nthree\nfour", "one\ntwo\nthree\nfour\nfive"));
            return null;
        });
    }
}

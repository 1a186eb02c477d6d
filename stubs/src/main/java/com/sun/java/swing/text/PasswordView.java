/*
 * Stand-in for the device runtime's com.sun.java.swing.text.PasswordView: the JDK's PasswordView,
 * plus the device's revealLastChar, which shows a newly typed character in clear for a moment.
 */
package com.sun.java.swing.text;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.ViewFactory;

public class PasswordView extends javax.swing.text.PasswordView {

    private int revealMillis;
    private int revealOffset = -1;
    private long revealUntil;

    public PasswordView(Element elem) {
        super(elem);
    }

    /** A character typed from now on is shown in clear for the given time, then echoed again. */
    public void revealLastChar(int millis) {
        revealMillis = millis;
    }

    public void insertUpdate(DocumentEvent e, Shape a, ViewFactory f) {
        super.insertUpdate(e, a, f);
        if (revealMillis > 0 && e.getLength() == 1) {
            revealOffset = e.getOffset();
            revealUntil = System.currentTimeMillis() + revealMillis;
            final Component c = getContainer();
            Timer timer = new Timer(revealMillis, new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    c.repaint();
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
    }

    protected float drawUnselectedText(Graphics2D g, float x, float y, int p0, int p1)
            throws BadLocationException {
        if (p0 <= revealOffset && revealOffset < p1 && System.currentTimeMillis() < revealUntil) {
            x = super.drawUnselectedText(g, x, y, p0, revealOffset);
            String s = getDocument().getText(revealOffset, 1);
            g.drawString(s, x, y);
            x += g.getFontMetrics().stringWidth(s);
            return super.drawUnselectedText(g, x, y, revealOffset + 1, p1);
        }
        return super.drawUnselectedText(g, x, y, p0, p1);
    }
}

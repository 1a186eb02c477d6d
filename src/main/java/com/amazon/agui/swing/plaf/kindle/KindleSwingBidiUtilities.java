/*
 * Switches Swing components between a fixed text direction and one detected from their content,
 * and draws strings with a given base direction. For text components the document is swapped for a
 * subclass that re-detects direction from the first strong character after each edit. That
 * subclass either sets the document's RUN_DIRECTION property (auto base direction) or flips the
 * component's left-to-right orientation (auto orientation). Other components record the choice in
 * client properties. The public enable/set methods funnel into two private configure methods,
 * which share replaceDocument to carry the current text into the new document. While auto
 * orientation is on, base direction cannot be configured.
 */
package com.amazon.agui.swing.plaf.kindle;

import com.amazon.ebook.util.DisplayInfo;
import com.amazon.ebook.util.log.Log;
import com.amazon.ebook.util.text.StringUtil;
import com.amazon.i18n.text.BidiUtil;
import com.amazon.i18n.text.BidiUtil.Direction;
import com.sun.access.awt.AFont;
import com.sun.agui.graphics.RenderPipeContext;
import com.sun.java.swing.SwingUtilities2;
import com.sun.java.swing.text.DefaultStyledDocument;
import com.sun.java.swing.text.PlainDocument;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import sun.font.PangoLayout;
import sun.font.PangoTextRenderer;

public class KindleSwingBidiUtilities
{
    private static final Log LOG = Log.getLogger("KindleSwingBidiUtilities");

    /**
     * Client property keys for non-text components: the first holds Boolean.TRUE or is absent, the
     * second holds a Direction, and its absence means auto base direction.
     */
    static final String AUTO_ORIENTATION_PROPERTY = "autoOrientation";
    static final String BASE_DIRECTION_PROPERTY = "baseDirection";

    /**
     * Passes no explicit direction, so disabling falls back to BidiUtil's default direction;
     * returns false only for a null component.
     */
    public static boolean enableAutoOrientation(JComponent component, boolean enableAutoOrientation)
    {
        return configureComponentOrientation(component, enableAutoOrientation, null);
    }

    /**
     * Returns false for a null component or while auto orientation is enabled; disabling applies
     * the default direction.
     */
    public static boolean enableAutoBaseDirection(JComponent component, boolean enableAutoBaseDirection)
    {
        return configureBaseDirection(component, enableAutoBaseDirection, null);
    }

    /**
     * Pins the base direction and turns auto base direction off; null means the default direction.
     */
    public static boolean setBaseDirection(JComponent component, Direction baseDirection)
    {
        return configureBaseDirection(component,false, baseDirection);
    }

    /**
     * Pins the orientation and turns auto orientation off; null means the default direction.
     */
    public static boolean setComponentOrientation(JComponent component, Direction componentOrientation)
    {
        return configureComponentOrientation(component,false, componentOrientation);
    }

    /**
     * Text components are judged only by their document type, ignoring the client property; others
     * need the property to be the Boolean.TRUE instance itself.
     */
    public static boolean isAutoOrientationEnabled(JComponent component)
    {
        if (component == null)
        {
            return false;
        }
        if (component instanceof JTextComponent)
        {
            return ((JTextComponent)component).getDocument() instanceof IBidiAutoOrientationDocument;
        }

        return component.getClientProperty(AUTO_ORIENTATION_PROPERTY) == Boolean.TRUE;
    }

    public static boolean isAutoBaseDirectionEnabled(JComponent component)
    {
        if (component == null)
        {
            return false;
        }
        if (component instanceof JTextComponent)
        {
            return ((JTextComponent)component).getDocument() instanceof IBidiAutoDirectionDocument;
        }

        // For JComponents, by default Auto Base Direction is enabled.
        return component.getClientProperty(BASE_DIRECTION_PROPERTY) == null;
    }

    /**
     * The boolean flag here controls auto base direction, not orientation.
     */
    private static boolean configureBaseDirection(JComponent component, boolean enableAutoOrientation, Direction baseDirection)
    {
        if (component == null)
        {
            LOG.error("Null component. Cannot configure base direction.");
            return false;
        }
        // Auto orientation blocks this call: it returns false and changes nothing, so callers must
        // disable auto orientation first.
        if (KindleSwingBidiUtilities.isAutoOrientationEnabled(component))
        {
            LOG.info("Auto Orientation is enabled. Cannot configure base direction.");
            return false;
        }

        if (baseDirection == null)
        {
            baseDirection = BidiUtil.getDefaultDirection();
        }
        if (component instanceof JTextComponent)
        {
            JTextComponent textComponent = ((JTextComponent)component);
            if (enableAutoOrientation)
            {
                replaceDocument(
                    textComponent,
                    component instanceof JTextPane ?
                        new BidiAutoDirectionStyledDocument() :
                        new BidiAutoDirectionDocument()
                );
            }
            else
            {
                // Remove a previous auto direction document if there is one.
                Document document = textComponent.getDocument();
                // Only an auto-direction document, or a missing one, is swapped for a default
                // document; any other document is kept with its content. An auto-orientation
                // document cannot reach here because of the check above.
                if (document == null || document instanceof IBidiAutoDirectionDocument)
                {
                    replaceDocument(textComponent, null);
                }
                // Any direction other than LTR maps to RTL. The property is read back from
                // getDocument() so it lands on the document just installed.
                Boolean direction = (baseDirection == Direction.LTR) ? TextAttribute.RUN_DIRECTION_LTR : TextAttribute.RUN_DIRECTION_RTL;
                textComponent.getDocument().putProperty(TextAttribute.RUN_DIRECTION, direction);
            }
        }
        else
        {
            // A null property is what isAutoBaseDirectionEnabled reads as enabled, and it makes
            // paintComponentText draw with plain Graphics.drawString.
            if (enableAutoOrientation)
            {
                component.putClientProperty(BASE_DIRECTION_PROPERTY, null);
            }
            else
            {
                component.putClientProperty(BASE_DIRECTION_PROPERTY, baseDirection);
            }
        }
        return true;

    }

    private static boolean configureComponentOrientation(JComponent component, boolean enableAutoOrientation, Direction componentOrientation)
    {
        if (component == null)
        {
            LOG.error("Null component. Cannot configure component orientation.");
            return false;
        }

        if (component instanceof JTextComponent)
        {
            JTextComponent textComponent = ((JTextComponent)component);
            Document document = textComponent.getDocument();
            // Enabling installs a fresh document even if one is already present; the document
            // keeps the component so it can flip that component's orientation.
            if (enableAutoOrientation)
            {
                replaceDocument(
                    textComponent,
                    component instanceof JTextPane ?
                        new BidiAutoOrientationStyledDocument(textComponent) :
                        new BidiAutoOrientationDocument(textComponent)
                );
            }
            else if (document instanceof IBidiAutoOrientationDocument)
            {
                // Only an auto-orientation document is removed; an auto-direction or custom
                // document is left in place.
                replaceDocument(textComponent, null);
            }
        }
        else
        {
            // Uses TRUE or null so the identity check in isAutoOrientationEnabled works. Enabling
            // also clears any pinned base direction.
            component.putClientProperty(AUTO_ORIENTATION_PROPERTY, enableAutoOrientation ? Boolean.TRUE : null);
            if (enableAutoOrientation)
            {
                component.putClientProperty(BASE_DIRECTION_PROPERTY, null);
            }
        }

        // On enable the current orientation is left as is until the next edit triggers detection.
        if (!enableAutoOrientation)
        {
            if (componentOrientation == null)
            {
                componentOrientation = BidiUtil.getDefaultDirection();
            }
            boolean leftToRight = componentOrientation == Direction.LTR;
            SwingUtilities2.setLeftToRight(component, leftToRight);
        }

        return true;

    }

    /**
     * The text is read before setDocument so it can be re-inserted into the new document. A null
     * replacement yields a DefaultStyledDocument for JTextPane and a PlainDocument otherwise.
     */
    private static void replaceDocument(JTextComponent textComponent, Document replacementDocument)
    {
        String text = textComponent.getText();
        Document defaultDocument = (textComponent instanceof JTextPane) ? new DefaultStyledDocument() : new PlainDocument();
        textComponent.setDocument(replacementDocument == null ? defaultDocument : replacementDocument);
        textComponent.setText(text);
    }

    /**
     * Re-detects the base direction after each replace and remove on a plain document.
     */
    public static class BidiAutoDirectionDocument extends PlainDocument implements IBidiAutoDirectionDocument
    {
        @Override
        public void replace(int offset, int length, final String text, final AttributeSet attrs)
            throws BadLocationException
        {
            super.replace(offset, length, text, attrs);
            updateBaseDirectionIfNeeded(this);
        }

        @Override
        public void remove(int offs, int len) throws BadLocationException
        {
            super.remove(offs, len);
            updateBaseDirectionIfNeeded(this);
        }
    }

    /**
     * The styled variant also hooks insertString, so every edit path re-detects.
     */
    public static class BidiAutoDirectionStyledDocument extends DefaultStyledDocument implements IBidiAutoDirectionDocument
    {
        @Override
        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
        {
            super.insertString(offset, text, attributes);
            updateBaseDirectionIfNeeded(this);
        }

        @Override
        public void replace(int offset, int length, final String text, final AttributeSet attrs)
            throws BadLocationException
        {
            super.replace(offset, length, text, attrs);
            updateBaseDirectionIfNeeded(this);
        }

        @Override
        public void remove(int offs, int len) throws BadLocationException
        {
            super.remove(offs, len);
            updateBaseDirectionIfNeeded(this);
        }
    }

    private static interface IBidiAutoDirectionDocument
    {
        default void updateBaseDirectionIfNeeded(Document document) throws BadLocationException
        {
            // Reads through getLength() + 1, one character past the reported length. With
            // FIRST_STRONG, text such as a Hebrew word followed by Latin letters counts as RTL.
            boolean isRightToLeft = BidiUtil.detectDirection(
                document.getText(0, document.getLength() + 1),
                BidiUtil.Option.FIRST_STRONG
            ) == BidiUtil.Direction.RTL;
            // Assumes any existing RUN_DIRECTION value is a Boolean; the cast fails otherwise.
            Boolean property = (Boolean)document.getProperty(TextAttribute.RUN_DIRECTION);
            // Sets the direction when the document has no RUN_DIRECTION property yet, or flips one
            // that disagrees with the detected direction.
            if (property == null ||
                property == TextAttribute.RUN_DIRECTION_RTL && !isRightToLeft ||
                property == TextAttribute.RUN_DIRECTION_LTR && isRightToLeft)
            {
                document.putProperty(
                    TextAttribute.RUN_DIRECTION,
                    isRightToLeft ? TextAttribute.RUN_DIRECTION_RTL : TextAttribute.RUN_DIRECTION_LTR
                );
            }
        }
    }

    /**
     * Keeps the component passed at construction and corrects its orientation after each replace
     * and remove.
     */
    public static class BidiAutoOrientationDocument extends PlainDocument implements IBidiAutoOrientationDocument
    {
        private JTextComponent textComponent;

        public BidiAutoOrientationDocument(JTextComponent textComponent)
        {
            this.textComponent = textComponent;
        }

        @Override
        public void replace(int offset, int length, final String text, final AttributeSet attrs)
            throws BadLocationException
        {
            super.replace(offset, length, text, attrs);
            updateOrientationIfNeeded(this, this.textComponent);
        }

        @Override
        public void remove(int offs, int len) throws BadLocationException
        {
            super.remove(offs, len);
            updateOrientationIfNeeded(this, textComponent);
        }
    }

    public static class BidiAutoOrientationStyledDocument extends DefaultStyledDocument implements IBidiAutoOrientationDocument
    {
        private JTextComponent textComponent;

        /**
         * Leaves textComponent null until setTextComponent is called, and edits made before then
         * pass null to the orientation check.
         */
        public BidiAutoOrientationStyledDocument()
        {
        }

        public BidiAutoOrientationStyledDocument(JTextComponent textComponent)
        {
            this.textComponent = textComponent;
        }

        public void setTextComponent(JTextComponent textComponent)
        {
            this.textComponent = textComponent;
        }

        @Override
        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
        {
            super.insertString(offset, text, attributes);
            updateOrientationIfNeeded(this, textComponent);
        }

        @Override
        public void replace(int offset, int length, final String text, final AttributeSet attrs)
            throws BadLocationException
        {
            super.replace(offset, length, text, attrs);
            updateOrientationIfNeeded(this, this.textComponent);
        }

        @Override
        public void remove(int offs, int len) throws BadLocationException
        {
            super.remove(offs, len);
            updateOrientationIfNeeded(this, textComponent);
        }
    }

    private static interface IBidiAutoOrientationDocument
    {
        default void updateOrientationIfNeeded(Document document, JTextComponent textComponent) throws BadLocationException
        {
            boolean isRightToLeft = BidiUtil.detectDirection(
                document.getText(0, document.getLength() + 1),
                BidiUtil.Option.FIRST_STRONG
            ) == BidiUtil.Direction.RTL;

            // Test if the Right to Left flag is off.
            boolean isLeftToRight = SwingUtilities2.isLeftToRight(textComponent);
            // Flips only on a mismatch. For example, if the component is left-to-right and the
            // text now starts with an Arabic letter, it becomes right-to-left. Matching states
            // cause no call.
            if (isLeftToRight && isRightToLeft || !isLeftToRight && !isRightToLeft)
            {
                SwingUtilities2.setLeftToRight(textComponent, !isRightToLeft);
            }
        }
    }

    /**
     * Must run on the event dispatch thread, or it throws IllegalStateException. A null direction
     * becomes DisplayInfo.DEFAULT_BASE_DIRECTION.
     */
    public static void drawString(Graphics g, String text, int x, int y, Direction baseDirection)
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            throw new IllegalStateException("Draw String must be called from the EDT thread.");
        }

        if (baseDirection == null)
        {
            baseDirection = DisplayInfo.DEFAULT_BASE_DIRECTION;
        }
        // Any Direction value other than LTR or RTL is rejected after defaulting.
        if (baseDirection != Direction.LTR && baseDirection != Direction.RTL)
        {
            throw new IllegalArgumentException("Invalid base direction specified");
        }

        // Text made only of printable ASCII skips Pango, since it needs no bidi layout. For
        // example, "Hi!" is drawn directly, while "Hé" goes to Pango because é is above 0x7E.
        if (isPlainPrintable(text))
        {
            g.drawString(text, x, y);
        }
        else
        {
            // The Pango path requires the Graphics to be a RenderPipeContext; the cast fails for
            // any other Graphics.
            PangoTextRenderer renderer = (PangoTextRenderer) (Object) ((RenderPipeContext)g).getGCIAdvancedTextRenderer();

            PangoLayout pl = new PangoLayout();
            pl.setBaseDir(toLayoutDirectionFlag(baseDirection));
            pl.setFont(AFont.accessor.getFontImpl(g.getFont()));
            pl.setText(text.toCharArray(), 0, text.length());
            // y is a baseline coordinate, as in Graphics.drawString; subtracting the layout's
            // baseline gives the top position passed to the renderer.
            renderer.drawText(pl, x, y - pl.getBaseline());
        }
    }

    /**
     * text and textRect are parallel arrays, so textRect needs at least text.length entries. Each
     * rectangle's y is its top, and adding the font ascent turns it into a baseline.
     */
    public static void paintComponentText(JComponent component, Graphics g, String[] text, Rectangle[] textRect)
    {
        // The property must hold a Direction or be absent; absence means auto base direction,
        // which is drawn with plain drawString.
        Direction baseDirection = (Direction)component.getClientProperty(BASE_DIRECTION_PROPERTY);
        FontMetrics metrics = g.getFontMetrics();
        for (int i = 0; i < text.length; i++)
        {
            if (baseDirection != null)
            {
                // A pinned direction goes through drawString, so this path also requires the event
                // dispatch thread.
                drawString(g, text[i], textRect[i].x, textRect[i].y + metrics.getAscent(), baseDirection);
            }
            else
            {
                g.drawString(text[i], textRect[i].x, textRect[i].y + metrics.getAscent());
            }
        }
    }

    /**
     * Converts a Direction to the flag PangoLayout.setBaseDir takes: 1 for RTL, 0 for LTR and for
     * any other value.
     */
    private static int toLayoutDirectionFlag(Direction dir)
    {
        switch (dir) {
            case LTR:
                return 0;
            case RTL:
                return 1;
            default:
                return 0;
        }
    }

    private static boolean isPlainPrintable(String text)
    {
        // Empty text counts as not plain, so it takes the Pango path.
        if (StringUtil.isEmpty(text)) return false;
        for (char ch : text.toCharArray())
        {
            // Printable means 0x20 (space) through 0x7E; control characters and everything from
            // DEL upward fail.
            if (ch < ' ' || ch >= 0X7f)
            {
                return false;
            }
        }
        return true;
    }
}

/*
 * Stand-in for the device runtime's com.sun.agui.graphics.RenderPipeContext: the device's Graphics2D,
 * which also offers the advanced (Pango) text renderer. Here it passes all drawing on to a Graphics2D,
 * and its renderer draws laid-out text into that Graphics2D. The micro delegates hand one to the
 * project's button and label delegates, as the device's Swing paints with one.
 */
package com.sun.agui.graphics;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import sun.font.PangoTextRenderer;

public class RenderPipeContext extends Graphics2D {

    private final Graphics2D graphics;

    public RenderPipeContext(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public Object getGCIAdvancedTextRenderer() {
        return new PangoTextRenderer(graphics);
    }

    public Graphics create() { return new RenderPipeContext((Graphics2D) graphics.create()); }
    public void dispose() { graphics.dispose(); }

    public Color getColor() { return graphics.getColor(); }
    public void setColor(Color c) { graphics.setColor(c); }
    public void setPaintMode() { graphics.setPaintMode(); }
    public void setXORMode(Color c) { graphics.setXORMode(c); }
    public Font getFont() { return graphics.getFont(); }
    public void setFont(Font font) { graphics.setFont(font); }
    public FontMetrics getFontMetrics(Font f) { return graphics.getFontMetrics(f); }
    public Rectangle getClipBounds() { return graphics.getClipBounds(); }
    public void clipRect(int x, int y, int w, int h) { graphics.clipRect(x, y, w, h); }
    public void setClip(int x, int y, int w, int h) { graphics.setClip(x, y, w, h); }
    public Shape getClip() { return graphics.getClip(); }
    public void setClip(Shape clip) { graphics.setClip(clip); }
    public void copyArea(int x, int y, int w, int h, int dx, int dy) { graphics.copyArea(x, y, w, h, dx, dy); }
    public void drawLine(int x1, int y1, int x2, int y2) { graphics.drawLine(x1, y1, x2, y2); }
    public void fillRect(int x, int y, int w, int h) { graphics.fillRect(x, y, w, h); }
    public void clearRect(int x, int y, int w, int h) { graphics.clearRect(x, y, w, h); }
    public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) { graphics.drawRoundRect(x, y, w, h, aw, ah); }
    public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) { graphics.fillRoundRect(x, y, w, h, aw, ah); }
    public void drawOval(int x, int y, int w, int h) { graphics.drawOval(x, y, w, h); }
    public void fillOval(int x, int y, int w, int h) { graphics.fillOval(x, y, w, h); }
    public void drawArc(int x, int y, int w, int h, int start, int arc) { graphics.drawArc(x, y, w, h, start, arc); }
    public void fillArc(int x, int y, int w, int h, int start, int arc) { graphics.fillArc(x, y, w, h, start, arc); }
    public void drawPolyline(int[] xs, int[] ys, int n) { graphics.drawPolyline(xs, ys, n); }
    public void drawPolygon(int[] xs, int[] ys, int n) { graphics.drawPolygon(xs, ys, n); }
    public void fillPolygon(int[] xs, int[] ys, int n) { graphics.fillPolygon(xs, ys, n); }
    public boolean drawImage(Image img, int x, int y, ImageObserver o) { return graphics.drawImage(img, x, y, o); }
    public boolean drawImage(Image img, int x, int y, int w, int h, ImageObserver o) { return graphics.drawImage(img, x, y, w, h, o); }
    public boolean drawImage(Image img, int x, int y, Color bg, ImageObserver o) { return graphics.drawImage(img, x, y, bg, o); }
    public boolean drawImage(Image img, int x, int y, int w, int h, Color bg, ImageObserver o) { return graphics.drawImage(img, x, y, w, h, bg, o); }
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver o) {
        return graphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, o);
    }
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bg, ImageObserver o) {
        return graphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bg, o);
    }

    public void draw(Shape s) { graphics.draw(s); }
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver o) { return graphics.drawImage(img, xform, o); }
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) { graphics.drawImage(img, op, x, y); }
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) { graphics.drawRenderedImage(img, xform); }
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) { graphics.drawRenderableImage(img, xform); }
    public void drawString(String str, int x, int y) { graphics.drawString(str, x, y); }
    public void drawString(String str, float x, float y) { graphics.drawString(str, x, y); }
    public void drawString(AttributedCharacterIterator it, int x, int y) { graphics.drawString(it, x, y); }
    public void drawString(AttributedCharacterIterator it, float x, float y) { graphics.drawString(it, x, y); }
    public void drawGlyphVector(GlyphVector gv, float x, float y) { graphics.drawGlyphVector(gv, x, y); }
    public void fill(Shape s) { graphics.fill(s); }
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) { return graphics.hit(rect, s, onStroke); }
    public GraphicsConfiguration getDeviceConfiguration() { return graphics.getDeviceConfiguration(); }
    public void setComposite(Composite comp) { graphics.setComposite(comp); }
    public void setPaint(Paint paint) { graphics.setPaint(paint); }
    public void setStroke(Stroke s) { graphics.setStroke(s); }
    public void setRenderingHint(RenderingHints.Key key, Object value) { graphics.setRenderingHint(key, value); }
    public Object getRenderingHint(RenderingHints.Key key) { return graphics.getRenderingHint(key); }
    public void setRenderingHints(Map<?, ?> hints) { graphics.setRenderingHints(hints); }
    public void addRenderingHints(Map<?, ?> hints) { graphics.addRenderingHints(hints); }
    public RenderingHints getRenderingHints() { return graphics.getRenderingHints(); }
    public void translate(int x, int y) { graphics.translate(x, y); }
    public void translate(double tx, double ty) { graphics.translate(tx, ty); }
    public void rotate(double theta) { graphics.rotate(theta); }
    public void rotate(double theta, double x, double y) { graphics.rotate(theta, x, y); }
    public void scale(double sx, double sy) { graphics.scale(sx, sy); }
    public void shear(double shx, double shy) { graphics.shear(shx, shy); }
    public void transform(AffineTransform tx) { graphics.transform(tx); }
    public void setTransform(AffineTransform tx) { graphics.setTransform(tx); }
    public AffineTransform getTransform() { return graphics.getTransform(); }
    public Paint getPaint() { return graphics.getPaint(); }
    public Composite getComposite() { return graphics.getComposite(); }
    public void setBackground(Color color) { graphics.setBackground(color); }
    public Color getBackground() { return graphics.getBackground(); }
    public Stroke getStroke() { return graphics.getStroke(); }
    public void clip(Shape s) { graphics.clip(s); }
    public FontRenderContext getFontRenderContext() { return graphics.getFontRenderContext(); }
}

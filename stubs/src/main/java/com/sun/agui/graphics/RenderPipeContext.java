/*
 * Stand-in for the device runtime's com.sun.agui.graphics.RenderPipeContext: the device's Graphics,
 * which also offers the advanced (Pango) text renderer. Here it passes all drawing on to a Graphics2D,
 * and its renderer draws laid-out text into that Graphics2D.
 */
package com.sun.agui.graphics;

import java.awt.Graphics2D;

import javax.swing.DebugGraphics;

import sun.font.PangoTextRenderer;

public class RenderPipeContext extends DebugGraphics {

    private final Graphics2D graphics;

    public RenderPipeContext(Graphics2D graphics) {
        super(graphics);
        this.graphics = graphics;
    }

    public Object getGCIAdvancedTextRenderer() {
        return new PangoTextRenderer(graphics);
    }
}

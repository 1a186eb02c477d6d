package com.amazon.agui.swing.plaf.kindle;

import com.sun.java.swing.plaf.ColorUIResource;
import com.sun.java.swing.plaf.UIResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;

/**
 * Radio button icon that adds good rendering hints so that
 * the selected and unselected rings are smoother looking.
 * 
 */
class RadioButtonIcon implements UIResource, Serializable, Icon {
    /**
     * Create an icon that will render to fit in a space of the specified size.
     * @param size minimum of the height or width available to render.
     */
    public RadioButtonIcon(int size) {
        this.size = size;
        // A size of 20 gives outer 10, middle 9 shrunk to 8, and inner 7 shrunk to 6.
        outerDiameter = new Float(size * 0.5f).intValue();
        
        // Each step widens the gap by one, so each loop ends within two steps. Very small sizes
        // can end below zero; size 1 leaves the middle diameter at -2.
        middleDiameter = new Float(size * 0.45f).intValue();
        //middleDiameter shrinks until 
        // 1) it is smaller than the outer diameter and
        // 2) the difference in diameter is even so it is centered
        while (outerDiameter - middleDiameter <= 0 || 
          (outerDiameter - middleDiameter) % 2 != 0 )  
        {
            middleDiameter--;
        }

        innerDiameter = new Float(size * 0.35f).intValue();
        
        //innerDiameter shrinks until 
        // 1) it is smaller than the middle diameter and
        // 2) the difference in diameter is even so it is centered
        while (middleDiameter - innerDiameter <= 0 || 
            (middleDiameter - innerDiameter) % 2 != 0 )
        {
          innerDiameter--;
        }
        
    }
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Cast without a check, so the icon only works on an AbstractButton.
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        // The middle disc is painted in this color over the outer one, leaving only a ring of the
        // foreground color.
        ColorUIResource darkerColor = KindleTheme.COLOR_WHITE;
        
        Color color = model.isEnabled() ?
                c.getForeground() :
                KindleLookAndFeel.getControlDisabled();
        
        // The antialiasing hint stays set on g after painting.
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON); 
        
        // The even differences keep these offsets exact, e.g. (20 - 10) / 2 = 5.
        int deltaSize = (size-outerDiameter)/2;
        
        // outside ring
        g2.setColor(color);
        g2.fillOval(x+deltaSize,
                    y+deltaSize,
                    outerDiameter,
                    outerDiameter);

        // middle ring
        deltaSize = (size-middleDiameter)/2;
        g2.setColor(darkerColor);
        g2.fillOval(x+deltaSize,
                y+deltaSize,
                middleDiameter,
                middleDiameter);


        // inner circle
        if (model.isSelected()) {
            // The inner dot is painted only when the button is selected.
            deltaSize = (size-innerDiameter)/2;
            g2.setColor(color);
            g2.fillOval(x+deltaSize,
                    y+deltaSize,
                    innerDiameter,
                    innerDiameter);
        }

    }

    @Override
    public int getIconWidth() { return size; }
    @Override
    public int getIconHeight() { return size; }

    private int size;
    private int outerDiameter;
    private int middleDiameter;
    private int innerDiameter;
    
}

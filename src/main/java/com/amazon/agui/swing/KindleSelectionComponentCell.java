/*
 * Wraps one component, either a button or a container with a button among its direct children, as
 * a single row of a Kindle menu. The constructor finds that inner button, frames the row with a
 * separator border sized from the component resources and places the wrapped component in the
 * cell. The menu then uses requiredWidthInPixels to measure the row and setBaseSize to fix its
 * size, spreading an icon away from its label to fill the width left over for the button.
 * Separator thickness and insets can be given in points or pixels; the point forms convert and
 * delegate to the pixel forms. Mouse listeners go to both the cell and the wrapped component.
 */
package com.amazon.agui.swing;

import com.amazon.agui.swing.plaf.kindle.KindleSwingUtilities;
import com.amazon.agui.swing.plaf.kindle.SeparatorBorder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * This cell allows a general kind of JComponent to exist as one row in a kindle menu. The component
 * must either be a button (anything that subclasses AbstractButton) or contain one as a direct child.
 */
public class KindleSelectionComponentCell extends AbstractCell {

    /**
     * The component placed in the cell; its insets and non-button children count against the
     * button's width.
     */
    private final JComponent mainComponent;
    /**
     * Either mainComponent itself or the first AbstractButton among its direct children; never
     * null once the constructor returns.
     */
    private AbstractButton innerComponent;
    
    private static final int ICON_GAP;
    private static final int BUTTON_XOR_TOP_BOTTOM;
    private static final Insets BUTTON_INSETS;
    
    /**
     * Thickness as last passed in, in pixels; the border holds the same value clamped at zero.
     */
    private int separatorThickness;
    private SeparatorBorder separatorBorder;

    static {
        // Read once when the class loads; a resource of a different type fails the cast here.
        ResourceBundle rb = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
        ICON_GAP = (Integer)rb.getObject("kindleselectioncomponent.cell.icongap");
        BUTTON_INSETS = (Insets)rb.getObject("kindleselectioncomponent.cell.button.insets");
        BUTTON_XOR_TOP_BOTTOM = (Integer)rb.getObject("kindleselectioncomponent.cell.buttonxor.topbottom");
    }
    public KindleSelectionComponentCell(JComponent mainComp) {
        if (mainComp == null) {
            throw new IllegalArgumentException("The component passed cannot be null");
        }
        
        // A no-argument GridLayout gives each child its own column in one row, so the single
        // child, mainComponent, fills the cell.
        setLayout(new GridLayout());
        
        boolean success = false;
        
        // use the component itself if it is a button, otherwise its first button child
        if (!(mainComp instanceof AbstractButton)) {
            // Only direct children are searched, so a button nested deeper is not found and the
            // constructor throws.
            Component [] children = mainComp.getComponents();
            for (Component component : children) {
                if (component != null && component instanceof AbstractButton) {
                    success = true;
                    this.innerComponent = (AbstractButton)component;
                    break;
                }
            }
        } else {
            success = true;
            this.innerComponent = (AbstractButton)mainComp;
        }
        
        if (!success) {
            throw new IllegalArgumentException("Passed component must have a button.");
        }
        
        this.mainComponent = mainComp;
        
        ResourceBundle components = ResourceBundle.getBundle("com.amazon.agui.swing.resources.ComponentResources");
    
        separatorThickness = (Integer) components.getObject("kindleselectioncomponent.cell.seperator.thickness");
        separatorBorder = new SeparatorBorder(KindleColor.lightGray, separatorThickness);

        setBorder(separatorBorder);
        
        // Top and bottom come from the resource and left and right from the separator border, so
        // the button's XOR area lines up with the separator's margins.
        innerComponent.putClientProperty("button.xor.insets", new Insets(BUTTON_XOR_TOP_BOTTOM, 
                                                                         separatorBorder.getLeftInset(), 
                                                                         BUTTON_XOR_TOP_BOTTOM,
                                                                         separatorBorder.getRightInset()));
        // The separator's right inset is added to the resource padding so the button's content
        // stops short of where the separator ends.
        innerComponent.setBorder(new EmptyBorder(BUTTON_INSETS.top, 
                                                 BUTTON_INSETS.left, 
                                                 BUTTON_INSETS.bottom, 
                                                 BUTTON_INSETS.right + separatorBorder.getRightInset()));
        
        add(mainComponent);        
    }

    @Override
    protected void updateXORInsetsBottom(int xorBottom) {
        // overridden because the button actually handles this
    }

    public JComponent getMainComponent() {
        return mainComponent;
    }

    @Override
    public AbstractButton getInnerComponent() {
        return innerComponent;
    }

    @Override
    public void addMouseListener(MouseListener ml) {
        super.addMouseListener(ml);
        
        // mainComponent stays null until the constructor assigns it, so a call made before then
        // registers only on the cell.
        if (mainComponent != null) {
            mainComponent.addMouseListener(ml);
        }
    }

    @Override
    public void removeMouseListener(MouseListener ml) {
        super.removeMouseListener(ml);
        mainComponent.removeMouseListener(ml);
    }


    /**
     * Recalculates the width needed by the children of the main component, resetting their preferred sizes.
     */
    @Override
    public int requiredWidthInPixels() {
        
        // Side effects: clears preferred sizes and zeroes icon gaps of child buttons. Buttons with
        // an icon add ICON_GAP. Non-button children must be JComponents. A main component that is
        // itself the button is measured as its only child. Example: icon button 120 + ICON_GAP 10
        // + label 50 + insets 4 + 4 = 188.
        int currentWidth = 0;
        // When the button is mainComponent itself, its own children are skipped and the button
        // alone is measured.
        Component [] children = (mainComponent == innerComponent) ? new Component[] {innerComponent} : mainComponent.getComponents();
        for (Component component : children) {
            if (component != null) {
                if (component instanceof AbstractButton) {
                    AbstractButton button = (AbstractButton)component;
                    button.setPreferredSize(null);
                    if (button.getIcon() != null) {
                        button.setIconTextGap(0);
                        currentWidth += ICON_GAP;
                    }
                    currentWidth += button.getPreferredSize().width;
                } else {
                    JComponent comp = (JComponent)component;
                    comp.setPreferredSize(null);
                    currentWidth += comp.getPreferredSize().width;
                }
            }
        }
  
        currentWidth += mainComponent.getInsets().left;
        currentWidth += mainComponent.getInsets().right;
        return currentWidth;
    }

    /**
     * Carries the same side effects on child sizes and icon gaps as requiredWidthInPixels.
     */
    public float requiredWidthInPoints() {
        return KindleSwingUtilities.pointsFromPixels(requiredWidthInPixels());
    }

    @Override
    public int getSeparatorThickness() {
        return separatorThickness;
    }

    public void setSeparatorThickness(float pointWidth) {
        setSeparatorThickness(KindleSwingUtilities.pixelsFromPoints(pointWidth));
    }

    @Override
    public void setSeparatorThickness(int pixelWidth) {
        // Example: -2 gives the border a thickness of 0, while getSeparatorThickness still returns
        // -2.
        separatorBorder.setThickness(pixelWidth > 0 ? pixelWidth : 0);
        separatorThickness = pixelWidth;
    }

    @Override
    public void setBaseSize(int menuWidth, int menuHeight) {
        // Call after the border of mainComponent is final, since its insets shrink this width.
        int buttonWidth = widthAvailableForButton(menuWidth);
        
        // With the gap zeroed, the button's preferred width is just icon plus text; the spare
        // width becomes the gap. Example: buttonWidth 300 and preferred 180 give a gap of 120; if
        // preferred were 295 the gap would be 5, so ICON_GAP wins whenever it is larger.
        if (innerComponent.getIcon() != null) {
            innerComponent.setPreferredSize(null);
            innerComponent.setIconTextGap(0);

            int innerPreferred = innerComponent.getPreferredSize().width;
            int textGap = buttonWidth - innerPreferred;
            
            innerComponent.setIconTextGap(Integer.max(ICON_GAP, textGap));
        }
        
        // Height is enlarged by the separator thickness so the separator border does not eat into
        // the menuHeight given to the content.
        setPreferredSize(new Dimension(menuWidth, menuHeight + separatorBorder.getThickness()));
        mainComponent.setPreferredSize(new Dimension(menuWidth, menuHeight + separatorBorder.getThickness()));
        // The button is capped at the plain row height, without the separator's extra.
        innerComponent.setMaximumSize(new Dimension(buttonWidth, menuHeight));
    }

    public void setSeparatorInsets(float pointLeftInset, float pointRightInset) {
        setSeparatorInsets(KindleSwingUtilities.pixelsFromPoints(pointLeftInset), 
                           KindleSwingUtilities.pixelsFromPoints(pointRightInset));
    }

    @Override
    public void setSeparatorInsets(int pixelLeftInset, int pixelRightInset) {
        separatorBorder.setSeparatorInsets(pixelLeftInset, pixelRightInset);
    }
     
    /**
     * This border's insets are added in requiredWidthInPixels and subtracted in setBaseSize, so
     * set it before either is called.
     */
    public void setComponentBorder(Border padding) {
        mainComponent.setBorder(padding);
    }
    
    private int widthAvailableForButton(int menuWidth) {
        // Starts from the full menu width and subtracts every non-button child's preferred width
        // and then the left and right insets. Example: menu 400, a 60-pixel label and insets 5 and
        // 5 leave 330.
        int buttonWidth = menuWidth;
        Component [] children = mainComponent.getComponents();
        for (Component component : children) {
            if (component == null) {
                continue;
            }
            
            if (!(component instanceof AbstractButton)) {
                buttonWidth -= component.getPreferredSize().width;
            }
        }
        buttonWidth -= mainComponent.getInsets().left;
        buttonWidth -= mainComponent.getInsets().right;
        
        return buttonWidth;
    }
}

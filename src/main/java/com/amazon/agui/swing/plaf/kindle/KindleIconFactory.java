package com.amazon.agui.swing.plaf.kindle;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Each getter builds its icon on the first call, stores it in a static field and returns that same
 * shared instance from then on. The null checks are not synchronized.
 */
public class KindleIconFactory implements Serializable {
    //
    // Fields
    //
    private static final String RESOURCES = "com.amazon.agui.swing.resources.ComponentResources";

    private static final float translucentAlpha = 0.5f;
    private static final float opaqueAlpha = 1f;

    private static Icon radioButtonIcon;
    private static Icon checkBoxIcon;
    private static Icon checkBoxWithoutBoxIcon;
    private static Icon listViewCheckBoxIcon;
    private static Icon closeIcon;
    private static Icon disabledCloseIcon;
    private static Icon checkmarkIcon;
    private static Icon checkedCheckBoxWithBoxIcon;
    private static Icon uncheckedCheckBoxWithBoxIcon;

    private static ImageIcon checkboxSelectedImage;
    private static ImageIcon checkboxUnselectedImage;
    private static ImageIcon checkmarkImage;

    private static Icon emptyIcon;
    private static Icon loadingIcon;

    //
    // Factory Methods
    //
    
    /**
     * Returns a radio button icon.
     */
    public static Icon getRadioButtonIcon() {
        if (radioButtonIcon == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);

            // A missing key throws MissingResourceException, and a value that is not an Integer
            // throws ClassCastException.
            int size = ((Integer) bundle.getObject("factory.icon.size")).intValue();
            radioButtonIcon = new RadioButtonIcon(size);
        }
        return radioButtonIcon;
    }
    
    /**
     * Returns a check mark icon.
     */
    public static Icon getCheckmarkIcon() {
        if (checkmarkIcon == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);

            Font font = (Font) bundle.getObject("Factory.checkmark.font");
            checkmarkIcon = new CheckmarkIcon(font);
        }
        return checkmarkIcon;
    }

    /**
     * Returns a check box icon.
     */
    public static Icon getCheckBoxIcon() {
        if (checkBoxIcon == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        
            int size = ((Integer) bundle.getObject("factory.icon.size")).intValue();
            int gap = ((Integer) bundle.getObject("factory.icon.checkbox.gap")).intValue();
            // The check box getters read the same size and gap resources and differ only in the
            // flags they pass.
            checkBoxIcon = new CheckBoxIcon(size, gap, true, true, false);
        }
        return checkBoxIcon;
    }

    /**
     * Loads the selected checkbox image.
     */
    private static ImageIcon loadSelectedCheckboxImage() {
        if (checkboxSelectedImage == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        
            // The image path comes from the bundle and is resolved through the current thread's
            // context class loader, not through this class's loader.
            checkboxSelectedImage = new ImageIcon(Thread.currentThread().getContextClassLoader().getResource(bundle.getString("Factory.checkbox.selected.image")));
        }
        return checkboxSelectedImage;
    }

    /**
     * Returns a checked check box icon with box.
     */
    public static Icon getCheckedCheckBoxWithBoxIcon() {
        if (checkedCheckBoxWithBoxIcon == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        
            int size = ((Integer) bundle.getObject("factory.icon.size")).intValue();
            int gap = ((Integer) bundle.getObject("factory.icon.checkbox.gap")).intValue();
            checkedCheckBoxWithBoxIcon = new CheckBoxIcon(size, gap, true, false, true);
        }

        return checkedCheckBoxWithBoxIcon;
    }

    /**
     * Returns an unchecked check box icon with box.
     */
    public static Icon getUncheckedCheckBoxWithBoxIcon() {
        if (uncheckedCheckBoxWithBoxIcon == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        
            int size = ((Integer) bundle.getObject("factory.icon.size")).intValue();
            int gap = ((Integer) bundle.getObject("factory.icon.checkbox.gap")).intValue();
            uncheckedCheckBoxWithBoxIcon = new CheckBoxIcon(size, gap, true, false, false);
        }

        return uncheckedCheckBoxWithBoxIcon;
    }

    /**
     * Loads the not-yet-selected checkbox image.
     */
    private static ImageIcon loadUnselectedCheckboxImage() {
        if (checkboxUnselectedImage == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        
            checkboxUnselectedImage = new ImageIcon(Thread.currentThread().getContextClassLoader().getResource(bundle.getString("Factory.checkbox.unselected.image")));
        }
        return checkboxUnselectedImage;
    }

    /**
     * Loads the check mark image.
     */
    private static ImageIcon loadCheckmarkImage() {
        if (checkmarkImage == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        
            checkmarkImage = new ImageIcon(Thread.currentThread().getContextClassLoader().getResource(bundle.getString("Factory.checkmark.image")));
        }
        return checkmarkImage;
    }

    /**
     * Returns a list view check box icon.
     */
    public static Icon getListViewCheckBoxIcon() {
        if (listViewCheckBoxIcon == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);

            int size = ((Integer) bundle.getObject("factory.icon.size")).intValue();
            int gap = ((Integer) bundle.getObject("factory.icon.checkbox.gap")).intValue();
            listViewCheckBoxIcon = new ListViewCheckBoxIcon(size, gap);
        }
        return listViewCheckBoxIcon;
    }

    /**
     * Returns a check box icon without the box.
     */
    public static Icon getCheckBoxWithoutBoxIcon() {
        if (checkBoxWithoutBoxIcon == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
        
            int size = ((Integer) bundle.getObject("factory.icon.size")).intValue();
            int gap = ((Integer) bundle.getObject("factory.icon.checkbox.gap")).intValue();
            checkBoxWithoutBoxIcon = new CheckBoxIcon(size, gap, false);
        }
        return checkBoxWithoutBoxIcon;
    }

    /**
     * Returns a close icon with the size and margin from the resources.
     */
    public static Icon getCloseIcon() {
        if (closeIcon == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
            Dimension size = (Dimension) bundle.getObject("KDialog.close_icon.size");
            Insets margin = (Insets) bundle.getObject("KDialog.close_icon.margin");
            
            // Only this no-argument variant is cached. The sized overload builds a new icon on
            // every call.
            closeIcon = getCloseIcon(size, margin);
        }
        return closeIcon;
    }
    
    /**
     * Returns a close icon with the given size and margin.
     */
    public static Icon getCloseIcon(Dimension size, Insets margin) {
        // The colours are read again and a new CloseIcon is created on every call, so repeated
        // calls return distinct instances.
        Icon icon = null;
        ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);

        Color background = (Color) bundle.getObject("KDialog.close_icon.background");
        Color foreground = (Color) bundle.getObject("KDialog.close_icon.foreground");
        Color xorColor = (Color) bundle.getObject("KDialog.close_icon.xorcolor");
        icon = new CloseIcon(background, foreground, xorColor, size, margin);
        
        return icon;
    }
    
    public static Icon getDisabledCloseIcon() {
        if (disabledCloseIcon == null) {
            ResourceBundle bundle = ResourceBundle.getBundle(RESOURCES);
            Color background = (Color) bundle.getObject("KDialog.close_icon.background");
            Color disableColor = (Color) bundle.getObject("KDialog.close_icon.disablecolor");
            Dimension size = (Dimension) bundle.getObject("KDialog.close_icon.size");
            Insets pad = (java.awt.Insets) bundle.getObject("KDialog.close_icon.margin");
            
            // The disabled icon uses the disable colour as its foreground, passes no xor colour,
            // and sets the extra trailing flag.
            disabledCloseIcon = new CloseIcon(background, disableColor, null, size, pad, true);
        }
        return disabledCloseIcon;
    }

    /**
     * Returns an empty icon that can be substituted for an icon that takes too long to load synchronously.
     */
    public static Icon getEmptyIcon() {
        if (emptyIcon == null) {
            // This is a placeholder that callers can show while the real icon is still loading.
            emptyIcon = new EmptyIcon();
        }
        return emptyIcon;
    }

    /**
     * Returns a loading icon.
     */
    public static Icon getLoadingIcon() {
        if (loadingIcon == null) {
            loadingIcon = new LoadingIcon();
        }
        return loadingIcon;
    }

    /**
     * Paints a checkbox using the KUALA checkbox assets in a component's graphics context, optionally adding a 
     * border or check mark.
     *
     * @param g graphics content of the component
     * @param x x position of the icon
     * @param y y position of the icon
     * @param inset distance of the checkbox icon from the edge of available space
     * @param width size of the available space to draw in
     * @param addCheckMark whether or not to add a check mark
     * @param addBorder whether or not to add a border
     */
    public static void paintCheckboxIcon(Graphics g, int x, int y, int inset, int width, boolean addCheckMark, boolean addBorder) {
        // This variant paints opaque and uses the default for translucent.
        paintCheckboxIcon(g, x, y, inset, width, addCheckMark, addBorder, false);
    }

    /**
     * Paints a checkbox using the KUALA checkbox assets in a component's graphics context, optionally adding a 
     * border or check mark.
     *
     * @param g graphics content of the component
     * @param x x position of the icon
     * @param y y position of the icon
     * @param inset distance of the checkbox icon from the edge of available space
     * @param width size of the available space to draw in
     * @param addCheckMark whether or not to add a check mark
     * @param addBorder whether or not to add a border
     * @param translucent not used when painting; the image is painted opaque
     */
    public static void paintCheckboxIcon(Graphics g, int x, int y, int inset, int width, 
            boolean addCheckMark, boolean addBorder, boolean translucent) {
        // The translucent argument is passed through but does not change the painting. Only opaque
        // decides the alpha.
        paintCheckboxIcon(g, x, y, inset, width, addCheckMark, addBorder, translucent, true);
    }

    /**
     * Paints a checkbox using the KUALA checkbox assets in a component's graphics context, optionally adding a 
     * border or check mark.
     *
     * @param g graphics content of the component
     * @param x x position of the icon
     * @param y y position of the icon
     * @param inset distance of the checkbox icon from the edge of available space
     * @param width size of the available space to draw in
     * @param addCheckMark whether or not to add a check mark
     * @param addBorder whether or not to add a border
     * @param translucent not used when painting
     * @param opaque whether or not to paint the image with complete opacity
     */
    public static void paintCheckboxIcon(Graphics g, int x, int y, int inset, int width, 
            boolean addCheckMark, boolean addBorder, boolean translucent, boolean opaque) {
        // The image is drawn as a square inset on every side. For example, a width of 40 and an
        // inset of 4 give a 32 by 32 image drawn at (4, 4). If inset*2 exceeds width, the size is
        // negative.
        int drawSize = width - inset*2;

        // Translating first lets the image be drawn relative to the icon's origin. The translation
        // is undone at the end so the caller's coordinates are unchanged.
        g.translate(x, y);

        ImageIcon icon=null;
        // Border and check mark together select the selected box image, border alone the
        // unselected box, and check mark alone the bare mark. With neither, nothing is drawn.
        if (addBorder && addCheckMark)
            icon = loadSelectedCheckboxImage();
        else if (addBorder)
            icon = loadUnselectedCheckboxImage();
        else if (addCheckMark)
            icon = loadCheckmarkImage();

        if (icon != null) {
            Image image = icon.getImage();
            if (image != null) {
                // The cast requires g to be a Graphics2D; any other Graphics throws
                // ClassCastException.
                drawImageBicubic(image, inset, inset, drawSize, drawSize, (Graphics2D)g, opaque);
            }
        }
        
        g.translate(-x, -y);
    }

    /**
     * Draws an image scaled with bicubic interpolation, at half opacity unless opaque,
     * and restores the previous interpolation hint afterwards.
     */
    private static void drawImageBicubic(Image image, int x, int y, int width, int height, Graphics2D g2d, boolean opaque) {
        // The current interpolation hint is saved so that it can be put back after drawing.
        Object originalRenderingHint = g2d.getRenderingHint(RenderingHints.KEY_INTERPOLATION);
        Composite originalComposite = g2d.getComposite();

        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        // Half alpha is applied only when not opaque.
        if (!opaque)
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, translucentAlpha));

        // With a null observer, only the image data already loaded is drawn, and no repaint
        // follows when more arrives.
        g2d.drawImage(image, x, y, width, height, null);

        // The composite is restored to whatever composite the caller had set.
        if (!opaque)
            g2d.setComposite(originalComposite);

        // A Graphics that had no hint answers null, which it does not take back.
        if (originalRenderingHint != null)
            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, originalRenderingHint);

    } // drawImageBicubic
}

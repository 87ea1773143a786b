/*
 * Icon that paints another icon stretched to a given width and height by scaling the Graphics2D
 * transform. The factories build one either from explicit sizes or from one side, with the other
 * side kept in proportion. main shows several such icons on a toolbar in a window, including one
 * wrapped in a RotatedIcon.
 */
package ru.ifmo.cis.education.Common.WinUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.UIManager;

/**
 * 
 * This icon simple does scaling of any icon by transforms
 * 
 * 
 */
public class ScaledIcon implements Icon {

    private Icon internalIcon;

    private int newWidth, newHeight;

    /**
     * Ratios of the requested size to the inner icon's size, fixed at construction, so later
     * changes to the inner icon's size are not picked up.
     */
    private float scaleX, scaleY;

    /*
     * here save reference to original icon and set sizes
     */
    protected ScaledIcon(Icon internalIcon, int newWidth, int newHeight) {
        this.newWidth = newWidth;
        this.newHeight = newHeight;
        this.internalIcon = internalIcon;

        // Float division: an inner width of 0 gives an infinite or NaN scale rather than an
        // exception.
        scaleX = (float) newWidth / internalIcon.getIconWidth();
        scaleY = (float) newHeight / internalIcon.getIconHeight();
    }

    /**
     * Return original icon
     * 
     */
    protected Icon getInternalIcon() {
        return this.internalIcon;
    }

    /**
     * Paint original icon
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The cast requires the given Graphics to be a Graphics2D.
        Graphics2D g2d = (Graphics2D) g;

        // move to the paint position, then scale, so the position itself is not scaled
        g2d.translate(x, y);
        g2d.scale(scaleX, scaleY);
        // The inner icon is drawn at 0, 0 because the translation has already moved the origin to
        // x, y.
        this.internalIcon.paintIcon(c, g2d, 0, 0);
        // restore initial scaling and position
        g2d.scale(1 / scaleX, 1 / scaleY);
        // The undo runs in reverse order, scale then translate, so the offset x, y is not divided
        // by the scale.
        g2d.translate(-x, -y);
    }

    public int getIconWidth() {
        return newWidth;
    }

    public int getIconHeight() {
        return newHeight;
    }

    public static ScaledIcon createScaledIconByWidth(Icon internalIcon,
            int newWidth) {
        // Height is the width times the inner aspect ratio, truncated: a 40x20 icon with newWidth
        // 30 gives 0.75 * 20 = 15.
        return createScaledIcon(internalIcon, newWidth,
        // evaluate height
                (int) (((float) newWidth / internalIcon.getIconWidth()) * internalIcon
                        .getIconHeight()));
    }

    public static ScaledIcon createScaledIconByHeight(Icon internalIcon,
            int newHeight) {
        // Width mirrors this: a 40x20 icon with newHeight 16 gives 0.8 * 40 = 32.
        return createScaledIcon(internalIcon,
        // evaluate width
                (int) (((float) newHeight / internalIcon.getIconHeight()) * internalIcon
                        .getIconWidth()), newHeight);
    }

    public static ScaledIcon createScaledIcon(Icon internalIcon, int newWidth,
            int newHeight) {
        return new ScaledIcon(internalIcon, newWidth, newHeight);
    }

    public static void main(String[] args) {
        JFrame frm = new JFrame();

        JToolBar tb = new JToolBar();

        Icon i = UIManager.getDefaults().getIcon("OptionPane.warningIcon");

        // Action with no behavior, used only to pair a label with an icon on a toolbar button.
        class ActionD extends AbstractAction {
            public ActionD(String name, Icon icon) {
                super(name, icon);
            }

            public void actionPerformed(ActionEvent e) {

            }
        }

        // Wrapped in an explicit JButton here, while the other entries let JToolBar.add(Action)
        // create the button.
        tb.add(new JButton(new ActionD("16x16", ScaledIcon.createScaledIcon(i,
                16, 16))));
        tb.add(new ActionD("32x32", ScaledIcon.createScaledIcon(i, 32, 32)));
        tb.add(new ActionD("48x48", ScaledIcon.createScaledIcon(i, 48, 48)));
        tb.addSeparator();
        tb.add(new ActionD("48x16", ScaledIcon.createScaledIcon(i, 48, 16)));

        // 90-degree rotation of a 48x48 scaled icon; RotatedIcon swaps the reported width and
        // height, which are equal here.
        Icon ri = new RotatedIcon(RotatedIcon.ROTATE_90_CLOCK,
                createScaledIcon(i, 48, 48));

        tb.add(new ActionD("48x48", ri));

        tb.addSeparator();
        tb.add(new ActionD("16x16", ScaledIcon.createScaledIconByHeight(i, 16)));
        tb.add(new ActionD("32x32", ScaledIcon.createScaledIconByWidth(i, 32)));
        tb.add(new ActionD("48x48", ScaledIcon.createScaledIconByWidth(i, 48)));

        frm.getContentPane().add(tb, BorderLayout.NORTH);
        // Close application when main window closes
        frm.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }

        });
        frm.setSize(400, 100);
        frm.setVisible(true);
    }
}

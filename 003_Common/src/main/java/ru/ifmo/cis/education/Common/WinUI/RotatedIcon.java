package ru.ifmo.cis.education.Common.WinUI;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

/**
 * Icon that paints another icon turned by a quarter, half or three-quarter turn about the inner
 * icon's center.
 */
public class RotatedIcon implements Icon {

    public static final int ROTATE_90_CLOCK = 1;

    public static final int ROTATE_180_CLOCK = 2;

    public static final int ROTATE_270_CLOCK = 3;

    public static final int NO_ROTATE = 0;

    private int rotateMode;

    private Icon internalIcon;

    public RotatedIcon(int rotateMode, Icon internalIcon) {
        this.rotateMode = rotateMode;
        this.internalIcon = internalIcon;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        double theta = 0;

        Graphics2D g2d = (Graphics2D) g;
        
        AffineTransform at = g2d.getTransform();
        
        // fall-through switch: the first matching case sets the angle,
        // the following cases keep it, rotate and paint
        switch (rotateMode) {

        case ROTATE_90_CLOCK:
            if (theta == 0)
                theta = Math.PI / 2;
        case ROTATE_180_CLOCK:
            if (theta == 0)
                theta = Math.PI;
        case ROTATE_270_CLOCK:
            if (theta == 0)
                theta = -Math.PI / 2;
            // Rotation pivots on the center of this icon's bounds at x, y, and the inner icon is
            // moved so that its own center lies there.
            g2d.rotate(theta, x + getIconWidth() / 2.0, y + getIconHeight() / 2.0);
            g2d.translate((getIconWidth() - internalIcon.getIconWidth()) / 2.0,
                    (getIconHeight() - internalIcon.getIconHeight()) / 2.0);
        // A mode outside these four cases matches nothing and paints nothing.
        case NO_ROTATE:
            internalIcon.paintIcon(c, g, x, y);
            break;
        }
        
        // Restores the saved transform so later painting on g is not rotated.
        g2d.setTransform(at);

    }

    public int getIconWidth() {
        switch (rotateMode) {
        case NO_ROTATE:
        case ROTATE_180_CLOCK:
            return internalIcon.getIconWidth();
        }
        // Quarter turns and any unknown mode swap width and height.
        return internalIcon.getIconHeight();
    }

    public int getIconHeight() {
        switch (rotateMode) {
        case NO_ROTATE:
        case ROTATE_180_CLOCK:
            return internalIcon.getIconHeight();
        }
        return internalIcon.getIconWidth();
    }

}

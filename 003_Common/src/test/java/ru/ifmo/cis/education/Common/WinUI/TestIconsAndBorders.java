package ru.ifmo.cis.education.Common.WinUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.border.EmptyBorder;

import junit.framework.TestCase;

public class TestIconsAndBorders extends TestCase {

    /** Black block of the given size with a red top row. */
    static class Block implements Icon {
        private int width, height;

        Block(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.black);
            g.fillRect(x, y, width, height);
            g.setColor(Color.red);
            g.fillRect(x, y, width, 1);
        }

        public int getIconWidth() {
            return width;
        }

        public int getIconHeight() {
            return height;
        }
    }

    private static BufferedImage paint(Icon icon, int x, int y) {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.createGraphics();
        icon.paintIcon(null, g, x, y);
        g.dispose();
        return img;
    }

    /** Bounds of the pixels that were painted. */
    private static Rectangle painted(BufferedImage img) {
        Rectangle r = null;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (img.getRGB(x, y) != 0) {
                    if (r == null)
                        r = new Rectangle(x, y, 1, 1);
                    else
                        r.add(new Rectangle(x, y, 1, 1));
                }
        return r;
    }

    /** A scaled icon, larger or smaller than the original, fills exactly its own bounds at the paint position. */
    public void testScaledIconPaintsInItsBounds() {
        assertEquals(new Rectangle(10, 20, 32, 32),
                painted(paint(ScaledIcon.createScaledIcon(new Block(16, 16), 32, 32), 10, 20)));
        assertEquals(new Rectangle(10, 20, 16, 16),
                painted(paint(ScaledIcon.createScaledIcon(new Block(32, 32), 16, 16), 10, 20)));
    }

    /** A quarter turn of a 20x10 icon fills its 10x20 bounds; clockwise brings the top row to the right. */
    public void testRotatedIconQuarterTurns() {
        BufferedImage img = paint(new RotatedIcon(RotatedIcon.ROTATE_90_CLOCK, new Block(20, 10)), 5, 7);
        assertEquals(new Rectangle(5, 7, 10, 20), painted(img));
        assertEquals(Color.red.getRGB(), img.getRGB(14, 17));
        assertEquals(Color.black.getRGB(), img.getRGB(5, 17));

        img = paint(new RotatedIcon(RotatedIcon.ROTATE_270_CLOCK, new Block(20, 10)), 5, 7);
        assertEquals(new Rectangle(5, 7, 10, 20), painted(img));
        assertEquals(Color.red.getRGB(), img.getRGB(5, 17));
        assertEquals(Color.black.getRGB(), img.getRGB(14, 17));
    }

    /** The border painted delta further in takes delta more room on every side. */
    public void testZoomBorderInsets() {
        assertEquals(new Insets(3, 4, 5, 6),
                ZoomBorder.IncreaseBorder(new EmptyBorder(1, 2, 3, 4), 2).getBorderInsets(null));
    }
}

package ru.ifmo.cis.education.Common.WinUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon that fills a downward-pointing triangle of the given size, black 7x4 by default.
 */
public class SmallArrow implements Icon {
	private Color arrowColor;
	private int width, height;

	/**
	 * Create small isosceles triangle arrow pointing down
	 * 
	 * @param arrowColor
	 * @param width,
	 *            use only odd values
	 * @param height
	 */
	public SmallArrow(Color arrowColor, int width, int height) {
		this.arrowColor = arrowColor;
		this.width = width;
		this.height = height;
	}

	public SmallArrow(int width, int height) {
		this(Color.black, width, height);
	}

	public SmallArrow() {
		this(7,4);
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(arrowColor);
		// The top corners sit at x and x+width-1 and the tip at column x+(width-1)/2. Width 7 puts
		// the tip at x+3, exactly centered; width 6 puts it at x+2.
		g.fillPolygon(new int[] { x, x + width - 1, x + (width - 1) / 2 },
				new int[] { y, y, y + height - 1 }, 3);
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}

}

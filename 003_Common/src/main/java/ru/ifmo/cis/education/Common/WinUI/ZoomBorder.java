/*
 * Wraps another border and moves its painted rectangle inward by delta on every side while adding
 * delta to every inset; a negative delta does the opposite. The two factories reject negative
 * arguments and set the sign themselves.
 */
package ru.ifmo.cis.education.Common.WinUI;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public class ZoomBorder implements Border {

	private Border internalBorder;
	private int delta;

	protected ZoomBorder(Border internalBorder, int delta) {
		this.internalBorder = internalBorder;
		this.delta = delta;
	}

	public static ZoomBorder IncreaseBorder(Border border, int incBy) {
		if (incBy < 0) {
			throw new IllegalArgumentException("Could not increate by negative number");
		}
		return new ZoomBorder(border, incBy);
	}

	public static ZoomBorder DecreaseBorder(Border border, int decBy) {
		if (decBy < 0) {
			throw new IllegalArgumentException("Could not decreate by negative number");
		}
		return new ZoomBorder(border, -decBy);
	}

	/**
	 * With delta 3, a 100-wide area is painted from x+3 with width 94.
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		internalBorder.paintBorder(c, g, x + delta, y + delta, width - 2 * delta, height - 2 * delta);
	}

	public Insets getBorderInsets(Component c) {
		Insets i = internalBorder.getBorderInsets(c);
		// With delta 3, an inner inset of 2 becomes 5 on each side.
		return new Insets(i.top + delta, i.left + delta, i.bottom + delta, i.right + delta);
	}

	public boolean isBorderOpaque() {
		return internalBorder.isBorderOpaque();
	}

}

/*
 * A button that contains a horizontal box holding a text label and a SelectionButton, which shows
 * a rotated small arrow and three items.
 */
package ru.ifmo.cis.education.Common.WinUI;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

public class VariantButton extends JButton {

	SelectionButton selectionButton = new SelectionButton(new RotatedIcon(RotatedIcon.ROTATE_270_CLOCK, new SmallArrow(10, 10)));

	public VariantButton() {
		selectionButton.add(new JMenuItem("aaa"));
		selectionButton.add(new JMenuItem("bbb"));
		selectionButton.add(new JMenuItem("ccc"));

		// This button's right, top and bottom margins and the inner button's left and right
		// margins are set to zero, so the two parts sit close together.
		Insets sets = getMargin();
		sets.right = 0;
		sets.top = 0;
		sets.bottom = 0;
		setMargin(sets);

		sets = selectionButton.getMargin();
		sets.left = 0;
		sets.right = 0;
		selectionButton.setMargin(sets);

		Box box = Box.createHorizontalBox();
		box.add(new JLabel("aaaaa"));
		box.add(selectionButton);

		add(box);
	}

}

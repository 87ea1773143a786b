package ru.ifmo.cis.education.Common.WinUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Toolbar button with a small arrow after its text; a press shows its popup menu below it.
 */
public class DropDownButton extends JButton {

	private JPopupMenu menu = new JPopupMenu();

	public DropDownButton(String text) {
		super(text, new SmallArrow());
		setHorizontalTextPosition(SwingConstants.LEADING);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menu.show(DropDownButton.this, 0, getHeight());
			}
		});
	}

	public JPopupMenu getMenu() {
		return menu;
	}

}

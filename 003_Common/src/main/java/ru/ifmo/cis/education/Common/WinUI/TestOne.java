/*
 * Builds a frame with a toolbar at the top, a text area in the centre and a status label at the
 * bottom. A toggle button in the toolbar shows a popup menu while it is selected and hides it when
 * it is deselected. Losing focus while selected clicks the button off, which closes the popup. The
 * label reports the button's focus changes.
 */
package ru.ifmo.cis.education.Common.WinUI;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.Popup;
import javax.swing.SwingUtilities;

public class TestOne extends JFrame {

	JToggleButton tb;

	public TestOne() throws HeadlessException {
		setLayout(new BorderLayout());

		JToolBar jtb = new JToolBar();
		getContentPane().add(jtb, BorderLayout.NORTH);
		getContentPane().add(new TextArea(), BorderLayout.CENTER);

		tb = new JToggleButton("a");
		tb.addActionListener(new ActionListener() {
			Popup myPopup = null;
			// The menu is kept in the listener's field so the same instance that was shown is the
			// one hidden on the next click.
			JPopupMenu pm = null;
			JPanel myp = null;

			public void actionPerformed(ActionEvent e) {
				// The menu is built on the first action only and reused after that.
				if (pm == null) {
					pm = new JPopupMenu();
					pm.add(new JButton("aaa"));
					pm.addSeparator();
					pm.add("Bugaga");
				}
				// Place the popup next to the button, on the side facing away from the toolbar's edge
				Point p = new Point(0, tb.getHeight());
				// p starts at (0, button height), just below the button, and moves only when the
				// button's parent is a toolbar placed by a BorderLayout; NORTH or any other
				// constraint keeps the default.
				if (tb.getParent() instanceof JToolBar) {
					JToolBar pt = (JToolBar) tb.getParent();
					if (pt.getParent()
							.getLayout() instanceof BorderLayout) {
						BorderLayout lt = (BorderLayout)pt.getParent()
								.getLayout();
						// At the bottom edge the popup opens above the button; for a 60-pixel-high
						// menu p becomes (0, -60).
						if (lt.getConstraints(pt) == BorderLayout.SOUTH) {
							p.setLocation(0, -pm.getPreferredSize().height);
						} else if (lt.getConstraints(pt) == BorderLayout.WEST) {
							p.setLocation(tb.getWidth(), 0);
						} else if (lt.getConstraints(pt) == BorderLayout.EAST) {
							// At the right edge the popup is shifted left by its own preferred
							// width.
							p.setLocation(-pm.getPreferredSize().width, 0);
						}
					}
				}
				// JPopupMenu.setLocation takes screen coordinates, so p is converted from the
				// button's coordinates.
				SwingUtilities.convertPointToScreen(p, tb);

				// The selected state after the click decides whether to show or hide the menu.
				if (tb.isSelected()) {
					pm.setLocation((int)p.getX(), (int)p.getY());
					pm.setVisible(true);
				} else {
					pm.setVisible(false);
				}
			}
		});
		tb.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				state.setText("Focus gained");
			}
			public void focusLost(FocusEvent e) {
				state.setText("Focus lost");
				// doClick toggles the button off and fires the action listener, which hides the
				// popup.
				if (tb.isSelected()) tb.doClick();
			}
		});
		jtb.add(tb);

		state = new JLabel("Nothing");
		getContentPane().add(state, BorderLayout.SOUTH);

		setSize(200, 300);
	}

	/**
	 * The focus listener reads this field only when an event arrives, after the constructor has
	 * assigned it.
	 */
	JLabel state;

	public static void main(String[] args) {
		TestOne one = new TestOne();
		one.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		one.setVisible(true);
	}
}

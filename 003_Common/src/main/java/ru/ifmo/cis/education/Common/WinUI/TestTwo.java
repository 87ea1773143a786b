/*
 * Builds a frame with a toolbar, a text area and a status label. The same three choices, Green,
 * Red and Other, are offered twice: as actions on a SelectionButton in the toolbar and as items in
 * a "Se" menu. Each choice writes its own text to the label. The toolbar also holds a
 * VariantButton and a DropDownButton filled with three plain items.
 */
package ru.ifmo.cis.education.Common.WinUI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

public class TestTwo extends JFrame {

	public TestTwo() {
		setLayout(new BorderLayout());

		JToolBar jtb = new JToolBar();
		getContentPane().add(jtb, BorderLayout.NORTH);
		getContentPane().add(new JTextArea(), BorderLayout.CENTER);

		SelectionButton tb = new SelectionButton("Select color");
		// The actions read state only when fired, so it can be assigned after they are created.
		tb.add(new AbstractAction("Green") {
			public void actionPerformed(ActionEvent e) {
				state.setText("Green selected");
			}
		});
		tb.add(new AbstractAction("Red") {
			public void actionPerformed(ActionEvent e) {
				state.setText("Red selected");
			}
		});
		tb.addSeparator();
		tb.add(new AbstractAction("Other...") {
			public void actionPerformed(ActionEvent e) {
				state.setText("Other selected");
			}
		});
		jtb.add(tb);

		state = new JLabel("Nothing");
		getContentPane().add(state, BorderLayout.SOUTH);

		setSize(400, 300);

		JMenuBar mb = new JMenuBar();

		JMenu menu = new JMenu("Se");
		// These items repeat the toolbar actions, so both paths put the same text in the label.
		menu.add(new AbstractAction("Green") {
			public void actionPerformed(ActionEvent e) {
				state.setText("Green selected");
			}
		});
		menu.add(new AbstractAction("Red") {
			public void actionPerformed(ActionEvent e) {
				state.setText("Red selected");
			}
		});
		menu.addSeparator();
		menu.add(new AbstractAction("Other...") {
			public void actionPerformed(ActionEvent e) {
				state.setText("Other selected");
			}
		});

		mb.add(menu);

		setJMenuBar(mb);

		jtb.add(new VariantButton());

		DropDownButton ddb = new DropDownButton("Muhaha");
		// These items get no listeners here, so choosing them leaves the label unchanged.
		ddb.getMenu().add("v");
		ddb.getMenu().add("v1");
		ddb.getMenu().add("v2");

		jtb.add(ddb);
	}

	private JLabel state;

	public static void main(String[] args) {
		TestTwo one = new TestTwo();
		one.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		one.setVisible(true);
	}
}

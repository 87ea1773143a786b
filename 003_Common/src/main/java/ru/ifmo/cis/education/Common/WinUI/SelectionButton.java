package ru.ifmo.cis.education.Common.WinUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.PopupMenuUI;

/**
 * Toggle button that shows a popup menu of actions while it is selected. The popup is placed by
 * popupLocation, and AUTO derives the place from the toolbar's position in a BorderLayout.
 */
public class SelectionButton extends JToggleButton {

	private JPopupMenu internalPopup = new JPopupMenu();

	public SelectionButton(String text, Icon icon) {
		// Starts with an empty action array; setActions would throw on a null array.
		this(new Action[] {}, icon, text);
	}

	public SelectionButton(Icon icon) {		
		this(null,icon);
	}

	public SelectionButton(String text) {		
		this(text,null);
	}

	public SelectionButton(Action[] actions) {
		this(actions, null, null);
	}

	public SelectionButton(Action[] actions, int popupLocation) {
		this(actions, popupLocation, null, null);
	}

	public SelectionButton(Action[] actions,Icon icon, String text) {
		this(actions, AUTO, icon, text);
	}

	public SelectionButton(Action[] actions, int popupLocation, Icon icon,
			String text) {
		
		super(text, icon);

		// The invoker is replaced by the enclosing Frame each time the popup is shown.
		internalPopup.setInvoker(this);
		
		setPopupLocation(popupLocation);
		setActions(actions);

		SelectionButtonListener myListener = new SelectionButtonListener();

		addActionListener(myListener);
		addMouseListener(myListener);

		internalPopup.addPopupMenuListener(myListener);
		
		// Called again now that internalPopup exists, so the popup also receives the current look
		// and feel.
		updateUI();
		
	}

	public void updateUI() {
        super.updateUI();
        // The superclass constructor calls updateUI before this class's field initializers run, so
        // internalPopup can still be null here.
        if (internalPopup != null) {
        	internalPopup.setUI((PopupMenuUI)UIManager.getUI(internalPopup));
        }
    }
	
	public final static int UNDER = 1, OVER = 2, AT_LEFT_SIDE = 3,
			AT_RIGHT_SIDE = 4, AUTO = 5;

	private int popupLocation;

	private void checkPopupLocation(int newOne) {
		switch (newOne) {
		case UNDER:
		case OVER:
		case AT_LEFT_SIDE:
		case AT_RIGHT_SIDE:
		case AUTO:
			break;
		default:
			throw new IllegalArgumentException("Illegal popup location");
		}
	}
    
    /**
     * Overridden to do nothing, so an Action cannot be bound to the button itself; actions only
     * become popup items.
     */
    public void setAction(Action a) {
        // disable this method
    }
    
	public int getPopupLocation() {
		return popupLocation;
	}

	/**
	 * AUTO is resolved on every call, so the result follows the toolbar's current docking side.
	 */
	public int getUsedPopupLocation() {
		if (popupLocation == AUTO) {
			return detectAutoLocation();
		}

		return popupLocation;
	}

	public void setPopupLocation(int popupLocation) {
		// Validation comes first, so an invalid value throws and leaves the old location in place.
		checkPopupLocation(popupLocation);
		this.popupLocation = popupLocation;
	}

	public JMenuItem add(Action act) {
		JMenuItem newOne = new JMenuItem(act);
		add(newOne);
		return newOne;
	}

	public void add(JMenuItem menuItem) {
		// make this button the accessible parent of the menu item
		AccessibleContext ac = menuItem.getAccessibleContext();
		ac.setAccessibleParent(this);
		internalPopup.add(menuItem);
	}

	public void addSeparator() {
		internalPopup.addSeparator();
	}

	/**
	 * 
	 * 
	 * @param actions
	 *            actions to add as menu items of this button; null elements
	 *            are added as separators
	 */
	public void setActions(Action[] actions) {
		// A null array throws NullPointerException. Items are appended after existing ones rather
		// than replacing them.
		for (int i = 0; i < actions.length; i++) {
			if (actions[i] != null)
				add(actions[i]);
			else
				addSeparator();
		}
	}

	public void clearActions() {
		internalPopup.removeAll();
	}

	class SelectionButtonListener extends MouseAdapter implements
			PopupMenuListener, ActionListener, Runnable {

		/**
		 * Set by a mouse press on this button and cleared when the popup starts hiding; this tells
		 * a click on the button apart from a click elsewhere.
		 */
		private boolean justPressed = false;

		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
		}

		public void mousePressed(MouseEvent e) {
			super.mousePressed(e);
			justPressed = true;
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

		}

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			// unlock
			justPressed = false;

			if (isSelected()) {

				// self sync
				// try to notify dismiss popup menu after this method
				// (this will be true if click was outside popup menu)
				// if this button on first click turned on
				// then message to unset selection state should not been set
				// so we try to do it on next event on GUI queue

				// always keep real state on button

				SwingUtilities.invokeLater(this);

			}

		}

		public void run() {
			// Deselects only if no press on this button arrived after the popup began hiding;
			// otherwise the button's own click changes the state.
			if (isSelected() && !justPressed) {
				setSelected(false);
			}
		}

		public void popupMenuCanceled(PopupMenuEvent e) {
			// nothing to do
		}

		/**
		 * JToggleButton flips its selection before firing, so isSelected() here is already the new
		 * state.
		 */
		public void actionPerformed(ActionEvent e) {
			// show or hide popup menu
			if (!isSelected()) {
				// if not selected than we must hide popup
				// we did selection on mouse click
				internalPopup.setVisible(false);
				return;
			}

			// now selected
			// get part of button
			Point showWhere = new Point();

			// AUTO has already been resolved to one of the four values, so these cases cover every
			// result.
			switch (getUsedPopupLocation()) {
			case UNDER:
				showWhere.setLocation(0, getHeight());
				break;
			case OVER:
				showWhere.setLocation(0, -internalPopup.getPreferredSize().height);
				break;
			case AT_LEFT_SIDE:
				// AT_LEFT_SIDE opens to the right of the button and AT_RIGHT_SIDE to its left, so
				// a toolbar docked WEST gets its menu on the inner side.
				showWhere.setLocation(getWidth(), 0);
				break;
			case AT_RIGHT_SIDE:
				showWhere.setLocation(-internalPopup.getPreferredSize().width, 0);
				break;
			}

			// align with button
			// set right part of button
			SwingUtilities.convertPointToScreen(showWhere, self());

			// The point is now in screen coordinates, which is what setLocation expects for a
			// popup.
			internalPopup.setInvoker(getFrame(self()));
			internalPopup.setLocation((int) showWhere.getX(), (int) showWhere
					.getY());
			internalPopup.setVisible(true);
		}

	}

	/**
	 * Walks up the parents to the first Frame and returns null when there is none.
	 */
	private static Frame getFrame(Component c) {
		Component w = c;

		while (!(w instanceof Frame) && (w != null)) {
			w = w.getParent();
		}

		return (Frame) w;
	}

	/**
	 * Gives UNDER unless the button sits in a JToolBar whose container uses BorderLayout; there
	 * SOUTH gives OVER, WEST gives AT_LEFT_SIDE, EAST gives AT_RIGHT_SIDE, and any other position
	 * gives UNDER.
	 */
	private int detectAutoLocation() {
		int result = UNDER;

		// get parent
		if (getParent() instanceof JToolBar) {

			JToolBar parentTB = (JToolBar) getParent();

			// toolbar is toplevel
			// if it has orientation horizontal -> create menu under button
			// else (if it has orientation vertical) -> create menu on right
			// size of button

			// but we know our position only if we are in BorderLayout

			// no parent?
			LayoutManager lm = parentTB.getParent().getLayout();

			if (lm instanceof BorderLayout) {
				String pos = (String) ((BorderLayout) lm)
						.getConstraints(parentTB);

				if (pos.equals(BorderLayout.SOUTH))
					result = OVER;
				else if (pos.equals(BorderLayout.WEST))
					result = AT_LEFT_SIDE;
				else if (pos.equals(BorderLayout.EAST))
					result = AT_RIGHT_SIDE;
				else
					result = UNDER;

			}

		}

		return result;
	}

	// work-around for inner class
	private SelectionButton self() {
		return this;
	}

}

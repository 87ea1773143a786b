/*
 * Opens the TestTwo frame, finds its drop-down button in the toolbar that is the content pane's
 * first child, and presses it. It then checks that the popup is shown, that its top edge sits on
 * the button's bottom edge, and that it holds the items v, v1 and v2 in order.
 */
package ru.ifmo.cis.education.Common.WinUI;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import junit.framework.TestCase;

/** Needs a display (CI runs under xvfb-run). */
public class TestDropDownButton extends TestCase {

    /** A press on TestTwo's drop-down button pops its menu up below it with v, v1 and v2. */
    public void testTestTwoMenuPopsUp() {
        TestTwo frame = new TestTwo();
        try {
            frame.setVisible(true);
            JToolBar bar = (JToolBar) frame.getContentPane().getComponent(0);
            DropDownButton ddb = null;
            // If the toolbar holds several drop-down buttons the last one wins; if it holds none,
            // ddb stays null and the next line throws.
            for (Component c : bar.getComponents()) {
                if (c instanceof DropDownButton) ddb = (DropDownButton) c;
            }
            assertEquals("Muhaha", ddb.getText());
            ddb.doClick();
            JPopupMenu menu = ddb.getMenu();
            assertTrue(menu.isVisible());
            assertEquals(ddb.getLocationOnScreen().y + ddb.getHeight(), menu.getLocationOnScreen().y);
            String[] items = {"v", "v1", "v2"};
            assertEquals(items.length, menu.getComponentCount());
            for (int i = 0; i < items.length; i++) {
                assertEquals(items[i], ((JMenuItem) menu.getComponent(i)).getText());
            }
        } finally {
            // Disposing in finally frees the frame even when an assertion fails.
            frame.dispose();
        }
    }
}

/*
 * Drives the two debug frames through their starters: BigBrother shows what is registered with the
 * BigBrother singleton, and BigSister shows debug events and, with its checkbox ticked, asks
 * before rethrowing. The BigSister test blocks a worker thread on the confirm dialog, finds that
 * dialog by polling all windows and clicks Yes on the Swing event thread. The search helpers walk
 * the component tree depth first.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.BigBrother.BigSister;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibExceptionOn;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibWarningOn;

/** BigBrother lists registered errors and warnings with details; BigSister lists events and throws on confirm. */
public class TestBigBrotherFrames extends TestCase {

    public void testBigBrotherListsEventsAndDetails() {
        // The frame is taken from the starter first, so the two events registered afterwards must
        // still reach it and give a title counting 2.
        BigBrotherInternalFrame bb = (BigBrotherInternalFrame) new BBStarter("BigBrother", "Res/warn.gif", false).getInstance();
        BigBrother.instance().registerError(new ModelLibExceptionOn(new IllegalStateException("broken")));
        BigBrother.instance().registerWarning(new ModelLibWarningOn(new NullPointerException()));
        assertEquals("BigBrother - 2 events", bb.getTitle());
        ListOfEvents list = (ListOfEvents) find(bb, ListOfEvents.class);
        assertTrue(list.getValueAt(0, 0) instanceof ModelLibExceptionOn);
        assertTrue(list.getValueAt(1, 0) instanceof ModelLibWarningOn);
        // Selecting row 0, the error, fills the details tree, whose expanded rows are then
        // searched for the message.
        list.setRowSelectionInterval(0, 0);
        String details = treeText((JTree) find(bb, JTree.class));
        assertTrue(details, details.contains("Message: broken"));
    }

    public void testBigSisterThrowsConfirmedException() throws Exception {
        BigSisterInternalFrame bs = (BigSisterInternalFrame) new BSStarter("BigSister", null, false).getInstance();
        BigSister.instance().debug("hello");
        ListOfEvents list = (ListOfEvents) find(bs, ListOfEvents.class);
        assertEquals("hello", list.getValueAt(0, 1));
        ((JCheckBox) find(bs, JCheckBox.class)).setSelected(true);
        // With the checkbox ticked, possibleRuntimeException waits on a confirm dialog, so it runs
        // on its own thread, and the exception it throws is handed back through this one-element
        // array.
        final RuntimeException[] thrown = new RuntimeException[1];
        Thread t = new Thread() {
            public void run() {
                try {
                    BigSister.instance().possibleRuntimeException(new ArrayIndexOutOfBoundsException("chosen"));
                } catch (RuntimeException e) {
                    thrown[0] = e;
                }
            }
        };
        t.start();
        final JButton yes = (JButton) waitForDialogButton("Yes");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { yes.doClick(); } });
        // Joins for at most five seconds; if the thread has not finished by then, thrown[0] is
        // still null and the next line fails with a NullPointerException.
        t.join(5000);
        assertEquals("chosen", thrown[0].getMessage());
        // The rethrown exception is also listed as the second event, named by its class.
        assertEquals("java.lang.ArrayIndexOutOfBoundsException", list.getValueAt(1, 1));
    }

    private static Component waitForDialogButton(String text) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds, for a showing JDialog that
        // holds a button with the given text.
        for (int i = 0; i < 100; i++) {
            Window[] ws = Window.getWindows();
            for (int w = 0; w < ws.length; w++)
                if (ws[w] instanceof JDialog && ws[w].isShowing()) {
                    Component b = search(ws[w], JButton.class, text);
                    if (b != null) return b;
                }
            Thread.sleep(50);
        }
        fail("no confirm dialog");
        return null;
    }

    private static Component find(Container c, Class cls) {
        Component f = search(c, cls, null);
        assertNotNull(cls.getName(), f);
        return f;
    }

    /** First component of the class (and, for buttons, with the text) in the tree under c. */
    private static Component search(Container c, Class cls, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component k = c.getComponent(i);
            // A non-null text is compared with the button text through a cast, so callers pass
            // text only when looking for a JButton; each child is tested before its own subtree is
            // searched.
            if (cls.isInstance(k) && (text == null || text.equals(((JButton) k).getText()))) return k;
            if (k instanceof Container) {
                Component f = search((Container) k, cls, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String treeText(JTree tree) {
        StringBuffer sb = new StringBuffer();
        // Rows are expanded front to back while getRowCount is read again on each pass, so
        // children that appear are expanded too; each row adds its last path component's toString.
        for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
        for (int i = 0; i < tree.getRowCount(); i++) sb.append(tree.getPathForRow(i).getLastPathComponent()).append('\n');
        return sb.toString();
    }
}

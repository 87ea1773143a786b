/*
 * Drives a queueing-network workbench end to end through its Swing forms, as a user would, and
 * checks the stored model and the computed results. Each test builds a fresh Shell on the event
 * thread in setUp. Edits go through the table models on that thread, and settle then lets the
 * refresh and calculation finish. Results are read back by opening a model session, reading
 * attributes, and closing the session. The shared tandem setup of arrival rate 0.5 and a second
 * queue with two servers and service time 1.5 feeds the calculation, variation, report and save
 * tests.
 */
package ru.ifmo.cis.education.MODELIT.Shell;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;
import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.JQMSNet.lib.QNet;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.SingleFormStarter;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.PDF.PDFReportGenerator;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.RTF.RTFReportGenerator;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.ValueVariator;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * The workbench's jobs, driven through the forms that Shell builds, as a user edits them.
 */
public class ShellTest extends TestCase {
    private Shell shell;

    protected void setUp() throws Exception {
        // The Shell is built on the event dispatch thread. Because Runnable.run cannot throw
        // checked exceptions, any failure is wrapped in a RuntimeException, which invokeAndWait
        // passes back to setUp and so fails the test.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    shell = new Shell(Shell.DEFAULT_LIB, Shell.DEFAULT_GUI, Shell.DEFAULT_MODEL_BUNDLE);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        settle();
    }

    protected void tearDown() {
        // Stops the calculation before the window goes away, so nothing started by one test keeps
        // running into the next.
        shell.calculation.terminate();
        shell.window.dispose();
    }

    /** Lets the event queue run what the tables and the calculation handed it. */
    private void settle() throws Exception {
        // Runs three rounds, each at least 150 ms, so every settle waits at least 450 ms. The
        // empty invokeAndWait returns only after every event queued ahead of it has run, which
        // covers events that a calculation posts while the test sleeps.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(150);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        }
    }

    private AttrTableModel table(int nr) {
        // Index 0 is the inputs table and index 2 is the per-queue table, one column per queue, as
        // the tests use them.
        return (AttrTableModel) ((JTable) shell.controller.tables.get(nr)).getModel();
    }

    private static JTable view(SingleFormStarter form) {
        // Assumes the form's first content component is a scroll pane whose viewport holds the
        // table.
        return (JTable) ((JScrollPane) form.getInstance().getContentPane().getComponent(0)).getViewport().getView();
    }

    /** Picks a level in the detail level form. */
    private void choose(final ModelDetalizationLevel level) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                view(shell.levelForm).getModel().setValueAt(level, 0, 0);
            }
        });
        settle();
    }

    /**
     * Matches column 0 against the full display name from shell.rm. Because it throws an
     * AssertionError when nothing matches, tests call it on its own to assert that a row is shown.
     */
    private int row(AttrTableModel table, ValueName name) {
        for (int i = 0; i < table.getRowCount(); i++)
            if (shell.rm.getValueFullName(name).equals(table.getValueAt(i, 0)))
                return i;
        throw new AssertionError(name + " is not shown");
    }

    /** Types a value into a cell as a user does, then waits for the refresh and calculation. */
    private void edit(final AttrTableModel table, final ValueName name, final int column, final String text)
            throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Passes the raw text, not a parsed number, so parsing and validation run exactly
                // as they do for a typed cell.
                table.setValueAt(text, row(table, name), column);
            }
        });
        settle();
    }

    private Value value(ValueName name) {
        ModelSession session = shell.source.openSession();
        // The finally block closes the session even when the attribute lookup throws.
        try {
            return session.getModelViewer().getAttribute(name);
        } finally {
            shell.source.closeSession(session);
        }
    }

    private double number(ValueName name) {
        return ((BigFloatValue) value(name)).getDoubleValue();
    }

    private double queueNumber(int nr, ValueName name) {
        ModelSession session = shell.source.openSession();
        try {
            SubmodelCollection queues = session.getModelViewer().getSubmodel(QSM.QSYSTEM);
            // Queue numbers line up with the per-queue table's columns: a value edited in column 2
            // is read back with queueNumber(2).
            double result = ((BigFloatValue) queues.item(nr).getModelViewer().getAttribute(name)).getDoubleValue();
            queues.closeAll();
            return result;
        } finally {
            shell.source.closeSession(session);
        }
    }

    private void tandem() throws Exception {
        // With a service time of 1.0 in queue 1, which testBadValueIsShownInvalidAndNotStored
        // expects as its stored value, queue 1 is loaded 0.5 × 1.0 = 0.5. That is the utilization
        // testOpenedNetworkIsCalculated asserts.
        edit(table(0), QNet.CUSTOMER_ARRIVAL_RATE, 1, "0.5");
        edit(table(2), QSM.SERVERS_COUNT, 2, "2");
        edit(table(2), QSM.SERVICE_TIME, 2, "1.5");
    }

    public void testWindowHasItsMenusFormsAndDebugPalettes() {
        JMenuBar bar = shell.window.getJMenuBar();
        assertEquals("Look & Feel", bar.getMenu(0).getText());
        assertEquals("Debug", bar.getMenu(1).getText());
        assertNotNull(shell.chartForm.getInstance().getDesktopPane());
        row(table(0), QNet.QUEUES_COUNT);
        row(table(0), QNet.ROUTING_TABLE);
        // The two Debug items each open a palette. Both must end up visible as internal frames on
        // the desktop that visibleFrames scans.
        bar.getMenu(1).getItem(0).doClick();
        bar.getMenu(1).getItem(1).doClick();
        assertEquals(2, visibleFrames());
    }

    private int visibleFrames() {
        int count = 0;
        javax.swing.JInternalFrame[] frames = shell.inputsForm.getInstance().getDesktopPane().getAllFrames();
        for (int i = 0; i < frames.length; i++)
            if (frames[i].isVisible())
                count++;
        return count;
    }

    public void testQueueCountGivesQueuesAndRoutingTable() throws Exception {
        // Three queues give four columns, the name column plus one per queue. The check is made on
        // both the model and the JTable view, so the view must be rebuilt as well. The routing
        // table likewise ends up with four rows.
        edit(table(0), QNet.QUEUES_COUNT, 1, "3");
        assertEquals(4, table(2).getColumnCount());
        assertEquals(4, ((JTable) shell.controller.tables.get(2)).getColumnCount());
        assertEquals(4, ((RoutingTable) value(QNet.ROUTING_TABLE)).getRowsCount());
    }

    public void testBadValueIsShownInvalidAndNotStored() throws Exception {
        // Storing 0.5 first gives a known value, so the assertion can show that the rejected -1
        // left it unchanged.
        edit(table(0), QNet.CUSTOMER_ARRIVAL_RATE, 1, "0.5");
        edit(table(0), QNet.CUSTOMER_ARRIVAL_RATE, 1, "-1");
        assertFalse(table(0).isValid(row(table(0), QNet.CUSTOMER_ARRIVAL_RATE), 1));
        assertEquals(0.5, number(QNet.CUSTOMER_ARRIVAL_RATE), 1e-9);
        // A service time of 0 is refused. The cell is marked invalid while queue 1 keeps the 1.0
        // it started with.
        edit(table(2), QSM.SERVICE_TIME, 1, "0");
        assertFalse(table(2).isValid(row(table(2), QSM.SERVICE_TIME), 1));
        assertEquals(1.0, queueNumber(1, QSM.SERVICE_TIME), 1e-9);
    }

    public void testLevelChoiceChangesTheInputs() throws Exception {
        // Changing the level must both switch the model source and bring the closed network's
        // customer-count row into the inputs table.
        choose(QNet.CLOSED_NETWORK);
        assertSame(QNet.CLOSED_NETWORK, shell.source.getLevel());
        row(table(0), QNet.CUSTOMERS_IN_CLOSED_NET);
    }

    public void testRoutingTableCellHasThePlugInEditor() {
        JTable inputs = (JTable) shell.controller.tables.get(0);
        int r = row(table(0), QNet.ROUTING_TABLE);
        // Asks the JTable for the editor component of the routing-table cell. Any non-text-field
        // component shows that a dedicated editor is used instead of the default text one.
        assertFalse(inputs.getCellEditor(r, 1).getTableCellEditorComponent(inputs, table(0).getValueAt(r, 1),
                false, r, 1) instanceof JTextField);
    }

    public void testOpenedNetworkIsCalculated() throws Exception {
        tandem();
        assertEquals(0.622727, number(QNet.CUSTOMERS_IN_QUEUES), 1e-5);
        assertEquals(1.872727, number(QNet.CUSTOMERS_IN_NET), 1e-5);
        assertEquals(1.245455, number(QNet.TIME_IN_QUEUES), 1e-5);
        assertEquals(3.745455, number(QNet.TIME_IN_NET), 1e-5);
        assertEquals(0.5, queueNumber(1, QSM.SERVER_UTILIZATION), 1e-6);
    }

    public void testClosedNetworkIsCalculated() throws Exception {
        // In the closed case, the per-queue customer counts must add up to the customers in the
        // network: 4/7 + 10/7 = 14/7 = 2, the count entered here.
        choose(QNet.CLOSED_NETWORK);
        edit(table(0), QNet.CUSTOMERS_IN_CLOSED_NET, 1, "2");
        edit(table(2), QSM.SERVICE_TIME, 2, "2");
        assertEquals(3.0 / 7, number(QNet.NET_PRODUCTIVITY), 1e-5);
        assertEquals(4.0 / 7, queueNumber(1, QSM.CUSTOMERS_IN_SYSTEM), 1e-5);
        assertEquals(10.0 / 7, queueNumber(2, QSM.CUSTOMERS_IN_SYSTEM), 1e-5);
    }

    private void vary() throws Exception {
        tandem();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The linear variator runs from 0.1 to 0.5 in steps of 0.1, so it gives five
                // arrival rates: 0.1, 0.2, 0.3, 0.4 and 0.5.
                shell.controller.onVariatorChange(new AttributePath(QNet.CUSTOMER_ARRIVAL_RATE),
                        ValueVariator.produceBigFloatLinearVariatorWithStep(0.1f, 0.5f, 0.1f));
            }
        });
        settle();
    }

    public void testVariationFillsTheResultsTable() throws Exception {
        vary();
        assertEquals(5, shell.provider.getValuesCount());
        // Five variation steps plus a fixed five further columns. testVariationByQueueNumber
        // expects the same fixed five after its two values.
        assertEquals(5 + 5, shell.resultsTable.getColumnCount());
        java.util.List times = shell.provider.getValues(new AttributePath(QNet.TIME_IN_NET));
        // Time in the network must rise strictly with the arrival rate. The last step, 0.5, equals
        // the tandem rate, so it must reproduce tandem's 3.745455.
        for (int i = 1; i < times.size(); i++)
            assertTrue(((BigFloatValue) times.get(i)).getDoubleValue() > ((BigFloatValue) times.get(i - 1)).getDoubleValue());
        assertEquals(3.745455, ((BigFloatValue) times.get(4)).getDoubleValue(), 1e-5);
    }

    /** The components of a kind inside a container, in the order they were added. */
    private static List find(Container container, Class kind, List found) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            // The kind is checked before recursing, so the walk is depth-first with each container
            // listed before its descendants. The list passed in is filled and returned.
            if (kind.isInstance(children[i]))
                found.add(children[i]);
            if (children[i] instanceof Container)
                find((Container) children[i], kind, found);
        }
        return found;
    }

    public void testRefusedVariationVariesNothing() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                shell.variation.getParamList().setSelectedItem(shell.rm.getValueName(QNet.CUSTOMER_ARRIVAL_RATE));
                JTextField from = (JTextField) find(shell.variationForm.getInstance().getContentPane(),
                        JTextField.class, new ArrayList()).get(0);
                // Types a non-number into the first field and posts the action event that pressing
                // Enter fires, which is what triggers validation of the entry.
                from.setText("abc");
                from.postActionEvent();
            }
        });
        settle();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                List fields = find(shell.variationForm.getInstance().getContentPane(), JTextField.class, new ArrayList());
                // The first field must be painted in the error colour, and at least one field must
                // show the invalid-values message.
                assertEquals(shell.rm.getIntPanelErrorValueBGColor(), ((JTextField) fields.get(0)).getBackground());
                boolean message = false;
                for (int i = 0; i < fields.size(); i++)
                    message |= shell.rm.getIntPanelInvalidValuesMessage().equals(((JTextField) fields.get(i)).getText());
                assertTrue(message);
                ((JButton) find(shell.variationForm.getInstance().getContentPane(), JButton.class, new ArrayList())
                        .get(0)).doClick();
            }
        });
        settle();
        // Clicking the first button after the refused input must leave both the result values and
        // the variation values empty.
        assertEquals(0, shell.provider.getValuesCount());
        assertEquals(0, shell.provider.getVariationValuesCount());
    }

    public void testVariationByQueueNumber() throws Exception {
        tandem();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A null variator with a queue submodel path makes the queue number the variable.
                // With two queues, that gives two variation values.
                shell.controller.onVariatorChange(new SubmodelPath(QSM.QSYSTEM, 0), null);
            }
        });
        settle();
        assertEquals(2, shell.provider.getVariationValuesCount());
        assertEquals(2 + 5, shell.resultsTable.getColumnCount());
    }

    public void testReportsAreWritten() throws Exception {
        vary();
        File pdf = File.createTempFile("report", ".pdf");
        File rtf = File.createTempFile("report", ".rtf");
        pdf.deleteOnExit();
        rtf.deleteOnExit();
        shell.report(new PDFReportGenerator(shell.rm), pdf);
        shell.report(new RTFReportGenerator(), rtf);
        // Checks each format by its leading signature bytes plus a minimum size of 20000 bytes, so
        // an empty or truncated report fails.
        assertEquals("%PDF", start(pdf, 4));
        assertTrue(pdf.length() > 20000);
        assertEquals("{\\rtf", start(rtf, 5));
        assertTrue(rtf.length() > 20000);
    }

    private static String start(File file, int count) throws Exception {
        FileInputStream in = new FileInputStream(file);
        byte[] head = new byte[count];
        in.read(head);
        in.close();
        // ISO-8859-1 maps each byte to exactly one character, so the header compares byte for byte
        // with the ASCII signatures.
        return new String(head, "ISO-8859-1");
    }

    public void testSavedModelOpensAgain() throws Exception {
        edit(table(0), QNet.QUEUES_COUNT, 1, "3");
        tandem();
        final File file = File.createTempFile("model", ".xml");
        file.deleteOnExit();
        shell.save(file);
        // After saving, the queue count and queue 2's service time are changed, so the checks
        // below only pass if open restores the saved three-queue model.
        edit(table(0), QNet.QUEUES_COUNT, 1, "2");
        edit(table(2), QSM.SERVICE_TIME, 2, "4");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    shell.open(file);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        settle();
        assertEquals(3, table(2).getColumnCount() - 1);
        assertEquals(1.5, queueNumber(2, QSM.SERVICE_TIME), 1e-9);
        // Differs from the two-queue tandem's 3.745455 because the reopened network has three
        // queues.
        assertEquals(5.745455, number(QNet.TIME_IN_NET), 1e-5);
    }
}

/*
 * Drives the attribute tables over a real Figure model held by ModelSourceProvider, with the test
 * class acting in every callback role. It records whether the last edit was valid and runs UI
 * tasks at once on the calling thread. Model values change only through a session that is opened
 * and then closed, after which notifyListeners makes the tables refresh. Table events are sorted
 * into data changes and, by HEADER_ROW, structure changes.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelAttributesTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableController;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.ModelSourceProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.SubmodelSourceProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.SubmodelAttributesTable.SubmodelsAttributesTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.SubmodelAttributesTable.SubmodelsAttributesTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.UI.UIController;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.StringValue;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/** The attribute table over the Figure model at its custom level: side count changeable, area calculated. */
public class TestAttrTableModel extends TestCase implements ModelAttributesTableRM, SubmodelsAttributesTableRM,
        AttrTableController, UIController {
    private ModelSourceProvider source = new ModelSourceProvider();
    private ModelAttributesTableModel table;
    /**
     * Stays null until attributeChanged first reports an edit.
     */
    private Boolean lastValid;

    /**
     * Runs before each test, so every test starts from a fresh model at the CUSTOM level.
     */
    protected void setUp() {
        source.setSource(FigureModel.produceFigureModel(), FigureModel.CUSTOM);
        table = new ModelAttributesTableModel(source, AttrTableModel.SHOW_ALL, this, this, this);
    }

    /**
     * Finds a row by comparing the name column, which shows ValueName.toString through
     * getValueName; fails the test if the name is absent.
     */
    private int row(ValueName name) {
        for (int i = 0; i < table.getRowCount(); i++)
            if (name.toString().equals(table.getValueAt(i, 0))) return i;
        fail(name + " not shown");
        return -1;
    }

    public void testOnlyChangeableRowsAreEditable() {
        assertEquals(2, table.getRowCount());
        assertTrue(table.isCellEditable(row(FigureModel.SIDE_COUNT), 1));
        assertFalse(table.isCellEditable(row(FigureModel.AREA), 1));
        assertFalse(table.isCellEditable(row(FigureModel.SIDE_COUNT), 0));
    }

    public void testBadInputIsKeptInvalidAcrossRefresh() {
        int r = row(FigureModel.SIDE_COUNT);
        // Text that is not an integer goes into the side count cell, and the controller must be
        // told the edit is invalid.
        table.setValueAt("four", r, 1);
        assertEquals(Boolean.FALSE, lastValid);
        assertFalse(table.isValid(r, 1));
        // A refresh from the source must neither overwrite the rejected text with the model's
        // value nor clear its invalid mark.
        source.notifyListeners();
        assertEquals(new StringValue("four"), table.getValueAt(r, 1));
        assertFalse(table.isValid(r, 1));
    }

    private void setSideCount(int count) {
        // The session is closed in finally, so a failing setAttribute does not leave the source
        // with an open session.
        ModelSession session = source.openSession();
        try {
            session.getModelDefiner().setAttribute(FigureModel.SIDE_COUNT, new IntValue(count));
        } finally {
            source.closeSession(session);
        }
    }

    public void testChangesReachTheViewWhileTheRowsStay() {
        // The figure starts with six sides, so the later change to four alters the number of side
        // columns.
        setSideCount(6);
        SubmodelsAttributesTableModel sides = new SubmodelsAttributesTableModel(
                new SubmodelSourceProvider(source, FigureModel.FIGURE_SIDE), AttrTableModel.SHOW_ALL, this, this, this);
        final List changed = new ArrayList();
        final List restructured = new ArrayList();
        TableModelListener listener = new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                (e.getFirstRow() == TableModelEvent.HEADER_ROW ? restructured : changed).add(e.getSource());
            }
        };
        table.addTableModelListener(listener);
        sides.addTableModelListener(listener);
        // The row count is taken before the change and must be the same after it.
        int rows = sides.getRowCount();
        setSideCount(4);
        source.notifyListeners();
        assertEquals(new IntValue(4), table.getValueAt(row(FigureModel.SIDE_COUNT), 1));
        assertTrue(changed.contains(table));
        assertTrue(rows > 0);
        assertEquals(rows, sides.getRowCount());
        // Four sides give 4 + 1 columns: one per side and one more.
        assertEquals(4 + 1, sides.getColumnCount());
        // The column change reaches the sides view as a structure event, while the main table
        // receives a plain data event.
        assertTrue(restructured.contains(sides));
    }

    public String getNamesColumnTitle() { return "Name"; }
    public String getValueColumnTitle() { return "Value"; }
    public String getValueName(ValueName name) { return name.toString(); }
    public String getValueFullName(ValueName name) { return name.toString(); }
    public void attributeChanged(AttrTableModel t, ValueName name, Value value, int id, boolean valid) { lastValid = Boolean.valueOf(valid); }
    public void onColumnsCountChange(AttrTableModel t, int oldCount, int newCount) { }
    /**
     * Runs each task at once on the calling thread, so table updates are finished before each
     * assertion.
     */
    public void executeInUIThread(Runnable task) { task.run(); }
    /**
     * For column 1 the title is No. 1.
     */
    public String getValuesColumnNameFor(int column) { return "No. " + column; }
    public String getSubmodelName(ModelName name) { return name.toString(); }
}

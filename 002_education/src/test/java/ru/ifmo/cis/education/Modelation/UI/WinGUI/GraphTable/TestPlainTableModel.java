/*
 * Builds PlainTableModel directly on SourceStub, which serves as both source and resource
 * supplier, and checks rows, columns and events after the stub fires change events.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import junit.framework.TestCase;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/** The results table over a source of one value, as the variation fills or empties it. */
public class TestPlainTableModel extends TestCase {
    private static final ModelPath A = new AttributePath(new ValueName("a"));
    /**
     * A fresh stub with one path and one point is made for each test method, because JUnit 3
     * builds a new instance for every test.
     */
    private SourceStub source = new SourceStub(new ModelPath[] {A}, 1);

    public void testSourceChangeReachesTheView() {
        PlainTableModel model = new PlainTableModel(PlainTableModel.SHOW_ALL, source, source, null);
        final List events = new ArrayList();
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                events.add(e);
            }
        });
        source.change(PlainTableChangingEvent.onColumnAdding());
        // One source event must produce exactly one table event.
        assertEquals(1, events.size());
    }

    public void testEmptiedSourceKeepsNoOldRows() {
        PlainTableModel model = new PlainTableModel(PlainTableModel.SHOW_ALL, source, source, null);
        source.paths = new ModelPath[0];
        // Duplicating the only x value grows the variation to two while no paths remain, so the
        // reset must drop every old row.
        source.xs.add(source.xs.get(0));
        source.change(PlainTableChangingEvent.onReset());
        assertEquals(0, model.getRowCount());
    }

    public void testEachSubmodelGetsItsMarkerRow() {
        ModelName queue = new ModelName("queue");
        source.paths = new ModelPath[] {new SubmodelPath(queue, 0, A), new SubmodelPath(queue, 1, A), A};
        PlainTableModel model = new PlainTableModel(PlainTableModel.SHOW_ALL, source, source, null);
        // Three paths, two of them in submodels of queue, give six rows with the marker rows
        // included; index 5 is the last row.
        assertEquals(1 + 2 + 3, model.getRowCount());
        assertEquals("a", model.getValueAt(5, PlainTableModel.COL_VALUE_NAME));
    }

    public void testValueOnlyTableStartsWithValues() {
        PlainTableModel model = new PlainTableModel(PlainTableModel.SHOW_VALUES, source, source, null);
        // With SHOW_VALUES the first column already holds values, so its class is Value.
        assertEquals(Value.class, model.getColumnClass(0));
    }
}

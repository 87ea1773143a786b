/*
 * Table model that presents a RoutingTable as a square matrix of BigFloat probabilities. It adds a
 * first column of unit names and a last column of row sums. Every change goes through setMatrix,
 * which recomputes the cached row sums, reruns the check and, when the check fails, stores the
 * first error message found. getValueAt wraps any cell that fails its check in InvalidValue for
 * the renderer to colour. setValueAt parses the input, applies it, rebuilds the table, fires a
 * full data change and then notifies the listener.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog;

import javax.swing.table.AbstractTableModel;

import ru.ifmo.cis.education.JQMS.UI.WinGUI.Cell.Dialog.MatrixChangeListener;
import ru.ifmo.cis.education.JQMSNet.gui.Cell.RoutingTableRM;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTableCheck;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

/**
 * Matrix model for RoutingTableFM
 */
public class RoutingTableModel extends AbstractTableModel
{
    private RoutingTable rt;

    private int precision;

    private RoutingTableRM rm;

    private RoutingTableCheck check = new RoutingTableCheck();

    private int size;

    private int columns;

    private BigFloat[] summs;

    private MatrixChangeListener listener;

    private String lastError;


    public RoutingTableModel(RoutingTable rt, int precision, RoutingTableRM rm, MatrixChangeListener listener)
    {
        this.listener = listener;
        this.rm = rm;
        this.precision = precision;
        size = rt.getRowsCount();
        // Column layout: 0 is the unit name, 1 to size map to matrix columns 0 to size - 1, and
        // size + 1 is the row sum. For example, 3 units give 5 columns.
        columns = size + 2;
        // One cached sum per row. The array is sized once here, so later tables are assumed to
        // have the same number of rows.
        summs = new BigFloat[size];
        setMatrix(rt);
    }

    public int getRowCount()
    {
        return size;
    }

    public int getColumnCount()
    {
        return columns;
    }


    public RoutingTableCheck getCheck()
    {
        return check;
    }

    /**
     * The check methods return a bit mask in which 0 means valid. Label and sum cells report their
     * row's status, while matrix cells report the element's own status.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object obj;
        boolean valid = true;

        if (columnIndex == 0)
        {
            obj = rm.getUnitName(rowIndex);
            valid = check.isValidRow(rt, rowIndex) == 0;
        } else if (columnIndex == columns - 1)
        {
            BigFloat res = summs[rowIndex];
            valid = check.isValidRow(rt, rowIndex) == 0;

            obj = new PrecBigFloatValue(res, precision);
        } else
        {
            BigFloat value = rt.getElement(rowIndex, columnIndex - 1);
            valid = check.isValid(rt, rowIndex, columnIndex - 1) == 0;

            obj = new PrecBigFloatValue(value, precision);
        }
        if (valid)
            return obj;
        else
            return new InvalidValue(obj);
    }

    public String getColumnName(int column)
    {
        if (column == 0)
            return "";
        if (column == columns - 1)
            return rm.getRTSummHeader();
        return rm.getUnitName(column - 1);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        boolean isHeader = (columnIndex == 0);
        boolean isSumm = (columnIndex == columns - 1);
        // The first row's first matrix element, in cell (0, 1), is kept read-only along with the
        // label and sum columns.
        boolean isSourceToSink = rowIndex == 0 && columnIndex == 1;
        return !isHeader && !isSumm && !isSourceToSink;
    }


    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        // Out-of-range indices are ignored without any change or notification.
        if (rowIndex < 0 || rowIndex >= getRowCount())
            return;
        if (columnIndex < 0 || columnIndex >= getColumnCount())
            return;
        try
        {
            BigFloat bdecVal;
            // Blank or whitespace-only input clears the element to zero.
            if (aValue.toString().trim().length() == 0)
            {
                bdecVal = BigFloat.ZERO;
            } else if (aValue instanceof String &&
                    aValue.equals(RTRendererEditor.AUTO_FILL_PATTERN))
            {
                // fill the cell with whatever remains to make the row sum one, clamped to [0, 1]
                bdecVal = BigFloat.ONE.substract(summs[rowIndex].substract(
                        rt.getElement(rowIndex, columnIndex - 1)));
                // For example, with a row sum of 0.7 of which this cell holds 0.2, the other cells
                // total 0.5 and the cell becomes 0.5. If the others already total 1.3, the raw
                // result of -0.3 is raised to zero below.
                if (bdecVal.compareTo(BigFloat.ONE)>0)
                    bdecVal = BigFloat.ONE.getCopy();
                if (bdecVal.compareTo(BigFloat.ZERO)<0)
                    bdecVal = BigFloat.ZERO.getCopy();

            } else
            {
                // Any other text goes through the shared value converter. Input it cannot parse
                // throws NumberFormatException, which the empty catch absorbs, so the table stays
                // unchanged and no listener is called.
                bdecVal = Portable.instance().getValueConverter().parseStringAsBigFloat(aValue.toString());
            }
            // The new value is written into the current matrix array, and a fresh RoutingTable is
            // produced from it, so sums and checks are always computed on a rebuilt table.
            BigFloat[][] oldMatrix = rt.getMatrix();
            oldMatrix[rowIndex][columnIndex - 1] = bdecVal;
            setMatrix(RoutingTable.produceTable(oldMatrix));
            // The whole table is refreshed rather than one cell, because a single edit can change
            // the row sum and the validity of other cells and rows.
            fireTableDataChanged();
            listener.onMatrixChange();
        } catch (NumberFormatException nfe)
        {
        }

    }

    public RoutingTable getMatrix()
    {
        return rt;
    }

    /**
     * Row sums add every matrix element of the row. Each is stored as a copy so later arithmetic
     * cannot share the running value.
     */
    private void setMatrix(RoutingTable routingTable)
    {
        rt = routingTable;
        for (int i = 0; i < size; i++)
        {
            BigFloat res = BigFloat.ZERO;
            for (int j = 0; j < size; j++)
            {
                res = res.add(rt.getElement(i, j));
            }
            summs[i] = res.getCopy();
        }
        check.check(rt);
        // lastError is only rewritten when the check fails, so after the matrix becomes valid it
        // keeps its old text. Callers read it only while isAnyProblem is true.
        if (!check.isValid())
            fillLastError();
    }

    /**
     * Scans rows in order. Within each row it first looks for an element out of range, then at the
     * row checks in a fixed order: incomplete output probability, unit not accessible, then sink
     * not accessible from the unit. The first failure found sets the message and ends the scan.
     */
    private void fillLastError()
    {
        lastError = "";
        for (int i = 0; i < this.size; i++)
        {
            for (int j = 0; j < this.size; j++)
            {
                int failed = check.isValid(rt, i, j);
                if ((failed & RoutingTableCheck.VALUE_RANGE_CHECK) != 0)
                {
                    lastError = rm.getRTErrorWhenElementIsNotOne(i, j);
                    return;
                }
            }
            int failed = check.isValidRow(rt, i);
            if ((failed & RoutingTableCheck.OUTPUT_PROPABILITY_IS_NOT_FULL) != 0)
            {
                lastError = rm.getRTErrorWhenSummIsNotOne(i);
                return;
            }
            if ((failed & RoutingTableCheck.UNIT_IS_NOT_ACCESSIBLE) != 0)
            {
                lastError = rm.getRTErrorWhenUnitIsNotAccessible(i);
                return;
            }
            if ((failed & RoutingTableCheck.SINK_IS_NOT_ACCESSIBLE_FROM) != 0)
            {
                lastError = rm.getRTErrorWhenSinkIsNotAccessibleFrom(i);
                return;
            }
        }
    }

    public boolean isAnyProblem()
    {
        return !check.isValid();
    }

    public String getLastError()
    {
        return lastError;
    }
}

/*
 * Attribute table with single-cell selection whose first column has its own width, 150 by default,
 * while the other columns use the ModelTable widths. Its renderer is built with the attribute
 * model, and its columns are built at once from that model.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable;

import javax.swing.table.DefaultTableColumnModel;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ValueRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelTable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class AttrTable extends ModelTable {

    private AttrTableRM arm;
    private int firstColumnWidth;

    public AttrTable (AttrTableModel atm, AttrTableRM arm){
        this(atm, arm, 150);
    }

    public AttrTable(AttrTableModel matm, AttrTableRM arm, int fcWidth) {
        super(matm, arm);
        this.arm = arm;

        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(true);

        // This must be set before updateColumns, because getWidthForColumn reads it.
        firstColumnWidth = fcWidth;
                
        // An empty column model is installed, so updateColumns adds one AttrTableColumn for each
        // model column.
        setColumnModel(new DefaultTableColumnModel());

        setDefaultRenderer(Value.class, produceValueRenderer(matm, arm));
        // vr was reassigned on the previous line, so ValueName cells share the model-aware
        // renderer.
        setDefaultRenderer(ValueName.class, vr);

        updateColumns();
    }

    protected ValueRenderer produceValueRenderer(AttrTableModel tm, RenderingRM rm) {
            vr = new ValueRenderer(tm, rm);
            return vr;
    }

    protected int getWidthForColumn(int columnNumber){
        return columnNumber == 0 ? firstColumnWidth : super.getWidthForColumn(columnNumber);
    }
}

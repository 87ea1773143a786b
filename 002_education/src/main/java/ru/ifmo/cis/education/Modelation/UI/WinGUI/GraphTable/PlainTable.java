/*
 * A ModelTable for graph settings. A non-empty model gets five fixed columns, and the table adds
 * colour editing plus boolean, marker and null-value renderers. Only single cells can be selected,
 * never whole rows or columns.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumnModel;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableColumn;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.RenderingRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ColorEditorRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.MarkerRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.SafeBooleanRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ValueEditor;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ValueRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelTable;
import ru.ifmo.cis.education.Modelation.portable.NullValue;

public class PlainTable extends ModelTable {
    /**
     * Starts at 0 and becomes 5 when the model has columns. getWidthForColumn returns 90 for this
     * index, which is index 0 when the model has none.
     */
    int widestCell=0;
    private PlainTableModel model;

    public PlainTable(PlainTableModel model, RenderingRM rm) {
        super(model,rm);
        this.model=model;
        initEditorRenderer();
        TableColumnModel tcm=new DefaultTableColumnModel();
        if(model.getColumnCount()!=0){
            tcm.addColumn(new AttrTableColumn(0, 30,30,this));
            tcm.addColumn(new AttrTableColumn(1, 150,200,this));
            tcm.addColumn(new AttrTableColumn(2, 50,50,this));
            tcm.addColumn(new AttrTableColumn(3, 30,30,this));
            tcm.addColumn(new AttrTableColumn(4, 45,60,this));
            widestCell+=5;
        }
        setColumnModel(tcm);
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(false);
        setCellSelectionEnabled(true);
    }

    public Dimension getPreferredScrollableViewportSize() {
        // The height of -1 leaves the height to the layout; only the width of 310 is fixed.
        return new Dimension(310,-1);
    }

    protected void initValueEditor(ValueEditor ve){
        super.initValueEditor(ve);
        ve.registerEditor(Color.class,cer);
        setDefaultEditor(Color.class, ve);
    }

    /**
     * One ColorEditorRenderer instance serves as both the colour editor and the colour renderer.
     */
    ColorEditorRenderer cer=new ColorEditorRenderer();

    protected void initValueRenderer(ValueRenderer vr){
        super.initValueRenderer(vr);
        vr.registerRenderer(Color.class, cer);
        vr.registerRenderer(Boolean.class, new SafeBooleanRenderer());
        vr.registerRenderer(Marker.class, new MarkerRenderer(model.getRm()));
        // NullValue cells use a MarkerRenderer as well, the same kind as Marker cells.
        vr.registerRenderer(NullValue.class, new MarkerRenderer(model.getRm()));
        setDefaultRenderer(Color.class, vr);
        setDefaultRenderer(Boolean.class, vr);
        setDefaultRenderer(Marker.class, vr);
    }

    public void updateColumns(){
        super.updateColumns();
    }

    protected int getWidthForColumn(int index){
        if(index!=widestCell)
            return super.getWidthForColumn(index);
        else
            return 90;
    }
}

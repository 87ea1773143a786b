/*
 * Base JTable for value tables. It installs a value editor and renderer through overridable
 * factory methods and sizes rows from the values font. It keeps the column model in step with the
 * model's column count and can recompute column widths from a rendered sample number. Subclasses
 * change behaviour by overriding the produce, init and getWidthForColumn methods.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableColumn;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.RenderingRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ValueEditor;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ValueRenderer;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class ModelTable extends JTable {

    public ModelTable(TableModel tm, RenderingRM rm) {
        super(tm);

        // With automatic creation off, columns come only from updateColumns; otherwise JTable
        // would rebuild plain TableColumns whenever the model structure changes.
        this.setAutoCreateColumnsFromModel(false);

        

        // These factories run inside the constructor, before subclass field initializers, so
        // overrides cannot rely on their own fields.
        setDefaultEditor(Value.class, produceValueEditor(rm));
        setDefaultRenderer(Value.class, produceValueRenderer(rm));
        setDefaultRenderer(ValueName.class, vr);

        // Row height is the font line height plus 2 pixels.
        this.setRowHeight(  getFontMetrics(rm.getValuesFont()).getHeight() + 2  );
    }

    protected ValueRenderer vr;
    protected ValueEditor ve;

    protected ValueEditor produceValueEditor(final RenderingRM rm) {
        ve = new ValueEditor(rm);
        return ve;
    }

    protected final void initEditorRenderer() {
        // Runs the subclass hooks, then fires a data change so every cell is redrawn; the cast
        // requires the model to be an AbstractTableModel.
        initValueEditor(ve);
        initValueRenderer(vr);
        ((AbstractTableModel)getModel()).fireTableDataChanged();
    }

    protected void initValueEditor(ValueEditor ve) {
    }

    protected ValueRenderer produceValueRenderer(RenderingRM rm) {
        vr = new ValueRenderer(null, rm);
        return vr;
    }

    protected void initValueRenderer(ValueRenderer vr) {
    }


    public void updateColumns(){

        TableColumnModel tcm = this.getColumnModel();

        int oldCount = tcm.getColumnCount();
        int newCount = this.getModel().getColumnCount();

        // Columns are removed from the end or added with model index equal to the current count.
        // For example, going from 2 to 4 columns adds indices 2 and 3.
        if (oldCount > newCount){
            while(tcm.getColumnCount() != newCount)
                tcm.removeColumn( tcm.getColumn(  tcm.getColumnCount() - 1  ) );
        } else {
            while(tcm.getColumnCount() != newCount){
                TableColumn tc = new AttrTableColumn(tcm.getColumnCount(),
                                                     getWidthForColumn( tcm.getColumnCount() ),
                                                     this);
                tcm.addColumn(tc);
            }
        }

    }

    /**
     * Default column width until updateWidthsForColumns measures one.
     */
    private int defWidth = 45;
    /**
     * A long sample number used to measure how wide a value can render.
     */
    private final static BigFloatValue controllingValue =
                   new BigFloatValue( Portable.instance().getValueConverter().parseStringAsBigFloat("8.888888888888888888888888888") );

    protected int getWidthForColumn(int columnNumber){
        return defWidth;
    }

    public void updateWidthsForColumns(int precision){

        Component comp = vr.getTableCellRendererComponent(this, controllingValue, false, false, 0, 0);
        // The width is the sample formatted with precision + 2 digits, measured in the renderer's
        // font; precision 3 formats with 5.
        defWidth = SwingUtilities.computeStringWidth(comp.getFontMetrics(comp.getFont()), controllingValue.toString(precision + 2));

        TableColumnModel tcm = this.getColumnModel();

        for(int i = 0; i < tcm.getColumnCount(); i++){
            // Uses getWidthForColumn so that overrides such as a fixed first column are kept.
            tcm.getColumn(i).setMinWidth(getWidthForColumn(i));
            tcm.getColumn(i).setPreferredWidth(getWidthForColumn(i));        
        }
    }
}

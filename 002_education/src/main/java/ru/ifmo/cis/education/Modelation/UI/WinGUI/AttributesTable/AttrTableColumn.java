/*
 * Table column whose header text is looked up from the owning table on every request, so it
 * follows the table's current column name for its model index.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable;

import javax.swing.DefaultCellEditor;
import javax.swing.table.TableColumn;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelTable;

public class AttrTableColumn extends TableColumn {

    private DefaultCellEditor dce = null;
    private ModelTable parentOne;

    public Object getHeaderValue() {
        return parentOne.getColumnName(getModelIndex());
    }

    public AttrTableColumn(int modelIndex, ModelTable parentOne) {
        super(modelIndex);
        this.parentOne = parentOne;
    }

    public AttrTableColumn(int modelIndex, int width, ModelTable parentOne) {
        super(modelIndex, width);
        this.parentOne = parentOne;
        // The given width becomes the minimum and preferred width, so the column cannot shrink
        // below it.
        setMinWidth(width);
        setPreferredWidth(width);
    }

    public AttrTableColumn(int modelIndex, int minWidth, int maxWidth, ModelTable parentOne) {
        // The minimum width also serves as the initial width.
        super(modelIndex, minWidth);
        this.parentOne = parentOne;
        setMinWidth(minWidth);
        setMaxWidth(maxWidth);
    }
}

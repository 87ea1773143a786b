/*
 * Callback for an AttrTableModel, told when an attribute value changes (with a validity flag) and
 * when the column count changes.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable;

import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public interface AttrTableController {

    void attributeChanged(AttrTableModel table, ValueName name, Value value, int value_id, boolean valid);
    void onColumnsCountChange(AttrTableModel table, int oldColumnCount, int newColumnCount);

}

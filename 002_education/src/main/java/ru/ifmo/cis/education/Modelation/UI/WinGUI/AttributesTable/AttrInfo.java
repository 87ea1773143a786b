package ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable;

import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * One row of the attribute table: the attribute's name and whether its cells may be edited.
 */
public class AttrInfo {
    private ValueName name;
    private boolean editable;

    public AttrInfo(ValueName name, boolean editable) {
        this.name = name;
        this.editable = editable;
    }

    public ValueName getName() {
        return name;
    }

    public boolean isEditable() {
        return editable;
    }
}

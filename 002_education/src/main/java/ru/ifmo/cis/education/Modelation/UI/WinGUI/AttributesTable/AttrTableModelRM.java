/*
 * Supplies display text for the attribute table: the titles of the names and values columns, plus
 * a short and a full display string for each value name.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable;

import ru.ifmo.cis.education.Modelation.portable.ValueName;

public interface AttrTableModelRM {
    public abstract String getNamesColumnTitle();
    public abstract String getValueColumnTitle();

    public abstract String getValueName(ValueName name);
    public abstract String getValueFullName(ValueName name);
}

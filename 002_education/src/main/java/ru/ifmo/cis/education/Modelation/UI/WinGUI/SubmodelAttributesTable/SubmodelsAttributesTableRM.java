/*
 * Supplies report text for the submodel attributes table: the heading for each values column and
 * the display name of a submodel.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.SubmodelAttributesTable;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableModelRM;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

public interface SubmodelsAttributesTableRM extends AttrTableModelRM {
    String getValuesColumnNameFor(int column);
    String getSubmodelName(ModelName name);
}

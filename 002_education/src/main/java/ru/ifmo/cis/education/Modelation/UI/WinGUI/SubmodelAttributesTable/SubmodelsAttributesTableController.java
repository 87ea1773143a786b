/*
 * Controller type for the submodel attributes table, adding nothing beyond AttrTableController.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.SubmodelAttributesTable;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableController;

public interface SubmodelsAttributesTableController
    extends AttrTableController
{
}

/*
 * Supplies display text for the graph table: model headers, submodel markers, value names and
 * column headers. GraphShowingPane uses getVariatedValueName for series names, axis labels and
 * tooltips.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.MarkerRM;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public interface IPlainTableRM extends MarkerRM {
    public String getHeaderMarker(ModelName modelName);

    public String getMarker(SubmodelPath submodelPath);

    public String getValueName(ValueName valueName);

    public String getVariatedValueName(ModelPath path);

    public String getShortVariatedValueName(ModelPath path);
    public String getShowOnGraphHeader();
    public String getShowInitOnGraphHeader();
    public String getColorHeader();
    public String getValueNameHeader();
    public String getInitValueHeader();
}

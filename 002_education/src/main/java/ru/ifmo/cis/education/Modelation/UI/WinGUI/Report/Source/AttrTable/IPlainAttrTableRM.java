package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

/**
 * Supplies the texts shown in the report for value paths, detalization levels and model names.
 */
public interface IPlainAttrTableRM {
    /**
     * Returns the name shown in the report for the value at the given path.
     */
    public String getReportValueName(ModelPath path);

    public String getReportDetalizationLevelName(ModelDetalizationLevel level);

    public String getReportModelName(ModelName name);

    public String getReportValueLetter(ModelPath path);
}

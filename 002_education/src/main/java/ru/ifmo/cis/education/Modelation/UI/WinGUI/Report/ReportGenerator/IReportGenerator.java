/*
 * Contract for writing the given report sources to a file at destPath, optionally opening it
 * afterwards.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IReportSource;

public interface IReportGenerator {

    void generate(IReportSource[] sources, String destPath, boolean openAfterGenerating);

}

/*
 * Any item a report generator can process through a visitor.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source;

public interface IReportSource {
    public void acceptVisitor(IReportSourceVisitor visitor);
}

/*
 * Supplies the header text shown above the legend in a report.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.LegendSource;

public interface ILegendRM {
    String getLegendHeader();
}

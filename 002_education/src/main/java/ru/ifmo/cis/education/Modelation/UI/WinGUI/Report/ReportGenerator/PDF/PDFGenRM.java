/*
 * Supplies the Times and Courier font file locations and the encoding for PDF output.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.PDF;

public interface PDFGenRM {

    public String getCourierFontURL();

    public String getTimesFontURL();

    public String getEncoding();

}

/*
 * Supplies the footer line and page label for EveryPageFooter.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.CustomText;

public interface FooterRM
{
    public String getFooterText();
    public String getFooterPageText();
}

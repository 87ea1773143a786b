/*
 * Defines the identifiers for report generation failures as shared constants, each wrapping a
 * string id handed to the EventID constructor.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Events;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.EventID;

public class ReportGenEventId extends EventID {
    public static ReportGenEventId REPORT_GEN_ERROR = new ReportGenEventId("ReportGenError");
    public static ReportGenEventId EXTERNAL_REPORT_GEN_ERROR = new ReportGenEventId("ExternalReportGenError");

    protected ReportGenEventId(String id) {
        super(id);
    }

}

/*
 * Wraps a Throwable raised elsewhere during report generation in a ReportGenerationError tagged
 * EXTERNAL_REPORT_GEN_ERROR, and supplies a format string plus the values that describe the
 * wrapped exception.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Events;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Произошла ошибка при генерации отчета, информация о которой
 * содержится в другом "внешнем" исключении, ссылка на
 * которое содержится в данном исключении.
 */
public class ReportGenerationErrorOn extends ReportGenerationError {
    private Throwable internalException;

    public ReportGenerationErrorOn(Throwable e) {
        super(ReportGenEventId.EXTERNAL_REPORT_GEN_ERROR);
        this.internalException = e;
    }

    public Throwable getInternalException() {
        return internalException;
    }

    public String getDefaultFormat() {
        return "Exception: \n\tClass: %s\n\tMessage: %s\n\tStack trace: \n<<--------------------------------\n %s \n----------------------------->> \n";
    }

    /**
     * Prints the wrapped stack trace into a string buffer and returns class name, message and
     * trace in the order of the three %s slots of getDefaultFormat; a null wrapped Throwable makes
     * this throw NullPointerException.
     */
    protected Object[] getExFormatingObjects() {
        StringWriter s = new StringWriter();
        PrintWriter pw = new PrintWriter(s);
        internalException.printStackTrace(pw);
        pw.close();
        return new Object[] {
                   internalException.getClass().getCanonicalName(),
                   internalException.getMessage(),
                   s.toString()
               };
    }
}

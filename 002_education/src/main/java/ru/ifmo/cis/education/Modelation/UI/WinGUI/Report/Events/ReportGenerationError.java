/*
 * Base exception for report generation failures, carrying the EventID that names the kind of
 * failure.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Events;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.EventID;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;

public class ReportGenerationError extends ModelLibException {

        public ReportGenerationError(EventID id) {
            super(id);
        }

}

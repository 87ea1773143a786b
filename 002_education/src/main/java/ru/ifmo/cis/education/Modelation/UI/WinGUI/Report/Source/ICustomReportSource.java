/*
 * Base for sources that draw themselves into a whole document with a given font factory. Report
 * generators reach them through visitCustom.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;

import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;

public abstract class ICustomReportSource implements IReportSource {
    public abstract void draw(Document doc, FontFactory ff) throws DocumentException, IOException;

    /**
     * Final, so every subclass is always sent to visitCustom and cannot choose another visit
     * method.
     */
    public final void acceptVisitor(IReportSourceVisitor visitor) {
        visitor.visitCustom(this);
    }

}

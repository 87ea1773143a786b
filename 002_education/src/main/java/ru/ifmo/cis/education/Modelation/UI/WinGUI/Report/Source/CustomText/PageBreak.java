/*
 * Forces a page break. At document level it starts a new page at once; inside a section it sets
 * the section's flag so that iText begins that section on a new page.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.CustomText;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Section;

import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ICustomReportSource;

public class PageBreak extends ICustomReportSource
    implements IChapterPartSource
{
    public void draw(Document doc, FontFactory ff) 
        throws DocumentException, IOException
    {
        doc.newPage();
    }
    
    public void draw(Section chap, FontFactory ff, Document doc) 
        throws DocumentException, IOException
    {
        // The flag covers the whole enclosing section, wherever in it the break sits.
        chap.setTriggerNewPage(true);
    }
}

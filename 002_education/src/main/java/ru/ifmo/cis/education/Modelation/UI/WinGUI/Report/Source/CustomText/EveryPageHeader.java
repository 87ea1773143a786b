/*
 * Installs a centered, unnumbered header carrying the given text, set in 8-point dark gray
 * Courier, on the document's pages.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.CustomText;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Phrase;

import java.awt.Color;
import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ICustomReportSource;

public class EveryPageHeader extends ICustomReportSource
{
    private String headerText;
    
    public EveryPageHeader(String headerText)
    {
        this.headerText = headerText;
    }
    
    public void draw(Document doc, FontFactory ff) 
        throws DocumentException, IOException
    {
        Phrase headerP = new Phrase(headerText, ff.produceCourierFont(8, Font.NORMAL, Color.darkGray));
        // Passing false means no page number is appended, unlike the footer.
        HeaderFooter header = new HeaderFooter(headerP, false);
        header.setAlignment(HeaderFooter.ALIGN_CENTER);
        // Replaces any header set earlier; it takes effect on pages started after this call.
        doc.setHeader(header);
    }
}

/*
 * Installs a right-aligned, numbered footer on the document, built from a footer line and a page
 * label that can also be taken from a FooterRM.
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

public class EveryPageFooter extends ICustomReportSource
{
    private String footerText;
    private String pageText;
    
    public EveryPageFooter(FooterRM rm)
    {
        this(rm.getFooterText(), rm.getFooterPageText());
    }
    
    public EveryPageFooter(String footerText, String pageText)
    {
        this.footerText = footerText;
        this.pageText = pageText;
    }
    
    public void draw(Document doc, FontFactory ff) 
        throws DocumentException, IOException
    {
        // page number is appended after pageText by the numbered footer
        Phrase footerP = new Phrase(footerText+"\n"+pageText+" ", ff.produceCourierFont(8, Font.NORMAL, Color.darkGray));
        HeaderFooter footer = new HeaderFooter(footerP, true);
        footer.setAlignment(HeaderFooter.ALIGN_RIGHT);
        // The footer takes effect on pages started after this call.
        doc.setFooter(footer);
    }
}

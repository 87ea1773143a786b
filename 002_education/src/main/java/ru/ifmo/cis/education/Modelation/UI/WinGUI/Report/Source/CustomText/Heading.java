/*
 * Makes a heading paragraph whose font depends on its level and adds it to the document or to a
 * section. getHeading is also used on its own to give a chapter or section its title.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.CustomText;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Section;

import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ICustomReportSource;

public class Heading extends ICustomReportSource
    implements IChapterPartSource
{
    private String text;
    private int level;

    public Heading(String text, int level)
    {
        this.text = text;
        this.level = level;
    }
    
    public Heading(String text)
    {
        this(text, 1);
    }
    
    public void draw(Document doc, FontFactory ff) 
        throws DocumentException, IOException
    {
        doc.add(getHeading(ff));
    }
    
    public void draw(Section chap, FontFactory ff, Document doc) 
    {
        chap.add(getHeading(ff));
    }
    
    public Paragraph getHeading(FontFactory ff)
    {
        Paragraph p = new Paragraph(text, ff.produceHeading(level));
        // Level 1 is centered and every other level is left-aligned; for example, new
        // Heading("Results") is centered, while new Heading("Results", 2) sits on the left.
        p.setAlignment(level==1?Paragraph.ALIGN_CENTER:Paragraph.ALIGN_LEFT);
        return p;
    }
}

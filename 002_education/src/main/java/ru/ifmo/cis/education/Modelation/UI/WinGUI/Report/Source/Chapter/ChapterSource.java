/*
 * Builds an iText chapter, or a sub-section inside a given section, from an array of part sources,
 * and draws each part into it in order. The title comes from the explicit header if one was given.
 * Otherwise it comes from a leading Heading source, which is then skipped when the parts are
 * drawn. The produce methods set startFrom and fillSection reads it, so a produce call must come
 * before each fill.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.Chapter;

import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Section;

import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.CustomText.Heading;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IReportSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IReportSourceVisitor;

public class ChapterSource implements IChapterPartSource,
                                      IReportSource
{
    private IChapterPartSource[] sources;
    private String chapterHeader;
    private int chapterNr;
    /**
     * True only for a chapter number above zero; for example, the -1 passed by the two-argument
     * constructor turns numbering off.
     */
    private boolean useNumbering;
    
    public ChapterSource(IChapterPartSource[] sources)
    {
        this(sources, null);
    }
    
    public ChapterSource(IChapterPartSource[] sources,
                         String chapterHeader)
    {
        this(sources, chapterHeader, -1);
    }
    
    public ChapterSource(IChapterPartSource[] sources,
                         String chapterHeader,
                         int chapterNr)
    {
        this.sources = sources;
        this.chapterHeader = chapterHeader;
        this.chapterNr = chapterNr;
        this.useNumbering = (chapterNr>0);
    }
    
    public void acceptVisitor(IReportSourceVisitor visitor)
    {
        visitor.visitChapter(this);
    }
    
    public void draw(Document doc, FontFactory ff) 
        throws DocumentException, IOException
    {
        // A null or empty array adds nothing to the document, and this check also keeps sources[0]
        // in produceChapter in range.
        if(sources!=null && sources.length>0)
        {
            Chapter chap = produceChapter(ff);
            fillSection(chap, ff, doc);
            doc.add(chap);
        }
    }

    // index of the first source to draw; 1 when a leading Heading became the title
    private int startFrom = 0;
    private Chapter produceChapter(FontFactory ff) 
        throws DocumentException, IOException
    {
        startFrom=0;
        Chapter chap;
        if(chapterHeader!=null)
            chap = new Chapter(chapterHeader, chapterNr);
        else 
        {
            IChapterPartSource first = sources[0];
            if(first instanceof Heading)
            {
                chap = new Chapter(((Heading)first).getHeading(ff), 0);
                startFrom=1;
            }
            else chap = new Chapter("", 0);
            
            // Without a header the chapter gets number 0, and numbering is switched off in the
            // field itself, so any chapter number given earlier is ignored from then on.
            useNumbering=false;
        }
        // A number depth of 0 hides the number prefix in the title.
        if(!useNumbering)
            chap.setNumberDepth(0);
            
        return chap;
    }
    
    private void fillSection(Section sect, FontFactory ff, Document doc) 
        throws DocumentException, IOException
    {
        for(int i=startFrom; i<sources.length; i++)
            sources[i].draw(sect, ff, doc);
    }
    
    public void draw(Section chap, FontFactory ff, Document doc) 
        throws DocumentException, IOException
    {
        // This nested variant adds a sub-section to the given section instead of a chapter to the
        // document, and no numbering settings are applied.
        if(sources!=null && sources.length>0)
        {
            Section inner = produceSection(chap, ff);
            fillSection(inner, ff, doc);
        }
    }

    /**
     * Chooses the title the same way as produceChapter; for example, sources {Heading("Results"),
     * table} with no header give a sub-section titled Results that holds only the table.
     */
    public Section produceSection(Section outer, FontFactory ff)
    {
        startFrom=0;
        Section sect;
        if(chapterHeader!=null)
            sect = outer.addSection(chapterHeader);
        else 
        {
            IChapterPartSource first = sources[0];
            if(first instanceof Heading)
            {
                sect = outer.addSection(((Heading)first).getHeading(ff));
                startFrom=1;
            }
            else sect = outer.addSection("");
        }
        return sect;
    }    
}

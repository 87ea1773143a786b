/*
 * Lets a group of report sources be drawn inside a section. The group is rewound, then walked to
 * its end, and each element that can draw into a section does so in order. Other elements are
 * skipped.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.Chapter;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Section;

import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IReportSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ISourcesGroupSource;

public class GroupToChapter implements IChapterPartSource {
    private ISourcesGroupSource group;
    
    public GroupToChapter(ISourcesGroupSource group) {
        this.group = group;
    }
    
    public void draw(Section chap, FontFactory ff, Document doc) 
        throws DocumentException, IOException
    {
        // Rewinding first lets the same group be drawn more than once.
        group.reset();
        while(group.hasNext()) {
            IReportSource rps = group.next();
            if(rps instanceof IChapterPartSource)
                ((IChapterPartSource) rps).draw(chap, ff, doc);
        }
    }
}

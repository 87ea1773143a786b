/*
 * Writes a set of report sources into one A4 RTF file at destPath. generate opens a file stream
 * and attaches an RtfWriter2 to a fresh iText Document. It then opens the document and has each
 * source accept a ReportSourceRenderer visitor. That visitor sends custom and chapter sources to
 * their own draw method, together with this generator's shared RTFFontFactory. Failures are
 * reported to BigBrother as ReportGenerationErrorOn instead of being thrown. An empty sources
 * array still produces an opened and closed document with no content.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.RTF;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.rtf.RtfWriter2;
import com.lowagie.tools.Executable;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Events.ReportGenerationErrorOn;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.IReportGenerator;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.Chapter.ChapterSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ICustomReportSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IGraphSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IReportSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IReportSourceVisitor;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ISourcesGroupSource;

public class RTFReportGenerator implements IReportGenerator {

    /**
     * One factory instance serves every source drawn by this generator, across all calls to
     * generate.
     */
    private RTFFontFactory RtfFF = new RTFFontFactory();

    private RtfWriter2 RtfWriter;


    public void generate(IReportSource[] sources, String destPath, boolean openAfterGenerating) {

        Document RtfDoc = new Document(PageSize.A4);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            // The writer has to be bound to the document before RtfDoc.open(), or iText has
            // nowhere to send the content that is added.
            RtfWriter = RtfWriter2.getInstance(RtfDoc, out);

            ReportSourceRenderer rsr = new ReportSourceRenderer(RtfDoc);
            RtfDoc.open();
            // Sources are visited in array order, so the report follows that order.
            for (int i = 0; i < sources.length; i++) {
                sources[i].acceptVisitor(rsr);
            }

            // Closing the document completes and flushes the RTF data, so the file must be closed
            // before it is handed to a viewer below.
            RtfDoc.close();
            if (openAfterGenerating) {
                // Asks iText's tools helper to open the finished file with the system's default
                // application.
                Executable.openDocument(destPath);
            }
        } catch (FileNotFoundException e) {
            BigBrother.instance().registerError(new ReportGenerationErrorOn(e));
        } catch (IOException e) {
            BigBrother.instance().registerError(new ReportGenerationErrorOn(e));
        } finally {
            // A failed run still releases the file; after a normal close this does nothing more.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    BigBrother.instance().registerError(new ReportGenerationErrorOn(e));
                }
            }
        }


    }

    /**
     * Inner class, so draw calls can use the outer generator's RtfFF. It holds the document being
     * written for the whole run.
     */
    class ReportSourceRenderer implements IReportSourceVisitor {

        private Document doc;

        public ReportSourceRenderer(Document doc) {
            this.doc = doc;
        }

        public void visitCustom(ICustomReportSource source) {
            // Errors are caught per source, so one failing source is reported and the loop in
            // generate goes on with the next one.
            try {
                source.draw(doc, RtfFF);
            } catch (DocumentException e) {
                BigBrother.instance().registerError(new ReportGenerationErrorOn(e));
            } catch (IOException e) {
                BigBrother.instance().registerError(new ReportGenerationErrorOn(e));
            }
        }

        public void visitGraph(IGraphSource source) {
        }

        public void visitGroup(ISourcesGroupSource source) {
        }

        public void visitChapter(ChapterSource source) {
            try {
                // Chapter sources draw straight into the document with the same font factory as
                // custom sources.
                source.draw(doc, RtfFF);
            } catch (DocumentException e) {
                BigBrother.instance().registerError(new ReportGenerationErrorOn(e));
            } catch (IOException e) {
                BigBrother.instance().registerError(new ReportGenerationErrorOn(e));
            }
        }
    }
}

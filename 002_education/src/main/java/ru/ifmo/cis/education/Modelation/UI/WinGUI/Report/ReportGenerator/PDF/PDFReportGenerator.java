/*
 * Writes report sources into an A4 PDF with iText. The constructor builds the font factory and a
 * FontMapper. generate opens the output file, attaches a PdfWriter and feeds each source to a
 * ReportSourceRenderer, which dispatches by source kind: custom sources and chapters draw
 * themselves, graphs are painted through Graphics2D onto a template, and groups are walked
 * recursively. visitGraph reads the pdfWriter field that generate sets, so rendering only works
 * inside a generate call. Caught failures are wrapped in ReportGenerationErrorOn and passed to
 * BigBrother.instance().registerError rather than thrown.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.PDF;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.tools.Executable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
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

public class PDFReportGenerator implements IReportGenerator {
    private PdfWriter pdfWriter;
    private PDFFontFactory pdfFF;
    private PDFGenRM rm;
    private PDFFontMapper mapper;

    /**
     * Lets the Graphics2D of a PdfTemplate turn AWT fonts into PDF base fonts through the outer
     * pdfFF.
     */
    class PDFFontMapper implements FontMapper {
        public BaseFont awtToPdf(Font font) {
            // Any family containing TIMES in any case maps to Times and everything else to
            // Courier. Size and style only shape a throwaway Font, so the result is always pdfFF's
            // single Times or Courier base font.
            if (font.getFamily().toUpperCase().indexOf("TIMES") >= 0) {
                return pdfFF.produceTimesFont(font.getSize(), font.getStyle()).
                       getBaseFont();
            } else {
                return pdfFF.produceCourierFont(font.getSize(),
                                                font.getStyle()).getBaseFont();
            }
        }

        public Font pdfToAwt(BaseFont baseFont, int size) {
            return null;
        }
    }

    /**
     * Creates a new PDFReportGenerator object.
     */
    public PDFReportGenerator(PDFGenRM rm) {
        this.rm = rm;
        // If a font fails to load, the error is registered and pdfFF and mapper are left null, so
        // generate writes nothing.
        try {
            pdfFF = new PDFFontFactory(this.rm);
            mapper = new PDFFontMapper();
        } catch (DocumentException e) {
            BigBrother.instance()
                      .registerError(new ReportGenerationErrorOn(e));
        } catch (IOException e) {
            BigBrother.instance()
                      .registerError(new ReportGenerationErrorOn(e));
        }
    }

    /**
     * Generates PDF report
     *
     * @param sources IReportSources for report generation
     * @param destPath pathname for document to be generated
     * @param openAfterGenerating flag for calling default associated appliance to show PDF document
     *
     */
    public void generate(IReportSource[] sources, String destPath,
                         boolean openAfterGenerating) {
        // Without fonts the constructor has registered the error already, and nothing is written.
        if (pdfFF == null) {
            return;
        }
        Document pdfDoc = new Document(PageSize.A4);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(destPath);
            // The writer must be attached before open so that everything added is written to out.
            // It is kept in the field because visitGraph needs its direct content.
            pdfWriter = PdfWriter.getInstance(pdfDoc, out);
            ReportSourceRenderer _rsr = new ReportSourceRenderer(pdfDoc);
            pdfDoc.open();
            // Sources render in array order. A checked exception caught inside a visitor method is
            // registered there, and the loop goes on with the next source.
            for (int i = 0; i < sources.length; i++) {
                sources[i].acceptVisitor(_rsr);
            }
            // Closing finishes the PDF, so the viewer is only launched on a complete file; an
            // exception before this point skips the launch.
            pdfDoc.close();
            if (openAfterGenerating) {
                Executable.openDocument(destPath);
            }
        } catch (DocumentException e) {
            BigBrother.instance()
                      .registerError(new ReportGenerationErrorOn(e));
        } catch (FileNotFoundException e) {
            BigBrother.instance()
                      .registerError(new ReportGenerationErrorOn(e));
        } catch (IOException e) {
            BigBrother.instance()
                      .registerError(new ReportGenerationErrorOn(e));
        } finally {
            // A failed run still releases the file; after a normal close this does nothing more.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    BigBrother.instance()
                              .registerError(new ReportGenerationErrorOn(e));
                }
            }
        }
    }

    /**
     * Visitor that renders each kind of report source into the single Document it is given, which
     * generate has already opened.
     */
    class ReportSourceRenderer implements IReportSourceVisitor {
        private Document doc;

        /**
         * Creates a new ReportSourceRenderer object.
         */
        public ReportSourceRenderer(Document doc) {
            this.doc = doc;
        }

        public void visitCustom(ICustomReportSource source) {
            try {
                // Custom sources draw their own content with the shared font factory; their errors
                // are registered so the remaining sources still render.
                source.draw(doc, pdfFF);
            } catch (DocumentException e) {
                BigBrother.instance()
                          .registerError(new ReportGenerationErrorOn(e));
            } catch (IOException e) {
                BigBrother.instance()
                          .registerError(new ReportGenerationErrorOn(e));
            }
        }

        public void visitGraph(IGraphSource source) {
            try {
                // Each graph starts on a fresh page.
                doc.newPage();
                PdfContentByte cb = pdfWriter.getDirectContent();
                // The template is 100 units larger on each axis, leaving a 50-unit margin around
                // the drawing. For example, a 400x300 graph gets a 500x400 template and is drawn
                // into the rectangle at (50,50) of size 400x300.
                int awidth = source.getWidth() + 100;
                int aheight = source.getHeight() + 100;
                PdfTemplate tp = cb.createTemplate(awidth, aheight);
                Graphics2D g2d = tp.createGraphics(awidth, aheight, mapper);
                source.drawOn(g2d,
                              new Rectangle2D.Float(50, 50,
                                                    source.getWidth(),
                                                    source.getHeight()));
                g2d.dispose();
                // The template is placed at x 0 with its bottom at 800 - aheight, so its top sits
                // at 800; for the 500x400 template the bottom is at y 400.
                cb.addTemplate(tp, 0, 800 - aheight);

                // fill the page flow with empty cells so that following content goes below the graph
                Table fillTab = new Table(1);
                fillTab.setBorderWidth(0f);
                fillTab.setBackgroundColor(Color.white);
                // Caps the loop at 100 empty cells, so it ends even if the table height never
                // reaches aheight.
                int countMax = 100;
                while (fillTab.getHeight() < aheight && countMax > 0) {
                    countMax--;
                    fillTab.addCell("");
                }

                doc.add(fillTab);
            } catch (DocumentException e1) {
                BigBrother.instance()
                          .registerError(new ReportGenerationErrorOn(e1));
            }
        }

        public void visitGroup(ISourcesGroupSource source) {
            // Resetting first lets the same group render from its start on every visit. Nested
            // groups recurse through acceptVisitor(this), so content comes out depth-first in
            // iteration order.
            source.reset();
            while (source.hasNext()) {
                source.next().acceptVisitor(this);
            }
        }

        public void visitChapter(ChapterSource source) {
            try {
                // Handled the same way as visitCustom, but for the concrete ChapterSource type.
                source.draw(doc, pdfFF);
            } catch (DocumentException e) {
                BigBrother.instance()
                          .registerError(new ReportGenerationErrorOn(e));
            } catch (IOException e) {
                BigBrother.instance()
                          .registerError(new ReportGenerationErrorOn(e));
            }
        }
    }
}

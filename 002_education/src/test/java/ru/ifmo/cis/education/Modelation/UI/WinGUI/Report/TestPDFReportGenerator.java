/*
 * Checks that the PDF report generator writes a source that is handed to it alone. Each test
 * builds one source and runs it through generate into a fresh temporary file, then reads the file
 * back with the iText reader. The first test extracts the text of page 1 and looks for the
 * variation table's headers and one of its values. The second scans the raw content stream of page
 * 1 for a red fill operator. Variation and Names feed the table with fixed values and with labels
 * keyed by the RATE and TIME paths.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.IPlainTableSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.PDF.PDFGenRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.PDF.PDFReportGenerator;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.IPlainAttrTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IGraphSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IReportSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.VarTable.VarTableWhole;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.StringValue;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/** Sources given to the PDF generator on their own, outside a chapter. */
public class TestPDFReportGenerator extends TestCase {

    /**
     * Font resources for every generator this class builds: standard PDF base font names for both
     * faces and the Windows-1252 code page.
     */
    private static final PDFGenRM FONTS = new PDFGenRM() {
        public String getCourierFontURL() { return "Courier"; }
        public String getTimesFontURL() { return "Times-Roman"; }
        public String getEncoding() { return "Cp1252"; }
    };

    /**
     * Output file of the current test; setUp reassigns it, so no test reads another test's file.
     */
    private File pdf;

    /**
     * JUnit 3 runs setUp before each test, so each test writes its own temporary file;
     * deleteOnExit removes it when the JVM ends, not when the test ends.
     */
    protected void setUp() throws Exception {
        pdf = File.createTempFile("report", ".pdf");
        pdf.deleteOnExit();
    }

    /**
     * The table's column headers come from Names and its cells from Variation, so finding both
     * labels and the value 2.5 on page 1 shows the table was laid out from those two sources.
     */
    public void testVariationTableGivenAsSourceIsWritten() throws Exception {
        generate(new VarTableWhole(new Variation(), new Names(), 2));
        // PdfReader opens the file only after generate has returned, so the file must be complete
        // by then; each assertion's failure message is the whole extracted text.
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        assertTrue(text, text.contains("Arrival rate"));
        assertTrue(text, text.contains("Time in network"));
        assertTrue(text, text.contains("2.5"));
    }

    public void testSpaceBelowGraphIsNotPainted() throws Exception {
        generate(new IGraphSource() {
            // The graph only strokes the outline of its zone, so any fill on the page is issued by
            // the generator and not by the source.
            public void drawOn(Graphics2D g, Rectangle2D zone) { g.draw(zone); }
            public String getChapterHeader() { return "Graph"; }
            public int getChapterLevel() { return 1; }
            public int getWidth() { return 400; }
            public int getHeight() { return 300; }
        });
        // ISO-8859-1 maps every byte to one char, so the raw content stream can be searched as
        // text; "1 0 0 rg" is the PDF operator that sets the fill colour to pure red in DeviceRGB.
        String content = new String(new PdfReader(pdf.getPath()).getPageContent(1), "ISO-8859-1");
        assertFalse(content, content.contains("1 0 0 rg"));
    }

    /**
     * Wraps the one source in the array the generator takes and writes to the current test's file.
     */
    private void generate(IReportSource source) {
        new PDFReportGenerator(FONTS).generate(new IReportSource[] {source}, pdf.getPath(), false);
    }

    /**
     * RATE and TIME are single instances that Names compares by identity, so a separately built
     * path to the same attribute gets the TIME label.
     */
    private static final ModelPath RATE = new AttributePath(new ValueName("rate"));
    private static final ModelPath TIME = new AttributePath(new ValueName("time"));

    /** Arrival rate 0.1 and 0.2 with the time in network for each. */
    private static class Variation extends IPlainTableSource {
        /**
         * Only TIME is a result column; RATE enters the table as the varied parameter through
         * getVariationSource.
         */
        public ModelPath[] getValuesToShow() { return new ModelPath[] {TIME}; }
        public Color getColor(ModelPath path) { return Color.black; }
        public boolean shouldShowOnGraph(ModelPath path) { return true; }
        public boolean shouldShowInitialValue(ModelPath path) { return false; }
        public Value getInitValue(ModelPath path) { return null; }
        /**
         * Every path gets the same two values, one per variation value, matching the 2 that
         * getValuesCount reports.
         */
        public List getValues(ModelPath path) { return Arrays.asList(new Value[] {new StringValue("2.2"), new StringValue("2.5")}); }
        /**
         * The entry takes its values from getValues with the captured path and repeats the outer
         * class's fixed flags and colour.
         */
        public IPlainSourceEntry getEntry(final ModelPath path) {
            return new IPlainSourceEntry() {
                public boolean isShouldShowOnGraph() { return true; }
                public boolean isShouldShowInitialValue() { return false; }
                public List getValues() { return Variation.this.getValues(path); }
                public Value getInitValue() { return null; }
                public Color getColor() { return Color.black; }
            };
        }
        public ModelPath getVariationSource() { return RATE; }
        public List getVariationValues() { return Arrays.asList(new Value[] {new StringValue("0.1"), new StringValue("0.2")}); }
        public int getValuesCount() { return 2; }
        public int getVariationValuesCount() { return 2; }
        public ModelName getModelName() { return null; }
        public boolean isByParameter() { return true; }
        public boolean isLogarithmic() { return false; }
    }

    private static class Names implements IPlainAttrTableRM {
        /**
         * The comparison uses ==, so only the RATE constant itself is labelled Arrival rate and
         * any other path, TIME included, is labelled Time in network.
         */
        public String getReportValueName(ModelPath path) { return path == RATE ? "Arrival rate" : "Time in network"; }
        public String getReportDetalizationLevelName(ModelDetalizationLevel level) { return null; }
        public String getReportModelName(ModelName name) { return null; }
        public String getReportValueLetter(ModelPath path) { return null; }
    }
}

/*
 * Renders one slice of a variation table as an iText table. A header row holds stepWith variation
 * values starting at startFrom. Below it, each path with values gets a row of its values at the
 * same indices, and cells past the end of a list are left blank. Each fill advances startFrom by
 * stepWith, so drawing the same object again moves on to the next slice. The header paragraph and
 * chapter number are therefore computed before the fill. When draw(Document, ...) runs, the
 * inDocument flag makes draw(Section, ...) fill the new chapter itself instead of nesting a
 * subsection.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.VarTable;

import com.lowagie.text.Cell;
import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Section;
import com.lowagie.text.Table;

import java.awt.Color;
import java.io.IOException;
import java.util.List;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.IPlainTableSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.IPlainAttrTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ICustomReportSource;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class VarTableFragment extends ICustomReportSource implements IChapterPartSource  {
    private int startFrom;
    private int stepWith;
    private IPlainTableSource psource;
    /**
     * Fetched once in the constructor and reused for every slice.
     */
    private ModelPath[] pathes;
    private int precision;
    private IPlainAttrTableRM rm;
    /**
     * True only while draw(Document, ...) runs.
     */
    private boolean inDocument;

    public VarTableFragment(IPlainTableSource psource, int stepWith, IPlainAttrTableRM rm,
    		int precision) {
        this.precision = precision;
        this.rm = rm;
        this.stepWith = stepWith;
        this.psource = psource;
        startFrom = 0;
        pathes = psource.getValuesToShow();
    }
    
    /**
     * BigFloatValue is formatted with precision directly; FloatValue is first converted to a big
     * float by the portable value converter so it gets the same digit count; anything else uses
     * toString.
     */
    private String valueToString(Value vale) {
        if (vale instanceof BigFloatValue) {
            return ((BigFloatValue)vale).toString(precision);
        } else if (vale instanceof FloatValue) {
            return Portable.instance().getValueConverter().bigFloatValue(vale).asString(precision);
        } else {
            return vale.toString();
        }
    }

    private void fillSection(Section justCreated, FontFactory ff) throws DocumentException, IOException {
        Table tab = new Table(stepWith + 1);
        // The first column gets two shares and every value column one, e.g. stepWith 5 gives
        // baseWidth 100/7 = 14 and widths [28,14,14,14,14,14].
        int baseWidth = 100 / (stepWith + 2);
        int[] widths = new int[stepWith + 1];
        widths[0] = baseWidth * 2;
        for (int i = 1; i < stepWith + 1; i++) { widths[i] = baseWidth; }
        tab.setWidths(widths);
        tab.setBorderWidth(1);
        tab.setPadding(1);
        String hname = rm.getReportValueName(psource.getVariationSource());
        Cell ch = new Cell(new Phrase(hname, ff.produceTimesFont(9, Font.BOLD, Color.black)));
        tab.addCell(ch);
        // Header row: the variation source's name, then the variation values for this slice, blank
        // past getVariationValuesCount.
        for(int val = startFrom; val < startFrom + stepWith; val++) {
            String value;
            if (val < psource.getVariationValuesCount()) {
                Value vale = (Value) psource.getVariationValues().get(val);
                value = valueToString(vale);
            } else {
                value = "";
            }
            tab.addCell(new Phrase(value, ff.produceTimesFont(8, Font.BOLD, Color.black)));
        }
        for (int i = 0; i < pathes.length; i++) {
            IPlainTableSource.IPlainSourceEntry entry = psource.getEntry(pathes[i]);
            // Paths with no values get no row at all.
            if (entry.getValues().size() == 0) {
            	continue;
            }
            String name = rm.getReportValueName(pathes[i]);
            tab.addCell(new Phrase(name, ff.produceTimesFont(9, Font.NORMAL, Color.black)));
            int size = entry.getValues().size();
            for(int val =  startFrom; val < startFrom + stepWith; val++) {
                String value;
                if (val < size) {
                    Value vale = (Value) entry.getValues().get(val);
                    value = valueToString(vale);
                } else {
                    value = "";
                }
                tab.addCell(
                    new Phrase(value,
                    ff.produceTimesFont(8, Font.NORMAL, Color.black)));
            }
        }
        // Advancing here is what moves the next draw to the following slice; callers rely on this
        // to stop iterating.
        startFrom += stepWith;
        justCreated.add(tab);
        justCreated.add(new Paragraph(""));
    }
    
    private Paragraph produceTableHeader(FontFactory ff) {
        List values = psource.getVariationValues();
        // Requires startFrom to be a valid index into the variation values, so the header must be
        // built before fillSection advances startFrom.
        Value first = (Value) values.get(startFrom);
        // Index of the last value in this slice, clipped to the list, e.g. 12 values, startFrom
        // 10, stepWith 5 gives min(15, 12) - 1 = 11.
        int lastOne = (startFrom + stepWith > values.size() ? values.size() : 
            startFrom + stepWith) - 1;
        Value last = (Value) values.get(lastOne);
        String header = rm.getReportValueName(psource.getVariationSource()) +
                    " = " + valueToString(first);
        // A slice with a single value, or equal first and last values, shows just "name = value";
        // otherwise "name = first—last".
        if (!first.equals(last)) {
            header += '—' + valueToString(last);
        }
        return new Paragraph(header, ff.produceHeading(4));
    }

    public void draw(Document doc, FontFactory ff) throws DocumentException, IOException {
        inDocument = true;
        // Number derived from the slice position, e.g. startFrom 10 and stepWith 5 give chapter 3;
        // computed before the inner draw advances startFrom.
        Chapter chap = new Chapter(produceTableHeader(ff), startFrom / stepWith + 1);
        draw(chap, ff, doc);
        inDocument = false;
        doc.add(chap);
    }
    
    public void draw(Section chap, FontFactory ff, Document doc)
        throws DocumentException, IOException {
        Section sect;
        if (!inDocument) {
            sect = chap.addSection(produceTableHeader(ff));
        } else {
            sect = chap;
        }
        fillSection(sect, ff);
    }

    public void setStartFrom(int startFrom) {
        this.startFrom = startFrom;
    }

    public int getStartFrom() {
        return startFrom;
    }

}

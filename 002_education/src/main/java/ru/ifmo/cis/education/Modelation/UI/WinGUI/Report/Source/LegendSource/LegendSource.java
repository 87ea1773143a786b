/*
 * Builds an iText legend table for a PDF report. It has one row for each model path from the plain
 * table source that is drawn on the graph or has an initial value to show. Each row holds the
 * path's report name, then the initial value when any path has one, then a cell filled with the
 * entry's colour. getElement builds the table. The two draw methods wrap it under the header from
 * ILegendRM: one puts it in an unnumbered chapter added straight to the document, the other in a
 * new subsection of a given section.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.LegendSource;

import com.lowagie.text.Cell;
import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Section;
import com.lowagie.text.Table;

import java.awt.Color;
import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.IPlainTableSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.IPlainAttrTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ICustomReportSource;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class LegendSource extends ICustomReportSource implements IChapterPartSource {
    private IPlainTableSource  psource;
    /**
     * Gives the display name written in the first cell of each row.
     */
    private IPlainAttrTableRM rm;
    private ILegendRM lrm;
    /**
     * Number of digits used when an initial value is a BigFloatValue; other values use their own
     * toString.
     */
    private int precision;

    public LegendSource(IPlainTableSource psource, IPlainAttrTableRM rm,
            ILegendRM lrm, int precision) {
        this.precision = precision;
        this.lrm = lrm;
        this.rm = rm;
        this.psource = psource;
    }

    public Element getElement(FontFactory ff) throws DocumentException, IOException {
        ModelPath[] pathes = psource.getValuesToShow();
        boolean isAnyIni = isAnyInitialValue(pathes);
        // Two columns (name, colour) or three (name, initial value, colour); each shown row adds
        // exactly that many cells so rows stay aligned.
        Table tab = new Table(isAnyIni ? 3 : 2);
        tab.setBorderWidth(1);
        tab.setPadding(1);
        for (int i = 0; i < pathes.length; i++) {
            IPlainTableSource.IPlainSourceEntry entry = psource.getEntry(pathes[i]); 
            // A path that is a plain value counts as drawn on the graph only when the source
            // varies by parameter; any other path counts whenever its entry says it is shown on
            // the graph.
            boolean showOnGraph = (psource.isByParameter() || !pathes[i].isValue()) && entry.isShouldShowOnGraph();
            if (showOnGraph || entry.isShouldShowInitialValue()) {
                String name = rm.getReportValueName(pathes[i]);
                tab.addCell(new Phrase(name, ff.produceCourierFont(9, Font.NORMAL, Color.black)));
                if (isAnyIni) {
                    if (entry.isShouldShowInitialValue()) {
                        Value val = entry.getInitValue();
                        String value;
                        if (val instanceof BigFloatValue) {
                            value = ((BigFloatValue)val).toString(precision);
                        } else {
                            value = val.toString();
                        }
                        tab.addCell(new Phrase(value, ff.produceCourierFont(9, Font.NORMAL, Color.black)));
                    } else {
                        // Empty filler cell that keeps a three-column row aligned when this path
                        // has no initial value but another path has one.
                        tab.addCell("");
                    }
                }
                Cell cCell = new Cell();
                cCell.setBackgroundColor(entry.getColor());
                cCell.setBorder(5);
                tab.addCell(cCell);
                // 75 percent of the page width with the initial-value column, 50 without.
                tab.setWidth(isAnyIni ? 75f : 50f);
            }
        }
        return tab;
    }

    public void draw(Document doc, FontFactory ff) throws DocumentException, IOException {
        psource.getValuesToShow();
        Chapter chap = new Chapter(new Paragraph(lrm.getLegendHeader(), 
                ff.produceCourierFont(12, Font.BOLD, Color.black)), 0);
        // Depth 0 keeps the chapter title unnumbered.
        chap.setNumberDepth(0);
        doc.add(chap);
        doc.add(getElement(ff));        
    }

    public void draw(Section chap, FontFactory ff, Document doc)
            throws DocumentException, IOException {
        Section sect = chap.addSection(new Paragraph(lrm.getLegendHeader(),
            ff.produceHeading(4)));
        sect.add(getElement(ff));
    }

    /**
     * Scans every path, shown or not, and stops at the first entry with an initial value to show;
     * an empty array gives false and so a two-column table.
     */
    private boolean isAnyInitialValue(ModelPath[] pathes) {
        for(int i = 0; i < pathes.length; i++) {
            IPlainTableSource.IPlainSourceEntry entry = psource.getEntry(pathes[i]);
            if (entry.isShouldShowInitialValue()) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Walks the charts of a chart image provider one by one, putting each on its own new page under
 * its own heading. The group always hands out the same inner source object. That object reads the
 * shared currentChart index, and each draw or drawOn call advances it, so hasNext turns false only
 * after count charts have been drawn. reset rewinds the index and reads the chart count from the
 * provider again.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.Chart;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Section;
import com.lowagie.text.Table;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.ChartImageProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IGraphSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IReportSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ISourcesGroupSource;

public class ChartByChartSource extends ISourcesGroupSource {
    private ChartImageProvider cip;
    private int currentChart;
    private int count;
    private InternalChart ichart;

    public ChartByChartSource(ChartImageProvider cip) {
        this.cip = cip;
        this.ichart = new InternalChart();
        reset();
    }

    public void reset() {
        currentChart = 0;
        count = cip.getGraphsCount();
    }

    public boolean hasNext() {
        return currentChart < count;
    }

    /**
     * Returns the one shared inner source; calling next without drawing does not move on to
     * another chart.
     */
    public IReportSource next() {
        return ichart;
    }

    private class InternalChart extends IGraphSource implements IChapterPartSource {
        public void draw(Section chap, FontFactory ff, Document doc)
            throws DocumentException, IOException {
            chap.setTriggerNewPage(true);

            // The heading is read before currentChart is advanced below, so it names the chart
            // drawn in this section.
            Section sect = chap.addSection(
                            new Paragraph(getChapterHeader(),
                                          ff.produceHeading(getChapterLevel())));
            sect.setTriggerNewPage(true);

            // The image sits in a one-cell table whose cells fit the page, so iText does not split
            // the chart across two pages.
            Table oneCellTab = new Table(1);
            oneCellTab.setCellsFitPage(true);

            Cell imageCell = new Cell();

            // The chart is rendered as a 500 by 500 image, sized by getWidth and getHeight.
            imageCell.addElement(Image.getInstance(
                            cip.getOneImage(currentChart, getWidth(), getHeight())));

            oneCellTab.addCell(imageCell);
            oneCellTab.setCellsFitPage(true);
            sect.add(oneCellTab);
            currentChart++;
        }

        public void drawOn(Graphics2D g2d, Rectangle2D area) {
            cip.drawOneGraphOn(currentChart, g2d, area);
            currentChart++;
        }

        public String getChapterHeader() {
            return cip.getNameOfGraph(currentChart);
        }

        public int getChapterLevel() {
            return 4;
        }

        public int getWidth() {
            return 500;
        }

        public int getHeight() {
            return 500;
        }
    }
}

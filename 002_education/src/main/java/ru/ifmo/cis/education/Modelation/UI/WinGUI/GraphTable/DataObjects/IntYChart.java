/*
 * Implements ChartFacade on a JFreeChart category line chart, where each x value is a category
 * column and each named series is a dataset row. Series are addressed by index. names holds series
 * keys in the order they were added, and the same index selects the renderer's paint, stroke,
 * visibility and tooltip for that series, so names and dataset rows must stay in step. setRange
 * seeds the columns through an invisible series, addSerie keeps names unique, and addToSerie puts
 * a y value at an x category.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects;

import java.awt.Paint;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.labels.StandardCategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;

import ru.ifmo.cis.education.Modelation.portable.Value;

public class IntYChart implements ChartFacade {
    private JFreeChart chart;
    private CategoryPlot plot;
    private DefaultCategoryDataset dataset;
    private CategoryItemRenderer renderer;
    private List names;

    public IntYChart() {
        // The chart has no title, no axis labels, no legend, and has tooltips and URLs on. Its
        // dataset is replaced right after by one this object owns.
        chart =ChartFactory.createLineChart(null,null,null,null, PlotOrientation.VERTICAL, false, true, true);
        plot= chart.getCategoryPlot();
        dataset = new DefaultCategoryDataset();
        plot.setDataset(dataset);

        plot.setDomainGridlinesVisible(true);
        renderer = plot.getRenderer();

        names = new ArrayList(10);
    }

    public void resetSeries() {
        dataset.clear();
        // The renderer is not touched, so paint, stroke and visibility set earlier stay with their
        // index and apply to whichever series takes that index next.
        names.clear();
    }

    public void setRange(List xValues) {
        if (xValues != null) {
            // an invisible series that holds all x categories
            int fo = addSerie("FakeOne");
            setSerieInvisible(fo);
            for (Iterator i = xValues.iterator(); i.hasNext(); ) {
                // A null y becomes 0 through NUtils, so the hidden series holds 0 at each x, and
                // the columns are created in list order.
                addToSerie(fo, (Value) i.next(), null);
            }
        }
    }

    public void addToSerie(int serie, Value x, Value y) {
        if (serie < 0 || serie >= getSeriesCount()) return;
        // x is the column key. Adding the same x to the same series again replaces the earlier
        // value.
        dataset.addValue(NUtils.getSomethingLikeFloat(y), (Comparable) names.get(serie), x);
    }

    public int addSerie(Comparable uniqueName) {
        // names must be unique, so a trailing space is appended until it is
        if (names.indexOf(uniqueName) != -1)
            return addSerie(uniqueName + " ");
        names.add(uniqueName);
        // An empty placeholder gives the series its dataset row now, so row indices follow names
        // even for a series that gets its values late or never.
        if (dataset.getColumnCount() > 0)
            dataset.addValue(null, uniqueName, dataset.getColumnKey(0));
        return getSeriesCount() - 1;
    }

    public int getSeriesCount() {
        return names.size();
    }

    public void setSerieVisible(int serie) {
        if (serie < 0 || serie >= getSeriesCount()) return;
        renderer.setSeriesVisible(serie, Boolean.TRUE);
    }

    public void setSerieInvisible(int serie) {
        if (serie < 0 || serie >= getSeriesCount()) return;
        renderer.setSeriesVisible(serie, Boolean.FALSE);
    }

    public void setSeriePaint(int serie, Paint paint) {
        if (serie < 0 || serie >= getSeriesCount()) return;
        renderer.setSeriesPaint(serie, paint);
    }

    public void setSerieStroke(int serie, Stroke stroke) {
        if (serie < 0 || serie >= getSeriesCount()) return;
        renderer.setSeriesStroke(serie, stroke);
    }

    public void setXAxisLabel(String label) {
        plot.getDomainAxis().setLabel(label);
    }

    public void setYAxisLabel(String label) {
        plot.getRangeAxis().setLabel(label);
    }

    public JFreeChart getChart() {
        return chart;
    }

    public void setXAxisLogarithmic(boolean log) {
        // not supported for a category axis
    }

    public void setToolTipGenerator(int serie, final ToolTipGenerator generator) {
        if (serie < 0 || serie >= getSeriesCount()) return;
        renderer.setSeriesToolTipGenerator(serie,
                new TTAdapter(generator)
        );
    }


    class TTAdapter implements CategoryToolTipGenerator {
        private ToolTipGenerator internalGenerator;

        public TTAdapter(ToolTipGenerator internalGenerator) {
            this.internalGenerator = internalGenerator;
        }

        private StandardCategoryToolTipGenerator st = new StandardCategoryToolTipGenerator();

        public String generateToolTip(CategoryDataset cDataset, int i, int i1) {
            // Row index i maps to names because addSerie gives every series its row at once. A
            // null from the generator falls back to the standard category tooltip.
            String s = internalGenerator.getToolTip(names.get(i));
            if (s != null) {
                return s;
            }
            return st.generateToolTip(cDataset, i, i1);
        }

    }


}

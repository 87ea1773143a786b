/*
 * Implements ChartFacade on a JFreeChart XY line chart, with x and y plotted as floats converted
 * by NUtils. Each added series becomes an XYSeries in one collection and is addressed by its index
 * there. That index also selects the renderer's paint, stroke, visibility and tooltip. setRange
 * fixes the x axis to the first and last x values given, and setXAxisLogarithmic swaps between a
 * logarithmic axis and the axis the chart was built with.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects;

import java.awt.Paint;
import java.awt.Stroke;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import ru.ifmo.cis.education.Modelation.portable.Value;

public class XYChart implements ChartFacade {
    private JFreeChart chart;
    private XYPlot plot;
    private XYSeriesCollection series;
    private XYItemRenderer renderer;
    /**
     * The domain axis made by the chart factory, kept so a logarithmic axis can be swapped back
     * out.
     */
    private ValueAxis defAxis;

    public XYChart() {
        chart = ChartFactory.createXYLineChart(null, null, null, null, PlotOrientation.VERTICAL, false, true, true);
        plot = chart.getXYPlot();

        series = new XYSeriesCollection();
        plot.setDataset(series);
        renderer = plot.getRenderer();
        defAxis = plot.getDomainAxis();
    }

    public void resetSeries() {
        // Series indices start again at 0 afterwards. Per-index renderer settings stay as they
        // were.
        series.removeAllSeries();
    }

    public void setRange(List xValues) {
        if (xValues == null || xValues.size() == 0) return;
        // Only the first and last entries are read. For example, [1, 5, 10] sets the axis to 1
        // through 10.
        Value x1 = (Value) xValues.get(0);
        Value x2 = (Value) xValues.get(xValues.size() - 1);
        // The axis takes only a positive range, so a single x value, or ends not ascending, leave
        // it automatic.
        if (NUtils.getSomethingLikeFloat(x1) < NUtils.getSomethingLikeFloat(x2))
            plot.getDomainAxis().setRange(NUtils.getSomethingLikeFloat(x1), NUtils.getSomethingLikeFloat(x2));
        else
            plot.getDomainAxis().setAutoRange(true);
    }

    public void addToSerie(int serie, Value x, Value y) {
        if (serie < 0 || serie >= getSeriesCount()) return;
        // Both values pass through NUtils, so a null x or y is plotted at 0.
        series.getSeries(serie).add(NUtils.getSomethingLikeFloat(x), NUtils.getSomethingLikeFloat(y));
    }

    public int addSerie(Comparable uniqueName) {
        // The new series uses the name as its key. The tooltip adapter looks that key up.
        series.addSeries(new XYSeries(uniqueName));
        return getSeriesCount() - 1;
    }

    public int getSeriesCount() {
        return series.getSeriesCount();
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

    public void setXAxisLogarithmic(boolean log) {
        if (log) {
            // A fresh axis with an empty label is made on each call, so a label set earlier on the
            // old axis is not carried over.
            plot.setDomainAxis(new LogarithmicAxis(""));
        } else {
            // Restores the original axis together with its label and range.
            plot.setDomainAxis(defAxis);
        }
    }

    public void setToolTipGenerator(int serie, final ToolTipGenerator generator) {
        renderer.setSeriesToolTipGenerator(serie,
                new TTAdapter(generator)
        );
    }


    public JFreeChart getChart() {
        return chart;
    }

    class TTAdapter implements XYToolTipGenerator {
        private ToolTipGenerator internalGenerator;

        public TTAdapter(ToolTipGenerator internalGenerator) {
            this.internalGenerator = internalGenerator;
        }

        private StandardXYToolTipGenerator st = new StandardXYToolTipGenerator();

        public String generateToolTip(XYDataset xyDataset, int i, int i1) {
            // The generator is asked with the series key. A null answer falls back to the standard
            // XY tooltip.
            String s = internalGenerator.getToolTip(xyDataset.getSeriesKey(i));
            if (s != null) {
                return s;
            }
            return st.generateToolTip(xyDataset, i, i1);
        }

    }

}

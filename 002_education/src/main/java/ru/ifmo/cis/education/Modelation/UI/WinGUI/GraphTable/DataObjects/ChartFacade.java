package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects;

import java.awt.Paint;
import java.awt.Stroke;
import java.util.List;

import org.jfree.chart.JFreeChart;

import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * There are two types of X axises: float and of type 'category'.
 */
public interface ChartFacade {
    public void resetSeries();
    //sets x axis range
    public void setRange(List xValues);

    /**
     * Series are addressed by the index addSerie returns; both implementations silently ignore an
     * out-of-range index here and in the visibility, paint and stroke setters.
     */
    public void addToSerie(int serie, Value x, Value y);
    public int addSerie(Comparable uniqueName);
    public int getSeriesCount();

    public void setSerieVisible(int serie);
    public void setSerieInvisible(int serie);
    public void setSeriePaint(int serie, Paint paint);
    public void setSerieStroke(int serie, Stroke stroke);

    public void setXAxisLabel(String label);
    public void setYAxisLabel(String label);

    public JFreeChart getChart();

    public void setXAxisLogarithmic(boolean log);

    public static interface ToolTipGenerator {
        /**
         * A null result falls back to the chart library's standard tooltip.
         */
        public String getToolTip(Object key); //must return null if there's no tooltip
    }
    public void setToolTipGenerator(int serie, ToolTipGenerator generator);
}

/*
 * Fills IntYChart and XYChart through their own methods and then reads the underlying JFreeChart
 * plot to see the effect.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;

import junit.framework.TestCase;
import org.jfree.chart.plot.CategoryPlot;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.Value;

/** The two chart kinds as the pane fills them. */
public class TestChartFacades extends TestCase {
    public void testCategorySeriesKeepsItsLookAfterAnEmptyOne() {
        IntYChart chart = new IntYChart();
        chart.setRange(Arrays.asList(new Value[] {new IntValue(1), new IntValue(2)}));
        // An empty series is added first, so the coloured series sits at index 1 rather than 0;
        // its paint is then looked up by the series key and must still match.
        chart.addSerie("empty");
        int line = chart.addSerie("line");
        chart.addToSerie(line, new IntValue(1), new IntValue(5));
        chart.setSeriePaint(line, Color.RED);
        CategoryPlot plot = chart.getChart().getCategoryPlot();
        assertEquals(Color.RED, plot.getRenderer().getSeriesPaint(plot.getDataset().getRowIndex("line")));
    }

    public void testSingleXValueGetsAnAutomaticAxis() {
        XYChart chart = new XYChart();
        chart.setRange(Arrays.asList(new Value[] {new BigFloatValue(0.1), new BigFloatValue(0.5)}));
        // A range of a single x value leaves nothing to span, so the domain axis is expected to
        // switch to auto range, even though a two-value range was set before it.
        chart.setRange(Collections.singletonList(new BigFloatValue(0.3)));
        assertTrue(chart.getChart().getXYPlot().getDomainAxis().isAutoRange());
    }
}

/*
 * Shows the table source's values plotted against its variation values in a JFreeChart ChartPanel,
 * and renders that chart, whole or as a single graph, to a Graphics2D or to PNG bytes. The pane
 * observes the source. Reset and graph-info events, and column-added events at a fixed step, wake
 * a GraphUpdatingThread, which rebuilds the whole chart in refreshGraph while holding chartGuard.
 * Every ChartImageProvider method takes the same lock. refreshGraph picks a facade by X type and
 * builds one SingleSerie per shown path. It then adds dashed lines for initial values and for runs
 * of infinite values.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.data.xy.XYSeriesCollection;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects.ChartFacade;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects.InfinityPoint;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects.IntYChart;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects.SingleSerie;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.DataObjects.XYChart;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibExceptionOn;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;

public class GraphShowingPane extends JPanel implements Observer, ChartImageProvider{

    /**
     * Each pane has its own two chart objects. Each refresh picks one and resets it.
     */
    private ChartFacade xyChart=new XYChart();
    private ChartFacade iyChart=new IntYChart();

    private IPlainTableSource source;
    private IPlainTableRM rm;
    /**
     * The facade currently in use. updateGraphFacade reassigns it on each refresh, and the drawing
     * and export methods read it under chartGuard.
     */
    private ChartFacade chart;
    private GraphUpdatingThread thread;
    private static final int PERCENT_TO_UPDATE=5;
    /**
     * This is static, so each reset or graph-info event recomputes it for every pane. Before the
     * first such event it is 0.
     */
    private static int POINTS_TO_UPDATE;
    /**
     * The worker holds this lock for a full rebuild, and each ChartImageProvider method holds it
     * while reading the chart or the series list.
     */
    private final Object chartGuard=new Object();

    /**
     * An IntValue as the first X value selects iyChart. Any other type, a null list or an empty
     * list selects xyChart. The chosen facade is reused, so resetSeries must drop the previous
     * rebuild's series before the new range is set and the chart is installed in cp.
     */
    private void updateGraphFacade(List xValues){
        if(xValues==null || xValues.size()==0)
            chart=xyChart;
        else
        {
            Value first=(Value) xValues.get(0);
            if(first instanceof IntValue)
                chart=iyChart;
            else
                chart=xyChart;
        }
        chart.resetSeries();
        chart.setRange(xValues);
        cp.setChart(chart.getChart());
    }

    public void drawOn(Graphics2D g2d, Rectangle2D area) {
        synchronized (chartGuard){
            chart.getChart().draw(g2d,area);
        }
    }

    public int getGraphsCount() {
        synchronized (chartGuard){
            return series.size();
        }
    }

    /**
     * Hides every series, then shows only the main and infinity lines of the chosen SingleSerie,
     * so initial-value lines and other paths vanish. It sets the Y label to that path's name and
     * refits the axes to what stays visible. Every call is paired with restoreChart in a finally
     * block.
     */
    private void prepareSerie(int serie){
        SingleSerie sser= (SingleSerie) series.get(serie);
        for(int i=0; i<chart.getSeriesCount();i++)
            chart.setSerieInvisible(i);
        for(int i=0; i<sser.getMainSeries().length;i++)
            chart.setSerieVisible(sser.getMainSeries()[i]);
        for(int i=0; i<sser.getInfSeries().length;i++)
            chart.setSerieVisible(sser.getInfSeries()[i]);
        chart.setYAxisLabel(rm.getVariatedValueName(sser.getPath()));
        cp.restoreAutoBounds();
    }

    /**
     * Undoes prepareSerie: it clears the Y label, shows every series again and refits the axes.
     */
    private void restoreChart(){
            chart.setYAxisLabel(null);
            for(int i=0; i<chart.getSeriesCount();i++)
                chart.setSerieVisible(i);
            cp.restoreAutoBounds();
    }

    /**
     * An index outside the graph range draws nothing. The finally block restores full visibility
     * even when drawing throws.
     */
    public void drawOneGraphOn(int serie, Graphics2D g2d, Rectangle2D area) {
        synchronized (chartGuard){
            if(serie<0 || serie>=getGraphsCount())
                return;

            try {
                prepareSerie(serie);
                chart.getChart().draw(g2d,area);
            }finally {
                restoreChart();
            }
        }
    }

    /**
     * Unlike the drawing methods, this does not check the index, so an index out of range makes
     * series.get throw.
     */
    public String getNameOfGraph(int serie) {
        synchronized (chartGuard){
            SingleSerie sser= (SingleSerie) series.get(serie);
            return rm.getVariatedValueName(sser.getPath());
        }
    }

    /**
     * Holds chartGuard, so a rebuild never shows half done. getOneImage calls it while already
     * holding chartGuard, so the single-graph visibility holds during encoding.
     */
    public byte[] getImage(int width, int height) throws IOException {
        synchronized (chartGuard){
            return ChartUtilities.encodeAsPNG(chart.getChart().createBufferedImage(width, height));
        }
    }

    /**
     * Returns null for an index out of range. Java monitors are reentrant, so the nested lock in
     * getImage does not block this thread.
     */
    public byte[] getOneImage(int serie, int width, int height) throws IOException {
        byte[] res=null;
        synchronized (chartGuard){
            if(serie<0 || serie>=getGraphsCount())
                return res;
            try {
                prepareSerie(serie);
                res=getImage(width, height);
            }finally {
                restoreChart();
            }
        }
        return res;
    }

    private ChartPanel cp;

    private int pointsLeft;
    private int pointsProcessed;
    /**
     * The largest finite Y seen in the current rebuild, starting from zero. Infinity lines end at
     * 1.5 times this value.
     */
    private BigFloatValue largestKnownY;

    public void setPreferredSize(Dimension preferredSize) {
        super.setPreferredSize(preferredSize);
    }

    /**
     * cp must exist before updateGraphFacade installs a chart in it. series must exist before the
     * worker starts, because refreshGraph clears it. The final runUpdating request makes the
     * worker build the first chart.
     */
    public GraphShowingPane(IPlainTableSource source, IPlainTableRM rm) {
        this.source=source;
        this.rm=rm;
        // The chart starts as null and the panel is unbuffered; in JFreeChart's API the remaining
        // flags enable the properties, save and print popup items and tooltips.
        cp=new ChartPanel(null, false, true, true, true, true);
        updateGraphFacade(null);
        cp.setMouseZoomable(true);
        setLayout(new BorderLayout());
        add(cp);
        series=new ArrayList();
        thread=new GraphUpdatingThread();
        new Thread(thread).start();
        source.addObserver(this);
        thread.runUpdating();
    }

    private ArrayList series;
    private static final int MIN_POINTS_TO_UPDATE =5;
    /**
     * The argument must be a PlainTableChangingEvent. Column-added events need a reset or
     * graph-info event first, otherwise POINTS_TO_UPDATE is 0 and the modulo throws
     * ArithmeticException. Example: 300 variation values give a step of 300*5/100=15, so rebuilds
     * run at 285, 270 and so on down to 0 remaining. 40 values give 2, which is raised to the
     * minimum of 5. Reaching zero also queues a repaint on the Swing event thread.
     */
    public void update(Observable o, Object arg) {
        if(o==source){
            PlainTableChangingEvent event= (PlainTableChangingEvent) arg;
            if(event.isReseted() || event.isOnGraphInfoChanged()){
                pointsLeft=source.getVariationValuesCount();
                POINTS_TO_UPDATE=Math.max(MIN_POINTS_TO_UPDATE, (source.getVariationValuesCount()*PERCENT_TO_UPDATE/100));
                pointsProcessed=0;
                thread.runUpdating();
            }
            if(event.isColumnAdded()){
                pointsLeft--;
                if(pointsLeft % POINTS_TO_UPDATE==0 ||pointsLeft==0) thread.runUpdating();
                if(pointsLeft==0){
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run() {
                            cp.invalidate();
                            cp.repaint();
                        }
                    });
                }
            }
        }
    }

    /**
     * The X label is the variation source's name, or empty when the source has none.
     */
    private void prepareAxis(boolean isLog){
        String xLabel="";
        if(source.getVariationSource()!=null){
            xLabel=rm.getVariatedValueName(source.getVariationSource());
        }
        chart.setXAxisLogarithmic(isLog);
        chart.setXAxisLabel(xLabel);
    }

    /**
     * Runs only on the worker while it holds chartGuard. Infinity points are collected across all
     * paths and drawn last, so their height uses the largest finite Y of every path. For example,
     * a largest Y of 40 lets infinity lines rise to 60. If every finite Y is negative,
     * largestKnownY stays 0 and the lines end at 0.
     */
    private void refreshGraph() {
        series.clear();
        largestKnownY=new BigFloatValue(BigFloat.ZERO);
        updateGraphFacade(source.getVariationValues());
        prepareAxis(source.isLogarithmic());
        ModelPath[] pathes=source.getValuesToShow();
        ArrayList infinityPoints=new ArrayList();
        for(int i=0;i<pathes.length;i++)
            processModelPath(pathes[i],source.getEntry(pathes[i]),source.getVariationValues(), infinityPoints);
        pointsProcessed=source.getValuesCount();
        processIntinifyPoints(infinityPoints);
    }

    /**
     * Line styles, all 2 pixels wide: 10-on/10-off dashes for initial values, 30-on/10-off for
     * infinity lines, solid for main lines.
     */
    private static final Stroke DASHED=new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[]{10f,10f},0f);
    private static final Stroke INF_DASHED=new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, new float[]{30f,10f},0f);
    private static final Stroke SOLID=new BasicStroke(2.0f);

    /**
     * For each InfinityPoint, a new infinity line is added to its SingleSerie. The line runs from
     * the finite point (x1, y1) to x2 at 1.5 times largestKnownY, computed in float, and is drawn
     * dashed in the path's colour.
     */
    private void processIntinifyPoints(ArrayList infinityPoints) {
        if(infinityPoints.size()>0){
            Iterator it=infinityPoints.iterator();
            while(it.hasNext()){
                InfinityPoint ip= (InfinityPoint) it.next();
                SingleSerie sser=ip.getAssociatedSerie();
                int infLine=sser.addInf(rm.getVariatedValueName(sser.getPath()));
                sser.addToSerie(infLine, ip.getX1(), ip.getY1());
                sser.addToSerie(infLine, ip.getX2(),new BigFloatValue(largestKnownY.getFloatValue()*1.5));
                chart.setSerieStroke(infLine, INF_DASHED);
                chart.setSeriePaint(infLine, ip.getColor());
            }
        }
    }

    private void processModelPathPartial(IPlainTableSource.IPlainSourceEntry data, List xValues, int startFrom, int seriesNr, XYSeriesCollection xyd, ArrayList infinityPoints){

    }

    /**
     * Tests values for infinity and converts them to BigFloat for largestKnownY.
     */
    ValueConverter vc= Portable.instance().getValueConverter();

    /**
     * Walks X and Y in step and stops at the shorter list. sser holds the current main line, or -1
     * inside an infinite run, and no line is opened when the first Y is infinite. Example: X 0..5
     * and Y [1,2,∞,∞,5,6] put (0,1) and (1,2) on line A and record an InfinityPoint from (1,2)
     * toward x=2. Index 3 adds nothing, since both neighbours are infinite. Index 4 records an
     * InfinityPoint from (4,5) toward x=3 and opens line B for (4,5) and (5,6). Points before
     * startFrom only update the previous values and largestKnownY.
     */
    private void processModelPathMainFragment(IPlainTableSource.IPlainSourceEntry data, List xValues, int startFrom, ArrayList infinityPoints, SingleSerie associatedSerie){
        List yValues=data.getValues();
        Iterator y=yValues.iterator();
        Iterator x=xValues.iterator();
        Value prevx=null;
        Value prevy=null;
        int currentOne=-1;
        int sser= (yValues.size()>0&&vc.isInfinite((Value) yValues.get(0)))?-1:associatedSerie.addMain(rm.getVariatedValueName(associatedSerie.getPath()));
        while(y.hasNext()&&x.hasNext()){
            currentOne++;
            Value fx=(Value)x.next();
            Value fy=(Value)y.next();
            if(vc.isInfinite(fy)){
                if(prevx!=null && !vc.isInfinite(prevy) && currentOne>startFrom){
                    infinityPoints.add(new InfinityPoint(prevx, prevy, fx, data.getColor(), associatedSerie));
                    sser=-1;
                }
                prevx=fx;
                prevy=fy;
                continue;
            }
            if(prevy!=null && vc.isInfinite(prevy) && currentOne>=startFrom){
                infinityPoints.add(new InfinityPoint(fx, fy, prevx, data.getColor(),associatedSerie));
                sser=associatedSerie.addMain(rm.getVariatedValueName(associatedSerie.getPath()));
            }
            if(currentOne>=startFrom && sser!=-1) {
                associatedSerie.addToSerie(sser, fx, fy);  }
            if(fy.compareTo(largestKnownY)>0) largestKnownY=new BigFloatValue(vc.bigFloatValue(fy));
            prevx=fx;
            prevy=fy;
        }
    }

    /**
     * Draws a flat line at the initial value across every X value, unless that value is infinite.
     * The line goes straight onto the chart rather than into a SingleSerie, so prepareSerie hides
     * it.
     */
    private void processModelPathInitValue(IPlainTableSource.IPlainSourceEntry data, List xValues, int seriesLine){
        Value fi=data.getInitValue();
        if(vc.isInfinite(fi))return;
        if(fi.compareTo(largestKnownY)>0) largestKnownY=new BigFloatValue(vc.bigFloatValue(fi));
        for(Iterator i=xValues.iterator(); i.hasNext();){
            chart.addToSerie(seriesLine, (Value) i.next(),fi);
        }
    }

    /**
     * A series keyed by a ModelPath shows that path's display name as its tooltip. Any other key
     * shows its toString text.
     */
    private ChartFacade.ToolTipGenerator tgen=new ChartFacade.ToolTipGenerator(){
        public String getToolTip(Object seriesName){
            if(seriesName instanceof ModelPath) return rm.getVariatedValueName((ModelPath)seriesName);
                return seriesName.toString();
        }
    };

    /**
     * A SingleSerie is built and counted in series only when the path is shown and both lists are
     * non-empty. Its styling runs after the walk, because main line indices are known only then.
     * The initial-value series gets the path text plus a "_" suffix, which keeps its name
     * different from the path's own.
     */
    private void processModelPath(ModelPath path, IPlainTableSource.IPlainSourceEntry data, List xValues, ArrayList infinityPoints) {
        if(data.isShouldShowOnGraph() && xValues.size()>0 && data.getValues().size()>0){
            SingleSerie sser=new SingleSerie(path, chart);
            processModelPathMainFragment(data, xValues, 0, infinityPoints, sser);
            int[] mseries=sser.getMainSeries();
            for(int i=0;i<mseries.length;i++){
                int currentSeriesNum=mseries[i];
                chart.setSerieStroke(currentSeriesNum, SOLID);
                chart.setSeriePaint(currentSeriesNum, data.getColor());
                chart.setToolTipGenerator(currentSeriesNum, tgen);
            }
            series.add(sser);
        }
        if(data.isShouldShowInitialValue() &&(path.isValue()||source.isByParameter())){
            int initLine=chart.addSerie(path.toString()+"_");
            processModelPathInitValue(data, xValues,initLine);
            chart.setSeriePaint(initLine, data.getColor());
            chart.setSerieStroke(initLine, DASHED);
        }
    }

    /**
     * Several requests made before the worker wakes merge into one rebuild. pending is cleared
     * before rebuilding, so a request made during a rebuild causes exactly one more. Errors are
     * reported to BigBrother and the loop continues. An interrupt ends the loop.
     */
    class GraphUpdatingThread implements Runnable{
        public GraphUpdatingThread(){
            signal=new Object();
        }
        public void run() {
            try {
                while(!term){
                    synchronized(signal) {
                        while(!pending && !term) signal.wait();
                        pending=false;
                    }
                    if(!term) {
                            try{
                            synchronized (chartGuard){
                                refreshGraph();
                            }
                            } catch(ModelLibException me){
                                BigBrother.instance().registerError(me);
                            } catch(Exception e){
                                BigBrother.instance().registerError(new ModelLibExceptionOn(e));
                            }
                    }
                }
            } catch (InterruptedException e) {
            }
        }
        /**
         * Set by terminate. The loop checks it after each wake-up and then stops without
         * rebuilding.
         */
        private boolean term=false;
        /**
         * Set by runUpdating and cleared when the worker takes it, so a signal sent while the
         * worker is not waiting is not lost.
         */
        private boolean pending=false;
        private final Object signal;
        public void runUpdating(){
            synchronized (signal){
                pending=true;
                signal.notify();
            }
        }
        public void terminate(){
            term=true;
            synchronized (signal){
                signal.notify();
            }
        }
    }
}

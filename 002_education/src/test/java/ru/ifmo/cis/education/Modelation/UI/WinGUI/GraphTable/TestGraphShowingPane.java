/*
 * Builds GraphShowingPane over SourceStub and checks what its background worker produces: one
 * graph for one path, a chart kept by each pane, and an image export that waits for a pending
 * rebuild.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import java.util.concurrent.CountDownLatch;

import javax.swing.SwingUtilities;

import junit.framework.TestCase;
import org.jfree.chart.ChartPanel;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/** The chart pane over a source of three points, built by its worker. */
public class TestGraphShowingPane extends TestCase {
    private static final ModelPath A = new AttributePath(new ValueName("a"));
    private static final ModelPath B = new AttributePath(new ValueName("b"));

    /** Waits up to two seconds for the worker's first build, then for the panel to take the chart. */
    private static GraphShowingPane built(SourceStub source) throws Exception {
        GraphShowingPane pane = new GraphShowingPane(source, source);
        // Polls in 50 ms steps, at most 40 times, until a first graph is counted; it does not fail
        // on timeout and leaves that to the assertions.
        for (int i = 0; i < 40 && pane.getGraphsCount() == 0; i++)
            Thread.sleep(50);
        // An empty task run through invokeAndWait returns only after event-thread work queued
        // before it, such as placing the chart, has run.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        return pane;
    }

    public void testFirstBuildNeedsNoFurtherChange() throws Exception {
        assertEquals(1, built(new SourceStub(new ModelPath[] {A}, 3)).getGraphsCount());
    }

    public void testTwoPanesDrawTheirOwnGraphs() throws Exception {
        GraphShowingPane first = built(new SourceStub(new ModelPath[] {A}, 3));
        built(new SourceStub(new ModelPath[] {B}, 3));
        // The first pane's chart must still show series a after a second pane has been built for
        // b.
        ChartPanel panel = (ChartPanel) first.getComponent(0);
        assertEquals(A.toString(), panel.getChart().getXYPlot().getDataset().getSeriesKey(0));
    }

    public void testExportWaitsForTheRebuild() throws Exception {
        SourceStub source = new SourceStub(new ModelPath[] {A}, 3);
        final GraphShowingPane pane = built(source);
        source.entered = new CountDownLatch(1);
        source.hold = new CountDownLatch(1);
        source.change(PlainTableChangingEvent.onReset());
        // Waits until the worker is inside getEntry, where hold keeps it, so the rebuild is known
        // to be under way.
        source.entered.await();
        Thread export = new Thread() {
            public void run() {
                try {
                    pane.getImage(100, 100);
                } catch (Exception e) {
                }
            }
        };
        export.start();
        export.join(300);
        // If the export thread is still alive after 300 ms, getImage was blocked on the unfinished
        // rebuild.
        boolean waited = export.isAlive();
        // Releasing the worker lets the rebuild finish, and the export then returns.
        source.hold.countDown();
        export.join();
        assertTrue(waited);
    }
}

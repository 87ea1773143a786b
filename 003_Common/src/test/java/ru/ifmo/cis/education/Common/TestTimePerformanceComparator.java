package ru.ifmo.cis.education.Common;

import junit.framework.TestCase;

public class TestTimePerformanceComparator extends TestCase {

    /** The run in different threads stores its timings divided by the nano scale, as the single-thread run does. */
    public void testDifferentThreadsApplyNanoScale() {
        TimeComparable tc = new TimeComparable() {
            protected void action() {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                }
            }
        };
        TimePerformanceComparator tpc = new TimePerformanceComparator();
        tpc.add(tc);
        tpc.setNanoScale(1000);
        tpc.performComparationInDifferentThreads(1);
        TimingComparationResult result = tpc.getResult();
        assertEquals(tc.getMinTiming() / 1000, result.min(0));
        assertEquals(tc.getAvgTiming() / 1000, result.avg(0));
        assertEquals(tc.getMaxTiming() / 1000, result.max(0));
    }
}

package ru.ifmo.cis.education.JQMSNet.math;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

/**
 * The solvers against networks computed by hand.
 */
public class TestSolver extends TestCase {

    static BigFloat[][] table(double[][] m) {
        BigFloat[][] res = new BigFloat[m.length][m[0].length];
        for (int i = 0; i < m.length; i++)
            for (int j = 0; j < m[i].length; j++)
                res[i][j] = Portable.instance().getValueConverter().parseStringAsBigFloat(Double.toString(m[i][j]));
        return res;
    }

    static BigFloat[] vector(double[] v) {
        return table(new double[][]{v})[0];
    }

    /** A cycle 0 -> 1 -> 2 -> 0. */
    static final double[][] CYCLE = {{0, 1, 0}, {0, 0, 1}, {1, 0, 0}};

    /**
     * Cycle of a single-server queue (b = 1) and a two-server one (b = 2), 2 customers. States
     * (2,0), (1,1), (0,2) weigh 1, 2, 2: throughput 3/5, mean customers 4/5 and 6/5, and the second
     * queue never waits.
     */
    public void testBuzen2First() {
        BuzenSolver2 bs = new BuzenSolver2(new BuzenSolver2.ServersCountDependsFunction(new int[]{1, 2}));
        bs.solve(table(CYCLE), vector(new double[]{1, 2}), 2);
        assertEquals(0.6, bs.getLambda(0).getDoubleValue(), 1e-9);
        assertEquals(0.6, bs.getLambda(1).getDoubleValue(), 1e-9);
        assertEquals(0.8, bs.getM(0).getDoubleValue(), 1e-9);
        assertEquals(1.2, bs.getM(1).getDoubleValue(), 1e-9);
        assertEquals(1.0 / 3, bs.getW(0).getDoubleValue(), 1e-9);
        assertEquals(0.0, bs.getW(1).getDoubleValue(), 1e-9);
    }

    /** Single servers, b = 1 and 2, N = 2: productivity 3/7, customers 4/7 and 10/7. */
    public void testMAVCycle() {
        MAVSolver mav = new MAVSolver();
        mav.solve(table(CYCLE), vector(new double[]{1, 2}), 2);
        assertEquals(3.0 / 7, mav.getLambda(0).getDoubleValue(), 1e-9);
        assertEquals(4.0 / 7, mav.getM(0).getDoubleValue(), 1e-9);
        assertEquals(10.0 / 7, mav.getM(1).getDoubleValue(), 1e-9);
        assertEquals(4.0 / 7, mav.getL(1).getDoubleValue(), 1e-9);
    }
}

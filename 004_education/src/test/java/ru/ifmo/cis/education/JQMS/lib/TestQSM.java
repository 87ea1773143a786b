/*
 * Checks the QSM model's results at the several-server, single-class level. Each test calls
 * calculate, which opens a session, sets the server count, service time and arrival rate, and runs
 * the calculation. The test then reads results through get, and tearDown closes the session. The
 * cases are a stable two-server system, an overloaded single server and a system with no arrivals.
 */
package ru.ifmo.cis.education.JQMS.lib;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * The queue model's own M/M/n calculation.
 */
public class TestQSM extends TestCase {
    /**
     * Only calculate sets this and tearDown closes it, so every test must call calculate before
     * tearDown runs.
     */
    private ModelSession s;

    private void calculate(int servers, double serviceTime, double arrivalRate) {
        Model queue = new QSM().produceYetOnePlease();
        s = queue.openSession(QSM.SEVERAL_SERVER_ONE_CUST_CLASS);
        s.getModelDefiner().setAttribute(QSM.SERVERS_COUNT, new IntValue(servers));
        s.getModelDefiner().setAttribute(QSM.SERVICE_TIME, new BigFloatValue(serviceTime));
        s.getModelDefiner().setAttribute(QSM.ARRIVAL_RATE, new BigFloatValue(arrivalRate));
        // Results exist only after this call, and get reads them through the same session's
        // viewer.
        s.getModelCalculator().calculateModel();
    }

    private BigFloatValue get(ValueName name) {
        // The cast assumes that every result read here is a BigFloatValue.
        return (BigFloatValue) s.getModelViewer().getAttribute(name);
    }

    protected void tearDown() {
        s.closeSession();
    }

    /** a = 0.75, rho = 0.375, P0 = 1/2.2, C = 0.45/2.2. */
    public void testTwoServers() {
        calculate(2, 1.5, 0.5);
        assertEquals(0.375, get(QSM.SERVER_UTILIZATION).getDoubleValue(), 1e-7);
        assertEquals(0.625, get(QSM.SERVER_DOWNTIME).getDoubleValue(), 1e-7);
        // Lq = P0 * a^2 * rho / (2! * (1 - rho)^2) = 0.5625 * 0.375 / (2.2 * 0.78125) = 0.27 / 2.2
        // = 0.12272727.
        assertEquals(0.1227272727, get(QSM.CUSTOMERS_IN_QUEUE).getDoubleValue(), 1e-9);
        // Wq = Lq / lambda = 0.24545454. Adding b = 1.5 gives 1.74545454, and lambda times that
        // gives 0.87272727 customers in the system.
        assertEquals(0.2454545454, get(QSM.TIME_IN_QUEUE).getDoubleValue(), 1e-9);
        assertEquals(0.8727272727, get(QSM.CUSTOMERS_IN_SYSTEM).getDoubleValue(), 1e-9);
        assertEquals(1.7454545454, get(QSM.TIME_IN_SYSTEM).getDoubleValue(), 1e-9);
    }

    /** rho = 2: infinite queue, downtime 1 - 2 = -1, and no exception. */
    public void testOverloaded() {
        // rho = lambda * b / n = 2 * 1 / 1 = 2, so no steady state exists and every queue figure
        // must come back as an infinite value.
        calculate(1, 1, 2);
        assertEquals(2.0, get(QSM.SERVER_UTILIZATION).getDoubleValue(), 1e-7);
        assertEquals(-1.0, get(QSM.SERVER_DOWNTIME).getDoubleValue(), 1e-7);
        assertTrue(get(QSM.TIME_IN_QUEUE).getValue().isInfinite());
        assertTrue(get(QSM.CUSTOMERS_IN_QUEUE).getValue().isInfinite());
        assertTrue(get(QSM.CUSTOMERS_IN_SYSTEM).getValue().isInfinite());
        assertTrue(get(QSM.TIME_IN_SYSTEM).getValue().isInfinite());
    }

    /** No arrivals: nobody waits, and time in system is the service time. */
    public void testNoArrivals() {
        // With lambda = 0 there is no load and no queue, and the time in the system is one
        // service, b = 2. The zero tolerance demands these values with no rounding.
        calculate(3, 2, 0);
        assertEquals(0.0, get(QSM.SERVER_UTILIZATION).getDoubleValue(), 0);
        assertEquals(0.0, get(QSM.TIME_IN_QUEUE).getDoubleValue(), 0);
        assertEquals(0.0, get(QSM.CUSTOMERS_IN_SYSTEM).getDoubleValue(), 0);
        assertEquals(2.0, get(QSM.TIME_IN_SYSTEM).getDoubleValue(), 0);
    }
}

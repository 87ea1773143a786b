/*
 * Builds whole queuing networks through a session and checks the calculated results against hand
 * computations. open produces a network and sets its queue count, then fills each queue submodel's
 * server count and service time and closes the submodels. A test then sets the arrival rate or
 * customer count, and sometimes a routing table, before calculating. Results are read from the
 * network through get and from the queue submodels through queue and queueValue. tearDown closes
 * whichever session s holds last.
 */
package ru.ifmo.cis.education.JQMSNet.lib;

import junit.framework.TestCase;

import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.JQMS.lib.Types.ServerUtilValue;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * Whole networks calculated through a session, against values computed by hand.
 */
public class TestQNetCalculation extends TestCase {
    /**
     * Kept so that a test can copy the network after closing its first session.
     */
    private Model net;
    private ModelSession s;

    private void open(ModelDetalizationLevel level, int[] servers, double[] serviceTimes) {
        net = QNet.produceQueuingNetModel();
        s = net.openSession(level);
        // The queue count is set first, because the queue submodels filled below are indexed from
        // 1 up to it.
        s.getModelDefiner().setAttribute(QNet.QUEUES_COUNT, new IntValue(servers.length));
        SubmodelCollection queues = s.getModelViewer().getSubmodel(QSM.QSYSTEM);
        for (int i = 0; i < servers.length; i++) {
            queues.item(i + 1).getModelDefiner().setAttribute(QSM.SERVERS_COUNT, new IntValue(servers[i]));
            queues.item(i + 1).getModelDefiner().setAttribute(QSM.SERVICE_TIME, new BigFloatValue(serviceTimes[i]));
        }
        // The submodel sessions are closed before the network is calculated or read.
        queues.closeAll();
    }

    private double get(ValueName name) {
        return ((BigFloatValue) s.getModelViewer().getAttribute(name)).getDoubleValue();
    }

    /**
     * Opens the queue collection for each read and closes it again, so no submodel session stays
     * open between reads; nr counts from 1.
     */
    private Value queue(int nr, ValueName name) {
        SubmodelCollection queues = s.getModelViewer().getSubmodel(QSM.QSYSTEM);
        Value v = queues.item(nr).getModelViewer().getAttribute(name);
        queues.closeAll();
        return v;
    }

    private double queueValue(int nr, ValueName name) {
        return ((BigFloatValue) queue(nr, name)).getDoubleValue();
    }

    protected void tearDown() {
        s.closeSession();
    }

    /** Tandem of M/M/1 (b = 1) and M/M/2 (b = 1.5) fed at 0.5. */
    public void testOpenedTandem() {
        // Queue 1 is M/M/1 with rho 0.5, so Lq 0.5, L 1, Wq 1 and W 2; queue 2 has the M/M/2
        // values 0.122727, 0.872727, 0.245455 and 1.745455. Each network figure is their sum, e.g.
        // 1 + 0.872727 = 1.872727 customers.
        open(QNet.OPENED_NETWORK, new int[]{1, 2}, new double[]{1, 1.5});
        s.getModelDefiner().setAttribute(QNet.CUSTOMER_ARRIVAL_RATE, new BigFloatValue(0.5));
        s.getModelCalculator().calculateModel();
        assertEquals(0.622727, get(QNet.CUSTOMERS_IN_QUEUES), 1e-6);
        assertEquals(1.872727, get(QNet.CUSTOMERS_IN_NET), 1e-6);
        assertEquals(1.245455, get(QNet.TIME_IN_QUEUES), 1e-6);
        assertEquals(3.745455, get(QNet.TIME_IN_NET), 1e-6);
        assertEquals(0.5, queueValue(2, QSM.ARRIVAL_RATE), 1e-9);
        // Utilization is stored as ServerUtilValue, the type the GUI draws as a load bar.
        assertTrue(queue(2, QSM.SERVER_UTILIZATION) instanceof ServerUtilValue);
        assertEquals(0.375, queueValue(2, QSM.SERVER_UTILIZATION), 1e-7);
        assertEquals(0.625, queueValue(2, QSM.SERVER_DOWNTIME), 1e-7);
    }

    /** A copied network copies its queues, and the copy calculates the same. */
    public void testCopiedNetworkCalculates() {
        open(QNet.OPENED_NETWORK, new int[]{1, 2}, new double[]{1, 1.5});
        s.getModelDefiner().setAttribute(QNet.CUSTOMER_ARRIVAL_RATE, new BigFloatValue(0.5));
        // s is reassigned to the copy's session, so tearDown closes that session and the first one
        // is not closed twice.
        s.closeSession();
        s = net.getCopy().openSession(QNet.OPENED_NETWORK);
        s.getModelCalculator().calculateModel();
        assertEquals(3.745455, get(QNet.TIME_IN_NET), 1e-6);
    }

    /** MAV: single servers b = 1 and 2, N = 2: productivity 3/7, customers 4/7 and 10/7. */
    public void testClosedCycleSingleServers() {
        // Mean value analysis with one customer: W = 1 and 2, throughput 1/3, L = 1/3 and 2/3.
        // With two customers: W = 4/3 and 10/3, throughput 2 / (14/3) = 3/7, L = 4/7 and 10/7.
        open(QNet.CLOSED_NETWORK, new int[]{1, 1}, new double[]{1, 2});
        s.getModelDefiner().setAttribute(QNet.CUSTOMERS_IN_CLOSED_NET, new IntValue(2));
        s.getModelCalculator().calculateModel();
        assertEquals(3.0 / 7, get(QNet.NET_PRODUCTIVITY), 1e-6);
        assertEquals(4.0 / 7, queueValue(1, QSM.CUSTOMERS_IN_SYSTEM), 1e-6);
        assertEquals(10.0 / 7, queueValue(2, QSM.CUSTOMERS_IN_SYSTEM), 1e-6);
        // In a cycle every queue sees the network's throughput as its arrival rate.
        assertEquals(3.0 / 7, queueValue(2, QSM.ARRIVAL_RATE), 1e-6);
    }

    /** Buzen: the second queue has 2 servers, so throughput 3/5 and customers 4/5 and 6/5. */
    public void testClosedCycleSeveralServers() {
        open(QNet.CLOSED_NETWORK, new int[]{1, 2}, new double[]{1, 2});
        s.getModelDefiner().setAttribute(QNet.CUSTOMERS_IN_CLOSED_NET, new IntValue(2));
        s.getModelCalculator().calculateModel();
        assertEquals(0.6, get(QNet.NET_PRODUCTIVITY), 1e-6);
        assertEquals(0.8, queueValue(1, QSM.CUSTOMERS_IN_SYSTEM), 1e-6);
        assertEquals(1.2, queueValue(2, QSM.CUSTOMERS_IN_SYSTEM), 1e-6);
        // Utilization 0.6 is the throughput 0.6 times b = 2, divided by 2 servers.
        assertEquals(0.6, queueValue(2, QSM.SERVER_UTILIZATION), 1e-6);
    }

    /** Queue 1 routes half its output back to itself: it carries twice the network's flow. */
    public void testSelfLoop() {
        // A service time of 0.2 keeps both queues well below saturation at their flows of 1 and
        // 0.5.
        open(QNet.OPENED_NETWORK, new int[]{1, 1}, new double[]{0.2, 0.2});
        s.getModelDefiner().setAttribute(QNet.CUSTOMER_ARRIVAL_RATE, new BigFloatValue(0.5));
        // Row 0 is the source, which sends everything to queue 1. Queue 1 returns half to itself
        // and sends half to queue 2, and queue 2 leaves through column 0. Strings are parsed so
        // that 0.5 is exact.
        String[][] rt = {{"0", "1", "0"}, {"0", "0.5", "0.5"}, {"1", "0", "0"}};
        BigFloat[][] m = new BigFloat[3][3];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                m[i][j] = Portable.instance().getValueConverter().parseStringAsBigFloat(rt[i][j]);
        s.getModelDefiner().setAttribute(QNet.ROUTING_TABLE, RoutingTable.produceTable(m));
        s.getModelCalculator().calculateModel();
        // Visit ratios solve e1 = 1 + 0.5 e1, so e1 = 2 and e2 = 0.5 e1 = 1. Arrival rates are 0.5
        // times these.
        assertEquals(2.0, queueValue(1, QSM.ROUTING_FACTOR), 1e-9);
        assertEquals(1.0, queueValue(2, QSM.ROUTING_FACTOR), 1e-9);
        assertEquals(1.0, queueValue(1, QSM.ARRIVAL_RATE), 1e-9);
        assertEquals(0.5, queueValue(2, QSM.ARRIVAL_RATE), 1e-9);
    }
}

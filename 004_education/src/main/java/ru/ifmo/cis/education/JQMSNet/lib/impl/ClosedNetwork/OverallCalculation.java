/*
 * Solves the closed network and spreads the per-queue results into the context. It collects each
 * queue's service time FB and server count, runs a closed-network solver on the routing table with
 * N customers, and then copies the solver's results out. The alphas go into the shared global
 * context, where the later averaging step reads them, and lambda, y, p, w, l, m and u go onto each
 * unit.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.ClosedNetwork;

import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.BaseQNetCalculation;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.QNetContext;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.QNetGlobalContext;
import ru.ifmo.cis.education.JQMSNet.math.BuzenSolver2;
import ru.ifmo.cis.education.JQMSNet.math.ClosedNetSolver;
import ru.ifmo.cis.education.JQMSNet.math.MAVSolver;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;

public class OverallCalculation extends BaseQNetCalculation {
    public OverallCalculation(QNetGlobalContext globalContext) {
        super(globalContext);
    }

    /**
     * One instance is kept per calculation object and reused for every single-server run.
     */
    private MAVSolver mavSolver = new MAVSolver();

    @Override
    protected void performCalculation(QNetContext qnc) throws ModelDoesntContainNeededDataException {
        BigFloat serviceTimes[] = new BigFloat[qnc.Q];
        int countOfServers[] = new int[qnc.Q];
        boolean isMultiServer = false;
        for (int i = 0; i < qnc.Q; i++) {
            serviceTimes[i] = qnc.unit[i].FB;
            countOfServers[i] = qnc.unit[i].N;
            if (countOfServers[i] > 1) {
                isMultiServer = true;
            }
        }
        ClosedNetSolver cnSolver;
        // A single queue with more than one server is enough to switch to BuzenSolver2, which is
        // given the server counts; otherwise MAVSolver is used.
        if (isMultiServer) {
            cnSolver = new BuzenSolver2(new BuzenSolver2.ServersCountDependsFunction(countOfServers));
        } else {
            cnSolver = mavSolver;
        }

        cnSolver.solve(qnc.routingTable, serviceTimes, qnc.N);
        // A new array sized Q replaces any earlier alphas, so its length always matches the queue
        // count checked downstream.
        globalContext.alphas = new BigFloat[qnc.Q];
        for (int i = 0; i < qnc.Q; i++) {
            globalContext.alphas[i] = cnSolver.getAlpha(i);
            qnc.unit[i].cc[0].fa = cnSolver.getLambda(i);
            qnc.unit[i].cc[0].fb = qnc.unit[i].FB;
            // y is lambda times service time, and p divides y by the server count; for example,
            // lambda 0.5, FB 4 and 2 servers give y = 2 and p = 1.
            qnc.unit[i].y = cnSolver.getLambda(i).multiply(serviceTimes[i]).getFloatValue();
            qnc.unit[i].p = qnc.unit[i].y / countOfServers[i];
            qnc.unit[i].w = cnSolver.getW(i);
            qnc.unit[i].l = cnSolver.getL(i);
            qnc.unit[i].m = cnSolver.getM(i);
            qnc.unit[i].u = cnSolver.getU(i);
        }
    }
}

/*
 * Solves the open routing table for per-node visit ratios and stores them in the shared global
 * context. Then, for the first customer class of each of the Q nodes, it sets the arrival rate to
 * that node's ratio times the external rate a0, and sets fb to the node's FB.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.OpenNetwork;

import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.BaseQNetCalculation;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.QNetContext;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.QNetGlobalContext;
import ru.ifmo.cis.education.JQMSNet.math.GaussSolver;

public class ArrivalRatesCalculation extends BaseQNetCalculation {
	
	public ArrivalRatesCalculation(QNetGlobalContext globalContext) {
		super(globalContext);
	}
	
	private GaussSolver gs = new GaussSolver();
	
	protected void performCalculation(QNetContext qnc) {
		globalContext.alphas = gs.solveOpenedRoutingTable(qnc.routingTable);
		
		for (int i=0;i<qnc.Q;i++) {
			qnc.unit[i].cc[0].fa = globalContext.alphas[i].multiply(qnc.a0);
			qnc.unit[i].cc[0].fb = qnc.unit[i].FB;
		}
	}

}

/*
 * Contract for closed-network solvers: solve takes the closed routing table, per-node values b and
 * the customer count, and each getter then reads one per-node result by 0-based index.
 */
package ru.ifmo.cis.education.JQMSNet.math;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;

public interface ClosedNetSolver {

	public void solve(BigFloat[][] closedRoutingTable, BigFloat[] b, int M_Customers);

	public BigFloat getP(int node);

	public BigFloat getLambda(int node);

	public BigFloat getM(int node);

	public BigFloat getL(int node);

	public BigFloat getW(int node);

	public BigFloat getU(int node);

	public BigFloat getAlpha(int node);

}

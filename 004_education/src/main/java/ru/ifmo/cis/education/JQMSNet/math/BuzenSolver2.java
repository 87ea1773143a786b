/*
 * Runs the same convolution as BuzenSolver, but g, the coef factors and the rate function use
 * double, with X copied into dX. Marginal probabilities and results are converted back to
 * BigFloat. Each node is moved to the last place in X, dX and the rate function, g is refilled,
 * and its distribution is divided by the G2 recomputed in that order. Waiting time is clamped at
 * zero, and a node whose mean count is not positive gets zero sojourn, wait and queue length.
 * Working arrays are fields, so calls to solve must not overlap.
 */
package ru.ifmo.cis.education.JQMSNet.math;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

public class BuzenSolver2 implements ClosedNetSolver {

	private LoadDependedFunction ai;
	
	private BigFloat[] X;
	/**
	 * Double copy of X; coef reads only this array, so it must be permuted together with X.
	 */
	private double[] dX;
	private double[][] g;
	private BigFloat[][] propabilityMatrix;
	
	private int coefCallingCount;
		
	public BuzenSolver2(LoadDependedFunction ai) {
		this.ai = ai;
	}

	/**
	 * Gives min(servers, k) as a double for the 1-based node i_node; with 2 servers, k = 1 and 4
	 * give 1 and 2.
	 */
	public static class ServersCountDependsFunction implements LoadDependedFunction {
		private int[] serversCount;
		public ServersCountDependsFunction(int[] serversCount) {
			this.serversCount = serversCount;
		}
		public double calc(int i_node, int k_customers) {
			if (serversCount[i_node-1] > k_customers) return k_customers;
			return serversCount[i_node-1];
		}
	}
	
	// Swaps the node forWhat with the node last when delegating
	static class SwitchLoadDependedFunction implements LoadDependedFunction {
		private int forWhat,last;
		private LoadDependedFunction internalAI;
		public SwitchLoadDependedFunction(int forWhat, LoadDependedFunction internalAI, int last) {
			this.last = last;
			this.internalAI = internalAI;
			this.forWhat = forWhat;
		}
		public double calc(int i_node, int k_customers) {
			if (i_node == forWhat) return internalAI.calc(last, k_customers);
			if (i_node == last) return internalAI.calc(forWhat, k_customers);
			return internalAI.calc(i_node, k_customers);
		}
	} 
	
	/**
	 * Product over c = 1..k of dX[i]/a_i(c), and 1 when k is 0; with dX = 2 and one server,
	 * coef(i,3) = 8.
	 */
	private double coef(int i_node, int k_customers) {
		double res = 1;
		for (int cust=1; cust<=k_customers; cust++) {
			res *= dX[i_node-1] / ai.calc(i_node, cust); 
		}
		coefCallingCount++;
		return res;
	}
	
	private double coef2(int i_node, int k_customers) {
		BigFloat res = X[i_node-1].pow(k_customers);
		double resA = 1.0;
		for (int cust=1; cust<=k_customers; cust++) resA *= ai.calc(i_node, cust);
		coefCallingCount++;
		return BigFloat.Dividor.divideOneTo((int)resA).multiply(res).getDoubleValue();
	}
	
	/**
	 * Recurrence g(n,m) = sum over k of coef(m,k) * g(n-k,m-1); n = 0 gives 1 and a single node
	 * takes every customer.
	 */
	private double calc_g(int n_customers, int m_nodes) {
		if (n_customers == 0) return 1;
		if (m_nodes == 1) return coef(1, n_customers);
		double g = 0;
		for (int k=0; k<=n_customers; k++) {
			g += coef(m_nodes, k) * get_g(n_customers-k, m_nodes-1);
		}
		return g;
	}
		
	// -1 marks a value that is not computed yet
	private double get_g(int n_customers, int m_nodes) {
		// With no nodes left, only zero customers can be placed.
		if (m_nodes == 0) return n_customers == 0 ? 1 : 0;
		if (g[n_customers][m_nodes-1] == -1) {
			g[n_customers][m_nodes-1] = calc_g(n_customers, m_nodes);
		}
		return g[n_customers][m_nodes-1];
	}
	
	private double getG(int N_Customers, int M_Nodes) {
		return get_g(N_Customers, M_Nodes);
	}
	
	private GaussSolver gs = new GaussSolver();
	
	public void solve(BigFloat[][] closedRoutingTable, BigFloat[] b, int M_Customers) {
		
		coefCallingCount = 0;
		
		BigFloat[] nu = new BigFloat[b.length];
		for (int i=0;i<b.length;i++) nu[i] = BigFloat.ONE.divide4(b[i]);
			  	
		// nu holds the reciprocals of the service times in b, used both here and for throughput.
		X = gs.solveClosedRoutingTable(closedRoutingTable, nu);
		
		dX = new double[X.length];
		XtoDouble();
		
		// Every entry starts as -1, and calc_g answers n = 0 directly, so this first fill works
		// without init_g.
		g = new double[M_Customers+1][X.length];
		for (int i=0; i<g.length; i++) {
			for (int j=0; j<g[0].length; j++) g[i][j] = -1;
		}
		
		propabilityMatrix = new BigFloat[M_Customers+1][X.length];
		double G = getG(M_Customers, X.length);
		// 1/G in the original node order; it is used only for throughput below.
		BigFloat oneToG = BigFloat.Dividor.divideOneTo(Portable.instance().doubleToBigFloat(G));
		
		for (int node = 1; node <= X.length; node++) {
			BigFloat[] oldX = X;
			double[] olddX = dX;
			// move the current node to the last position
			X = new BigFloat[X.length];
			dX = new double[X.length];
			// Example with 3 nodes and node 2: the order becomes [old1, old3, old2]; when node is
			// the last one, nothing moves.
			for (int i=1; i <= X.length; i++) {
				if (i == node) {
					X[i-1] = oldX[oldX.length-1];
					dX[i-1] = olddX[oldX.length-1];
				} else if (i == X.length) {
					X[i-1] = oldX[node-1];						
					dX[i-1] = olddX[node-1];						
				} else {
					X[i-1] = oldX[i-1];
					dX[i-1] = olddX[i-1];
				}
			}
			
			LoadDependedFunction oldAI = ai;
			ai = new SwitchLoadDependedFunction(node, ai, X.length);
			
			// Row 0 is set to 1 and the other rows to -1, so g is rebuilt for the new order.
			init_g();
			
			double G2 = getG(M_Customers, X.length);
			for (int cust = 0; cust <= M_Customers; cust++) {
				// P(node holds cust customers) = coef(last, cust) * g(M-cust, nodes-1) / G2,
				// converted to BigFloat.
				propabilityMatrix[cust][node-1] = Portable.instance().doubleToBigFloat(coef(X.length, cust)).multiply(
					Portable.instance().doubleToBigFloat(get_g(M_Customers-cust, X.length-1))
				).divide4(
					Portable.instance().doubleToBigFloat(G2)
				);
			}
			
			X = oldX;
			dX = olddX;
			ai = oldAI;
		}
		
		// After the loop, g is back in the original order, because the last swap is the identity;
		// with no customers, G1 is 0.
		double G1 = M_Customers > 0 ? getG(M_Customers-1, X.length) : 0; 
		
		BigFloat[] alphas = gs.solveOpenedRoutingTable(closedRoutingTable);
		resultValues = new BigFloat[X.length][COLS];
		
        for (int i=0; i < X.length; i++) {
        	resultValues[i][P_COL] = BigFloat.ONE.substract(propabilityMatrix[0][i]);
        	// Throughput = X * nu * G1 / G.
        	resultValues[i][LA_COL] = X[i].multiply(nu[i]).multiply(oneToG).multiply(
        			Portable.instance().doubleToBigFloat(G1)
        	);
        	resultValues[i][M_COL] = BigFloat.ZERO;
        	for (int j=1; j<=M_Customers; j++) {
        		resultValues[i][M_COL] = resultValues[i][M_COL].add(Portable.instance().intToBigFloat(j).multiply(propabilityMatrix[j][i]));
        	}
        	// With M_Customers 0, the mean count is 0 and G1 is 0, so this branch skips dividing
        	// by a zero throughput.
        	if (resultValues[i][M_COL].sign() > 0) {
	        	resultValues[i][U_COL] = resultValues[i][M_COL].divide4(resultValues[i][LA_COL]);
	        	resultValues[i][W_COL] = resultValues[i][U_COL].substract(b[i]);
	        	// A negative wait is clamped to zero, so L is never negative here.
	        	if (resultValues[i][W_COL].sign() < 0) resultValues[i][W_COL] = BigFloat.ZERO;
	        	resultValues[i][L_COL] = resultValues[i][LA_COL].multiply(resultValues[i][W_COL]);
        	} else {
       			resultValues[i][U_COL] = BigFloat.ZERO;
       			resultValues[i][W_COL] = BigFloat.ZERO;
	        	resultValues[i][L_COL] = BigFloat.ZERO;
        	}
        	resultValues[i][AL_COL] =  alphas[i]; 
        }
		
		// Only resultValues is kept after solve.
		g = null;
		X = null;
		propabilityMatrix = null;
	}
	
	private void XtoDouble() {
		for (int i=0; i < X.length; i++) dX[i] = X[i].getDoubleValue(); 
	}
	
	private void debugPrint2() {
		System.err.println("CoefCount = "+coefCallingCount);
	}
	
	private void debugPrint0() {
		for (int i=0; i<g.length; i++) {
			for (int j=0; j<g[0].length; j++) System.err.print(g[i][j]+"  ");
			System.err.println();
		}
		System.err.println();
	}
	
	private void debugPrint1() {
		BigFloat[] sum = new BigFloat[propabilityMatrix[0].length];
		for (int i=0; i < propabilityMatrix.length; i++) {
			for (int j=0; j<propabilityMatrix[0].length; j++) {
				System.err.print(propabilityMatrix[i][j]+"  ");
				if (sum[j] == null) sum[j] = BigFloat.ZERO;
				sum[j] = sum[j].add(propabilityMatrix[i][j]);
			}
			System.err.println();
		}
		for (int j=0; j<propabilityMatrix[0].length; j++) {
			System.err.println("Summ["+j+"] = "+sum[j]);
		}
	}

	/**
	 * Column indices into each resultValues row; the getters take a 0-based node index.
	 */
	public final int P_COL = 0;
	public final int LA_COL = 1;
	public final int M_COL = 2;
	public final int L_COL = 3;
	public final int W_COL = 4;
	public final int U_COL = 5;
	public final int AL_COL = 6;
	public final int COLS = 7;
	
	private BigFloat resultValues[][];

	public BigFloat getP(int node) {
		return resultValues[node][P_COL];
	}

	public BigFloat getLambda(int node) {
		return resultValues[node][LA_COL];
	}

	public BigFloat getM(int node) {
		return resultValues[node][M_COL];
	}

	public BigFloat getL(int node) {
		return resultValues[node][L_COL];
	}

	public BigFloat getW(int node) {
		return resultValues[node][W_COL];
	}

	public BigFloat getU(int node) {
		return resultValues[node][U_COL];
	}

	public BigFloat getAlpha(int node) {
		return resultValues[node][AL_COL];
	}

	private void init_g() {
		for (int i=0; i<g.length; i++) {
			for (int j=0; j<g[0].length; j++) {
				if (i==0) {
					g[i][j] = 1;		
				} else {
					g[i][j] = -1;
				}
			}
		}
	}
	
	/**
	 * Multiplier for the 1-based node i_node holding k_customers; it must be nonzero for k >= 1
	 * because coef divides by it.
	 */
	interface LoadDependedFunction {
		public double calc(int i_node, int k_customers);
	} 
}

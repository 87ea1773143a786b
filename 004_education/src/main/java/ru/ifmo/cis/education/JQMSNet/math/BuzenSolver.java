/*
 * Solves a closed queueing network with load-dependent service rates by Buzen's convolution
 * method, in BigFloat arithmetic. solve turns service times into rates, gets relative loads X from
 * the closed routing table, and fills a memo table g of normalisation constants by recursion over
 * customers and nodes. For each node's queue-length distribution it moves that node to the last
 * place, in both X and the rate function, then rebuilds g. The per-node results are kept in
 * resultValues for the getters, and working state lives in fields, so one instance must not solve
 * concurrently.
 */
package ru.ifmo.cis.education.JQMSNet.math;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

public class BuzenSolver implements ClosedNetSolver {

	/**
	 * The rate multiplier a_i(k) that coef divides by; solve wraps it for each node and restores
	 * it afterwards.
	 */
	private LoadDependedFunction ai;
	
	private BigFloat[] X;
	private BigFloat[][] g;
	private BigFloat[][] propabilityMatrix;
	
	private int coefCallingCount;
		
	public BuzenSolver(LoadDependedFunction ai) {
		this.ai = ai;
	}

	/**
	 * Gives min(servers, k) for the 1-based node i_node; with 3 servers, k = 1, 2 and 5 give 1, 2
	 * and 3.
	 */
	static class ServersCountDependsFunction implements LoadDependedFunction {
		private int[] serversCount;
		public ServersCountDependsFunction(int[] serversCount) {
			this.serversCount = serversCount;
		}
		public BigFloat calc(int i_node, int k_customers) {
			if (serversCount[i_node-1] > k_customers) return Portable.instance().intToBigFloat(k_customers);
			return Portable.instance().intToBigFloat(serversCount[i_node-1]);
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
		public BigFloat calc(int i_node, int k_customers) {
			if (i_node == forWhat) return internalAI.calc(last, k_customers);
			if (i_node == last) return internalAI.calc(forWhat, k_customers);
			return internalAI.calc(i_node, k_customers);
		}
	} 
	
	private BigFloat Ai(int i_node, int k_customers) {
		BigFloat res = BigFloat.ONE;
		if (k_customers > 0) {
			for (int cust=1; cust<=k_customers; cust++) {
				res = res.multiply(ai.calc(i_node, cust));
			}
		}
		return res;
	}
	
	/**
	 * Product over c = 1..k of X[i]/a_i(c), and 1 when k is 0. For example, X = 0.5 with 2 servers
	 * gives coef(i,3) = 0.5/1 * 0.5/2 * 0.5/2 = 0.03125.
	 */
	private BigFloat coef(int i_node, int k_customers) {
		BigFloat res = BigFloat.ONE;
		for (int cust=1; cust<=k_customers; cust++) {
			res = res.multiply(X[i_node-1].multiply(BigFloat.Dividor.divideOneTo(ai.calc(i_node,cust)))); 
		}
		coefCallingCount++;
		return res;
	}
	
	private BigFloat coef2(int i_node, int k_customers) {
		BigFloat res = BigFloat.ONE;
		for (int j=0; j<k_customers; j++) res = res.multiply(X[i_node-1]);
		res = res.divide4(Ai(i_node,k_customers)); 
		coefCallingCount++;
		return res;
	}
	
	/**
	 * g(n,m) sums, over the k customers held by node m, coef(m,k) times g(n-k,m-1); with one node,
	 * all n customers sit there. For example, g(1,2) = g(1,1) + coef(2,1).
	 */
	private BigFloat calc_g(int n_customers, int m_nodes) {
		if (n_customers == 0) return BigFloat.ONE;
		if (m_nodes == 1) return coef(1, n_customers);
		BigFloat g = BigFloat.ZERO.scale(20);
		for (int k=0; k<=n_customers; k++) {
			g = g.add(coef(m_nodes, k).multiply(get_g(n_customers-k, m_nodes-1)));
		}
		return g;
	}
		
	private BigFloat get_g(int n_customers, int m_nodes) {
		// With no nodes left, only zero customers can be placed.
		if (m_nodes == 0) return n_customers == 0 ? BigFloat.ONE : BigFloat.ZERO;
		// g is indexed [customers][nodes-1], and null marks an entry not yet computed, so each
		// entry is calculated once per fill.
		if (g[n_customers][m_nodes-1] == null) {
			g[n_customers][m_nodes-1] = calc_g(n_customers, m_nodes);
		}
		return g[n_customers][m_nodes-1];
	}
	
	private BigFloat getG(int N_Customers, int M_Nodes) {
		return get_g(N_Customers, M_Nodes);
	}
	
	private GaussSolver gs = new GaussSolver();
	
	public void solve(BigFloat[][] closedRoutingTable, BigFloat[] b, int M_Customers) {
		
		coefCallingCount = 0;
		
		BigFloat[] nu = new BigFloat[b.length];
		// b holds per-node service times; nu holds their reciprocal rates, which also feed the
		// closed routing solve.
		for (int i=0;i<b.length;i++) nu[i] = BigFloat.ONE.divide4(b[i]);
			  	
		X = gs.solveClosedRoutingTable(closedRoutingTable, nu);
		
		g = new BigFloat[M_Customers+1][X.length];
		
		propabilityMatrix = new BigFloat[M_Customers+1][X.length];
		BigFloat G = getG(M_Customers, X.length);
		BigFloat oneToG = BigFloat.ONE.divide4(G);

		// With 3 nodes and node 1, X becomes [old3, old2, old1]. For the last node the swap is the
		// identity, so g ends up holding original-order values that G1 reuses.
		for (int node = 1; node <= X.length; node++) {
			BigFloat[] oldX = X;
			
			// move the current node to the last position
			X = new BigFloat[X.length];
			for (int i=1; i <= X.length; i++) {
				if (i == node) {
					X[i-1] = oldX[oldX.length-1];
				} else if (i == X.length) {
					X[i-1] = oldX[node-1];						
				} else {
					X[i-1] = oldX[i-1];
				}
			}
			
			LoadDependedFunction oldAI = ai;
			ai = new SwitchLoadDependedFunction(node, ai, X.length);
			// Cached g values depend on node order, so they are cleared; row 0 is one for every
			// node count.
			init_g();
			getG(M_Customers, X.length);
			for (int cust = 0; cust <= M_Customers; cust++) {
				// P(node holds cust customers) = coef of the node times g of the rest over the
				// other nodes, divided by G; G does not depend on order, so the value from before
				// the loop serves.
				propabilityMatrix[cust][node-1] = coef(X.length, cust).multiply(get_g(M_Customers-cust, X.length-1)).multiply(oneToG);
			}
			X = oldX;
			ai = oldAI;
		}
		
		BigFloat G1 = M_Customers > 0 ? getG(M_Customers-1, X.length) : BigFloat.ZERO; 
		
		BigFloat[] alphas = gs.solveOpenedRoutingTable(closedRoutingTable);
		resultValues = new BigFloat[X.length][COLS];
		
        for (int i=0;i<X.length;i++) {
        	resultValues[i][P_COL] = BigFloat.ONE.substract(propabilityMatrix[0][i]);
        	// Throughput = X * nu * G(M-1) / G(M).
        	resultValues[i][LA_COL] = X[i].multiply(nu[i]).multiply(G1).multiply(oneToG);
        	resultValues[i][M_COL] = BigFloat.ZERO;
        	for (int j=1; j<=M_Customers; j++) {
        		resultValues[i][M_COL] = resultValues[i][M_COL].add(Portable.instance().intToBigFloat(j).multiply(propabilityMatrix[j][i]));
        	}
        	// Little's law gives sojourn U = mean count / throughput; W subtracts the service
        	// time, and L = throughput * W.
        	resultValues[i][U_COL] = resultValues[i][M_COL].divide4(resultValues[i][LA_COL]);
        	resultValues[i][W_COL] = resultValues[i][U_COL].substract(b[i]);
        	resultValues[i][L_COL] = resultValues[i][LA_COL].multiply(resultValues[i][W_COL]);
        	resultValues[i][AL_COL] =  alphas[i]; 
        }
		
		g = null;
		X = null;
		propabilityMatrix = null;
		
		debugPrint2();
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
	 * Column indices into a resultValues row; the getters take a 0-based node index, unlike the
	 * 1-based i_node used inside.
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
					g[i][j] = BigFloat.ONE;		
				} else {
					g[i][j] = null;
				}
			}
		}
	}
	
	/**
	 * Returns the multiplier for the 1-based node i_node holding k_customers; coef divides by it
	 * for every k from 1 upward.
	 */
	interface LoadDependedFunction {
		public BigFloat calc(int i_node, int k_customers);
	} 
}

/*
 * Supplies the hooks of ComplexEndToEndLayout for an opened network. Start and end vertices are
 * recognised by their DATA_UNIT_TYPE, the fit and ladder-or-line options are packed into one mode
 * mask, and edges are ordered by DATA_EDGE_ORDER.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;

public class OpenedNetLayout extends ComplexEndToEndLayout {
	/**
	 * Bits 0 and 1 hold the fit options, bit 5 ladder and bit 6 line; exactly one of the last two
	 * is set.
	 */
	private int mode;
	
	public final static byte FIT_WIDTH = 1,
		FIT_HEIGHT = 1 << 1,
		FIT_BOTH = FIT_WIDTH | FIT_HEIGHT;
	
	public final static int LADDER = 1 << 5,
		LINE = 1 << 6;
	
	public OpenedNetLayout(Graph graph, int fitMode, boolean isLadder) {
		super(graph);
		// Example: fitMode FIT_WIDTH with isLadder gives 1 | 32 = 33, so only shouldFitWidth is
		// true; the one-argument constructor gives 3 | 64 = 67. Other bits of fitMode are dropped.
		mode = (fitMode & FIT_BOTH) | (isLadder ? LADDER : LINE);
	}
	public OpenedNetLayout(Graph graph, int fitMode) {
		this(graph, fitMode, false);
	}

	public OpenedNetLayout(Graph graph, boolean isLadder) {
		this(graph, FIT_BOTH, isLadder);
	}

	public OpenedNetLayout(Graph graph) {
		this(graph, false);
	}
	
	protected boolean isStartNode(Vertex v) {
		String type = (String)v.getUserDatum(GraphRenderingFactory.DATA_UNIT_TYPE);
		return type != null && type.equals(GraphRenderingFactory.DATA_UNIT_TYPE_START);
	}

	protected boolean isEndNode(Vertex v) {
		String type = (String)v.getUserDatum(GraphRenderingFactory.DATA_UNIT_TYPE);
		return type != null && type.equals(GraphRenderingFactory.DATA_UNIT_TYPE_END);
	}
	
	protected boolean shouldFitWidth() {
		return (mode & FIT_WIDTH) > 0;
	}
	
	protected boolean shouldFitHeight() {
		return (mode & FIT_HEIGHT) > 0;
	}

	protected boolean shouldStartFromBaseRow() {
		return (mode & LINE) > 0;
	}

	/**
	 * Sorts by DATA_EDGE_ORDER descending, so 5 comes before 2. Every edge must carry that key, as
	 * updateGraph sets it; otherwise order1 is null and this throws.
	 */
	protected int compareEdges(Edge ed1, Edge ed2) {
		Integer order1 = (Integer) ed1.getUserDatum(GraphRenderingFactory.DATA_EDGE_ORDER),
			order2 = (Integer) ed2.getUserDatum(GraphRenderingFactory.DATA_EDGE_ORDER);
		//descending order
		return -order1.compareTo(order2);
	}	
}

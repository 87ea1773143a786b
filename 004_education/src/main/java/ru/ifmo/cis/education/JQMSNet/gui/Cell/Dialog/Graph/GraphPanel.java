/*
 * Shows a routing table as a directed JUNG graph in a scrollable, zoomable viewer, and can also
 * render it to a PNG wrapped as an iText image. updateGraph turns table rows into vertices, plus
 * one sink vertex for an opened network, and turns each positive hop probability into an edge. It
 * tags both with the user-data keys that GraphRenderingFactory's renderer reads. produceLayout
 * builds the layout chosen by the static currentLayout index and records the graph it was given,
 * which later edge-only updates and layout switches reuse. Interactive panels hand the new graph
 * to the event thread; image-provider panels lay it out at once.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.DirectedSparseEdge;
import edu.uci.ics.jung.graph.impl.DirectedSparseGraph;
import edu.uci.ics.jung.graph.impl.SparseGraph;
import edu.uci.ics.jung.graph.impl.SparseVertex;
import edu.uci.ics.jung.utils.UserData;
import edu.uci.ics.jung.visualization.FRLayout;
import edu.uci.ics.jung.visualization.ISOMLayout;
import edu.uci.ics.jung.visualization.Layout;
import edu.uci.ics.jung.visualization.StaticLayout;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.ZoomPanGraphMouse;
import edu.uci.ics.jung.visualization.contrib.KKLayout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jfree.chart.encoders.EncoderUtil;

import ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.PrecBigFloatValue;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTableCheck;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;

public class GraphPanel implements GraphImageProvider {
	
	private JScrollPane mainPane;
	private VisualizationViewer viewer;
	private GraphPanelRM rm;
	private int precision;
	private Graph graph;
	/**
	 * Shared by every GraphPanel, so switching layout in one panel changes the next layout built
	 * by any panel; 3 selects the end-to-end layout.
	 */
	private static int currentLayout = 3;
	/**
	 * When true, updateGraph installs the layout directly instead of posting it to the Swing event
	 * thread.
	 */
	private boolean imageProvider;
	/**
	 * Opened networks get an extra sink vertex, the opened renderer and OpenedNetLayout; closed
	 * ones get ClosedNetLayout.
	 */
	private boolean isOpened;
	
	/**
	 * Rebuilds the graph from rt with a fresh RoutingTableCheck, then paints the viewer into a w
	 * by h image with a 50-pixel white margin: for 600 by 400 the viewer is sized 500 by 300 and
	 * drawn at offset (50, 50).
	 */
	public Image produceImage(final RoutingTable rt, int w, int h) throws IOException, BadElementException {
		final BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

		viewer.getViewTransformer();
		viewer.setSize(w - 100, h - 100);
		// With imageProvider set, this lays the graph out before the paint below; otherwise the
		// layout is only queued on the event thread.
		updateGraph(rt, new RoutingTableCheck(), false);
		
		Graphics2D g2d = bi.createGraphics();
		g2d.setBackground(Color.WHITE);
		g2d.fillRect(0, 0, w, h);
		g2d.translate(50, 50);
		viewer.setBackground(Color.WHITE);
		
		viewer.paint(g2d);
		g2d.dispose();

		// JFreeChart encodes the pixels as PNG bytes and iText parses them back into a document
		// image.
		byte[] png = EncoderUtil.encode(bi, "png");
		return Image.getInstance(png);
	}
	
	/**
	 * Must match the cases 0 to 3 that getLayoutName and produceLayout handle.
	 */
	public int getLayoutCount() {
		return 4;
	}

	public void switchToLayout(int lNr) {
		currentLayout = lNr;
		viewer.setGraphLayout(produceLayout(graph));
		viewer.invalidate();
	}
	
	public String getLayoutName(int lNr) {
		switch (lNr) {
		case 0: return "Meyer's self-organizing";
		case 1: return "Fruchterman-Reingold";
		case 2: return "Kamada-Kawai";
		case 3: return "End-to-end";
		default: return "";
		}
	}
	
	/**
	 * Also stores graph as the panel's current graph, which switchToLayout and edge-only updates
	 * reuse.
	 */
	private Layout produceLayout(Graph graph) {
		this.graph = graph;
		if (graph != null) {
			switch (currentLayout) {
				// An unknown index is reset to 0 and falls through to the self-organizing layout,
				// so switchToLayout(7) leaves currentLayout at 0.
				default:
					currentLayout = 0;
				case 0:
					return new ISOMLayout(graph);
				case 1:
					return new FRLayout(graph);
				case 2:
					return new KKLayout(graph);
				case 3:
					return isOpened ? new OpenedNetLayout(graph) : new ClosedNetLayout(graph);
			}
		} else {
			// A null graph, as at construction, yields a static layout of an empty graph.
			return new StaticLayout(new SparseGraph());
		}
	}
	
	public GraphPanel(GraphPanelRM rm, int precision, boolean isOpened) {
		this(rm, precision, isOpened, false);
	}

	public GraphPanel(GraphPanelRM rm, int precision, boolean isOpened, boolean imageProvider) {
		this.precision = precision;
		this.imageProvider = imageProvider;
		this.rm = rm;
		graph = null;
		this.isOpened = isOpened;
		
		// The renderer is the one cached per opened or closed mode, so all panels of the same mode
		// share it.
		viewer = new VisualizationViewer(produceLayout(null), GraphRenderingFactory.getRenderer(isOpened));
		mainPane = new JScrollPane(viewer);
	    
		viewer.setGraphMouse(new ZoomPanGraphMouse());
	}
	
	
	public JComponent getPane() {
		return mainPane;
	}
	
	/**
	 * Kept from the last full update so an edge-only update can attach new edges to the same
	 * vertex objects.
	 */
	private Vertex[] vertex = null;
	/**
	 * Rebuilds vertices and edges, or only edges when onlyEdges is set. The edge-only path needs a
	 * previous full update, so that graph and vertex are not null and match the table's size.
	 */
	public void updateGraph(RoutingTable table, RoutingTableCheck resultOfCheck, boolean onlyEdges) {
		Graph newGraph;
		if (onlyEdges) {
			//update only edges
			newGraph = graph;
			newGraph.removeAllEdges();
		} else {
			//updating whole graph
			newGraph = new DirectedSparseGraph();
			// Rows map to vertices by index, and an opened network appends a sink: 3 rows give 4
			// vertices, with the sink at index 3.
			vertex = new Vertex[table.getRowsCount() + (isOpened ? 1 : 0)];
			fillVertexes(vertex, resultOfCheck, table);
			
			for (int unit = 0; unit < vertex.length; unit++) {
				newGraph.addVertex(vertex[unit]);
			}
		}
		//filling edges
		for (int from = 0; from < table.getRowsCount(); from++) {
			// The start keeps the rule fillVertexes gives it.
			vertex[from].setUserDatum(GraphRenderingFactory.DATA_VALID, from == 0 ? resultOfCheck.isValidRow(table, 0) != RoutingTableCheck.OUTPUT_PROPABILITY_IS_NOT_FULL : resultOfCheck.isValidRow(table, from) == 0, UserData.REMOVE);
			for (int to = 0; to < table.getColumnsCount(); to++) {
				BigFloat prop = table.getPropabilityOfHop(from, to);
				if (prop.getUnscaledValue() > 0) {
					// In an opened network column 0 means leaving the net, so the edge goes to the
					// sink: in a 3-row table, row 2 to column 0 ends at vertex 3.
					Vertex tov = (to == 0 && isOpened) ? vertex[vertex.length - 1] : vertex[to];
					Edge e = new DirectedSparseEdge(vertex[from], tov);
					
					e.setUserDatum(GraphRenderingFactory.DATA_PROPABILITY, new PrecBigFloatValue(prop, precision), UserData.REMOVE);
					// Example: with 3 rows, from 1 to 2 gives order 5; OpenedNetLayout sorts edges
					// by this value.
					e.setUserDatum(GraphRenderingFactory.DATA_EDGE_ORDER, from * table.getRowsCount() + to, UserData.REMOVE);
					// isValid returning 0 marks the edge valid and draws it black; any other code
					// paints it red.
					e.setUserDatum(GraphRenderingFactory.DATA_VALID, resultOfCheck.isValid(table, from, to) == 0, UserData.REMOVE);
					newGraph.addEdge(e);
				}
			}
		}
	
		if (!imageProvider) {
			graphLayouting.setNewGraph(newGraph);
			// The single GraphLayouting instance carries only the last graph set, so several
			// updates queued before it runs all install the newest graph.
			SwingUtilities.invokeLater(graphLayouting);
			viewer.invalidate();			
		} else {
			viewer.setGraphLayout(produceLayout(newGraph), true);
			viewer.repaint();
		}
	}
	
	private GraphLayouting graphLayouting = new GraphLayouting();
	/**
	 * Runs on the event thread and goes through produceLayout, which also makes the new graph the
	 * panel's current one.
	 */
	class GraphLayouting implements Runnable {
		private Graph newGraph;
		public void setNewGraph(Graph newGraph) {
			this.newGraph = newGraph;
		}
		public void run() {
			viewer.setGraphLayout(produceLayout(newGraph));
		}
	};
	
	/**
	 * Creates one SparseVertex per slot with name and validity data; only the start (index 0) and,
	 * in an opened network, the sink get a unit type.
	 */
	private void fillVertexes(Vertex[] vertex, RoutingTableCheck resultOfCheck, RoutingTable table) {
		for (int i = 0; i < vertex.length; i++) {
			Vertex v = new SparseVertex();
			
			// The start and the sink both take their validity from row 0's check. The start is
			// invalid when its output probability is not full, and the sink when it is reported
			// not accessible.
			if (i == 0 || (isOpened && i == vertex.length - 1)) {
				v.addUserDatum(GraphRenderingFactory.DATA_VALID, (i == 0) ? (resultOfCheck.isValidRow(table, 0) != RoutingTableCheck.OUTPUT_PROPABILITY_IS_NOT_FULL) : resultOfCheck.isValidRow(table, 0) != RoutingTableCheck.UNIT_IS_NOT_ACCESSIBLE, UserData.REMOVE);
				// The start and sink use rm's source and sink labels only in an opened network
				// with rm present; otherwise they are named 0.
				String unitName = rm != null && isOpened ? (i == 0 ? rm.getSourceLabel() : rm.getSinkLabel()) : "0";
				v.setUserDatum(GraphRenderingFactory.DATA_UNIT_NAME, unitName, UserData.REMOVE);
				v.setUserDatum(GraphRenderingFactory.DATA_UNIT_TYPE, i == 0 ? GraphRenderingFactory.DATA_UNIT_TYPE_START : GraphRenderingFactory.DATA_UNIT_TYPE_END, UserData.REMOVE);
			} else {
				// Other units use rm's names or, without rm, their index.
				String unitName = rm != null ? rm.getUnitName(i) : Integer.toString(i);
				v.addUserDatum(GraphRenderingFactory.DATA_UNIT_NAME, unitName, UserData.REMOVE);
				v.addUserDatum(GraphRenderingFactory.DATA_VALID, resultOfCheck.isValidRow(table, i) == 0, UserData.REMOVE);
			}
			vertex[i] = v;	
		}		
	}

}

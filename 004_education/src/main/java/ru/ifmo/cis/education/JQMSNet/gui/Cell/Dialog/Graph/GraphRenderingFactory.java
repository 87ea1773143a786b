/*
 * Builds the JUNG decorators that draw the routing-table graph by reading the user-data keys
 * declared here, which GraphPanel sets on vertices and edges. Edges are coloured by validity,
 * stroked and labelled by hop probability, and curved by grid distance. Vertices get fill, size
 * and shape by unit type, and any invalid vertex is red. Two static anonymous subclasses supply
 * the colours, sizes and shapes for closed and opened networks. getRenderer lazily builds one
 * PluggableRenderer per mode, wires it with prepareRenderer and caches it in a static field, so
 * every caller of the same mode shares it.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import edu.uci.ics.jung.graph.ArchetypeEdge;
import edu.uci.ics.jung.graph.ArchetypeVertex;
import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.decorators.AbstractEdgePaintFunction;
import edu.uci.ics.jung.graph.decorators.AbstractVertexShapeFunction;
import edu.uci.ics.jung.graph.decorators.ConstantVertexAspectRatioFunction;
import edu.uci.ics.jung.graph.decorators.EdgePaintFunction;
import edu.uci.ics.jung.graph.decorators.EdgeShape;
import edu.uci.ics.jung.graph.decorators.EdgeStringer;
import edu.uci.ics.jung.graph.decorators.EdgeStrokeFunction;
import edu.uci.ics.jung.graph.decorators.VertexPaintFunction;
import edu.uci.ics.jung.graph.decorators.VertexShapeFunction;
import edu.uci.ics.jung.graph.decorators.VertexSizeFunction;
import edu.uci.ics.jung.graph.decorators.VertexStringer;
import edu.uci.ics.jung.utils.ParallelEdgeIndexFunction;
import edu.uci.ics.jung.visualization.DefaultGraphLabelRenderer;
import edu.uci.ics.jung.visualization.GraphLabelRenderer;
import edu.uci.ics.jung.visualization.PluggableRenderer;
import edu.uci.ics.jung.visualization.VertexShapeFactory;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

import ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.PrecBigFloatValue;

public abstract class GraphRenderingFactory {
	/**
	 * Keys and values of vertex and edge user data; GraphPanel writes them and the functions below
	 * read them.
	 */
	public static final String
		DATA_UNIT_TYPE = "UnitType",
		
		DATA_UNIT_TYPE_START = "Start",
		DATA_UNIT_TYPE_END = "End",
		
		DATA_PROPABILITY = "Propability",
		DATA_EDGE_ORDER = "Order",
	
		DATA_VALID = "Valid",
		DATA_UNIT_NAME = "Name"
	;

	/**
	 * Private, so only the anonymous subclasses declared in this class can extend it.
	 */
	private GraphRenderingFactory() {
	}

	public EdgePaintFunction produceEdgePaintFunction() {
		return new AbstractEdgePaintFunction() {
            // A missing validity flag draws the edge red, just as a false one does.
            public Paint getDrawPaint(Edge edge) {
            	Boolean valid = (Boolean) edge.getUserDatum(DATA_VALID);
            	if (valid != null && valid) {
            		return Color.BLACK;
            	} else {
            		return Color.RED;
            	}
            }
		};
	}

	public EdgeStrokeFunction produceEdgeStrokeFunction() {
		return new EdgeStrokeFunction() {
			private final Stroke DEFAULT = new BasicStroke(1);
			// The probability is clamped to [0, 1] and scaled to a width of 0 to 3, so 0.4 gives
			// 1.2; an edge without one gets width 1.
			public Stroke getStroke(Edge edge) {
				PrecBigFloatValue weight = (PrecBigFloatValue) edge.getUserDatum(DATA_PROPABILITY);
				if (weight != null) {
					float w = weight.getFloatValue();
					if (w > 1) {
						w = 1;					
					}
					if (w < 0) {
						w = 0;
					}
					return new BasicStroke(w * 3);
				} else {
					return DEFAULT;
				}
			}
		};
	}

	public EdgeStringer produceEdgeStringer() {
		return new EdgeStringer() {
			public String getLabel(ArchetypeEdge archetypeEdge) {
				PrecBigFloatValue weight = (PrecBigFloatValue) archetypeEdge.getUserDatum(DATA_PROPABILITY);
				if (weight != null) {
					return weight.toString();
				} else {
					return null;
				}
			}
		};
	}

	//VertexPaintFunction
	protected abstract Color getColorForStart();
	protected abstract Color getColorForEnd();
	protected abstract Color getColorForNode();

	public final VertexPaintFunction procePaintFunction() {
        return new VertexPaintFunction() {
            // Invalid or unflagged vertices are red whatever their type. Among valid ones, End is
            // checked before Start, and untyped vertices use the node colour.
            public final Paint getFillPaint(Vertex vertex) {
            	boolean isStart = false;
            	boolean isEnd = false;
            	Boolean valid = (Boolean) vertex.getUserDatum(DATA_VALID);

				String type = (String) vertex.getUserDatum(DATA_UNIT_TYPE);
				if (type != null) {
					isStart = type.equals(GraphRenderingFactory.DATA_UNIT_TYPE_START);
					isEnd = type.equals(GraphRenderingFactory.DATA_UNIT_TYPE_END);
            	}
				if (valid != null && valid) {
					if (isEnd) {
						return getColorForEnd();
					}
					if (isStart) {
						return getColorForStart();
					}
					return getColorForNode();
				} else {
					return Color.RED;
				}
            }
            public final Paint getDrawPaint(Vertex vertex) {
            	return Color.WHITE;
            }
		};
	}
	//VertexSizeFunction
	protected abstract int getSizeForStart();
	protected abstract int getSizeForEnd();
	protected abstract int getSizeForNode();
	
	//VertexShapeFunction
	protected abstract Shape getShapeForStart(VertexShapeFactory vsf, Vertex resfVertex);
	protected abstract Shape getShapeForEnd(VertexShapeFactory vsf, Vertex resfVertex);
	protected abstract Shape getShapeForNode(VertexShapeFactory vsf, Vertex resfVertex);
	
	/**
	 * Sizes come from the start, end and node hooks, and aspect ratio 1 keeps every shape as wide
	 * as it is tall, so an opened start of size 30 fits a 30 by 30 box.
	 */
	private final VertexShapeFactory ifactory = new VertexShapeFactory(
		new VertexSizeFunction() {
    		public int getSize(Vertex vertex) {
            	boolean isStart = false;
    			boolean isEnd = false;
				String type = (String) vertex.getUserDatum(DATA_UNIT_TYPE);
				if (type != null) {
					isStart = type.equals(GraphRenderingFactory.DATA_UNIT_TYPE_START);
					isEnd = type.equals(GraphRenderingFactory.DATA_UNIT_TYPE_END);
            	}
				if (isStart) {
					return getSizeForStart();
				}
    			if (isEnd) {
    				return getSizeForEnd();
    			}
    			return getSizeForNode();
            }
        },
        new ConstantVertexAspectRatioFunction(1)
    );

	public VertexShapeFunction produceVertexShapeFunction() {
		return new AbstractVertexShapeFunction() {
            // Each shape comes from the shared ifactory, so its size follows the size function
            // above.
            public Shape getShape(Vertex vertex) {
            	boolean isStart = false;
    			boolean isEnd = false;
				String type = (String) vertex.getUserDatum(DATA_UNIT_TYPE);
				if (type != null) {
					isStart = type.equals(GraphRenderingFactory.DATA_UNIT_TYPE_START);
					isEnd = type.equals(GraphRenderingFactory.DATA_UNIT_TYPE_END);
            	}

				if (isStart) {
					return getShapeForStart(GraphRenderingFactory.this.ifactory, vertex);
				}
    			if (isEnd) {
    				return getShapeForEnd(GraphRenderingFactory.this.ifactory, vertex);
    			}
    			return getShapeForNode(GraphRenderingFactory.this.ifactory, vertex);
            }
	    };
	}

	public VertexStringer produceVertexStringer() {
		return new VertexStringer() {
			public String getLabel(ArchetypeVertex archetypeVertex) {
				// Needs DATA_UNIT_NAME on every vertex, which fillVertexes sets for each one; a
				// vertex without it would throw here.
				return archetypeVertex.getUserDatum(GraphRenderingFactory.DATA_UNIT_NAME).toString();
			}
		};
	}

	public GraphLabelRenderer produceGraphLabelRenderer() {
		return new DefaultGraphLabelRenderer(Color.WHITE, Color.BLACK);
	}

	/**
	 * Индекс кратного ребра: расстояние между ячейками его концов в раскладке.
	 */
	public ParallelEdgeIndexFunction produceParallelEdgeIndexFunction() {
        return new ParallelEdgeIndexFunction() {
        	// Example: endpoints in cells (row 0, column 0) and (row 1, column 2) give index 3.
        	// Vertices without end-to-end layout data, as under the other layouts, give 0. The
        	// QuadCurve set in prepareRenderer bows an edge further as this index grows.
        	public int getIndex(Edge edge) {
        		Vertex from = (Vertex) edge.getEndpoints().getFirst();
        		Vertex to = edge.getOpposite(from);
        		
        		AbstractEndToEndLayout.VertexData vfrom = AbstractEndToEndLayout.getVertexData(from);
        		AbstractEndToEndLayout.VertexData vto = AbstractEndToEndLayout.getVertexData(to);
        		if (vfrom != null && vto != null) {
        			return Math.abs(vfrom.colNr - vto.colNr) + Math.abs(vfrom.rowNr - vto.rowNr); 
        		} else {
        			return 0;
        		}
        	}
        };
    }
    
	/**
	 * Lazily created by getRenderer, one per network mode.
	 */
	private static PluggableRenderer openedRenderer = null;
    private static PluggableRenderer closedRenderer = null;

    /**
     * Closed networks: small black ellipses for start and end, and larger yellow ellipses for
     * units.
     */
    private static GraphRenderingFactory closedFactory = new GraphRenderingFactory() {
		protected Color getColorForStart() { 
			return Color.BLACK;
		}

		protected Color getColorForEnd() {
			return Color.BLACK;
		}

		protected Color getColorForNode() {
			return Color.YELLOW;
		}

		protected int getSizeForStart() {
			return 8;
		}

		protected int getSizeForEnd() {
			return 8;
		}

		protected int getSizeForNode() {
			return 20;
		}

		protected Shape getShapeForStart(VertexShapeFactory vsf, Vertex vertex) {
			return vsf.getEllipse(vertex);
		}

		protected Shape getShapeForEnd(VertexShapeFactory vsf, Vertex vertex) {
			return vsf.getEllipse(vertex);
		}

		protected Shape getShapeForNode(VertexShapeFactory vsf, Vertex vertex) {
			return vsf.getEllipse(vertex);
		}    	
    };
    
    /**
     * Opened networks: 30-pixel triangles for the source (green) and the sink (black), and cyan
     * ellipses for units.
     */
    private static GraphRenderingFactory openedFactory = new GraphRenderingFactory() {
		protected Color getColorForStart() { 
			return Color.GREEN;
		}

		protected Color getColorForEnd() {
			return Color.BLACK;
		}

		protected Color getColorForNode() {
			return Color.CYAN;
		}

		protected int getSizeForStart() {
			return 30;
		}

		protected int getSizeForEnd() {
			return 30;
		}

		protected int getSizeForNode() {
			return 20;
		}

		protected Shape getShapeForStart(VertexShapeFactory vsf, Vertex vertex) {
			return vsf.getRegularPolygon(vertex, 3);
		}

		protected Shape getShapeForEnd(VertexShapeFactory vsf, Vertex vertex) {
			return vsf.getRegularPolygon(vertex, 3);
		}

		protected Shape getShapeForNode(VertexShapeFactory vsf, Vertex vertex) {
			return vsf.getEllipse(vertex);
		}    	
    };
    
    /**
     * Installs every decorator of this factory on renderer; the edge shape is a quadratic curve
     * whose parallel-edge index comes from produceParallelEdgeIndexFunction.
     */
    private void prepareRenderer(PluggableRenderer renderer) {
		renderer.setEdgePaintFunction(this.produceEdgePaintFunction());
		renderer.setEdgeStrokeFunction(this.produceEdgeStrokeFunction());
	    EdgeShape.QuadCurve qc = new EdgeShape.QuadCurve(); 
	    qc.setParallelEdgeIndexFunction(this.produceParallelEdgeIndexFunction());
		renderer.setEdgeShapeFunction(qc);
		renderer.setEdgeStringer(this.produceEdgeStringer());
		renderer.setVertexLabelCentering(true);
		renderer.setVertexPaintFunction(this.procePaintFunction());
		renderer.setVertexShapeFunction(this.produceVertexShapeFunction());
		renderer.setVertexStringer(this.produceVertexStringer());
		
		renderer.setGraphLabelRenderer(this.produceGraphLabelRenderer());
	}
    
	/**
	 * Creates and prepares each renderer on first request only, so later panels of the same mode
	 * reuse its configured functions.
	 */
	public static PluggableRenderer getRenderer(boolean isOpened) {
		if (isOpened) {
			if (openedRenderer == null) {
				openedRenderer = createRenderer();
				openedFactory.prepareRenderer(openedRenderer);
			}
			return openedRenderer;
		} else {
			if (closedRenderer == null) {
				closedRenderer = createRenderer();
				closedFactory.prepareRenderer(closedRenderer);
			}
			return closedRenderer;
		}
	}

	private static PluggableRenderer createRenderer() {
		return new PluggableRenderer() {
			// Typed vertices (start and end) get their label moved below the shape by half the
			// shape height plus 5 pixels, so a 30-pixel triangle shifts it 20 pixels down. Untyped
			// units keep the position the renderer gave.
			protected void labelVertex(Graphics g, Vertex v, String label, int x, int y) {
				String type = (String)v.getUserDatum(DATA_UNIT_TYPE);
				int newY = y;
		        if (type != null) {
		        	Rectangle2D bounds = vertexShapeFunction.getShape(v).getBounds2D();
		        	newY = y + (int)bounds.getHeight() / 2 + 5;
		        }
				super.labelVertex(g, v, label, x, newY);
			}			

			protected void labelEdge(Graphics2D graphics2D, Edge edge, String string, int x1, int y1, int x2, int y2) {
				Rectangle2D bounds = edgeShapeFunction.getShape(edge).getBounds2D();
				// Edge labels are shifted 5 pixels left and 10 pixels up from the positions the
				// renderer passes.
				super.labelEdge(graphics2D, edge, string, x1 - 5, y1 - 10, x2 - 5, y2 - 10);
			}			
		};
	}
}

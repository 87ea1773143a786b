/*
 * Lays out graph vertices on an integer grid of rows and columns, then turns grid cells into
 * screen coordinates. Subclasses call createMap first, then assign cells with placeInMap or
 * setVertexData. Each vertex keeps its row and column in a VertexData user datum under one key,
 * while vertexMap holds the placed vertices and the row and column bounds grow as cells are used.
 * initializeLocation later reads that datum, and a vertex without one falls back to the base
 * layout. Positions are computed once and never stepped.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.utils.UserData;
import edu.uci.ics.jung.visualization.AbstractLayout;
import edu.uci.ics.jung.visualization.Coordinates;

import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Comparator;

/** End-to-End layout. The chain of vertices (vertices interconnected by edges)
 * is aligned in a plane on a grid of rows and columns, so that the vertices
 * do not overlap, but are aligned in the horizontal or vertical direction.
 *
 **/
public abstract class  AbstractEndToEndLayout
    extends AbstractLayout
{
    public AbstractEndToEndLayout(Graph graph)
    {
        super(graph);
    }
    protected void initializeLocation( Vertex v, Coordinates coord, Dimension d)
    {
        VertexData vd = getVertexData( v);
        if ( vd == null)
            super.initializeLocation( v, coord, d);
        else
        {
            // The square cell side m_block comes from the grid bounds. With d of 600x400, three
            // columns and rows -1..1, w_block is 200 and h_block about 133.3. Fitting both picks
            // 133.3, width alone picks 200, height alone picks 133.3, and neither picks the
            // smaller again.
            double w_block = d.getWidth()/columnsCount;
            double h_block = d.getHeight()/( majorRowNr-minorRowNr+1);
            double m_block;
            if ( shouldFitWidth()) if ( shouldFitHeight())
                m_block = Math.min( w_block, h_block);
            else
                m_block = w_block;
            else
                if ( shouldFitHeight()) m_block = h_block;
            else
                m_block = Math.min( w_block, h_block);
            
            // Centres sit half a cell in, and rows are flipped so the highest row gets the
            // smallest y. In the example above, column 0 of row 1 lands at (66.7, 66.7) and row -1
            // lands at y 333.3.
            coord.setX( m_block * ( 0.5 +     vd.colNr));
            coord.setY( m_block * ( majorRowNr - vd.rowNr + 0.5));
        }
    }
    /// to change location staying inside the location measurement limits
    /// or not, override these two methods
    protected abstract boolean shouldFitWidth();
    protected abstract boolean shouldFitHeight();
    protected abstract int compareEdges( Edge ed1, Edge ed2);
    /**
     * Allocates 2n+1 rows of n cells for n vertices; with NR = n+1 the storable rows run from
     * -(n+1) to n-1. It also resets the bounds, so it must run before any placeInMap.
     */
    protected void createMap( int verticesCount)
    {
        // rows may be negative, e.g. -1, -2, ...;
        // NR shifts them into the array bounds
        vertexMap = new Vertex[ verticesCount * 2 + 1][];
        for ( int i = 0; i < vertexMap.length; ++ i)
        {
            vertexMap[i] = new Vertex[ verticesCount];
        }
        NR = verticesCount + 1;
        minorRowNr = majorRowNr = columnsCount = 0;
    }
    protected int reservedForUnknown()
    {
        return 0;
    }
    protected int lastKnownRow()
    {
        return minorRowNr;
    }
    protected int lastRow()
    {
        // For n vertices this is 2n-1, the array length less two.
        return vertexMap.length-2;
    }
    protected int lastKnownColumn()
    {
        return columnsCount - 1;
    }
    /**
     * Dumps the occupied part of the grid with the top row first and " . " for empty cells.
     */
    protected void initialize_local()
    {
        super.initialize_local();
        debugWriter.println();
        for ( int i = majorRowNr; i >= minorRowNr; --i)
        {
            for ( int j = 0; j < columnsCount; ++j)
            {
                Vertex v = getFromMap( i, j);
                debugWriter.print( ( v == null) ? " . " : ( v.toString() + " "));
            }
            debugWriter.println();
        }
        debugWriter.println();
    }
    /**
     * Clears the cell at the vertex's recorded row and column and drops its datum, so
     * initializeLocation would then use the base layout for it.
     */
    protected void removeFromMap( Vertex vertex)
    {
        VertexData data = getVertexData( vertex);
        if ( data != null)
        {
            vertexMap[ data.rowNr + NR][ data.colNr] = null;
            vertex.removeUserDatum( MU_KEY);
        }
    }
    /**
     * Does nothing when the target cell is taken, leaving the vertex's data unchanged. Otherwise
     * it frees the vertex's previous cell, stores the vertex, marks it inMap and widens the bounds
     * that initializeLocation sizes cells by.
     */
    protected void placeInMap( Vertex vertex, int rowNr, int colNr)
    {
        if ( getFromMap( rowNr, colNr) != null)
            return;
        VertexData data = getVertexData( vertex);
        if ( ( data != null) && data.inMap)
            vertexMap[ data.rowNr + NR][ data.colNr] = null;
        vertexMap[ NR + rowNr][ colNr] = vertex;
        vertex.setUserDatum( MU_KEY, new VertexData( rowNr, colNr, true),
            UserData.REMOVE);
        if ( rowNr < minorRowNr) minorRowNr = rowNr;
        if ( rowNr > majorRowNr) majorRowNr = rowNr;
        if ( colNr >= columnsCount) columnsCount = colNr+1;
    }
    /**
     * Rows or columns outside the array give null rather than an exception.
     */
    protected Vertex getFromMap( int rowNr, int colNr)
    {
        if ( ( rowNr + NR >= vertexMap.length) || ( rowNr + NR < 0)) return null;
        if ( ( colNr >= vertexMap[0].length) || ( colNr < 0)) return null;
        return vertexMap[ NR + rowNr][ colNr];
    }
    public static VertexData getVertexData( Vertex v)
    {
        return ( VertexData) v.getUserDatum( MU_KEY);
    }
    /**
     * Records a position without putting the vertex into vertexMap (inMap false), replacing any
     * earlier datum.
     */
    protected VertexData setVertexData( Vertex v, int r, int c)
    {
        VertexData d = new VertexData( r, c);
        v.setUserDatum( MU_KEY, d, UserData.REMOVE);
        return d;
    }
    /**
     * One key, shared by every vertex, for the VertexData datum.
     */
    private static final Object MU_KEY =
        AbstractEndToEndLayout.class.getName();
    /**
     * Lets sorted collections order edges through the subclass's compareEdges; any pair that is
     * not two edges counts as equal.
     */
    class EdgesComparator
        implements Comparator
    {
        public int compare(Object o1, Object o2)
        {
            if ( ( o1 instanceof Edge) && ( o2 instanceof Edge))
            {
                Edge ed1 = ( Edge) o1;
                Edge ed2 = ( Edge) o2;
                return AbstractEndToEndLayout.this.compareEdges( ed1, ed2);
            }
            else
                return 0;
        }
    }
    protected EdgesComparator edgesComparator =
        new EdgesComparator();
    /**
     * Positions are fixed at initialization, so stepping does nothing and the layout reports
     * itself as non-incremental and always done.
     */
    public void advancePositions()
    {
        ;
    }
    public boolean isIncremental()
    {
        return false;
    }
    public boolean incrementsAreDone()
    {
        return true;
    }
    private  Vertex vertexMap[][];
    private  int columnsCount;
    private  int minorRowNr;
    private  int majorRowNr;
	private  int NR;
	protected PrintStream errDebugWriter = System.err;
	/**
	 * Bytes written here are dropped by the empty write, so debug prints are invisible until
	 * another stream is assigned.
	 */
	protected PrintStream debugWriter =
		new PrintStream(
			new OutputStream()
				{
					public void write( int b) throws IOException
					{
					};
				}
			);

	/**
	 * Grid position of a vertex; inMap tells whether that position is also held in vertexMap,
	 * which the two-argument constructor leaves false.
	 */
	class VertexData 
	{
		int rowNr;
		int colNr;
		boolean inMap;
		public VertexData( int rowNr, int colNr, boolean inMap)
		{
			this.rowNr = rowNr;
			this.colNr = colNr;
			this.inMap = inMap;
		}
		public VertexData( int rowNr, int colNr)
		{
			this.rowNr = rowNr;
			this.colNr = colNr;
			this.inMap = false;
		}
	}

}

/*
 * Closed-network layout that reads vertex kind and edge order from user data keyed by
 * GraphRenderingFactory constants and sizes cells to fit both width and height. After the general
 * row placement, it moves every vertex typed start or end to a spot below the grid, in the middle
 * column.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Layout of a closed network
 *
 **/
public class ClosedNetLayout extends ComplexEndToEndLayout
{
    public ClosedNetLayout(Graph graph)
    {
        super(graph);
    }
    protected boolean isStartNode( Vertex v)
    {
        String type = ( String) v.getUserDatum( GraphRenderingFactory.DATA_UNIT_TYPE);
        return ( type != null) && type.equals( GraphRenderingFactory.DATA_UNIT_TYPE_START);
    }
    protected boolean isEndNode( Vertex v)
    {
        String type = ( String) v.getUserDatum( GraphRenderingFactory.DATA_UNIT_TYPE);
        return ( type != null) && type.equals( GraphRenderingFactory.DATA_UNIT_TYPE_START);
    }
    protected boolean shouldFitWidth()
    {
        return true;
    }
    protected boolean shouldFitHeight()
    {
        return true;
    }
    /**
     * The result is negated so edges with a larger DATA_EDGE_ORDER come first.
     */
    protected int compareEdges( Edge ed1, Edge ed2)
    {
        Integer order1 = ( Integer) ed1.getUserDatum( GraphRenderingFactory.DATA_EDGE_ORDER);
        Integer order2 = ( Integer) ed2.getUserDatum( GraphRenderingFactory.DATA_EDGE_ORDER);
        return -order1.compareTo( order2);
    }
    // PathProcessingFunction methods
    public void processPath( List path)
    {
        // Drops the path's last vertex when isEndNode accepts it, before the base class stores the
        // path.
        Vertex lastOne = ( Vertex) path.get( path.size()-1);
        if ( isEndNode( lastOne))
            path.remove( path.size()-1);
        super.processPath( path);
    }
    protected void initialize_local()
    {
        super.initialize_local();
        Set vertices = getVisibleVertices();
        Iterator it = vertices.iterator();
        // The target row is two below the lowest occupied row, and it is wrapped back by lastRow()
        // when it reaches that value.
        int lastRow = lastKnownRow()-2;
        if ( lastRow >= lastRow())
            lastRow -= lastRow();
        while ( it.hasNext())
        {
            Vertex vrtx = ( Vertex) it.next();
            String type = (String) vrtx.getUserDatum( GraphRenderingFactory.DATA_UNIT_TYPE);
            if ( ( type != null) &&
                ( type.equals( GraphRenderingFactory.DATA_UNIT_TYPE_END) || type.equals( GraphRenderingFactory.DATA_UNIT_TYPE_START)))
            {
                // If the cell is free, placing pushes the row bounds out to this row, so
                // initializeLocation sizes the grid to include it. removeFromMap then frees the
                // cell again, and setVertexData keeps the position only in the vertex data.
                placeInMap( vrtx, lastRow, lastKnownColumn()/2);
                removeFromMap( vrtx);
                setVertexData( vrtx, lastRow, lastKnownColumn()/2);
            }
        }
    }
}

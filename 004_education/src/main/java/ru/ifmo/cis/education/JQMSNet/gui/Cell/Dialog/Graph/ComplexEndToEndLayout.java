/*
 * Computes grid positions for the base layout from a directed reading of the edges.
 * initialize_local builds an adjacency map from the edges in compareEdges order and hands this
 * object to a PathLoopProcessor as its graph. The first pass uses the loop callback to break
 * cycles by rewriting that map; the second uses the path callback to collect paths. Columns come
 * from the paths, and rows come from placing the paths one by one. The pathes, pathMap, loops,
 * startPoint and group-counter fields are shared state rebuilt on each call.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** This class renders the chain of vertices (vertices interconnected by edges)
 * in a plane aligning them along rows.
 * <p>Loops reachable from the start vertex are reversed first. Then all
 * pathes from the start vertex are collected, and each vertex gets the
 * column of its furthest position along any path.
 * The first path after sorting the pathes by length is placed in row 0
 * (the base line); the other pathes, without the vertices already placed,
 * are grouped into rows alternately above and below the base line.
 * Vertices that are placed in no row go to the row reservedForUnknown().
 *
 **/
public abstract class ComplexEndToEndLayout
    extends AbstractEndToEndLayout
    implements PathLoopProcessor.Graph,
        PathLoopProcessor.LoopProcessingFunction,
        PathLoopProcessor.PathProcessingFunction
{
    protected ComplexEndToEndLayout(Graph graph)
    {
        super(graph);
    }
    // overriding AbstractLayout methods
    protected void initialize_local_vertex( Vertex vertex)
    {
        // Nothing is set per vertex here; all vertex data is set in initialize_local.
        ;
    }
    // PathLoopProcessor.Graph methods
    public Object getStartVertex()
    {
        return startPoint;
    }
    public boolean isEndVertex( Object vertex)
    {
        return isEndNode( ( Vertex) vertex);
    }
    public List getAccessibleFrom( Object vertex)
    {
        // Returns null for a vertex with no outgoing edge, since fillPathMap adds entries only for
        // sources.
        return ( List) pathMap.get( vertex);
    }
    // PathLoopProcessor.LoopProcessingFunction methods
    public void processLoop( List path)
    {
        if ( loops != null)
        {
            Vertex lastOne = ( Vertex) path.get( path.size()-1);
            int firstPlace = path.indexOf( lastOne);
            // The loop closes on the path's last vertex, and it is kept only if that vertex first
            // appears at least two places earlier. So [S, A, B, A] is kept (first A at 1, size 4),
            // but the self-loop [S, A, A] is not.
            if ( firstPlace < path.size()-2)
                loops.add( path);
        }
    }
    // PathLoopProcessor.PathProcessingFunction methods
    public void processPath( List path)
    {
        if ( pathes != null)
            pathes.add( path);
    }
    
    //AbstractLayout methods override
    protected void initialize_local()
    {
        Vertex vertices[] = ( Vertex[])
            getVisibleVertices().toArray( new Vertex[0]);
		// Sorting first means each destination list built by fillPathMap follows compareEdges
		// order.
		Set sortedEdges = new TreeSet( edgesComparator);
		sortedEdges.addAll( getVisibleEdges());
        Edge edges[] = ( Edge[]) sortedEdges.toArray( new Edge[0]);
        // The grid is sized by the visible vertex count, so the column index i used for leftover
        // vertices at the end always fits.
        createMap( vertices.length);
        // initial rows alternate below and above the base line
        for ( int i = 0; i < vertices.length; ++i)
            setVertexData(
                vertices[i],
                ( i % 2 == 0) ? ( -i/2 -1) : ( i/2 + 1),0);
        // With no start vertex, the vertices keep only the temporary rows set above, nothing
        // enters the grid and the debug dump is skipped.
        startPoint = findStartVertex( vertices);
        if ( startPoint == null)
        {
            return;
        }
        pathMap = new HashMap();
        fillPathMap( edges, pathMap);
        loops = new ArrayList();
		findAndReverseLoops( loops, pathMap);
        // Loops still present after the last pass also leave the grid empty.
        if ( loops.size() > 0)
            return;
        pathes = new ArrayList();
        findPathes( pathes);
        calculateVertexColumns( pathes);
        for ( int i = 0; i < vertices.length; ++i)
            if ( getVertexData( vertices[i]) != null)
        {
            debugWriter.println(
                vertices[i].toString() + " in column " +
                    getVertexData( vertices[i]).colNr);
        }
        // Ascending size, so the shortest path becomes the base line.
        Collections.sort(
            pathes,
            new Comparator()
                {
                    public int compare( Object o1, Object o2)
                    {
                        List l1= ( List) o1;
                        List l2= ( List) o2;
                        return l1.size() - l2.size();
                    }
                });
        List mainPath = ( List) pathes.get(0);
        placePath( mainPath, 0);
        // Base-line vertices are removed from every other path, so later rows hold only the
        // branches.
        for ( int i = 1; i < pathes.size(); ++i)
        {
            (( List) pathes.get(i)).removeAll( mainPath);
        }
        groupPathes( pathes);
        // Any vertex still outside the grid goes to row reservedForUnknown() in column i. If that
        // cell is taken, placeInMap leaves it out.
        for ( int i = 0; i < vertices.length; ++i)
        {
            AbstractEndToEndLayout.VertexData vd = 
                getVertexData( vertices[i]);
            if ( ! vd.inMap)
                placeInMap( vertices[i], reservedForUnknown(), i);
        }

       // Runs last so the debug dump shows the finished grid.
       super.initialize_local();
    }
	/**
	 * Walks the remaining paths in length order and gives each a new row, alternating above (1, 2,
	 * ...) and below (-1, -2, ...) the base line. When a path adds no vertex, the counter is
	 * rolled back and the side does not switch, so empty paths use no row.
	 */
	private void groupPathes( List pathes)
    {
        upperGroup = 0;
        lowerGroup = 0;
        boolean toUp = true;
        for ( int i = 1; i < pathes.size(); ++i)
        {
            int newGroup;
            if ( toUp)
              newGroup = ++upperGroup;
            else
                newGroup = --lowerGroup;
            if ( groupPath( ( List) pathes.get(i), pathes, newGroup))
                toUp = ! toUp;
            else
            {
                if ( toUp)
                    upperGroup --;
                else
                    lowerGroup ++;
            }
        }
    }
    /**
     * Places the path in row groupNr, then trims its vertices from every other path. A path that
     * lost some vertices but is not empty is placed at once in the next row on the same side,
     * recursively. The shortened lists are also what groupPathes sees later, and the result tells
     * whether this path added any vertex.
     */
    private boolean groupPath( List path, List pathes, int groupNr)
    {
        if ( path.size() == 0) return false;
        boolean anyPlaced = placePath( path, groupNr);

        if ( anyPlaced)
        {
            for ( int i = 1; i < pathes.size(); ++i)
            {
                List aPath = ( List) pathes.get(i);
                if ( aPath == path) continue;
                int oldSize = aPath.size();
                aPath.removeAll( path);
                if ( ( oldSize != aPath.size()) && ( aPath.size() > 0))
                {
                    int newGroup;
                    if ( groupNr > 0) newGroup = ++upperGroup;
                    else newGroup = --lowerGroup;
                    boolean placed = groupPath( aPath, pathes, newGroup);
                    if ( ! placed)
                    {
                        if ( groupNr > 0) upperGroup--;
                        else lowerGroup++;
                    }
                }
            }
        }
        return anyPlaced;
    }
    
    /**
     * Each vertex keeps its computed column, and vertices already in the grid are skipped. The
     * method returns true once any vertex has been handed to placeInMap.
     */
    private boolean placePath( List path, int rowNr)
    {
        boolean anyPlaced = false;
        for ( int i = 0; i < path.size(); ++i)
        {
            Vertex v = ( Vertex) path.get( i);
            VertexData vd = getVertexData( v);
            if ( vd.inMap) continue;
            placeInMap( v, rowNr, vd.colNr);
            anyPlaced = true;
        }
        return anyPlaced;
    }
    /**
     * Walks the paths in list order; along a path, a vertex gets one more than its predecessor's
     * column unless it already has a larger one. With paths [S, A, C] then [S, B, D, C], C first
     * gets 2 and then 3, while B and D get 1 and 2.
     */
    private void calculateVertexColumns( List pathes)
    {
        for ( int i = 0; i < pathes.size(); ++ i)
        {
            int lastColumn = -1;
            List path = ( List) pathes.get( i);
            for ( int j = 0; j < path.size(); ++ j)
            {
                Vertex v = ( Vertex) path.get( j);
                VertexData data = getVertexData( v);
                if ( data == null) data = setVertexData( v, -1, 0);
                int thisPathColumn = lastColumn+1;
                int oldColumn = data.colNr;
                if ( oldColumn > thisPathColumn)
                    lastColumn = oldColumn;
                else
                    lastColumn = data.colNr = thisPathColumn;
            }
        }
    }

    /**
     * Repeats the traversal with only the loop callback, up to 50 passes, rewriting pathMap after
     * each pass until no loop is reported.
     */
    private void findAndReverseLoops( List loops, Map pathMap)
    {
        plp.setLoopProcessing( this);
        plp.setPathProcessing( null);
		int attempts = 0;
		do
		{
			loops.clear();
			plp.traverse( this);
            for ( int i = 0; i < loops.size(); ++i)
            {
                List singleLoop = ( List) loops.get( i);
                Vertex loopedVertex =
                    ( Vertex) singleLoop.get( singleLoop.size()-1);

                Vertex inloopTo, inloopFrom;
                // reversing the loop
                for ( int j = singleLoop.size()-2; j > 0; --j)
                {
                    // Walks the loop backwards from its closing edge. Each edge from→to is removed
                    // and, unless from is the looped vertex, replaced by to→from. The walk stops
                    // after the first vertex that had more than one destination.
                    boolean wasLinkedToSeveral;
                    inloopFrom = ( Vertex) singleLoop.get( j);
                    inloopTo = ( Vertex) singleLoop.get( j+1);
                    List destinations, reverseDestination;
                    destinations = ( List) pathMap.get( inloopFrom);
                    reverseDestination = ( List) pathMap.get( inloopTo);
                    wasLinkedToSeveral = destinations.size() > 1;
                    if ( destinations.indexOf( inloopTo) > -1)
                        destinations.remove( inloopTo);
                    if ( inloopFrom != loopedVertex)
                    {
                        if ( reverseDestination.indexOf( inloopFrom) == -1)
                            reverseDestination.add( inloopFrom);
                        if ( wasLinkedToSeveral)
                        {
                            break;
                        }
                    }
                    else
                    {
                        // At the looped vertex no reverse edge is added; instead, the vertex after
                        // it in the loop inherits its first remaining destination, if any.
                        if ( destinations.size() > 0)
                            reverseDestination.add( destinations.get( 0));
                    }
                }
            }
			++ attempts;
		}
		while ( (loops.size() >0) && ( attempts < 50));
    }
    /**
     * Second traversal, with only the path callback; clearing pathes keeps only this pass's paths.
     */
    private void findPathes( List pathes)
    {
        plp.setLoopProcessing( null);
        plp.setPathProcessing( this);
        pathes.clear();
        plp.traverse(this);
    }

    /**
     * Each edge becomes an entry from its first endpoint to the other end, so parallel edges add
     * duplicate destinations. The finished map is then written to debugWriter.
     */
    private void fillPathMap( Edge[] edges, Map pathMap)
    {   
        for ( int i = 0; i < edges.length; ++i)
        {
            Vertex from = ( Vertex) edges[i].getEndpoints().getFirst();
            List destinations = ( List) pathMap.get( from);
            if ( destinations == null)
            {
                destinations = new ArrayList( edges.length);
                pathMap.put( from, destinations);
            }
            destinations.add( edges[i].getOpposite( from));
        }
            Iterator it = pathMap.entrySet().iterator();
            while ( it.hasNext())
            {
                Map.Entry e = ( Map.Entry) it.next();
                debugWriter.print( e.getKey().toString() + " => ");
                List dest = ( List) e.getValue();
                Iterator de = dest.iterator();
                while ( de.hasNext())
                {
                    debugWriter.print( de.next().toString() +" ");
                }
                debugWriter.println();
            }
    }
    /**
     * The first start node in visible-vertex order wins, and any others are treated as ordinary
     * vertices.
     */
    private Vertex findStartVertex( Vertex vertices[])
    {
        for ( int i = 0; i < vertices.length; ++i)
            if ( isStartNode( vertices[i]))
                return vertices[i];
        return null;
    }
    protected abstract boolean isStartNode( Vertex v);
    protected abstract boolean isEndNode( Vertex v);

    /**
     * These stay null until the first initialize_local, and the callbacks ignore calls while they
     * are null.
     */
    private List pathes = null;
    private Map pathMap;
    private Vertex startPoint;
    private PathLoopProcessor plp = new PathLoopProcessor();
    private List loops = null;
    
    /**
     * Highest row used above and lowest row used below the base line by the current grouping.
     */
    private int upperGroup;
    private int lowerGroup;
}

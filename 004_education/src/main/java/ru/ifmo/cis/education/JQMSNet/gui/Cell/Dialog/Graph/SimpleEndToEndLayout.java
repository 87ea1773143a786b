/*
 * Lays out graph vertices on a row/column grid, one column per step along the edges, for
 * subclasses that decide which vertices start and how free rows are searched. Start vertices go to
 * row 0, column 0, and every other vertex is first taken off the map. Sweeps then follow edges out
 * of the current column, putting each target in a free row of a later column. Vertices no sweep
 * reaches are parked, and the superclass initialisation runs last on the filled map.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Этот класс работает в предположении, что одному стоку может соответствовать
 * только одно ребро.
 */
public abstract class SimpleEndToEndLayout extends AbstractEndToEndLayout
{
	public SimpleEndToEndLayout(Graph g) 
	{
		super(g);
	}

	/**
	 * No per-vertex setup is needed, since all placement happens in initialize_local.
	 */
	protected void initialize_local_vertex(Vertex v) 
	 {
	 }
	
	/**
	 * Vertices answering true all start at row 0, column 0.
	 */
	protected abstract boolean isStartNode(Vertex v);
	/**
	 * True makes the free-row search start at row 0 and alternate 0, 1, -1, 2, -2; false starts at
	 * the source vertex's row and moves away from zero in that row's sign.
	 */
	protected abstract boolean shouldStartFromBaseRow();
	
	@Override
	protected void initialize_local() 
	{
		Vertex[] vertices = (Vertex[]) getVisibleVertices().toArray(new Vertex[0]);
		createMap(vertices.length);
		int level = 0;

		for (int i = 0; i < vertices.length; i++)
		{
			if (isStartNode(vertices[i]))
				placeInMap(vertices[i], 0, 0);
			else
				removeFromMap(vertices[i]);
		}

		boolean finished = false;

		// The TreeSet keeps the edges in comparator order, so rows are handed out in a fixed
		// order, and edges the comparator calls equal are kept only once.
		Set workedSet = new TreeSet(edgesComparator);
		workedSet.addAll(getVisibleEdges());
		 
		Set completed = new TreeSet(edgesComparator);

		// Each pass handles the edges leaving column "level"; the loop stops after the first pass
		// that places nothing.
		while (!finished)
		{
			Iterator edgei = workedSet.iterator();
			completed.clear();
			finished = true;
			while (edgei.hasNext())
			{
				Edge edge = (Edge) edgei.next();
				Vertex from = (Vertex) edge.getEndpoints().getFirst();
				Vertex to = (Vertex)edge.getEndpoints().getSecond();

				VertexData vd = getVertexData(from);
				if (vd != null && vd.colNr == level)
				{
					VertexData tovd = getVertexData(to);
					// A target already sitting one column back is left where it is, so edges
					// pointing back do not move vertices.
					if (tovd == null || tovd.colNr != level-1)
					{
						int initRowNr = shouldStartFromBaseRow() ? 0 : vd.rowNr;

						int rowNr = initRowNr;
						int step = rowNr < 0 ? -1 : 1;
						// An unplaced target goes one column right, e.g. from column 2 to column
						// 3; a placed one goes to the integer midpoint, e.g. columns 4 and 1 give
						// 2.
						int colNr = tovd == null ? (vd.colNr + 1) : ((vd.colNr + tovd.colNr) / 2);
						// ищем свободную строку; от базовой строки - попеременно в обе стороны
						while (getFromMap(rowNr, colNr) != null)
						{
							if (initRowNr == 0)
							{
								if ((rowNr = -rowNr) < 0)
									continue;
							}

							rowNr += step;
						}

						placeInMap(to, rowNr, colNr);

						finished = false;
					}

					// The edge is dropped even when nothing was placed, so each edge out of the
					// current column is handled once.
					completed.add(edge);
				}
			}

			level++;
			workedSet.removeAll(completed);
		}

		// Vertices no edge reached, such as ones without edges, go into the last column at rows
		// -1, 1, -2, 2, chosen by array index.
		for (int i = 0; i < vertices.length; i++)
			if (getVertexData(vertices[i]) == null)
				placeInMap(vertices[i], (i % 2 == 0 ? -1 : 1)
						* (1 + i / 2), vertices.length - 1);

		// Called only after every visible vertex has been given a cell above.
		super.initialize_local();
	}	
}

/*
 * Enumerates every route from a graph's start vertex by depth-first search. Each completed path
 * goes to an optional path callback, and each route that revisits a vertex goes to an optional
 * loop callback. The graph is seen only through the nested Graph interface. traverse seeds the
 * path with the start vertex, and traverseThruLine extends a copy of it for each successor, so
 * sibling branches never share a list.
 */
package ru.ifmo.cis.education.JQMSNet.gui.Cell.Dialog.Graph;

import java.util.ArrayList;
import java.util.List;

public class PathLoopProcessor {
	interface Graph {
		Object getStartVertex();
		boolean isEndVertex(Object vertex);
		List getAccessibleFrom(Object vertex);
	}

	interface PathProcessingFunction {
		void processPath(List path);
	}

	interface LoopProcessingFunction {
		void processLoop(List path);
	}

	private PathProcessingFunction pathProcessing = null;
	public PathProcessingFunction getPathProcessing() {
		return pathProcessing;
	}

	public void setPathProcessing(PathProcessingFunction pathProcessing) {
		this.pathProcessing = pathProcessing;
	}

	public LoopProcessingFunction getLoopProcessing() {
		return loopProcessing;
	}

	public void setLoopProcessing(LoopProcessingFunction loopProcessing) {
		this.loopProcessing = loopProcessing;
	}

	private LoopProcessingFunction loopProcessing = null;


	public void traverse(Graph graph) {
		List currentPath = new ArrayList();
		currentPath.add(graph.getStartVertex());

		traverseThruLine(graph, currentPath);
		
	}
	
	/**
	 * A branch stops as a path when it reaches an end vertex after at least one hop or has no
	 * successors. It stops as a loop when its last vertex already occurs earlier, though reaching
	 * an end vertex counts as a path even if it repeats. Every continued path is free of repeats,
	 * so no branch grows past the vertex count plus one. Example: start A has successors B and E
	 * (an end), and B leads back to A; this gives loop [A, B, A] and path [A, E].
	 */
	private void traverseThruLine(Graph graph, List currentPath) {
		Object lastOne = currentPath.get(currentPath.size() - 1);
		// A start that is itself an end vertex does not finish the path at length 1, so the search
		// still moves on from it.
		boolean isOficialFinish = graph.isEndVertex(lastOne) && currentPath.size() > 1;
		boolean loop = currentPath.indexOf(lastOne) != currentPath.size() - 1;
		
		if (loop && !isOficialFinish) {
			printPath("Finded loop:", currentPath);
			if (loopProcessing != null)
				loopProcessing.processLoop(currentPath);
			return;
		}
		
		List destinations = graph.getAccessibleFrom(lastOne);
		boolean isNoDestinations = destinations == null || destinations.size() == 0;
		if (!isOficialFinish && !isNoDestinations) {
			for (int i = 0; i < destinations.size(); i++) {
				Object dest = destinations.get(i);
				List newPath = new ArrayList(currentPath);
				newPath.add(dest);
				traverseThruLine(graph, newPath);
			}
		} else {
			printPath("Finded path:", currentPath);
			if (pathProcessing != null)
				pathProcessing.processPath(currentPath);
			return;
		}
	}

	private void printPath(String s, List currentPath) {
	}
}

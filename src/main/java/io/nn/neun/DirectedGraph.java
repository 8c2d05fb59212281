package io.nn.neun;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

/**
 * A directed graph data structure with
 * generic nodes in which edges are directed, meaning that they point from an origin node to a
 * destination node.
 *
 * <p>The graphs have one important property - they don't contain cyclic dependencies, meaning that
 * there's no way you can start at one node and eventually return using its edges to the same node.
 * This is verified when performing [topologicalSort] on the graph.
 *
 * <p>The main purpose of this data structure is to perform the [topologicalSort] on it, which
 * gives you an ordered list of nodes that satisfies the condition that for every directed edge,
 * the origin of the edge has a lower index in the ordering than the destination node. This allows
 * you to, for instance, arrange tasks according to their dependency constraints.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DirectedGraph<T> {
    /**
     * Edge lists come from this pool and go back to it in clear(), so a rebuilt graph reuses them.
     */
    public final Pools.Pool<ArrayList<T>> listPool =
            new Pools.SimplePool<>(10);
    /**
     * A node mapped to null has no outgoing edges; its list is made on its first addEdge.
     */
    public final SimpleArrayMap<T, ArrayList<T>> adjacency =
            new SimpleArrayMap<>();

    /**
     * Reused by every topologicalSort call and returned directly, so a later call overwrites an
     * earlier result.
     */
    public final ArrayList<T> sortedNodes = new ArrayList<>();
    /**
     * Holds only the nodes on the current depth-first path, not every node seen.
     */
    public final HashSet<T> visited = new HashSet<>();


    /**
     * Adds the [node] in the graph without any edges.
     */
    public void addNode(@NonNull T node) {
        // Without this check, re-adding a node would replace its edge list with null and drop its
        // edges.
        if (!adjacency.containsKey(node)) {
            adjacency.put(node, null);
        }
    }

    /**
     * Adds a directed edge between node [from] to node [to].
     *
     * @param from the origin node
     * @param to   the destination node
     * @throws IllegalArgumentException if [from] or [to] are not valid graph nodes
     */
    public void addEdge(@NonNull T from, @NonNull T to) {
        if (!adjacency.containsKey(from) || !adjacency.containsKey(to)) {
            throw new IllegalArgumentException(
                    "All nodes must be present in the graph before being added as an edge");
        }

        ArrayList<T> edges = adjacency.get(from);

        if (edges == null) {
            edges = obtainList();
            adjacency.put(from, edges);
        }
        // Duplicates are not filtered: adding A→B twice stores B twice. A self edge A→A is
        // accepted here but makes topologicalSort throw.
        edges.add(to);
    }

    /**
     * Checks whether the [node] is part of the graph.
     */
    public boolean containsNode(@NonNull T node) {
        return adjacency.containsKey(node);
    }

    /**
     * Removes all nodes and edges from the graph.
     */
    public void clear() {
        int size = adjacency.size();

        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);

            if (edges != null) {
                recycleList(edges);
            }
        }

        adjacency.clear();
    }

    /**
     * Retrieves from the graph a list of nodes that the given [node] has edges to. If the [node]
     * doesn't exist in the graph or has no outgoing edge, null value is returned.
     */
    @Nullable
    public List getEdges(  @NonNull T node) {
        return adjacency.get(node);
    }


    /**
     * Retrieves the list of nodes that have an outgoing edge to the given [node] in the graph.
     *
     * If the [node] isn't part of the graph or it doesn't have predecessors null value is
     * returned.
     */
   @Nullable
    public List<T> getPredecessors(  @NonNull T node) {
        int size = adjacency.size();
        ArrayList<T> predecessors = null;

        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            // The check is per origin, so an origin with a duplicate edge is still listed once.
            if (edges != null && edges.contains(node)) {
                if (predecessors == null) {
                    predecessors = new ArrayList<>();
                }
                predecessors.add(adjacency.keyAt(i));
            }
        }

        return predecessors;
    }


    /**
     * Sorts the nodes of the graph in topological order.
     *
     * A topological order of a directed graph is an ordering of its vertices in which all edges
     * are oriented from head to tail (origin to destination), meaning that each edge has a lower
     * numbered index for their origin node than for their destination one.
     *
     * Before making the ordered list, the graph is checked for cyclic dependencies and an
     * exception is thrown if such dependencies are found.
     *
     * @return a list of the graph's nodes ordered according to a topological order
     * @throws RuntimeException if cyclic dependencies are found between the graph's nodes.
     */
    @NonNull
    public ArrayList<T> topologicalSort() {
        sortedNodes.clear();
        visited.clear();

        int size = adjacency.size();

        for (int i = 0; i < size; i++) {
            // Every node starts a visit, so unconnected nodes and separate components all appear
            // in the result.
            dfsVisit(adjacency.keyAt(i), sortedNodes, visited);
        }

        return sortedNodes;
    }


    /**
     * Checks if the node has any incoming edges.
     *
     * @return true if the node has incoming edges, false otherwise
     */
    public boolean hasIncomingEdge(@NonNull T node) {
        int size = adjacency.size();

        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);

            if (edges != null && edges.contains(node)) {
                return true;
            }
        }

        return false;
    }

    // Depth-first visit; a node met again while still on the current path means a cycle
    public final void dfsVisit(T node, ArrayList<T> sorted, HashSet<T> visited) {
        // Finished nodes are skipped, so a node reached along several paths is added once;
        // contains() here is a linear scan.
        if (sorted.contains(node)) {
            return;
        }

        // Reaching a node still on the current path means a cycle, e.g. A→B→A, or A→A.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        visited.add(node);

        ArrayList<T> edges = adjacency.get(node);

        if (edges != null) {
            int nEdges = edges.size();
            for (int i = 0; i < nEdges; i++) {
                // Recursion depth equals the longest path, so a very long chain can exhaust the
                // stack.
                dfsVisit(edges.get(i), sorted, visited);
            }
        }

        visited.remove(node);

        // Post-order: a node is appended after every node it points to, so for A→B, B comes before
        // A.
        sorted.add(node);
    }

    @NonNull
    public final ArrayList<T> obtainList() {
        // A null from the pool means it is empty, so a fresh list is made.
        ArrayList<T> list = listPool.acquire();

        if (list == null) {
            list = new ArrayList<>();
        }

        return list;
    }

    public final void recycleList(@NonNull ArrayList<T> list) {
        // Cleared before release so a list later handed out by obtainList starts empty.
        list.clear();
        listPool.release(list);
    }


    public int getNodeCount() {
        return adjacency.size();
    }
}

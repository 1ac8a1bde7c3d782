package framework;

import graph.Vertex;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * Base class for a best-first search over States that also implement Vertex; subclasses supply the
 * moves and the success test.
 */
public abstract class Problem {

    //maximum size of the heap data structure
    private static final int CAPACITY = 500000;

    private BinaryHeap<Vertex> pq;

    /**
     * Orders the heap by distance plus heuristic toward finalState, so finalState must be set
     * before any search adds to the heap. The subtraction assumes the sums stay far from the int
     * limits.
     */
    private Comparator<Vertex> pqComparator = new Comparator<Vertex>() {
        // pre:      v1 and v2 are Vertexs
        // post:     returns a negative int, 0, or a positive int
        //           depending on the sum of the heuristic and distance
        //           of v1 and v2
        @Override
        public int compare(Vertex v1, Vertex v2) {
            // compare v1 and v2
            // the casts are needed because
            // this method takes Vertex arguments which are
            // cast to State objects which
            // are needed to call the getHeuristic method

            // get the total cost of Vertex 1
            int h1 = ((State) v1).getHeuristic(finalState);
            // Distance is the number of moves from the start vertex, as set by expand() and
            // initStructures().
            int d1 = v1.getDistance();

            // get the total cost of Vertex 2
            int h2 = ((State) v2).getHeuristic(finalState);
            int d2 = v2.getDistance();

            // return > 0, = 0, or < 0 depending on whether
            // the total cost of Vertex 1 is  >, =, or < the
            // total cost of Vertex 2.
            return (h1 + d1) - (h2 + d2);
        }
    };


    /**
     * Keyed and valued by the same vertex, so an equal but distinct child can be looked up and the
     * stored copy, which the heap holds, is what gets changed.
     */
    private HashMap<Vertex, Vertex> openTable;
    private HashMap<Vertex, Vertex> closedTable;
    /**
     * queueSize tracks adds minus removes as the stats see them and is not read from the heap
     * itself.
     */
    private int queueOps, queueSize, maxQueueSize, queuePromotes;
    private int openRediscoveries, closedRediscoveries;

    private Stack<Vertex> searchStack;
    private State currentState;
    private State finalState;
    private String introduction;
    private List<Move> moves;

    private List<State> initialStates, finalStates;
    private List<Integer> moveCounts;

    private List<Canvas> initialCanvases, finalCanvases;

    /**
     * Constructor. The only
     * non-default initializations are establishing the types
     * for the priority queue, open hash table and closed hash table.
     * In the case of the priority queue, it is necessary to have a field set up
     * to pass the comparator for State objects to the constructor.
     */
    public Problem() {
        // All three structures are sized to CAPACITY; the heap cannot grow past it, whatever
        // BinaryHeap does when full.
        pq = new BinaryHeap<Vertex>(CAPACITY, pqComparator);
        openTable = new HashMap<Vertex, Vertex>(CAPACITY);
        closedTable = new HashMap<Vertex, Vertex>(CAPACITY);

        //the search stack records the States in the solution path
        searchStack = new Stack<Vertex>();
    }

    /**
     * reset() confirms that there are (List) fields out of which a
     * problem can be chosen, and if so calls chooseProblem();
     */
    public void reset() {
        // Without initial states there is nothing to choose from, so the current and final states
        // set directly by the client are kept.
        if (initialStates != null) {
            chooseProblem();
        }
    }

    /**
     * chooseProblem() uses a ProblemChooser to select a start and final State
     * for the current and final State fields.
     */
    private void chooseProblem() {
        ProblemChooser chooser;

        // if there are no canvases:
        if (initialCanvases == null) {
            chooser = new ProblemChooser(initialStates, finalStates, moveCounts);

        } else { // else pass the canvases along with the states.
            chooser = new ProblemChooser(initialStates, finalStates,
                    moveCounts, initialCanvases, finalCanvases);
        }

        currentState = chooser.getStart();
        finalState = chooser.getFinal();
    }

    /**
     * solve() searches for a solution starting from the client's currentState,
     * using enhanced search if requested.
     */
    public void solve(boolean enhanced) {
        // save the current start state
        // because search changes currentState,
        // so it can be restored after search.
        State save = currentState;

        // the currentState is also the start Vertex
        Vertex start = (Vertex) currentState;
        // search() overwrites currentState with every vertex it removes, so the start state has to
        // be saved first and restored afterwards.

        // attempt to find a solution.
        Vertex end = search(start, enhanced);

        // if there is a solution, fill the searchStack with
        // the states in the solution path so they can be
        // retrieved.
        // if there is no solution, then the search method returns null
        if (end == null) {
            // The stack and currentState are left as the failed search left them; currentState is
            // not restored on this path.
            throw new RuntimeException("No Solution Found!");
        } else {
            // fill the searchStack with the solution Vertexs, so they
            // can be easily retrieved.
            fillSearchStack(end);

            //set the class field back to the initial currentState so that the search
            //may be repeated.
            currentState = save;
        }
    }

    /**
     * success(): subclasses can define whatever criteria is appropriate to that
     * particular class of problems.
     */
    public abstract boolean success();

    //getters, setters, and other convenience methods follow
    public State getCurrentState() {
        return currentState;
    }

    public void setCurrentState(State currentState) {
        this.currentState = currentState;
    }

    public State getFinalState() {
        return finalState;
    }

    public void setFinalState(State finalState) {
        this.finalState = finalState;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<Move> getMoves() {
        return moves;
    }

    public void setMoves(List<Move> moves) {
        this.moves = moves;
    }

    /**
     * fillSearchStack()
     * Given a Vertex value corresponding to the *end* of the solution
     * path, push the Vertexs onto searchStack as you back out through the
     * linked list of previous pointers to the start of the search.
     */
    private void fillSearchStack(Vertex end) {
        // The stack ends up with the start vertex on top and the end vertex at the bottom, so its
        // size minus one is the number of moves.
        searchStack.clear();
        while (end != null) {
            searchStack.push(end);
            end = end.getPredecessor();
        }
    }

    public Stack<Vertex> getSearchStack() {
        return searchStack;
    }

    /**
     * Given a Vertex, basic search() will expand the current state and add the newly discovered child nodes
     * into the priority queue, skipping children that already occur on the path to the current state.
     * Enhanced search() will instead look up each child in the open and closed tables, and update
     * distances/predecessor of known nodes should it find a cheaper path to one than the one already known.
     */
    public Vertex search(Vertex start, boolean enhanced) {
        Vertex vertex;

        initStats();
        initStructures(start);
        // Success is tested when a vertex leaves the heap, not when it is generated, so a cheaper
        // path found in the meantime can still replace the first one.
        while (!pq.isEmpty()) {
            vertex = removeFromPQ();
            // we need to set the currentState field of the problem too,
            // as that is what will eventually be queried to see if success has been obtained.
            currentState = (State) vertex;
            if (success()) {
                return vertex;
            }
            if (enhanced) {
                processChildren(vertex);
            } else {
                // Basic search puts every child in the heap, even duplicates. Only cycles back
                // along the current path are cut, so the same state may be expanded more than
                // once.
                for (Vertex child : expand(vertex, true)) {
                    addToPQ(child);
                }
            }
        }
        return null;
    }


    /**
     * processChildren:
     * For each child of the given vertex, there are three cases -- the given child is:
     * (1) in openTable: if the new path to it is cheaper, update the distance and predecessor
     *     of the known copy and promote it in the heap.
     * (2) in closedTable: if the new path to it is cheaper, update the distance and predecessor
     *     of the known copy, remove it from closedTable and add it back to the PQ.
     * (3) newly discovered: add it to the PQ.
     */
    private void processChildren(Vertex vertex) {

        Vertex found;
        // Passes false so that duplicates come back here and are settled against the open and
        // closed tables, not against the path.
        for (Vertex child : expand(vertex, false)) {

            // look for a copy of the child in openTable
            found = openTable.get(child);
            if (found != null) {
                updateStatsOpenRediscoveries();
                // a copy of this child is already in openTable.
                // if our current path to the child is cheaper than
                // what was known for the copy in openTable,
                // update its distance and predecessor fields,
                // and "promote" it in the heap based on its new distance.
                if (child.getDistance() < found.getDistance()) {
                    found.setDistance(child.getDistance());
                    // The stored copy takes the new path's predecessor, which is the vertex being
                    // expanded, so later backtracking follows the cheaper path.
                    found.setPredecessor(child.getPredecessor());

                    // Only a drop in distance triggers promote, so the heap needs to move the
                    // vertex only toward the top.
                    pq.promote(found);
                    updateStatsPromote();
                }
                // a copy is not in openTable: look in closedTable.
            } else {
                found = closedTable.get(child);
                if (found != null) {
                    updateStatsClosedRediscoveries();
                    // a copy of this child is already in closedTable.
                    // if our current path to the child is cheaper than
                    // what was known for the copy in closedTable,
                    // update its distance and predecessor fields,
                    // remove it from closedTable,
                    // and add it to openTable and pq.
                    if (child.getDistance() < found.getDistance()) {
                        found.setDistance(child.getDistance());
                        found.setPredecessor(child.getPredecessor());
                        // The copy is removed from the closed table and put back into the open
                        // table and the heap, so its subtree can be improved on the next
                        // expansion.
                        closedTable.remove(found);
                        addToPQ(found);
                    }

                    // this child Vertex is not in openTable and not in closedTable,
                    // so we add it to openTable and the pq.
                } else {
                    addToPQ(child);
                }
            }
        }
    }

    /**
     * initStructures() put the first node into openTable and the heap.
     */
    private void initStructures(Vertex start) {
        pq.clear();
        openTable.clear();
        closedTable.clear();
        // The start is reset here because it may carry a distance or predecessor from an earlier
        // search.
        start.setDistance(0);
        start.setPredecessor(null);
        addToPQ(start);
    }

    /**
     * addToPQ(Vertex v)
     * Add a new successor vertex to the PQ and openTable
     */
    private void addToPQ(Vertex v) {
        pq.add(v);
        openTable.put(v, v);
        updateStatsAdd();
    }

    /**
     * removeFromPQ()
     * Remove a highest priority Vertex from the PQ and the openTable.
     * Move it to the closedTable to retain the Vertex, as it already
     * has a parent and path selected for it.
     */
    private Vertex removeFromPQ() {
        // pull the Vertex off the heap having the current highest heap priority
        Vertex vertex = pq.remove();
        // The vertex moves from the open table to the closed table, so at any moment a vertex is
        // recorded in at most one of the two.
        openTable.remove(vertex);
        closedTable.put(vertex, vertex);
        updateStatsRemove();
        return vertex;
    }

    /**
     * expand():
     * Return a list of Vertexs corresponding to the children/successors
     * of the given Vertex vertex
     */
    public List<Vertex> expand(Vertex vertex, boolean looping) {

        // construct an empty linked list for creation and return of children..
        List<Vertex> children = new LinkedList<>();

        // each move represents an action that might be performed on the current state.
        for (Move move : moves) {
            // do the move and save the resulting vertex
            // the cast here is needed because
            // moves expects States and generates States,
            // while this method takes and generates Vertexs.
            Vertex child = (Vertex) move.doMove((State) vertex);

            // if the move succeeded and results in a legal configuration:

            // If looping is true, children that already occur on the path to the given vertex are skipped.
            // If looping is false, every child is returned and duplicates are handled by the caller.
            if (child != null && (!looping || !occursOnPath(child, vertex))) {
                // set it's distance field and predecessor
                child.setDistance(vertex.getDistance() + 1);  // add one to the parent's distance
                // Child distance is parent distance plus one, so every move costs exactly 1. For
                // example, a parent at 3 gives a child at 4.
                child.setPredecessor(vertex);                 // set the predecessor
                children.add(child);                   // add it to the successor vertex list
            }

        }
        // return the (possibly empty) linked list of children.
        return children;
    }


    // checks whether v equals ancestor or any of its predecessors
    private boolean occursOnPath(Vertex v, Vertex ancestor) {
        if (ancestor == null) {
            return false;
        }
        // Relies on the State equals() contract. Recursion depth grows with path length.
        if (v.equals(ancestor)) {
            return true;
        }
        return occursOnPath(v, ancestor.getPredecessor());
    }

    /**
     * initStats() re-initialize stats for a new search.
     * updateStatsXXX() update stats at each point in the code
     * where objects are removed from or added to one of the three data structures,
     * when a Vertex is promoted in the priority queue (PQ),
     * or when a node is rediscovered in the open or closed table.
     */
    private void initStats() {
        queueOps = 0;
        queueSize = 0;
        maxQueueSize = 0;
        queuePromotes = 0;
        openRediscoveries = 0;
        closedRediscoveries = 0;
    }

    private void updateStatsAdd() {
        queueOps++;
        queueSize++;
        // Holds the peak of adds minus removes. For example, add, add, remove, add gives sizes 1,
        // 2, 1, 2, so the maximum is 2.
        if (queueSize > maxQueueSize) {
            maxQueueSize = queueSize;
        }
    }

    private void updateStatsRemove() {
        queueOps++;
        queueSize--;
    }

    private void updateStatsPromote() {
        queuePromotes++;
    }

    private void updateStatsOpenRediscoveries() {
        openRediscoveries++;
    }

    private void updateStatsClosedRediscoveries() {
        closedRediscoveries++;
    }


    //For statistics display
    public int getQueuePromotes() {
        return queuePromotes;
    }

    public void setQueuePromotes(int queuePromotes) {
        this.queuePromotes = queuePromotes;
    }

    public int getMaxQueueSize() {
        return maxQueueSize;
    }

    public int getQueueOps() {
        return queueOps;
    }

    public int getClosedRediscoveries() {
        return closedRediscoveries;
    }

    public int getOpenRediscoveries() {
        return openRediscoveries;
    }


    // State List accessor methods follow
    public List<State> getFinalStates() {
        return finalStates;
    }

    public void setFinalStates(List<State> finalStates) {
        this.finalStates = finalStates;
    }

    public List<State> getInitialStates() {
        return initialStates;
    }

    public void setInitialStates(List<State> initialStates) {
        this.initialStates = initialStates;
    }

    public List<Integer> getMoveCounts() {
        return moveCounts;
    }

    public void setMoveCounts(List<Integer> moveCounts) {
        this.moveCounts = moveCounts;
    }

    public List<Canvas> getFinalCanvases() {
        return finalCanvases;
    }

    public void setFinalCanvases(List<Canvas> finalCanvases) {
        this.finalCanvases = finalCanvases;
    }

    public List<Canvas> getInitialCanvases() {
        return initialCanvases;
    }

    public void setInitialCanvases(List<Canvas> initialCanvases) {
        this.initialCanvases = initialCanvases;
    }

}

package graph;

import java.util.Deque;

/**
 * Functional interface used to implement the traversals.
 * Different types of deques are added to by the different traversal methods.
 */
public interface DequeAdder {
    /**
     * Lets each traversal choose which end of the deque gets the vertex.
     */
    void add(Vertex v, Deque<Vertex> d);
}

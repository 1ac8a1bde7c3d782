/*
 * Search node contract: a name, a path distance, a predecessor link and an open flag.
 */
package graph;

public interface Vertex {

    String getName();

    int getDistance();

    void setDistance(int distance);

    Vertex getPredecessor();

    void setPredecessor(Vertex predecessor);

    boolean isOpen();

    void setOpen(boolean open);

    String toString();

}

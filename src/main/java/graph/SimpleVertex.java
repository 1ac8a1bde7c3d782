package graph;

/**
 * A Vertex that keeps the distance, predecessor and open flag that a search sets on it.
 */
public class SimpleVertex implements Vertex {

    /**
     * Until a search sets them, these read 0, null and false.
     */
    private int distance;

    private Vertex predecessor;

    private boolean open;

    /**
     * Nothing names a vertex, so its printable form serves as its name.
     */
    public String getName() {
        // Unless a subclass overrides toString, this is Object's form, which differs from instance
        // to instance.
        return toString();
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Vertex getPredecessor() {
        return predecessor;
    }

    public void setPredecessor(Vertex predecessor) {
        this.predecessor = predecessor;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

}

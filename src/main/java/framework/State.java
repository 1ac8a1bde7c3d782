package framework;

/**
 * interface State defines the basic attributes that all searchable state objects must have.
 *
 * All problem-specific State objects must:
 *     -- have a well-defined equals() method of their own
 *     -- have a good printable toString() representation that suitably represents the configuration of the object.
 */
public interface State {


    //All state objects must have an equals() method to ensure legitimate comparisons can be done.
    @Override
    boolean equals(Object other);
    //All state objects must have a good printable representation
    @Override
    String toString();

    /**
     * The default heuristic of 0 turns the search into uniform-cost order by distance alone.
     */
    default int getHeuristic(State goal){
        return 0;
    }

}

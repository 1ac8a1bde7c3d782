package framework;

/**
 * An interface that a Heuristic must implement to support the functionality of the A* search procedure.
 */
public interface Heuristic
{
    /**
     * Defaults give a zero heuristic, which makes A* behave like uniform-cost search.
     */
    default String getName()
    {
        return "Zero";
    }
    
    default int getHeuristic(State current,State goal)
    {
        return 0;
    }
    
}

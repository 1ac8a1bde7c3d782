/*
 * Labels a state transition; GUI reports a null doMove result as an illegal move.
 */
package framework;

public abstract class Move
{
    private String moveName;
    
    public Move(String moveName)
    {
        this.moveName = moveName;
    }
    
    abstract public State doMove(State state);

    public String getMoveName()
    {
        return moveName;
    }
}

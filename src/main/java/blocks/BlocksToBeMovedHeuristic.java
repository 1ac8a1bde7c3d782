package blocks;

import framework.Heuristic;
import framework.State;

/**
 * This class takes two arguments of type State, but the contents of the arguments 
 * specify each block configuration, and not the anchor of the stack, inside the 
 * Problem environment. This heuristic calculates the difference in the blocks 
 * placed on top of each of the three rectangles in both configurations individually,
 * and returns the sum of those three differences.
 *
 */
public class BlocksToBeMovedHeuristic implements Heuristic
{

	@Override
	public String getName()
	{
		return "Blocks To Be Moved";
	}
	
	@Override
	public String toString()
	{
		return getName();
	}
	
	@Override
	public int getHeuristic(State current, State goal)
	{
		// Both states must be BlockState or the cast throws ClassCastException.
		BlockState c = (BlockState) current;
		BlockState g = (BlockState) goal;
		BlocksWorldElement currentP = c.getPlaceP();
		BlocksWorldElement currentQ = c.getPlaceQ();
		BlocksWorldElement currentR = c.getPlaceR();
		BlocksWorldElement goalP = g.getPlaceP();
		BlocksWorldElement goalQ = g.getPlaceQ();
		BlocksWorldElement goalR = g.getPlaceR();
		// Each place is compared only with the same-named place in the goal, so the total is the
		// sum of three independent counts.
		int n1 = currentP.blocksToBeMoved(goalP);
		int n2 = currentQ.blocksToBeMoved(goalQ);
		int n3 = currentR.blocksToBeMoved(goalR);
		return n1+n2+n3;
	}

}

package blocks;

import framework.Heuristic;
import framework.State;

import java.util.Stack;

/**
 * Implements a heuristic that reports the number of blocks out of place
 */

public class BlocksOutOfPlaceHeuristic implements Heuristic
{
	@Override
	public String getName()
	{
		return "Blocks Out Of Place";
	}
	
	@Override
	public String toString()
	{
		return getName();
	}
	
	@Override
	public int getHeuristic(State current, State goal)
	{
		BlockState c = (BlockState) current;
		BlockState g = (BlockState) goal;
		// Sums mismatches over the three stacks; each goal position that differs from, or is
		// missing in, the current stack counts once.
		return (blocksOutOfPlaceInStack(c.getP(),g.getP()) +
				blocksOutOfPlaceInStack(c.getQ(),g.getQ()) +
				blocksOutOfPlaceInStack(c.getR(),g.getR()));
	}

	/** 
	 * The method compares two stacks of blocks to see how many blocks are not in the same position. If the height of
	 * the current stack is less than the height of the goal stack, then the missing positions are out of place.
	 */
	private int blocksOutOfPlaceInStack(Stack<Character> current, Stack<Character> goal)
	{
		int count = 0;
		for (int index = 0; index < goal.size(); index++)
		{
			// Positions past the top of the current stack count as out of place; extra current
			// blocks above the goal height are never counted. Characters are compared by reference
			// here, not with equals.
			if (index >= current.size() || goal.get(index) != current.get(index))
				count++;
		}
		return count;
	}
	
}

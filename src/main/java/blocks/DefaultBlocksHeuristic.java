/*
 * Supplies the interface's default zero estimate under its default name.
 */
package blocks;

import framework.Heuristic;

public class DefaultBlocksHeuristic implements Heuristic
{
	@Override
	public String toString()
	{
		return getName();
	}
}

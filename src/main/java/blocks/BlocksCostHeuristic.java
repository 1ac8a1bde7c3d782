/*
 * Estimates how many moves separate a blocks state from a goal. getHeuristic stores the goal in a
 * field the helpers read. cost then looks for a top block that can go straight onto a correctly
 * built part of its goal stack, trying places P, Q and R in that order. Each such move counts one
 * and is recursed on. When no such move remains, every block is charged 0, 1 or 2 and the charges
 * are summed.
 */
package blocks;

import framework.Heuristic;
import framework.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlocksCostHeuristic implements Heuristic {

	private BlockState goal;

	public String getName() {
		return "Blocks Cost Heuristic";
	}

	public String toString() {
		return getName();
	}

	@Override
	public int getHeuristic(State c, State g) {
		// Each call overwrites goal, so the helpers always compare against the latest goal passed
		// in.
		this.goal = (BlockState) g;
		return cost((BlockState) c);
	}

	/**
	 * The first place whose top block has a direct move wins. The result is the number of chained
	 * direct moves plus the final per-block sum.
	 */
	private int cost(BlockState c) {
		List<BlocksWorldElement> places = Arrays.asList(c.getPlaceP(),
				c.getPlaceQ(), c.getPlaceR());
		for (BlocksWorldElement place : places) {
			BlockState next = canBeMovedToDest(place.topElement(), c);
			if (next != null) {
				return 1 + cost(next);
			}
		}
		// An empty burden list adds nothing, so a state with no blocks costs 0.
		List<BlocksWorldElement> allBlocks = new ArrayList<>();
		allBlocks.addAll(c.getPlaceP().getBurdenList());
		allBlocks.addAll(c.getPlaceQ().getBurdenList());
		allBlocks.addAll(c.getPlaceR().getBurdenList());
		return allBlocks.stream().map(b -> cost(b, c)).reduce(0, (x, y) -> x + y);
	}

	/**
	 * A block that matches its goal chain costs 0. Otherwise it costs 1, or 2 when the relevant
	 * place already holds at least goalHeight blocks. For example, a goal height of 2 with a
	 * burden of 3 gives 2, and a burden of 1 gives 1.
	 */
	private int cost(BlocksWorldElement block, BlockState state) {
		BlocksWorldElement goalBlock = find(block, goal);
		if (correct(block, goalBlock)) {
			return 0;
		}
		int c = 1;
		BlocksWorldElement goalPlace = goalBlock.place();
		// The height is read from the costed state's copy of the goal place, after any direct moves,
		// not from the goal's own place.
		BlocksWorldElement currentPlace = find(goalPlace, state);
		int goalHeight = goalBlock.height();
		int currentHeight = currentPlace.burden();
		if (currentHeight >= goalHeight) {
			c = 2;
		}
		return c;
	}

	private static char placeName(BlocksWorldElement e) {
		return Character.toLowerCase(e.place().getLabel());
	}

	/**
	 * True only if the chains match pair by pair down to places reached at the same depth; a null
	 * on either side gives false.
	 */
	private static boolean correct(BlocksWorldElement eCurrent,
			BlocksWorldElement eGoal) {
		if (eCurrent == null || eGoal == null) {
			return false;
		}
		if (!eCurrent.equals(eGoal)) {
			return false;
		}
		if (eCurrent.isPlace()) {
			return eGoal.isPlace();
		}
		return correct(eCurrent.getBelowElement(), eGoal.getBelowElement());
	}

	private static BlocksWorldElement find(BlocksWorldElement b, BlockState s) {
		BlocksWorldElement found = find(b, s.getPlaceP());
		if (found != null) {
			return found;
		}
		found = find(b, s.getPlaceQ());
		if (found != null) {
			return found;
		}
		return find(b, s.getPlaceR());
	}

	/**
	 * Tests element itself first, then walks upward, so a place can be found as well as a block.
	 */
	private static BlocksWorldElement find(BlocksWorldElement b,
			BlocksWorldElement element) {
		if (element == null) {
			return null;
		}
		if (b.equals(element)) {
			return element;
		}
		return find(b, element.getAboveBlock());
	}

	/**
	 * Produces a move only when it puts b straight onto its goal support. It returns null if b is
	 * already correct, or if that support is not clear or not itself correct.
	 */
	private BlockState canBeMovedToDest(BlocksWorldElement b, BlockState state) {
		if (b == null) {
			return null;
		}
		BlocksWorldElement counterpart = find(b, goal);
		if (correct(b, counterpart)) {
			return null;
		}
		BlocksWorldElement target = find(counterpart.getBelowElement(), state);
		if (!target.isClear()) {
			return null;
		}
		if (!correct(target, find(target, goal))) {
			return null;
		}
		return new BlockState(state, placeName(b), placeName(target));
	}

	public static void main(String[] args) {
		BlockState current = new BlockState("C", "BA", "");
		BlockState goal = new BlockState("", "CBA", "");
		System.out.println(current);
		System.out.println(goal);
		BlocksWorldElement block = find(new BlocksWorldElement('C'), current);
		System.out.println(block.place());
	}

}

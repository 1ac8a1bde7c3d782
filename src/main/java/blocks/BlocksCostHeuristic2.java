/*
 * Estimates moves to a goal the same way as BlocksCostHeuristic. Chained direct moves of top
 * blocks onto correctly built parts of the goal each count one, then a per-block charge of 0, 1 or
 * 2 is summed. It differs by keeping the newest state in current and by sizing each charge from
 * the block's own place. It also prints every block's costing to standard output. All three fields
 * are reset or replaced on each getHeuristic call.
 */
package blocks;

import framework.Heuristic;
import framework.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlocksCostHeuristic2 implements Heuristic {

	private BlockState current;
	private BlockState goal;
	private List<BlocksWorldElement> closed;

	public String getName() {
		return "Blocks Cost Heuristic";
	}

	public String toString() {
		return getName();
	}

	@Override
	public int getHeuristic(State c, State g) {
		this.current = (BlockState) c;
		this.goal = (BlockState) g;
		// closed starts empty on each call, and cost clears it again before the per-block sum.
		closed = new ArrayList<>();
		return cost(current);
	}

	private int cost(BlockState c) {
		List<BlocksWorldElement> places = Arrays.asList(c.getPlaceP(),
				c.getPlaceQ(), c.getPlaceR());
		for (BlocksWorldElement place : places) {
			BlockState next = canBeMovedToDest(place.topElement(), c);
			if (next != null) {
				// current follows each direct move, so the per-block trace prints the state
				// actually being costed.
				current = next;
				return 1 + cost(next);
			}
		}
		closed.clear();
		List<BlocksWorldElement> allBlocks = new ArrayList<>();
		allBlocks.addAll(c.getPlaceP().getBurdenList());
		allBlocks.addAll(c.getPlaceQ().getBurdenList());
		allBlocks.addAll(c.getPlaceR().getBurdenList());
		return allBlocks.stream().map(b -> cost(b)).reduce(0, (x, y) -> x + y);
	}

	/**
	 * currentHeight is the burden of the block's present place. For example, a block with goal
	 * height 1 in a place holding 3 blocks gets 2, while one with goal height 3 in a place holding
	 * 2 gets 1.
	 */
	private int cost(BlocksWorldElement block) {
		System.out.println(current + "\n");
		System.out.println("\nBlock " + block.getLabel());
		BlocksWorldElement goalBlock = find(block, goal);
		if (correct(block, goalBlock)) {
			System.out.println(block.getLabel() + " is correct");
			return 0;
		}
		int c = 1;
		BlocksWorldElement goalPlace = goalBlock.place();
		int goalHeight = goalBlock.height();
		System.out.println(block.getLabel() + " goalPlace is " + goalPlace);
		System.out.println(block.getLabel() + " goalHeight is " + goalHeight);
		BlocksWorldElement currentPlace = block.place();
		int currentHeight = currentPlace.burden();
		System.out.println(block.getLabel() + " currentPlace is "
				+ currentPlace);
		System.out.println(block.getLabel() + " currentHeight is "
				+ currentHeight);
		if (currentHeight >= goalHeight) {
			c = 2;
		}
		System.out.println("Cost of block " + block.getLabel() + " = " + c);
		return c;
	}

	/**
	 * Counts the elements of e's burden list that are not in closed.
	 */
	private int filteredBurden(BlocksWorldElement e) {
		return (int) e.getBurdenList().stream()
				.filter(b -> !closed.contains(b)).count();
	}

	/**
	 * Lowercased because BlockState's move constructor selects stacks by 'p', 'q' and 'r', while
	 * places are labelled in uppercase.
	 */
	private static char placeName(BlocksWorldElement e) {
		return Character.toLowerCase(e.place().getLabel());
	}

	/**
	 * True only when both chains match pair by pair down to places reached at the same depth; a
	 * null on either side gives false.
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

	/**
	 * Searches P, then Q, then R, and returns the first match or null.
	 */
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
	 * Checks element itself first, then the elements above it.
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
	 * Returns a copy with b moved onto its goal support only when b is misplaced and the support
	 * is clear and correctly placed; otherwise it returns null.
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

	/**
	 * Prints a sample current state, a goal state and the place holding C.
	 */
	public static void main(String[] args) {
		BlockState current = new BlockState("C", "BA", "");
		BlockState goal = new BlockState("", "CBA", "");
		System.out.println(current);
		System.out.println(goal);
		BlocksWorldElement block = find(new BlocksWorldElement('C'), current);
		System.out.println(block.place());
	}

}

package blocks;

import framework.State;

import graph.SimpleVertex;

import java.util.Stack;

/**
 * <p>
 * Encapsulates a state in the Blocks problem.
 * </p>
 * <p>
 * A state is represented by three stacks P, Q and R.
 * </p>
 */
public class BlockState extends SimpleVertex implements State {

	/**
	 * One of the three stacks in the Blocks problem.
	 */
	private Stack<Character> p;

	/**
	 * One of the three stacks in the Blocks problem.
	 */
	private Stack<Character> q;

	/**
	 * One of the three stacks in the Blocks problem.
	 */
	private Stack<Character> r;

	/**
	 * Linked element view of each stack, used by the cost heuristics; it is kept in step with p, q
	 * and r only by the String and move constructors.
	 */
	private BlocksWorldElement placeP;

	private BlocksWorldElement placeQ;

	private BlocksWorldElement placeR;

	/**
	 * Creates a state from the three stacks; the places are not set.
	 * 
	 * @param p
	 * @param q
	 * @param r
	 */
	public BlockState(Stack<Character> p, Stack<Character> q, Stack<Character> r) {
		// The stacks are kept by reference and the places stay null, so this state cannot be
		// passed to the move constructor or to the cost heuristics.
		this.p = p;
		this.q = q;
		this.r = r;
	}

	/**
	 * @param stacks the contents of stacks p, q and r
	 */
	public BlockState(String[] stacks) {
		this(stacks[0], stacks[1], stacks[2]);
	}

	/**
	 * Creates a copy of state with the top block of source moved onto target.
	 * 
	 * @param state
	 * @param source
	 * @param target
	 */
	@SuppressWarnings("unchecked")
	public BlockState(BlockState state, char source, char target) {
		// copy state
		this.p = (Stack<Character>) state.p.clone();
		this.q = (Stack<Character>) state.q.clone();
		this.r = (Stack<Character>) state.r.clone();

		// The linked places are rebuilt from scratch so that the move below does not alter the
		// source state's elements.
		placeP = new BlocksWorldElement(state.placeP.getLabel());
		copy(state.placeP, placeP);
		placeQ = new BlocksWorldElement(state.placeQ.getLabel());
		copy(state.placeQ, placeQ);
		placeR = new BlocksWorldElement(state.placeR.getLabel());
		copy(state.placeR, placeR);

		// Any source other than 'p' or 'q' is taken as 'r'; popping an empty stack throws
		// EmptyStackException.
		Character block = source == 'p' ? p.pop() : source == 'q' ? q.pop()
				: r.pop();

		Stack<Character> stack = target == 'p' ? p
				: target == 'q' ? q : r;
		stack.push(block);

		// The linked elements are relinked the same way as the stacks: src is detached from what
		// was under it and placed on top of dest's column.
		BlocksWorldElement src = source == 'p' ? placeP.topElement()
				: source == 'q' ? placeQ.topElement() : placeR.topElement();
		BlocksWorldElement dest = target == 'p' ? placeP.topElement()
				: target == 'q' ? placeQ.topElement() : placeR.topElement();
		// This must come before src's below element changes, because it clears the old support's
		// link to src.
		src.getBelowElement().setAboveBlock(null);
		dest.setAboveBlock(src);
		src.setBelowElement(dest);
	}

	private void copy(BlocksWorldElement from, BlocksWorldElement to) {
		if (from.getAboveBlock() == null) {
			return;
		}
		BlocksWorldElement above = from.getAboveBlock();
		BlocksWorldElement aboveCopy = new BlocksWorldElement(above.getLabel());
		aboveCopy.setBelowElement(to);
		to.setAboveBlock(aboveCopy);
		// Recurses up the column, so each copy is linked both ways to the element below, ending at
		// the top block.
		copy(from.getAboveBlock(), to.getAboveBlock());
	}

	public boolean placeEmpty(char place) {
		switch (place) {
		case 'p':
			return p.empty();
		case 'q':
			return q.empty();
		default:
			return r.empty();
		}
	}

	/**
	 * @return the p
	 */
	public Stack<Character> getP() {
		return p;
	}

	/**
	 * @return the q
	 */
	public Stack<Character> getQ() {
		return q;
	}

	/**
	 * @return the r
	 */
	public Stack<Character> getR() {
		return r;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (getClass() != other.getClass())
			return false;

		BlockState state = (BlockState) other;
		// Equality and hashCode use only the stacks, so the linked places never affect duplicate
		// detection.
		return p.equals(state.p) && q.equals(state.q) && r.equals(state.r);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();

		int maxSize = Math.max(Math.max(p.size(), q.size()), r.size());
		// Index 0 is the bottom of a Stack, so rows are printed from the highest index down so the
		// top block appears first.
		for (int i = maxSize - 1; i >= 0; i--) {
			Character pBlock = getBlock(p, i);
			Character qBlock = getBlock(q, i);
			Character rBlock = getBlock(r, i);

			buf.append(" " + pBlock + " " + qBlock + " " + rBlock + " \n");
		}
		buf.append(" ----- \n p q r ");

		return buf.toString();
	}

	public int getHeuristic(State goal) {
		return new BlocksToBeMovedHeuristic().getHeuristic(this, goal);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		int hashCode = 1;
		hashCode = hashCode * 31 + p.hashCode();
		hashCode = hashCode * 31 + q.hashCode();
		hashCode = hashCode * 31 + r.hashCode();
		return hashCode;
	}

	/**
	 * Pushes the characters of the string so that the first one ends on top.
	 * 
	 * @param string
	 * @return the stack
	 */
	private static Stack<Character> stringToStack(String string) {
		Stack<Character> stack = new Stack<Character>();
		for (int i = string.length() - 1; i >= 0; i--) {
			stack.push(string.charAt(i));
		}
		return stack;
	}

	/**
	 * Returns the block in position i of the specified stack, or a space if
	 * there is none.
	 * 
	 * @param s
	 * @param i
	 * @return the block
	 */
	private static Character getBlock(Stack<Character> s, int i) {
		// Missing positions in shorter stacks yield a space, which keeps the printed columns
		// aligned and marks the end of a stack for strongCompare.
		Character block = ' ';
		try {
			block = s.elementAt(i);
		} catch (ArrayIndexOutOfBoundsException ex) {
		}
		return block;
	}

	/**
	 * Returns the number of blocks out of place relative to goal state g.
	 */
	public int blocksOutOfPlace(State g) {
		BlockState goal = (BlockState) g;
		return blocksOutOfPlaceInStack(p, goal.p)
				+ blocksOutOfPlaceInStack(q, goal.q)
				+ blocksOutOfPlaceInStack(r, goal.r);
	}

	/**
	 * @param current
	 * @param goal
	 * @return the number of blocks out of place in the specified stack
	 */
	private int blocksOutOfPlaceInStack(Stack<Character> current,
			Stack<Character> goal) {
		int count = 0;
		for (int index = 0; index < goal.size(); index++) {
			// Blocks are compared from the bottom up; missing current blocks count as out of
			// place, while extra current blocks above the goal height are not counted.
			if (index >= current.size() || goal.get(index) != current.get(index)) {
				count++;
			}
		}
		return count;
	}

	private int sumOfIncorrectParts(State g) {
		BlockState goal = (BlockState) g;
		int pLen = compare(p, goal.p);
		int qLen = compare(q, goal.q);
		int rLen = compare(r, goal.r);
		// Adds the smallest stack's count on top of the three totals.
		return pLen + qLen + rLen + Math.min(Math.min(pLen, qLen), rLen);
	}

	/**
	 * @param current
	 * @param goal
	 * @return the number of goal positions from the first mismatch onwards
	 */
	private static int compare(Stack<Character> current, Stack<Character> goal) {
		int count = 0;
		boolean foundMismatch = false;
		for (int index = 0; index < goal.size(); index++) {
			// Once a mismatch is found every goal position above it counts too; for goal "ABC"
			// against current "AXC" the result is 2.
			if (foundMismatch || index >= current.size()) {
				count++;
			} else if (goal.get(index) != current.get(index)) {
				foundMismatch = true;
				count++;
			}
		}
		return count;
	}

	private int strongBlocksHeuristic(State g) {
		BlockState goal = (BlockState) g;
		return strongCompare(p, goal.p, 0) + strongCompare(q, goal.q, 0)
				+ strongCompare(r, goal.r, 0);
	}

	/**
	 * @param cur
	 * @param goal
	 * @param index
	 * @return the number of blocks above the first mismatch in both stacks
	 */
	private static int strongCompare(Stack<Character> cur,
			Stack<Character> goal, int index) {
		Character curBlock = getBlock(cur, index);
		Character goalBlock = getBlock(goal, index);
		// When one stack runs out, the rest of the other stack counts; on a mismatch the remaining
		// blocks of both stacks count.
		if (curBlock.charValue() == ' ') {
			return length(goal, index);
		} else if (goalBlock.charValue() == ' ') {
			return length(cur, index);
		} else {
			if (curBlock.equals(goalBlock)) {
				return strongCompare(cur, goal, index + 1);
			} else {
				return length(cur, index) + length(goal, index);
			}
		}
	}

	/**
	 * @param s
	 * @param index
	 * @return the number of elements from index to the end of s
	 */
	private static int length(Stack<Character> s, int index) {
		return s.size() - index;
	}

	/**
	 * Creates a place with the specified name and populates with the specified
	 * blocks.
	 * 
	 * @param blocks
	 * @param placeName
	 * @return the place
	 */
	private BlocksWorldElement createPlaceWithBlocks(String blocks,
			char placeName) {
		BlocksWorldElement place = new BlocksWorldElement(placeName);

		BlocksWorldElement top = place;
		// Built bottom up from the last character so that the first character of the string ends
		// on top, matching stringToStack.
		for (int i = blocks.length() - 1; i >= 0; i--) {
			BlocksWorldElement block = new BlocksWorldElement(blocks.charAt(i));
			block.setBelowElement(top);
			top.setAboveBlock(block);
			top = block;
		}

		return place;
	}

	/**
	 * Creates a state from the contents of stacks p, q and r, the first
	 * character of each being the top block.
	 * 
	 * @param p
	 * @param q
	 * @param r
	 */
	public BlockState(String p, String q, String r) {
		this.p = stringToStack(p);
		this.q = stringToStack(q);
		this.r = stringToStack(r);
		
		placeP = createPlaceWithBlocks(p, 'P');
		placeQ = createPlaceWithBlocks(q, 'Q');
		placeR = createPlaceWithBlocks(r, 'R');
	}

	public BlocksWorldElement getPlaceP() {
		return placeP;
	}

	public BlocksWorldElement getPlaceQ() {
		return placeQ;
	}

	public BlocksWorldElement getPlaceR() {
		return placeR;
	}

	private static void printDebug(String message, BlockState state) {
		System.out.println(message);
		System.out.println(state);
		System.out.println("state.placeP = " + state.placeP + " state.placeQ = "
				+ state.placeQ + " state.placeR = " + state.placeR);
	}

	public static void main(String[] args) {
		BlockState state = new BlockState("AB", "C", "");
		printDebug("state before creating next", state);
		BlockState next = new BlockState(state, 'p', 'r');
		printDebug("state after creating next", state);
		printDebug("next before creating next2", next);
		BlockState next2 = new BlockState(next, 'q', 'p');
		printDebug("next after creating next2", next);
		printDebug("next2", next2);
	}

}

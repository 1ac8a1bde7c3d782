package blocks;

import framework.Canvas;
import framework.Move;
import framework.Problem;
import framework.State;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * The Blocks problem: restack the blocks on places p, q and r until they match the final state.
 * </p>
 */
public class BlockProblem extends Problem {

    private static final String INTRODUCTION =
            "Welcome to the Blocks World.\n\n"
            + "Blocks are stacked on three places: p, q and r.\n"
            + "A move takes the top block of one place and puts it on top of another.\n"
            + "Move the blocks until the current state matches the final state.";

    private static final char[] PLACES = {'p', 'q', 'r'};

    /**
     * The problems to choose from: the contents of p, q and r, top block first, of each start and
     * final state, and the length of the shortest solution of each.
     */
    private static final String[][] STARTS = {
        {"CA", "B", ""}, {"DCBA", "", ""}, {"BE", "DA", "C"}};

    /**
     * FINALS and MOVE_COUNTS need one entry per STARTS row, in the same order, since the loop
     * below reads all three with the same i.
     */
    private static final String[][] FINALS = {
        {"", "", "ABC"}, {"ABCD", "", ""}, {"", "ABCDE", ""}};

    private static final int[] MOVE_COUNTS = {3, 10, 10};

    public BlockProblem() {
        setIntroduction(INTRODUCTION);

        // One move for each ordered pair of distinct places, 3 × 2 = 6 in all, in this order: p→q,
        // p→r, q→p, q→r, r→p, r→q. Menu numbers and test inputs depend on this order.
        List<Move> moves = new ArrayList<>();
        for (char source : PLACES) {
            for (char target : PLACES) {
                if (source != target) {
                    moves.add(new BlockMove(source, target));
                }
            }
        }
        setMoves(moves);

        List<State> initialStates = new ArrayList<>();
        List<State> finalStates = new ArrayList<>();
        List<Integer> moveCounts = new ArrayList<>();
        List<Canvas> initialCanvases = new ArrayList<>();
        List<Canvas> finalCanvases = new ArrayList<>();
        for (int i = 0; i < STARTS.length; i++) {
            BlockState start = new BlockState(STARTS[i]);
            BlockState end = new BlockState(FINALS[i]);
            initialStates.add(start);
            finalStates.add(end);
            moveCounts.add(MOVE_COUNTS[i]);
            // The chooser gets separate iconified canvases, apart from the ones the game board
            // shows.
            initialCanvases.add(icon(start));
            finalCanvases.add(icon(end));
        }
        setInitialStates(initialStates);
        setFinalStates(finalStates);
        setMoveCounts(moveCounts);
        setInitialCanvases(initialCanvases);
        setFinalCanvases(finalCanvases);

        // The first problem is played until the user picks another.
        setCurrentState(initialStates.get(0));
        setFinalState(finalStates.get(0));
    }

    private static Canvas icon(BlockState state) {
        BlockCanvas canvas = new BlockCanvas(state);
        canvas.iconify();
        return canvas;
    }

    @Override
    public boolean success() {
        // Solved means equal to the final state by BlockState.equals, not the same object.
        return getCurrentState().equals(getFinalState());
    }
}

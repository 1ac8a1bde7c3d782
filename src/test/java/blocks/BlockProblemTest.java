/*
 * Checks BlockProblem through its search and its moves: both searches solve each listed problem in
 * its listed move count, an unreachable goal raises an error, and a move takes the top block.
 */
package blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import framework.Move;
import framework.Problem;

import org.junit.jupiter.api.Test;

class BlockProblemTest {

    /**
     * The search stack holds the states from start to goal inclusive, so its size minus one is the
     * number of moves; a 3-move solution gives 4 states.
     */
    private static int solutionLength(Problem problem, boolean enhanced) {
        problem.solve(enhanced);
        return problem.getSearchStack().size() - 1;
    }

    @Test
    void regularAndEnhancedSearchFindEachListedMoveCount() {
        Problem problem = new BlockProblem();
        for (int i = 0; i < problem.getInitialStates().size(); i++) {
            problem.setCurrentState(problem.getInitialStates().get(i));
            problem.setFinalState(problem.getFinalStates().get(i));
            int moves = problem.getMoveCounts().get(i);
            assertEquals(moves, solutionLength(problem, false));
            assertEquals(moves, solutionLength(problem, true));
            // Solving must leave the current state at the start.
            assertEquals(problem.getInitialStates().get(i), problem.getCurrentState());
        }
    }

    @Test
    void differentBlocksHaveNoSolution() {
        Problem problem = new BlockProblem();
        // A and B are different blocks, so no sequence of moves can match.
        problem.setCurrentState(new BlockState("A", "", ""));
        problem.setFinalState(new BlockState("", "B", ""));
        RuntimeException ex = assertThrows(RuntimeException.class, () -> problem.solve(false));
        assertEquals("No Solution Found!", ex.getMessage());
    }

    @Test
    void movesTakeTheTopBlockAndRefuseAnEmptyPlace() {
        BlockState state = new BlockState("CA", "B", "");
        BlockState after = null;
        for (Move move : new BlockProblem().getMoves()) {
            // r is empty, so the move is refused with null.
            if (move.getMoveName().equals("Move r to p")) {
                assertNull(move.doMove(state));
            }
            if (move.getMoveName().equals("Move p to q")) {
                after = (BlockState) move.doMove(state);
            }
        }
        // p to q lifts C, the top of p, onto B.
        assertEquals(new BlockState("A", "CB", ""), after);
    }
}

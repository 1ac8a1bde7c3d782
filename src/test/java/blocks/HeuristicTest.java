package blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HeuristicTest {

    @Test
    void valuesOnAHandWorkedStartAndGoal() {
        // Start: A at q, B on C at r. Goal: B at q, A on C at r. Three moves apart.
        BlockState start = new BlockState("", "A", "BC");
        BlockState goal = new BlockState("", "B", "AC");
        // Out of place: q's bottom and r's second position.
        assertEquals(2, new BlocksOutOfPlaceHeuristic().getHeuristic(start, goal));
        // To be moved: A above the wrong bottom at q, B above the right C at r.
        assertEquals(2, new BlocksToBeMovedHeuristic().getHeuristic(start, goal));
        // Cost: no block goes straight home; A and B each land on a place as full as their goal
        // height, so each costs 2, and C is in place.
        assertEquals(4, new BlocksCostHeuristic().getHeuristic(start, goal));
        // Here the default value is 0, below the 3 actual moves.
        assertEquals(0, new DefaultBlocksHeuristic().getHeuristic(start, goal));
    }

    @Test
    void costReadsPlaceHeightsAfterTheDirectMoves() {
        // A goes straight home to p, leaving q empty; then B and C, bound for q, cost 1 each.
        BlockState start = new BlockState("", "A", "BC");
        BlockState goal = new BlockState("A", "BC", "");
        // A costs 1, then B and C cost 1 each: 3.
        assertEquals(3, new BlocksCostHeuristic().getHeuristic(start, goal));
    }
}

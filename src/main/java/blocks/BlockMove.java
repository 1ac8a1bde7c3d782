package blocks;

import framework.Move;
import framework.State;

/**
 * <p>
 * Moves the top block of one place onto the top of another.
 * </p>
 */
public class BlockMove extends Move {

    private char source;

    private char target;

    public BlockMove(char source, char target) {
        super("Move " + source + " to " + target);
        this.source = source;
        this.target = target;
    }

    /**
     * Returns null when the source place has no block to move.
     */
    @Override
    public State doMove(State state) {
        BlockState blockState = (BlockState) state;
        // An empty source makes the move illegal. Callers read null as "leave the state unchanged"
        // and keep the current state.
        if (blockState.placeEmpty(source)) {
            return null;
        }
        return new BlockState(blockState, source, target);
    }
}

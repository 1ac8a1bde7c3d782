package blocks;

import framework.Console;

/**
 * <p>
 * Console front end for the BlockProblem.
 * </p>
 */
public class BlockConsole {

    /**
     * Runs the problem in text mode with a Console wrapped around a fresh BlockProblem.
     */
    public static void main(String[] args) {
        Console console = new Console(new BlockProblem());
        console.start();
    }
}

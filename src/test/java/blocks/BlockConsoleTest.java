package blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class BlockConsoleTest {

    /** Runs BlockConsole with the given typing and returns what it printed. */
    private static String play(String typed) {
        // Saved first so the finally block restores them even if main throws.
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(typed.getBytes()));
            // Autoflush, so all output is in the buffer when main returns.
            System.setOut(new PrintStream(printed, true));
            BlockConsole.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    private static int count(String text, String part) {
        // Limit -1 keeps trailing empty strings, so a match at the very end still counts. The part
        // is read as a regex.
        return text.split(part, -1).length - 1;
    }

    @Test
    void movesSolveTheStartingProblemAndAnEmptyPlaceIsIllegal() {
        // Start: C on A at p, B at q; final: A on B on C at r. "5" is r to p, from the empty r.
        String printed = play("5\n2\n4\n2\n");
        assertEquals(1, count(printed, "Illegal Move"));
        assertTrue(printed.endsWith("Congratulations. You solved the problem in 3 moves.\n"));
    }

    @Test
    void refusedChoicesShowTheMenuAgainAndQuitEnds() {
        // "x", "0" and "7" are each refused and the menu is shown again, four times in all. "q"
        // ends the game, so "2" is never read.
        String printed = play("x\n0\n7\nq\n2\n");
        assertEquals(3, count(printed, "Please enter a number from 1 to 6, or q."));
        assertEquals(4, count(printed, "Current State:"));
        assertFalse(printed.contains("Congratulations"));
    }
}

/*
 * Drives the Blocks Swing GUI on the event thread: build joins a fresh BlockProblem and canvases
 * for its current and final states into a GUI, and the tests find buttons and labels by their
 * text. One test solves the first problem and steps through it; the other resets during playback
 * and picks another problem in the chooser by timer.
 */
package blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import framework.GUI;
import framework.ProblemChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

class BlockGUITest {

    private BlockProblem problem;
    private GUI gui;
    private BlockCanvas current, goal;

    /** Joins the problem, the canvases and the GUI as BlockGUI does. */
    private void build() {
        problem = new BlockProblem();
        current = new BlockCanvas((BlockState) problem.getCurrentState());
        goal = new BlockCanvas((BlockState) problem.getFinalState());
        gui = new GUI(problem, current, goal);
    }

    /**
     * Depth first, with each component listed before its children, so the results follow the order
     * of the tree.
     */
    static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
    }

    /**
     * Relies on the value being the next JLabel after its caption in tree order.
     */
    private String solutionLength() {
        List<JLabel> labels = find(gui, JLabel.class);
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i).getText().equals("Solution Length:")) {
                return labels.get(i + 1).getText();
            }
        }
        throw new AssertionError("no Solution Length label");
    }

    @Test
    void solveThenShowEveryMoveReachesTheFinalState() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            build();
            button(gui, "SOLVE").doClick();
            // The first problem's shortest solution is 3 moves.
            assertEquals("3", solutionLength());
            AbstractButton next = button(gui, "SHOW NEXT MOVE");
            int shown = 0;
            // Clicks until the button disables itself, which is expected after exactly 3 shown
            // moves.
            while (next.isEnabled()) {
                next.doClick();
                shown++;
            }
            assertEquals(3, shown);
            assertEquals(problem.getFinalState(), current.getState());
        });
    }

    @Test
    void resetOpensTheChooserAndPlaysThePickedProblem() throws Exception {
        // RESET blocks while the modal chooser is open, so this timer, started just before it,
        // fires on the event thread during the dialog, clicks Choose Problem 2 and stops itself.
        Timer picker = new Timer(100, null);
        picker.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof ProblemChooser && w.isShowing()) {
                    picker.stop();
                    button((Container) w, "Choose Problem 2").doClick();
                }
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            build();
            // RESET during SHOW ALL MOVES playback must end the playback.
            button(gui, "SOLVE").doClick();
            button(gui, "SHOW ALL MOVES").doClick();
            picker.start();
            button(gui, "RESET").doClick();
            // A stopped timer shows that the chooser appeared and a pick was made.
            assertFalse(picker.isRunning());
        });
        // The pause lets any leftover playback run, so the checks below would catch it changing
        // the current state.
        Thread.sleep(1500);
        SwingUtilities.invokeAndWait(() -> {
            // Problem 2 is DCBA to ABCD, in the problem and in both canvases.
            assertEquals(new BlockState("DCBA", "", ""), problem.getCurrentState());
            assertEquals(new BlockState("ABCD", "", ""), problem.getFinalState());
            assertEquals(problem.getCurrentState(), current.getState());
            assertEquals(problem.getFinalState(), goal.getState());
            button(gui, "Enhanced A*").doClick();
            button(gui, "SOLVE").doClick();
            assertEquals("10", solutionLength());
        });
    }
}

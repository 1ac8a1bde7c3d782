/*
 * Shows the current and goal configurations side by side with the chosen heuristic's value, the
 * actual number of moves to the goal, and a warning when the heuristic exceeds that number. The
 * actual count comes from an enhanced search of a BlockProblem from the current state, counting
 * steps on its solution path. notifyMove refreshes the current state, then the count, then the
 * heuristic value, each step using the result of the one before.
 */
package garvodor;

import blocks.BlockProblem;
import blocks.BlockState;

import framework.Heuristic;
import framework.Problem;

import java.util.List;
import java.util.stream.Stream;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class HeuristicPane extends GridPane {

    private StateDisplay currentStateDisplay;
    private BlockState current, goal;
    private Problem problem;
    private Heuristic heuristic;
    private Label heuristicValueLabel, actualValueLabel, admissibilityLabel;
    private int heuristicValue, actualValue;
    private ComboBox<Heuristic> heuristicOptions;

    public HeuristicPane (StateDisplay c, StateDisplay g, List<Heuristic> heuristicList, HAT hat) {
        setHgap (HAT.REM);
        setVgap (HAT.REM);

        currentStateDisplay = c;
        g.setLocked (true);

        // heuristic value label
        heuristicValueLabel = new Label ("");
        actualValueLabel = new Label ("");
        admissibilityLabel = new Label ("");
        admissibilityLabel.getStyleClass().add ("warning");

        ObservableList<Heuristic> observableHeuristicList = FXCollections.observableList (heuristicList);
        heuristicOptions = new ComboBox<> (observableHeuristicList);
        // The list must be non-empty; preselecting entry zero guarantees updateHeuristicChoice
        // reads a non-null heuristic.
        heuristicOptions.setValue (observableHeuristicList.get (0));
        heuristicOptions.setOnAction (e -> updateHeuristicChoice ());

        // set the initial current state to the placed blocks
        current = createBlockState (c);
        goal = createBlockState (g);

        // setup problem
        problem = new BlockProblem ();
        problem.setFinalState (goal);
        problem.setCurrentState (current);

        // Order matters: actualValue must be set before updateHeuristicChoice compares against it;
        // the check inside updateActualValue runs while heuristicValue is still 0, so it never
        // warns.
        updateActualValue ();
        updateHeuristicChoice ();

        VBox currentVBox = new VBox (c);
        VBox goalVBox = new VBox (g);

        currentVBox.getStyleClass().add ("bordered-and-spaced");
        goalVBox.getStyleClass().add ("bordered-and-spaced");

        VBox currentHeader = new VBox (HAT.makeTitle ("Current State"),
                new Label ("Select a block then click on a place"));

        add (currentHeader, 0, 0);
        add (HAT.makeTitle ("Goal State"), 1, 0);

        add (currentVBox, 0, 1);
        add (goalVBox, 1, 1);

        // Heuristic Value
        add (new HBox (new Label ("Heuristic Value: "), heuristicValueLabel), 0, 2);
        add (new HBox (new Label("Actual Moves: "), actualValueLabel), 0, 3);

        // Inadmissible Label

        add (admissibilityLabel, 1, 2);

        add (new Label ("Heuristic Method:"), 0, 4);
        add (heuristicOptions, 1, 4);

        Button reset = new Button ("Reset");
        // Returns to a fresh initialization scene with new displays, not to the setup scene.
        reset.setOnAction (e -> hat.setInitializationScene());
        add (reset, 1, 3);
    }

    public void notifyMove() {
        updateCurrentState ();
        updateActualValue ();
        updateHeuristicValue ();
    }

    private void updateCurrentState () {
        current = createBlockState (currentStateDisplay);
    }

    private void updateActualValue () {
        problem.setCurrentState (current);
        // solve throws a RuntimeException if no path is found; otherwise the search stack holds
        // every state from start to goal inclusive.
        problem.solve (true);
        showStats ();
        // Moves are one fewer than states on the path: a stack of start, two middle states and
        // goal gives 3, and a one-element stack gives 0.
        actualValue = problem.getSearchStack().size() - 1;
        actualValueLabel.setText (actualValue + "");

        updateAdmissibility ();
    }

    private BlockState createBlockState (StateDisplay sd) {

        // One string per place in group order; for a Place, toString joins its block labels, and
        // an empty place gives an empty string.
        Stream<String> stacks = sd.getPlaceGroup().stream().map (BlocksWorldElement::toString);
        // Each place becomes one string of block labels, listed from top to bottom.
        return new BlockState (stacks.toArray (String[]::new));
    }

    private void updateHeuristicValue () {
        heuristicValue = heuristic.getHeuristic (current, goal);
        heuristicValueLabel.setText (heuristicValue + "");

        updateAdmissibility ();
    }

    /**
     * Switching heuristics only recomputes the heuristic value; the move count from the last
     * search is kept.
     */
    private void updateHeuristicChoice () {
        heuristic = heuristicOptions.getValue ();
        updateHeuristicValue ();
    }

    private void updateAdmissibility () {
        // Strictly greater, so a heuristic equal to the true count, such as 3 against 3, shows no
        // warning.
        if (heuristicValue > actualValue) {
            admissibilityLabel.setText ("Heuristic Inadmissible!");
        } else {
            admissibilityLabel.setText ("");
        }
    }

    /**
     * search resets these counters, so they describe only the most recent solve.
     */
    private void showStats () {

        System.out.println ("\nproblem.getQueueOps() = " + problem.getQueueOps());
        System.out.println ("problem.getMaxQueueSize() = " + problem.getMaxQueueSize());
        System.out.println ("problem.getClosedRediscoveries() = " + problem.getClosedRediscoveries());
        System.out.println ("problem.getOpenRediscoveries() = " + problem.getOpenRediscoveries());
    }
}

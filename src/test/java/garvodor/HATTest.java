/*
 * Drives the HAT JavaFX tool on the FX thread: it builds a start and a goal state by clicking
 * blocks and places, finishes the setup, and compares the actual move count with each heuristic's
 * value and its inadmissibility warning. The helpers search the scene graph for controls, read a
 * value from the label after its caption and send synthetic clicks. Reset is checked to step back
 * first to the two displays, then to one Setup.
 */
package garvodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import framework.Heuristic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class HATTest {

    private Stage stage;

    /**
     * Platform.startup throws IllegalStateException once the toolkit is running, so later calls
     * ignore it; the action then runs on the FX thread, and get waits at most 60 seconds and
     * rethrows any failure wrapped in an ExecutionException.
     */
    private static void fx(Runnable action) throws Exception {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException started) {
        }
        CompletableFuture<Void> done = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                action.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            }
        });
        done.get(60, TimeUnit.SECONDS);
    }

    private <T extends Node> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(stage.getScene().getRoot(), type, found);
        return found;
    }

    /**
     * Depth first with each node before its children, so labels appear in scene-graph order.
     */
    private static <T extends Node> void collect(Node node, Class<T> type, List<T> found) {
        if (type.isInstance(node)) {
            found.add(type.cast(node));
        }
        if (node instanceof Parent) {
            for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
                collect(child, type, found);
            }
        }
    }

    private static void click(Node node) {
        // A single primary-button click with no modifier keys, fired at the node.
        node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }

    /** Clicks the named block, then the named place, of a display. */
    private static void move(StateDisplay display, String block, String place) {
        click(display.getBlockGroup().stream().filter(b -> b.getLabel().equals(block)).findFirst().get());
        click(display.getPlaceGroup().stream().filter(p -> p.getLabel().equals(place)).findFirst().get());
    }

    private Button button(String text) {
        return find(Button.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
    }

    /** The label that follows the one with the given text. */
    private String value(String caption) {
        List<Label> labels = find(Label.class);
        for (int i = 0; i < labels.size(); i++) {
            if (caption.equals(labels.get(i).getText())) {
                // Throws IndexOutOfBoundsException if the caption is the last label.
                return labels.get(i + 1).getText();
            }
        }
        throw new AssertionError("no label " + caption);
    }

    private String warning() {
        // An empty text means the warning label currently shows nothing.
        return find(Label.class).stream().filter(l -> l.getStyleClass().contains("warning")).findFirst().get()
                .getText();
    }

    @SuppressWarnings("unchecked")
    private void choose(String heuristicName) {
        // Relies on the heuristic box being the first combo box found.
        ComboBox<Heuristic> box = find(ComboBox.class).get(0);
        box.setValue(box.getItems().stream().filter(h -> h.getName().equals(heuristicName)).findFirst().get());
    }

    @Test
    void placeBlocksFinishThenCompareHeuristicsWithActualMoves() throws Exception {
        fx(() -> {
            stage = new Stage();
            new HAT().start(stage);
            ((ComboBox<String>) find(ComboBox.class).get(0)).setValue("3");

            List<StateDisplay> displays = find(StateDisplay.class);
            StateDisplay start = displays.get(0);
            StateDisplay goal = displays.get(1);
            // Finish is disabled before any block is placed.
            assertTrue(button("Finish").isDisabled());
            // Start: A at Q, B on C at R. Goal: B at Q, A on C at R.
            move(start, "C", "R");
            move(start, "B", "R");
            move(start, "A", "Q");
            move(goal, "C", "R");
            move(goal, "A", "R");
            move(goal, "B", "Q");
            assertFalse(button("Finish").isDisabled());
            button("Finish").fire();

            // The two states are three moves apart, and the default heuristic gives 0.
            assertEquals("3", value("Actual Moves: "));
            assertEquals("0", value("Heuristic Value: "));
            choose("Blocks To Be Moved");
            assertEquals("2", value("Heuristic Value: "));
            assertEquals("", warning());
            // The cost heuristic gives 4, more than the 3 actual moves, so the warning appears.
            choose("Blocks Cost Heuristic");
            assertEquals("4", value("Heuristic Value: "));
            assertEquals("Heuristic Inadmissible!", warning());

            // B to P leaves A to R and B to Q.
            move(start, "B", "P");
            // Moving a block in the start display after Finish recomputes both values: 2 actual
            // moves and a cost value of 2, no longer above it, so the warning clears.
            assertEquals("2", value("Actual Moves: "));
            assertEquals("2", value("Heuristic Value: "));
            assertEquals("", warning());

            // The first Reset keeps both displays with Finish disabled again; the second returns
            // to one Setup.
            button("Reset").fire();
            assertEquals(2, find(StateDisplay.class).size());
            assertTrue(button("Finish").isDisabled());
            button("Reset").fire();
            assertEquals(1, find(Setup.class).size());
            stage.close();
        });
    }
}

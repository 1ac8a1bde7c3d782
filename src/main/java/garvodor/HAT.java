/*
 * Runs a JavaFX application that moves one window through three scenes: a setup scene, an
 * initialization scene where start and goal configurations are built, and a heuristic scene that
 * compares a chosen heuristic with the actual number of moves. The Reset and Finish buttons are
 * created once in start and reused in each initialization scene. Finish is enabled only when both
 * displays report every block placed. The heuristic scene builds its pane from the displays made
 * by the latest initialization scene, and notifyMove forwards moves to that pane.
 */
package garvodor;

import blocks.BlocksCostHeuristic;
import blocks.BlocksOutOfPlaceHeuristic;
import blocks.BlocksToBeMovedHeuristic;
import blocks.DefaultBlocksHeuristic;

import framework.Heuristic;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Application;
import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.geometry.HPos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;

/**
 *  This application illustrates heuristic analysis for blocks-world configurations.
 *  The user sets up a start and a goal state, then moves blocks in the current state
 *  and compares the value of a chosen heuristic with the actual number of moves to the goal.
 */
public class HAT extends Application {


	public static final int MAX_BLOCKS = 12;
	public static final int MAX_PLACES = 6;

	// size unit based on the default font size
	public static final double REM = Font.getDefault().getSize();

	/**
	 * Side of each square element, three default font heights; BlocksWorldElement uses it for the
	 * rectangle size and as the vertical offset when one element is stacked on another.
	 */
	public static final double ELEMENT_SIZE = 3 * REM;

	private int numBlocks, numPlaces;

	/**
	 * Held statically so every scene-switching method replaces the scene on the one window passed
	 * to start.
	 */
	private static Stage pStage;

	private Setup setupNode;

	private Scene numBlocksScene;

	private  StateDisplay currentDisplay;
	private  StateDisplay goalDisplay;
	private HeuristicPane heuristicPane;

	//scenes for the initialization and heuristic screens
	private Scene initializationScene;
	private Scene heuristicScene;

	/**
	 * Created once and added to each new initialization grid, so their handlers stay the same
	 * across resets.
	 */
	private Button reset, finish;

	private static final String INITIALIZATION_PROMPT = "Select a block then click on a place";
	private static final String START_TITLE = "Start State";
	private static final String CURRENT_TITLE = "Current State";
	private static final String GOAL_TITLE = "Goal State";

	@Override
	public void start(Stage primaryStage) {

		pStage = primaryStage;
		pStage.setTitle("Heuristic Analysis Tool");

		reset = new Button("Reset");
		// Reset always goes back to a new setup scene, discarding both displays.
		reset.setOnAction(e -> setSetupScene());

		finish = new Button("Finish");
		finish.setOnAction(e -> setHeuristicScene());

		// The first scene shown is always the setup scene.
		setSetupScene();
		pStage.show();
	}


	public void setSetupScene() {
		setupNode = new Setup(this);
		numBlocksScene = new Scene(setupNode);
		addStyles(numBlocksScene);
		pStage.setScene(numBlocksScene);
	}


	public void setInitializationScene() {
		GridPane gp = new GridPane();
		gp.setHgap(REM);
		gp.setVgap(REM);

		currentDisplay = new StateDisplay(this);
		goalDisplay = new StateDisplay(this);

		VBox startVBox = new VBox(new Label(INITIALIZATION_PROMPT), currentDisplay);
		VBox goalVBox = new VBox(new Label(INITIALIZATION_PROMPT), goalDisplay);

		startVBox.getStyleClass().add("bordered-and-spaced");
		goalVBox.getStyleClass().add("bordered-and-spaced");

		gp.add(makeTitle(START_TITLE), 0, 0);
		gp.add(makeTitle(GOAL_TITLE), 1, 0);

		gp.add(startVBox, 0, 1);
		gp.add(goalVBox, 1, 1);

		gp.add(new HBox(REM, reset, finish), 0, 2);

		BooleanProperty curAllPlaced = currentDisplay.getBlockGroup().allPlacedProperty();
		BooleanProperty goalAllPlaced = goalDisplay.getBlockGroup().allPlacedProperty();
		// Finish stays disabled until both the start and goal groups have every block placed; a
		// later initialization scene binds again, which replaces the binding to the old displays.
		finish.disableProperty().bind(Bindings.not(Bindings.and(curAllPlaced, goalAllPlaced)));

		initializationScene = new Scene(gp);
		addStyles(initializationScene);
		pStage.setScene(initializationScene);
	}

	/**
	 * The first heuristic in this list becomes the default choice, since the pane preselects entry
	 * zero of its combo box.
	 */
	public void setHeuristicScene() {
		List<Heuristic> heuristicList = new ArrayList<>();

		heuristicList.add(new DefaultBlocksHeuristic());
		heuristicList.add(new BlocksOutOfPlaceHeuristic());
		heuristicList.add(new BlocksToBeMovedHeuristic());
		heuristicList.add(new BlocksCostHeuristic());

		heuristicPane = new HeuristicPane(currentDisplay, goalDisplay, heuristicList, this);
		heuristicScene = new Scene(heuristicPane);
		addStyles(heuristicScene);
		pStage.setScene(heuristicScene);
	}

	/**
	 * Before the first heuristic scene is built the pane is null, so moves are ignored.
	 */
	public void notifyMove() {
		if (heuristicPane != null)
			heuristicPane.notifyMove();
	}

	public int getNumBlocks() {
		return numBlocks;
	}

	public void setNumBlocks(int numBlocks) {
		this.numBlocks = numBlocks;
	}

	 public int getNumPlaces() {
		return 3;
	 }

	public void setNumPlaces(int numPlaces) {
		this.numPlaces = numPlaces;
	}

	public static Label makeTitle(String title) {
		Label label = new Label(title);
		label.getStyleClass().add("title");
		GridPane.setHalignment(label, HPos.CENTER);
		return label;
	}

	private void addStyles(Scene scene) {
		// Resolves styles.css relative to this class's package on the classpath.
		scene.getStylesheets().add(getClass().getResource("styles.css").toExternalForm());
	}

	public static void main(String[] args) {
		// launch creates an instance of this class and calls start on the JavaFX application
		// thread.
		launch(args);
	}
}

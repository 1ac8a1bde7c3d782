/*
 * Opens a window for the blocks puzzle: one BlockProblem supplies its current and final states to
 * two BlockCanvas views, and the problem and both canvases go into the framework GUI panel.
 */
package blocks;

import framework.Canvas;
import framework.GUI;
import framework.Problem;

import javax.swing.JFrame;

/**
 * <p>
 * Graphical User Interface for the BlockProblem.
 * </p>
 */
public class BlockGUI extends JFrame {

    public BlockGUI() {
        Problem problem = new BlockProblem();
        Canvas startBlocks = new BlockCanvas((BlockState) problem
                .getCurrentState());
        Canvas finalBlocks = new BlockCanvas((BlockState) problem
                .getFinalState());
        add(new GUI(problem, startBlocks, finalBlocks));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // pack sizes the frame from its contents' preferred sizes, so it must come after add.
        pack();
        setVisible(true);
    }

    public static void main(String[] args) {
        new BlockGUI();
    }
}

/*
 * Builds a Swing panel for a search puzzle: an intro text, the current and final states on
 * canvases, one button per Move, and a solve panel. Manual play applies a move to the problem's
 * current state, redraws, and counts legal moves. Solving runs the problem's search, then replays
 * the resulting stack of states one pop at a time, by button or by a one-second timer. Playback
 * changes only the current canvas, so move buttons and SOLVE stay disabled until RESET restores
 * the state captured at construction.
 */
package framework;

import graph.Vertex;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;

public class GUI extends JComponent
{
    // private data
    private IntroComponent intro;
    private DisplayComponent current;
    private DisplayComponent goal;
    private MovesComponent moves;
    private SolveComponent solve;
    private Timer showTimer;
    
    private Problem problem;
    private Canvas currentCanvas;
    private Canvas finalCanvas;
    private State initialState;
    /**
     * Legal manual moves since construction or the last reset; solving leaves it unchanged.
     */
    private int moveCount;

    public GUI(Problem problem, Canvas currentCanvas, Canvas finalCanvas)
    {
        this.problem = problem;
        this.currentCanvas = currentCanvas;
        this.finalCanvas = finalCanvas;
        // Captured once here; every reset returns to this state, not to one reached later.
        initialState = problem.getCurrentState();
        
        intro = new IntroComponent();
        current  = new DisplayComponent(currentCanvas, "Current State");
        goal  = new DisplayComponent(finalCanvas, "Final State");
        // Built before SolveComponent, whose constructor calls enableSolve and so
        // moves.enableMoves; building it afterwards would dereference a null moves.
        moves = new MovesComponent();
        JComponent actionComponent = new JPanel();  
        actionComponent.add(current);
        actionComponent.add(moves);
        actionComponent.add(goal);
            
        solve = new SolveComponent();
 
        this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        add(intro);
        add(actionComponent);
        add(solve);
        
    }
    
    /**
     * Returns to the mode after construction: zeroes the move count, restores the captured initial
     * state, points both canvases at the problem's current and final states, clears statistics and
     * re-enables SOLVE and the move buttons. Needs the solve panel to exist, since showTimer is
     * created there.
     */
    private void reset()
    {
        // A SHOW ALL MOVES playback still running would draw the old solution over the new start.
        showTimer.stop();
        moveCount = 0;
        problem.setCurrentState(initialState);
        problem.reset();
        // Going through setState also moves each canvas's previous state to what it showed before
        // the reset.
        currentCanvas.setState(problem.getCurrentState());
        finalCanvas.setState(problem.getFinalState());
        current.update();
        goal.update();
        solve.blankStats();
        solve.enableSolve();
    }
    
    private class IntroComponent extends JComponent
    {
        private IntroComponent()
        {
            this.setLayout(new FlowLayout());
            // Read-only monospaced text supplied by the problem.
            JTextArea content = new JTextArea(problem.getIntroduction());
            content.setEditable(false);
            content.setFont(new Font("Monospaced",Font.BOLD,16));
            add(content);
        }
    }
    
    private class DisplayComponent extends JComponent
    {
        private Canvas canvas;
  
        private DisplayComponent(Canvas canvas, String title )
        {
            this.canvas = canvas;                   
            this.setBorder(new TitledBorder(title));
            this.setLayout(new FlowLayout());
            add(canvas);
            
        }
        
        /**
         * Only schedules a repaint through Canvas.render; the canvas must already hold the state
         * to draw.
         */
        private void update()
        {            
            canvas.render();
        }
    }

    
    private class MovesComponent extends JComponent
    {
        private List<JButton> moveButtons;
        private static final int HORIZONTAL_GAP = 0;
        private static final int VERTICAL_GAP = 5;
        
        private MovesComponent()
        {
            this.setBorder(new TitledBorder("Possible Moves"));
            // One row per move in a single column with 5 pixels between rows; the move list is
            // read once here, so each button is fixed at construction.
            this.setLayout(new GridLayout(problem.getMoves().size(),1,HORIZONTAL_GAP,VERTICAL_GAP));
            
            moveButtons = new ArrayList<JButton>();
            
            for (Move move : problem.getMoves())
            {
                JButton button = new JButton(move.getMoveName());
                button.addActionListener(new MoveListener(move));
                add(button);
                moveButtons.add(button);
            }
        }
        
        private void enableMoves()
        {
            for (JButton b : moveButtons)
            {
                b.setEnabled(true);
            }
        }
        
        private void disableMoves()
        {
            for (JButton b : moveButtons)
            {
                b.setEnabled(false);
            }
        }
    }
    
    private class MoveListener implements ActionListener
    {
        private Move move;
        
        private MoveListener(Move move)
        {
            this.move = move;
        }

        /**
         * Applies this listener's move to the problem's current state; a null result is reported
         * as an illegal move and changes nothing, while a legal one updates problem, canvas and
         * counter before the success check. Move buttons stay enabled after success, so further
         * moves keep counting.
         */
        public void actionPerformed(ActionEvent e)
        {
            State newState = move.doMove(problem.getCurrentState());
            if (newState != null)
            {
                moveCount++;
                problem.setCurrentState(newState);
                currentCanvas.setState(newState);
                current.update();
                if (problem.success())
                {
                    feedback("Congratulations. You solved the problem in " + moveCount + " moves.");
                }     
            }
            else
            {
                feedback("Illegal Move");
            }
            
        }
        
    }
    
    /**
     * Hosts SOLVE, the search choice, playback buttons, statistics and RESET, and owns the
     * solution stack and showTimer that both playback paths pop from.
     */
    private class SolveComponent extends JComponent
    {

        public SolveComponent()
        {
            // solveButton is already set here because field initializers run before this
            // constructor body; the other buttons are created below.
            solveButton.setPreferredSize(new Dimension(100,50));
            solveButton.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent ae)
                        {
                            try
                            {
                                // Passes true only when Enhanced A* is selected; any
                                // RuntimeException in this block is shown as a dialog message
                                // instead of propagating.
                                problem.solve(enhancedButton.isSelected());
                                enableShow();
                                searchStack = problem.getSearchStack();
                                searchStack.pop(); // Loses top state, which is already displayed
                                // Counts the states left after the pop, one per move to replay: a
                                // stack of 5 states including the displayed one shows length 4.
                                lengthStat.setText(searchStack.size() + "");
                                opsStat.setText(problem.getQueueOps() + "");
                                maxStat.setText(problem.getMaxQueueSize() + "");
                            }
                            catch (RuntimeException ex)
                            {
                                feedback(ex.getMessage());
                            }
                        }
                    }
             );
            
            regularButton = new JRadioButton("Regular A*");
            enhancedButton = new JRadioButton("Enhanced A*");
            group = new ButtonGroup();
            group.add(regularButton);
            group.add(enhancedButton);
            // Regular A* starts selected, and the group keeps only one choice selected at a time.
            group.setSelected(regularButton.getModel(), true);
            searchPanel = new JPanel();
            searchPanel.setLayout(new GridLayout(2,1));
            searchPanel.add(regularButton);
            searchPanel.add(enhancedButton);
            
            nextMoveButton = new JButton("SHOW NEXT MOVE");
            nextMoveButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Each click shows one state; the check after the pop disables both playback
                    // buttons right after the final state is drawn.
                    if (!searchStack.empty())
                    {
                        State newState = (State) searchStack.pop();
                        currentCanvas.setState(newState);
                        currentCanvas.render();
                        if (searchStack.empty())
                        {
                            nextMoveButton.setEnabled(false);
                            allMovesButton.setEnabled(false);
                        }
                    }
                }
            });
            
            allMovesButton = new JButton("SHOW ALL MOVES");
            allMovesButton.setEnabled(false);
            
            // Fires every 1000 ms once started, drawing one popped state per tick and stopping
            // itself when the stack is empty; nothing re-enables the playback buttons afterward.
            showTimer = new Timer(1000, new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (searchStack.empty())
                    {
                        showTimer.stop();
                    }
                    else
                    {
                        State newState = (State) searchStack.pop();
                        currentCanvas.setState(newState);
                        currentCanvas.render();
                    }
                }               
            });
            
            allMovesButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Both playback buttons disable so single steps cannot pop states out from
                    // under the timer.
                    showTimer.start();
                    allMovesButton.setEnabled(false);
                    nextMoveButton.setEnabled(false);
                }
            });
            
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridLayout(2,1,5,5));
            buttonPanel.add(nextMoveButton);
            buttonPanel.add(allMovesButton);
            statPanel = new JPanel();
            // Three rows of label and value pairs, filled in after each solve.
            statPanel.setLayout(new GridLayout(3,2,5,5));
            statPanel.setBorder(new TitledBorder("Solution Statistics"));
            lengthStat = new JLabel();
            opsStat = new JLabel();
            maxStat = new JLabel();
            // The value labels must exist before blankStats sets their text.
            blankStats();
            statPanel.add(new JLabel("Solution Length:"));
            statPanel.add(lengthStat);
            statPanel.add(new JLabel("Num of PQ Ops:"));
            statPanel.add(opsStat);
            statPanel.add(new JLabel("Max PQ Size:"));
            statPanel.add(maxStat);
            
            JButton resetButton = new JButton("RESET");
            resetButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                   reset();
                }
            });
           
            setLayout(new FlowLayout(FlowLayout.CENTER,30,10));
            add(solveButton);
            add(searchPanel);
            add(statPanel);
            add(buttonPanel);
            add(resetButton);
            
            // Starts in play mode: SOLVE and moves enabled, playback disabled until solve returns.
            enableSolve();
        }
        
        private void blankStats()
        {
            lengthStat.setText(BLANK);
            opsStat.setText(BLANK);
            maxStat.setText(BLANK);
        }
        
        /**
         * Play mode; enableShow switches the same four controls the opposite way.
         */
        private void enableSolve()
        {
            solveButton.setEnabled(true);
            moves.enableMoves();
            allMovesButton.setEnabled(false);
            nextMoveButton.setEnabled(false);
        }
        
        /**
         * Show mode: manual moves stay disabled because playback changes only the canvas, not the
         * problem's current state.
         */
        private void enableShow()
        {
            solveButton.setEnabled(false);
            moves.disableMoves();
            allMovesButton.setEnabled(true);
            nextMoveButton.setEnabled(true);
        }
        
        private final String BLANK = "         ";
        
        private JPanel searchPanel;
        private JButton solveButton = new JButton("SOLVE");
        private JButton allMovesButton;
        private JButton nextMoveButton;
        /**
         * Set by each solve and drained by both playback paths; null until the first solve.
         */
        private Stack<Vertex> searchStack;
        private JPanel buttonPanel;
        private JPanel statPanel;
        private JLabel lengthStat;
        private JLabel opsStat;
        private JLabel maxStat;
        
        private JRadioButton regularButton;
        private JRadioButton enhancedButton;
        private ButtonGroup group;
    }
    
    /**
     * Message dialog positioned relative to the intro panel, used for success, illegal moves and
     * solve errors.
     */
    private void feedback(String message)
    {
        JOptionPane.showMessageDialog(intro, message);
    }
}

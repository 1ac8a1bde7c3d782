package framework;

import java.awt.FlowLayout;
import java.awt.Font;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * A modal dialog that shows a list of problems, each with its start, its final and its number of
 * moves, and waits until the user picks one. Closed without a pick, it gives the first problem.
 */
public class ProblemChooser extends JDialog
{
    // private data
    private List<State> initialStates;
    private List<State> finalStates;
    /**
     * Starts at 0, so closing the window without pressing a button gives the first problem.
     */
    private int choice;

    public ProblemChooser(List<State> initialStates, List<State> finalStates, List<Integer> moveCounts)
    {
        this(initialStates, finalStates, moveCounts, null, null);
    }

    /**
     * All lists are read by the same index up to initialStates.size(), so each must be at least
     * that long. A Swing component has one parent, so each canvas given is taken into this dialog.
     */
    public ProblemChooser(List<State> initialStates, List<State> finalStates, List<Integer> moveCounts,
            List<Canvas> initialCanvases, List<Canvas> finalCanvases)
    {
        this.initialStates = initialStates;
        this.finalStates = finalStates;
        setTitle("Choose a Problem");
        setModal(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel list = new JPanel();
        list.setLayout(new BoxLayout(list, BoxLayout.Y_AXIS));
        for (int i = 0; i < initialStates.size(); i++)
        {
            JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 5));
            row.setBorder(new TitledBorder("Problem " + (i + 1) + ": " + moveCounts.get(i) + " moves"));
            // Without canvases the states are shown as their text.
            row.add(initialCanvases == null ? text(initialStates.get(i)) : initialCanvases.get(i));
            row.add(finalCanvases == null ? text(finalStates.get(i)) : finalCanvases.get(i));
            JButton button = new JButton("Choose Problem " + (i + 1));
            // An effectively final copy of i for the lambda to capture.
            int index = i;
            button.addActionListener(e ->
            {
                // Set before dispose(), which ends the modal wait in the constructor, so the
                // getters read the pick.
                choice = index;
                dispose();
            });
            row.add(button);
            list.add(row);
        }
        add(list);
        pack();
        // Null centres the dialog on the screen.
        setLocationRelativeTo(null);
        // Blocks until the dialog is closed, since it is modal.
        setVisible(true);
    }

    private static JComponent text(State state)
    {
        JTextArea area = new JTextArea(state.toString());
        area.setEditable(false);
        area.setFont(new Font("Monospaced", Font.BOLD, 16));
        return area;
    }

    public State getStart()
    {
        return initialStates.get(choice);
    }

    public State getFinal()
    {
        return finalStates.get(choice);
    }
}

package framework;

import java.util.List;
import java.util.Scanner;

/**
 * Text counterpart of GUI: plays a Problem with moves chosen on standard input.
 */
public class Console
{
    // private data
    private Problem problem;
    /**
     * Counts only moves that were applied. Refused or illegal choices leave it as it is.
     */
    private int moveCount;

    public Console(Problem problem)
    {
        this.problem = problem;
    }

    /**
     * Shows the states and the moves until the problem is solved, the user quits or the input ends.
     */
    public void start()
    {
        Scanner input = new Scanner(System.in);
        List<Move> moves = problem.getMoves();
        System.out.println(problem.getIntroduction());
        while (true)
        {
            System.out.println("\nCurrent State:\n" + problem.getCurrentState());
            System.out.println("\nFinal State:\n" + problem.getFinalState() + "\n");
            for (int i = 0; i < moves.size(); i++)
            {
                System.out.println((i + 1) + ". " + moves.get(i).getMoveName());
            }
            System.out.println("q. Quit");
            System.out.print("Your choice: ");
            // Input that ends without "q" ends the game quietly instead of looping or throwing.
            if (!input.hasNextLine())
            {
                return;
            }
            String line = input.nextLine().trim();
            if (line.equals("q"))
            {
                return;
            }
            // Text that is not a number leaves 0, which fails the range check and gets the same
            // message as an out-of-range number.
            int choice = 0;
            try
            {
                choice = Integer.parseInt(line);
            }
            catch (NumberFormatException ex)
            {
            }
            // Choices are 1-based to match the menu, so choice - 1 indexes moves.
            if (choice < 1 || choice > moves.size())
            {
                System.out.println("Please enter a number from 1 to " + moves.size() + ", or q.");
                continue;
            }
            // As in GUI, a null result means the move was illegal and the state is left unchanged.
            State newState = moves.get(choice - 1).doMove(problem.getCurrentState());
            if (newState == null)
            {
                System.out.println("Illegal Move");
                continue;
            }
            moveCount++;
            problem.setCurrentState(newState);
            if (problem.success())
            {
                // The loop returns before it would print again, so the solved state is shown here.
                System.out.println("\n" + newState);
                System.out.println("Congratulations. You solved the problem in " + moveCount + " moves.");
                return;
            }
        }
    }
}

package blocks;

import framework.Canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Stack;

import javax.swing.JFrame;

/**
 * <p>
 * Graphical display of a BlockState.
 * </p>
 * <p>
 * BlockCanvas can be scaled to 50% of its current size by calling the iconify()
 * method.
 * </p>
 */
public class BlockCanvas extends Canvas {

    /**
     * The height (depth) of each stack.
     */
    private int stackHeight = 9;

    /**
     * The stroke used by Graphics2D to draw outlines.
     */
    private Stroke stroke;

    /**
     * The border of the canvas.
     */
    private Rectangle2D border;

    /**
     * The line representing the table.
     */
    private Line2D table;

    /**
     * Labels for stacks p, q and r (respectively).
     */
    private Point2D p, q, r;

    /**
     * The width and height of the canvas.
     */
    private int width, height;

    /**
     * The width and height of each block.
     */
    private int blockSize = 30;

    /**
     * The font size used in the diagram.
     */
    private int fontSize;

    /**
     * The font used in the diagram.
     */
    private Font blockFont;

    /**
     * The stroke width used for the border.
     */
    private int strokeWidth;

    /**
     * @param state the state to display
     */
    public BlockCanvas(BlockState state) {
        super(state);
        // Width and height depend on blockSize and stackHeight, so this must run before
        // makeTemplate builds shapes from them.
        setSize();
        fontSize = 20;
        // The font is cached here; fontSize must be set first, and any later change to fontSize
        // needs another call to setBlockFont.
        setBlockFont();
        strokeWidth = 5;
        makeTemplate();

    }

    /**
	 * Sets the blockFont field.
	 */
	private void setBlockFont(){
		blockFont = new Font("SansSerif", Font.BOLD, fontSize);

	}

	/**
	 * Sets the width, height and preferredSize fields.
	 */
	private void setSize(){
		// Nine block widths leave room for three stacks at x = 2, 4 and 6 blocks with gaps and
		// margins; with blockSize 30 the canvas is 270 wide.
		width = blockSize * 9;
		// One block of margin above the stacks and two below for the table and labels; with
		// stackHeight 9 and blockSize 30 the height is 360.
		height = blockSize * (stackHeight + 3);
		setPreferredSize(new Dimension(width, height));

	}

    /**
     * Scales block size, font size and stroke width by the given factor.
     *
     * @param factor the scale factor
     */
    public void scale(double factor) {
        // The int fields are truncated after each multiply, so halving 30 gives 15 but halving an
        // odd size such as 15 gives 7, and repeated scaling drifts.
        blockSize *= factor;
        fontSize *= factor;
        setBlockFont();
		// setSize must follow the blockSize change, and makeTemplate must follow both, or the
		// border and table keep the old geometry.
		setSize();
		strokeWidth *= factor;
        makeTemplate();

    }

    /**
     * Reduces size of canvas to 50% of previous value.
     */
	protected void iconify(){
    	// Scaling first means the later setSize uses the halved blockSize together with the new
    	// stackHeight.
    	scale(0.5);
    	BlockState state = (BlockState) getState();
        int pSize = state.getP().size();
        int qSize = state.getQ().size();
        int rSize = state.getR().size();
        // The canvas shrinks to the tallest current stack, so blocks added later beyond this
        // height would be drawn above the top edge; with three empty stacks the height drops to 0.
        stackHeight = Math.max(pSize, Math.max(qSize, rSize));
        setSize();
        makeTemplate();

	}

	/**
     * Creates components of the table.
     */
    private void makeTemplate() {
        stroke = new BasicStroke(strokeWidth);

        border = new Rectangle2D.Double(0, 0, width, height);
        Point2D tableLeft = new Point2D.Double(blockSize, blockSize
                * (stackHeight + 1) + strokeWidth);
        Point2D tableRight = new Point2D.Double(blockSize * 8, blockSize
                * (stackHeight + 1) + strokeWidth);
        table = new Line2D.Double(tableLeft, tableRight);

        // Labels sit half a block below the table, centred under each stack column at x = 2, 4 and
        // 6 blocks plus half a block.
        p = new Point2D.Double(blockSize * 2.5, blockSize * (stackHeight + 1.5));
        q = new Point2D.Double(blockSize * 4.5, blockSize * (stackHeight + 1.5));
        r = new Point2D.Double(blockSize * 6.5, blockSize * (stackHeight + 1.5));

    }

    /**
     * Paints the border, table, labels and stacks.
     */
    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        // draw border
        g2.setColor(new Color(189, 183, 107));
        g2.fill(border);
        g2.setStroke(stroke);
        g2.setColor(new Color(160, 82, 45));
        g2.draw(border);

        // draw table
        g2.draw(table);

        // draw labels
        g2.setFont(blockFont);
        g2.setColor(Color.BLACK);
        drawText(g2, "p", (int) p.getX(), (int) p.getY());
        drawText(g2, "q", (int) q.getX(), (int) q.getY());
        drawText(g2, "r", (int) r.getX(), (int) r.getY());

        // draw stacks
        BlockState state = (BlockState) getState();
        // drawStack empties the stack it is given, so a clone is passed to leave the state's
        // stacks intact.
        drawStack(g2, (Stack<Character>) state.getP().clone(), blockSize * 2);
        drawStack(g2, (Stack<Character>) state.getQ().clone(), blockSize * 4);
        drawStack(g2, (Stack<Character>) state.getR().clone(), blockSize * 6);
    }

    /**
     * Draws the blocks of the stack from top to bottom; the stack is emptied.
     *
     * @param g2
     * @param stack
     * @param x
     */
    private void drawStack(Graphics2D g2, Stack<Character> stack, int x) {
        if (!stack.empty()) {
            // The top block, popped first, gets the smallest y; with stackHeight 9, blockSize 30
            // and 3 blocks, the top block is at y = 210 and the bottom one at y = 270, resting on
            // the table.
            int y = (stackHeight + 1 - stack.size()) * blockSize;
            drawBlock(g2, stack.pop(), x, y);
            drawStack(g2, stack, x);
        }
    }

    /**
     * Draws a single labelled block at the given position.
     *
     * @param g2
     * @param c
     * @param x
     * @param y
     */
    private void drawBlock(Graphics2D g2, Character c, int x, int y) {
        // draw block
        Rectangle2D block = new Rectangle2D.Double(x, y, blockSize, blockSize);
        g2.setColor(new Color(255, 127, 80));
        g2.fill(block);
        g2.setColor(Color.BLACK);
        g2.draw(block);

        // draw label on block
        int offset = blockSize / 2;
        int textX = x + offset;
        // Text is placed at the block centre horizontally and a little above centre vertically,
        // relative to how drawText anchors its text.
        int textY = y + (int) (offset * 0.8);
        drawText(g2, c.toString(), textX, textY);

    }

    /**
     * Test program.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("BlockCanvas Test");
        BlockCanvas canvas = new BlockCanvas(new BlockState("ABC", "DEF", "GHI"));
        frame.add(canvas);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

}

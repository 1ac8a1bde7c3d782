/*
 * Draws the blocks-world state: a row of lettered blocks along the top, a row of lettered places
 * along the bottom, and a baseline above the places. Sizes come from the HAT's block and place
 * counts. Clicking a place puts the currently selected block on it, unless the display is locked,
 * and then reports the move back to the HAT.
 */
package garvodor;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Line;

/**
 * Visual Display of state.
 */
public class StateDisplay extends Pane {
    /**
     * init must run first because the preferred size and every element position depend on the
     * fields it sets.
     */
    public StateDisplay(HAT hat) {
        this.hat = hat;
        init();
        setPrefSize(width, height);
        makeBlocks();
        placeBlocks();
        makePlaces();
        placePlaces();
        // The baseline sits on the top edge of the place row and spans exactly p place widths plus
        // their gaps.
        getChildren().add(new Line(0,(height - b),p*b + (p-1)*gap, (height - b)));
    }

    public BlocksWorldElementGroup getPlaceGroup() {
        return placeGroup;
    }

    public BlocksWorldElementGroup getBlockGroup() {
        return blockGroup;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private void init() {
        locked = false;
        n = hat.getNumBlocks();
        p = hat.getNumPlaces();
        // The wider of the two rows sets the width, e.g. n=3, p=4, b=40 gives gap 20, width
        // 4*40+3*20=220, height (3+2)*40=200.
        m = Math.max(n, p); // maximum of n and p
        b = HAT.ELEMENT_SIZE; // base square size
        gap = b/2;
        width = m*b + (m-1) * gap;
        height = (n+2)*b;
    }

    /**
     * Builds size consecutive one-letter names starting at first, e.g. 'A' with size 3 gives A, B,
     * C.
     */
    private static List<String> makeNames(Character first, int size) {
        List<String> names = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            Character ch = (char)(first+i);
            names.add(ch.toString());
        }
        return names;
    }

    private void makeBlocks() {
        this.blockGroup = new BlocksWorldElementGroup(n);
        index = 0;
        y = 0;
        // Block i sits at x=(b+gap)*i on the top row.
        for (String name : StateDisplay.makeNames(FIRST_BLOCK, n)) {
            this.x = (b + gap) * index++;
            blockGroup.add(new Block(name,x, y));
        }
    }

    private void makePlaces() {
        this.placeGroup = new BlocksWorldElementGroup(p);
        index = 0;
        // Places share the bottom row, one element height above the pane's lower edge.
        y = height - b;
        for (String name : makeNames(FIRST_PLACE, p)) {
            this.x = (b + gap) * index++;
            BlocksWorldElement element = new Place(name, x, y);
            placeGroup.add(element);
            setPlaceEventHandler(element);
        }
    }

    private void placeBlocks() {
        getChildren().addAll(blockGroup);
    }

    private void placePlaces() {
        getChildren().addAll(placeGroup);
    }

    /**
     * A click does nothing unless a block is selected and the display is unlocked. Otherwise the
     * selection is cleared afterwards, so each selection is used for one move only.
     */
    private void setPlaceEventHandler(BlocksWorldElement place) {
        place.setOnMouseClicked((MouseEvent event) -> {
            BlocksWorldElement blk = blockGroup.getSelectedBlock();
            if (blk != null && !locked) {
                place.setBlockOn(blk);
                ((Block) blk).hideEffect();
                ((Block) blk).setPlaced(true);
                blockGroup.setSelectedBlock(null);
                hat.notifyMove();
            }
        });
    }

    private final HAT hat;
    private int n;
    private int p;
    private int m;
    private double b;
    private double gap;
    private double width;
    private double height;
    /**
     * index, x and y are a shared placement cursor that each make method resets before laying out
     * its row.
     */
    private int index;
    private double x;
    private double y;

    private BlocksWorldElementGroup blockGroup;
    private BlocksWorldElementGroup placeGroup;

    private boolean locked;

    private static final Character FIRST_BLOCK = 'A';
    private static final Character FIRST_PLACE = 'P';
}

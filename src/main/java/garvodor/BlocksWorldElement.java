package garvodor;

import javafx.animation.TranslateTransition;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Rectangle;
import javafx.util.Duration;

/**
 * BlocksWorldElement objects are instantiated as StackPanes into which a Rectangle shape and a Label
 * are placed. Elements form stacks: each element knows the element below it and the block above it.
 */
public abstract class BlocksWorldElement extends StackPane  {

   private final BooleanProperty placed = new SimpleBooleanProperty();
   private BlocksWorldElement belowElement;
   private BlocksWorldElement aboveBlock;
   private final String label;
   private double x;
   private double y;

   private TranslateTransition tt;
   /**
    * The duration, in milliseconds, of each move animation.
    */
   private static final int INTERVAL = 500;



    /**
     * Constructor initializes the element's shape, label and position.
     */
    public BlocksWorldElement(String label, double x, double y, String elementClass, String labelClass) {
        this.label = label;
        this.x = x;
        this.y = y;
        placed.set(false);
        // the Elements (a.k.a. Places or Blocks) that are below this one
        // or that are on top of this one, respectively
        // may be null.
        belowElement = null;
        aboveBlock = null;
        tt = new TranslateTransition(Duration.millis(INTERVAL));

        Rectangle rec = new Rectangle(HAT.ELEMENT_SIZE, HAT.ELEMENT_SIZE);

        rec.getStyleClass().add(elementClass);

        Label lab = new Label(label);
        lab.getStyleClass().add(labelClass);

        this.getChildren().addAll(rec, lab);

        relocate(x, y);
    }

    /**
     * Answers: is there no block on top of this element?
     */
    public boolean isClear() {
        return aboveBlock == null;
    }

    /**
     * Puts b on top of the stack containing this element, unless both are in the same stack.
     * If this element and b are clear, b is moved onto this element;
     * otherwise, if this element is not clear, the block above it is tried.
     */
    public void setBlockOn (BlocksWorldElement b) {

        // do nothing when b is already in the same stack as this element
        if (this.basePlace() == b.basePlace())
            return;

        // if this element and selected element are clear, then make them below
        // and above, respectively
        if (this.isClear() && b.isClear()) {

            // The block leaves its old support, which becomes clear again.
            if (b.belowElement != null)
                b.belowElement.aboveBlock = null;

            this.aboveBlock = b;
            b.belowElement = this;

            // assign movement properties and play then relocate elements
            tt.setNode(b);
            // The animation moves the block by an offset, then the stored logical coordinates are
            // updated so the next offset is computed from the new position.
            tt.setByX(x - b.x);
            // The block lands one ELEMENT_SIZE above this element; larger y is lower on screen.
            tt.setByY((y - HAT.ELEMENT_SIZE) - b.y);
            tt.play();
            b.x = x;
            b.y = y - HAT.ELEMENT_SIZE;

        } else if (!this.isClear())
            aboveBlock.setBlockOn(b); // else try again with the block above this element

    }


    public String getLabel() {
        return label;
    }

    public BlocksWorldElement getAboveBlock() {
        return aboveBlock;
    }

    // Recursively follows downward through the chain of below elements,
    // stopping at the element that has nothing below it, and returning it.
    private BlocksWorldElement basePlace() {

        return belowElement == null ? this : belowElement.basePlace();
    }

    public boolean isPlaced() {
        return placed.get();
    }

    public void setPlaced(boolean value) {
        placed.set(value);
    }

    public BooleanProperty placedProperty() {
        return placed;
    }

    public String toString(){
        return label;
    }

}

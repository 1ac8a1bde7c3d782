/*
 * Keeps a list of blocks-world elements, a property that is true only when every member's placed
 * property is true, and the block most recently chosen by mouse click.
 */
package garvodor;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

public class BlocksWorldElementGroup extends ArrayList<BlocksWorldElement> {

    private  List<BooleanProperty> placedProperties;
    private final BooleanProperty allPlaced = new SimpleBooleanProperty();
    private BlocksWorldElement selectedBlock = null;

    public BlocksWorldElementGroup (int size) {
        super (size);
        placedProperties = new ArrayList<>();
    }

    @Override
    public boolean add (BlocksWorldElement b) {
        super.add (b);
        placedProperties.add (b.placedProperty());
        // The binding is rebuilt on every add so that its dependency array includes the new
        // element, and bind replaces the earlier binding; before the first add no binding exists
        // and allPlaced keeps its default of false.
        allPlaced.bind (Bindings.createBooleanBinding (() ->
                placedProperties.stream().map (p -> p.get()) // get the value of each placed property
                .reduce (true, Boolean::logicalAnd), // true only if all elements are placed
                placedProperties.toArray (new BooleanProperty[0]))); // the properties the binding depends on
        // Clicking a different element moves the shadow from the old selection to it; clicking the
        // already selected element changes nothing.
        b.setOnMouseClicked (e -> {
            if (b != selectedBlock) {
                if (selectedBlock != null)
                    ((Block)selectedBlock).hideEffect();
                ((Block)b).showEffect();
                selectedBlock = b;
            }
        });
        // Always returns true, as ArrayList add does.
        return true;
    }

    public BooleanProperty allPlacedProperty() {
        return allPlaced;
    }

    //getter and setter for selected block

    public BlocksWorldElement getSelectedBlock() {
        return selectedBlock;
    }

    public void setSelectedBlock(BlocksWorldElement selectedBlock) {
        this.selectedBlock = selectedBlock;
    }
}

/*
 * Shows a label and a drop-down listing every block count from 1 to HAT.MAX_BLOCKS. Picking a
 * count stores it in the HAT, switches the HAT to its initialization scene and prints the number.
 */
package garvodor;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.VBox;

public class Setup extends VBox {
    public Setup(HAT hat) {
        setId("numblocks");
        Label label = new Label("Select number of blocks:");
        ComboBox<String> nCtrl = new ComboBox<>();
        for (int i = 1; i <= HAT.MAX_BLOCKS; i++) {
            nCtrl.getItems().add(Integer.toString(i));
        }
        // The placeholder text is not in the list, and it is set before the handler is attached,
        // so it is never parsed.
        nCtrl.setValue("Number of blocks");
        nCtrl.setTooltip(new Tooltip("Select number of blocks"));
        nCtrl.setOnAction(event -> {
            int n = Integer.parseInt(nCtrl.getValue());
            hat.setNumBlocks(n);
            hat.setInitializationScene();
            System.out.println(n);
        });
        getChildren().addAll(label, nCtrl);
    }
}

/*
 * A labelled square block that can show or hide a dark red drop shadow to mark it as selected.
 */
package garvodor;

import javafx.scene.effect.DropShadow;
import javafx.scene.paint.Color;

public class Block extends BlocksWorldElement{

    /**
     * One shadow object is reused for every show.
     */
    private final DropShadow shadow = new DropShadow(15, Color.DARKRED);

    public Block(String label, double xLoc, double yLoc) {
        super(label, xLoc, yLoc, "block", "blockname");
    }

    public void showEffect() {
        setEffect(shadow);
    }

    public void hideEffect() {
        setEffect(null);
    }

}

/*
 * A stack base whose text form joins the labels of the blocks stacked on it.
 */
package garvodor;

public class Place extends BlocksWorldElement{

    public Place(String label, double xLoc, double yLoc) {
        super (label, xLoc, yLoc, "place", "placename");
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        BlocksWorldElement b = getAboveBlock ();

        while (b != null) {
            // Prepending puts the top block first: B on A gives "BA".
            sb.insert (0, b.getLabel ());
            b = b.getAboveBlock ();
        }
        return sb.toString ();
    }
}

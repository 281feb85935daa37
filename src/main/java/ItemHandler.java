/**
 * Receives the elements handed to it one at a time.
 */
public interface ItemHandler {

    /**
     * Accepts an item.
     *
     * @param item
     */

    void accept(Element item);

}

import java.util.Vector;

/**
 * Ordered list of cards.
 */
public class CardList {

    /** cards */

    private final Vector cards = new Vector();

    public void append(Card card) {
        cards.addElement(card);
    }

    public void insert(int index, Card card) {
        // index must be 0 to size; others throw ArrayIndexOutOfBoundsException.
        cards.insertElementAt(card, index);
    }

    public boolean contains(Card card) {
        // Card does not override equals, so this compares by identity.
        return cards.contains(card);
    }

    public int size() {
        return cards.size();
    }

    public Card get(int index) {
        return (Card) cards.elementAt(index);
    }

    /**
     * Removes the card at the given index.
     *
     * @param index
     * @return the removed card
     */

    public Card removeAt(int index) {
        // Read before removing, since the removal shifts the later cards down.
        Card card = get(index);
        cards.removeElementAt(index);
        return card;
    }
}

import java.util.Random;

public class Batch {

    /**
     * cards
     */

    private CardList cards = new CardList();

    /**
     * position
     */

    private int position = 0;

    /**
     * temporary batch
     */

    private final boolean temporary;

    /**
     * Batch name
     */
    private final String name;

    /**
     * Creates a new instance of Batch
     * 
     * @param name name of the batch
     * @param temporary 
     */

    public Batch(String name, boolean temporary) {
        this.name = name;
        this.temporary = temporary;
    }

    /**
     * Adds another card to this batch.
     * 
     * @param card card to add
     */

    public void add(Card card) {
        // Appending does not change position, unlike insert.
        cards.append(card);
    }
    
    /**
     * checks whether a Card is contained in the batch
     */
    
    public boolean contains(Card card){
        return cards.contains(card);
    }

    /**
     * Inserts a card at the current position.
     * 
     * @param card in question
     */

    public void insert(Card card) {

        // Insert at the cursor, or append when the cursor is at or past the end. The cursor then
        // moves past the new card, so cards inserted one after another keep their order.
        if (cards.size() > position) {
            cards.insert(position, card);
        } else {
            cards.append(card);
        }
        position++;
    }

    /**
     * Adds all cards of another batch to this one.
     * 
     * @param batch to add
     */

    public void addAll(Batch batch) {
        final CardList these = batch.getCards();

        for (int i = 0; i < these.size(); i++) {
            add(these.get(i));
        }
    }

    /**
     * Returns the number of cards contained in this batch.
     * 
     * @return number of cards
     */

    public int size() {
        return cards.size();
    }

    /**
     * Removes the card at the specified position.
     * 
     * @param index index at which to remove the card
     * @return the removed card
     */

    private Card removeAt(int index) {
        // Every removal pulls position back by one, floored at 0, whatever index was removed. On
        // an empty batch it returns null and position stays unchanged.
        if (cards.size() > 0) {
            if (position > 0) {
                position--;
            }
            return cards.removeAt(index);
        } else {
            return null;
        }
    }

    /**
     * Returns the first card in this batch.
     * 
     * @return next card or <code>null</code> if there are no more
     */

    public Card next() {
        return removeAt(0);
    }

    /**
     * Picks a card either sequentially or randomly.
     * 
     * @param random
     * @return picked card or <code>null</code> if there are no more
     */

    public Card pick(boolean random) {

        // A random pick happens only while no cards have been inserted ahead of the cursor.
        // Otherwise the inserted cards come out first, in order.
        if (position <= 0 && random && cards.size() > 0) {
            // Math.abs is needed because nextInt() % size can be negative. The result is in
            // 0..size-1.
            return removeAt(Math.abs((new Random()).nextInt() % cards.size()));
        }
        
        return next();
        
    }

    /**
     * Returns all cards in this batch.
     * 
     * @return <code>List</code> of cards
     */

    public CardList getCards() {
        return cards;
    }

    /**
     * 
     * @return temporary status
     */
    
    public boolean isTemporary() {
        return temporary;
    }

    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     * 
     * @return 
     */
    
    public String toString() {
        return "Batch '" + name 
                + "'[temp=" + isTemporary() 
                + ", size=" +  cards.size() 
            + "]";
    }
}

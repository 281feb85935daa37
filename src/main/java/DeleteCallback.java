/**
 * Archives a card, so that it is left out when the lesson is saved, and shows it greyed.
 */
public class DeleteCallback implements Callback {

    private final Card card;

    private final Element item;

    /**
     * @param menu not needed here
     * @param card to delete
     * @param item showing the card
     */

    public DeleteCallback(LearnMenu menu, Card card, Element item) {
        this.card = card;
        this.item = item;
    }

    public void call(Object result) {
        // The card stays in its box; only saving leaves it out.
        card.setArchived(true);
        item.setListener(Constants.mySubtitleStyle);
        // owner is set once the item has been laid out in a view.
        item.owner.repaint();
    }
}

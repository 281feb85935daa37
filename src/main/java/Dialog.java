/**
 * Shows both sides of a card on a screen's form, in the direction of the preferences.
 */
public class Dialog {

    private final Context session;

    private final BaseScreen screen;

    private final Card card;

    public Dialog(Context session, BaseScreen screen, Card card) {
        this.session = session;
        this.screen = screen;
        this.card = card;
    }

    public void show() {
        // The screen's displayable must be an ItemForm, else this throws ClassCastException.
        ItemForm form = (ItemForm) screen.getDisplayable();
        Element a = new TextItem(null, card.getFront(), Constants.sideAStyle);
        Element b = new TextItem(null, card.getBack(), Constants.sideBStyle);
        boolean ab = session.getHelpSource().isSideAB();
        form.clear();
        form.addItem(ab ? a : b);
        form.addItem(ab ? b : a);
        // display rather than show, so a show that rebuilds the content is not run.
        screen.display();
    }
}

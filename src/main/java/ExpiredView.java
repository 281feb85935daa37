/*
 * Lists the expired box's cards as an implicit list, rebuilt on each show with archived cards
 * greyed. Back returns through the controller, and Delete asks the controller to confirm deleting
 * the focused card. Entry i shows card i because entries are appended in card order.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Lists the expired cards; Delete marks the focused one for deletion.
 */
public class ExpiredView extends LearnScreen {

    private static final Command backCommand = new Command("Back", Command.BACK, 1);

    private static final Command deleteCommand = new Command("Delete", Command.ITEM, 1);

    /** expired cards */

    private CardList cards;

    /** their entries */

    private ChoiceGroup list;

    public ExpiredView(LearnMenu controller, Context session) {
        super(controller, session);
        form.addCommand(backCommand);
        form.addCommand(deleteCommand);
        // With autoFocus on, the first paint focuses the first entry, so Delete has a target
        // without a key press.
        form.items.autoFocus = true;
    }

    protected String getTitle() {
        return "Expired cards";
    }

    public void show() {
        cards = session.getSchedule().getExpiredBox().getCards();
        list = new ChoiceGroup(null, Choice.IMPLICIT, Listeners.choice);
        for (int i = 0; i < cards.size(); i++) {
            Card c = cards.get(i);
            list.append(c.getFront() + " - " + c.getBack(), null,
                    c.isArchived() ? Constants.mySubtitleStyle : Listeners.choiceItem);
        }
        form.clear();
        // Focus may still point at an entry of the old list; clearing it lets autoFocus pick the
        // new first entry.
        form.focus = null;
        form.addItem(list);
        display();
    }

    public void commandAction(Command cmd, Displayable displayable) {
        // In an implicit group the selected index is the focused entry, -1 when none, and Delete
        // then does nothing.
        int index = list.getSelectedIndex();
        if (cmd == backCommand) {
            controller.onBack();
        } else if (cmd == deleteCommand && index >= 0) {
            controller.confirmDelete(cards.get(index), list.get(index));
        }
    }
}

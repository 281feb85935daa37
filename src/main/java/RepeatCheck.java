import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Checks cards: shows the question side, Show reveals the answer, then "Knew it" or "Didn't
 * know". Active, it checks the memorised cards of the learn session; else the session's cards.
 */
public class RepeatCheck extends LearnScreen {

    private static final Command showCommand = new Command("Show", Command.OK, 1);

    private static final Command knewCommand = new Command("Knew it", Command.OK, 1);

    private static final Command failCommand = new Command("Didn't know", Command.ITEM, 1);

    /** whether the memorised cards of the learn session are checked */

    private boolean active;

    /** card checked, still in its batch */

    private Card card;

    public RepeatCheck(LearnMenu controller, Context session) {
        super(controller, session);
        form.addCommand(stopCommand);
        form.addCommand(quitCommand);
    }

    protected String getTitle() {
        return "Check";
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    protected Command mainCommand() {
        // There is no main command while no card is shown, so a bound key does nothing then.
        return card == null ? null : showCommand;
    }

    private Batch cards() {
        return active ? session.getMemorisedCards() : session.getSessionCards();
    }

    /**
     * Shows the question side of the next card; when none is left, goes on with the session.
     */

    public void show() {
        // With no cards left, control passes on: to learning when active, to repeating otherwise.
        if (cards().size() == 0) {
            if (active) {
                controller.startLearning();
            } else {
                controller.startRepeating();
            }
            return;
        }
        // The first card is read but stays in its batch until answered.
        card = cards().getCards().get(0);
        // With sideAB the front is the question, otherwise the back.
        boolean ab = session.getHelpSource().isSideAB();
        form.clear();
        form.addLabel(ab ? card.getFront() : card.getBack(), ab ? Constants.sideAStyle : Constants.sideBStyle);
        // Only Show is offered until the answer is revealed.
        form.addCommand(showCommand);
        form.removeCommand(knewCommand);
        form.removeCommand(failCommand);
        display();
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if (cmd == showCommand) {
            // Reveals the whole card and swaps Show for the two answer commands.
            controller.showScreen(this, card);
            form.removeCommand(showCommand);
            form.addCommand(knewCommand);
            form.addCommand(failCommand);
        } else if (cmd == knewCommand || cmd == failCommand) {
            answer(cmd == knewCommand);
        } else if (cmd == stopCommand) {
            stopConfirm.show();
        } else if (cmd == quitCommand) {
            confirmQuit();
        }
    }

    /**
     * Records the answer: a known card goes up (to box 1 when learning), an unknown one goes
     * back to the not learned cards, or to be memorised again when learning.
     */

    private void answer(boolean knew) {
        // next() takes the card out of the batch before its new place is decided.
        Card answered = cards().next();
        card = null;
        session.countAnswer(knew);
        if (!knew && active) {
            // A card failed while learning goes back to the session cards to be memorised again,
            // and its level stays unchanged.
            session.getSessionCards().insert(answered);
        } else {
            // Not known sets level 0, known while learning sets 1, and otherwise one up, for
            // example 4 to 5.
            answered.setLevel(!knew ? 0 : active ? 1 : answered.level() + 1);
            session.getSchedule().updateCard(answered);
        }
        // Continues with the next card, or hands on once the batch is empty.
        show();
    }
}

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Shows the cards of the session one by one for memorising.
 */
public class LearnCheck extends LearnScreen {

    /** next card */

    private static final Command nextCommand = new Command("Next", Command.OK, 1);

    /** card shown, still in the session */

    private Card card;

    /** ends the memorise time */

    private Timer timer = new Timer();

    public LearnCheck(LearnMenu controller, Context session) {
        super(controller, session);
        form.addCommand(nextCommand);
        form.addCommand(stopCommand);
        form.addCommand(quitCommand);
    }

    protected String getTitle() {
        return "Memorise";
    }

    protected Command mainCommand() {
        return nextCommand;
    }

    /**
     * Shows the next card of the session for the memorise time.
     */

    public void show() {
        // The first session card is shown; it stays in the session cards until next moves it.
        final Card shown = session.getSessionCards().getCards().get(0);
        card = shown;
        controller.showScreen(this, shown);
        // A fresh timer each time, because onClose cancels the old one and a cancelled Timer
        // accepts no new tasks.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // The task passes the card it was set for, so a timer that fires after Next
                // already moved on changes nothing.
                next(shown);
            }
        }, session.getHelpSource().getMemoriseTime() * 1000);
    }

    /**
     * Moves the card shown to the memorised cards and goes on learning.
     */

    private synchronized void next(Card shown) {
        // Only the first call for a card acts; the timer thread and Next can both arrive, and card
        // is null afterwards.
        if (card == shown) {
            onClose();
            card = null;
            // next() takes the card out of the session cards, and it is added to the memorised
            // ones.
            session.getMemorisedCards().add(session.getSessionCards().next());
            controller.startLearning();
        }
    }

    protected void onClose() {
        timer.cancel();
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if (cmd == nextCommand) {
            next(card);
        } else if (cmd == stopCommand) {
            onClose();
            stopConfirm.show();
        } else if (cmd == quitCommand) {
            onClose();
            confirmQuit();
        }
    }
}

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class ResultsScreen extends BaseScreen {

    /**
     * ok command
     */

    private static final Command okCommand = new Command("OK", Command.OK, 1);

    /**
     * stats command
     */

    private static final Command statsCommand = new Command("Statistics",
            Command.EXIT, 1);

    /** form */

    private static ItemForm form;

    /** navigation */

    private final Navigator navigator;

    /** cards successfully memorised */

    private int cardsPassed;

    /** cards that had to go back */

    private int cardsFailed;

    /** application scope */

    private Context session;

    /**
     * Creates a new ResultsScreen
     * 
     * @param navigator
     * @param session
     * @param cardsPassed
     * @param cardsFailed
     */

    public ResultsScreen(Navigator navigator, Context session,
            int cardsPassed, int cardsFailed) {

        this.navigator = navigator;
        this.session = session;
        this.cardsPassed = cardsPassed;
        this.cardsFailed = cardsFailed;

        // form is static, so every new ResultsScreen replaces the one form that all instances
        // return from getDisplayable.
        form = new ItemForm("", Listeners.form);

        form.addCommand(okCommand);
        form.addCommand(statsCommand);
        form.setCommandListener(this);
        fillResults();
    }

    /**
     * Returns a string respresentation of the nearest expiry time.
     * 
     * @return days and hours
     */

    private String expiryText() {
        // Milliseconds are converted to whole hours, and the remainder is dropped. For example,
        // 90000000 ms gives 25 h, which shows as "1d 1h". With no card due later it shows "0d 0h".
        long delay = session.getSchedule().nextDueDelay();
        int hours = delay == Long.MAX_VALUE ? 0 : (int) (delay / 1000 / 60 / 60);
        int days = hours / 24;
        hours = hours % 24;

        return "" + days + "d " + hours + "h";
    }

    /** fill results */
    
    protected void fillResults() {
        
        // A value of -999 in either count means there are no results, so only the no-cards message
        // is shown. That branch does not clear the form first.
        if (cardsPassed != -999 && cardsFailed != -999) {
            
            form.clear();
            form.addText("Results of your last session:");
            form.addText("" + cardsPassed + " cards successfully learned/repeated.");
            form.addText("" + cardsFailed + " cards had to go back!");
        } else {
            form.addText("No (more) cards to learn/repeat!");
        }
        // The expiry line is added in both branches.
        form.addText("(Nearest expiration in " + expiryText() + ")");
    }

    /** {@inheritDoc} */
    
    protected void onClose() {
        // empty
    }

    /** {@inheritDoc} */
    
    public Displayable getDisplayable() {
        return form;
    }

    /**
     * {@inheritDoc}
     * 
     * @param cmd
     * @param displayable
     */
    
    public void commandAction(Command cmd, Displayable displayable) {
        
        if (cmd == okCommand) {
            navigator.back();
        }
        
        if (cmd == statsCommand) {
            navigator.showStatistics();
        }
    }
}

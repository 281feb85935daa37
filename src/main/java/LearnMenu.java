import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.AlertType;

/**
 * Management for learning services consisting of learning services and the
 * learning menu.
 */

public class LearnMenu extends ServiceHolder implements CommandListener {

    /**
     * Alert of finished repeating
     */
    
    private static final Alert finishedAlert
            = new Alert("Almost there ...", "Now checking learnt cards!", null,
                    AlertType.INFO);

    /**
     * OK command
     */
    
    private static final Command okCommand = new Command("OK", Command.OK,
            1);
    
    /**
     * navigation
     */
    
    private Navigator navigator;

    /**
     * learning cards
     */
    
    private LearnCheck learnCheck;

    /**
     * repeating cards
     */
    
    private RepeatCheck repeatCheck;

    /**
     * Expired cards view
     */
    
    private ExpiredView expiredView;
    
    /**
     * whether the learnt cards are being checked
     */
    
    private boolean checking = false;

    /**
     * Creates a new instance of LearnMenu
     * 
     * @param navigator
     */

    public LearnMenu(Navigator navigator) {
        this.navigator = navigator;
        // The checks and the expired view are given the same shared state as this menu.
        learnCheck = new LearnCheck(this, getShared());
        repeatCheck = new RepeatCheck(this, getShared());
        expiredView = new ExpiredView(this, getShared());
        } 

    /**
     * Starts learn batch.
     */
    
    public void startLearning() {
        checking = false;
        // The learn path switches the repeat check on and resets checking. The repeat and expired
        // paths start in checking mode with it off.
        repeatCheck.setActive(true);
        handleAction(getShared().getLearnAction());
    }

    /**
     * Repeat batch sequence
     */
    
    public void startRepeating() {
        checking = true;
        repeatCheck.setActive(false);
        handleAction(getShared().getRepeatAction());
    }

    /**
     * repeat expired batch
     */
    
    public void startExpiredRepeat() {
        checking = true;
        repeatCheck.setActive(false);
        handleAction(getShared().getExpiredAction());
    }

    /**
     * Show learning service screen /or similar with given card.
     * 
     * @param screen to show
     * @param card to start with
     */
    
    public void showScreen(BaseScreen screen, Card card) {
        Dialog dialog = new Dialog(getShared(), screen, card);
        dialog.show();
    }

    /**
     * Show the statistics screen
     */
    
    public void showStatistics() {
        handleAction(getShared().getStatisticsAction());
    }

    /**
     * Show the dialog with expired cards
     */
    
    public void showExpiredCards() {
        expiredView.show();
    }

    /**
     * show info
     */
    
    public void showInfo() {
        handleAction(getShared().getInfoAction());
    }
    
    /**
     * show settings
     */
    
    public void showSettings() {
        handleAction(getShared().getSettingsAction());
    }

    /**
     * back action
     */
    
    public void onBack() {
        closeCurrent();
        navigator.back();
    }

    /**
     * back action
     * @param confirm 
     */

    public void goBack(boolean confirm) {
        // confirm is not used, so the session is always closed without asking.
        closeCurrent();
        navigator.pop(false);
    }
    
    /**
     * closes the current session
     */
    
    private void closeCurrent() {
        getShared().closeSession();
    }

    /**
     * perform the next action
     * 
     * @param action resulting of dialog
     */
    
    private void handleAction(int action) {
        
        // Action codes: -9 learn, -8 repeat, -7 learning finished, -6 show results,
        // -5 statistics, -4 info, -3 settings.
        switch (action) {
            
            case -9:
                learnCheck.show();
                break;
                
        case -8:
            repeatCheck.show();

            break;
        case -7:

            // The first -7 in a learn run shows the alert and sets checking. Pressing OK on the
            // alert sends -7 again, and that second time the repeat check is shown.
            if (!checking) {
                // The alert stays up until OK is pressed.
                finishedAlert.setTimeout(javax.microedition.lcdui.Alert.FOREVER);
                // finishedAlert is static, so addCommand and setCommandListener are called again
                // each time this path runs.
                finishedAlert.addCommand(okCommand);
                finishedAlert.setCommandListener(this);
                Display.getDisplay().setCurrent(finishedAlert);
                checking = true;
            } else {
                repeatCheck.show();
            }

            break;
        case -6:
            int passed = getShared().getPassedCount();
            int failed = getShared().getFailedCount();
            new ResultsScreen(navigator, getShared(), passed, failed).show();

            break;
        case -5:
            navigator.showStatistics();
            break;
        case -4:
            Application.getNotifier().show(Application.getLogger(), Listeners.info);
            break;
        case -3:
            new PreferencesScreen(navigator, getShared()).show();
            break;
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @param cmd
     * @param displayable
     */
    
    public void commandAction(Command cmd, Displayable displayable) {
        
        if (cmd == okCommand) {
            handleAction(-7);
        }
    }
    
    /**
     * Asks whether the card should be deleted upon exit.
     */
    
    public void confirmDelete(Card card, Element item){
        Callback callback = new DeleteCallback(this, card, item);
        
        ConfirmDialog dialog
            = new ConfirmDialog(callback,
                "Delete the card: '" + card.getFront() + "'->'" + card.getBack()
                    + "' upon exit?"
                );
        
        dialog.show();
    }
}

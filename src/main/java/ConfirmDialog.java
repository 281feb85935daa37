import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Asks a question with OK and Cancel; both return to the screen before, OK then runs the callback.
 */
public class ConfirmDialog extends Alert implements CommandListener {

    private final Callback callback;

    public ConfirmDialog(Callback callback, String question) {
        // The type has no effect; Alert does not interpret it.
        super("Confirm", question, null, AlertType.CONFIRMATION);
        this.callback = callback;
        addCommand(Constants.okCommand);
        addCommand(Constants.cancelCommand);
        setCommandListener(this);
    }

    /**
     * Shows the question over the last view shown; the host's command menu may be current.
     */

    public void show() {
        // Taken from currentCanvas rather than the display, so the dialog returns to the view even
        // when a menu was current.
        returnScreen = Constants.currentCanvas;
        Display.getDisplay().setCurrent(this);
    }

    public void commandAction(Command cmd, Displayable displayable) {
        // The view is restored before the callback runs, so a screen the callback shows replaces
        // it.
        Display.getDisplay().setCurrent(returnScreen);
        if (cmd == Constants.okCommand) {
            callback.call(this);
        }
    }
}

import javax.microedition.lcdui.Command;

/**
 * Runs the main command of a learn screen for a bound key.
 */
public class KeyAction {

    /** screen */

    private final LearnScreen screen;

    public KeyAction(LearnScreen screen) {
        this.screen = screen;
    }

    public void run() {
        // A null main command means the screen offers none yet, and the key then does nothing.
        Command command = screen.mainCommand();
        if (command != null) {
            screen.commandAction(command, screen.getDisplayable());
        }
    }
}

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * A screen of the program; showing one closes the one shown before.
 */
public abstract class BaseScreen implements CommandListener {

    /** screen shown last */

    private static BaseScreen current;

    /**
     * @return what the screen shows
     */

    public abstract Displayable getDisplayable();

    /**
     * Called when another screen replaces this one.
     */

    protected void onClose() {
    }

    /**
     * Shows this screen.
     */

    public void show() {
        display();
    }

    /**
     * Shows the displayable, closing the screen shown before.
     */

    final void display() {
        // Showing the current screen again skips onClose, so a screen is never closed by its own
        // redisplay.
        if (current != null && current != this) {
            current.onClose();
        }
        current = this;
        // current is set before the switch, so an onClose that shows a screen is overridden by
        // this one.
        Display.getDisplay().setCurrent(getDisplayable());
    }
}

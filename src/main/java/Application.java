import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the learning menu and, with autoload on, opens the last lesson.
 */
public class Application extends MIDlet {

    private static final Logger logger = new Logger();

    private static final Notifier notifier = new Notifier();

    private Navigator navigator;

    protected void startApp() {
        // Set before any screen is shown, because Display.setCurrent hands every screen to
        // Constants.mainDisplay.
        Constants.midlet = this;
        Constants.mainDisplay = javax.microedition.lcdui.Display.getDisplay(this);
        navigator = new Navigator(this);
        navigator.back();
        HelpSource help = ServiceHolder.getShared().getHelpSource();
        // An empty last lesson name skips the autoload; the menu shown just before stays current.
        if (help.isAutoLoad() && help.getLastLesson().length() > 0) {
            navigator.openLesson(help.getLastLesson());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public static Logger getLogger() {
        return logger;
    }

    public static Notifier getNotifier() {
        return notifier;
    }

    /**
     * Resets the styles and shows the learning menu afresh.
     */

    public static void restart(Application app) {
        // Styles are reset before the menu is shown again, so it is painted with the fresh ones.
        Constants.resetStyles();
        app.navigator.back();
    }
}

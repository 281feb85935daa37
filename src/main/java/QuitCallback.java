/**
 * Closes the session, saves the lesson and quits.
 */
public class QuitCallback implements Callback {

    private final LearnScreen screen;

    public QuitCallback(LearnScreen screen) {
        this.screen = screen;
    }

    public void call(Object result) {
        // The session is closed before the lesson is saved, and the MIDlet is ended last.
        screen.session.closeSession();
        screen.session.saveLesson();
        Constants.midlet.notifyDestroyed();
    }
}

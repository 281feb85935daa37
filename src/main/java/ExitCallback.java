/**
 * Stops learning and returns to the menu.
 */
public class ExitCallback implements Callback {

    private final LearnScreen screen;

    public ExitCallback(LearnScreen screen) {
        this.screen = screen;
    }

    public void call(Object result) {
        // The result passed in is not used.
        screen.controller.goBack(false);
    }
}

import javax.microedition.lcdui.Displayable;

/**
 * Shows the logged messages over the current screen.
 */
public class Notifier
{
	private WrapperScreen screen;

	public void show(Logger logger, Listener style)
	{
		Displayable current = Constants.mainDisplay.getCurrent();
		// A notice over a notice wraps the screen below the first one, so Back never lands on an
		// old notice.
		if (current instanceof WrapperScreen)
			current = ((WrapperScreen) current).wrapped;
		screen = new WrapperScreen(current, logger.toString(), style);
		Display.getDisplay().setCurrent(screen);
	}

	/**
	 * @param next null: takes the notice down
	 */
	public void show(Notifier next)
	{
		// The screen below is restored only while this notice is still shown; otherwise the
		// current screen stays.
		if (screen != null && Constants.mainDisplay.getCurrent() == screen)
			Display.getDisplay().setCurrent(screen.wrapped);
		screen = null;
	}
}

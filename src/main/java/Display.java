import javax.microedition.lcdui.Displayable;

/**
 * The program's display; screens are set through Constants.setCurrentScreen.
 */
public class Display
{
	private static final Display display = new Display();

	public static Display getDisplay()
	{
		return display;
	}

	public void setCurrent(Displayable d)
	{
		// Every screen change goes through Constants.setCurrentScreen with the display set in
		// startApp.
		Constants.setCurrentScreen(Constants.mainDisplay, d);
	}
}

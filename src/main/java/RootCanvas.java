/*
 * Records itself in Constants.currentCanvas each time it is shown.
 */
import javax.microedition.lcdui.Canvas;

/**
 * A custom-drawn screen.
 */
public abstract class RootCanvas extends Canvas
{
	protected void showNotify()
	{
		Constants.currentCanvas = this;
	}
}

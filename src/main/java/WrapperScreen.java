/*
 * A canvas that repaints the wrapped screen when that screen is a CanvasView and lays the notice
 * text across its bottom; Back shows the wrapped screen again.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Shows another screen with a notice over it; Back returns to that screen.
 */
public class WrapperScreen extends RootCanvas implements CommandListener
{
	private static final Command backCommand = new Command("Back", Command.BACK, 1);

	//the screen below
	public final Displayable wrapped;

	final TextItem notice;

	public WrapperScreen(Displayable wrapped, String text, Listener style)
	{
		this.wrapped = wrapped;
		this.notice = new TextItem(null, text, style);
		addCommand(backCommand);
		setCommandListener(this);
	}

	protected void paint(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);
		if (wrapped instanceof CanvasView)
			((CanvasView) wrapped).paint(g);
		// Resets the clip to the whole screen, whatever the wrapped paint left.
		g.setClip(0, 0, w, h);
		// The first paint, given no Graphics, yields the height subtracted from h; Math.max keeps
		// a notice taller than the screen starting at the top.
		notice.paint(g, 0, Math.max(0, h - notice.paint(null, 0, 0, w, null)), w, null);
	}

	public void commandAction(Command c, Displayable d)
	{
		Display.getDisplay().setCurrent(wrapped);
	}
}

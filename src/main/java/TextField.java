/*
 * Shows the label and text as one line. When fired, it opens a TextBox holding the current text,
 * whose commands come back here before the owner screen is shown again.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * An editable text; fire edits it in a TextBox, OK takes the new text, Cancel keeps the old.
 */
public class TextField extends Element implements CommandListener
{
	private final String label;
	private final int maxSize, constraints;

	public TextField(String label, String text, int maxSize, int constraints, Listener listener)
	{
		this.label = label;
		this.text = text;
		this.maxSize = maxSize;
		this.constraints = constraints;
		this.listener = listener;
	}

	public String getString()
	{
		return text;
	}

	protected String displayText()
	{
		return label + text;
	}

	protected void fire()
	{
		TextBox box = new TextBox(label, text, maxSize, constraints);
		box.addCommand(Constants.okCommand);
		box.addCommand(Constants.cancelCommand);
		box.setCommandListener(this);
		Display.getDisplay().setCurrent(box);
	}

	public void commandAction(Command c, Displayable d)
	{
		// Only OK copies the TextBox's string; any other command leaves text unchanged, but both
		// return to owner.
		if (c == Constants.okCommand)
			text = ((TextBox) d).getString();
		Display.getDisplay().setCurrent(owner);
	}
}

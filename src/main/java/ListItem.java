import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Image;

/**
 * An entry of a ChoiceGroup; exclusive and multiple entries show whether they are selected.
 */
public class ListItem extends Element
{
	//choice type as lcdui Choice
	private final int type;

	boolean selected;

	public ListItem(String text, Image image, int type, Listener listener)
	{
		this.text = text;
		this.image = image;
		this.type = type;
		this.listener = listener;
	}

	public String getText()
	{
		return text;
	}

	protected String displayText()
	{
		if (type == Choice.IMPLICIT)
			return text;
		// Exclusive entries get a radio mark and the other non-implicit types a check box, for
		// example "[x] text" when selected.
		return (type == Choice.EXCLUSIVE ? (selected ? "(o) " : "( ) ") : (selected ? "[x] " : "[ ] ")) + text;
	}

	protected boolean wraps()
	{
		// The parent must be a ChoiceGroup, otherwise this cast fails.
		return ((ChoiceGroup) parent).fitPolicy != Choice.TEXT_WRAP_OFF;
	}

	protected void fire()
	{
		((ChoiceGroup) parent).choose(this);
	}
}

import javax.microedition.lcdui.Image;

/**
 * An entry of a ChoiceGroup; exclusive and multiple entries show whether they are selected.
 */
public class ListItem extends Element
{
	//choice type as lcdui Choice: 1 exclusive, 2 multiple, 3 implicit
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
		if (type == 3)
			return text;
		return (type == 1 ? (selected ? "(o) " : "( ) ") : (selected ? "[x] " : "[ ] ")) + text;
	}

	protected boolean wraps()
	{
		return ((ChoiceGroup) parent).fitPolicy != 2;
	}

	protected void fire()
	{
		((ChoiceGroup) parent).choose(this);
	}
}

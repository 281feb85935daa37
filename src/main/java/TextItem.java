/**
 * A text shown in a view.
 */
public class TextItem extends Element
{
	public TextItem(String label, String text)
	{
		this(label, text, null);
	}

	public TextItem(String label, String text, Listener listener)
	{
		// A null label leaves the text alone; otherwise the label is prefixed with no separator.
		this.text = label == null ? text : label + text;
		this.listener = listener;
	}
}

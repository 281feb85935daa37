import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Image;

/**
 * A labelled group of entries; types as lcdui Choice.
 */
public class ChoiceGroup extends Container
{
	private final int type;

	//Choice.TEXT_WRAP_OFF: each entry on one line
	int fitPolicy;

	public static ListItem[] createItems(String[] texts, Image[] images, int type, Listener listener)
	{
		ListItem[] items = new ListItem[texts.length];
		for (int i = 0; i < texts.length; i++)
			items[i] = new ListItem(texts[i], i < images.length ? images[i] : null, type, listener);
		return items;
	}

	public ChoiceGroup(String label, int type, Listener listener)
	{
		this(label, type, new ListItem[0], listener, false);
	}

	/**
	 * @param list not interpreted here
	 */
	public ChoiceGroup(String label, int type, ListItem[] items, Listener listener, boolean list)
	{
		this.text = label;
		this.type = type;
		this.listener = listener;
		for (int i = 0; i < items.length; i++)
			add(items[i]);
	}

	public int append(String text, Image image, Listener listener)
	{
		return add(new ListItem(text, image, type, listener));
	}

	public String getString(int index)
	{
		return ((ListItem) get(index)).getText();
	}

	/**
	 * @return the selected entry, the focused one for an implicit group; -1 for none
	 */
	public int getSelectedIndex()
	{
		for (int i = 0; i < size(); i++)
		{
			// An implicit group keeps no selection; the entry focused in the owning view counts,
			// and none counts without an owner.
			if (type == Choice.IMPLICIT ? owner != null && owner.focus == get(i) : isSelected(i))
				return i;
		}
		return -1;
	}

	public boolean isSelected(int index)
	{
		return ((ListItem) get(index)).selected;
	}

	/**
	 * Selects or deselects an entry; selecting in an exclusive group deselects the others.
	 */
	public void setSelectedIndex(int index, boolean selected)
	{
		// Only selecting clears the others; deselecting can leave an exclusive group with none
		// selected.
		if (selected && type == Choice.EXCLUSIVE)
		{
			for (int i = 0; i < size(); i++)
				((ListItem) get(i)).selected = false;
		}
		((ListItem) get(index)).selected = selected;
	}

	public void deleteAll()
	{
		clear();
	}

	public void setFitPolicy(int fitPolicy)
	{
		this.fitPolicy = fitPolicy;
	}

	/**
	 * Fire on an entry: an implicit group hands ItemList.selectCommand to the view's command
	 * listener, the others select the entry or toggle it.
	 */
	void choose(ListItem item)
	{
		for (int i = 0; i < size(); i++)
		{
			if (get(i) == item)
			{
				// owner is set when the view lays the group out.
				if (type == Choice.IMPLICIT)
					owner.fireCommand(ItemList.selectCommand);
				else
					setSelectedIndex(i, type == Choice.EXCLUSIVE || !item.selected);
			}
		}
	}
}

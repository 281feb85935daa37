/**
 * Form view.
 *
 */

public class ItemForm extends CanvasView
{
	/**
	 * Creates a new empty instance of ItemForm.
	 *
	 * @param title
	 */

	public ItemForm(String title, Listener listener)
	{
		// A null items array gives an empty form.
		this(title, null, listener);
	}

	/**
	 * Creates a new instance of ItemForm with given items.
	 *
	 * @param title
	 * @param items
	 */

	public ItemForm(String title, Element[] items, Listener listener)
	{
		super(title, listener, true);

		if(items != null)
		{
			for (int i = 0; i < items.length; i++)
			{
				this.items.add(items[i]);
			}
		}
	}

	/**
	 * Adds an item to this form.
	 *
	 * @param item
	 * @return index
	 */

	public int addItem(Element item)
	{
		return appendItem(item, null);
	}

	/**
	 * Appends an item to this form, optionally setting its listener.
	 *
	 * @param item
	 * @param listener
	 * @return index
	 */

	public int appendItem(Element item, Listener listener)
	{
		// The owner is set before the item is added, so the element can find its form right away.
		item.owner = this;
                items.add(item);
                
                if(listener != null)
                {
                    item.setListener(listener);
                }

		// A repaint happens only while the form is visible. A hidden form draws the change when it
		// is next shown.
		if(isShown())
		{
			repaint();
		}

                // The returned index is valid only until the next clear().
                return items.size() - 1;
	}

	/**
	 * Adds a text item with a listener.
	 *
	 * @param text
	 * @param listener
	 * @return the index of the added element
	 */

	public int addLabel(String text, Listener listener)
	{
		return appendItem(new TextItem(null, text, listener), null);
	}

	/**
	 * Adds a Text field only for display.
	 *
	 * @param text
	 * @return
	 */

	public int addText(String text)
	{
		return appendItem(new TextItem(null, text), null);
	}


	/**
	 * Clears all items of this form.
	 */

	public void clear()
	{
                // Clearing removes text items and fields alike, so callers must add them all
                // again.
                items.clear();
		if(isShown())
		{
			repaint();
		}
	}

	/**
	 * Returns an item from this form.
	 *
	 * @param index
         * 
	 * @return item
	 */

	public Element getItem(int index)
	{
		return items.get(index);
	}

	/**
	 * Returns the number of items in this form.
	 *
	 * @return number of items
	 */

	public int size()
	{
		return items.size();
	}

	/**
	 * name of the service 'view'
	 *
	 * @return "form"
	 */
	
	protected String kind() {
		return "form";
	}
}

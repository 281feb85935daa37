import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * Displays items in the form of a list.
 *
 */

public class ItemList extends CanvasView
{
	/**
	 * selectCommand which is displayed in the command bar
	 */

	public final static Command selectCommand = new Command("Select", Command.ITEM, 3);

	/**
	 * is either selectCommand or specific command already in the command bar
	 */

	private Command currentCommand = selectCommand;

	/**
	 * type of the list, either Choice.EXCLUSIVE, MULTIPLE or IMPLICIT
	 */

	protected int listType;

	/**
	 * content of the list described by its elements
	 */

	protected ChoiceGroup list;

	/**
	 * Starts with no entries, so neither the command nor the element is attached until the first
	 * item is added.
	 */
	public ItemList(String title, int type, Listener listener)
	{
		this(title, type, new String[] { }, new Image[] { }, listener);
	}

	/**
	 * Creates a new empty instance of ItemList with specified type.
	 *
	 * @param title
	 * @param type
	 */

	public ItemList(String title, int type, String[] items, Image[] images, Listener listener)
	{
		this(title, type, ChoiceGroup.createItems(items, images, type, listener), listener);
	}

	/**
	 * Creates a new empty instance of ItemList with specified type and predefined items
	 *
	 * @param title
	 * @param type
	 * @param items
	 */

	public ItemList(String title, int type, ListItem[] items, Listener listener)
	{
		super(title, listener, false);

		// Only the three list types are accepted; any other value throws before the choice group
		// is built.
		if(type == Choice.EXCLUSIVE || type == Choice.MULTIPLE || type == Choice.IMPLICIT)
		{

			listType = type;
		}
		else
		{
			throw new IllegalArgumentException();
		}

		// creation of the ChoiceGroup with its elements = Items
		list = new ChoiceGroup(null, listType, items, listener, true);
                list.fullWidth = true;
                list.owner = this;
                list.autoFocus = true;
                // items is replaced with the choice group, so size() and the base view both see
                // the list entries.
                this.items = list;
                // Predefined entries count as the first add: an implicit list shows its command.
                if (listType == Choice.IMPLICIT && list.size() > 0)
                {
                        addCommand(currentCommand);
                }
	}

	/**
	 * Returns the number of items in this list.
	 *
	 * @return number of items
	 */

	public int size()
	{
            return items.size();
	}

	/**
	 * Returns the label of the specified item.
	 *
	 * @param index index of item
	 * @return label
	 */

	public String getLabel(int index)
	{
		return getItemAt(index).getText();
	}

	/**
	 * Returns the specified item.
	 *
	 * @param index of the list
	 * @return item of the list specified
	 */

	public ListItem getItemAt(int index)
	{
            return (ListItem) list.get(index);
	}


	/**
	 * Adds a new item to this list.
	 *
	 * @param label of new item
	 * @param image icon of new item
	 * @return index of the new item. If it is the first item its therefore 0.
	 */

	public int addItemWithImage(String label, Image image, Listener listener)
	{
		return addItem(new ListItem(label, image, listType, listener));
	}

	/**
	 * Adds a new item to this list.
	 *
	 * @param item
	 * @return index of new item. If it is the first item its therefore 0.
	 */



	public int addItem(ListItem item)
	{
		int index = list.add(item);
		
                // The first item added either shows the current command (implicit) or attaches
                // the list element to the view. Later items need neither.
                if (index == 0)
		{
			// If an implicit list had its command removed, the else branch still attaches the
			// element instead.
			if(listType == Choice.IMPLICIT && currentCommand != null)
			{
				addCommand(currentCommand);
			}
			else
			{
                            setContent(list);
			}
		}

		return  index;

	}

	/**
	 * Clears the list.
	 */
	
	public void clearItems()
	{
		list.deleteAll();
		
                // This mirrors addItem: an implicit list hides its command again, and other types
                // reset the content.
                if(listType == Choice.IMPLICIT && currentCommand != null)
		{
			super.removeCommand(currentCommand);
		}
                else
                {
                    setContent(list);
                }
	}

	/**
	 * Returns the index of the currently selected item.
	 *
	 * @return index
	 *                 returns -1 if no index is selected.
	 */

	public int getSelectedIndex()
	{
		return list.getSelectedIndex();
	}


	/**
	 * disables the command depending on the type
	 * @param command
	 */

	public void removeCommand(Command command) {

		// Once the current command is removed it is never added back when items are added.
		if (command == currentCommand) {
			currentCommand = null;
		}

		super.removeCommand(command);
	}

	/**
	 * name of the service 'view'
	 *
	 * @return "list"
	 */
	
	protected String kind() {
		return "list";
	}


}

import java.util.Hashtable;

/**
 * A form with key bindings; LEFT and RIGHT scroll by the page step of the preferences.
 */
public class HelpForm extends ItemForm
{
	private final HelpSource help;
	private final Hashtable bindings = new Hashtable();

	public HelpForm(String title, HelpSource help, Listener listener)
	{
		super(title, listener);
		this.help = help;
	}

	/**
	 * Runs action when key is pressed.
	 */
	public void bindKey(int key, KeyAction action)
	{
		bindings.put(new Integer(key), action);
	}

	protected void keyPressed(int keyCode)
	{
		// A bound key takes precedence over LEFT and RIGHT, so binding a key that maps to either
		// of them replaces its scrolling.
		KeyAction action = (KeyAction) bindings.get(new Integer(keyCode));
		int game = getGameAction(keyCode);
		if (action != null)
			action.run();
		else if (game == LEFT || game == RIGHT)
			scrollTo(scroll + (game == RIGHT ? help.getPageStep() : -help.getPageStep()));
		else
			super.keyPressed(keyCode);
	}
}

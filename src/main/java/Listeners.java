/**
 * The styles the screens pass, from the registry in Constants.
 */
public class Listeners
{
	/**
	 * These fields copy the Constants references once, when the class loads; later reassignment
	 * there is not seen here.
	 */
	public static final Listener form = Constants.myTextStyle;
	public static final Listener field = Constants.browserInputStyle;
	public static final Listener choice = Constants.standardChoiceGroupStyle;
	public static final Listener choiceItem = Constants.myMenuStyle;
	public static final Listener info = Constants.messageBoxStyle;
}

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * A message view; with a timeout other than FOREVER it goes back to returnScreen when the
 * time runs out.
 */
public class Alert extends ItemForm
{
	//screen to go back to
	public Displayable returnScreen;

	/**
	 * FOREVER by default: no timer is started, and the alert stays until a command moves on.
	 */
	private int timeout = javax.microedition.lcdui.Alert.FOREVER;

	/**
	 * @param title
	 * @param text
	 * @param image not shown here
	 * @param type not interpreted here
	 */
	public Alert(String title, String text, Image image, AlertType type)
	{
		super(title, Listeners.form);
		addLabel(text, Listeners.info);
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	protected void showNotify()
	{
		super.showNotify();
		// Each showing starts its own Timer; the task switches back only if this alert is still
		// shown, so a user who already left is not pulled away.
		if (timeout != javax.microedition.lcdui.Alert.FOREVER)
		{
			new Timer().schedule(new TimerTask()
			{
				public void run()
				{
					if (isShown())
						Display.getDisplay().setCurrent(returnScreen);
				}
			}, timeout);
		}
	}

	protected String kind()
	{
		return "alert";
	}
}
